/*
 * Relays WebSocket traffic between a browser connection and a backend connection through two
 * linked endpoint objects, each forwarding what it receives to its partner's session. createPair
 * builds both halves: the first is bound to the incoming upgrade and the second is connected to
 * the backend by the client. A close or an error on either half closes both sessions. Each half
 * raises the active-socket gauge once when it opens and lowers it once when it closes.
 */
package com.ixvovex.pro.web.router.ws;

import com.ixvovex.pro.web.router.service.WebRouterMetricsService;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.StatusCode;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketOpen;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebSocket
public class ProxyWebSocket {
    private static final Logger logger = LoggerFactory.getLogger(ProxyWebSocket.class);

    private final String instanceId;
    /**
     * Set by createPair before either half is handed out, so the handlers read it without a null
     * check.
     */
    private ProxyWebSocket proxied;
    private final WebRouterMetricsService metricsService;

    /**
     * Written by this half's open callback and read by the partner's message and close callbacks,
     * which can run on other threads.
     */
    private volatile Session session;

    /**
     * Guards the decrement, so a half closed twice, for example by onError and then by the close
     * event, lowers the count only once.
     */
    private final AtomicBoolean counted = new AtomicBoolean(false);

    private ProxyWebSocket(String instanceId, WebRouterMetricsService metricsService) {
        this.instanceId = instanceId;
        this.metricsService = metricsService;
    }

    private void setProxied(ProxyWebSocket proxied) {
        this.proxied = proxied;
    }

    public ProxyWebSocket getProxied() {
        return proxied;
    }

    /**
     * Each half counts as one active socket from the moment its session opens until it closes, so
     * a half whose connect fails is never counted.
     */
    @OnWebSocketOpen
    public void onOpen(Session session) {
        this.session = session;
        counted.set(true);
        metricsService.incActiveWebSockets();
    }

    @OnWebSocketMessage
    public void onText(String message) {
        // A message that arrives before the partner has opened, or after it has closed, is
        // dropped.
        Session proxiedSession = proxied.session;
        if (proxiedSession != null && proxiedSession.isOpen()) {
            proxiedSession.sendText(message, Callback.from(() -> {
            }, t -> logger.error("{}::sendText failed", instanceId, t)));
        }
    }

    @OnWebSocketMessage
    public void onBinary(ByteBuffer payload, Callback callback) {
        Session proxiedSession = proxied.session;
        if (proxiedSession != null && proxiedSession.isOpen()) {
            // The incoming frame's callback is passed on, so it completes only when the forward
            // completes. When nothing is sent it is succeeded at once, so the frame is still
            // released.
            proxiedSession.sendBinary(payload, callback);
        } else {
        callback.succeed();
        }
    }

    public static ProxyWebSocket createPair(String instanceId, WebRouterMetricsService metricsService) {
        // The prefixes tell the halves apart in log lines, for example ToClient:abc and
        // ToProxiedServer:abc for instance abc.
        ProxyWebSocket first = new ProxyWebSocket("ToClient:" + instanceId, metricsService);
        ProxyWebSocket second = new ProxyWebSocket("ToProxiedServer:" + instanceId, metricsService);

        first.setProxied(second);
        second.setProxied(first);
        return first;
    }

    @OnWebSocketClose
    public void onClose(int statusCode, String reason) {
        logger.info("{}::onWebSocketClose( statusCode = {}, reason = '{}')", instanceId, statusCode, reason);
        Session mySession = session;
        if (counted.compareAndSet(true, false)) {
            metricsService.decActiveWebSockets();
        }
        // The own session can still be open here when this is reached through onError.
        if (mySession != null && mySession.isOpen()) {
            mySession.close(statusCode, reason, Callback.NOOP);
        }
        Session proxiedSession = proxied.session;
        if (proxiedSession != null && proxiedSession.isOpen()) {
            proxiedSession.close(statusCode, reason, Callback.NOOP);
        }
    }

    @OnWebSocketError
    public void onError(final Throwable cause) {
        logger.error(instanceId + "::onWebSocketError: " + cause.toString());

        final String msg = (cause.getMessage() != null) ? cause.getMessage() : cause.getClass().getName();
        // Both sides are closed with the server error code and the exception message, or the class
        // name when there is no message.
        onClose(StatusCode.SERVER_ERROR, msg);
    }
}
