/*
 * Unchecked exception that carries a Jetty HTTP status with its message, readable either as the
 * status enum or as its numeric code.
 */
package com.ixvovex.pro.web.router.http;

import org.eclipse.jetty.http.HttpStatus;

public class HttpErrorResponse extends RuntimeException {
    private final HttpStatus.Code code;

    public HttpErrorResponse(HttpStatus.Code code, String message) {
        super(message);
        this.code = code;
    }

    public HttpStatus.Code getCode() {
        return code;
    }

    public int getErrorCode() {
        return code.getCode();
    }
}
