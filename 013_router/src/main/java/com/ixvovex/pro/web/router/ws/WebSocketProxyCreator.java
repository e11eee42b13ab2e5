/*
 * Handles each WebSocket upgrade to the router. It resolves the backend URI from the request
 * cookies, builds a linked socket pair, connects the backend half with a shared WebSocket client
 * and returns the client-facing half for the server to bind. The calling thread waits until the
 * backend connection completes. On any failure it records a failed upgrade, logs the request and
 * target, evicts the cached backend for the instance and returns null, so no socket is created.
 */
package com.ixvovex.pro.web.router.ws;

import com.ixvovex.pro.web.router.http.HttpErrorResponse;
import com.ixvovex.pro.web.router.service.ProxyTargetService;
import com.ixvovex.pro.web.router.service.WebRouterMetricsService;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Future;

import org.eclipse.jetty.ee10.websocket.server.JettyServerUpgradeRequest;
import org.eclipse.jetty.ee10.websocket.server.JettyServerUpgradeResponse;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketCreator;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketProxyCreator implements JettyWebSocketCreator {
    private static final Collection<String> HOP_HEADERS = Arrays.asList(
        "connection", "keep-alive", "proxy-authorization", "proxy-authenticate", "proxy-connection",
        "transfer-encoding", "te", "trailer", "upgrade");
    private static final Collection<String> WEBSOCKET_HEADERS = Arrays.asList(
        "origin", "sec-websocket-key", "sec-websocket-version", "sec-websocket-extensions", "sec-websocket-protocol", "sec-websocket-accept");

    private static final Logger logger = LoggerFactory.getLogger(WebSocketProxyCreator.class);

    private final ProxyTargetService proxyTargetService;
    private final WebRouterMetricsService metricsService;
    private final WebSocketClient client;
    private final int socketBufferSize;

    public WebSocketProxyCreator(int socketBufferSize, ProxyTargetService proxyTargetService, WebRouterMetricsService metricsService) throws Exception {
        this.proxyTargetService = proxyTargetService;
        this.metricsService = metricsService;
        this.socketBufferSize = socketBufferSize;
        // One client serves all backend connections and is started here, before any connect call;
        // stop shuts it down.
        client = new WebSocketClient();

        client.start();
    }


    @Override
    public Object createWebSocket(JettyServerUpgradeRequest request, JettyServerUpgradeResponse response) {
        // Declared outside the try so the error log can show the target when the failure comes
        // after it was resolved, and "unknown" otherwise.
        URI toUri = null;
        try {
            metricsService.markWebsocketUpgradeRequest();

            toUri = proxyTargetService.rewriteTargetWebSocket(request.getHttpServletRequest());

            // Read after rewriteTargetWebSocket, which has already failed with GONE if this cookie
            // is missing.
            String instanceId = proxyTargetService.getInstanceId(request.getHttpServletRequest());
            ProxyWebSocket proxyWebSocket = ProxyWebSocket.createPair(instanceId, metricsService);
            Future<Session> futureSession = client.connect(proxyWebSocket.getProxied(), toUri);

            // Blocks until the backend handshake completes. A connection failure surfaces as an
            // ExecutionException and is handled by the generic catch.
            Session ses = futureSession.get();
            logger.debug("Session is open: {}", ses.isOpen());
            return proxyWebSocket;
        } catch (HttpErrorResponse httpErrorResponse) {
            // Only errors raised as HttpErrorResponse set the response status, for example 410 for
            // a missing cookie or unknown session and 401 for a rejected ticket.
            response.setStatusCode(httpErrorResponse.getErrorCode());
            return onError(request, httpErrorResponse, null);
        } catch (Exception e) {
            return onError(request, e, toUri);
        }
    }

    private Object onError(JettyServerUpgradeRequest request, Exception e, URI toUri) {
        metricsService.markWebsocketUpgradeRequestFailed();
        logger.error(constructErrorMessage(request, toUri) + " : " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName()));
        // Dropping the cached mapping makes the next attempt ask the launcher for the instance's
        // current host.
        proxyTargetService.onError(request.getHttpServletRequest());
        return null;
    }

    private String constructErrorMessage(JettyServerUpgradeRequest request, URI toUri) {
        String originalUrl = request.getRequestURI().toString();
        String query = request.getQueryString();
        String fullUrl = originalUrl + (query != null ? "?" + query : "");

        return "Could not create web socket proxy for " + fullUrl + " proxied to " + (toUri != null ? toUri.toString() : "unknown");
    }

    public void stop() throws Exception {
        client.stop();
    }
}
