/*
 * Collects MediaBrowse settings in mutable fields and turns them into an immutable MBContext. The
 * usual order is createDefaultValues to seed values, optionally loadFromRemoteSettings to override
 * 17 numeric options with the current values as fallbacks, setAppContext, and then
 * createMBContext. createMBContext requires a context, fills in a retry helper when none is set,
 * and clamps the TTL, cache sizes and thread counts. It writes the clamped values back into this
 * builder before passing everything to the MBContext constructor in positional order. The builder
 * is fluent: each setter returns this.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;
import android.util.Log;

import com.amazon.dcp.settings.SettingInteger;
import com.amazon.dcp.settings.SettingLong;
import com.amazon.tv.util.RetryDelayHelper;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.Validate;

/**
 * A builder for {@link MBContext} objects.
 * <p/>
 * The context object is immutable when constructed.
 * <p/>
 * See {@link MBContext} for some description of the properties
 */
public class MBContextBuilder {
    /**
     * Used as the log tag for the out-of-range warnings written by checkRanges.
     */
    private static final String TAG = MBContextBuilder.class.getSimpleName();
    /**
     * These strings are the remote setting keys read by loadFromRemoteSettings. Each numeric field
     * has one key.
     */
    public static final String MEDIA_BROWSE_MIN_CACHEABLE_TTL = "mediaBrowseMinCacheableTtl";
    public static final String MEMORY_CACHE_MAX_ITEM_COUNT = "memoryCacheMaxItemCount";
    public static final String DISK_CACHE_MAX_ITEM_COUNT = "diskCacheMaxItemCount";

    /**
     * Keys without HighPriority in their names feed the low-priority bundle size and thread
     * fields.
     */
    public static final String MEDIA_BROWSE_MAX_BUNDLE_SIZE = "mediaBrowseMaxBundleSize";
    public static final String MEDIA_BROWSE_CORE_THREADS = "mediaBrowseCoreThreads";
    public static final String MEDIA_BROWSE_MAX_THREADS = "mediaBrowseMaxThreads";

    public static final String MEDIA_BROWSE_HIGH_PRIORITY_MAX_BUNDLE_SIZE = "mediaBrowseHighPriorityMaxBundleSize";
    public static final String MEDIA_BROWSE_HIGH_PRIORITY_CORE_THREADS = "mediaBrowseHighPriorityCoreThreads";
    public static final String MEDIA_BROWSE_HIGH_PRIORITY_MAX_THREADS = "mediaBrowseHighPriorityMaxThreads";

    public static final String HTTP_CONNECTION_TIMEOUT_MS = "httpConnectionTimeoutMs";
    public static final String HTTP_READ_TIMEOUT_MS = "httpReadTimeoutMs";
    public static final String DISK_CACHE_CLEANUP_DELAY_MSEC = "diskCacheCleanupDelayMsec";

    /**
     * Feeds mRetryDelayMs, which reaches MBContext only through the default retry helper.
     */
    public static final String MEDIA_BROWSE_RETRY_DELAY_MSEC = "mediaBrowseRetryDelayMsec";
    public static final String RETRYABLE_CALLBACK_MAX_RETRY_COUNT = "retryableCallbackMaxRetryCount";
    public static final String MEDIA_BROWSE_MAX_RETRY_COUNT = "mediaBrowseMaxRetryCount";
    public static final String HTTP_CONNECTION_POOL_TIMEOUT = "httpConnectionPoolTimeout";
    public static final String HTTP_CONNECTION_POOL_MAX_SIZE = "httpConnectionPoolMaxSize";
    public static final String ENABLE_FAST_JSON_PROCESSING = "enableFastJsonProcessing";

    /**
     * Fields not set keep Java defaults unless createDefaultValues ran. With only a context set,
     * the memory cache size 0 and thread counts 0 are clamped to 1, while bundle sizes and
     * timeouts stay 0.
     */
    private int mMinCacheableTTL;
    private int mMemoryCacheSize;
    private int mDiskCacheSize;
    private int mLowPriorityBundleSize;
    private int mLowPriorityCoreThreads;
    private int mLowPriorityMaxThreads;
    private int mHighPriorityBundleSize;
    private int mHighPriorityCoreThreads;
    private int mHighPriorityMaxThreads;
    private int mHttpConnectionTimeoutMs;
    private int mHttpReadTimeoutMs;
    private long mDiskCacheCleanupDelayMs;
    private boolean mSecondLevelCacheEnabled;
    private boolean mPerRefLoggingEnabled;
    private boolean mJsonStreamProcessingDisabled;
    private boolean mBundleLoggingEnabled;

