// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

public class UserException extends Exception {
    private final int errorCode;

    public UserException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public UserException(int errorCode, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
