/*
 * Exception type derived from CoralException with an optional message; getMessage returns whatever
 * the inherited implementation returns.
 */
package com.amazon.hedwignewsengagementservice;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class DependencyException extends CoralException {
    public DependencyException() {
    }

    public DependencyException(String message) {
        super(message);
    }

    public String getMessage() {
        return super.getMessage();
    }
}
