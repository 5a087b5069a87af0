package com.albedor.threeds.sdk.api.transaction.challenge.events;

/** Stand-in for the 3-D Secure SDK's protocol error message (the SDK is served by no registry). */
public final class ErrorMessage {
    private final String errorDescription;

    public ErrorMessage(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
