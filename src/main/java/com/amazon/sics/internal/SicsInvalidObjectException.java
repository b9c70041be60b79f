package com.amazon.sics.internal;

import com.amazon.sics.SicsException;

/**
 * Methods performed on invalid objects may result in this exception being thrown.
 * 
 */
public class SicsInvalidObjectException extends SicsException {
    /**
     * Message is fixed and always blames release of the object.
     */
    public SicsInvalidObjectException() {
        super("This object is not valid because it was released.");
    }
}
