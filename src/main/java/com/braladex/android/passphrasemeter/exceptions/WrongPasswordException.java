package com.braladex.android.passphrasemeter.exceptions;

/** Thrown by the password tester for an invalid password or an unknown native result. */
public class WrongPasswordException extends Exception {

    public WrongPasswordException() {
        super();
    }

    public WrongPasswordException(String message) {
        super(message);
    }
}
