/*
 * Static JPA metamodel for SessionRunMetrics, with typed handles for duration, peakMemory and the
 * embedded key.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SessionRunMetrics.class)
public abstract class SessionRunMetrics_ {
    public static final String DURATION = "duration";

    public static final String SESSION_RUN_METRICS_PK = "sessionRunMetricsPK";

    public static final String PEAK_MEMORY = "peakMemory";

    public static volatile SingularAttribute<SessionRunMetrics, Long> duration;

    /**
     * The embedded key attribute. To filter by run id, get this path and then
     * SessionRunMetricsPK_.sessionRunId from it.
     */
    public static volatile SingularAttribute<SessionRunMetrics, SessionRunMetricsPK> sessionRunMetricsPK;

    public static volatile SingularAttribute<SessionRunMetrics, Long> peakMemory;

    public static volatile EntityType< SessionRunMetrics > class_;
}
