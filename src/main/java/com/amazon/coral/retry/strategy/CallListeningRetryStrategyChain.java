/*
 * Joins a delay-computing strategy with a separate call listener: nextDelayMillis goes to the
 * delegate, and both listener events go to the listener. Because it implements CallListener,
 * RetryingCallable's three-argument constructor picks it up as the listener. This lets an
 * AdaptiveRetryStrategy track attempts while another strategy decides delays.
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;

public class CallListeningRetryStrategyChain implements RetryStrategy, CallListener {

    private final RetryStrategy delegate;
    private final CallListener callListener;
    private final RetryStrategy retrofitRetryStrategy;

    public CallListeningRetryStrategyChain(final CallListener callListener, final RetryStrategy delegate) {
        this.delegate = delegate;
        this.callListener = callListener;
        this.retrofitRetryStrategy = null;
    }

    @Override
    public long nextDelayMillis(final long start, final int attempts, final Exception ex, final Object ctx) {
        return delegate.nextDelayMillis(start, attempts, ex, ctx);
    }

    @Override
    public void onAttemptBegin(final RetryContext ctx) {
        callListener.onAttemptBegin(ctx);
    }

    @Override
    public void onSuccess(final RetryContext ctx) { callListener.onSuccess(ctx); }
}
