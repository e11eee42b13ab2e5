// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public class RemoteNullPointerException extends RemoteException {
    public RemoteNullPointerException(String message) {
        super(message);
    }
}
