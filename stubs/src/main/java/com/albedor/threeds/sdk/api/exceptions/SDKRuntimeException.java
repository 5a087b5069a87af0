package com.albedor.threeds.sdk.api.exceptions;

/** Stand-in for the 3-D Secure SDK's SDKRuntimeException (the SDK is served by no registry). */
public class SDKRuntimeException extends RuntimeException {
    public SDKRuntimeException(String message) {
        super(message);
    }

    public SDKRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
