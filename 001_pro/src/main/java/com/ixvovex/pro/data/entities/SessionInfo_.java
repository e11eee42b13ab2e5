/*
 * Static JPA metamodel for SessionInfo, giving typed handles and name constants for a session's
 * identity, account, type, life-cycle state, timestamps, listen endpoint and resource bookkeeping.
 * Most attributes are singular. The exceptions are attributes, a string-to-string map, and
 * parameters, a list of strings, so criteria queries reach their entries through map or list joins
 * rather than plain paths. The provider populates the volatile fields at startup.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.ListAttribute;
import jakarta.persistence.metamodel.MapAttribute;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(SessionInfo.class)
public abstract class SessionInfo_
{
    public static final String TIMES_OUT_AT = "timesOutAt";
    public static final String LOG_LINK = "logLink";
    public static final String OLD_STATE = "oldState";
    public static final String STARTED_AT = "startedAt";
    public static final String SESSION_ID = "sessionId";
    public static final String COMPONENT_VERSION = "componentVersion";
    public static final String PRIORITY = "priority";
    public static final String VERSION = "version";
    public static final String TIMEOUT = "timeout";
    public static final String ACCOUNT_ID = "accountId";
    public static final String QUEUED_AT = "queuedAt";
    public static final String PROCESS_ID = "processId";
    public static final String RUNNING_BY = "runningBy";
    public static final String ACQUIRED_SESSION_RESOURCES = "acquiredSessionResources";
    public static final String SESSION_TYPE = "sessionType";
    public static final String ATTRIBUTES = "attributes";
    public static final String STATE = "state";
    public static final String LISTEN_PORT = "listenPort";
    public static final String PROCESSING_STARTED_AT = "processingStartedAt";
    public static final String PARAMETERS = "parameters";
    public static final String SCHEDULED_AT = "scheduledAt";
    public static final String LISTEN_HOST = "listenHost";
    public static final String FINISHES_AT = "finishesAt";

    /**
     * The Date timesOutAt is separate from the Long timeout attribute below, so a query can filter
     * either on the point in time or on the stored timeout number.
     */
    public static volatile SingularAttribute<SessionInfo, Date> timesOutAt;

    public static volatile SingularAttribute<SessionInfo, String> logLink;

    /**
     * oldState and state are both typed with the SessionState enum, so its helpers such as
     * isFinished apply to either loaded value.
     */
    public static volatile SingularAttribute<SessionInfo, SessionState> oldState;

    public static volatile SingularAttribute<SessionInfo, Date> startedAt;

    public static volatile SingularAttribute<SessionInfo, String> sessionId;

    public static volatile SingularAttribute<SessionInfo, Integer> componentVersion;

    public static volatile SingularAttribute<SessionInfo, Integer> priority;

    public static volatile SingularAttribute<SessionInfo, Long> version;

    public static volatile SingularAttribute<SessionInfo, Long> timeout;

    public static volatile SingularAttribute<SessionInfo, Long> accountId;

    public static volatile SingularAttribute<SessionInfo, Date> queuedAt;

    public static volatile SingularAttribute<SessionInfo, String> processId;

    public static volatile SingularAttribute<SessionInfo, String> runningBy;

    /**
     * Acquired resources are held as a single string, not as a relation to SessionResource, so
     * criteria cannot join from a session to its resources through this attribute.
     */
    public static volatile SingularAttribute<SessionInfo, String> acquiredSessionResources;

    /**
     * Typed with the SessionType enum, unlike the plain string sessionType in SessionRun_.
     */
    public static volatile SingularAttribute<SessionInfo, SessionType> sessionType;

    /**
     * A map attribute, so a query reads keys and values through a MapJoin obtained by joining on
     * this field.
     */
    public static volatile MapAttribute<SessionInfo, String, String> attributes;

    public static volatile SingularAttribute<SessionInfo, SessionState> state;

    public static volatile SingularAttribute<SessionInfo, Integer> listenPort;

    public static volatile SingularAttribute<SessionInfo, Date> processingStartedAt;

    public static volatile EntityType<SessionInfo> class_;

    /**
     * A list of strings, so filtering on an element needs a ListJoin on this attribute.
     */
    public static volatile ListAttribute<SessionInfo, String> parameters;

    public static volatile SingularAttribute<SessionInfo, Date> scheduledAt;

    public static volatile SingularAttribute<SessionInfo, String> listenHost;

    public static volatile SingularAttribute<SessionInfo, Date> finishesAt;
}
