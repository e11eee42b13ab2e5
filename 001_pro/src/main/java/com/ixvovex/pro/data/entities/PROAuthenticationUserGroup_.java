/*
 * Static JPA metamodel for PROAuthenticationUserGroup, whose key is the embedded
 * PROAuthenticationUserGroupPK under the attribute id. The provider sets the volatile fields at
 * startup.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationUserGroup.class)
public abstract class PROAuthenticationUserGroup_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String ID = "id";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<PROAuthenticationUserGroup, PROAuthenticationUserGroupPK> id;
    /**
     * Reach usr and grp by navigating from id to the attributes in PROAuthenticationUserGroupPK_.
     */
    public static volatile EntityType<PROAuthenticationUserGroup> class_;
    // --------------------------------------------------------------------------------------------------
}
