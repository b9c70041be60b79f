/*
 * Retries immediately (delay 0) when the TransiencyStrategy judges the exception transient and
 * stops (-1) otherwise. It ignores attempts, start time and context, so on its own it keeps
 * retrying a transient failure without limit.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.transiency.TransiencyStrategy;

public class TransiencyRetryStrategy implements RetryStrategy {

    private final TransiencyStrategy transiencyStrategy;

    public TransiencyRetryStrategy(final TransiencyStrategy transiencyStrategy) {
        this.transiencyStrategy = transiencyStrategy;
    }

    @Override
    public long nextDelayMillis(final long start,
                               final int attempts,
                               final Exception ex,
                               final Object ctx) {

        return transiencyStrategy.isTransient(ex) ? 0 : -1;
    }
}
