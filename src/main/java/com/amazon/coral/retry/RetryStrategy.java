package com.amazon.coral.retry;

/**
 * Implementations return a negative delay to stop retrying. RetryStrategyChain stops early only on
 * exactly -1, while RetryingCallable stops on any negative value.
 */
public interface RetryStrategy {

    /**
     * Determines whether an exception is retryable and, if so, calculates how long to delay before retry.
     *
     * @param start                The start system time (in milliseconds) of the first attempt
     * @param attempts             The amount of attempts that have occurred so far (first will be 1)
     * @param ex                   The exception that was encountered
     * @param ctx                  User-provided context
     * @return The amount of time to delay before retry, or a negative number if a retry should not be attempted.
     */
    long nextDelayMillis(final long start,
                         final int attempts,
                         final Exception ex,
                         final Object ctx);
}
