package com.albedor.threeds.sdk.api.exceptions;

/** Stand-in for the 3-D Secure SDK's SDKNotInitializedException (the SDK is served by no registry). */
public class SDKNotInitializedException extends RuntimeException {
    public SDKNotInitializedException(String message) {
        super(message);
    }

    public SDKNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
