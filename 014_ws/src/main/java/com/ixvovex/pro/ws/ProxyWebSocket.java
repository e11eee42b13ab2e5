/*
 * Relays bytes in both directions between a WebSocket session and an already connected TCP socket.
 * Frames from the client arrive in onBinary and are written straight to the socket, while a thread
 * started on connect runs run(), reading from the socket and sending each chunk as a binary frame,
 * waiting for each send to finish. A single static scheduler thread, shared by all tunnels, sends
 * a ping every msInterval ms, each ping scheduling the next. closeConnection is the shared
 * teardown reached from the reader thread, the message handler, errors and close events: it
 * cancels the pending ping, nulls and closes the socket, and closes the session.
 */
package com.ixvovex.pro.ws;

import com.ixvovex.pro.ws.configuration.WebSocketKeepAlive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.StatusCode;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketOpen;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@WebSocket
public class ProxyWebSocket implements Runnable
{
    //
    // Static Members
    //
    private static final Logger logger = LoggerFactory.getLogger(ProxyWebSocket.class );

    /**
     * One scheduler thread serves the pings of every open tunnel, so a slow doPing delays the
     * pings of all others.
     */
    private static final ScheduledExecutorService pingScheduler = Executors.newScheduledThreadPool(1);

    //
    // Member Fields
    //
    protected final String tunnelInstanceId;
    protected final String tunnelDescription;
    /**
     * Volatile because the reader thread, Jetty's callback threads and the ping thread all read it
     * while closeConnection sets it to null; each user copies it to a local before checking and
     * using it.
     */
    private volatile Socket proxiedSocket;
    private final int socketBufferSize;
    private final WebSocketKeepAlive keepAliveConfig;
    private OutputStream socketOutputStream;
    private InputStream socketInputStream;
    /**
     * Set in onWebSocketConnect and read by the reader thread, the ping thread and
     * closeConnection, hence volatile.
     */
    private volatile Session session;

    /**
     * The pending ping task; replaced each time doPing reschedules and cancelled by
     * closeConnection.
     */
    private ScheduledFuture<?> scheduledPing;
    /**
     * Counts pings sent; its current value goes into the ping payload before the increment, so the
     * first ping carries 0.
     */
    private int nPingCount;

    public ProxyWebSocket( String tunnelInstanceId, String tunnelDescription, Socket proxiedSocket, int socketBufferSize, WebSocketKeepAlive keepAliveConfig)
    {
        this.tunnelInstanceId = tunnelInstanceId;
        this.tunnelDescription = tunnelDescription;

        this.proxiedSocket = proxiedSocket;
        this.socketBufferSize = socketBufferSize;
        this.keepAliveConfig = keepAliveConfig;

        // Create the Tunnel in two directions
        try {
            // Get the socket input and output streams
            socketInputStream = proxiedSocket.getInputStream();
            socketOutputStream = proxiedSocket.getOutputStream();
        }
        catch (Exception e) {
            // If the streams cannot be obtained the error is only logged and both stream fields
            // stay null; the constructor still completes.
            logger.error("'{}': unable to get in-/output streams: {}", tunnelInstanceId, e.getMessage() != null ? e.getMessage() : e.getClass().getCanonicalName(), e);
        }
    }

    public String getInstanceId() {
        return tunnelInstanceId;
    }

    @OnWebSocketOpen
    public void onWebSocketConnect (Session sess)
    {
        logger.info("{}::onWebSocketConnect()", tunnelInstanceId);

        try {
            // The session is stored before the reader thread starts, because run() copies it once
            // at start and leaves its loop at once if it is null.
            session = sess;
            // Binary messages larger than the socket buffer size are not accepted for this
            // session.
            sess.setMaxBinaryMessageSize(socketBufferSize);

            // calculate the idle timeout from the keep-alive settings
            long idleTimeoutMs = keepAliveConfig.msInterval + ((long) keepAliveConfig.msTimeout * keepAliveConfig.nAllowedTimeouts);
            // The session may stay idle for one ping interval plus every allowed ping timeout;
            // e.g. msInterval 30000, msTimeout 10000 and nAllowedTimeouts 3 give 30000 + 30000 =
            // 60000 ms, and the long cast keeps the product from overflowing int.
            sess.setIdleTimeout(Duration.ofMillis(idleTimeoutMs));

            // start the tunnel in two directions
            new Thread(this).start();

            logger.trace("{}::onWebSocketConnect(): scheduling first ping in {} ms", tunnelInstanceId, keepAliveConfig.msInterval);
            // The first ping fires one interval after connect; from then on doPing schedules each
            // following one.
            scheduledPing = pingScheduler.schedule(this::doPing, keepAliveConfig.msInterval, TimeUnit.MILLISECONDS);
        }
        catch (Exception ex) {
            // A failure during setup is only logged; the tunnel is not torn down here.
            logger.error(tunnelInstanceId + "::onWebSocketConnect():", ex);
        }
    }

