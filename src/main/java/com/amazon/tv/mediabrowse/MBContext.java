/*
 * Carries the MediaBrowse settings as a value object: cache sizes and TTL, two thread pools with
 * bundle sizes, HTTP timeouts and pool limits, retry counts, logging switches, the application
 * context and a retry policy. Every field is final and set once by the package-private
 * constructor, so instances are built through MBContextBuilder in this package. That builder has
 * already clamped the TTL, cache sizes and thread counts. The getters return the stored values and
 * never recompute them, and toString writes out all 23 fields for logging.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;

import com.amazon.tv.util.RetryDelayHelper;

/**
 * MBContext contains configuration options for MediaBrowse SDK.
 */
public class MBContext {
    /**
     * MBContextBuilder clamps this to zero or more before construction, so a negative value never
     * reaches this field.
     */
    private final int mMinCacheableTTL;
    /**
     * Clamped by the builder to at least 1. The disk cache size below only has to be zero or more.
     */
    private final int mMemoryCacheSize;
    private final int mDiskCacheSize;
    private final int mLowPriorityBundleSize;
    /**
     * The builder clamps the max to 1..50 first and then the core count to 1..max, so core never
     * exceeds max here.
     */
    private final int mLowPriorityCoreThreads;
    private final int mLowPriorityMaxThreads;
    private final int mHighPriorityBundleSize;
    /**
     * Same clamping as the low-priority pair, applied separately. With the defaults, core 3 and
     * max 5 pass through unchanged.
     */
    private final int mHighPriorityCoreThreads;
    private final int mHighPriorityMaxThreads;
    private final int mHttpConnectionTimeoutMs;
    private final int mHttpReadTimeoutMs;
    /**
     * Held as a long, unlike the other durations. The builder's default is
     * TimeUnit.HOURS.toMillis(4), which is 14,400,000 ms.
     */
    private final long mDiskCacheCleanupDelayMs;
    private final int mRetryableCallbackRetryCnt;
    private final int mMaxRetryCnt;
    private final boolean mSecondLevelCacheEnabled;
    private final boolean mJsonStreamProcessingDisabled;
    private final boolean mPerRefLoggingEnabled;
    private final boolean mBundleLoggingEnabled;
    /**
     * The pool size, the pool timeout and the two HTTP timeouts are not range-checked by the
     * builder and arrive as set.
     */
    private final int mMaxHttpConnectionPoolSize;
    private final int mHttpConnectionPoolTimeoutMs;
    /**
     * Kept for this object's lifetime. MBContextBuilder rejects a null context before it calls the
     * constructor.
     */
    private final Context mAppContext;
    /**
     * Never null when built through MBContextBuilder: if no helper was set, the builder makes one
     * from the max retry count and the retry delay.
     */
    private final RetryDelayHelper mRetryHelper;
    private final boolean mIsUserBuild;

