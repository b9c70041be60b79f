package com.amazon.tv.util;

import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 *  Helper class to compute the delay between retries, based on the retry count, using an
 *  exponential backoff capped at 30 seconds. It is also usable via the builder for other
 *  use cases where only a limited number of retries are permitted.
 */
public class RetryDelayHelper implements IBackOff {
    private static final String TAG = RetryDelayHelper.class.getSimpleName();

    private final long mBaseTimeout;
    private final long mMaxTimeout;
    private final int mMaxRetry;
    private final boolean mFirstRetryImmediate;

    private RetryDelayHelper(Builder builder) {
        mBaseTimeout = builder.mBaseTimeout;
        mMaxTimeout = builder.mMaxTimeout;
        mMaxRetry = builder.mMaxRetry;
        mFirstRetryImmediate = builder.mFirstRetryImmediate;
    }

    public static RetryDelayHelper getCustomizedForMB(int retries, long baseTimeoutMS) {
        RetryDelayHelper.Builder builder = new RetryDelayHelper.Builder();
        // Without an immediate first retry, retryCount 1 already waits baseTimeoutMS.
        builder.maxRetry(retries).firstRetryImmediate(false).baseTimeout(baseTimeoutMS);
        return builder.build();
    }

    public static RetryDelayHelper getDefault() {
        return new RetryDelayHelper.Builder().build();
    }

    /**
     * @param retryCount    should start at 1 to compute the first delay
     * @return The computed delay in MS, or 0 if no delay should be used, as in the first retry.
     */
    public long getDelayMs(int retryCount) {
        // A non-positive count is logged rather than thrown and results in no delay.
        if (retryCount <= 0) {
            IllegalArgumentException e = new IllegalArgumentException("Delay can only be computed " +
                    "if you are retrying. So retryCount has to start at 1.");
            Log.e(TAG, e.getMessage(), e);
            return 0;
        }

        // The shift makes the first retry use exponent 0, which means no delay.
        if (mFirstRetryImmediate) {
            --retryCount;
        }

        int exponent;
        // Clamping to mMaxRetry stops the delay from growing after that count. The Builder limits
        // mMaxRetry to 30, so 1 << exponent stays a positive int.
        if (retryCount >= mMaxRetry) {
            exponent = mMaxRetry;
        } else {
            exponent = retryCount;
        }

        // Compute an affine exponential delay, backing off to max timeout at about 13 retries
        return Math.min(mBaseTimeout * ((1 << exponent) - 1), mMaxTimeout);
    }

    @Override
    public void sleep(int retryCount) {
        try {
            // An interrupt ends the wait early and the interrupt flag is restored, so the caller
            // can observe it.
            Thread.sleep(getDelayMs(retryCount));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static class Builder {
        private long mBaseTimeout;
        private long mMaxTimeout;
        private int mMaxRetry;
        private boolean mFirstRetryImmediate;

        public Builder() {
            mBaseTimeout = 5;
            mMaxTimeout = TimeUnit.SECONDS.toMillis(30);
            mMaxRetry = 13;
            mFirstRetryImmediate = true;
        }

        public Builder baseTimeout(long milliseconds) {
            mBaseTimeout = milliseconds;
            return this;
        }

        public RetryDelayHelper build() {
            return new RetryDelayHelper(this);
        }

        public Builder firstRetryImmediate(boolean shouldBe) {
            mFirstRetryImmediate = shouldBe;
            return this;
        }

        public Builder maxRetry(int maxRetry) {
            if (maxRetry > 30) {
                IllegalArgumentException e =
                        new IllegalArgumentException("Max retry is too big. A limit of 30 is enforced.");
                Log.e(TAG, e.getMessage(), e);
                maxRetry = 30;
            }
            mMaxRetry = maxRetry;
            return this;
        }
    }
}
