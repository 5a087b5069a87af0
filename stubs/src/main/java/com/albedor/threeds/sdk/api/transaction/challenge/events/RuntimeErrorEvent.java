package com.albedor.threeds.sdk.api.transaction.challenge.events;

/** Stand-in for the 3-D Secure SDK's runtime error event (the SDK is served by no registry). */
public final class RuntimeErrorEvent {
    private final String errorMessage;

    public RuntimeErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
