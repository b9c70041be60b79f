/*
 * Grants retries from a token bucket kept per call qualifier. onAttemptBegin creates the bucket
 * for a RetryContext on first use, each failure asks the bucket for a token, and each success
 * reports back to it. The bucket map is static, so all instances share it, and the first instance
 * to see a qualifier fixes that bucket's limits. Retries are never spaced out: a granted token
 * means retry at once (0) and a refusal means stop (-1).
 */
package com.amazon.coral.retry.strategy;

import com.amazon.coral.retry.CallListener;
import com.amazon.coral.retry.MetricsRecorder;
import com.amazon.coral.retry.RetryContext;
import com.amazon.coral.retry.RetryStrategy;
import com.amazon.retry.retryquota.RetryQuotaWrapper;
import com.amazon.retry.retryquota.TokenBucketCapacity;

import java.util.concurrent.ConcurrentHashMap;

public class AdaptiveRetryStrategy implements RetryStrategy, CallListener {
    private static final ConcurrentHashMap retryQuotas = new ConcurrentHashMap<RetryContext, RetryQuotaWrapper>();
    private final long maxRetryCount;
    private final double initialQuota;
    private final long successRequestRefillRate;

    public AdaptiveRetryStrategy(final long maxRetryCount, final double initialQuota, final long successRequestRefillRate) {
        this.maxRetryCount = maxRetryCount;
        this.initialQuota = initialQuota;
        this.successRequestRefillRate = successRequestRefillRate;
    }

    public long nextDelayMillis(final long start, final int attempts,
                                final Exception ex, final RetryContext retryCtx) {
        if (retryCtx == null) {
            throw new NullPointerException(
                  "A RetryContext is required to use AdaptiveRetryStrategy. "
                + "If using RetryingCallable, pass an instance of com.amazon.coral.retry.RetryContext to the constructor.");
        }

        final MetricsRecorder metricsRecorder = retryCtx.getMetricsRecorder();
        // Expects onAttemptBegin to have created the bucket for this context earlier.
        // RetryingCallable does so when this strategy is its listener and the context is a
        // RetryContext.
        final RetryQuotaWrapper retryQuota = (RetryQuotaWrapper) retryQuotas.get(retryCtx);
        final TokenBucketCapacity tokenBucketCapacity = retryQuota.allowRetryAndGetCapacity();
        // The context's recorder must be non-null, since metrics are added here without a check.
        metricsRecorder.addMetric("AvailableTokens", tokenBucketCapacity.getAvailableTokens());
        metricsRecorder.addMetric("RefillAmount", tokenBucketCapacity.getRefillAmount());

        if (tokenBucketCapacity.tokenGranted()) {
            metricsRecorder.addMetric("TokenGranted", 1);
            return 0;
        }

        metricsRecorder.addMetric("TokenGranted", 0);
        return -1L;
    }

    @Override
    public long nextDelayMillis(final long start, final int attempts,
                                final Exception ex, final Object ctx) {
        // A ctx of another type fails the cast with ClassCastException; null passes through to the
        // explicit check above.
        return nextDelayMillis(start, attempts, ex, (RetryContext) ctx);
    }

    @Override
    public void onAttemptBegin(final RetryContext ctx) {
        //add a new token bucket if a bucket for this call qualifier is not found.
        if(! retryQuotas.containsKey(ctx)) {
            retryQuotas.putIfAbsent(ctx, new RetryQuotaWrapper(maxRetryCount, initialQuota, successRequestRefillRate));
        }
    }

    @Override
    public void onSuccess(final RetryContext ctx) {
        final RetryQuotaWrapper retryQuota = (RetryQuotaWrapper) retryQuotas.get(ctx);
        retryQuota.recordSuccess();
    }
}
