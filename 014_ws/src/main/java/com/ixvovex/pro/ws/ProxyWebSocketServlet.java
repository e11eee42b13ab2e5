/*
 * Hosts the websocket proxy in Jetty: configure builds the metrics service, the ArmiService and a
 * ProxyWebSocketCreator from the web config and installs the creator on the factory, with message
 * sizes taken from the socket buffer size. Every request first passes through service, which
 * answers the health check, adds three response headers and fills a per-thread logging context
 * with host and ticket user before handing the upgrade to Jetty. The context is cleared before and
 * after each request. destroy stops the ArmiService and the metrics service.
 */
package com.ixvovex.pro.ws;

import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.logback.appender.decorator.LoggingThreadLocalHolder;
import com.ixvovex.pro.ws.configuration.WebConfig;
import com.ixvovex.pro.ws.service.ArmiService;
import com.ixvovex.pro.ws.service.WebConfigServiceImpl;
import com.ixvovex.pro.ws.service.WsProxyMetricsService;
import com.ixvovex.pro.ws.service.WsProxyMetricsServiceImpl;

import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Optional;

import org.apache.commons.lang3.builder.RecursiveToStringStyle;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyWebSocketServlet extends JettyWebSocketServlet
{
    private static final Logger logger = LoggerFactory.getLogger(ProxyWebSocketServlet.class);
    /**
     * Created in configure and used for ticket decoding in service and for shutdown in destroy.
     */
    protected ArmiService armiHelper;
    protected WsProxyMetricsService metricsService;

    @Override
    public void init() throws ServletException
    {
        super.init();
        logger.info("Initialized.");
    }

    protected void configure(JettyWebSocketServletFactory factory)
    {
        try {
            logger.info("Configuring ProxyWebSocketServlet...");

            WebConfigServiceImpl webConfigService = new WebConfigServiceImpl();

            WebConfig webConfig = (new WebConfigServiceImpl()).readConfig();
            int socketBufferSize = webConfig.server.webSocketsProxy.socketBufferSize;

            // set the message sizes
            factory.setMaxBinaryMessageSize(socketBufferSize);
            factory.setMaxTextMessageSize(socketBufferSize);
            // The input buffer is a sixteenth of the socket buffer; e.g. 65536 gives 4096 bytes.
            factory.setInputBufferSize(socketBufferSize / 16);

            // keep track of the components
            metricsService = new WsProxyMetricsServiceImpl();
            metricsService.start();
            // The metrics service is started before the ArmiService and the creator receive it.
            armiHelper = new ArmiService(webConfig, metricsService);

            // Set the creator.
            factory.setCreator(new ProxyWebSocketCreator(webConfigService, armiHelper, metricsService));

            logger.info("Configured ProxyWebSocketServlet with {}", ToStringBuilder.reflectionToString(webConfig, new RecursiveToStringStyle()));
        }
        catch (Exception e) {
            // A failure is only logged; the factory is then left without this creator.
            logger.error("Could not create ProxyWebSocketCreator", e);
        }
    }

    @Override
    public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException
    {
        // Health checks return before any headers, logging context or upgrade handling.
        if (healthcheck(req, res)) {
            return;
        }

        try {
            HttpServletResponse httpResponse = (HttpServletResponse)res;

            httpResponse.addHeader("X-Frame-Options", "sameorigin");
            httpResponse.addHeader("X-XSS-Protection", "1; mode=block");
            httpResponse.addHeader("X-Content-Type-Options", "nosniff");

            // start logging with a clean slate for the request (just in case)
            LoggingThreadLocalHolder.reset();

            LoggingThreadLocalHolder.put("host", req.getServerName());

            // The user entry is added only when a ticket parameter is present, written as
            // username@environment from the decoded ticket.
            Optional<PROTicket> ticket = getTicketFrom(req);
            if (ticket.isPresent()) {
                LoggingThreadLocalHolder.put("user", ticket.get().user.username + '@' + ticket.get().user.environment);
            }
        } catch (Exception ex) {
            // Any exception above, including one from decoding the ticket, answers 400 with the
            // exception message and skips the upgrade; an IOException while sending that error is
            // rethrown as IllegalArgumentException.
            try {
                ((HttpServletResponse)res).sendError(HttpServletResponse.SC_BAD_REQUEST, ex.getMessage());
                logger.error("Error while setting logging context", ex);
                return;
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }


        try {
            super.service(req, res);
        } finally {
            // Clearing in finally keeps this request's host and user out of the logs of the next
            // request handled on the same thread.
            LoggingThreadLocalHolder.reset();
        }
    }

    private Optional<PROTicket> getTicketFrom(ServletRequest req) {
        String ticketParameter = req.getParameter(ProxyWebSocketCreator.PARAMETER_TICKET);
        // A missing or empty parameter yields an empty Optional, so requests without a ticket get
        // no user entry.
        if ((ticketParameter == null) || ticketParameter.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(armiHelper.decodeTicket(ticketParameter));
    }

    private boolean healthcheck(ServletRequest req, ServletResponse res) throws ServletException, IOException
    {
        HttpServletRequest httpRequest = (HttpServletRequest)req;
        HttpServletResponse httpResponse = (HttpServletResponse)res;

        // getRequestURI includes the context path and excludes the query string, so
        // "/HealthCheck.html?x=1" still matches while a path under another prefix does not.
        if ("/healthcheck.html".equalsIgnoreCase(httpRequest.getRequestURI()))
        {
            // Status 200 is set with no body written.
            httpResponse.setStatus(HttpServletResponse.SC_OK);
            return true;
        }

        return false;
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // Jetty's own teardown runs first, then the ArmiService and the metrics service are
        // stopped.
        armiHelper.shutdown();
        metricsService.stop();
    }
}
