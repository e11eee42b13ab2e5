/*
 * Works out where the router sends each proxied request. It reads the instance id and ticket
 * cookies, asks the launcher service for that instance's data-session host and port, and builds a
 * target URI on that host from the request's path and query, with scheme http or ws. Resolved
 * hosts are cached per instance id in a shared map whose entries expire an hour after being
 * stored. A cached host is reused only while the ticket matches. onError drops the cached entry
 * for a failing instance, so the next request looks it up again.
 */
package com.ixvovex.pro.web.router.service;

import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.launcher.DataSessionDetails;
import com.ixvovex.pro.web.router.http.HttpErrorResponse;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.collections4.map.PassiveExpiringMap;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.client.utils.URLEncodedUtils;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyTargetService {
    private static final Logger logger = LoggerFactory.getLogger(ProxyTargetService.class);
    private static final String COOKIE_NAME_INSTANCE_ID = "com.ixvovex.pro.webui.instance.id";
    private static final String COOKIE_NAME_TICKET = "com.ixvovex.pro.ticket";

    /**
     * Created on the first getInstance call and never replaced, so once shutdown has run every
     * later getInstance call throws instead of building a new one.
     */
    private static ProxyTargetService INSTANCE;
    private final ArmiService armiService;
    private final AtomicBoolean running = new AtomicBoolean(true);

    /**
     * Maps each instance id to its resolved host and port, together with the ticket string used to
     * resolve it.
     */
    private final Map<String, HostAndPort> mappings;

    private ProxyTargetService() {
        // PassiveExpiringMap drops each entry one hour after it was put, so a mapping is fetched
        // again at least hourly. The synchronized wrapper lets concurrent request threads share
        // the map.
        mappings = Collections.synchronizedMap(new PassiveExpiringMap<>(1, TimeUnit.HOURS));
        try {
            // An I/O failure while reading the config surfaces from the first getInstance call as
            // an IllegalArgumentException.
            armiService = new ArmiService(new WebConfigService().readConfig());
        } catch (IOException e) {
            throw new IllegalArgumentException("Could not read config", e);
        }
    }

    public static synchronized ProxyTargetService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProxyTargetService();
        }
        if (INSTANCE.running.get()) {
            return INSTANCE;
        } else {
            throw new IllegalStateException("Web router instance is not running");
        }
    }

    /**
     * A missing instance or ticket cookie ends the request with a GONE error before any lookup is
     * made.
     */
    public String rewriteTarget(HttpServletRequest request) throws UserException, TimeOutException, HttpErrorResponse {
        String path = request.getRequestURI();
        String query = request.getQueryString();
        String instanceId = getInstanceId(request);
        String ticket = getTicket(request);

        return rewriteTarget(path, query, "http", instanceId, ticket).toString();
    }

    public URI rewriteTargetWebSocket(HttpServletRequest request) throws UserException, TimeOutException, HttpErrorResponse {
        String path = request.getRequestURI();
        String query = request.getQueryString();
        String instanceId = getInstanceId(request);
        String ticketString = getTicket(request);
        // The ticket is decoded here only for the log line below, which records the user and
        // environment behind each upgrade.
        PROTicket ticket = getProTicket(ticketString);

        logger.info("received websocket upgrade request to instance {} for {}/{}/{} from {}:{}",
            instanceId, ticket.dnsName, ticket.user.environment, ticket.user.username, request.getRemoteAddr(), request.getRemotePort());

        return rewriteTarget(path, query, "ws", instanceId, ticketString);
    }

    private URI rewriteTarget(String path, String query, String scheme, String instanceId, String ticket) throws UserException, TimeOutException, HttpErrorResponse {
        String fullPath = path + (query != null ? "?" + query : "");
        logger.trace("Finding target for {}", fullPath);

        try {
            HostAndPort hostAndPort = getHostAndPort(instanceId, ticket);
            logger.trace("Found proxy target {}", hostAndPort);
            URIBuilder uriBuilder = new URIBuilder();
            uriBuilder.setHost(hostAndPort.host);
            uriBuilder.setPort(hostAndPort.port);
            uriBuilder.setScheme(scheme);
            uriBuilder.setPath(path);

            // re-encode path in case there are weird characters in it (Chinese, spaces, ...)
            uriBuilder.setPathSegments(URLEncodedUtils.parsePathSegments(path, StandardCharsets.UTF_8));
            if (query != null) {
                // The query is split into name/value pairs, decoded as UTF-8 and encoded again
                // when the URI is built, so it is not copied byte for byte.
                uriBuilder.setParameters(URLEncodedUtils.parse(query, StandardCharsets.UTF_8));
            }
            URI result = uriBuilder.build();

            logger.debug("Proxying {} to {}", fullPath, result);
            return result;
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Could not find new target for request " + fullPath);
        }
    }

    /**
     * Returns the cached mapping only when it was resolved with the same ticket string; otherwise
     * the launcher is asked and its answer replaces the entry. For example, instance A cached
     * under ticket T1 but requested with T2 triggers a fresh lookup and then stays cached under
     * T2.
     */
    private HostAndPort getHostAndPort(String instanceId, String ticket) throws UserException, TimeOutException, HttpErrorResponse {
        HostAndPort cached = mappings.get(instanceId);
        if (cached != null && cached.ticket.equals(ticket)) {
            return cached;
        }
        try {
            DataSessionDetails details = armiService.getAppLauncherService().GetDataSessionDetails(getProTicket(ticket), instanceId);
            HostAndPort hostAndPort = new HostAndPort(details.host, details.port, ticket);
            mappings.put(instanceId, hostAndPort);
            return hostAndPort;
        } catch (UserException ex) {
            // Known launcher error codes become HTTP errors: 1600 gives 410 Gone, 200 and 204 give
            // 401 Unauthorized, and any other code is rethrown unchanged.
            switch (ex.getErrorCode()) {
                case 1600:
                    throw new HttpErrorResponse(HttpStatus.Code.GONE, "The session no longer exists or never existed");
                case 200:
                case 204:
                    throw new HttpErrorResponse(HttpStatus.Code.UNAUTHORIZED, "Authorization failed");
                default:
                    throw ex;
            }
        }
    }

    /**
     * Uses the optional cookie lookup, so a request without the instance cookie is ignored instead
     * of throwing.
     */
    public void onError(HttpServletRequest request) {
        onError(getCookieValueOptional(COOKIE_NAME_INSTANCE_ID, request.getCookies()));
    }

    private void onError(Optional<String> instanceId) {
        instanceId.ifPresent(mappings::remove);
    }

    private PROTicket getProTicket(String ticket) {
        return ArmiService.decodeTicket(ticket);
    }

    public void shutdown() {
        // getAndSet lets only the first call shut the ARMI service down; later calls do nothing.
        if (running.getAndSet(false)) {
            armiService.shutdown();
        }
    }

    public String getInstanceId(HttpServletRequest request) {
        return getCookieValue(COOKIE_NAME_INSTANCE_ID, request.getCookies());
    }

    private String getTicket(HttpServletRequest request) {
        return getCookieValue(COOKIE_NAME_TICKET, request.getCookies());
    }

    private String getCookieValue(String cookieName, Cookie[] cookies) {
        return getCookieValueOptional(cookieName, cookies)
            .orElseThrow(() -> new HttpErrorResponse(HttpStatus.Code.GONE, "Could not find required cookie " + cookieName));
    }

    /**
     * Returns the value of the first cookie with a matching name. A null cookie array, no match or
     * a null value all give empty.
     */
    private Optional<String> getCookieValueOptional(String cookieName, Cookie[] cookies) {
        if (cookies != null) {
            for (Cookie cookie: cookies) {
                if (cookie.getName().equals(cookieName)) {
                    return Optional.ofNullable(cookie.getValue());
                }
            }
        }
        return Optional.empty();
    }

    /**
     * The cache compares the stored ticket on every lookup. toString shows only host:port, so the
     * ticket does not appear in the trace log.
     */
    private static class HostAndPort {
        private final String host;
        private final int port;
        private final String ticket;

        private HostAndPort(String host, int port, String ticket) {
            this.host = host;
            this.port = port;
            this.ticket = ticket;
        }

        @Override
        public String toString() {
            return host + ":" + port;
        }
    }

    /**
     * Decodes the ticket cookie, and fails with GONE when that cookie is missing.
     */
    public PROTicket getProTicket(HttpServletRequest request) {
        return getProTicket(getTicket(request));
    }
}
