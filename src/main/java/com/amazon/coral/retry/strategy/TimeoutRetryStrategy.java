/*
 * Takes the delay for each attempt from a Sequence. It refuses a retry when the sequence value is
 * negative or when the wait would end after start plus timeout.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.Sequence;

import java.math.BigInteger;

public class TimeoutRetryStrategy implements RetryStrategy {

    private final long timeout;
    private final Sequence sequence;

    public TimeoutRetryStrategy(final long timeout, final Sequence sequence) {
        this.timeout = timeout;
        this.sequence = sequence;
    }

    @Override
    public long nextDelayMillis(final long start, final int attempts, final Exception ex, final Object ctx) {

        final long delayMillis = (long) sequence.get(attempts);

        if (delayMillis < 0) {
            return -1L;
        }

        // BigInteger keeps the sums from overflowing long. For example, with start 1000, timeout
        // 5000 and now 4000, a delay of 2000 ends at 6000 and is allowed, while 2001 is refused.
        if (BigInteger.valueOf(System.currentTimeMillis()).add(BigInteger.valueOf(delayMillis))
                .compareTo(BigInteger.valueOf(start).add(BigInteger.valueOf(timeout))) > 0) {
            return -1L;
        }

        return delayMillis;
    }
}
