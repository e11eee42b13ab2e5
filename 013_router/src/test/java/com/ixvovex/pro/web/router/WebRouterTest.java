/*
 * Runs the router's LoggingContextFilter, HttpProxyServlet and WebSocketProxyServlet in an
 * embedded Jetty on a random port, in front of a second Jetty that plays the data session. The
 * data session prints back the method, path, query and body it received, so the tests see exactly
 * what the router forwarded. The Backend object supplies the ticket, the launch call and the URI
 * written into the config file. start writes that file into a temporary data directory before the
 * router starts. All tests share one router and one launched instance of App 1.0.
 */
package com.ixvovex.pro.web.router;

import com.ixvovex.pro.backend.Backend;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.web.router.filter.LoggingContextFilter;
import com.ixvovex.pro.web.router.http.HttpProxyServlet;
import com.ixvovex.pro.web.router.service.WebConfigService;
import com.ixvovex.pro.web.router.service.WebRouterMetricsServiceImpl;
import com.ixvovex.pro.web.router.ws.WebSocketProxyServlet;

import com.codahale.metrics.Gauge;
import jakarta.servlet.DispatcherType;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServlet;
import org.eclipse.jetty.ee10.websocket.server.JettyWebSocketServletFactory;
import org.eclipse.jetty.ee10.websocket.server.config.JettyWebSocketServletContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketOpen;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The router's filter and servlets, mapped as in its web.xml, in front of a data session and the back-end stand-in. */
class WebRouterTest {
    @TempDir
    static Path dataDir;
    static Server dataSession;
    static Server router;
    static Backend backend;
    static String base;
    /**
     * Holds the ticket cookie plus the instance id from launching App 1.0. Tests that must get
     * past the router's checks send it.
     */
    static String cookies;
    static final HttpClient client = HttpClient.newHttpClient();

    /** The data session's web server: says what it got, and echoes websocket messages. */
    @org.eclipse.jetty.websocket.api.annotations.WebSocket
    public static class Echo {
        /**
         * Set on open and used by both handlers. The creator makes a new Echo per upgrade, so each
         * instance serves only one connection.
         */
        private Session session;

        @OnWebSocketOpen
        public void onOpen(Session session) {
            this.session = session;
        }

        @OnWebSocketMessage
        public void onText(String message) {
            // Text comes back prefixed with "echo ", so the test can tell that the reply came from
            // here.
            session.sendText("echo " + message, Callback.NOOP);
        }

        @OnWebSocketMessage
        public void onBinary(ByteBuffer payload, Callback callback) {
            // Binary payloads go back unchanged. Passing the callback on completes it only after
            // the send, so Jetty can release the payload at the right time.
            session.sendBinary(payload, callback);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        // The router takes its data directory from this property, so it has to be set before the
        // router starts.
        System.setProperty(WebConfigService.PRO_PRODATA_DIRECTORY, dataDir.toString());
        dataSession = new Server(0);
        ServletContextHandler ds = new ServletContextHandler();
        ds.addServlet(new ServletHolder(new HttpServlet() {
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                // A request without a query prints "?null", and that is exactly the text the proxy
                // test expects.
                resp.getWriter().print(req.getMethod() + " " + req.getRequestURI() + "?" + req.getQueryString() + " " + new String(req.getInputStream().readAllBytes()));
            }
        }), "/");
        // Sets up websocket support in this context before the websocket servlet is added.
        JettyWebSocketServletContainerInitializer.configure(ds, null);
        ds.addServlet(new ServletHolder(new JettyWebSocketServlet() {
            protected void configure(JettyWebSocketServletFactory factory) {
                factory.setCreator((req, resp) -> new Echo());
            }
        }), "/data-session/*");
        dataSession.setHandler(ds);
        dataSession.start();

        // The data session's random port is given to Backend as the dataSession.host and
        // dataSession.port settings.
        backend = new Backend("dataSession.host", "localhost", "dataSession.port", String.valueOf(dataSession.getURI().getPort()));
        Files.createDirectories(dataDir.resolve("Config"));
        // The config names the back end's URI and a 65536-byte websocket buffer.
        Files.writeString(dataDir.resolve("Config/IxvovexPROWeb.json"),
                "{\"server\":{\"internalURI\":\"" + backend.uri + "\",\"webSocketsProxy\":{\"socketBufferSize\":65536},\"ARMI\":{}}}");

