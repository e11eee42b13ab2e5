// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** The settings of a core, with the standard defaults. */
final class Config implements IConfig {
    int invocationTimeout = 60000;
    int connectTimeout = 15000;
    int dispatcherThreads = 128;
    int socketBufferSize = 1 << 20;

    public void setInvocationTimeout(int ms) {
        invocationTimeout = ms;
    }

    public void setConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public void setDispatcherThreads(int n) {
        dispatcherThreads = n;
    }

    public void setForwardBufferSize(int bytes) {
    }

    public void setSocketBufferSize(int bytes) {
        socketBufferSize = bytes;
    }

    public void setSlaveRegisterTimeout(int ms) {
    }

    public void setSlaveUnregisterTimeout(int ms) {
    }

    public void setHeartbeatPollDelay(int ms) {
    }

    public void setHeartbeatInvokeTimeout(int ms) {
    }

    public void setSSLHandshakeTimeoutMs(int ms) {
    }

    public void setBinaryAllowed(boolean allowed) {
    }

    public void setJSONAllowed(boolean allowed) {
    }
}