    /**
     * Has no matching MBContext field. createMBContext uses it only to build the default
     * RetryDelayHelper when none was set.
     */
    private long mRetryDelayMs;
    private int mRetryableCallbackRetryCnt;
    private int mMaxRetryCnt;

    private int mMaxHttpConnnectionPoolSize;
    private int mHttpConnectionPoolTimeoutMs;

    private Context mAppContext;
    private RetryDelayHelper mRetryHelper;
    /**
     * Never set by createDefaultValues or loadFromRemoteSettings, so it stays false unless
     * setUserBuild is called.
     */
    private boolean mUserBuild;

    /**
     * Gives a builder whose values all pass createMBContext's clamps unchanged: low-priority
     * threads 2/2, high-priority 3/5, memory cache 2000, disk cache 10,000. It does not set an
     * application context, so setAppContext must still be called before createMBContext.
     */
    public static MBContextBuilder createDefaultValues() {
        MBContextBuilder builder = new MBContextBuilder();

        builder.setMinCacheableTTL(30);
        builder.setMemoryCacheSize(2000);
        builder.setDiskCacheSize(10 * 1000);
        builder.setSecondLevelCacheEnabled(true);

        builder.setLowPriorityBundleSize(100);
        builder.setLowPriorityCoreThreads(2);
        builder.setLowPriorityMaxThreads(2);

        builder.setHighPriorityBundleSize(100);
        builder.setHighPriorityCoreThreads(3);
        builder.setHighPriorityMaxThreads(5);

        builder.setHttpConnectionTimeoutMs(8000);
        builder.setHttpReadTimeoutMs(15000);

        // This is 4 × 3,600,000 = 14,400,000 ms.
        builder.setDiskCacheCleanupDelayMs(TimeUnit.HOURS.toMillis(4));

        builder.setRetryableCallbackRetryCnt(2);
        builder.setMaxRetryCnt(5);
        // Together with the max retry count of 5, this 150 ms delay is what the default
        // RetryDelayHelper is built from.
        builder.setRetryDelayMs(150);

        builder.setPerRefLoggingEnabled(false);
        builder.setBundleLoggingEnabled(false);
        builder.setJsonStreamProcessingDisabled(false);

        builder.setMaxHttpConnnectionPoolSize(20);
        builder.setHttpConnectionPoolTimeoutMs(2000);

        return builder;
    }

    /** Min cacheable TTL */
    public MBContextBuilder setMinCacheableTTL(int minCacheableTTL) {
        mMinCacheableTTL = minCacheableTTL;
        return this;
    }

    /** Max number of entries in memory cache */
    public MBContextBuilder setMemoryCacheSize(int memoryCacheSize) {
        mMemoryCacheSize = memoryCacheSize;
        return this;
    }

    /** Max number of entries on disk cache */
    public MBContextBuilder setDiskCacheSize(int diskCacheSize) {
        mDiskCacheSize = diskCacheSize;
        return this;
    }

    /** Max low priority bundle size */
    public MBContextBuilder setLowPriorityBundleSize(int lowPriorityBundleSize) {
        mLowPriorityBundleSize = lowPriorityBundleSize;
        return this;
    }

    /** Core threads in the low priority thread pool */
    public MBContextBuilder setLowPriorityCoreThreads(int lowPriorityCoreThreads) {
        mLowPriorityCoreThreads = lowPriorityCoreThreads;
        return this;
    }

    /** Max threads in the low priority thread pool */
    public MBContextBuilder setLowPriorityMaxThreads(int lowPriorityMaxThreads) {
        mLowPriorityMaxThreads = lowPriorityMaxThreads;
        return this;
    }

    /** Max high priority bundle size */
    public MBContextBuilder setHighPriorityBundleSize(int highPriorityBundleSize) {
        mHighPriorityBundleSize = highPriorityBundleSize;
        return this;
    }

    /** Core threads in the high priority thread pool */
    public MBContextBuilder setHighPriorityCoreThreads(int highPriorityCoreThreads) {
        mHighPriorityCoreThreads = highPriorityCoreThreads;
        return this;
    }

    /** Max threads in the high priority thread pool */
    public MBContextBuilder setHighPriorityMaxThreads(int highPriorityMaxThreads) {
        mHighPriorityMaxThreads = highPriorityMaxThreads;
        return this;
    }

