package com.ixvovex.pro.ws;

import com.ixvovex.pro.backend.Backend;
import com.ixvovex.armi.ARMI;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.configuration.IConfigurationService;
import com.ixvovex.pro.armi.configuration.TunnelConfig;
import com.ixvovex.pro.armi.launcher.IPROAppLauncherService;
import com.ixvovex.pro.armi.launcher.ISeatService;
import com.ixvovex.pro.armi.launcher.SeatEntry;
import com.ixvovex.pro.ws.service.WebConfigServiceImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.net.http.WebSocketHandshakeException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.websocket.server.config.JettyWebSocketServletContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The proxy servlet, mapped as in its web.xml, in front of the back-end stand-in and two TCP destinations. */
class ProxyWebSocketServletTest {
    @TempDir
    static Path dataDir;
    static Server proxy;
    static Backend backend;
    static String base;
    static String ticket;
    static int licencePort;
    static final HttpClient client = HttpClient.newHttpClient();

    @BeforeAll
    static void start() throws Exception {
        // This echo server is the license destination, given in the client profile as
        // "host:port,Default".
        licencePort = echo();
        backend = new Backend("clientProfile", "localhost:" + licencePort + ",Default");
        // The ticket is URL-encoded because its base64 text may contain characters such as +, /
        // and = that would break the query.
        ticket = URLEncoder.encode(Backend.encode(backend.ticket), StandardCharsets.UTF_8);
        TunnelConfig tunnel = new TunnelConfig();
        tunnel.context = "db";
        // The db tunnel leads to a second echo server, and the group pattern .* lets any user
        // through.
        tunnel.socketAddress = "localhost:" + echo();
        tunnel.userGroups = ".*";
        configuration().SaveTunnelConfig(backend.ticket, tunnel);
        tunnel = new TunnelConfig();
        tunnel.context = "closed";
        tunnel.socketAddress = "localhost:1";
        // The group pattern nobody@.* is what makes the test ticket's user get 403 on this tunnel.
        // Port 1 is never contacted, because the request is refused before that.
        tunnel.userGroups = "nobody@.*";
        configuration().SaveTunnelConfig(backend.ticket, tunnel);

        Files.createDirectories(dataDir.resolve("Config"));
        Files.writeString(dataDir.resolve("Config/IxvovexPROWeb.json"),
                "{\"server\":{\"internalURI\":\"" + backend.uri + "\",\"webSocketsProxy\":{\"socketBufferSize\":65536},\"ARMI\":{}}}");
        // Must be set before the proxy starts, since the servlet reads its configuration from this
        // directory.
        System.setProperty(WebConfigServiceImpl.PRO_PRODATA_DIRECTORY, dataDir.toString());
        proxy = new Server(0);
        ServletContextHandler ctx = new ServletContextHandler();
        JettyWebSocketServletContainerInitializer.configure(ctx, null);
        ctx.addServlet(ProxyWebSocketServlet.class, "/*");
        proxy.setHandler(ctx);
        proxy.start();
        base = "ws://localhost:" + proxy.getURI().getPort();
    }

    @AfterAll
    static void stop() throws Exception {
        proxy.stop();
    }

    private static IConfigurationService configuration() throws Exception {
        return IConfigurationService.Factory.getInstance().create(backend.register.lookupRemoteObject("PROConfigurationService"));
    }