    /**
     * Parameters are positional and their order differs from the field order: the two pool ints
     * come before all booleans, and per-ref logging precedes the JSON stream flag. Swapping two
     * adjacent ints or booleans in the builder's call would still compile but store each value in
     * the wrong field.
     */
    MBContext(
        int minCacheableTTL,
        int memoryCacheSize,
        int diskCacheSize,
        int lowPriorityBundleSize,
        int lowPriorityCoreThreads,
        int lowPriorityMaxThreads,
        int highPriorityBundleSize,
        int highPriorityCoreThreads,
        int highPriorityMaxThreads,
        int httpConnectionTimeoutMs,
        int httpReadTimeoutMs,
        long diskCacheCleanupDelayMs,
        int maxRetryableCallbackRetryCnt,
        int maxRetryCnt,
        int maxHttpConnectionPoolSize,
        int httpConnectionPoolTimeoutMs,
        boolean secondLevelCacheEnabled,
        boolean preRefLogginEnabled,
        boolean jsonStreamProcessingDisabled,
        boolean bundleLoggingEnabled,
        Context appContext,
        RetryDelayHelper retryHelper,
        boolean isUserBuild) {

        mMinCacheableTTL = minCacheableTTL;
        mMemoryCacheSize = memoryCacheSize;
        mDiskCacheSize = diskCacheSize;

        mLowPriorityBundleSize = lowPriorityBundleSize;
        mLowPriorityCoreThreads = lowPriorityCoreThreads;
        mLowPriorityMaxThreads = lowPriorityMaxThreads;

        mHighPriorityBundleSize = highPriorityBundleSize;
        mHighPriorityCoreThreads = highPriorityCoreThreads;
        mHighPriorityMaxThreads = highPriorityMaxThreads;

        mHttpConnectionTimeoutMs = httpConnectionTimeoutMs;
        mHttpReadTimeoutMs = httpReadTimeoutMs;

        mDiskCacheCleanupDelayMs = diskCacheCleanupDelayMs;

        // The parameter named maxRetryableCallbackRetryCnt is stored here and returned by
        // getMaxRetryableCallbackRetryCnt.
        mRetryableCallbackRetryCnt = maxRetryableCallbackRetryCnt;
        mMaxRetryCnt = maxRetryCnt;

        mMaxHttpConnectionPoolSize = maxHttpConnectionPoolSize;
        mHttpConnectionPoolTimeoutMs = httpConnectionPoolTimeoutMs;

        mSecondLevelCacheEnabled = secondLevelCacheEnabled;
        // The parameter spelled preRefLogginEnabled is the value returned by
        // isPerRefLoggingEnabled.
        mPerRefLoggingEnabled = preRefLogginEnabled;
        mJsonStreamProcessingDisabled = jsonStreamProcessingDisabled;

        mBundleLoggingEnabled = bundleLoggingEnabled;

        mAppContext = appContext;

        mRetryHelper = retryHelper;

        mIsUserBuild = isUserBuild;
    }

    /** Min cacheable TTL */
    public int getMinCacheableTTL() {
        return mMinCacheableTTL;
    }

    /** Max number of entries in memory cache */
    public int getMemoryCacheSize() {
        return mMemoryCacheSize;
    }

    /** Max number of entries on disk cache */
    public int getDiskCacheSize() {
        return mDiskCacheSize;
    }

    /** Max low priority bundle size */
    public int getLowPriorityMaxBundleSize() {
        // Returns the value the builder calls lowPriorityBundleSize, which loadFromRemoteSettings
        // reads from the mediaBrowseMaxBundleSize key.
        return mLowPriorityBundleSize;
    }

    /** Core threads in the low priority thread pool */
    public int getLowPriorityCoreThreads() {
        return mLowPriorityCoreThreads;
    }

    /** Max threads in the low priority thread pool */
    public int getLowPriorityMaxThreads() {
        return mLowPriorityMaxThreads;
    }

    /** Max high priority bundle size */
    public int getHighPriorityBundleSize() {
        return mHighPriorityBundleSize;
    }

    /** Core threads in the high priority thread pool */
    public int getHighPriorityCoreThreads() {
        return mHighPriorityCoreThreads;
    }

    /** Max threads in the high priority thread pool */
    public int getHighPriorityMaxThreads() {
        return mHighPriorityMaxThreads;
    }

    /** Network connection timeout */
    public int getHttpConnectionTimeoutMs() {
        return mHttpConnectionTimeoutMs;
    }

    /** Network read timeout */
    public int getHttpReadTimeoutMs() {
        return mHttpReadTimeoutMs;
    }

    /** Disk cache cleanup delay */
    public long getDiskCacheCleanupDelayMs() {
        // With the builder defaults this returns 14,400,000, which is four hours in milliseconds.
        return mDiskCacheCleanupDelayMs;
    }

    /** Number of retries for retryable callbacks */
    public int getMaxRetryableCallbackRetryCnt() {
        // The builder's default is 2, separate from the general max retry count of 5.
        return mRetryableCallbackRetryCnt;
    }