    /** Network connection timeout */
    public MBContextBuilder setHttpConnectionTimeoutMs(int httpConnectionTimeoutMs) {
        mHttpConnectionTimeoutMs = httpConnectionTimeoutMs;
        return this;
    }

    /** Network read timeout */
    public MBContextBuilder setHttpReadTimeoutMs(int httpReadTimeoutMs) {
        mHttpReadTimeoutMs = httpReadTimeoutMs;
        return this;
    }

    /** Disk cache cleanup delay.
     *  See {@link MBContext#getDiskCacheCleanupDelayMs()} */
    public MBContextBuilder setDiskCacheCleanupDelayMs(long diskCacheCleanupDelayMs) {
        mDiskCacheCleanupDelayMs = diskCacheCleanupDelayMs;
        return this;
    }

    /** Retry delay in ms */
    public MBContextBuilder setRetryDelayMs(long retryDelayMs) {
        mRetryDelayMs = retryDelayMs;
        return this;
    }

    /** Number of retries for retryable callbacks */
    public MBContextBuilder setRetryableCallbackRetryCnt(int retryableCallbackRetryCnt) {
        mRetryableCallbackRetryCnt = retryableCallbackRetryCnt;
        return this;
    }

    /** Max number of retries */
    public MBContextBuilder setMaxRetryCnt(int maxRetryCnt) {
        mMaxRetryCnt = maxRetryCnt;
        return this;
    }

    /** Max HTTP connection pool size */
    public MBContextBuilder setMaxHttpConnnectionPoolSize(int maxHttpConnnectionPoolSize) {
        mMaxHttpConnnectionPoolSize = maxHttpConnnectionPoolSize;
        return this;
    }

    /** Timeout for HTTP connection pool connections */
    public MBContextBuilder setHttpConnectionPoolTimeoutMs(int httpConnectionPoolTimeoutMs) {
        mHttpConnectionPoolTimeoutMs = httpConnectionPoolTimeoutMs;
        return this;
    }

    /** Enables/disables second level cache */
    public MBContextBuilder setSecondLevelCacheEnabled(boolean secondLevelCacheEnabled) {
        mSecondLevelCacheEnabled = secondLevelCacheEnabled;
        return this;
    }

    /** Setting this to true will enable bundle transaction logging */
    public MBContextBuilder setBundleLoggingEnabled(boolean bundleLoggingEnabled) {
        mBundleLoggingEnabled = bundleLoggingEnabled;
        return this;
    }

    /** Setting this to true will enable per-ref logging for bundle processing */
    public MBContextBuilder setPerRefLoggingEnabled(boolean perRefLoggingEnabled) {
        mPerRefLoggingEnabled = perRefLoggingEnabled;
        return this;
    }

    /** Setting this to true will disable JSON stream processing */
    public MBContextBuilder setJsonStreamProcessingDisabled(boolean jsonStreamProcessingDisabled) {
        mJsonStreamProcessingDisabled = jsonStreamProcessingDisabled;
        return this;
    }

    /** Whether running on a user build */
    public MBContextBuilder setUserBuild(boolean userBuild) {
        mUserBuild = userBuild;
        return this;
    }

    /** Application context object **/
    public MBContextBuilder setAppContext(Context appContext) {
        mAppContext = appContext;
        return this;
    }

    /** Retry policy customization. If not set, {@link #createMBContext()} uses {@link RetryDelayHelper#getCustomizedForMB(int, long)} */
    public MBContextBuilder setRetryHelper(RetryDelayHelper retryHelper) {
        // Stored as given. Leaving it null, or setting it back to null, makes createMBContext
        // build the default helper.
        this.mRetryHelper = retryHelper;
        return this;
    }

