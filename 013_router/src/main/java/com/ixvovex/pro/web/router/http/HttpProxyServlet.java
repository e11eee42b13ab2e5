/*
 * Proxies HTTP requests asynchronously through Jetty to the target that ProxyTargetService
 * computes, and counts requests and failures in the metrics service. When rewriteTarget fails, it
 * either stores a status in the errorCode request attribute and returns null, or proxies to the
 * error page and passes the message on as a Warning header. handleError later reads that attribute
 * to choose a redirect: login for 401, launch for 410, and the error page for anything else, with
 * 503 as the default. init must run before any request, because it sets the metrics service that
 * rewriteTarget and onError use.
 */
package com.ixvovex.pro.web.router.http;

import com.ixvovex.pro.web.router.service.ErrorHttpHelper;
import com.ixvovex.pro.web.router.service.ProxyTargetService;
import com.ixvovex.pro.web.router.service.WebRouterMetricsService;
import com.ixvovex.pro.web.router.service.WebRouterMetricsServiceImpl;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Enumeration;

import org.eclipse.jetty.client.Request;
import org.eclipse.jetty.client.Response;
import org.eclipse.jetty.ee10.proxy.AsyncProxyServlet;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpProxyServlet extends AsyncProxyServlet {

    private static final Logger logger = LoggerFactory.getLogger(HttpProxyServlet.class);

    /**
     * Request attribute holding an HttpStatus.Code. rewriteTarget and onProxyResponseFailure write
     * it and handleError reads it; a value of any other type is ignored.
     */
    public final static String ERROR_CODE_ATTRIBUTE = "errorCode";

    private WebRouterMetricsService metricsService;

    @Override
    public void init() throws ServletException {
        super.init();
        metricsService = WebRouterMetricsServiceImpl.getInstance();
        logger.info("Initialized.");
        // Called after super.init, so this value is the timeout left in effect.
        setTimeout(0);
    }

    /**
     * Returning null makes Jetty skip the upstream exchange and call onProxyRewriteFailed, which
     * uses the stored code. On that path the failure is counted by handleError, not here.
     */
    @Override
    protected String rewriteTarget(HttpServletRequest request) {
        try {
            metricsService.markHttpProxyRequest();
            return ProxyTargetService.getInstance().rewriteTarget(request);
        } catch (HttpErrorResponse e) {
            request.setAttribute(ERROR_CODE_ATTRIBUTE, e.getCode());
            return null;
        } catch (Exception e) {
            // Any other failure is counted here, and the request is proxied to the error page
            // instead. The errorMsg attribute reaches that page as a Warning header through
            // addProxyHeaders.
            onError(request);
            String errorPage = ErrorHttpHelper.getErrorPageInternal(request);
            logger.error("Could not proxy request for " + ErrorHttpHelper.getFullRequestUrl(request) + ", now showing error page '" + errorPage + "': " + e.toString());
            request.setAttribute("errorMsg", e.getMessage());
            return errorPage;
        }
    }

    private void logAllHeaders(HttpServletRequest request) {
        StringBuilder sb = new StringBuilder();
        Enumeration<String> headerNames = request.getHeaderNames();
        while(headerNames.hasMoreElements()) {
            String headerName = headerNames.nextElement();
            // Credentials are not written to the log
            String headerValue = "cookie".equalsIgnoreCase(headerName) || "authorization".equalsIgnoreCase(headerName)
                    ? "***" : request.getHeader(headerName);
            sb.append(headerName).append(" = ").append(headerValue).append("; ");
        }
        logger.error("Headers dump: {}", sb);
    }

    @Override
    protected void addProxyHeaders(HttpServletRequest clientRequest, Request proxyRequest) {
        super.addProxyHeaders(clientRequest, proxyRequest);

        // Only the generic failure branch of rewriteTarget sets this, so normally proxied requests
        // carry no extra Warning header.
        Object errorMsg = clientRequest.getAttribute("errorMsg");
        if (errorMsg != null) {
            proxyRequest.headers(headers -> headers.put(HttpHeader.WARNING, errorMsg.toString()));
        }
    }

    @Override
    public void destroy() {
        // Jetty's own teardown runs first, then the shared target service and the metrics are
        // stopped; metricsService must already have been set by init.
        super.destroy();
        ProxyTargetService.getInstance().shutdown();
        metricsService.stop();
    }

    @Override
    protected void onProxyResponseFailure(HttpServletRequest request, HttpServletResponse response, Response serverResponse, Throwable failure) {
        // Logs the upstream URI when a server response exists, and the client's request URI
        // otherwise.
        logger.error((serverResponse != null ? serverResponse.getRequest().getURI() : request.getRequestURI()) + " proxying failed: " + failure.toString());
        if (serverResponse != null) {
            logger.error("serverResponse.getVersion=" + serverResponse.getVersion());
            logger.error("serverResponse.getStatus=" + serverResponse.getStatus());
            logger.error("serverResponse.getReason=" + serverResponse.getReason());
            logger.error("serverResponse.getHeaders=" + serverResponse.getHeaders().toString());
        }
        else {
            logger.error("serverResponse: not available");
        }

        // A connection failure maps to 410, which handleError turns into a redirect to the launch
        // page. Any other failure keeps the code already in the attribute, or falls back to 503.
        if (failure instanceof ConnectException) {
            // Backend not reachable: send the user to relaunch the application
            request.setAttribute(ERROR_CODE_ATTRIBUTE, HttpStatus.Code.GONE);
        }

        // resetBuffer throws IllegalStateException on a committed response, so the partial body is
        // discarded only while that is still allowed.
        if (!response.isCommitted())
            response.resetBuffer();

        handleError(request, response);

        // The async proxy started an async context; completing it here ends the client exchange
        // after the redirect is written.
        if (request.isAsyncStarted())
            request.getAsyncContext().complete();
    }

    @Override
    protected void onProxyRewriteFailed(HttpServletRequest request, HttpServletResponse response) {
        handleError(request, response);
    }

    private void handleError(HttpServletRequest request, HttpServletResponse response) {
        onError(request);

        // With no attribute or a non-Code value, the code stays 503 and the client goes to the
        // error page. UNAUTHORIZED set by rewriteTarget gives the login redirect with its referer
        // cookie.
        HttpStatus.Code code = HttpStatus.Code.SERVICE_UNAVAILABLE;
        Object requestErrorCode = request.getAttribute(ERROR_CODE_ATTRIBUTE);
        if (requestErrorCode != null && requestErrorCode instanceof HttpStatus.Code)
            code = (HttpStatus.Code) requestErrorCode;

        logger.error("Error code is {}", code);

        try {
            switch (code) {
                case UNAUTHORIZED:
                    ErrorHttpHelper.redirectToLogin(request, response);
                    break;
                case GONE:
                    ErrorHttpHelper.redirectToLaunch(request, response);
                    break;
                default:
                    ErrorHttpHelper.redirectToErrorPage(request, response);
                    break;
            }
        } catch (IOException e) {
            // The IOException from the redirect is rethrown unchecked, because the Jetty callbacks
            // that call handleError do not declare it.
            throw new IllegalStateException("Could not handle HTTP status " + code, e);
        }
    }

    /**
     * Shared by both failure paths: it counts the failure, notifies the target service and logs
     * the headers with cookie and authorization masked.
     */
    private void onError(HttpServletRequest request) {
        metricsService.markHttpProxyRequestFailed();
        ProxyTargetService.getInstance().onError(request);
        logAllHeaders(request);
    }
}
