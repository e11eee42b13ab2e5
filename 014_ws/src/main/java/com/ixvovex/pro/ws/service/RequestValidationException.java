/*
 * Checked exception that pairs a message with the HTTP status code the caller should answer with,
 * such as 400 for a missing ticket.
 */
package com.ixvovex.pro.ws.service;

public class RequestValidationException extends Exception {
    private final int statusCode;

    public RequestValidationException(int statusCode, String errorMessage) {
        super(errorMessage);
        this.statusCode = statusCode;
    }

    public RequestValidationException(int statusCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
