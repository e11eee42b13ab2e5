/*
 * Static JPA metamodel for SessionResource, a resource with a Long id and account id, a name and
 * profile, and Integer capacity and currentUsage counters.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SessionResource.class)
public abstract class SessionResource_
{
    public static final String PARENT = "parent";
    public static final String ACCOUNT_ID = "accountId";
    public static final String PROFILE = "profile";
    public static final String NAME = "name";
    public static final String CURRENT_USAGE = "currentUsage";
    public static final String ID = "id";
    public static final String CAPACITY = "capacity";

    /**
     * parent points to another SessionResource, so resources can form a hierarchy, and criteria
     * can walk upward through repeated joins on this attribute.
     */
    public static volatile SingularAttribute<SessionResource, SessionResource> parent;

    public static volatile SingularAttribute<SessionResource, Long> accountId;

    public static volatile SingularAttribute<SessionResource, String> profile;

    public static volatile SingularAttribute<SessionResource, String> name;

    public static volatile SingularAttribute<SessionResource, Integer> currentUsage;

    public static volatile SingularAttribute<SessionResource, Long> id;

    public static volatile EntityType<SessionResource> class_;

    /**
     * Integer like currentUsage, so a criteria predicate can compare the two directly, for example
     * currentUsage less than capacity.
     */
    public static volatile SingularAttribute<SessionResource, Integer> capacity;
}
