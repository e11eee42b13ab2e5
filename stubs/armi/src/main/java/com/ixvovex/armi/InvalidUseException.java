// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public class InvalidUseException extends TimeOutException {
    public InvalidUseException(String message) {
        super(message);
    }
}
