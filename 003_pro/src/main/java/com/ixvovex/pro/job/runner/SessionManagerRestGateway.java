/*
 * Launches sessions of several kinds through the SessionManager REST service and follows their
 * lifecycle by long-polling its events endpoint. Each launch POSTs a request, records the returned
 * SessionManager name against the local session ID in its own transaction, and then may block in
 * awaitState until the session is running or finished. While it waits it forwards each state event
 * to the callback handler. Later commands such as state changes, termination and status queries
 * translate IDs back to names through the same mapping table. The admin search methods list solve
 * sessions with paging, filtering and chunked lookups by name.
 */
package com.ixvovex.pro.job.runner;

import com.ixvovex.pro.common.InjectLogger;
import com.ixvovex.pro.common.TicketSupport;
import com.ixvovex.pro.common.context.ExecutionContextManager;
import com.ixvovex.pro.data.dao.ISessionNameMappingDao;
import com.ixvovex.pro.data.entities.PROAuthenticationUser;
import com.ixvovex.pro.data.entities.PROPublishingProject;
import com.ixvovex.pro.data.entities.PROSessionRequest;
import com.ixvovex.pro.data.entities.SessionNameMapping;
import com.ixvovex.pro.data.entities.SessionState;
import com.ixvovex.pro.data.entities.SessionType;
import com.ixvovex.pro.exceptions.DaoException;
import com.ixvovex.pro.exceptions.ServiceException;
import com.ixvovex.pro.job.runner.entities.ListenUri;
import com.ixvovex.pro.job.runner.entities.SessionCallback;
import com.ixvovex.pro.session.cloud.SessionManagerException;
import com.ixvovex.pro.session.cloud.dto.LaunchExternalSessionParams;
import com.ixvovex.pro.session.cloud.dto.LaunchSessionRequest;
import com.ixvovex.pro.session.cloud.dto.LaunchSolveSessionParams;
import com.ixvovex.pro.session.cloud.dto.LaunchSolverLeaseSessionParams;
import com.ixvovex.pro.session.cloud.dto.LaunchTaskSessionParams;
import com.ixvovex.pro.session.cloud.dto.LaunchVerifySessionParams;
import com.ixvovex.pro.session.cloud.dto.LaunchWebUiSessionParams;
import com.ixvovex.pro.session.cloud.dto.SessionEvent;
import com.ixvovex.pro.session.cloud.dto.SessionEventList;
import com.ixvovex.pro.session.cloud.dto.SessionResponse;
import com.ixvovex.pro.session.cloud.dto.SetSessionStateParams;

import jakarta.inject.Inject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Profile;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * REST-backed gateway for the CLOUD profile.
 *
 * <p>Session lifecycle events are read from the SessionManager's
 * blocking {@code GET /sessions/{name}/events?wait_for=…&kind_in=…&from_index=N}
 * endpoint.
 */
@Component
@Profile("CLOUD")
public class SessionManagerRestGateway implements ISessionCommandGateway {

    /**
     * Outcome of awaitState: the listen URI when a running state was reached, empty when a
     * non-running target was reached exactly, plus the event index to resume reading from.
     */
    private record AwaitResult(Optional<ListenUri> uri, int fromIndex) {}

    /**
     * Port placed in the ListenUri returned for webui sessions; awaitState does not read it from
     * any event.
     */
    private static final int    IXVOVEX_PORT              = 12002;
    /**
     * Port placed in the ListenUri returned for task sessions started by startRESTSession.
     */
    private static final int    REST_SESSION_PORT       = 12003;
    /**
     * Sent as the kind_in filter on every events request, so the server is asked only for these
     * kinds; queued, launching and closing are not in the list.
     */
    private static final String STATE_CHANGE_EVENTS     = "running,solving,idle,finished,terminated,timedout,crashed";
    /**
     * Upper bound of one blocking events request inside awaitState, so the deadline is checked
     * again at least every 30 seconds.
     */
    private static final int    POLL_INTERVAL_SECONDS   = 30;
    /**
     * Three-minute startup limit used by webui and external sessions, whose callers pass no
     * timeout of their own.
     */
    private static final long   DEFAULT_STARTUP_TIMEOUT_MS = 180_000L;
    /**
     * Cookie name under which buildHeaders sends the Base64 JSON ticket on each request.
     */
    private static final String PRO_COOKIE_NAME         = "com.ixvovex.pro.ticket";
    /**
     * Page size used as the limit parameter when fetchAllPages walks the solve-session list by
     * offset.
     */
    private static final int    SM_PAGE_SIZE            = 100;
    /**
     * Stop point for fetchAllPages: paging ends once this many sessions have been collected, so at
     * most ten full pages are requested.
     */
    private static final int    SM_MAX_RESULTS          = 1_000;
    /**
     * Maximum number of names joined into one name_in query, also sent as the limit for that
     * query.
     */
    private static final int    NAME_LOOKUP_CHUNK_SIZE  = 50;
    /**
     * Seconds-precision pattern for the created_at_greater_than filter; the UTC zone lets a
     * zoneless instant be formatted and renders it in UTC.
     */
    private static final java.time.format.DateTimeFormatter SM_TIMESTAMP_FORMAT =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                    .withZone(java.time.ZoneOffset.UTC);

