/*
 * Turns a proxied TCP tunnel into one that also holds a license seat at the app launcher while it
 * is open. The constructor decodes the base64 ticket through the ArmiService once, and the same
 * ticket goes with both the claim on connect and the release on close. The key returned by the
 * claim replaces the requested one, so the release uses whatever key the launcher handed back.
 */
package com.ixvovex.pro.ws;

import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.launcher.IPROAppLauncherService;
import com.ixvovex.pro.ws.configuration.WebSocketKeepAlive;
import com.ixvovex.pro.ws.service.ArmiService;

import java.net.Socket;

import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebSocket
public class ProxyLicenseWebSocket extends ProxyWebSocket {
    private static final Logger logger = LoggerFactory.getLogger(ProxyLicenseWebSocket.class);
    private PROTicket proTicket;
    private String licenseSeatKey;
    private ArmiService armiHelper;

    public ProxyLicenseWebSocket(String tunnelInstanceId, String tunnelDescription, Socket socket, int socketBufferSize, WebSocketKeepAlive keepAlive, final String ticketBase64String, String licenseSeatKey, ArmiService armiHelper)
    {
        super(tunnelInstanceId, tunnelDescription, socket, socketBufferSize,keepAlive);
        this.licenseSeatKey = licenseSeatKey;
        this.armiHelper = armiHelper;
        // Decoding runs while the upgrade is being created, before any session exists; the decoded
        // ticket is then reused for every claim and release call.
        this.proTicket = armiHelper.decodeTicket(ticketBase64String);
    }

    @Override
    public void onWebSocketConnect(Session sess)
    {
        logger.info("{}::onWebSocketConnect(): licenseSeatKey = {}", tunnelInstanceId, licenseSeatKey);

        // The base connect runs first, so the session is stored, the socket reader thread is
        // running and the first ping is scheduled before the seat is claimed.
        super.onWebSocketConnect(sess);

        /*
         * claim the seat at the App-launcher
         */
        try {
            licenseSeatKey = getAppLauncherService().ClaimSeat(proTicket, licenseSeatKey);
            logger.info("{}::onWebSocketConnect(): after claiming licenseSeatKey = {}", tunnelInstanceId, licenseSeatKey);
        }
        catch (TimeOutException | UserException e) {
            // A failed claim goes through onException, which logs it and closes both the TCP
            // socket and the websocket, so a tunnel whose claim fails is torn down.
            super.onException("claimLicenseKey", e);
        }
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason)
    {
        logger.info("{}::onWebSocketClose( statusCode = {}, reason = '{}')", tunnelInstanceId, statusCode, reason);
        // The tunnel is torn down before the seat is released; if the claim failed earlier,
        // licenseSeatKey still holds the key taken from the request.
        super.onWebSocketClose(statusCode, reason);

        /*
         * release the seat at the App-launcher
         */
        try {
            logger.info("{}::onWebSocketClose(): releasing licenseSeatKey = {}", tunnelInstanceId, licenseSeatKey);
            getAppLauncherService().ReleaseSeat(proTicket, licenseSeatKey);
        } catch (TimeOutException e) {
            // A timeout is logged and not rethrown, since the websocket is already closing at this
            // point.
            logger.error(tunnelInstanceId + "::onWebSocketClose: Could not release license seat with the key " + licenseSeatKey, e);
        }
    }

    private IPROAppLauncherService getAppLauncherService() throws TimeOutException {
        return armiHelper.getAppLauncherService();
    }
}
