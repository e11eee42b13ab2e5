/*
 * Answers each websocket upgrade request by opening a TCP connection to the destination the
 * request names and returning the tunnel endpoint that will relay it. createWebSocket validates
 * the request parameters through SocketParametersBuilder, connects with a 15 s timeout, records
 * the socket in a list that the metrics service reads, and returns a ProxyLicenseWebSocket when
 * the parameters mark a license destination or a plain ProxyWebSocket otherwise. The method is
 * synchronized, so upgrades are handled one at a time. Metrics count every request, each failure
 * and the kind of tunnel created.
 */
package com.ixvovex.pro.ws;

import com.ixvovex.pro.ws.configuration.SocketParameters;
import com.ixvovex.pro.ws.configuration.WebConfig;
import com.ixvovex.pro.ws.configuration.WebSocketKeepAlive;
import com.ixvovex.pro.ws.service.ArmiService;
import com.ixvovex.pro.ws.service.JettyServerUpgradeRequestUtils;
import com.ixvovex.pro.ws.service.RequestValidationException;
import com.ixvovex.pro.ws.service.SocketParametersBuilder;
import com.ixvovex.pro.ws.service.WebConfigService;
import com.ixvovex.pro.ws.service.WsProxyMetricsService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.ee10.websocket.server.JettyServerUpgradeRequest;
import org.eclipse.jetty.ee10.websocket.server.JettyServerUpgradeResponse;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketCreator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyWebSocketCreator implements JettyWebSocketCreator
{
    /**
     * Query parameter holding the license seat key that ProxyLicenseWebSocket claims.
     */
    static final String PARAMETER_LICENSE = "license";
    /**
     * Query parameter with the base64 ticket; ProxyWebSocketServlet also reads it to fill the
     * logging context.
     */
    public static final String PARAMETER_TICKET = "ticket";
    /** The same as the default connect timeout of the ARMI connection to the backend. */
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private static final Logger logger = LoggerFactory.getLogger(ProxyWebSocketCreator.class );

    private final SocketParametersBuilder socketParametersBuilder;
    private final int socketBufferSize;
    private final WebSocketKeepAlive keepAlive;
    private final ArmiService armiHelper;

    /**
     * Copy-on-write so the metrics service can iterate it while upgrades add sockets; each
     * successfully connected socket is added here.
     */
    private final List<Socket> proxiedSockets = new CopyOnWriteArrayList<>();
    private final WsProxyMetricsService metricsService;

    public ProxyWebSocketCreator(WebConfigService webConfigService, ArmiService armiHelper, WsProxyMetricsService metricsService) throws Exception
    {
        this.armiHelper = armiHelper;
        this.metricsService = metricsService;
        socketParametersBuilder = new SocketParametersBuilder(webConfigService, armiHelper);

        // let the metrics service know where to collect data from
        this.metricsService.setActiveProxiedSockets(proxiedSockets);

        // fetch the properties needed from the web config; if this fails this object is not created
        WebConfig webConfig = webConfigService.readConfig();
        // Buffer size and keep-alive are read once, at construction, and applied to every tunnel
        // this creator builds.
        this.socketBufferSize = webConfig.server.webSocketsProxy.socketBufferSize;
        this.keepAlive = webConfig.server.webSocketsProxy.keepAlive;
    }

    @Override
    public synchronized Object createWebSocket(JettyServerUpgradeRequest req, JettyServerUpgradeResponse resp)
    {
        logger.trace( "entered");

        metricsService.markWebsocketUpgradeRequest();

        SocketParameters socketParameters;
        try {
            // Validates the url-parameters and returns the socket parameters
            socketParameters = socketParametersBuilder.buildFrom(req);
            logger.info("Server Socket Parameters: {}", socketParameters );
        }
        catch (RequestValidationException ex) {
            metricsService.markWebsocketUpgradeRequestFailed();
            // A validation failure answers the upgrade with the status code carried by the
            // exception and returns null instead of an endpoint.
            resp.setStatusCode(ex.getStatusCode());
            return null;
        }

        try {
            // Gives a label of the form "<path> => <host>:<port>" naming the tunnel in its log
            // lines.
            String tunnelDescription = JettyServerUpgradeRequestUtils.getRequestPath(req) + " => " + socketParameters.host + ":" + socketParameters.port;
            // A random UUID starts each log line of this tunnel, keeping concurrent tunnels to the
            // same destination apart.
            String tunnelInstanceId = UUID.randomUUID().toString();

            logger.info("creating new websocket-tunnel '{}' with id = {}", tunnelDescription, tunnelInstanceId );

            // Create the Socket outside clause so that both the license server, as well as any other (e.g. an SQL server, or an http server), can use it.
            Socket proxiedSocket = getSocketAndConnect(socketParameters );
            // The connected socket is listed for the metrics service as soon as the connection
            // succeeds.
            proxiedSockets.add(proxiedSocket);

            if (socketParameters.isLicense())
            {
                metricsService.incLicenseServerTunnels();
                // Both values come from the request parameters; the ticket stays base64 here and
                // is decoded by the ProxyLicenseWebSocket constructor.
                String licenseSeatKey = JettyServerUpgradeRequestUtils.getParameter(req, PARAMETER_LICENSE);
                String ticketBase64String = JettyServerUpgradeRequestUtils.getParameter(req, PARAMETER_TICKET);
                logger.debug("License seat key is {}", licenseSeatKey);

                return new ProxyLicenseWebSocket(tunnelInstanceId, tunnelDescription, proxiedSocket, socketBufferSize,keepAlive, ticketBase64String, licenseSeatKey, armiHelper);
            }
            else
            {
                metricsService.incOtherTunnels();
                return new ProxyWebSocket(tunnelInstanceId, tunnelDescription, proxiedSocket, socketBufferSize,keepAlive);
            }
        }
        catch (IOException e) {
            metricsService.markWebsocketUpgradeRequestFailed();
            // A connect failure is counted and rethrown as an IllegalArgumentException naming host
            // and port.
            throw new IllegalArgumentException("Could not open new socket to " + socketParameters.host + ":" + socketParameters.port, e);
        } catch (Exception e) {
            metricsService.markWebsocketUpgradeRequestFailed();
            // Any other exception is counted as a failed upgrade and rethrown unchanged.
            throw e;
        }
    }

    private Socket getSocketAndConnect(SocketParameters socketParameters) throws IOException
    {
        Socket proxiedSocket = new Socket();
        // Buffer sizes are set before connect because the receive buffer size can affect the TCP
        // window agreed when the connection opens.
        proxiedSocket.setSendBufferSize(socketBufferSize);
        proxiedSocket.setReceiveBufferSize(socketBufferSize);
        // This runs while holding the creator's lock, so a host that does not answer holds up
        // other upgrades until CONNECT_TIMEOUT_MS has passed.
        proxiedSocket.connect(new InetSocketAddress(socketParameters.host, socketParameters.port), CONNECT_TIMEOUT_MS);
        return proxiedSocket;
    }
}