    @InjectLogger
    private Logger logger;

    /**
     * Template selected by qualifier, so its timeouts and error handling come from that bean
     * rather than from any default RestTemplate.
     */
    @Autowired
    @Qualifier("sessionManagerRestTemplate")
    private RestTemplate restTemplate;

    /**
     * Table mapping local session IDs to SessionManager names; written at launch, read by every
     * resolve, lookup and status call.
     */
    @Inject
    private ISessionNameMappingDao sessionNameMappingDao;

    @Inject
    private SessionCallbackHandler sessionCallbackHandler;

    /**
     * Used directly in storeSessionNameMapping to open a separate transaction for each mapping
     * write.
     */
    @Autowired
    @Qualifier("tm")
    private PlatformTransactionManager transactionManager;

    /**
     * Only launches the solve session and records its name; it does not wait for any state, so
     * timeoutMs, callbackURL and idleTimeout have no effect here.
     */
    @Override
    public void startSolverSession(PROAuthenticationUser user, PROSessionRequest session,
                                   PROPublishingProject project, long timeoutMs,
                                   String callbackURL, int idleTimeout) throws ServiceException {
        // Queues are optional on the request; a missing queue is sent as a null ID instead of
        // failing.
        String clientQueueId = session.getClientQueue() != null ? session.getClientQueue().getId() : null;
        String workerQueueId = session.getWorkerQueue() != null ? session.getWorkerQueue().getId() : null;

        // Effective priority is the base priority plus its adjustment, for example 5 plus -2 sends
        // 3; the session ID fills both the ID slot and the last slot.
        LaunchSolveSessionParams params = new LaunchSolveSessionParams(
                project.getName(),
                project.getVersion(),
                session.getId(),
                session.getPriority() + session.getPriorityAdjustment(),
                session.getSessionRequestInfo().getDescription(),
                clientQueueId,
                workerQueueId,
                session.getId()
        );

        launchSession(session.getId(), new LaunchSessionRequest("solve", params));
    }

    /**
     * Launches a task session and blocks until it reports a running state or a later one, using
     * the caller's stateChangeTimeoutMs as the deadline.
     */
    @Override
    public ListenUri startRESTSession(PROAuthenticationUser user, PROSessionRequest session,
                                      PROPublishingProject project, long timeoutMs,
                                      String callbackURL, int idleTimeout,
                                      long stateChangeTimeoutMs) throws ServiceException {
        LaunchTaskSessionParams params = new LaunchTaskSessionParams(
                project.getName(),
                project.getVersion(),
                callbackURL,
                null
        );

        // The name returned by launchSession, not the local ID, is what the events endpoint is
        // queried with.
        String sessionName = launchSession(session.getId(), new LaunchSessionRequest("task", params));
        AwaitResult result = awaitState(session.getId(), sessionName, SessionState.RUNNING,
                REST_SESSION_PORT, stateChangeTimeoutMs, SessionType.REST);
        // An empty URI only comes back for a non-running target, so with RUNNING as the target
        // this throw guards a case awaitState does not produce.
        return result.uri().orElseThrow(() ->
                new ServiceException(2104, "Session did not return a listen URI"));
    }

    /**
     * Waits for FINISHED rather than RUNNING; awaitState returns only when FINISHED itself
     * arrives, and any other terminal state at or beyond that ordinal raises a ServiceException.
     */
    @Override
    public void startVerifySession(PROAuthenticationUser user, PROSessionRequest session,
                                   PROPublishingProject project, long timeoutMs,
                                   long stateChangeTimeoutMs) throws ServiceException {
        LaunchVerifySessionParams params = new LaunchVerifySessionParams(
                project.getName(),
                project.getVersion(),
                null
        );

        String sessionName = launchSession(session.getId(), new LaunchSessionRequest("verify", params));
        // Port 0 is passed because a FINISHED result carries no listen URI, so the port is never
        // used.
        awaitState(session.getId(), sessionName, SessionState.FINISHED, 0,
                stateChangeTimeoutMs, SessionType.VERIFY);
        // awaitState does not dispatch callbacks for VERIFY sessions; report completion here.
        SessionCallback cb = new SessionCallback();
        cb.setSessionId(session.getId());
        cb.setState(SessionState.FINISHED);
        // The client ID comes from the current execution context, the same source awaitState uses
        // for its callbacks.
        cb.setClientId(ExecutionContextManager.getContext().getAccountId());
        cb.setSessionType(SessionType.VERIFY);
        sessionCallbackHandler.dispatchCallback(cb);
    }

