package com.amazon.kso.blackbird.util;

import android.util.Log;

public class RetryDelayHelper implements IBackOff {
    private static final String TAG = RetryDelayHelper.class.getSimpleName();
    private static final long TIMEOUT_ERROR_BASE_MS = 5;
    private static final long TIMEOUT_ERROR_MAX_MS = 30000;
    private static final int MAX_RETRY_COUNT = 3;
    /** highest value to prevent overflow */
    private static final int MAX_RETRY_LIMIT = 10;

    private final long mBaseTimeout;
    private final long mMaxTimeout;
    private final boolean mFirstRetryImmediate;
    private final int mMaxRetry;

    public static RetryDelayHelper getDefault() {
        RetryDelayHelper.Builder builder = new RetryDelayHelper.Builder();
        return builder.build();
    }

    /**
     * Retries wait one base timeout from the first retry on; the max timeout stays at its default.
     */
    public static RetryDelayHelper getCustomizedForDT(int maxRetry, long baseTimeout) {
        RetryDelayHelper.Builder builder = new RetryDelayHelper.Builder();
        builder.maxRetry(maxRetry).firstRetryImmediate(false).baseTimeout(baseTimeout);
        return builder.build();
    }

    private RetryDelayHelper(final Builder builder) {
        mBaseTimeout = builder.mBaseTimeout;
        mMaxTimeout = builder.mMaxTimeout;
        mMaxRetry = builder.mMaxRetry;
        mFirstRetryImmediate = builder.mFirstRetryImmediate;
    }

    @Override
    public long getDelayMs(int retryCount) {
        final long delay;
        // Zero or negative counts are logged and get no delay.
        if (retryCount <= 0) {
            Log.e(TAG, "Delay can only be computed if you are retrying. " + "So retryCount has to start at 1.");
            delay = 0;
        } else {
            // (2^(retryCount - 1) - 1) * mBaseTimeout gives us values 0, 1, 3, 7, 15 ... times base timeout
            // if first retry is immediate. If it is not, the first retry waits one base timeout.
            if (mFirstRetryImmediate) {
                // Shifts the count so that retry 1 gets factor 0.
                retryCount = retryCount - 1;
            }
            // anything powers of 2 over 2^mMaxRetry - 1 is deemed to be over the limit.
            final int multiplicationFactor;
            // Counts at or past mMaxRetry stop growing. With the default 3 the factor caps at 2^3
            // - 1 = 7.
            if (retryCount >= mMaxRetry) {
                multiplicationFactor = (1 << mMaxRetry) - 1;
            } else {
                multiplicationFactor = (1 << retryCount) - 1;
            }
            // With the defaults (5 ms base, immediate first retry, max 3), retries 1 to 4 give 0,
            // 5, 15, 35 ms. Retry 10 still gives 35 ms, well under the 30000 ms cap.
            delay = Math.min(multiplicationFactor * mBaseTimeout, mMaxTimeout);
        }
        return delay;
    }

    public static class Builder {
        /**
         * Defaults: 5 ms base, 30000 ms cap, 3 retries, immediate first retry.
         */
        private long mBaseTimeout = TIMEOUT_ERROR_BASE_MS;
        private long mMaxTimeout = TIMEOUT_ERROR_MAX_MS;
        private int mMaxRetry = MAX_RETRY_COUNT;
        private boolean mFirstRetryImmediate = true;

        /**
         * A base timeout that is combined with an exponential algorithm to calculate the retry backoff delay. The
         * delay is base timeout times (2^n - 1). However, see the maxTimeout setter for how this may be limited in
         * practice. Base timeout default is TIMEOUT_ERROR_BASE_MS.
         */
        public Builder baseTimeout(long baseTimeout) {
            mBaseTimeout = baseTimeout;
            return this;
        }

        /**
         * The maximum retry timeout to be applied. As the calculated timeout is bounded to grow exponentially, it can
         * exceed what one may want. So a maximum is to be enforced. The default is TIMEOUT_ERROR_MAX_MS.
         */
        public Builder maxTimeout(long maxTimeout) {
            mMaxTimeout = maxTimeout;
            return this;
        }

        /**
         * Maximum number of retries. Cannot be higher than MAX_RETRY_LIMIT.
         */
        public Builder maxRetry(int maxRetry) {
            // A value over the limit is logged and clamped to 10 rather than thrown, so the
            // largest factor is 2^10 - 1 = 1023.
            if (maxRetry > MAX_RETRY_LIMIT) {
                final Exception e = new IllegalArgumentException("Max retry is too big. " + "A limit of "
                        + MAX_RETRY_LIMIT + " is enforced.");
                Log.e(TAG, e.getMessage(), e);
                maxRetry = MAX_RETRY_LIMIT;
            }
            mMaxRetry = maxRetry;
            return this;
        }

        /**
         * Whether the first retry should be dealt with immediately or after base timeout.
         */
        public Builder firstRetryImmediate(boolean firstRetryImmediate) {
            mFirstRetryImmediate = firstRetryImmediate;
            return this;
        }

        public RetryDelayHelper build() {
            return new RetryDelayHelper(this);
        }
    }
}
