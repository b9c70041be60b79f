package com.amazon.tv.util;

/**
 * An interface for a back-off mechanism.
 */
public interface IBackOff {
    /**
     * Blocks the caller for a back-off period; the implementation decides the wait for the given
     * value.
     */
    void sleep(int precise);

    /** The wait before the given retry, in milliseconds. */
    long getDelayMs(int retryCount);
}