    /**
     * Webui sessions use the fixed three-minute startup limit and the fixed port, whatever the
     * caller's context.
     */
    @Override
    public ListenUri startDataSession(String sessionId, PROPublishingProject project,
                                      PROAuthenticationUser user, String seatId) throws ServiceException {
        LaunchWebUiSessionParams params = new LaunchWebUiSessionParams(
                project.getName(),
                project.getVersion(),
                null
        );

        String sessionName = launchSession(sessionId, new LaunchSessionRequest("webui", params));
        AwaitResult result = awaitState(sessionId, sessionName, SessionState.RUNNING,
                IXVOVEX_PORT, DEFAULT_STARTUP_TIMEOUT_MS, SessionType.WEBUI);
        return result.uri().orElseThrow(() ->
                new ServiceException(2104, "Session did not return a listen URI"));
    }

    /**
     * Starts a container-based session and returns a URI built from the session name and the
     * caller's listen port once it runs; maxRuntimeMs is not passed on.
     */
    @Override
    public ListenUri startExternalService(String sessionId, String serviceName,
                                          List<String> parameters, String dockerImageName,
                                          String dockerImageVersion, int listenPort,
                                          long maxRuntimeMs) throws ServiceException {
        // The port travels as text and the parameters are joined by single spaces, for example
        // ["-a", "1"] becomes "-a 1"; a null parameters list would fail in String.join.
        LaunchExternalSessionParams params = new LaunchExternalSessionParams(
                serviceName,
                dockerImageName,
                dockerImageVersion,
                String.valueOf(listenPort),
                String.join(" ", parameters),
                sessionId,
                null
        );

        String sessionName = launchSession(sessionId, new LaunchSessionRequest("external", params));
        AwaitResult result = awaitState(sessionId, sessionName, SessionState.RUNNING,
                listenPort, DEFAULT_STARTUP_TIMEOUT_MS, SessionType.EXTERNAL_SERVICE);
        return result.uri().orElseThrow(() ->
                new ServiceException(2104, "Session did not return a listen URI"));
    }

    /**
     * Posts a solve request directly instead of going through launchSession, so no mapping row is
     * written and the returned name is the only handle on the lease.
     */
    @Override
    public String launchLeaseSession(String webuiSessionName, long acquireTimeoutMs,
                                     long leaseDurationMs, String description) throws ServiceException {
        // Durations are sent in ISO-8601 form, for example 90000 ms becomes "PT1M30S" and 500 ms
        // becomes "PT0.5S".
        LaunchSolverLeaseSessionParams params = new LaunchSolverLeaseSessionParams(
                webuiSessionName,
                java.time.Duration.ofMillis(acquireTimeoutMs).toString(),
                java.time.Duration.ofMillis(leaseDurationMs).toString(),
                description
        );

        URI uri = URI.create(buildBaseUrl() + "/sessions");
        SessionResponse response = exchange(uri, HttpMethod.POST,
                new LaunchSessionRequest("solve", params), SessionResponse.class);
        String sessionName = response.name();
        logger.info("Launched lease session for webui {} got SessionManager name {}", webuiSessionName, sessionName);
        return sessionName;
    }

    /**
     * Makes a single blocking events request and reports the first state event in it; callers loop
     * by passing the returned index back in.
     */
    @Override
    public LeaseStateChange awaitLeaseStateChange(String leaseSessionName, int fromIndex,
                                                          long waitMs) throws ServiceException {
        // With an empty result from the server, fetchEvents returns an empty list here, so the
        // UNKNOWN branch is taken.
        SessionEventList events = fetchEvents(leaseSessionName, fromIndex, waitMs);
        int nextFromIndex = fromIndex;
        for (SessionEvent event : events.sessionEvents()) {
            // The index advances only up to the event being examined, so with events 7 (a state)
            // and 8, the result carries 8 and event 8 is read again on the next call.
            nextFromIndex = Math.max(nextFromIndex, event.index() + 1);
            SessionState arrived = mapEventKindToState(event.kind());
            if (arrived != null) {
                return new LeaseStateChange(arrived, event.data(), nextFromIndex);
            }
        }
        // UNKNOWN here means no state event arrived within waitMs; the index still moves past any
        // non-state events seen, so they are not read again.
        return new LeaseStateChange(SessionState.UNKNOWN, null, nextFromIndex);
    }