    /** Max number of retries */
    public int getMaxRetryCnt() {
        // The builder also passes this count to the default retry helper, so both describe the
        // same limit unless a helper was set explicitly.
        return mMaxRetryCnt;
    }

    /** Max HTTP connection pool size */
    public int getMaxHttpConnectionPoolSize() {
        return mMaxHttpConnectionPoolSize;
    }

    /** Timeout for HTTP connection pool connections */
    public int getHttpConnectionPoolTimeoutMs() {
        return mHttpConnectionPoolTimeoutMs;
    }

    /** Returns true if second level cache enabled */
    public boolean isSecondLevelCacheEnabled() {
        return mSecondLevelCacheEnabled;
    }

    /** Returns true if running on a user build */
    public boolean isUserBuild() {
        // Set only through MBContextBuilder.setUserBuild. Neither the defaults nor remote settings
        // change it, so it stays false unless a caller sets it.
        return mIsUserBuild;
    }

    /** Returns true if per-ref logging is enabled */
    public boolean isPerRefLoggingEnabled() {
        return mPerRefLoggingEnabled;
    }

    /** Returns true if JSON stream processing is disabled */
    public boolean isJsonStreamProcessingDisabled() {
        return mJsonStreamProcessingDisabled;
    }

    /** Returns true if bundle transactions should be logged/written to log */
    public boolean isBundleLoggingEnabled() {
        return mBundleLoggingEnabled;
    }

    /** Application context */
    public Context getApplicationContext() {
        // Returns the same Context reference the builder was given.
        return mAppContext;
    }

    /** Returns RetryDelayHelper which indicates retry policy */
    public RetryDelayHelper getRetryPolicy() {
        // Either the helper passed to MBContextBuilder.setRetryHelper or the one built from the
        // max retry count and the retry delay.
        return mRetryHelper;
    }

    @Override
    public String toString() {
        // Context and RetryDelayHelper are appended through their own toString, so their text
        // depends on those classes.
        return "MBContext{" +
            "mMinCacheableTTL=" + mMinCacheableTTL +
            ", mMemoryCacheSize=" + mMemoryCacheSize +
            ", mDiskCacheSize=" + mDiskCacheSize +
            ", mLowPriorityBundleSize=" + mLowPriorityBundleSize +
            ", mLowPriorityCoreThreads=" + mLowPriorityCoreThreads +
            ", mLowPriorityMaxThreads=" + mLowPriorityMaxThreads +
            ", mHighPriorityBundleSize=" + mHighPriorityBundleSize +
            ", mHighPriorityCoreThreads=" + mHighPriorityCoreThreads +
            ", mHighPriorityMaxThreads=" + mHighPriorityMaxThreads +
            ", mHttpConnectionTimeoutMs=" + mHttpConnectionTimeoutMs +
            ", mHttpReadTimeoutMs=" + mHttpReadTimeoutMs +
            ", mDiskCacheCleanupDelayMs=" + mDiskCacheCleanupDelayMs +
            ", mRetryableCallbackRetryCnt=" + mRetryableCallbackRetryCnt +
            ", mMaxRetryCnt=" + mMaxRetryCnt +
            ", mMaxHttpConnectionPoolSize=" + mMaxHttpConnectionPoolSize +
            ", mHttpConnectionPoolTimeoutMs=" + mHttpConnectionPoolTimeoutMs +
            ", mSecondLevelCacheEnabled=" + mSecondLevelCacheEnabled +
            ", mPerRefLoggingEnabled=" + mPerRefLoggingEnabled +
            ", mJsonStreamProcessingDisabled=" + mJsonStreamProcessingDisabled +
            ", mBundleLoggingEnabled=" + mBundleLoggingEnabled +
            ", mAppContext=" + mAppContext +
            ", mRetryHelper=" + mRetryHelper +
            ", mIsUserBuild=" + mIsUserBuild +
            '}';
    }
}
