// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public class RemoteException extends RuntimeException {
    public RemoteException(String message) {
        super(message);
    }
}
