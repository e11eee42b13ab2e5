package com.ixvovex.pro.configurator.exception;

/**
 * Checked exception that wraps a failure while reading or saving the PRO configuration.
 */
public class PROConfigManagementException extends Exception {

    public PROConfigManagementException(Throwable cause) {
        super(cause);
    }
}
