/*
 * Static JPA metamodel for MaintenanceJob, giving criteria queries typed handles to the entity's
 * last-change time, embedded key and state. The provider populates the volatile fields when the
 * persistence unit starts, and each string constant matches the name of the field it refers to.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(MaintenanceJob.class)
public abstract class MaintenanceJob_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String LAST_CHANGE = "lastChange";
    public static final String PK = "pk";
    public static final String STATE = "state";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<MaintenanceJob, Date> lastChange;
    /**
     * This attribute is typed as the whole embedded key, so reach its parts through the attributes
     * in MaintenanceJobPK_ when building a path.
     */
    public static volatile SingularAttribute<MaintenanceJob, MaintenanceJobPK> pk;
    public static volatile SingularAttribute<MaintenanceJob, MaintenanceJobStates> state;
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Extra information
    public static volatile EntityType<MaintenanceJob> class_;
}
