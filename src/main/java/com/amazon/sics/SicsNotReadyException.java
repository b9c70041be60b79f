package com.amazon.sics;

/**
 * Attempt to access the cache when it is not ready.
 */
@SuppressWarnings("serial")
public class SicsNotReadyException extends SicsException {
    /**
     * Constructor.
     */
    public SicsNotReadyException()
    {
        // This carries no SicsError, only the fixed message.
        super("Accessed while in non ready state");
    }
}
