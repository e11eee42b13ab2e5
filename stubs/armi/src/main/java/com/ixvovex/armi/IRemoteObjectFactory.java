// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public interface IRemoteObjectFactory {
    IObject createInstance(IRemoteObject remoteObject);
}
