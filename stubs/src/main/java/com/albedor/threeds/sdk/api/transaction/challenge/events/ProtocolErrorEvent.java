package com.albedor.threeds.sdk.api.transaction.challenge.events;

/** Stand-in for the 3-D Secure SDK's protocol error event (the SDK is served by no registry). */
public final class ProtocolErrorEvent {
    private final ErrorMessage errorMessage;

    public ProtocolErrorEvent(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