    @Override
    public void sendSessionFinishRequest(String sessionId) throws ServiceException {
        // Intentionally a no-op for this gateway.
    }

    @Override
    public void sendSetSessionStateRequest(String sessionId, String state, String reason)
            throws ServiceException {
        // Accepts either form; an unmapped value is passed through as a name, so the PATCH goes to
        // that path as given.
        String sessionName = resolveToSessionName(sessionId);
        URI uri = buildUri("/sessions/{name}/state", sessionName);
        exchange(uri, HttpMethod.PATCH, new SetSessionStateParams(state, reason));
    }

    @Override
    public void sendSessionTerminateRequest(String sessionId) throws ServiceException {
        sendSessionTerminateRequest(sessionId, false);
    }

    @Override
    public void sendSessionTerminateRequest(String sessionId, boolean skipLookup) throws ServiceException {
        // With skipLookup the argument is already a SessionManager name; otherwise a missing
        // mapping raises a ServiceException before any request is sent.
        String sessionName = skipLookup ? sessionId : lookupSessionName(sessionId);
        URI uri = buildUri("/sessions/{name}/terminate", sessionName);
        // No body is sent; the path alone selects the terminate action.
        exchange(uri, HttpMethod.PATCH, null);
    }

    /**
     * Null or empty input comes back unchanged without a DAO call.
     */
    @Override
    public String resolveToSessionId(String sessionIdOrName) throws ServiceException {
        if (sessionIdOrName == null || sessionIdOrName.isEmpty()) {
            return sessionIdOrName;
        }
        // IDs are matched in lower case, for example "ABC" is looked up as "abc", while names are
        // matched exactly as given.
        String normalized = sessionIdOrName.toLowerCase(java.util.Locale.ROOT);
        try {
            Optional<SessionNameMapping> byId = sessionNameMappingDao.findBySessionId(normalized);
            if (byId.isPresent()) {
                // Returns the lowercased input rather than the stored ID, which assumes stored IDs
                // are lower case.
                return normalized;
            }
            Optional<SessionNameMapping> byName = sessionNameMappingDao.findBySessionName(sessionIdOrName);
            if (byName.isPresent()) {
                return byName.get().getSessionId();
            }
            logger.warn("Could not resolve '{}' to a session ID, passing through as-is", sessionIdOrName);
            // Unresolved input is still returned, in lower case, so callers receive a value rather
            // than an error.
            return normalized;
        } catch (DaoException e) {
            throw new ServiceException(2104,
                    "Failed to resolve '" + sessionIdOrName + "' to session ID", e);
        }
    }

    /**
     * Mirror of resolveToSessionId: an ID hit returns the stored name, while a name hit or a miss
     * returns the input unchanged, keeping its original case.
     */
    @Override
    public String resolveToSessionName(String sessionIdOrName) throws ServiceException {
        if (sessionIdOrName == null || sessionIdOrName.isEmpty()) {
            return sessionIdOrName;
        }
        // Look up by the lowercased ID first, then by the name as given.
        String normalized = sessionIdOrName.toLowerCase(java.util.Locale.ROOT);
        try {
            Optional<SessionNameMapping> byId = sessionNameMappingDao.findBySessionId(normalized);
            if (byId.isPresent()) {
                return byId.get().getSessionName();
            }
            Optional<SessionNameMapping> byName = sessionNameMappingDao.findBySessionName(sessionIdOrName);
            if (byName.isPresent()) {
                return sessionIdOrName;
            }
            logger.warn("Could not resolve '{}' to a session name, passing through as-is", sessionIdOrName);
            return sessionIdOrName;
        } catch (DaoException e) {
            throw new ServiceException(2104,
                    "Failed to resolve '" + sessionIdOrName + "' to session name", e);
        }
    }

    /**
     * One DAO lookup and one remote GET per ID, made one after another; failures for a single ID
     * become UNKNOWN or TERMINATED entries, so the list always has one entry per input ID, in
     * input order.
     */
    @Override
    public List<SessionStatusInfo> getSessionStatusInfo(SessionType sessionType,
                                                         List<String> sessionIds)
            throws ServiceException {
        if (sessionIds.isEmpty()) {
            return Collections.emptyList();
        }
        return sessionIds.stream()
                .map(this::fetchStatusInfo)
                .toList();
    }

