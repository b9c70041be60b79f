package com.amazon.tv.mediabrowse.cache;

import android.util.Log;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.eventbus.CacheBustEvent;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Holds MediaBrowse caches: the first level in memory and the second level on disk. When there is
 * no second level, the operations that reach it are passed on to the service controller.
 */
public class MediaBrowseCacheContext implements ICacheContext {

    private static final String TAG = MediaBrowseCacheContext.class.getSimpleName();

    public static final Boolean ENABLE_MOCK_DATA = false;

    /**
     * The cache context of the MediaBrowse graph, for callers that are not injected.
     *
     * @return instance of {@link MediaBrowseCacheContext}
     */
    public static MediaBrowseCacheContext getInstance() {
        return MBSystem.getInstance().getMBCacheContext();
    }

    private final MediaBrowseInMemoryCache mFirstLevelCache;
    private final MediaBrowsePersistentCache mSecondLevelCache;
    private final MbCacheTrimmer mFirstLevelCacheTrimmer;
    private final ServiceController mServiceController;
    private final long mMinCacheableTtlMinutes;
    private final CoroutineContextProvider mCoroutineContextProvider;

    /**
     * Tags removed from the caches, as they are removed; late collectors do not see earlier ones.
     */
    private final MutableSharedFlow<CacheBustEvent> mCacheBustEvents =
            SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    public MediaBrowseCacheContext(MediaBrowseInMemoryCache firstLevelCache,
                                   @Nullable MediaBrowsePersistentCache secondLevelCache,
                                   MbCacheTrimmer firstLevelCacheTrimmer,
                                   ServiceController serviceController,
                                   long minCacheableTtlMinutes,
                                   CoroutineContextProvider coroutineContextProvider) {
        mFirstLevelCache = firstLevelCache;
        mSecondLevelCache = secondLevelCache;
        mFirstLevelCacheTrimmer = firstLevelCacheTrimmer;
        mServiceController = serviceController;
        mMinCacheableTtlMinutes = minCacheableTtlMinutes;
        mCoroutineContextProvider = coroutineContextProvider;
    }

    public MediaBrowseInMemoryCache getFirstLevelCache() {
        return mFirstLevelCache;
    }

    /**
     * In case the second level is enabled, this will return that cache, otherwise it will
     * return null.
     * @return MediaBrowsePersistentCache instance in case the second level is enabled or null
     * otherwise.
     */
    @Nullable
    public MediaBrowsePersistentCache getSecondLevelCache() {
        return mSecondLevelCache;
    }

    public long getMinCacheableTtlMinutes() {
        return mMinCacheableTtlMinutes;
    }

    public CoroutineContextProvider getCoroutineContextProvider() {
        return mCoroutineContextProvider;
    }

    public SharedFlow<CacheBustEvent> getCacheBustEvents() {
        return mCacheBustEvents;
    }

    /**
     * Clear all caches: first level and second level (if it is enabled) for mediabrowse caching.
     */
    public void clearCaches() {
        mFirstLevelCache.clear();
        if (mSecondLevelCache != null) {
            mSecondLevelCache.clear();
        } else {
            // With no second level, clearing is passed on to the service controller.
            mServiceController.clearCache();
        }
    }

    /**
     * Trims the first level cache, off the calling thread.
     * @param goal trim amount passed on to the first level cache
     */
    public void trimCaches(float goal) {
        mFirstLevelCacheTrimmer.trimCacheAsync(goal, null);
    }

    /**
     * Removes from both first level and second level (if it is enabled).
     */
    @Override
    public void removeFromCaches(String key) {
        int ttl = mFirstLevelCache.removeWithTtlCheck(key);
        // The second level is touched only for a result of -1 or a TTL above the minimum; with a
        // minimum of 30, a TTL of 10 stays there and a TTL of 60 is removed.
        if (ttl == -1 || ttl > mMinCacheableTtlMinutes) {
            if (mSecondLevelCache != null) {
                mSecondLevelCache.remove(key);
            } else {
                mServiceController.removeFromCaches(key);
            }
        }
    }

    @Override
    public void removeFromCaches(String key, @Nullable Callback callback) {
        removeFromCaches(key);
        if (callback != null) {
            callback.onFinished();
        }
    }

    public void removeListFromCaches(List<String> keys, @Nullable Callback callback) {
        for (String key : keys) {
            removeFromCaches(key);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Removes every object carrying one of the tags. The profile and locale name whose content the
     * tags were changed for; the caches hold only the current profile's and locale's content (they
     * are cleared when either changes), so the tags are removed whatever these hold.
     */
    @Override
    public void removeAllWithTags(List<String> tags, String profileId, Locale locale, @Nullable Callback callback) {
        mFirstLevelCache.removeAllWithTags(tags);
        if (mSecondLevelCache != null) {
            mSecondLevelCache.removeAllWithTags(tags);
        }
        mCacheBustEvents.tryEmit(new CacheBustEvent(tags));
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Removes every object of the given type, e.g. "com.amazon.mediabrowse.navmenuscreen@1".
     */
    @Override
    public void removeAllWithType(String type) {
        mFirstLevelCache.removeAllWithType(type);
        if (mSecondLevelCache != null) {
            mSecondLevelCache.removeAllWithType(type);
        }
    }

    public void removeAllWithType(String type, @Nullable Callback callback) {
        removeAllWithType(type);
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Removes every object stored before the timestamp, so content older than a sync is fetched
     * again.
     */
    @Override
    public void clearCachesBeforeTimeStampMs(long loadedVersionTimeStamp) {
        mFirstLevelCache.removeAllStoredBefore(loadedVersionTimeStamp);
        if (mSecondLevelCache != null) {
            mSecondLevelCache.removeAllStoredBefore(loadedVersionTimeStamp);
        }
    }

    /**
     * Marks every cached object expired, so the next request for it goes to the server while the
     * stale copy stays available until then.
     *
     * @return false when a cache failed to expire its objects
     */
    public boolean expireAllCache() {
        try {
            mFirstLevelCache.reduceTtlForAllEntries(Long.MAX_VALUE);
            if (mSecondLevelCache != null) {
                mSecondLevelCache.reduceTtlForAllEntries(Long.MAX_VALUE);
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to expire the caches", e);
            return false;
        }
    }

    /**
     * Moves every cached object closer to its expiration, as if the given time had passed.
     *
     * @return false when a cache failed to move its objects
     */
    public boolean fastForwardCache(int minutes) {
        try {
            final long seconds = TimeUnit.MINUTES.toSeconds(minutes);
            mFirstLevelCache.reduceTtlForAllEntries(seconds);
            if (mSecondLevelCache != null) {
                mSecondLevelCache.reduceTtlForAllEntries(seconds);
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to fast forward the caches by " + minutes + " min", e);
            return false;
        }
    }
}
