package com.amazon.retry.retryquota;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongUnaryOperator;

public class RetryQuota {

    private final Object accessLock = new Object();

    private long maxTokenCount;
    private volatile long numberOfTokens;

    private double successRequestRefillRate;

    public RetryQuota(long maxTokenCount, double initialQuota, long successRequestRefillRate) {
        Preconditions.checkArgument(maxTokenCount >= 1, "maxRetryCount should not less than 1");
        Preconditions.checkArgument(initialQuota >= 0.0, "initialQuota should be between [0 1]");
        Preconditions.checkArgument(initialQuota <= 1.0, "initialQuota should be between [0 1]");
        Preconditions.checkArgument(successRequestRefillRate >= 1, "successRequesstRefillRate should not be less than 1");

        this.maxTokenCount = maxTokenCount;
        // Initial tokens are maxTokenCount times initialQuota, truncated toward zero; for example
        // 10 and 0.55 give 5.
        this.numberOfTokens = (long)(maxTokenCount * initialQuota);
        this.successRequestRefillRate = successRequestRefillRate;
    }

    /**
     * Converts whole multiples of the refill rate into tokens and leaves the remainder in the
     * counter. The result is capped so that the balance never goes above maxTokenCount.
     */
    private long getActualRefillAmount(final AtomicLong successCount) {

        // For example, with 7 successes and a rate of 3, the refill is 2 and the counter keeps 1.
        long refillAmount = (long) (successCount.getAndUpdate(new LongUnaryOperator() {
            @Override
            public long applyAsLong(long operand) {
                return (long) (operand % successRequestRefillRate);
            }
        }) / successRequestRefillRate);

        long newTokenCount = numberOfTokens + refillAmount;

        //If adding the refillAmount will make the available token number greater than our maximum token count
        if(newTokenCount > maxTokenCount) {
            // Successes already taken from the counter are not returned, so refill beyond the cap
            // is dropped.
            refillAmount = maxTokenCount - numberOfTokens;
        }

        return refillAmount;
    }

    public TokenBucketCapacity allowRetry(AtomicLong successCount) {
        //Do not move sync block out of the getActualRefill,
        //since getActualRefill is a CAS and this method relies on the result of getActualRefill to decide if allow retry
        synchronized (accessLock) {
            long refillAmount = getActualRefillAmount(successCount);
            long newNumberOfTokens = numberOfTokens + refillAmount;
            // Each call spends one token if any are left; the balance never goes below zero.
            numberOfTokens = newNumberOfTokens > 0 ? newNumberOfTokens - 1 : 0;

            // Reports the balance before this call's token was taken, so 0 means the retry was
            // refused.
            return new TokenBucketCapacity(newNumberOfTokens, refillAmount);
        }
    }
}