    // --- Admin search ---

    private record SmSolveSessionListResponse(List<SmSolveSessionInfo> sessions) {}

    /**
     * Builds the query from the filter, skipping wildcard or empty fields, and collects up to
     * SM_MAX_RESULTS sessions across pages.
     */
    @Override
    public List<SmSolveSessionInfo> listSmSolveSessions(SmSolveSessionFilter filter)
            throws ServiceException {
        UriComponentsBuilder builder = solveSessionsUri();
        appendIfFiltering(builder, "app_name_equal_ci",       filter.appName());
        appendIfFiltering(builder, "app_version_equal_ci",    filter.appVersion());
        appendIfFiltering(builder, "user_name_equal_ci",      filter.userName());
        appendIfFiltering(builder, "environment_name_equal_ci", filter.environmentName());
        // A null createdAfter adds no lower bound on creation time.
        if (filter.createdAfter() != null) {
            builder.queryParam("created_at_greater_than",
                    SM_TIMESTAMP_FORMAT.format(filter.createdAfter()));
        }
        return fetchAllPages(builder);
    }

    /**
     * Results are not ordered by input, and names unknown to the server are dropped rather than
     * reported.
     */
    @Override
    public List<SmSolveSessionInfo> findSmSolveSessionsByName(Collection<String> sessionNames)
            throws ServiceException {
        // Null and empty names are dropped and duplicates removed first, so each name is requested
        // at most once.
        List<String> names = sessionNames.stream()
                .filter(n -> n != null && !n.isEmpty())
                .distinct()
                .toList();
        // Names are split because the name_in value is itself comma-separated; a name containing a
        // comma would otherwise be read as two names.
        List<String> batchable = names.stream().filter(n -> !n.contains(",")).toList();
        List<String> individual = names.stream().filter(n -> n.contains(",")).toList();
        List<SmSolveSessionInfo> result = new ArrayList<>();
        // Example: 120 batchable names give chunks [0,50), [50,100) and [100,120), which means
        // three requests.
        for (int from = 0; from < batchable.size(); from += NAME_LOOKUP_CHUNK_SIZE) {
            // subList returns a view of the immutable list; it is only read here to build the
            // joined string.
            List<String> chunk = batchable.subList(from, Math.min(from + NAME_LOOKUP_CHUNK_SIZE, batchable.size()));
            URI uri = solveSessionsUri()
                    .queryParam("name_in", String.join(",", chunk))
                    .queryParam("limit", NAME_LOOKUP_CHUNK_SIZE)
                    .build()
                    .toUri();
            SmSolveSessionListResponse response = exchange(uri, HttpMethod.GET, null, SmSolveSessionListResponse.class);
            if (response != null && response.sessions() != null) {
                result.addAll(response.sessions());
            }
        }
        // One request per comma-containing name; each returns null when the name is missing or the
        // lookup fails.
        for (String name : individual) {
            SmSolveSessionInfo info = fetchSessionInfoByName(name);
            if (info != null) {
                result.add(info);
            }
        }
        return result;
    }

    // Names containing commas cannot go into the comma-separated name_in filter; fetch those by direct path lookup.
    private SmSolveSessionInfo fetchSessionInfoByName(String sessionName) {
        try {
            // buildUri expands the name into the path, so commas that would split a name_in value
            // are harmless here.
            return exchange(buildUri("/sessions/{name}/info", sessionName), HttpMethod.GET, null, SmSolveSessionInfo.class);
        } catch (SessionManagerException e) {
            // 404 means no such session and is expected; other statuses are logged but still give
            // null, so one bad lookup does not fail the whole search.
            if (e.getHttpStatus() == 404) {
                return null;
            }
            logger.warn("findSmSolveSessionsByName: lookup of '{}' failed: HTTP {}", sessionName, e.getHttpStatus());
            return null;
        }
    }

    /**
     * Every admin query is limited to solve sessions; callers add their own parameters to the
     * returned builder.
     */
    private UriComponentsBuilder solveSessionsUri() {
        return UriComponentsBuilder.fromUriString(buildBaseUrl() + "/sessions")
                .queryParam("kind_equal", "solve");
    }

    // Null, empty and "*" mean no filter; the parameter is then omitted.
    private static void appendIfFiltering(UriComponentsBuilder builder, String param, String value) {
        // Example: appName "*" adds nothing, while "Foo" adds app_name_equal_ci=Foo.
        if (value != null && !value.isEmpty() && !value.equals("*")) {
            builder.queryParam(param, value);
        }
    }

