/*
 * Static JPA metamodel for PROStorageBucket, giving criteria queries type-checked references to
 * bucket attributes and string constants with the same names.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROStorageBucket.class)
public abstract class PROStorageBucket_ {

	public static volatile SingularAttribute<PROStorageBucket, String> authorization;
	/**
	 * Self-referencing attribute, so each join on parent walks one level up the bucket hierarchy;
	 * together with label it forms the entity's unique constraint.
	 */
	public static volatile SingularAttribute<PROStorageBucket, PROStorageBucket> parent;
	public static volatile SingularAttribute<PROStorageBucket, String> dateCreated;
	public static volatile SingularAttribute<PROStorageBucket, String> id;
	public static volatile SingularAttribute<PROStorageBucket, String> label;
	public static volatile SingularAttribute<PROStorageBucket, Integer> ownerId;
	public static volatile EntityType<PROStorageBucket> class_;

	public static final String AUTHORIZATION = "authorization";
	public static final String PARENT = "parent";
	public static final String DATE_CREATED = "dateCreated";
	public static final String ID = "id";
	public static final String LABEL = "label";
	public static final String OWNER_ID = "ownerId";

}
