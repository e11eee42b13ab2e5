// Test helper for the back-end stand-in: starts it in the test's JVM and logs in as its admin (used by the web router's and proxy's tests).
package com.ixvovex.pro.backend;

import com.ixvovex.armi.ARMI;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IObjectRegister;
import com.ixvovex.pro.armi.authentication.IPROAuthenticationService;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.launcher.IPROAppLauncherService;
import com.ixvovex.pro.armi.launcher.LaunchAppRequest;
import com.ixvovex.pro.armi.publishing.IPROPublishingService;
import com.ixvovex.pro.armi.publishing.PROProject;
import com.ixvovex.pro.armi.publishing.PROPublishCallbackSkeleton;
import com.ixvovex.pro.armi.publishing.PROPublishingInfo;
import com.ixvovex.pro.armi.publishing.PublishAction;
import com.ixvovex.pro.armi.storage.FileRetrieverSkeleton;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The back-end stand-in, started in this JVM, and a client that logs in as its admin and launches an app (for the web router's and proxy's tests). */
public final class Backend {
    public final String uri;
    public final IObjectRegister register;
    public final PROTicket ticket;

    /** Settings are the stand-in's backend.* system properties, given as key, value pairs. */
    public Backend(String... settings) throws Exception {
        uri = "tcp://localhost:" + freePort();
        System.setProperty("backend.listenURI", uri);
        for (int i = 0; i < settings.length; i += 2) {
            System.setProperty("backend." + settings[i], settings[i + 1]);
        }
        Thread server = new Thread(() -> {
            try {
                BackendServer.main(new String[0]);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        server.setDaemon(true);
        server.start();
        ICore core = ARMI.createInstance(ARMI.createDefaultResourceResolver(), ARMI.createStandardConfig());
        IObjectRegister started = null;
        IPROAuthenticationService auth = null;
        for (int i = 0; auth == null; i++) {
            try {
                started = core.getRemoteObjectRegister(uri);
                auth = IPROAuthenticationService.Factory.getInstance().create(started.lookupRemoteObject("PROAuthenticationService"));
            } catch (Exception e) {
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
        register = started;
        ticket = auth.Login("localhost", "ROOT", "admin", "admin");
    }

    /** Publishes an IXVOVEX version and the app, launches it and gives the id of its session. */
    public String launch(String app, String version) throws Exception {
        IPROPublishingService publishing = IPROPublishingService.Factory.getInstance().create(register.lookupRemoteObject("PROPublishingService"));
        Callback done = new Callback();
        publishing.PublishIxvovexVersion(ticket, new File("V1.zip"), done);
        done.get(10, TimeUnit.SECONDS);
        PROProject project = new PROProject();
        project.name = app;
        project.version = version;
        done = new Callback();
        publishing.PublishProject(ticket, project, "", new File(app + ".zip"), "V1", new ArrayList<>(), new PublishAction(), "", done);
        done.get(10, TimeUnit.SECONDS);
        LaunchAppRequest request = new LaunchAppRequest();
        request.ticket = ticket;
        request.appName = app;
        request.appVersion = version;
        return IPROAppLauncherService.Factory.getInstance().create(register.lookupRemoteObject("PROAppLauncherService")).LaunchDesktopApp(request).seat;
    }

    /** A ticket as the portal hands it to the browser: Base64 of its JSON. */
    public static String encode(PROTicket ticket) {
        return Base64.getEncoder().encodeToString(new Gson().toJson(ticket).getBytes());
    }

    public static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static final class File extends FileRetrieverSkeleton {
        private final String name;
        private boolean sent;

        File(String name) {
            this.name = name;
        }

        public long GetSize() {
            return 1;
        }

        public String GetName() {
            return name;
        }

        public byte[] NextBytes() {
            byte[] bytes = sent ? new byte[0] : new byte[] {1};
            sent = true;
            return bytes;
        }

        public void Close() {
        }
    }

    private static final class Callback extends PROPublishCallbackSkeleton {
        private final CompletableFuture<PROPublishingInfo> result = new CompletableFuture<>();

        PROPublishingInfo get(long timeout, TimeUnit unit) throws Exception {
            return result.get(timeout, unit);
        }

        public void onProgress(String message) {
        }

        public void onError(String message) {
            result.completeExceptionally(new IllegalStateException(message));
        }

        public void onComplete(String callId, PROPublishingInfo info) {
            result.complete(info);
        }
    }
}
