/*
 * Operations for counting upgrade requests and failures, tracking proxied sockets and tunnel
 * counts, and starting, stopping and exposing the registry.
 */
package com.ixvovex.pro.ws.service;

import com.codahale.metrics.MetricRegistry;

import java.net.Socket;
import java.util.List;

public interface WsProxyMetricsService {
    void markWebsocketUpgradeRequest();

    void markWebsocketUpgradeRequestFailed();

    void setActiveProxiedSockets(List<Socket> activeProxiedSockets);

    void incLicenseServerTunnels();

    void incOtherTunnels();

    void stop();

    void start();

    MetricRegistry getMetricRegistry();
}
