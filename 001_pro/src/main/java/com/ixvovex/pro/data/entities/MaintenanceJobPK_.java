/*
 * Static JPA metamodel for the embedded key MaintenanceJobPK, used to build type-checked criteria
 * queries on its two parts. The persistence provider fills the volatile attribute fields when the
 * persistence unit starts. Before that they are null, so use them only after bootstrap.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EmbeddableType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MaintenanceJobPK.class)
public abstract class MaintenanceJobPK_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String ACCOUNT_ID = "accountId";
    /**
     * Each string constant equals an attribute name on MaintenanceJobPK and can be passed wherever
     * a path takes a name.
     */
    public static final String RUN_KEY = "runKey";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<MaintenanceJobPK, Long> accountId;
    public static volatile SingularAttribute<MaintenanceJobPK, String> runKey;
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Extra information
    public static volatile EmbeddableType<MaintenanceJobPK> class_;
}
