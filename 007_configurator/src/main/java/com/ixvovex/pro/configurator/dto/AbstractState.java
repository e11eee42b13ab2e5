package com.ixvovex.pro.configurator.dto;

/**
 * Outcome of an operation: a success flag and an error message, which is empty on success.
 */
public abstract class AbstractState {

    private final String errorMessage;
    private final boolean success;

    protected AbstractState(String errorMessage, boolean success) {
        this.errorMessage = errorMessage;
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
