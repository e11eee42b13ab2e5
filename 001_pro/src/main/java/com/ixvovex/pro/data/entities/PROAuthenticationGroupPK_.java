/*
 * Static JPA metamodel for PROAuthenticationGroupPK, giving criteria queries a typed handle and
 * the name constant GRP_ENC for its one int attribute, grpEnc. The persistence provider sets the
 * volatile fields when the unit starts. They are null before that, so they work only after
 * bootstrap.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EmbeddableType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationGroupPK.class)
public abstract class PROAuthenticationGroupPK_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String GRP_ENC = "grpEnc";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<PROAuthenticationGroupPK, Integer> grpEnc;
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Extra information
    public static volatile EmbeddableType<PROAuthenticationGroupPK> class_;
}
