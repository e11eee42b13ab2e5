/*
 * Handles each request that reaches it in one of three ways. The health check gets an immediate
 * 200. The exact legacy apps paths are redirected to /applications/. Any other request has its
 * caller's ticket resolved through ProxyTargetService before it is passed down the chain. The host
 * and the user@environment string go into LoggingThreadLocalHolder so that later log lines carry
 * them, and the holder is reset on entry and in finally. A failing ticket lookup ends in a login
 * redirect, and any other exception ends in a 403.
 */
package com.ixvovex.pro.web.router.filter;

import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.logback.appender.decorator.LoggingThreadLocalHolder;
import com.ixvovex.pro.web.router.service.ErrorHttpHelper;
import com.ixvovex.pro.web.router.service.ProxyTargetService;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.FilterConfig;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class extract the user-logging-info from the security context and make those available
 * in the logger used further down the line.
 */
public class LoggingContextFilter implements Filter {

    private static final Logger logger = LoggerFactory.getLogger(LoggingContextFilter.class);

    /**
     * Matched exactly against the lowercased URI, so "/Apps/Index.html" matches, but "/apps" and
     * "/apps/index.htm" do not.
     */
    private static final List<String> OLD_PORTAL_APPS_CONTEXTS = Arrays.asList(
            "/apps/index",
            "/apps/index.html",
            "/apps/"
    );

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        HttpServletResponse httpResponse = (HttpServletResponse) response;

        // Lowercased so the path checks below ignore case; the log line below shows the original URI instead.
        String requestURI = httpRequest.getRequestURI().toLowerCase();

        // Answered before any ticket lookup or logging context is set up, with status 200 and no
        // body, and the chain is not called.
        if("/healthcheck.html".equals(requestURI)) {
            httpResponse.setStatus(HttpServletResponse.SC_OK);
            return;
        }

        if (OLD_PORTAL_APPS_CONTEXTS.contains(requestURI)) {
            handleOldAppsLinkRedirect(httpRequest, httpResponse);
            return;
        }

        try {
            // Reset runs before the puts and again in finally, so whatever an earlier request on
            // the same thread left is not seen here, and this request's values are not seen after
            // it.
            LoggingThreadLocalHolder.reset();
            LoggingThreadLocalHolder.put("host", request.getServerName());
            PROTicket proTicket;
            try {
                proTicket = ProxyTargetService.getInstance().getProTicket(httpRequest);
            } catch (Exception e) {
                // Only the message is logged, not the stack trace. The method, the original-case
                // URI and the headers follow so the failed lookup can be traced.
                logger.error("Could not get ticket: {}", e.getMessage());
                logger.error("Request: {} {}", httpRequest.getMethod(), httpRequest.getRequestURI());
                StringBuilder sb = new StringBuilder();
                Enumeration<String> headerNames = httpRequest.getHeaderNames();
                while(headerNames.hasMoreElements()) {
                    String headerName = headerNames.nextElement();
                    // Credentials are not written to the log
                    String headerValue = "cookie".equalsIgnoreCase(headerName) || "authorization".equalsIgnoreCase(headerName)
                            ? "***" : httpRequest.getHeader(headerName);
                    sb.append(headerName).append(" = ").append(headerValue).append("; ");
                }
                logger.error("Headers: {}", sb);
                // Without a valid ticket the user is sent back to the login page.
                ErrorHttpHelper.redirectToLogin(httpRequest, httpResponse);
                // Returning here still runs the finally block, so the holder is reset on the login
                // path too.
                return;
            }

            // Added only once the ticket is known; username "u1" with environment "test" gives
            // "u1@test".
            LoggingThreadLocalHolder.put("user", proTicket.user.username + "@" + proTicket.user.environment);

            chain.doFilter(request, response);
        } catch (Exception e) {
            String fullUrl = ErrorHttpHelper.getFullRequestUrl(httpRequest);
            logger.error("Could not proxy request for '" + fullUrl + "'", e);
            httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        }finally {
            LoggingThreadLocalHolder.reset();
        }
    }

    @Override
    public void destroy() {
    }

    private void handleOldAppsLinkRedirect(HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws IOException {
        String newLocation = "/applications/";

        if (ErrorHttpHelper.isForwardedFromHttps(httpRequest)) {
            String url = httpRequest.getRequestURL().toString();

            try {
                URIBuilder builder = new URIBuilder(url);
                builder.setScheme("https");
                builder.setPath(newLocation);

                newLocation = builder.toString();
            } catch (URISyntaxException e) {
                // Rethrown unchecked; doFilter calls this method outside its try block, so the
                // exception reaches the container.
                throw new IllegalStateException("Could not parse " + url, e);
            }
        }

        httpResponse.sendRedirect(newLocation);
    }
}
