// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public interface IObject {
    int getLocalObjectId();

    boolean refersToSameObject(IObject otherObject);

    void heartbeat() throws TimeOutException, UserException;

    String getVersion() throws TimeOutException, UserException;
}
