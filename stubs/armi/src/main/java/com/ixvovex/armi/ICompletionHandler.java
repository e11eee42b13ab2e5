// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** Receives the outcome of a two-way call, on the calling thread. */
public interface ICompletionHandler {
    void complete(IPacketExtractor pe);

    void userException(int errorCode, String message) throws UserException;

    void remoteException(String message);

    void timeOutException(String message) throws TimeOutException;

    void remoteNullPointerException(String message);
}
