/*
 * Records websocket proxy metrics in the registry inherited from BasicMetricsService: two meters
 * for upgrade requests and failures, and three gauges computed when read. The tunnel counters only
 * grow; nothing here decrements them.
 */
package com.ixvovex.pro.ws.service;

import com.ixvovex.pro.web.metrics.BasicMetricsService;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Meter;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WsProxyMetricsServiceImpl extends BasicMetricsService implements WsProxyMetricsService {
    private final Meter websocketUpgradeRequest;
    private final Meter websocketUpgradeRequestFailed;
    /**
     * Shared with the caller that passes it in; until it is set, the gauge reports 0.
     */
    private List<Socket> activeProxiedSockets = null;
    private AtomicInteger licenseServerTunnels = new AtomicInteger();
    private AtomicInteger otherTunnels = new AtomicInteger();

    @Override
    public void markWebsocketUpgradeRequest() {
        websocketUpgradeRequest.mark();
    }

    @Override
    public void markWebsocketUpgradeRequestFailed() {
        websocketUpgradeRequestFailed.mark();
    }

    @Override
    public void setActiveProxiedSockets(List<Socket> activeProxiedSockets) {
        this.activeProxiedSockets = activeProxiedSockets;
    }

    @Override
    public void incLicenseServerTunnels() {
        licenseServerTunnels.incrementAndGet();
    }

    @Override
    public void incOtherTunnels() {
        otherTunnels.incrementAndGet();
    }

    public WsProxyMetricsServiceImpl() {
        websocketUpgradeRequest = metricRegistry.meter("WebsocketUpgradeRequest");
        websocketUpgradeRequestFailed = metricRegistry.meter("WebsocketUpgradeRequestFailed");
        // Each read of this gauge removes closed sockets from the caller's list before counting,
        // so the list must support removeIf; with socket A open and socket B closed, it drops B
        // and reports 1.
        metricRegistry.register("ActiveProxiedSockets", (Gauge<Object>) () -> {
            if (activeProxiedSockets != null) {
                activeProxiedSockets.removeIf(Socket::isClosed);
                return activeProxiedSockets.size();
            }
            return 0;
        });

        metricRegistry.register("LicenseServerTunnels", (Gauge<Object>) () -> licenseServerTunnels.get());
        metricRegistry.register("OtherTunnels", (Gauge<Object>) () -> otherTunnels.get());
    }

    @Override
    public void start() {
        // Delegates to the inherited start with the name "WSProxy".
        start("WSProxy");
    }
}
