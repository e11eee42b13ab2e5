/*
 * Holds the router's JSON configuration as public fields that Gson fills by field name, nested
 * under server into WebSocket proxy settings and ARMI settings.
 */
package com.ixvovex.pro.web.router.service;

public class WebConfig {
    public Server server;

    public static class Server {
        /**
         * May be left empty in the file, in which case WebConfigService fills it from the
         * BACKEND_URI environment variable.
         */
        public String internalURI;
        public WebSocketsProxy webSocketsProxy;
        public ARMI ARMI;
    }

    public static class WebSocketsProxy {
        public int socketBufferSize;
    }

    public static class ARMI {
        public int invocationTimeout;
        public int connectTimeout;
        public int forwardBufferSize;
        public int socketBufferSize;
        public int dispatcherThreads;
        public int slaveRegisterTimeout;
        public int slaveUnregisterTimeout;
        public int heartbeatPollDelay;
        public int heartbeatInvokeTimeout;
        public int sslHandshakeTimeoutMs;
        public int jsonEncodingEnabled;
    }


}
