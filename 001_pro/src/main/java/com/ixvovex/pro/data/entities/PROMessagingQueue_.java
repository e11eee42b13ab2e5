/*
 * Static JPA metamodel for PROMessagingQueue, with collection attributes matching the entity's
 * mapping. connections is a SetAttribute for the Set-typed many-to-many, and messages is a
 * ListAttribute for the one-to-many List.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.ListAttribute;
import jakarta.persistence.metamodel.SetAttribute;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROMessagingQueue.class)
public abstract class PROMessagingQueue_ {

	public static volatile SingularAttribute<PROMessagingQueue, String> authorization;
	public static volatile SingularAttribute<PROMessagingQueue, PROAuthenticationUser> owner;
	public static volatile SingularAttribute<PROMessagingQueue, String> dateCreated;
	public static volatile SingularAttribute<PROMessagingQueue, Integer> closed;
	public static volatile ListAttribute<PROMessagingQueue, PROMessagingMessage> messages;
	public static volatile SingularAttribute<PROMessagingQueue, String> id;

	public static volatile EntityType<PROMessagingQueue> class_;
	public static volatile SetAttribute<PROMessagingQueue, PROMessagingConnection> connections;

	/**
	 * AUTHORIZATION names the entity field, not its authorization_enc column, so criteria or JPQL
	 * strings built from these constants must use entity field names.
	 */
	public static final String AUTHORIZATION = "authorization";
	public static final String OWNER = "owner";
	public static final String DATE_CREATED = "dateCreated";
	public static final String CLOSED = "closed";
	public static final String MESSAGES = "messages";
	public static final String ID = "id";
	public static final String CONNECTIONS = "connections";
}
