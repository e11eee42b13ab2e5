// Stand-in for the back-end server that the portal, router and proxy call over ARMI: it registers the services they look up.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.ARMI;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IObjectRegister;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Start: mvn -q -pl stubs/backend exec:java (settings in backend.properties; -Dbackend.KEY=VALUE overrides one). */
public final class BackendServer {
    private BackendServer() {
    }

    public static void main(String[] args) throws Exception {
        State state = new State(settings());
        ICore core = ARMI.createInstance(ARMI.createDefaultResourceResolver(), ARMI.createStandardConfig());
        state.core = core;
        IObjectRegister register = core.getLocalObjectRegister();
        register.registerObject("PROAuthenticationService", new AuthenticationService(state));
        register.registerObject("PRODomainAuthenticationService", new DomainAuthenticationService());
        register.registerObject("PROSamlAuthenticationService", new SamlAuthenticationService());
        register.registerObject("PROConfigurationService", new ConfigurationService(state));
        register.registerObject("PRODataSessionService", new DataSessionService(state));
        register.registerObject("PROAppLauncherService", new AppLauncherService(state));
        register.registerObject("SeatService", new SeatService(state));
        register.registerObject("PROLicenseService", new LicenseService(state));
        register.registerObject("ProjectCategoryService", new ProjectCategoryService(state));
        register.registerObject("UserProjectService", new UserProjectService(state));
        register.registerObject("PROPublishingService", new PublishingService(state));
        register.registerObject("ProjectTagService", new ProjectTagService(state));
        register.registerObject("PROSessionManagerService", new SessionManagerService(state));
        register.registerObject("PROStorageService", new StorageService(state));
        String uri = state.setting("listenURI");
        core.listen(uri);
        System.out.println("Back-end stand-in listening on " + uri);
        Thread.currentThread().join();
    }

    /** backend.properties from the class path, then the backend.* system properties over it. */
    static Properties settings() throws IOException {
        Properties p = new Properties();
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend.properties")) {
            p.load(in);
        }
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("backend.")) {
                p.setProperty(key, System.getProperty(key));
            }
        }
        return p;
    }
}
