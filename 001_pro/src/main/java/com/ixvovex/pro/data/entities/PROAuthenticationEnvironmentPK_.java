/*
 * Static JPA metamodel for PROAuthenticationEnvironmentPK. It exposes the single int id as a typed
 * attribute and as the name constant ID for criteria queries. The provider fills the volatile
 * fields once the persistence unit starts, so any static use before then sees null.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EmbeddableType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationEnvironmentPK.class)
public abstract class PROAuthenticationEnvironmentPK_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String ID = "id";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<PROAuthenticationEnvironmentPK, Integer> id;
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Extra information
    public static volatile EmbeddableType<PROAuthenticationEnvironmentPK> class_;
}
