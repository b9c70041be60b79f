package com.amazon.sics;

/**
 * Thrown when the framework is in an illegal state.
 */
@SuppressWarnings("serial")
public class SicsIllegalStateException extends SicsException {

    public SicsIllegalStateException(final SicsError sicsErr, final Throwable t) {
        // sicsErr must not be null, because its description becomes the message.
        super(sicsErr, t);
    }
}
