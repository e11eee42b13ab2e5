/*
 * Implements the router metrics on the registry inherited from BasicMetricsService. Four named
 * meters count proxied HTTP requests, WebSocket upgrades and the failures of each, and a gauge
 * publishes the number of open WebSocket halves. One lazily created instance is shared, and it is
 * started under the name WebRouter when it is created.
 */
package com.ixvovex.pro.web.router.service;

import com.ixvovex.pro.web.metrics.BasicMetricsService;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Meter;

import java.util.concurrent.atomic.AtomicInteger;

public class WebRouterMetricsServiceImpl extends BasicMetricsService implements WebRouterMetricsService {
    private static WebRouterMetricsServiceImpl INSTANCE = null;

    private final Meter websocketUpgradeRequest;
    private final Meter websocketUpgradeRequestFailed;
    private final Meter httpProxyRequest;
    private final Meter httpProxyRequestFailed;
    /**
     * Changed concurrently by the socket callbacks of both proxy halves, hence atomic.
     */
    private AtomicInteger activeWebsockets = new AtomicInteger(0);

    public void markWebsocketUpgradeRequest() {
        websocketUpgradeRequest.mark();
    }

    public void markWebsocketUpgradeRequestFailed() {
        websocketUpgradeRequestFailed.mark();
    }

    public void markHttpProxyRequest() {
        httpProxyRequest.mark();
    }

    public void markHttpProxyRequestFailed() {
        httpProxyRequestFailed.mark();
    }

    public void incActiveWebSockets() {
        activeWebsockets.incrementAndGet();
    }

    public void decActiveWebSockets() {
        activeWebsockets.decrementAndGet();
    }

    private WebRouterMetricsServiceImpl() {
        websocketUpgradeRequest = metricRegistry.meter("WebsocketUpgradeRequest");
        websocketUpgradeRequestFailed = metricRegistry.meter("WebsocketUpgradeRequestFailed");
        httpProxyRequest = metricRegistry.meter("HttpProxyRequest");
        httpProxyRequestFailed = metricRegistry.meter("HttpProxyRequestFailed");
        // The gauge holds no value of its own and reads the counter each time the registry polls
        // it.
        metricRegistry.register("ActiveWebsockets",
                new Gauge<Integer>() {
                    public Integer getValue() {
                        return activeWebsockets.get();
                    }
                });
    }

    /**
     * Synchronized so the instance is built and started exactly once, even when several callers
     * ask at the same time.
     */
    public static synchronized WebRouterMetricsService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebRouterMetricsServiceImpl();
            INSTANCE.start("WebRouter");
        }
        return INSTANCE;
    }

    @Override
    public synchronized void stop() {
        super.stop();
    }
}
