package com.amazon.retry.retryquota;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Provides the capability to use {@link RetryQuota}, by querying the number of retries and
 * replenishing tokens based on successful requests. Since token bucket start with a threshold of
 * tokens, this allows the system to throttle if there are too many retries. </br>
 *
 * The wrapper exposes two APIs:
 *     allowRetryAndGetCapacity() - in which client can check if retry is allowed and how many tokens are left.
 *     recordSuccess() - in which the client record the successful requests.
 */
public class RetryQuotaWrapper {
    private RetryQuota retryQuota;
    /**
     * Incremented without a lock by recordSuccess and drained under RetryQuota's lock by
     * allowRetry.
     */
    private AtomicLong successCount;

    public RetryQuotaWrapper(long maxTokenCount, double initialQuota, long successRequestRefillRate) {
        retryQuota = new RetryQuota(maxTokenCount, initialQuota, successRequestRefillRate);
        successCount = new AtomicLong();
    }

    /**
     * Performs bookkeeping and returns the token bucket capacity details.
     * @return TokenBucketCapacity
     */
    public TokenBucketCapacity allowRetryAndGetCapacity()
    {
        // Every call spends a token when one is available, so call this once per retry attempt,
        // not just to peek.
        return retryQuota.allowRetry(successCount);
    }

    /**
     * Records a successful request to be applied as part of the bookkeeping.
     */
    public void recordSuccess() {
        // This only counts the success; tokens are added on the next allowRetryAndGetCapacity
        // call.
        successCount.incrementAndGet();
    }
}
