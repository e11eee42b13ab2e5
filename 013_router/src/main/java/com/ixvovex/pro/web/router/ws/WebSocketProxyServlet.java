/*
 * Serves proxied WebSocket upgrades. While configuring its factory it reads the buffer size from
 * the config and applies it as the maximum text and binary message size. It then installs a
 * WebSocketProxyCreator built on the shared target and metrics services. On destroy it stops the
 * creator's client and then the metrics service.
 */
package com.ixvovex.pro.web.router.ws;

import com.ixvovex.pro.web.router.service.ProxyTargetService;
import com.ixvovex.pro.web.router.service.WebConfigService;
import com.ixvovex.pro.web.router.service.WebRouterMetricsService;
import com.ixvovex.pro.web.router.service.WebRouterMetricsServiceImpl;

import jakarta.servlet.ServletException;

import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketProxyServlet extends JettyWebSocketServlet {
    private static final Logger logger = LoggerFactory.getLogger(WebSocketProxyServlet.class);
    private WebSocketProxyCreator creator;
    private WebRouterMetricsService webRouterMetricsService;

    @Override
    public void init() throws ServletException {
        super.init();
        logger.info("Initialized.");
    }

    @Override
    protected void configure(JettyWebSocketServletFactory factory) {
        try {
            logger.info("Configuring WebSocketProxyServlet...");
            int socketBufferSize = new WebConfigService().readConfig().server.webSocketsProxy.socketBufferSize;

            factory.setMaxBinaryMessageSize(socketBufferSize);
            factory.setMaxTextMessageSize(socketBufferSize);
            // The input buffer is a sixteenth of the configured size by integer division, for
            // example 65536 gives 4096.
            factory.setInputBufferSize(socketBufferSize / 16);
            webRouterMetricsService = WebRouterMetricsServiceImpl.getInstance();
            creator = new WebSocketProxyCreator(socketBufferSize, ProxyTargetService.getInstance(), webRouterMetricsService);

            factory.setCreator(creator);

            logger.info("Configured WebSocketProxyServlet with socketBufferSize={}", socketBufferSize);
        } catch (Exception e) {
            logger.error("Could not read config: " + e.toString());
            // Any failure, including a missing config file or backend URI, is rethrown, so it
            // escapes configure instead of leaving the factory without a creator.
            throw new IllegalStateException("Could not read config", e);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // A failure to stop the client is only logged, so the metrics are still stopped.
            creator.stop();
        } catch (Exception e) {
            logger.error("Could not stop: " + e.toString());
        }
        // The shared target service is shut down once, by HttpProxyServlet.
        webRouterMetricsService.stop();
    }
}
