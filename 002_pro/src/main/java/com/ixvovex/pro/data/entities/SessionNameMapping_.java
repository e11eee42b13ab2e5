/*
 * Static JPA metamodel for SessionNameMapping, used to name its attributes safely in criteria
 * queries.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.time.Instant;

@StaticMetamodel(SessionNameMapping.class)
public abstract class SessionNameMapping_ {
    /**
     * Attribute names as strings, for APIs that take a name instead of a metamodel attribute.
     */
    public static final String CREATED_AT = "createdAt";
    public static final String SESSION_NAME = "sessionName";
    public static final String SESSION_ID = "sessionId";
    /**
     * The persistence provider fills these static fields at startup; they are null before that.
     */
    public static volatile SingularAttribute<SessionNameMapping, Instant> createdAt;
    public static volatile SingularAttribute<SessionNameMapping, String> sessionName;
    public static volatile SingularAttribute<SessionNameMapping, String> sessionId;
    public static volatile EntityType<SessionNameMapping> class_;

}