    /**
     * Walks pages by offset until an empty page, a short page or the cap is reached, for example
     * 250 matches give pages of 100, 100 and 50 and stop at the short one.
     */
    private List<SmSolveSessionInfo> fetchAllPages(UriComponentsBuilder builder) {
        List<SmSolveSessionInfo> result = new ArrayList<>();
        int offset = 0;
        while (result.size() < SM_MAX_RESULTS) {
            // The builder is cloned on each pass so the shared one never accumulates limit and
            // offset values from earlier pages.
            URI uri = builder.cloneBuilder()
                    .queryParam("limit",  SM_PAGE_SIZE)
                    .queryParam("offset", offset)
                    .build().toUri();
            SmSolveSessionListResponse response = exchange(uri, HttpMethod.GET, null, SmSolveSessionListResponse.class);
            if (response == null || response.sessions() == null || response.sessions().isEmpty()) {
                break;
            }
            result.addAll(response.sessions());
            if (response.sessions().size() < SM_PAGE_SIZE) {
                break;
            }
            offset += SM_PAGE_SIZE;
        }
        // Reaching the cap means more matches may exist on the server; the list is returned anyway
        // with only a warning.
        if (result.size() >= SM_MAX_RESULTS) {
            logger.warn("listSmSolveSessions: result capped at {} sessions; list may be truncated", SM_MAX_RESULTS);
        }
        return result;
    }

    // --- Internal helpers ---

    private String buildBaseUrl() {
        // The host is read from the current execution context on every call, so requests made
        // under different contexts go to that context's own host.
        return "https://" + ExecutionContextManager.getContext().getDnsName() + "/pro/session-manager/v1";
    }

    /**
     * Shared launch step: the remote POST comes first and the mapping is stored after it, so later
     * ID-based commands can find the SessionManager name.
     */
    private String launchSession(String sessionId, LaunchSessionRequest body) throws ServiceException {
        URI uri = URI.create(buildBaseUrl() + "/sessions");
        SessionResponse response = exchange(uri, HttpMethod.POST, body, SessionResponse.class);
        // A null response body would fail here with a NullPointerException, not a
        // ServiceException.
        String sessionName = response.name();
        storeSessionNameMapping(sessionId, sessionName);
        logger.info("Launched session {} → SessionManager name {}", sessionId, sessionName);
        return sessionName;
    }

    /**
     * Upsert keyed by session ID: relaunching under the same ID overwrites the stored name instead
     * of adding a second row.
     */
    private void storeSessionNameMapping(String sessionId, String sessionName) throws ServiceException {
        DefaultTransactionDefinition def = new DefaultTransactionDefinition();
        // REQUIRES_NEW suspends any surrounding transaction, so the mapping is committed on its
        // own and stays even if the caller's transaction later rolls back.
        def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        TransactionStatus tx = transactionManager.getTransaction(def);
        try {
            Optional<SessionNameMapping> existing = sessionNameMappingDao.findBySessionId(sessionId);
            if (existing.isPresent()) {
                SessionNameMapping mapping = existing.get();
                mapping.setSessionName(sessionName);
                sessionNameMappingDao.update(mapping);
            } else {
                sessionNameMappingDao.create(new SessionNameMapping(sessionId, sessionName));
            }
            transactionManager.commit(tx);
        } catch (Exception e) {
            transactionManager.rollback(tx);
            throw new ServiceException(2104,
                    "Failed to store session name mapping for " + sessionId, e);
        }
    }

