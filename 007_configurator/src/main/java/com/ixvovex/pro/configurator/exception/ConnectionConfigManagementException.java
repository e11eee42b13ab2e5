/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.ixvovex.pro.configurator.exception;

public class ConnectionConfigManagementException extends Exception {

    public ConnectionConfigManagementException(String message, Throwable cause) {
        super(message, cause);
    }
}
