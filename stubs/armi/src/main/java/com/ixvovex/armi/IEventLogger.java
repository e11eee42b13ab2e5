// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public interface IEventLogger {
    ILogEvent startEvent(String methodName);
}
