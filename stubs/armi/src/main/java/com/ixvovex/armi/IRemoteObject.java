// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** A reference to an object served by another core. */
public interface IRemoteObject {
    IRemoteRequest createRequest(MethodInfo method, ICompletionHandler handler);

    IRemoteRequest createRequest(MethodInfo method, ICompletionHandler handler, int timeoutMs);

    int getLocalObjectId();

    boolean refersToSame(IRemoteObject other);
}
