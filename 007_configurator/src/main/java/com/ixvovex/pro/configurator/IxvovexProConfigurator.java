/*
 * Boots the configurator web application on an embedded Jetty server and shuts it down when the
 * JVM exits. start reads ConfiguratorConfig and turns its HTTP and HTTPS ports into connector
 * settings on a JettyConfig. It then builds a servlet context around the Spring web context from
 * SpringConfig and passes both to JettyStarter. The context sends every request to a Spring
 * DispatcherServlet, names and hardens the session cookie, serves static resources from the
 * classpath folder webapp, and forbids TRACE requests. Any failure during start is logged and ends
 * the process, while stop delegates to JettyStarter and only logs failures.
 */
package com.ixvovex.pro.configurator;

import com.ixvovex.pro.common.HostUtils;
import com.ixvovex.pro.configurator.config.ConfiguratorConfig;
import com.ixvovex.pro.configurator.spring.SpringConfig;
import com.ixvovex.pro.web.jetty.JettyConfig;
import com.ixvovex.pro.web.jetty.JettyStarter;

import jakarta.servlet.MultipartConfigElement;
import jakarta.servlet.SessionCookieConfig;

import java.io.IOException;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.ee10.servlet.security.ConstraintMapping;
import org.eclipse.jetty.ee10.servlet.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.Constraint;
import org.eclipse.jetty.server.Handler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Initial launcher for Configurator
 */
public class IxvovexProConfigurator {
    private static final Logger LOG = LoggerFactory.getLogger(IxvovexProConfigurator.class);

