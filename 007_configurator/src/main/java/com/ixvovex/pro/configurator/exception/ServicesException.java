package com.ixvovex.pro.configurator.exception;

/**
 * Checked exception for failures while querying, starting or stopping services.
 */
public class ServicesException extends Exception {

    public ServicesException(String message) {
        super(message);
    }

    public ServicesException(Throwable cause) {
        super(cause);
    }
}
