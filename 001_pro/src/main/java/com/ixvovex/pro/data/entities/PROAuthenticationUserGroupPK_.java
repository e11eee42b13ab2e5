/*
 * Static JPA metamodel for PROAuthenticationUserGroupPK, exposing its two int parts, usr and grp,
 * as typed attributes and name constants for criteria queries. The persistence provider assigns
 * the volatile fields when the unit starts; before then they are null.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EmbeddableType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationUserGroupPK.class)
public abstract class PROAuthenticationUserGroupPK_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String GRP = "grp";
    /**
     * Each constant spells a field name exactly, so GRP is grp and USR is usr.
     */
    public static final String USR = "usr";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<PROAuthenticationUserGroupPK, Integer> grp;
    public static volatile SingularAttribute<PROAuthenticationUserGroupPK, Integer> usr;
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Extra information
    public static volatile EmbeddableType<PROAuthenticationUserGroupPK> class_;
}
