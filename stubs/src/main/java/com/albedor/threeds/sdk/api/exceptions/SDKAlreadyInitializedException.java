package com.albedor.threeds.sdk.api.exceptions;

/** Stand-in for the 3-D Secure SDK's SDKAlreadyInitializedException (the SDK is served by no registry). */
public class SDKAlreadyInitializedException extends RuntimeException {
    public SDKAlreadyInitializedException(String message) {
        super(message);
    }

    public SDKAlreadyInitializedException(String message, Throwable cause) {
        super(message, cause);
    }
}
