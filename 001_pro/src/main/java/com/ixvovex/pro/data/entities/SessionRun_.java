/*
 * Static JPA metamodel for SessionRun, covering the app with its version and environment, the
 * session id and type, the client account and username, the memory limit and the creation time.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(SessionRun.class)
public abstract class SessionRun_ {
    public static final String APP = "app";

    public static final String CREATED_AT = "createdAt";

    public static final String APP_VERSION = "appVersion";

    public static final String SESSION_TYPE = "sessionType";

    public static final String MEMORY_LIMIT = "memoryLimit";

    public static final String SESSION_ID = "sessionId";

    public static final String CLIENT_ACCOUNT_ID = "clientAccountId";

    public static final String ENV = "env";

    public static final String USERNAME = "username";

    public static volatile SingularAttribute<SessionRun, String> app;

    public static volatile SingularAttribute<SessionRun, Date> createdAt;

    public static volatile SingularAttribute<SessionRun, String> appVersion;

    /**
     * sessionType is a plain String here, while SessionInfo_ types the attribute of the same name
     * with the SessionType enum, so values compared across both need converting.
     */
    public static volatile SingularAttribute<SessionRun, String> sessionType;

    public static volatile SingularAttribute<SessionRun, Long> memoryLimit;

    public static volatile SingularAttribute<SessionRun, String> sessionId;

    /**
     * Named clientAccountId rather than accountId as in SessionInfo_, so string-based paths must
     * use this constant.
     */
    public static volatile SingularAttribute<SessionRun, Long> clientAccountId;

    public static volatile SingularAttribute<SessionRun, String> env;

    public static volatile EntityType< SessionRun > class_;

    public static volatile SingularAttribute<SessionRun, String> username;
}
