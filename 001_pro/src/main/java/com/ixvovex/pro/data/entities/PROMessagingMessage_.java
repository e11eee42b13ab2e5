/*
 * Static JPA metamodel for PROMessagingMessage. sender and queue are typed by their target
 * entities, so criteria queries can navigate or join from a message to its user or queue.
 * messageData is exposed as a byte[] attribute.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROMessagingMessage.class)
public abstract class PROMessagingMessage_ {

	public static volatile SingularAttribute<PROMessagingMessage, String> request;
	public static volatile SingularAttribute<PROMessagingMessage, Integer> sequenceNo;
	public static volatile SingularAttribute<PROMessagingMessage, PROAuthenticationUser> sender;
	public static volatile SingularAttribute<PROMessagingMessage, Integer> queued;
	public static volatile SingularAttribute<PROMessagingMessage, Integer> flags;
	public static volatile SingularAttribute<PROMessagingMessage, String> id;
	public static volatile SingularAttribute<PROMessagingMessage, String> dateSent;

	public static volatile EntityType<PROMessagingMessage> class_;
	public static volatile SingularAttribute<PROMessagingMessage, PROMessagingQueue> queue;
	public static volatile SingularAttribute<PROMessagingMessage, byte[]> messageData;

	/**
	 * Each constant holds the entity's Java field name, not its column. SEQUENCE_NO is
	 * "sequenceNo" while the column is sequence_no, and likewise for dateSent and messageData.
	 */
	public static final String REQUEST = "request";
	public static final String SEQUENCE_NO = "sequenceNo";
	public static final String SENDER = "sender";
	public static final String QUEUED = "queued";
	public static final String FLAGS = "flags";
	public static final String ID = "id";
	public static final String DATE_SENT = "dateSent";
	public static final String QUEUE = "queue";
	public static final String MESSAGE_DATA = "messageData";
}