    /**
     * Loads each option from remote settings, using the builder's current value as the default.
     */
    public MBContextBuilder loadFromRemoteSettings() {
        {
            // Each block reads one remote setting keyed by a constant, with the field's current
            // value as the default, and stores the result through the matching setter. Calling
            // this after createDefaultValues or explicit setters is what makes those values the
            // fallbacks. The braces keep each local in its own scope.
            SettingInteger mediaBrowseMinCacheableTtlSetting = new SettingInteger(MEDIA_BROWSE_MIN_CACHEABLE_TTL, mMinCacheableTTL);
            // No range check happens here. Out-of-range remote values for the TTL, cache sizes and
            // thread counts are clamped later in createMBContext, and the other fields are not
            // checked.
            setMinCacheableTTL(mediaBrowseMinCacheableTtlSetting.getValue());
        }

        {
            SettingInteger memoryCacheMaxItemCountSetting = new SettingInteger(MEMORY_CACHE_MAX_ITEM_COUNT, mMemoryCacheSize);
            setMemoryCacheSize(memoryCacheMaxItemCountSetting.getValue());
        }

        {
            SettingInteger diskCacheMaxItemCountSetting = new SettingInteger(DISK_CACHE_MAX_ITEM_COUNT, mDiskCacheSize);
            setDiskCacheSize(diskCacheMaxItemCountSetting.getValue());
        }

        {
            SettingInteger mediaBrowseMaxBundleSizeSetting = new SettingInteger(MEDIA_BROWSE_MAX_BUNDLE_SIZE, mLowPriorityBundleSize);
            setLowPriorityBundleSize(mediaBrowseMaxBundleSizeSetting.getValue());
        }

        {
            SettingInteger mediaBrowseCoreThreadsSetting = new SettingInteger(MEDIA_BROWSE_CORE_THREADS, mLowPriorityCoreThreads);
            setLowPriorityCoreThreads(mediaBrowseCoreThreadsSetting.getValue());
        }

        {
            SettingInteger mediaBrowseMaxThreadsSetting = new SettingInteger(MEDIA_BROWSE_MAX_THREADS, mLowPriorityMaxThreads);
            setLowPriorityMaxThreads(mediaBrowseMaxThreadsSetting.getValue());
        }

        {
            SettingInteger mediaBrowseHighPriorityMaxBundleSizeSetting = new SettingInteger(MEDIA_BROWSE_HIGH_PRIORITY_MAX_BUNDLE_SIZE, mHighPriorityBundleSize);
            setHighPriorityBundleSize(mediaBrowseHighPriorityMaxBundleSizeSetting.getValue());
        }

        {
            SettingInteger mediaBrowseHighPriorityCoreThreadsSetting = new SettingInteger(MEDIA_BROWSE_HIGH_PRIORITY_CORE_THREADS, mHighPriorityCoreThreads);
            setHighPriorityCoreThreads(mediaBrowseHighPriorityCoreThreadsSetting.getValue());
        }

        {
            SettingInteger mediaBrowseHighPriorityMaxThreadsSetting = new SettingInteger(MEDIA_BROWSE_HIGH_PRIORITY_MAX_THREADS, mHighPriorityMaxThreads);
            setHighPriorityMaxThreads(mediaBrowseHighPriorityMaxThreadsSetting.getValue());
        }

        {
            SettingInteger httpConnectionTimeoutMsSetting = new SettingInteger(HTTP_CONNECTION_TIMEOUT_MS, mHttpConnectionTimeoutMs);
            setHttpConnectionTimeoutMs(httpConnectionTimeoutMsSetting.getValue());
        }

        {
            SettingInteger httpReadTimeoutMsSetting = new SettingInteger(HTTP_READ_TIMEOUT_MS, mHttpReadTimeoutMs);
            setHttpReadTimeoutMs(httpReadTimeoutMsSetting.getValue());
        }

        {
            // The two long fields, the disk cleanup delay and the retry delay, are read as
            // SettingLong. The rest are read as SettingInteger.
            SettingLong diskCacheCleanupDelayMsecSetting = new SettingLong(DISK_CACHE_CLEANUP_DELAY_MSEC, mDiskCacheCleanupDelayMs);
            setDiskCacheCleanupDelayMs(diskCacheCleanupDelayMsecSetting.getValue());
        }

        {
            SettingInteger retryableCallbackMaxRetryCountSetting = new SettingInteger(RETRYABLE_CALLBACK_MAX_RETRY_COUNT, mRetryableCallbackRetryCnt);
            setRetryableCallbackRetryCnt(retryableCallbackMaxRetryCountSetting.getValue());
        }

        {
            SettingInteger mediaBrowseMaxRetryCountSetting = new SettingInteger(MEDIA_BROWSE_MAX_RETRY_COUNT, mMaxRetryCnt);
            setMaxRetryCnt(mediaBrowseMaxRetryCountSetting.getValue());
        }

        {
            // A remote retry delay has an effect only when no helper was set with setRetryHelper,
            // because this value only feeds the default helper.
            SettingLong mediaBrowseRetryDelayMsecSetting = new SettingLong(MEDIA_BROWSE_RETRY_DELAY_MSEC, mRetryDelayMs);
            setRetryDelayMs(mediaBrowseRetryDelayMsecSetting.getValue());
        }

        {
            SettingInteger httpConnectionPoolMaxSizeSetting = new SettingInteger(HTTP_CONNECTION_POOL_MAX_SIZE, mMaxHttpConnnectionPoolSize);
            setMaxHttpConnnectionPoolSize(httpConnectionPoolMaxSizeSetting.getValue());
        }

        {
            SettingInteger httpConnectionPoolTimeoutSetting = new SettingInteger(HTTP_CONNECTION_POOL_TIMEOUT, mHttpConnectionPoolTimeoutMs);
            setHttpConnectionPoolTimeoutMs(httpConnectionPoolTimeoutSetting.getValue());
        }

        // The boolean switches, application context, retry helper and user-build flag are not
        // loaded here and keep whatever they held before.
        return this;
    }

