/*
 * Static helpers that read a query parameter and the lower-cased request path from a websocket
 * upgrade request, and take the tunnel context from that path.
 */
package com.ixvovex.pro.ws.service;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jetty.ee10.websocket.server.JettyServerUpgradeRequest;

public class JettyServerUpgradeRequestUtils {

    public static final int TUNNEL_CONTEXT_INDEX = 2;

    /**
     * Returns only the first value of a repeated parameter; a missing or empty list throws
     * IllegalArgumentException.
     */
    public static String getParameter(JettyServerUpgradeRequest req, String parameterName) {
        List<String> parameters = req.getParameterMap().get(parameterName);
        if (parameters != null && !parameters.isEmpty()) {
            return parameters.get(0);
        }
        throw new IllegalArgumentException("Could not find required parameter " + parameterName);
    }

    public static String getTunnelContextFrom(JettyServerUpgradeRequest req) {
        String requestPath = getRequestPath(req);
        String tunnelContext = "";
        // Splitting "/ws-proxy/abc/x" on "/" gives ["", "ws-proxy", "abc", "x"], so index 2 is
        // "abc"; a path such as "/ws-proxy" has too few segments and ends in the exception below.
        if (requestPath.split("/").length > TUNNEL_CONTEXT_INDEX) {
            tunnelContext = requestPath.split("/")[TUNNEL_CONTEXT_INDEX];
        }
        if (StringUtils.isBlank(tunnelContext)) {
            throw new IllegalArgumentException("could not get tunnel context for request: " + requestPath);
        }
        return tunnelContext;
    }

    public static String getRequestPath(JettyServerUpgradeRequest req) {
        return req.getRequestPath().toLowerCase();
    }
}
