/*
 * Gives criteria queries typed handles and name strings for the attributes of
 * PROPublishingIxvovex, among them two links to PROStorageObjectVersion and one to the owning
 * PROAuthenticationUser.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

/**
 * JPA static metamodel for PROPublishingIxvovex; the provider fills the attribute fields at startup.
 */
@StaticMetamodel(PROPublishingIxvovex.class)
public abstract class PROPublishingIxvovex_ {

	/**
	 * owner targets PROAuthenticationUser, the same type as the sender and owner attributes in the
	 * messaging metamodels, so criteria joins from all three entities reach the same user entity.
	 */
	public static volatile SingularAttribute<PROPublishingIxvovex, PROAuthenticationUser> owner;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> description;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> runtime;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> serviceName;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> authorization;
	/**
	 * objectVersion and clientObjectVersion both point to PROStorageObjectVersion, so a query
	 * needing both must join each attribute separately with its own alias.
	 */
	public static volatile SingularAttribute<PROPublishingIxvovex, PROStorageObjectVersion> objectVersion;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> datePublish;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> clientRuntime;
	public static volatile SingularAttribute<PROPublishingIxvovex, Integer> deleted;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> name;
	public static volatile SingularAttribute<PROPublishingIxvovex, PROStorageObjectVersion> clientObjectVersion;
	public static volatile SingularAttribute<PROPublishingIxvovex, Integer> id;

	public static volatile EntityType<PROPublishingIxvovex> class_;
	public static volatile SingularAttribute<PROPublishingIxvovex, String> architecture;

	/**
	 * Constants hold entity attribute names; for example, SERVICE_NAME is "serviceName". They are
	 * compile-time strings, usable in annotations and JPQL before the provider has filled the
	 * attribute fields.
	 */
	public static final String OWNER = "owner";
	public static final String DESCRIPTION = "description";
	public static final String RUNTIME = "runtime";
	public static final String SERVICE_NAME = "serviceName";
	public static final String AUTHORIZATION = "authorization";
	public static final String OBJECT_VERSION = "objectVersion";
	public static final String DATE_PUBLISH = "datePublish";
	public static final String CLIENT_RUNTIME = "clientRuntime";
	public static final String DELETED = "deleted";
	public static final String NAME = "name";
	public static final String CLIENT_OBJECT_VERSION = "clientObjectVersion";
	public static final String ID = "id";
	public static final String ARCHITECTURE = "architecture";
}