    /**
     * Blocks on the SessionManager events endpoint, dispatching a {@link SessionCallback} for each
     * observed state (except for VERIFY sessions), until the session reaches a state at or beyond
     * {@code targetState}, or until the overall deadline expires.
     */
    private AwaitResult awaitState(String sessionId, String sessionName, SessionState targetState,
                               int servicePort, long timeoutMs,
                               SessionType sessionType) throws ServiceException {
        // The deadline is fixed once, so time spent in callbacks and requests counts against
        // timeoutMs; a zero or negative timeout throws before any request.
        long deadline = System.currentTimeMillis() + timeoutMs;
        int fromIndex = 0;
        // Read once before the loop so every callback in this wait carries the same account ID.
        Long accountId = ExecutionContextManager.getContext().getAccountId();

        while (true) {
            long remainingMs = deadline - System.currentTimeMillis();
            if (remainingMs <= 0) {
                // A timeout raises this distinct exception type so callers can tell it apart from
                // a session that failed.
                throw new com.ixvovex.pro.exceptions.SessionAcquireTimeoutException(
                        2104,
                        "Session " + sessionId + " did not reach state " + targetState
                                + " within " + timeoutMs + "ms");
            }

            // Each request waits at most the remaining time or 30 s; for example 90 s left gives a
            // 30 s wait, and 12 s left gives 12 s.
            long pollMs = Math.min(remainingMs, POLL_INTERVAL_SECONDS * 1_000L);
            SessionEventList events = fetchEvents(sessionName, fromIndex, pollMs);
            for (SessionEvent event : events.sessionEvents()) {
                // Advancing to index plus one means the next request starts after the last event
                // seen, for example events 3 and 4 lead to from_index 5.
                fromIndex = Math.max(fromIndex, event.index() + 1);
                SessionState arrived = mapEventKindToState(event.kind());
                if (arrived == null) {
                    continue; // not a state event; skip
                }

                // Callbacks go out for every state event, including those before the target, so
                // listeners see intermediate states as well.
                if (sessionType != SessionType.VERIFY) {
                    SessionCallback cb = new SessionCallback();
                    cb.setSessionId(sessionId);
                    cb.setState(arrived);
                    cb.setClientId(accountId);
                    cb.setSessionType(sessionType);
                    if (event.data() != null) {
                        cb.setMessage(event.data());
                    }
                    sessionCallbackHandler.dispatchCallback(cb);
                }

                // Reached or passed the target state
                if (arrived.ordinal() >= targetState.ordinal()) {
                    // A running state yields the listen URI. A non-running target, such as
                    // FINISHED for VERIFY, returns with no URI when reached exactly. Any other
                    // non-running state means the session ended abnormally, which is an error.
                    if (arrived.isRunning()) {
                        // The URI is built from the session name and the port supplied by the
                        // caller; nothing is taken from the event.
                        return new AwaitResult(Optional.of(new ListenUri(sessionName, servicePort)), fromIndex);
                    } else if (!targetState.isRunning() && arrived == targetState) {
                        return new AwaitResult(Optional.empty(), fromIndex);
                    } else {
                        // A null event payload gives an empty reason in the message rather than
                        // the text "null".
                        String msg = event.data() != null ? event.data() : "";
                        throw new ServiceException(2104,
                                "Session " + sessionId + " failed to start: " + msg);
                    }
                }
            }
            // Target state not reached yet; poll again.
        }
    }

    /**
     * Never throws: a missing mapping, a remote error or any other exception is turned into a
     * status entry.
     */
    private SessionStatusInfo fetchStatusInfo(String sessionId) {
        try {
            // Looks the ID up as given, without the lowercasing applied by the resolve methods.
            Optional<SessionNameMapping> mapping = sessionNameMappingDao.findBySessionId(sessionId);
            if (mapping.isEmpty()) {
                return new SessionStatusInfo(sessionId, SessionState.UNKNOWN, null, null);
            }
            URI uri = buildUri("/sessions/{name}/info", mapping.get().getSessionName());
            SessionResponse response = exchange(uri, HttpMethod.GET, null, SessionResponse.class);
            return new SessionStatusInfo(sessionId, mapStateString(response.state()), null, null);
        } catch (SessionManagerException e) {
            if (e.getHttpStatus() == 404) {
                logger.debug("Session {} no longer exists at SessionManager (404)", sessionId);
                // A 404 is taken to mean the session is gone, so it is reported as TERMINATED
                // rather than UNKNOWN.
                return new SessionStatusInfo(sessionId, SessionState.TERMINATED, null, null);
            }
            logger.warn("Failed to get status for session {}: HTTP {}", sessionId, e.getHttpStatus());
            return new SessionStatusInfo(sessionId, SessionState.UNKNOWN, null, null);
        } catch (Exception e) {
            logger.warn("Failed to get status for session {}", sessionId, e);
            return new SessionStatusInfo(sessionId, SessionState.UNKNOWN, null, null);
        }
    }

