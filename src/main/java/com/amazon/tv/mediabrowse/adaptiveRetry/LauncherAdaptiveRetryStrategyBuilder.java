/*
 * Assembles a retry strategy from settings that chained with-methods collect, where each setter
 * stores a value or adds to a set and returns the builder. build() reads all the settings at once.
 * It bounds the number of attempts in a constant-delay sequence and limits that sequence by
 * elapsed time. It places this after two transiency filters built from the throwable sets and
 * before one adaptive strategy, which is also handed to the outer call-listening chain.
 */
package com.amazon.tv.mediabrowse.adaptiveRetry;

import com.amazon.coral.retry.RetryStrategy;
import com.amazon.coral.retry.sequence.ConstantSequence;
import com.amazon.coral.retry.sequence.LengthBoundedSequence;
import com.amazon.coral.retry.strategy.AdaptiveRetryStrategy;
import com.amazon.coral.retry.strategy.CallListeningRetryStrategyChain;
import com.amazon.coral.retry.strategy.RetryStrategyChain;
import com.amazon.coral.retry.strategy.TimeoutRetryStrategy;
import com.amazon.coral.retry.strategy.TransiencyRetryStrategy;
import com.amazon.coral.retry.transiency.AllowTransiencyStrategy;
import com.amazon.coral.retry.transiency.DenyTransiencyStrategy;

import java.util.Collection;
import java.util.HashSet;

public class LauncherAdaptiveRetryStrategyBuilder {

    /**
     * Upper bound given to the delay sequence; it defaults to 1.
     */
    private int maxAttempts;
    private long maxElapsedTimeMillis;
    private long retryDelayMillis;
    private long maxRetryCount;
    private long successRequestRefillRate;
    private double initialQuota;
    /**
     * Throwable types for the transiency filters, held in HashSets so repeated entries collapse.
     */
    private Collection recoverableThrowables,
            recoverableCauseThrowables, unrecoverableThrowables;

    /**
     * Defaults are one attempt, no delay, no elapsed-time limit, a retry count of 10, an initial
     * quota of 1.0 and a refill rate of 200.
     */
    public LauncherAdaptiveRetryStrategyBuilder() {
        recoverableThrowables = new HashSet();
        recoverableCauseThrowables = new HashSet();
        unrecoverableThrowables = new HashSet();
        this.maxElapsedTimeMillis = Long.MAX_VALUE;
        this.retryDelayMillis = 0L;
        this.maxAttempts = 1;
        this.maxRetryCount = 10L;
        this.initialQuota = 1.0d;
        this.successRequestRefillRate = 200L;
    }

    public RetryStrategy build() {
        // With the defaults the bound is 1 and each delay is 0 ms; withMaxAttempts(3) and
        // withRetryDelayMillis(500) give a bound of 3 with a constant 500 ms delay.
        LengthBoundedSequence sequence = new LengthBoundedSequence(maxAttempts, -1.0,
                new ConstantSequence(retryDelayMillis));

        // Kept in a local because this one instance is placed last in the inner chain and passed
        // first to the outer chain, so both refer to the same object.
        AdaptiveRetryStrategy adaptiveRetryStrategy = new AdaptiveRetryStrategy(maxRetryCount,
                initialQuota, successRequestRefillRate);

        // The order is unrecoverable-throwable denial, then recoverable-throwable allowance, then
        // the elapsed-time limit over the sequence, then the adaptive quota.
        RetryStrategyChain retryStrategyChain = new RetryStrategyChain(
                new TransiencyRetryStrategy(
                        new DenyTransiencyStrategy(unrecoverableThrowables)),
                new TransiencyRetryStrategy(
                        new AllowTransiencyStrategy(
                                recoverableThrowables, recoverableCauseThrowables)
                ),
                new TimeoutRetryStrategy(maxElapsedTimeMillis, sequence),
                adaptiveRetryStrategy);

        return new CallListeningRetryStrategyChain(adaptiveRetryStrategy, retryStrategyChain);
    }

    /**
     * Setters only store their value, which takes effect at the next build() call.
     */
    public LauncherAdaptiveRetryStrategyBuilder withMaxAttempts (int maxAttempts) {
        this.maxAttempts = maxAttempts;
        return this;
    }

    public LauncherAdaptiveRetryStrategyBuilder withMaxElapsedTimeMillis(long maxElapsedTimeMillis) {
        this.maxElapsedTimeMillis = maxElapsedTimeMillis;
        return this;
    }

    public LauncherAdaptiveRetryStrategyBuilder withMaxRetryCount(long maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return this;
    }

    public LauncherAdaptiveRetryStrategyBuilder withQuotaRefillRate(long successRequestRefillRate) {
        this.successRequestRefillRate = successRequestRefillRate;
        return this;
    }

    public LauncherAdaptiveRetryStrategyBuilder withRetryDelayMillis(long retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
        return this;
    }

    /**
     * Adds to the set rather than replacing it, so repeated calls accumulate; a null collection
     * makes addAll throw NullPointerException.
     */
    public LauncherAdaptiveRetryStrategyBuilder withRetryIncludingCause(Collection recoverableCauseThrowables) {
        this.recoverableCauseThrowables.addAll(recoverableCauseThrowables);
        return this;
    }

    /**
     * Accumulates the same way as withRetryIncludingCause, but into the set of directly
     * recoverable throwables.
     */
    public LauncherAdaptiveRetryStrategyBuilder withRetryOn(Collection recoverableThrowables) {
        this.recoverableThrowables.addAll(recoverableThrowables);
        return this;
    }
}
