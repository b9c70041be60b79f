/*
 * Combines several strategies: it stops as soon as any of them returns -1, and otherwise waits the
 * longest delay any of them returned.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryStrategy;

import java.util.Arrays;
import java.util.List;

public class RetryStrategyChain implements RetryStrategy {

    private final List strategies;
    private final RetryStrategy retrofitRetryStrategy;

    public RetryStrategyChain(final RetryStrategy... strategies) {
        this.strategies = Arrays.asList(strategies);
        this.retrofitRetryStrategy = null;
    }

    public long nextDelayMillis(final long start, final int attempts, final Exception ex, final Object ctx) {
        // Starts at -1 so an empty chain never retries.
        long maxDelay = -1L;
        for (final RetryStrategy strategy : (List<RetryStrategy>) strategies) {
            final long delay = strategy.nextDelayMillis(start, attempts, ex, ctx);
            // Stops at the first strategy returning exactly -1, and later strategies are not
            // consulted. For example, delays of 100 and 250 give 250, while 100 then -1 gives -1.
            if (delay == -1L) {
                return delay;
            }
            maxDelay = Math.max(maxDelay, delay);
        }
        return maxDelay;
    }

}
