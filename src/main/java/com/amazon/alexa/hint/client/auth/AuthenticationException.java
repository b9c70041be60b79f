package com.amazon.alexa.hint.client.auth;

/**
 * Thrown when a request to the Hint Service cannot be authenticated, e.g. nobody is signed in.
 */
public class AuthenticationException extends Exception {
    public AuthenticationException(String message) {
        super(message);
    }
}
