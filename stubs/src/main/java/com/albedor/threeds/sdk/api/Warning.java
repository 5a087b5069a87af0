package com.albedor.threeds.sdk.api;

/** Stand-in for a 3-D Secure SDK warning (the SDK is served by no registry). */
public final class Warning {
    private final String message;

    public Warning(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
