/*
 * CoralException subclass with an optional message, whose getMessage override just returns the
 * inherited value.
 */
package com.amazon.hedwignewsengagementservice;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class InternalException extends CoralException {
    public InternalException() {
    }

    public InternalException(String message) {
        super(message);
    }

    public String getMessage() {
        return super.getMessage();
    }
}
