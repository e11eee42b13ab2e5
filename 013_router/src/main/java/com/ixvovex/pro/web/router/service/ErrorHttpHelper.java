/*
 * Builds absolute URLs for the login, launch and error pages from the request's host, honouring
 * X-Forwarded-Proto and X-Forwarded-Port set by an SSL-terminating proxy, and redirects to them.
 * The login redirect, and a launch redirect with an app name and version, also set a ten-minute
 * cookie holding the full original URL.
 */
package com.ixvovex.pro.web.router.service;

import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorHttpHelper {

    private static final Logger logger = LoggerFactory.getLogger(ErrorHttpHelper.class);

    private static final String ERROR_PAGE = "/webui/error.html";
    private static final String LOGIN_PAGE = "/sso/login.html";
    private static final String APPS_PAGE = "/applications/";
    private static final String APP_LAUNCH_PAGE = "/launch/";
    private static final String COOKIE_NAME_REFERER = "com.ixvovex.pro.referer";

    public static String getErrorPageExternal(HttpServletRequest request) {
        return getPageExternal(request, ERROR_PAGE);
    }

    private static String getPageExternal(HttpServletRequest request, String page) {
        return getScheme(request) + "://" + request.getServerName() + getPortString(request) + page;
    }

    // If we behind a proxy that does the SSL termination and forwards to us over HTTP, we do NOT want to risk
    // port 80, which we might be listening to, to be used in the URL.
    private static String getPortString(HttpServletRequest request) {
        // X-Forwarded-Port takes precedence over the local port. Ports 80 and 443 are dropped
        // whatever the scheme, so http on 443 also gets no port.
        int port = Optional.ofNullable(request.getHeader("X-Forwarded-Port")).map(Integer::parseInt).orElse(request.getServerPort());
        if (port == 80 || port == 443)
            return "";
        return ":" + port;
    }

    // If we behind a proxy that does the SSL termination and forwards to us over HTTP, we do NOT want to risk
    // using HTTP.
    public static String getScheme(HttpServletRequest request) {
        String original = request.getScheme();
        if (isForwardedFromHttps(request))
            return "https";
        return original;
    }

    public static String getErrorPageInternal(HttpServletRequest request) {
        // Any profile other than LINUX, including the default WINDOWS, gets the external URL;
        // LINUX gets a fixed localhost:8080 address.
        String profile = System.getProperty("com.ixvovex.pro.Profile", "WINDOWS");
        logger.debug("Profile is {}", profile);
        if (!profile.equalsIgnoreCase("LINUX")) {
            return getErrorPageExternal(request);
        }
        return "http://localhost:8080" + ERROR_PAGE;
    }

    public static String getFullRequestUrl(HttpServletRequest request) {
        String originalUrl = getPageExternal(request, "");
        String context = request.getRequestURI();
        String query = request.getQueryString();
        // URI /a/b with query x=1 gives the origin followed by "/a/b?x=1", and a null query adds
        // nothing.
        return originalUrl + (context != null ? context : "") + (query != null ? "?" + query : "");
    }

    public static boolean isForwardedFromHttps(HttpServletRequest request) {
        // A missing header counts as http, and the comparison ignores case.
        return Optional.ofNullable(request.getHeader("X-Forwarded-Proto")).orElse("http").equalsIgnoreCase("https");
    }

    public static void redirectToLogin(HttpServletRequest request, HttpServletResponse response) throws IOException {
        setRefererCookie(request, response);
        redirect(response, getPageExternal(request, LOGIN_PAGE));
    }

    private static void setRefererCookie(HttpServletRequest request, HttpServletResponse response) {
        Cookie cookie = new Cookie(COOKIE_NAME_REFERER, getFullRequestUrl(request));
        cookie.setPath("/");
        // The cookie lives 600 seconds, and path / sends it with every page, the login page
        // included.
        cookie.setMaxAge(600);
        response.addCookie(cookie);
    }

    public static void redirectToLaunch(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String newLocation = APPS_PAGE;

        // "/apps/foo/2.1/x" splits into "", "apps", "foo", "2.1", "x" and gives /launch/foo/2.1
        // plus a referer cookie. "/apps/foo" has only three parts and goes to /applications/
        // without a cookie.
        String[] path = request.getRequestURI().split("/");
        if (path.length > 3) {
            String appName = path[2];
            String appVersion = path[3];

            newLocation = APP_LAUNCH_PAGE + appName + "/" + appVersion;
            setRefererCookie(request, response);
        }

        logger.debug("Redirecting to {}", newLocation);
        redirect(response, getPageExternal(request, newLocation));
    }


    public static void redirectToErrorPage(HttpServletRequest request, HttpServletResponse response) throws IOException {
        redirect(response, getErrorPageExternal(request));
    }

    private static void redirect(HttpServletResponse response, String newLocation) throws IOException {
        logger.info("Redirecting to {}", newLocation);
        response.sendRedirect(newLocation);
    }


}