    /** Run this after properties are set to create MBContext object */
    public MBContext createMBContext() {
        // Validate.notNull throws IllegalArgumentException with this message when no context was
        // set, before any field is touched.
        Validate.notNull(mAppContext, "Application context must be set");

        // The default helper is stored in this builder. A second createMBContext call on the same
        // builder reuses it rather than rebuilding it from changed retry values.
        if (mRetryHelper == null) {// set default if null
            setRetryHelper(RetryDelayHelper.getCustomizedForMB(mMaxRetryCnt, mRetryDelayMs));
        }

        // The clamped results are assigned back to the builder's own fields, so the builder keeps
        // the corrected values after this call.
        mMinCacheableTTL = checkRanges("MinCacheableTTL", mMinCacheableTTL, 0, Integer.MAX_VALUE);
        mMemoryCacheSize = checkRanges("MemoryCacheSize", mMemoryCacheSize, 1, Integer.MAX_VALUE);
        mDiskCacheSize = checkRanges("DiskCacheSize", mDiskCacheSize, 0, Integer.MAX_VALUE);

        // low priority queue
        mLowPriorityMaxThreads = checkRanges("mLowPriorityMaxThreads", mLowPriorityMaxThreads, 1, 50);
        // The core count is clamped after the max, so its upper bound is the already clamped max.
        // For example, max 80 and core 60 become max 50 and core 50, and a core of 0 becomes 1.
        mLowPriorityCoreThreads = checkRanges("mLowPriorityCoreThreads", mLowPriorityCoreThreads, 1, mLowPriorityMaxThreads);

        // high priority queue
        mHighPriorityMaxThreads = checkRanges("mHighPriorityMaxThreads", mHighPriorityMaxThreads, 1, 50);
        // Same rule for the high-priority pool. The defaults, core 3 and max 5, are left as they
        // are.
        mHighPriorityCoreThreads = checkRanges("mHighPriorityCoreThreads", mHighPriorityCoreThreads, 1, mHighPriorityMaxThreads);

         // Arguments must follow the MBContext constructor's order, not the field declaration
         // order. Bundle sizes, HTTP timeouts, pool settings, the cleanup delay and retry counts
         // pass through without clamping.
         return new MBContext(
             mMinCacheableTTL,
             mMemoryCacheSize,
             mDiskCacheSize,

             mLowPriorityBundleSize,
             mLowPriorityCoreThreads,
             mLowPriorityMaxThreads,

             mHighPriorityBundleSize,
             mHighPriorityCoreThreads,
             mHighPriorityMaxThreads,

             mHttpConnectionTimeoutMs,
             mHttpReadTimeoutMs,

             mDiskCacheCleanupDelayMs,

             mRetryableCallbackRetryCnt,
             mMaxRetryCnt,

             mMaxHttpConnnectionPoolSize,
             mHttpConnectionPoolTimeoutMs,

             mSecondLevelCacheEnabled,
             mPerRefLoggingEnabled,
             mJsonStreamProcessingDisabled,

             mBundleLoggingEnabled,

             mAppContext,

             mRetryHelper,

             mUserBuild);
    }

    /**
     * Clamps the value into [min, max], logging a warning if it was out of range.
     */
    private int checkRanges(String tag, int val, int min, int max){
        // Values inside [min, max] return unchanged with no log. For val 80, min 1, max 50: max(1,
        // 80) = 80, then min(50, 80) = 50, and a warning reads "Unsupported value 80 changed to
        // 50". For val -3 with min 0 the result is 0. Every shown caller has min ≤ max, since the
        // core bounds come from maxima already clamped to at least 1.
        if (val < min || val > max) {
            int checked = Math.min(max, Math.max(min, val));
            Log.w(TAG, "Unsupported value " + val + " changed to " + checked + ": " + tag);
            val = checked;
        }

        return val;
    }
}
