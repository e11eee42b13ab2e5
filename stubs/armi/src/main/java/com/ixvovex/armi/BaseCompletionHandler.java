// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** Turns every failure of a call into the matching exception. */
public abstract class BaseCompletionHandler implements ICompletionHandler {
    public abstract void complete(IPacketExtractor pe);

    public void userException(int errorCode, String message) throws UserException {
        throw new UserException(errorCode, message);
    }

    public void remoteException(String message) {
        throw new RemoteException(message);
    }

    public void timeOutException(String message) throws TimeOutException {
        throw new TimeOutException(message);
    }

    public void remoteNullPointerException(String message) {
        throw new RemoteNullPointerException(message);
    }
}
