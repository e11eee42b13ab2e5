/*
 * Builds the single embedded Jetty server from a JettyConfig and keeps it in a static field so
 * that stop can find it. start creates a plain HTTP connector, a TLS connector, both, or neither,
 * depending on which ports are set. Both connectors share one base HttpConfiguration. stop shuts
 * the server down and clears the field. Both methods are synchronized on the class, so a start and
 * a stop never overlap.
 */
package com.ixvovex.pro.web.jetty;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * Runs the one embedded Jetty server of this process. start returns once the server listens; its
 * threads keep the process alive until stop.
 */
public final class JettyStarter {
    /**
     * Assigned only after a successful start. It is null before the first start and again after
     * stop.
     */
    private static Server server;

    private JettyStarter() {
    }

    /**
     * A second start without a stop overwrites this field with the new server, and the earlier one
     * keeps running.
     */
    public static synchronized void start(JettyConfig config, Handler handler) throws Exception {
        Server newServer = new Server();
        HttpConfiguration httpConfig = new HttpConfiguration();
        // When no size is given, Jetty's default output buffer size applies.
        if (config.getOutputBufferSize() != null) {
            httpConfig.setOutputBufferSize(config.getOutputBufferSize());
        }
        if (config.getHttpPort() != null) {
            ServerConnector connector = new ServerConnector(newServer, new HttpConnectionFactory(httpConfig));
            connector.setPort(config.getHttpPort());
            newServer.addConnector(connector);
        }
        if (config.getHttpsPort() != null) {
            SslContextFactory.Server sslContextFactory = new SslContextFactory.Server();
            sslContextFactory.setKeyStoreType("PKCS12");
            sslContextFactory.setKeyStorePath(config.getKeyStoreFile());
            sslContextFactory.setKeyStorePassword(config.getKeyStorePassword());
            // The https configuration is copied from the plain one, so it inherits the buffer
            // size. The customizer marks requests on this connector as secure. The secure port is
            // the one Jetty uses when it redirects to a confidential scheme.
            HttpConfiguration httpsConfig = new HttpConfiguration(httpConfig);
            httpsConfig.setSecurePort(config.getHttpsPort());
            httpsConfig.addCustomizer(new SecureRequestCustomizer());
            ServerConnector connector = new ServerConnector(newServer, sslContextFactory, new HttpConnectionFactory(httpsConfig));
            connector.setPort(config.getHttpsPort());
            newServer.addConnector(connector);
        }
        newServer.setHandler(handler);
        // If starting fails, the exception propagates before the assignment below, so the field
        // keeps its previous value.
        newServer.start();
        server = newServer;
    }

    public static synchronized void stop() throws Exception {
        // Calling stop with nothing running does nothing.
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
