// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public interface IConfig {
    void setInvocationTimeout(int ms);

    void setConnectTimeout(int ms);

    void setDispatcherThreads(int n);

    void setForwardBufferSize(int bytes);

    void setSocketBufferSize(int bytes);

    void setSlaveRegisterTimeout(int ms);

    void setSlaveUnregisterTimeout(int ms);

    void setHeartbeatPollDelay(int ms);

    void setHeartbeatInvokeTimeout(int ms);

    void setSSLHandshakeTimeoutMs(int ms);

    void setBinaryAllowed(boolean allowed);

    void setJSONAllowed(boolean allowed);
}
