/*
 * Static JPA metamodel for the embeddable SessionRunMetricsPK, so class_ is an EmbeddableType.
 * Criteria reach these attributes through SessionRunMetrics_.sessionRunMetricsPK first.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EmbeddableType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel( SessionRunMetricsPK.class )
public abstract class SessionRunMetricsPK_ {
    public static final String SESSION_RUN_ID = "sessionRunId";

    public static final String NAME = "name";

    public static volatile SingularAttribute<SessionRunMetricsPK, String> sessionRunId;

    public static volatile SingularAttribute<SessionRunMetricsPK, String> name;

    public static volatile EmbeddableType< SessionRunMetricsPK > class_;
}
