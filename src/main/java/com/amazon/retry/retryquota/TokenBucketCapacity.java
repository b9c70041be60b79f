/*
 * Immutable result of one retry check: tokens after refill but before this retry's deduction, and
 * the refill amount.
 */
package com.amazon.retry.retryquota;

public final class TokenBucketCapacity {

    private final long availableTokens;
    private final long refillAmount;

    public TokenBucketCapacity(long availableTokens, long refillAmount) {
        this.availableTokens = availableTokens;
        this.refillAmount = refillAmount;
    }

    public long getAvailableTokens() {
        return this.availableTokens;
    }

    public long getRefillAmount() {
        return this.refillAmount;
    }

    /**
     * Zero means the bucket was empty, so the retry is refused.
     */
    public boolean tokenGranted() {
        return availableTokens > 0;
    }

}