    @OnWebSocketClose
    public void onWebSocketClose(int statusCode, String reason)
    {
        logger.info("{}::onWebSocketClose( statusCode = {}, reason = '{}')", tunnelInstanceId, statusCode, reason);
        try {
            // closeConnection checks each resource before closing it, so after the session has
            // already closed this only cancels the ping and closes the socket.
            closeConnection(reason);
        }
        catch (Exception ex) {
            logger.error(tunnelInstanceId + "::onWebSocketClose():", ex);
        }
    }

    @OnWebSocketError
    public void onWebSocketError(Throwable cause)
    {
        logger.error(tunnelInstanceId + "::onWebSocketError: " + cause.toString());
        String msg = cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName();
        // The cause's message, or its class name when it has none, becomes the reason sent with
        // the SERVER_ERROR close.
        closeConnection(msg);
    }

    @OnWebSocketMessage
    public void onBinary(ByteBuffer payload, Callback callback)
    {
        int len = payload.remaining();
        if (logger.isTraceEnabled()) {
            logger.trace("recv {} bytes from websocket, sending to socket", len);
        }

        // Write it to the TCP socket
        Socket socket = proxiedSocket;
        // The socket is read into a local once, so a concurrent closeConnection setting the field
        // to null cannot change it between the check and the write.
        if (socket != null && socket.isConnected() && ! socket.isClosed()) {
            try {
                // The payload is copied into an array of exactly its remaining bytes; e.g. a
                // 4096-byte frame becomes one 4096-byte write followed by a flush.
                byte[] bytes = new byte[len];
                payload.get(bytes);
                socketOutputStream.write(bytes);
                socketOutputStream.flush();
                // Completing the callback tells Jetty this frame is handled; on an IOException the
                // callback is failed instead and the tunnel is closed.
                callback.succeed();
            }
            catch (IOException e) {
                callback.fail(e);
                closeConnection(e.getMessage());
            }
        }
        else {
            logger.warn("{}::onBinary: TCP socket was closed", tunnelInstanceId);
            // With no open socket the frame is dropped but still marked succeeded, so Jetty is not
            // left waiting on the callback.
            callback.succeed();
        }
    }

