package com.albedor.threeds.sdk.api.exceptions;

/** Stand-in for the 3-D Secure SDK's InvalidInputException (the SDK is served by no registry). */
public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }

    public InvalidInputException(String message, Throwable cause) {
        super(message, cause);
    }
}
