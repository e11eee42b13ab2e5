/*
 * Static JPA metamodel for PROAuthenticationGroup, with typed handles and name constants for its
 * description, group name, environment, per-environment id, member cap, deleted marker and
 * embedded key. deleted is numeric, and the entity's @Where clause already hides rows where it is
 * not 0. The provider fills the volatile fields at startup.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationGroup.class)
public abstract class PROAuthenticationGroup_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String DELETED = "deleted";
    public static final String USRGROUP = "usrgroup";
    public static final String DESCRIPTION = "description";
    public static final String PK = "pk";
    public static final String ID = "id";
    public static final String ENV = "env";
    /**
     * MAX_USERS is max_users with an underscore because it follows the Java field name, not the
     * getMaxUsers accessor.
     */
    public static final String MAX_USERS = "max_users";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<PROAuthenticationGroup, Integer> deleted;
    public static volatile SingularAttribute<PROAuthenticationGroup, String> usrgroup;
    public static volatile SingularAttribute<PROAuthenticationGroup, String> description;
    public static volatile SingularAttribute<PROAuthenticationGroup, PROAuthenticationGroupPK> pk;
    public static volatile SingularAttribute<PROAuthenticationGroup, Integer> id;
    public static volatile SingularAttribute<PROAuthenticationGroup, Integer> env;
    public static volatile EntityType<PROAuthenticationGroup> class_;
    /**
     * Typed as Integer even though the entity stores a primitive int, whose value -1 means no
     * limit.
     */
    public static volatile SingularAttribute<PROAuthenticationGroup, Integer> max_users;
    // --------------------------------------------------------------------------------------------------
}
