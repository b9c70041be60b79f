package com.amazon.tv.launcher.mediabrowse.cache;

import android.content.Context;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;

import java.util.concurrent.TimeUnit;

/**
 * Holds MediaBrowse caches.
 */
public class MediaBrowseCacheContext {

    public static final Boolean ENABLE_MOCK_DATA = false;

    private static MediaBrowseCacheContext sInstance;

    /**
     * Singleton method method used by Cache consumers to get the unique instance of the Cache
     * Context.
     *
     * @return instance of {@link MediaBrowseCacheContext}
     */
    public static MediaBrowseCacheContext getInstance() {
        if (sInstance == null) {
            sInstance = new MediaBrowseCacheContext();
        }
        return sInstance;
    }

    private Context mContext;
    private long mMinCacheableTtlMinutes;
    private MediaBrowseInMemoryCacheImpl mFirstLevelCache;
    private MediaBrowsePersistentCache mSecondLevelCache;

    // Disable constructor since we use a sigleton method to get the instance.
    private MediaBrowseCacheContext() {
    }

    /**
     * Initializes the cache context and enables the first level of the cache by default.
     */
    public void initialize(Context context, boolean withSecondLevelCacheEnabled) {
        // Enable only first level.
        mFirstLevelCache = new MediaBrowseInMemoryCacheImpl();
        // Read only here, so a later change to the remote setting takes effect only after
        // initialize runs again.
        mMinCacheableTtlMinutes = RemoteSettings.MEDIABROWSE_MIN_CACHEABLE_TTL.getValue();
        mContext = context;

        if (withSecondLevelCacheEnabled) {
            // Enable the second level (persistent cache).
            enableSecondLevelCache();
        }
    }

    public MediaBrowseCache getFirstLevelCache() {
        return mFirstLevelCache;
    }

    /**
     * In case the seconf level is enable, this will return that cache, otherwise it will
     * return null.
     * @return MediaBrowsePersistentCache instance in case the second level is enable or null
     * otherwise.
     */
    public MediaBrowseCache getSecondLevelCache() {
        return mSecondLevelCache;
    }

    /**
     * Clear all caches: first level and second level (if it is enable) for mediabrowse caching.
     */
    public void clearCaches() {
        // Requires initialize to have run first, since the first level is dereferenced without a
        // check.
        mFirstLevelCache.clear();
        if (mSecondLevelCache != null) {
            mSecondLevelCache.clear();
        } else {
            // With no second level, clearing is passed on to the service controller.
            BuellerApplication app = (BuellerApplication)
                    mContext.getApplicationContext();
            app.getServiceController().clearCache();
        }
    }

    /**
     * Trims the first level cache.
     * @param goal trim amount passed on to the first level cache
     */
    public void trimCaches(float goal) {
        // Unlike the other methods, this one tolerates being called before initialize.
        if (mFirstLevelCache != null) {
            mFirstLevelCache.trim(goal);
        }
    }

    /**
     * Removes from both first level and second level (if it is enable).
     */
    public void removeFromCaches(String key) {
        int ttl = mFirstLevelCache.removeWithTtlCheck(key);
        // The second level is touched only for a result of -1 or a TTL above the minimum; with a
        // minimum of 30, a TTL of 10 stays there and a TTL of 60 is removed.
        if (ttl == -1 || ttl > mMinCacheableTtlMinutes) {
            if (mSecondLevelCache != null) {
                mSecondLevelCache.remove(key);
            } else {
                BuellerApplication app = (BuellerApplication)
                        mContext.getApplicationContext();

                app.getServiceController().removeFromCaches(key);
            }
        }
    }

    /**
     * Enables the second level cache of MediaBrowse.
     */
    public void enableSecondLevelCache() {
        MediaBrowseDatabaseCacheImpl cache = new MediaBrowseDatabaseCacheImpl(mContext,
                TimeUnit.MINUTES.toMillis(mMinCacheableTtlMinutes));
        // ENABLE_MOCK_DATA is the constant false, so the database cache is used directly.
        mSecondLevelCache = ENABLE_MOCK_DATA ? new MockDataLoader(mContext, cache) : cache;
    }

    /**
     * Disables the second level cache of MediaBrowse.
     */
    public void disableSecondLevelCache() {
        // After this, clearCaches and removeFromCaches go to the service controller instead.
        mSecondLevelCache = null;
    }
}