    @Override
    public void run() {
        // Each read takes at most socketBufferSize bytes, so one outgoing frame never carries more
        // than that.
        byte[] bytes = new byte[socketBufferSize];
        int readBytes = 0;
        // Session and socket are read once into locals; the loop checks these locals, so after
        // closeConnection clears the field the loop still ends through isClosed on the old socket.
        Session currentSession = session;

        Socket localSocket = proxiedSocket;
        // The loop stops on end of stream (read returns -1), on a read error, or once the socket
        // or session is closed; a read of 0 bytes just loops again.
        while ((readBytes >= 0) && (localSocket != null) && localSocket.isConnected() && ! localSocket.isClosed() && (currentSession != null) && currentSession.isOpen())
        {
            try
            {
                readBytes = socketInputStream.read(bytes);
            }
            catch (Exception e)
            {
                readBytes = -1;
                // A read broken off by closing the socket from another thread, as closeConnection
                // does, usually fails with the message "Socket closed"; only other failures are
                // logged as errors.
                if ((e.getMessage() == null) || ! "Socket closed".equals(e.getMessage())) {
                    logger.error(tunnelInstanceId + "::run:read:", e);
                }
            }

            if (readBytes > 0)
            {
                // Emit a binary message with the payload read from the proxied socket stream
                try
                {
                    if (logger.isTraceEnabled()) {
                        logger.trace("{}::recv {} bytes from socket, sending to websocket", tunnelInstanceId, readBytes);
                    }

                    // The copy holds exactly readBytes bytes, so the frame length matches the read
                    // and the read buffer can be refilled on the next pass.
                    byte[] sendCopy = new byte[readBytes];
                    System.arraycopy(bytes, 0, sendCopy, 0, readBytes);
                    CompletableFuture<Void> fut = new CompletableFuture<>();
                    currentSession.sendBinary(ByteBuffer.wrap(sendCopy), Callback.from(() -> fut.complete(null), fut::completeExceptionally));
                    // Waiting here means the next socket read starts only after the previous frame
                    // is sent, so a slow websocket client slows reading from the socket instead of
                    // frames piling up.
                    fut.get(); // block until sent or failed.
                }
                catch (Exception e)
                {
                    logger.error(tunnelInstanceId + "::run:sendBinary:", e);
                    // After a failed send closeConnection closes the socket, so the loop condition
                    // fails on the next pass.
                    closeConnection(e.getMessage());
                }
            }
        }

        // cleanup and close
        if ((currentSession != null) && currentSession.isOpen()) {
            // Reached when the TCP side ended first while the session is still open; the session
            // is then closed with NORMAL and a reason naming the destination.
            logger.info("Read {}, proxiedSocket.isConnected {}, proxiedSocket.isClosed {}", readBytes, (localSocket != null) && localSocket.isConnected(),localSocket == null || localSocket.isClosed());
            currentSession.close(StatusCode.NORMAL, "Tunnel destination socket was closed by the destination", Callback.NOOP );
        }
    }

    public void onException(String prefix, Throwable e)
    {
        // E.g. prefix "claimLicenseKey" and an exception without message give "claimLicenseKey: "
        // followed by the exception's canonical class name, which is logged and used as the close
        // reason.
        String msg = prefix + ": " + (e.getMessage() != null ? e.getMessage() : e.getClass().getCanonicalName());

        logger.error(tunnelInstanceId + "::" + msg, e);
        closeConnection( msg);
    }

    /**
     * May run several times and from different threads: the socket field is cleared before closing
     * so later checks see null, and the session is closed only while still open, always with
     * SERVER_ERROR and the given message.
     */
    protected void closeConnection(String message)
    {
        // cancel any outstanding ping
        if (scheduledPing != null) {
            // cancel(false) lets a ping that is already running finish instead of interrupting it.
            scheduledPing.cancel(false);
            scheduledPing = null;
        }

        // close the TCP socket
        Socket socket = proxiedSocket;
        if (socket != null) {
            proxiedSocket = null;
            try  {
                socket.close();
            }
            catch (IOException ex) {
                logger.error(tunnelInstanceId + "::closeConnection: exception while closing TCP socket", ex);
            }
        }

        // close the websocket
        Session s = session;
        if ((s != null) && s.isOpen()) {
            s.close(StatusCode.SERVER_ERROR, message, Callback.NOOP );
        }
    }

    private void doPing()
    {
        Session s = session;
        Socket socket = proxiedSocket;
        if ((s == null) || ! s.isOpen() ||
            (socket == null) || ! socket.isConnected() || socket.isClosed())
        {
            // Returning without rescheduling ends the ping chain once the session or socket is
            // gone.
            return;
        }

        logger.debug("{}::doPing(): sending ping frame nr {}", tunnelInstanceId, nPingCount);
        // A failed ping is only logged; the chain carries on with the next scheduled ping.
        s.sendPing(getPingMessage(), Callback.from(
                () -> { },
                cause -> logger.warn(tunnelInstanceId + "::doPing: sendPing failed", cause)));

        nPingCount++;

        // reschedule the next ping
        scheduledPing = pingScheduler.schedule(this::doPing, keepAliveConfig.msInterval, TimeUnit.MILLISECONDS);
    }

    private ByteBuffer getPingMessage()
    {
        // The payload reads "<tunnelInstanceId>,<ping count>,<current millis>" in UTF-8; for the
        // third ping the count field is 2.
        String pingMsg = tunnelInstanceId + "," + nPingCount + "," + System.currentTimeMillis();
        return ByteBuffer.wrap(pingMsg.getBytes(StandardCharsets.UTF_8));
    }
}
