/*
 * Outcome of a restore, holding its own success flag and message rather than extending
 * AbstractState. Success uses an empty message and failure stores the given one; both fields are
 * final.
 */
package com.ixvovex.pro.configurator.dto.backup;

public class RestoreResultState {

    private final boolean success;
    private final String errorMessage;

    private RestoreResultState(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public static RestoreResultState success() {
        return new RestoreResultState(true, "");
    }

    public static RestoreResultState failure(String asErrorMessage) {
        return new RestoreResultState(false, asErrorMessage);
    }

    public boolean isSuccess() { return success;}

    public String getErrorMessage() { return errorMessage;}
}
