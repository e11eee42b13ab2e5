/*
 * Keeps a lazily built ARMI client core and two remote service proxies, an app launcher and a
 * configuration service, looked up at the configured internal URI. Each getter first sends a
 * heartbeat to the launcher object. If there is no proxy yet or the heartbeat fails, the old core
 * is shut down, and a fresh core and both proxies are built before the proxy is returned.
 * getArmiConfig turns the ARMI section of WebConfig into a client config, with zero meaning
 * default.
 */
package com.ixvovex.pro.ws.service;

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
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.configuration.IConfigurationService;
import com.ixvovex.pro.armi.launcher.IPROAppLauncherService;
import com.ixvovex.pro.armi.launcher.PROAppLauncherServiceIds;
import com.ixvovex.pro.ws.configuration.WebConfig;
import com.google.gson.Gson;

import java.util.Base64;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArmiService {
    private static final Logger logger = LoggerFactory.getLogger(ArmiService.class);

    private static final String APPLAUNCHER_SERVICE = "PROAppLauncherService";
    private static final String CONFIG_SERVICE = "PROConfigurationService";
    private static final int INVOKE_TIMEOUT_MS = 500;
    private final WebConfig webConfig;
    private final WsProxyMetricsService metricsService;
    private final String internalURI;
    /**
     * These four fields are set together by restartServices and cleared together by shutdown;
     * heartbeatService is the same remote object the launcher proxy wraps.
     */
    private ICore iCore;
    private IRemoteObject heartbeatService;
    private IConfigurationService cfgSvc;
    private IPROAppLauncherService launchSvc;

    public ArmiService(WebConfig webConfig, WsProxyMetricsService metricsService) {
        this.webConfig = webConfig;
        this.metricsService = metricsService;
        this.internalURI = webConfig.server.internalURI;
    }

    static ICore getConfiguredArmiCore(WebConfig webConfig, WsProxyMetricsService metricsService) {
        IResourceResolver resourceResolver = ARMI.createDefaultResourceResolver();
        return ARMI.createInstance(resourceResolver, getArmiConfig(webConfig, metricsService));
    }

    /**
     * Each setting falls back to its default when the JSON value is 0: an omitted connectTimeout
     * gives 15000, while a dispatcherThreads of 5 stays 5. A negative value is passed through
     * unchanged.
     */
    static IConfig getArmiConfig(WebConfig webConfig, WsProxyMetricsService metricsService) {
        WebConfig.ARMI armiConfig = webConfig.server.ARMI;
        int invocationTimeout = valueOrDefault(armiConfig.invocationTimeout, 60000);
        int connectTimeout = valueOrDefault(armiConfig.connectTimeout, 15000);
        int dispatcherThreads = valueOrDefault(armiConfig.dispatcherThreads, 3);
        int forwardBufferSize = valueOrDefault(armiConfig.forwardBufferSize, 1 * 1024 * 1024);
        int socketBufferSize = valueOrDefault(armiConfig.socketBufferSize, 256 * 1024);
        int slaveRegisterTimeout = valueOrDefault(armiConfig.slaveRegisterTimeout, 30000);
        int slaveUnregisterTimeout = valueOrDefault(armiConfig.slaveUnregisterTimeout, 15000);
        int heartbeatPollDelay = valueOrDefault(armiConfig.heartbeatPollDelay, 30000);
        int heartbeatInvokeTimeout =valueOrDefault( armiConfig.heartbeatInvokeTimeout, 5000);
        int sslHandshakeTimeoutMs = valueOrDefault( armiConfig.sslHandshakeTimeoutMs, 10000);
        int jsonEncodingEnabled=valueOrDefault(armiConfig.jsonEncodingEnabled, 0);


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

        // Any non-zero flag switches the wire format to JSON only; with 0 the standard config's
        // encodings are left untouched.
        if (jsonEncodingEnabled !=0){
            config.setBinaryAllowed(false);
            config.setJSONAllowed(true);
        }

        return config;
    }

    /**
     * Zero is treated as unset, so an explicit 0 can never be configured.
     */
    static int valueOrDefault(int value, int defaultValue) {
        return value != 0 ? value : defaultValue;
    }


    public IPROAppLauncherService getAppLauncherService() throws TimeOutException {
        restartServicesIfNeeded();
        return launchSvc;
    }

    public IConfigurationService getConfigurationService() throws TimeOutException {
        restartServicesIfNeeded();
        return cfgSvc;
    }

    /**
     * The ticket is Base64 text holding JSON; the decoded bytes become a String in the platform
     * default charset before Gson maps them onto PROTicket. Malformed Base64 throws
     * IllegalArgumentException and bad JSON a Gson exception, both left to the caller.
     */
    public PROTicket decodeTicket(String ticketBase64String) {
        return new Gson().fromJson(new String(Base64.getDecoder().decode(ticketBase64String)), PROTicket.class);
    }


    /**
     * Runs on every getter call, so each lookup costs one heartbeat round trip when the backend is
     * up.
     */
    private void restartServicesIfNeeded() throws TimeOutException {
        boolean restartNeeded = !isBackendAvailable();
        if (restartNeeded) {
            restartServices();
        }
    }

    private void restartServices() throws TimeOutException {
        logger.info("restarting ARMI services");
        // Shutting down first releases the previous core, so the earlier core is not left running
        // beside the new one.
        shutdown();
        iCore = getConfiguredArmiCore(webConfig, metricsService);
        IObjectRegister objectRegister = iCore.getRemoteObjectRegister(internalURI);
        IRemoteObject roLaunchSvc = objectRegister.lookupRemoteObject(APPLAUNCHER_SERVICE);
        IRemoteObject roCfgSvc = objectRegister.lookupRemoteObject(CONFIG_SERVICE);

        launchSvc = IPROAppLauncherService.Factory.getInstance().create(roLaunchSvc);
        cfgSvc = IConfigurationService.Factory.getInstance().create(roCfgSvc);
        // The heartbeat reuses the launcher's remote object, so backend availability is judged by
        // that service alone.
        heartbeatService = roLaunchSvc;
    }

    private boolean isBackendAvailable() {
        // Null means no core has been built yet or shutdown ran, which forces a restart on the
        // next getter call.
        if (heartbeatService == null) {
            return false;
        }
        try {
            class Async_heartbeat_CompletionHandler extends BaseCompletionHandler {


                /**
                 * The heartbeat reply carries nothing needed here; the handler only enters and
                 * leaves the out-argument scope.
                 */
                @Override
                public void complete(IPacketExtractor pe) {
                    pe.enterScope(PROAppLauncherServiceIds.Method.heartbeat.OutArg.Names);
                    pe.leaveScope();
                }
            }

            Async_heartbeat_CompletionHandler completionHandler = new Async_heartbeat_CompletionHandler();
            IRemoteRequest rr = heartbeatService.createRequest(new MethodInfo(0, "heartbeat"), completionHandler, INVOKE_TIMEOUT_MS);
            // Reaching the return means execute finished without a timeout or user error; only
            // those two exception types are caught, so any other exception propagates to the
            // getter.
            rr.execute();

            return true;
        } catch (TimeOutException | UserException timeoutEx) {
            logger.error("isBackendAvailable:", timeoutEx);
            return false;
        }
    }


    /**
     * Can be called repeatedly: every field is nulled, and the core is shut down only when one
     * exists.
     */
    public void shutdown() {
        heartbeatService = null;
        cfgSvc = null;
        launchSvc = null;
        if (iCore != null) {
            iCore.shutdown();
            iCore = null;
        }
    }
}
