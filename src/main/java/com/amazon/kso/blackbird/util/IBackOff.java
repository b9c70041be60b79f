package com.amazon.kso.blackbird.util;

/**
 * RetryDelayHelper expects the retry count passed in to start at 1.
 */
public interface IBackOff {
    /**
     * Gets the delay before the next attempt should be made based on the retryCount.
     *
     * @param retryCount the current retry count
     * @return the backoff delay in milliseconds
     */
    long getDelayMs(int retryCount);
}
