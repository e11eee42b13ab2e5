/*
 * Data tree for the proxy settings, filled by Gson from the JSON file that WebConfigServiceImpl
 * reads, so field names must match the JSON keys.
 */
package com.ixvovex.pro.ws.configuration;

public class WebConfig {
    public static class WebSocketsProxy {
        public int socketBufferSize;
        public int socketsAmount;
        public WebSocketKeepAlive keepAlive = new WebSocketKeepAlive();
    }

    /**
     * Every int left out of the JSON stays 0, which ArmiService.getArmiConfig reads as "use the
     * default".
     */
    public static class ARMI {
        public int invocationTimeout;
        public int connectTimeout ;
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

    public static class Server {
        public String internalURI;

        public WebSocketsProxy webSocketsProxy;

        public ARMI ARMI;
    }

    public Server server;
}