        router = new Server(0);
        ServletContextHandler ctx = new ServletContextHandler();
        // The filter needs async support as well as the servlet, because a request cannot go async
        // if any filter in its chain lacks it.
        ctx.addFilter(LoggingContextFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST)).setAsyncSupported(true);
        ctx.addServlet(HttpProxyServlet.class, "/apps/*").setAsyncSupported(true);
        JettyWebSocketServletContainerInitializer.configure(ctx, null);
        // Websocket upgrades under /data-session/ go to the proxy servlet, matching the path the
        // data session serves.
        ctx.addServlet(WebSocketProxyServlet.class, "/data-session/*");
        router.setHandler(ctx);
        router.start();
        base = "http://localhost:" + router.getURI().getPort();
        cookies = "com.ixvovex.pro.ticket=" + Backend.encode(backend.ticket)
                + "; com.ixvovex.pro.webui.instance.id=" + backend.launch("App", "1.0");
    }

    @AfterAll
    static void stop() throws Exception {
        router.stop();
        dataSession.stop();
    }

    private static HttpResponse<String> get(String path, String cookie) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void healthcheckIsAnsweredByTheRouter() throws Exception {
        // Only the filter is mapped to this path, so it is the filter that answers.
        assertEquals(200, get("/healthcheck.html", null).statusCode());
    }

    @Test
    void oldAppsLinkGoesToApplications() throws Exception {
        HttpResponse<String> response = get("/apps/", null);
        // A bare /apps/ redirects to /applications/ without needing a ticket.
        assertEquals(302, response.statusCode());
        assertTrue(response.headers().firstValue("Location").orElseThrow().endsWith("/applications/"));
    }

    @Test
    void requestWithoutTicketGoesToLoginAndRemembersWhereItWent() throws Exception {
        HttpResponse<String> response = get("/apps/App/1.0/index.html", null);
        assertEquals(302, response.statusCode());
        assertEquals(base + "/sso/login.html", response.headers().firstValue("Location").orElseThrow());
        // The referer cookie records the full original URL, so login can send the user back to it.
        assertTrue(response.headers().firstValue("Set-Cookie").orElseThrow().startsWith("com.ixvovex.pro.referer=" + base + "/apps/App/1.0/index.html"));
    }

    @Test
    void requestIsProxiedToTheDataSession() throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + "/apps/App/1.0/data?x=1"))
                .header("Cookie", cookies).POST(HttpRequest.BodyPublishers.ofString("posted")).build();
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        assertEquals("POST /apps/App/1.0/data?x=1 posted", response.body());
        // The "C++" segment and the encoded space reach the data session as they were sent. With
        // no query and no body, the data session prints "?null" followed by an empty body.
        assertEquals("GET /apps/App/1.0/C++/notes%20one.txt?null ", get("/apps/App/1.0/C++/notes%20one.txt", cookies).body());
    }

    @Test
    void websocketIsRelayedToTheDataSessionBothWays() throws Exception {
        // Text and binary replies land in one queue, in order of arrival, so each poll takes the
        // answer to the message just sent.
        LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<>();
        WebSocket ws = client.newWebSocketBuilder().header("Cookie", cookies)
                .buildAsync(URI.create(base.replace("http", "ws") + "/data-session/App/1.0/ws"), new WebSocket.Listener() {
                    public CompletionStage<?> onText(WebSocket w, CharSequence data, boolean last) {
                        received.add(data.toString());
                        return WebSocket.Listener.super.onText(w, data, last);
                    }

                    public CompletionStage<?> onBinary(WebSocket w, ByteBuffer data, boolean last) {
                        byte[] bytes = new byte[data.remaining()];
                        data.get(bytes);
                        received.add(new String(bytes));
                        return WebSocket.Listener.super.onBinary(w, data, last);
                    }
                }).get(10, TimeUnit.SECONDS);
        ws.sendText("hello", true).get(10, TimeUnit.SECONDS);
        assertEquals("echo hello", received.poll(10, TimeUnit.SECONDS));
        ws.sendBinary(ByteBuffer.wrap("bytes".getBytes()), true).get(10, TimeUnit.SECONDS);
        assertEquals("bytes", received.poll(10, TimeUnit.SECONDS));
        ws.sendClose(WebSocket.NORMAL_CLOSURE, "").get(10, TimeUnit.SECONDS);
        // Closing is asynchronous, so the loop polls the router's ActiveWebsockets gauge up to 50
        // times, 100 ms apart, until it is back to 0.
        Gauge<?> active = WebRouterMetricsServiceImpl.getInstance().getMetricRegistry().getGauges().get("ActiveWebsockets");
        for (int i = 0; i < 50 && !active.getValue().equals(0); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, active.getValue());
    }

    @Test
    void unknownInstanceGoesToTheLaunchPage() throws Exception {
        // A valid ticket with an instance id the back end does not know redirects to the launch
        // page for that app and version.
        HttpResponse<String> response = get("/apps/App/1.0/index.html",
                "com.ixvovex.pro.ticket=" + Backend.encode(backend.ticket) + "; com.ixvovex.pro.webui.instance.id=gone");
        assertEquals(302, response.statusCode());
        assertEquals(base + "/launch/App/1.0", response.headers().firstValue("Location").orElseThrow());
    }

    @Test
    void ticketTheBackEndRefusesGoesToLogin() throws Exception {
        // This ticket has a user but a made-up hash, so the back end refuses it and the router
        // sends the user to login.
        PROTicket forged = new PROTicket();
        forged.user.username = "admin";
        forged.ticketHash = "forged";
        HttpResponse<String> response = get("/apps/App/1.0/index.html",
                "com.ixvovex.pro.ticket=" + Backend.encode(forged) + "; com.ixvovex.pro.webui.instance.id=other");
        assertEquals(302, response.statusCode());
        assertEquals(base + "/sso/login.html", response.headers().firstValue("Location").orElseThrow());
    }
}
