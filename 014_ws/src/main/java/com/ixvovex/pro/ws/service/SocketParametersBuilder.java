/*
 * Turns a websocket upgrade request into the host, port and type of the socket the proxy should
 * open. buildFrom reads the config file on every call and picks a route by path prefix. The
 * backend route comes from the configured internal URI, while the license and tunnel routes decode
 * the request's ticket and ask the configuration service over ARMI. Handled failures become a
 * RequestValidationException carrying an HTTP status, so callers deal with one exception type.
 */
package com.ixvovex.pro.ws.service;

import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.configuration.IConfigurationService;
import com.ixvovex.pro.ws.configuration.SocketParameters;
import com.ixvovex.pro.ws.configuration.WebConfig;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import org.eclipse.jetty.ee10.websocket.server.JettyServerUpgradeRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketParametersBuilder {
    private static final Logger logger = LoggerFactory.getLogger(SocketParametersBuilder.class);
    /**
     * Prefixes are compared against the lower-cased request path, so they must stay lower case.
     */
    public static final String WS_PROXY_BACKEND = "/ws-proxy/backend";
    public static final String WS_PROXY_LICENSE_SERVER = "/ws-proxy/license";
    private final WebConfigService webConfigService;
    private final ArmiService armiService;

    public SocketParametersBuilder(WebConfigService webConfigService, ArmiService armiService) {
        this.webConfigService = webConfigService;
        this.armiService = armiService;
    }

    /**
     * get raw socket parameters for license server
     *
     * @return An SocketParameters instance.
     */
    SocketParameters createLicenseServerSocketParameters(JettyServerUpgradeRequest req) throws RequestValidationException {
        PROTicket ticket = getTicketFrom(req);
        IConfigurationService configSvc = getConfigurationService();
        // The profile text is parsed by hand: for "srv:2700,more" the last colon sits before the
        // port and the first comma ends it, giving host "srv" and port 2700. A profile without a
        // comma or colon, or with a non-numeric port, throws an unchecked exception instead of
        // RequestValidationException.
        String profile = getArmiResult(() -> configSvc.GetClientProfile(ticket));
        int portIndex = profile.lastIndexOf(":");
        String host = profile.substring(0, portIndex);
        int port = Integer.parseInt(profile.substring(portIndex + 1, profile.indexOf(",")));
        return new SocketParameters(host, port, SocketParameters.Type.LICENSE);
    }

    /**
     * get raw socket parameters for the backend, taken from the configured internal URI
     *
     * @return An SocketParameters instance.
     */
    SocketParameters createBackendServerSocketParameters(WebConfig webConfig) {
        String internalUri = webConfig.server.internalURI;
        int portIndex = internalUri.lastIndexOf(":");
        // Host is the text from index 6 up to the last colon and port is everything after it, so
        // the URI must begin with a six-character prefix; for a value ending in ":4711" the port
        // is 4711.
        String host = internalUri.substring(6, portIndex);
        int port = Integer.parseInt(internalUri.substring(portIndex + 1));
        return new SocketParameters(host, port, SocketParameters.Type.BACKEND);
    }

    /**
     * get raw socket parameters for tunnel
     *
     * @return An SocketParameters instance.
     */
    SocketParameters createTunnelSocketParameters(JettyServerUpgradeRequest req) throws RequestValidationException {
        // The context comes from the lower-cased path. The ticket is decoded before the
        // configuration service is fetched, so a missing ticket fails with 400 without contacting
        // the backend.
        String tunnelContext = JettyServerUpgradeRequestUtils.getTunnelContextFrom(req);
        PROTicket ticket = getTicketFrom(req);
        IConfigurationService configSvc = getConfigurationService();
        String destination = getArmiResult(() -> configSvc.getTunnelDestination(ticket, tunnelContext));

        String[] destParts = destination.split(":");
        // Exactly one colon is accepted: "db1:5432" yields host "db1" and port 5432, while a value
        // with no colon or several colons answers 500.
        if (destParts.length != 2) {
            throw new RequestValidationException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "received an invalid destination format");
        }

        String host = destParts[0];
        String port = destParts[1];
        int portNumber;
        try {
            portNumber = Integer.parseInt(port);
        } catch (Exception ex) {
            throw new RequestValidationException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "received an invalid portnumber", ex);
        }

        return new SocketParameters(host, portNumber, SocketParameters.Type.TUNNEL);
    }

    /**
     * Runs one remote call and maps its failures to HTTP codes; UserException codes not listed
     * become 500 with the remote message.
     */
    private <T> T getArmiResult(SocketParametersBuilder.ArmiSupplier<T> supplier) throws RequestValidationException {
        try {
            return supplier.get();
        } catch (UserException ex) {
            switch (ex.getErrorCode()) {
                case 200: // invalid ticket
                    throw new RequestValidationException(HttpServletResponse.SC_BAD_REQUEST, "the ticket is invalid", ex);
                case 204: // ticket expired
                    throw new RequestValidationException(HttpServletResponse.SC_UNAUTHORIZED, "ticket has expired", ex);
                case 265: // insufficient rights
                    throw new RequestValidationException(HttpServletResponse.SC_FORBIDDEN, "access denied to the specified path", ex);
                case 266: // resource not found
                    throw new RequestValidationException(HttpServletResponse.SC_NOT_FOUND, "resource was not found", ex);
                default:
                    throw new RequestValidationException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ex.getMessage(), ex);
            }
        } catch (TimeOutException ex) {
            // A timed-out remote call maps to 408.
            throw new RequestValidationException(HttpServletResponse.SC_REQUEST_TIMEOUT, "unable to contact tunnel information service", ex);
        }
    }

    /**
     * Fetching the service may rebuild the ARMI core; a timeout there is reported as 500, unlike
     * the 408 used for a timed-out lookup.
     */
    private IConfigurationService getConfigurationService() throws RequestValidationException {
        try {
            return armiService.getConfigurationService();
        } catch (TimeOutException ex) {
            throw new RequestValidationException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "unable to contact configuration service", ex);
        }
    }

    /**
     * Builds an SocketParameters to connect a remote backend host.
     * License server and tunnel requests require a valid ticket.
     *
     * @param req Jetty upgrade request
     * @return SocketParameters
     * @throws RequestValidationException When the configuration cannot be read or the request cannot be resolved
     */
    public SocketParameters buildFrom(JettyServerUpgradeRequest req) throws RequestValidationException {

        WebConfig webConfig;
        try {
            // The configuration is read from disk on each upgrade request, so edits to the file
            // take effect without a restart; an IOException becomes 500.
            webConfig = webConfigService.readConfig();
        } catch (IOException ex) {
            throw new RequestValidationException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                    "unable to read configuration", ex);
        }
        String requestPath = JettyServerUpgradeRequestUtils.getRequestPath(req);
        logger.trace("building for \'{}\'", requestPath);
        // Any path matching neither prefix is treated as a tunnel request, whose context is the
        // third path segment.
        if (requestPath.startsWith(WS_PROXY_BACKEND)) {
            return createBackendServerSocketParameters(webConfig);
        } else if (requestPath.startsWith(WS_PROXY_LICENSE_SERVER)) {
            return createLicenseServerSocketParameters(req);
        } else {
            return createTunnelSocketParameters(req);
        }


    }

    private PROTicket getTicketFrom(JettyServerUpgradeRequest req) throws RequestValidationException {
        // Only the first ticket value is used; any decoding failure becomes 400 without the
        // original cause attached.
        List<String> parameters = req.getParameterMap().get("ticket");
        if (parameters != null && !parameters.isEmpty()) {
            try {
                return armiService.decodeTicket(parameters.get(0));
            } catch (Exception ex) {
                throw new RequestValidationException(HttpServletResponse.SC_BAD_REQUEST, "ticket parameter is invalid");
            }
        }
        throw new RequestValidationException(HttpServletResponse.SC_BAD_REQUEST, "ticket parameter is missing");
    }

    /**
     * Lets getArmiResult wrap lambdas that throw the two checked ARMI exceptions, which
     * java.util.function.Supplier cannot declare.
     */
    public interface ArmiSupplier<T> {
        T get() throws UserException, TimeOutException;
    }

}
