/*
 * Declares the router's metrics: meters for proxied HTTP and WebSocket requests and their
 * failures, an active-socket counter, stopping and the registry.
 */
package com.ixvovex.pro.web.router.service;

import com.codahale.metrics.MetricRegistry;

public interface WebRouterMetricsService {

    void markWebsocketUpgradeRequest();

    void markWebsocketUpgradeRequestFailed();

    void markHttpProxyRequest();

    void markHttpProxyRequestFailed();

    void incActiveWebSockets();

    void decActiveWebSockets();

    void stop();

    MetricRegistry getMetricRegistry();
}
