/*
 * Static JPA metamodel for PROPriorityRule, covering only its persistent fields. The transient
 * compiled patterns have no attributes here, so queries can filter on the raw pattern strings and
 * priority but never on compiled patterns.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROPriorityRule.class)
public abstract class PROPriorityRule_ {

	public static volatile SingularAttribute<PROPriorityRule, String> appVersion;
	public static volatile SingularAttribute<PROPriorityRule, String> appName;
	public static volatile SingularAttribute<PROPriorityRule, String> authenticationUser;
	/**
	 * id is Long, the boxed type of the entity's sequence-generated long key.
	 */
	public static volatile SingularAttribute<PROPriorityRule, Long> id;
	public static volatile SingularAttribute<PROPriorityRule, Integer> priority;

	public static volatile EntityType<PROPriorityRule> class_;

	public static final String APP_VERSION = "appVersion";
	public static final String APP_NAME = "appName";
	public static final String AUTHENTICATION_USER = "authenticationUser";
	public static final String ID = "id";
	public static final String PRIORITY = "priority";
}