    /** A TCP server that sends back what it gets, on a new port. */
    private static int echo() throws Exception {
        // The server socket stays open for the whole run. Its accept thread is a daemon, so it
        // ends with the JVM.
        ServerSocket server = new ServerSocket(0);
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> {
                        try (s) {
                            // transferTo copies until the peer closes its side, so each connection
                            // echoes until its tunnel ends.
                            s.getInputStream().transferTo(s.getOutputStream());
                        } catch (Exception e) {
                            // the tunnel was closed
                        }
                    }).start();
                } catch (Exception e) {
                    // A failed accept ends the loop and the thread with it.
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    /** Binary messages received on a websocket, as text. */
    private static WebSocket open(String path, LinkedBlockingQueue<String> received) throws Exception {
        // Only binary frames are collected; text frames fall through to the default listener.
        return client.newWebSocketBuilder().buildAsync(URI.create(base + path), new WebSocket.Listener() {
            public CompletionStage<?> onBinary(WebSocket w, ByteBuffer data, boolean last) {
                byte[] bytes = new byte[data.remaining()];
                data.get(bytes);
                received.add(new String(bytes));
                return WebSocket.Listener.super.onBinary(w, data, last);
            }
        }).get(10, TimeUnit.SECONDS);
    }

    private static void assertRelays(WebSocket ws, LinkedBlockingQueue<String> received) throws Exception {
        ws.sendBinary(ByteBuffer.wrap("bytes".getBytes()), true).get(10, TimeUnit.SECONDS);
        // poll returns null on timeout, which fails the assertion instead of hanging the test.
        assertEquals("bytes", received.poll(10, TimeUnit.SECONDS));
    }

    /** The status that refused the upgrade. */
    private static int refused(String path) {
        // The failed upgrade comes out of get as an ExecutionException that wraps a
        // WebSocketHandshakeException, and its response carries the status.
        ExecutionException e = assertThrows(ExecutionException.class, () -> open(path, new LinkedBlockingQueue<>()));
        return ((WebSocketHandshakeException) e.getCause()).getResponse().statusCode();
    }

    @Test
    void healthcheckIsAnswered() throws Exception {
        HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create(base.replace("ws", "http") + "/healthcheck.html")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
    }

    /** A client reaches the back end through the proxy: its ARMI connection goes over a local port bridged to the websocket. */
    @Test
    void backendTunnelCarriesArmi() throws Exception {
        ServerSocket bridge = new ServerSocket(0);
        Thread t = new Thread(() -> {
            try (Socket s = bridge.accept()) {
                OutputStream out = s.getOutputStream();
                WebSocket ws = client.newWebSocketBuilder().buildAsync(URI.create(base + "/ws-proxy/backend"), new WebSocket.Listener() {
                    public CompletionStage<?> onBinary(WebSocket w, ByteBuffer data, boolean last) {
                        try {
                            byte[] bytes = new byte[data.remaining()];
                            data.get(bytes);
                            out.write(bytes);
                            out.flush();
                        } catch (Exception e) {
                            w.abort();
                        }
                        return WebSocket.Listener.super.onBinary(w, data, last);
                    }
                }).get(10, TimeUnit.SECONDS);
                InputStream in = s.getInputStream();
                byte[] buffer = new byte[8192];
                // Reads until the ARMI client closes its socket. Each chunk is sent as a complete
                // frame, and the loop waits for that send before reading again.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    ws.sendBinary(ByteBuffer.wrap(buffer, 0, n), true).get(10, TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                // the client went away
            }
        });
        t.setDaemon(true);
        t.start();
        String uri = "tcp://localhost:" + bridge.getLocalPort();
        IPROAppLauncherService launcher = IPROAppLauncherService.Factory.getInstance().create(
                ARMI.createInstance(ARMI.createDefaultResourceResolver(), ARMI.createStandardConfig())
                        .getRemoteObjectRegister(uri).lookupRemoteObject("PROAppLauncherService"));
        // The lookup runs over the bridge, so a non-null result means an ARMI exchange crossed the
        // tunnel.
        assertNotNull(launcher);
    }

    @Test
    void licenceTunnelRelaysAndHoldsTheSeat() throws Exception {
        // The seat id from launching App 1.0 is the license parameter of the tunnel.
        String seat = backend.launch("App", "1.0");
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocket ws = open("/ws-proxy/license?ticket=" + ticket + "&license=" + seat, received);
        assertRelays(ws, received);
        // While the tunnel is open, the back end reports the seat as Claimed.
        assertEquals("Claimed", seat(seat).state);
        ws.sendClose(WebSocket.NORMAL_CLOSURE, "").get(10, TimeUnit.SECONDS);
        // Release happens after the close, so the loop waits up to 100 times 100 ms for the seat
        // to disappear.
        for (int i = 0; i < 100 && seat(seat) != null; i++) {
            Thread.sleep(100);
        }
        assertEquals(null, seat(seat));
    }

    private static SeatEntry seat(String id) throws Exception {
        ISeatService seats = ISeatService.Factory.getInstance().create(backend.register.lookupRemoteObject("SeatService"));
        // Returns null once the back end no longer lists the seat.
        return seats.AllSeats(backend.ticket).stream().filter(s -> s.id.equals(id)).findFirst().orElse(null);
    }

    @Test
    void namedTunnelRelaysToItsDestination() throws Exception {
        LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The context segment after /tunnel/ picks the saved tunnel config, here db.
        WebSocket ws = open("/tunnel/db?ticket=" + ticket, received);
        assertRelays(ws, received);
        ws.sendClose(WebSocket.NORMAL_CLOSURE, "").get(10, TimeUnit.SECONDS);
    }

    /** A destination that does not answer: the upgrade is refused once the connect times out, not minutes later. */
    @Test
    void silentDestinationIsRefusedAfterTheConnectTimeout() throws Exception {
        // A backlog of 1 on a socket that never accepts. The loop below fills the queue until a
        // connect times out, and after that the port takes connections that get no answer.
        ServerSocket silent = new ServerSocket(0, 1);
        try {
            // connections that nothing accepts fill its queue, after which a connect gets no answer
            while (true) new Socket().connect(silent.getLocalSocketAddress(), 1000);
        } catch (SocketTimeoutException full) {
            // the queue is full
        }
        TunnelConfig tunnel = new TunnelConfig();
        tunnel.context = "silent";
        tunnel.socketAddress = "localhost:" + silent.getLocalPort();
        tunnel.userGroups = ".*";
        // Registered only after the port has gone silent, so the proxy's first connect attempt
        // already hangs.
        configuration().SaveTunnelConfig(backend.ticket, tunnel);
        CompletableFuture<WebSocket> upgrade = client.newWebSocketBuilder()
                .buildAsync(URI.create(base + "/tunnel/silent?ticket=" + ticket), new WebSocket.Listener() {});
        // Waits up to 60 seconds, so the proxy has to give up its connect well before that and
        // refuse the upgrade with 500.
        ExecutionException e = assertThrows(ExecutionException.class, () -> upgrade.get(60, TimeUnit.SECONDS));
        assertEquals(500, ((WebSocketHandshakeException) e.getCause()).getResponse().statusCode());
    }

    @Test
    void badTicketIsAnswered400() {
        // A ticket that is not valid base64 is rejected with 400 before the back end is asked.
        assertEquals(400, refused("/tunnel/db?ticket=not-base64!"));
    }

    @Test
    void backEndErrorsBecomeHttpStatuses() {
        PROTicket forged = new PROTicket();
        forged.ticketHash = "forged";
        // A ticket the back end rejects answers 400. A group that does not match answers 403. An
        // unknown context answers 404.
        assertEquals(400, refused("/tunnel/db?ticket=" + URLEncoder.encode(Backend.encode(forged), StandardCharsets.UTF_8)));
        assertEquals(403, refused("/tunnel/closed?ticket=" + ticket));
        assertEquals(404, refused("/tunnel/none?ticket=" + ticket));
    }
}
