package com.amazon.tv.caching;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherCache;

/**
 *  Manages and caches the live data used by cardflow Item Cards. Currently this retrieves data from a content provider.
 *  - Supports multiple lazy-loading caches, one per data hint.
 *  - Supports invalidating the cache and forcing the provider to push new content. Note that since this is a shared
 *    content provider across pretty much all surfaces, this should be used as little as possible.
 */
public class LiveCardDataManager {

    private static final String TAG = "LiveCardDataManager";

    /**
     * Maps dataHint to the LiveCardData loaded for it. It is filled by get and emptied by
     * invalidateCache.
     */
    private final SparseArray mCaches = new SparseArray();
    private final Context mContext;
    private final LiveDataHelper mLiveDataHelper;
    private final ItemCard mCard;
    private final IMetricsReporter mMetricsReporter;

    /**
     * LiveCardData should be subclassed and used to encompass whatever data is necessary for
     * each item card type and provider
     */
    public static abstract class LiveCardData {
        /**
         * When the data was loaded, according to SystemClock.uptimeMillis()
         */
        private final long mTimeLoaded;

        public LiveCardData() {
            mTimeLoaded = 0;
        }

        public LiveCardData(long timeLoaded) {
            mTimeLoaded = timeLoaded;
        }

        /**
         * Returns if the cache is stale. If the cache is stale the launcher will
         * attempt to "force push" the latest data from that content provider.
         * @return true if the cached data should be reloaded.
         */
        public abstract boolean isStale();
    }

    /**
     * Callback interface for loading and parsing database data for construct LiveCardData
     */
    public interface LiveDataHelper {
        /**
         * Get the default live card data. This will be displayed when the cached
         * data is not present in the static cache and the database is unavailable
         * for any reason.
         * @return the default data to display
         */
        LiveCardData getDefaultLiveCardData();

        /**
         * Parses the provided card data string[] to produce
         * a LiveCardData for the cardflow cache. This allows each live data source to
         * parse its own data format and provide the cache with the info it needs to
         * determine the cache's health
         * @param data the string[] from the db
         * @return A valid LiveCardData object or null if the provider retrieved invalid data.
         */
        LiveCardData getLiveCardData(String[] data, long timeLoaded);

        /**
         * Gets the URI to use for querying the content provider for this card
         * @param card the item card to get the uri for
         * @return a valid content provider uri
         */
        Uri getDataUri(ItemCard card, int dataHint);

        /**
         * Gets the projection to use for querying the content provider for this card
         * @return a valid projection array
         */
        String[] getProjection();

        /**
         * Get the Uri used by the launcher to invalidate the provider's
         * cache and cause it to immediately issue a content update
         * @return a valid forceUpdate uri
         */
        Uri getForcePushUri(ItemCard card);
    }

    public LiveCardDataManager(Context context, ItemCard card, LiveDataHelper liveDataHelper, IMetricsReporter metricsReporter) {
        mContext = context;
        mCard = card;
        mLiveDataHelper = liveDataHelper;
        mMetricsReporter = metricsReporter;
    }

    /**
     * Fetches the first row of data for this card from the content provider
     * @param dataHint an identifier used to build the data uri
     * @return a string[] of data that can then be parsed by the live data helper, or null if unavailable
     */
    private String[] fetchData(final int dataHint) {
        // dataHint only shapes the URI; the projection is the same for every hint.
        final Uri uri = mLiveDataHelper.getDataUri(mCard, dataHint);
        final String[] emptyArgs = new String[0];
        final String[] projection = mLiveDataHelper.getProjection();
        // Only the first row is read, with columns taken by index in projection order. A null or
        // empty cursor and any provider exception yield null. The cursor is closed on every path.
        try (Cursor c = mContext.getContentResolver().query(uri, projection, "", emptyArgs, "")) {
            final String[] data = new String[projection.length];
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            for (int i = 0; i < projection.length; i++) {
                data[i] = c.getString(i);
            }
            return data;
        } catch (Exception e) {
            UnhandledException.onException(TAG, e, "Live Card Content Provider threw Exception");
            return null;
        }
    }

    /**
     * Gets program content data from the content provider. If the data is missing or stale,
     * forces the provider to push an update and loads the data once more.
     * @return the content, or null if unavailable
     */
    private LiveCardData getProgramContent(final int dataHint) {
        // Query the content provider
        String[] data = fetchData(dataHint);
        // uptimeMillis is the load time handed to the helper, so staleness checks compare against
        // the same clock.
        LiveCardData fetchedData = (data != null) ? mLiveDataHelper.getLiveCardData(data, SystemClock.uptimeMillis()) : null;
        boolean stale = fetchedData != null && fetchedData.isStale();
        // A null parse counts as empty, the same as no row.
        boolean invalidCache = (fetchedData == null) || stale;
        if (invalidCache) {
            // If the cache is invalid/stale then try to update the db cache and then reload it
            Log.i(TAG, "Cache is invalid on launcher! Cache is " + ((fetchedData != null) ? "stale" : "empty") + ". Forcing an update and retrying to load from database...");
            final Uri forceUpdateUri = mLiveDataHelper.getForcePushUri(mCard);
            // A provider exception from the force push is reported and the reload still runs.
            try {
                mContext.getContentResolver().update(forceUpdateUri, new ContentValues(), null, null);
            } catch (Exception e) {
                UnhandledException.onException(TAG, e, "Live Card Content Provider threw Exception");
            }
            // Stale and miss are counted separately, and both also add to the total miss counter.
            mMetricsReporter.recordCounterMetric(stale ? LauncherMetrics.LiveOnNowCard.LiveItemCacheStale : LauncherMetrics.LiveOnNowCard.LiveItemCacheMiss);
            mMetricsReporter.recordCounterMetric(LauncherCache.TotalCacheMiss);
            // Only one retry: the reloaded data is returned even if it is still stale or null.
            data = fetchData(dataHint);
            fetchedData = (data != null) ? mLiveDataHelper.getLiveCardData(data, SystemClock.uptimeMillis()) : null;
            return fetchedData;
        } else {
            // The cache was valid and present, return it
            mMetricsReporter.recordCounterMetric(LauncherMetrics.LiveOnNowCard.LiveItemCacheHit);
            mMetricsReporter.recordCounterMetric(LauncherCache.TotalCacheHit);
            return fetchedData;
        }
    }

    /**
     * Gets the data from the cache
     * @param dataHint an identifier to differentiate multiple data sources for the same URI
     * @return the cached data for that hint
     */
    public synchronized LiveCardData get(int dataHint) {
        // The method is synchronized, so a slow provider query blocks every other get on this
        // manager.
        LiveCardData cachedData = (LiveCardData) mCaches.get(dataHint);
        if (cachedData == null) {
            // Main-thread calls return the default without caching it, so the next background call
            // still queries the provider.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Log.wtf(TAG, "Tried to call a content resolver on the main thread! Next time this is called on a background thread we will attempt to load real data. For now, Returning default data...");
                return mLiveDataHelper.getDefaultLiveCardData();
            } else {
                cachedData = getProgramContent(dataHint);
                // The default replaces a failed load and is cached, so this hint keeps returning
                // it until invalidateCache.
                if (cachedData == null) {
                    cachedData = mLiveDataHelper.getDefaultLiveCardData();
                }
            }
        }
        mCaches.put(dataHint, cachedData);
        return cachedData;
    }

    /**
     * The next get for each hint queries the provider again, possibly forcing a push.
     */
    public synchronized void invalidateCache() {
        mCaches.clear();
    }
}
