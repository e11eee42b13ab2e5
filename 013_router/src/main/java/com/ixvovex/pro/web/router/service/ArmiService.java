/*
 * Keeps one ARMI core connected to the internal URI and hands out the app launcher service proxy,
 * rebuilding the connection whenever a heartbeat fails. getAppLauncherService checks the backend
 * under a fair lock. If the check fails, restartServices shuts the old core down and looks the
 * launcher up again, and the same remote object then serves as both launcher and heartbeat target.
 * shutdown clears all three fields under that lock; because the lock is reentrant, restartServices
 * can call shutdown while getAppLauncherService holds it. Core settings come from WebConfig, where
 * zero means use the default.
 */
package com.ixvovex.pro.web.router.service;

import com.ixvovex.armi.ARMI;
import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IConfig;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IObjectRegister;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.IResourceResolver;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.launcher.IPROAppLauncherService;
import com.ixvovex.pro.armi.launcher.PROAppLauncherServiceIds;
import com.google.gson.Gson;

import java.util.Base64;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArmiService {

    private static final Logger logger = LoggerFactory.getLogger(ArmiService.class);

    private static final String APPLAUNCHER_SERVICE = "PROAppLauncherService";
    /**
     * The heartbeat waits at most this many milliseconds, far less than the 60000 default
     * invocation timeout.
     */
    private static final int INVOKE_TIMEOUT_MS = 500;

    private final WebConfig webConfig;
    private final String internalURI;

    private ICore iCore;
    private IRemoteObject heartbeatService;
    private IPROAppLauncherService launchSvc;
    /**
     * Fair lock, so waiting threads acquire it in arrival order. It guards iCore, heartbeatService
     * and launchSvc.
     */
    private final ReentrantLock mtxState = new ReentrantLock(true);

    ArmiService(WebConfig webConfig) {
        this.webConfig = webConfig;
        this.internalURI = webConfig.server.internalURI;
    }

    private static ICore getConfiguredArmiCore(WebConfig webConfig) {
        IResourceResolver resourceResolver = ARMI.createDefaultResourceResolver();
        return ARMI.createInstance(resourceResolver, getArmiConfig(webConfig));
    }

    private static IConfig getArmiConfig(WebConfig webConfig) {
        // Unset (zero) values fall back to the defaults below
        WebConfig.ARMI armiConfig = webConfig.server.ARMI;
        // Each setting falls back only when it is 0: connectTimeout 0 gives 15000, 5000 stays
        // 5000, and a negative value passes through unchanged.
        int invocationTimeout = valueOrDefault(armiConfig.invocationTimeout, 60000);
        int connectTimeout = valueOrDefault(armiConfig.connectTimeout, 15000);
        int dispatcherThreads = valueOrDefault(armiConfig.dispatcherThreads, 3);
        int forwardBufferSize = valueOrDefault(armiConfig.forwardBufferSize, 1048576);
        int socketBufferSize = valueOrDefault(armiConfig.socketBufferSize, 262144);
        int slaveRegisterTimeout = valueOrDefault(armiConfig.slaveRegisterTimeout, 30000);
        int slaveUnregisterTimeout = valueOrDefault(armiConfig.slaveUnregisterTimeout, 15000);
        int heartbeatPollDelay = valueOrDefault(armiConfig.heartbeatPollDelay, 30000);
        int heartbeatInvokeTimeout = valueOrDefault(armiConfig.heartbeatInvokeTimeout, 5000);
        int sslHandshakeTimeoutMs = valueOrDefault(armiConfig.sslHandshakeTimeoutMs, 10000);
        int jsonEncodingEnabled = valueOrDefault(armiConfig.jsonEncodingEnabled, 0);

        IConfig config = ARMI.createStandardConfig();
        config.setInvocationTimeout(invocationTimeout);
        config.setConnectTimeout(connectTimeout);
        config.setDispatcherThreads(dispatcherThreads);
        config.setForwardBufferSize(forwardBufferSize);
        config.setSocketBufferSize(socketBufferSize);
        config.setSlaveRegisterTimeout(slaveRegisterTimeout);
        config.setSlaveUnregisterTimeout(slaveUnregisterTimeout);
        config.setHeartbeatPollDelay(heartbeatPollDelay);
        config.setHeartbeatInvokeTimeout(heartbeatInvokeTimeout);
        config.setSSLHandshakeTimeoutMs(sslHandshakeTimeoutMs);

        // Any nonzero jsonEncodingEnabled switches the core to JSON only by disallowing binary.
        // With the default 0, the standard config is left as it is.
        if (jsonEncodingEnabled != 0) {
            config.setBinaryAllowed(false);
            config.setJSONAllowed(true);
        }

        return config;
    }

    private static int valueOrDefault(int value, int defaultValue) {
        return value != 0 ? value : defaultValue;
    }

    /**
     * On the first call heartbeatService is null, so the check fails and the services are created.
     * If restartServices throws, the lock is released in finally, the exception propagates, and
     * launchSvc and heartbeatService stay null.
     */
    IPROAppLauncherService getAppLauncherService() throws TimeOutException {
        mtxState.lock();
        try {
            if (!isBackendAvailable())
                restartServices();
        } finally {
            mtxState.unlock();
        }
        return launchSvc;
    }

    /**
     * Decodes the Base64 string into JSON text and maps it onto PROTicket with Gson. Invalid
     * Base64 makes the decoder throw IllegalArgumentException.
     */
    static PROTicket decodeTicket( String ticketBase64String) {
        return new Gson().fromJson(new String(Base64.getDecoder().decode(ticketBase64String)), PROTicket.class);
    }

    private void restartServices() throws TimeOutException {
        logger.info("restarting ARMI services");
        // The previous core is shut down first, so it is not left running beside the new one.
        shutdown();

        iCore = getConfiguredArmiCore(webConfig);

        IObjectRegister objectRegister = iCore.getRemoteObjectRegister(internalURI);

        IRemoteObject roLaunchSvc = objectRegister.lookupRemoteObject(APPLAUNCHER_SERVICE);
        launchSvc = IPROAppLauncherService.Factory.getInstance().create(roLaunchSvc);
        // The launcher's own remote object becomes the heartbeat target, so the next availability
        // check exercises the launcher connection itself.
        heartbeatService = roLaunchSvc;
    }

    /**
     * A heartbeat that completes within INVOKE_TIMEOUT_MS counts as available. A timeout is logged
     * at info and any other exception at error, and both return false, which triggers a restart.
     */
    private boolean isBackendAvailable() {
        if (heartbeatService == null)
            return false;

        try {
            class Async_heartbeat_CompletionHandler extends BaseCompletionHandler {
                public void complete(IPacketExtractor pe) {
                    // The reply's out-argument scope is entered and left without reading any
                    // values.
                    pe.enterScope(PROAppLauncherServiceIds.Method.heartbeat.OutArg.Names);
                    pe.leaveScope();
                }
            }
            Async_heartbeat_CompletionHandler completionHandler = new Async_heartbeat_CompletionHandler();

            IRemoteRequest rr = heartbeatService.createRequest(
                    new MethodInfo(0, "heartbeat"),
                    completionHandler, INVOKE_TIMEOUT_MS);

            rr.execute();
            return true;
        } catch (TimeOutException cnxEx) {
            logger.info("isBackendAvailable: Connection to the backend was not available");
        } catch (Exception ex) {
            logger.error("isBackendAvailable:", ex);
        }

        return false;
    }

    void shutdown() {
        mtxState.lock();
        try {
            // Cleared before the core shuts down, so the next isBackendAvailable sees null and
            // restarts instead of reusing the old proxy.
            heartbeatService = null;
            launchSvc = null;
            if (iCore != null) {
                iCore.shutdown();
                iCore = null;
            }
        } finally {
            mtxState.unlock();
        }
    }

}
