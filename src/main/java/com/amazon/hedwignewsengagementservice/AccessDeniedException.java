/*
 * Exception type derived from CoralException that carries an optional message; getMessage simply
 * defers to the inherited implementation.
 */
package com.amazon.hedwignewsengagementservice;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class AccessDeniedException extends CoralException {
    public AccessDeniedException() {
    }

    public AccessDeniedException(String message) {
        super(message);
    }

    public String getMessage() {
        return super.getMessage();
    }
}