    /**
     * The server starts before the shutdown hook is registered, so if start fails, System.exit
     * runs with no hook and stop is not called on a server that never came up.
     */
    public static void main(String[] args) {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(IxvovexProConfigurator::stop));
    }

    public static void start() {
        try {
            // Read configurator information from properties file: which port to listen to...
            ConfiguratorConfig configuratorConfig = new ConfiguratorConfig();
            LOG.info("Starting Configurator with configuration {}", configuratorConfig);
            // Setup Jetty server to serve the Configurator web application with port specified in the properties file
            JettyConfig jettyConfig = new JettyConfig();
            // Either port may be null, but ConfiguratorConfig rejects a file that sets neither, so
            // at least one connector is always configured below.
            boolean httpPortAvailable = configuratorConfig.getHttpPort() != null;
            boolean httpsPortAvailable = configuratorConfig.getHttpsPort() != null;
            if (httpPortAvailable)
                setupNormalConnector(configuratorConfig, jettyConfig);
            if (httpsPortAvailable)
                setupSSLConnector(configuratorConfig, jettyConfig);
            // Both connectors must already be set on jettyConfig at this point, because
            // JettyStarter.start receives the finished config together with the handler.
            Handler handler = getServletContextHandler(SpringConfig.getContext());
            JettyStarter.start(jettyConfig, handler);
            LOG.info("Started Configurator");
            if (httpPortAvailable)
                LOG.info("Configurator is available at http://{}:{}", HostUtils.getThisHostName(), configuratorConfig.getHttpPort());
            if (httpsPortAvailable)
                LOG.info("Configurator is available at https://{}:{}", HostUtils.getThisHostName(), configuratorConfig.getHttpsPort());
        } catch (Exception e) {
            LOG.error("Could not start Configurator", e);
            System.exit(-1);
        }
    }

    private static void setupNormalConnector(ConfiguratorConfig configuratorConfig, JettyConfig jettyConfig) {
        // Unboxes the Integer; start calls this only after checking that the HTTP port is
        // non-null.
        int listenPort = configuratorConfig.getHttpPort();
        LOG.info("HTTP port was specified, using value '{}'", listenPort);
        // 256 * 1024 gives an output buffer of 262144 bytes; the HTTPS connector sets the same
        // size.
        jettyConfig.withHttpPort(listenPort).withOutputBufferSize(256 * 1024);
    }

    private static void setupSSLConnector(ConfiguratorConfig configuratorConfig, JettyConfig jettyConfig) {
        int sslPort = configuratorConfig.getHttpsPort();
        LOG.info("using port '{}' for ssl connections", sslPort);
        // The keystore password may be null or empty here, because ConfiguratorConfig requires
        // only the keystore file when HTTPS is enabled.
        jettyConfig.withHttpsPort(sslPort).withOutputBufferSize(256 * 1024)
                .withKeyStoreFile(configuratorConfig.getKeyStoreFile())
                .withKeyStorePassword(configuratorConfig.getKeyStorePassword());
    }

    /**
     * Two mappings on the path "/" work together: the first forbids TRACE, and the second allows
     * every method except TRACE, so all other requests still pass the security handler.
     */
    private static void disableTraceMethodForHandler(final ServletContextHandler servletContextHandler) {
        ConstraintSecurityHandler constraintSecurityHandler = new ConstraintSecurityHandler();

        ConstraintMapping disableTraceMapping = new ConstraintMapping();
        disableTraceMapping.setConstraint(Constraint.FORBIDDEN);
        disableTraceMapping.setPathSpec("/");
        disableTraceMapping.setMethod("TRACE");
        constraintSecurityHandler.addConstraintMapping(disableTraceMapping);

        ConstraintMapping enableEverythingButTraceMapping = new ConstraintMapping();
        enableEverythingButTraceMapping.setConstraint(Constraint.ALLOWED);
        enableEverythingButTraceMapping.setMethodOmissions(new String[]{"TRACE"});
        enableEverythingButTraceMapping.setPathSpec("/");
        constraintSecurityHandler.addConstraintMapping(enableEverythingButTraceMapping);

        servletContextHandler.setSecurityHandler(constraintSecurityHandler);
    }

    private static ServletContextHandler getServletContextHandler(WebApplicationContext context) throws IOException {
        // SESSIONS makes the handler create a session handler, which the session cookie
        // configuration fetched next depends on.
        ServletContextHandler contextHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        SessionCookieConfig scf = contextHandler.getServletContext().getSessionCookieConfig();
        scf.setName("PRO_CONFIGURATOR_SESSION");
        scf.setHttpOnly(true);

        //disables session tracking for non-cookie based session tracking. That is ;JSESSIONID= tracking
        contextHandler.setInitParameter("org.eclipse.jetty.session.SessionIdPathParameterName", "none");

        DispatcherServlet servlet = new DispatcherServlet(context);
        // A request with no matching Spring handler raises an exception instead of getting the
        // servlet's plain 404 response.
        servlet.setThrowExceptionIfNoHandlerFound(true);

        ServletHolder servletHolder = new ServletHolder(servlet);
        // An empty location makes uploaded parts use the container's default temporary location;
        // registering a multipart config is what lets the servlet accept multipart requests.
        servletHolder.getRegistration().setMultipartConfig(new MultipartConfigElement(""));
        contextHandler.addServlet(servletHolder, "/");
        contextHandler.addEventListener(new ContextLoaderListener(context));
        // getURI can throw IOException, which is why this method declares it; in start, that
        // exception leads to a logged error and an exit.
        contextHandler.setBaseResourceAsString(new ClassPathResource("webapp").getURI().toString());
        // Spring reads this context parameter and turns on HTML escaping by default in its form
        // and message tags.
        contextHandler.setInitParameter("defaultHtmlEscape", "true");
        disableTraceMethodForHandler(contextHandler);
        return contextHandler;
    }

    /**
     * Failures are only logged, because this runs from the shutdown hook while the JVM is already
     * exiting.
     */
    private static void stop() {
        try {
            LOG.info("Stopping Configurator");
            JettyStarter.stop();
            LOG.info("Stopped Configurator");
        } catch (Exception e) {
            LOG.error("Error while stopping Configurator", e);
        }
    }

    /**
     * Overload that takes arguments and ignores them, delegating to the no-argument start.
     */
    public static void start(final String[] args) {
        start();
    }

    public static void stop(final String[] args) {
        stop();
    }
}
