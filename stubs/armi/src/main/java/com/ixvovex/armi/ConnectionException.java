// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public class ConnectionException extends TimeOutException {
    public ConnectionException(String message) {
        super(message);
    }

    public ConnectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