    /**
     * The server takes whole seconds, so the wait is truncated and at least 1 s: 1500 ms becomes 1
     * s and 400 ms is raised to 1 s.
     */
    private SessionEventList fetchEvents(String sessionName, int fromIndex, long waitMs) {
        long waitSeconds = Math.max(1, waitMs / 1000);
        URI uri = UriComponentsBuilder
                .fromUriString(buildBaseUrl() + "/sessions/{name}/events")
                .queryParam("kind_in", STATE_CHANGE_EVENTS)
                .queryParam("from_index", fromIndex)
                .queryParam("wait_for", waitSeconds + " seconds")
                .buildAndExpand(sessionName)
                .toUri();
        logger.debug("fetchEvents {} fromIndex={} requested={}ms wait_for={}s", sessionName, fromIndex, waitMs, waitSeconds);
        long t0 = System.currentTimeMillis();
        // Elapsed time is logged next to the requested wait to show how long the server actually
        // held the request.
        SessionEventList result = exchange(uri, HttpMethod.GET, null, SessionEventList.class);
        int eventCount = result != null ? result.sessionEvents().size() : 0;
        logger.info("fetchEvents {} fromIndex={} actual={}ms events={}", sessionName, fromIndex, System.currentTimeMillis() - t0, eventCount);
        // An empty body becomes an empty list, so callers can iterate without null checks.
        return result != null ? result : new SessionEventList(0, Collections.emptyList());
    }

    /**
     * Returns the response body, which may be null; HTTP errors propagate from the template call.
     */
    private <T> T exchange(URI uri, HttpMethod method, Object body, Class<T> responseType) {
        HttpEntity<Object> entity = new HttpEntity<>(body, buildHeaders());
        return restTemplate.exchange(uri, method, entity, responseType).getBody();
    }

    /**
     * Used for commands whose response body is not needed; the body is read as Void.
     */
    private void exchange(URI uri, HttpMethod method, Object body) {
        HttpEntity<Object> entity = new HttpEntity<>(body, buildHeaders());
        restTemplate.exchange(uri, method, entity, Void.class);
    }

    /**
     * Every request is marked as JSON, and the caller's ticket is forwarded as a cookie.
     */
    private HttpHeaders buildHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            String ticket = TicketSupport.toBas64Json(ExecutionContextManager.getContext().getTicket());
            headers.add(HttpHeaders.COOKIE, PRO_COOKIE_NAME + "=" + ticket);
        } catch (Exception e) {
            // A ticket that cannot be encoded is only logged; the request still goes out without
            // the cookie.
            logger.warn("Could not attach PRO ticket cookie for SessionManager request", e);
        }
        return headers;
    }

    /**
     * Expands the single path variable with the session name against the current base URL.
     */
    private URI buildUri(String pathTemplate, String sessionName) {
        return UriComponentsBuilder.fromUriString(buildBaseUrl() + pathTemplate)
                .buildAndExpand(sessionName)
                .toUri();
    }

    private String lookupSessionName(String sessionId) throws ServiceException {
        try {
            return sessionNameMappingDao.findBySessionId(sessionId)
                    .orElseThrow(
                            () -> new ServiceException(2104,
                                    "No SessionManager name found for session " + sessionId)
                    ).getSessionName();
        } catch (ServiceException e) {
            // Rethrown unchanged so the not-found exception from orElseThrow is not wrapped a
            // second time.
            throw e;
        } catch (Exception e) {
            throw new ServiceException(2104,
                    "Failed to look up session name for " + sessionId, e);
        }
    }

    /**
     * Returns null for kinds that are not states, which awaitState and awaitLeaseStateChange treat
     * as events to skip.
     */
    private static SessionState mapEventKindToState(String kind) {
        return switch (kind) {
            case "queued"     -> SessionState.QUEUED;
            case "launching"  -> SessionState.PROCESSING;
            // Solving and idle both count as running, so waiting for RUNNING ends on whichever of
            // the three comes first.
            case "running",
                 "solving",
                 "idle"       -> SessionState.RUNNING;
            case "closing"    -> SessionState.STOPPING;
            case "finished"   -> SessionState.FINISHED;
            case "terminated" -> SessionState.TERMINATED;
            case "timedout"   -> SessionState.TIMED_OUT;
            case "crashed"    -> SessionState.CRASHED;
            default           -> null; // non-state event
        };
    }

    /**
     * Same table as mapEventKindToState, but null and unrecognised strings give UNKNOWN instead of
     * null, since a status always needs a value.
     */
    private static SessionState mapStateString(String state) {
        if (state == null) {
            return SessionState.UNKNOWN;
        }
        return switch (state) {
            case "queued"     -> SessionState.QUEUED;
            case "launching"  -> SessionState.PROCESSING;
            case "running",
                 "solving",
                 "idle"       -> SessionState.RUNNING;
            case "closing"    -> SessionState.STOPPING;
            case "finished"   -> SessionState.FINISHED;
            case "terminated" -> SessionState.TERMINATED;
            case "timedout"   -> SessionState.TIMED_OUT;
            case "crashed"    -> SessionState.CRASHED;
            default           -> SessionState.UNKNOWN;
        };
    }
}
