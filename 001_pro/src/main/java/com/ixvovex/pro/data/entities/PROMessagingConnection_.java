/*
 * Static JPA metamodel for PROMessagingConnection. queues is a SetAttribute rather than a
 * SingularAttribute because the entity maps it as a many-to-many collection, so criteria queries
 * reach the linked queues through a join on it rather than a plain path.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SetAttribute;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROMessagingConnection.class)
public abstract class PROMessagingConnection_ {

	public static volatile SingularAttribute<PROMessagingConnection, String> hostname;
	public static volatile SetAttribute<PROMessagingConnection, PROMessagingQueue> queues;
	public static volatile SingularAttribute<PROMessagingConnection, String> remoteObjectId;
	public static volatile SingularAttribute<PROMessagingConnection, String> id;
	
	public static volatile EntityType<PROMessagingConnection> class_;

	public static final String HOSTNAME = "hostname";
	public static final String QUEUES = "queues";
	public static final String REMOTE_OBJECT_ID = "remoteObjectId";
	public static final String ID = "id";
}
