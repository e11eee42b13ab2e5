// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** The named objects of a core. */
public interface IObjectRegister {
    /** The object registered under the name, or null when there is none. */
    IRemoteObject lookupRemoteObject(String name) throws TimeOutException;

    /** Registers (and activates) a local object under a name; only for a core's own register. */
    void registerObject(String name, ISkeletonObject object);
}
