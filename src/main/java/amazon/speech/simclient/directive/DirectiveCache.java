package amazon.speech.simclient.directive;

import amazon.speech.sim.router.config.ISimMetricsManager;

import android.util.Log;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The DirectiveCache stores Directive objects in an LRU cache.  It also has a
 * ScheduledExecutorService to clean up this cache.
 */
public final class DirectiveCache {

    private static final String TAG = "DirectiveCache";

    private static final int CACHE_SIZE = 100;

    /** The thread responsible for cleaning up the directive cache */
    private static final ScheduledExecutorService cleanupThread =
            Executors.newScheduledThreadPool(1);

    private static final long FIVE_MINUTES_IN_MILLIS = TimeUnit.MINUTES.toMillis(5);

    private static ISimMetricsManager sMetricsManager;

    /**
     * LruCache that stores Directive objects keyed by MessageID
     */
    private static LruCache<String, Directive> sDirectiveLruCache;

    /**
     * Map that stores the expiration time for {@link Directive} cache entries
     */
    private static Map<String, Long> sDirectiveExpirationTimes = new HashMap<>(CACHE_SIZE);

    static {
        sDirectiveLruCache = new LruCache<String, Directive>(CACHE_SIZE) {

            @Override
            protected void entryRemoved(boolean evicted, String key, Directive oldValue, Directive newValue) {
                // Only remove entries from sDirectiveExpirationTimes that were
                // removed from the cache due to it being full
                if (evicted) {
                    // An explicit remove, or a put replacing an existing key, arrives with evicted
                    // false. In those cases cleanup has already dropped the expiry, or the caller
                    // overwrites it.
                    sDirectiveExpirationTimes.remove(key);
                }
            }
        };

        // This thread is responsible for cleaning up the directive cache
        cleanupThread.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                cleanUpOldEntries();
            }
        }, FIVE_MINUTES_IN_MILLIS, FIVE_MINUTES_IN_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Removes stale entries from the cache
     */
    protected static void cleanUpOldEntries() {
        cleanUpOldEntries(getCurrentTime());
    }

    /**
     * Removes entries from the cache that expired before the provided time
     * @param cleanupTime for determination of entry expiration
     */
    protected synchronized static void cleanUpOldEntries(long cleanupTime) {
        Log.i(TAG, "Cleaning up DirectiveCache, current size: " + sDirectiveLruCache.size());

        Iterator<Map.Entry<String, Long>> it = sDirectiveExpirationTimes.entrySet().iterator();

        int cacheSizeBeforeTrim = sDirectiveLruCache.size();

        while (it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            long removalTimeForEntry = entry.getValue();
            // The comparison is strictly less than, so an entry expiring exactly at cleanupTime
            // stays until the next run. The task first runs five minutes after class load, then
            // every five minutes. An entry put at time T, expiring at T+300000 ms, can therefore
            // remain until nearly T+600000 ms.
            if (removalTimeForEntry < cleanupTime) {
                it.remove();
                // The entry is removed through the iterator first. Removing it from the LruCache
                // then calls entryRemoved with evicted false, so the map is not changed again
                // while it is being iterated.
                sDirectiveLruCache.remove(entry.getKey());
            }
        }

        int cacheSizeAfterTrim = sDirectiveLruCache.size();
        reportMetrics(cacheSizeBeforeTrim, cacheSizeAfterTrim);
        Log.d(TAG, "Trimmed DirectiveCache, current size: " + sDirectiveLruCache.size());
    }

    /**
     * Looks up the directive object for the provided messageID in the cache
     * @param messageID used to look up the directive
     * @return directive for the messageID (if present in the cache)
     */
    public synchronized static Directive get(String messageID) {
        // Reading refreshes LRU order but not the expiry time.
        return sDirectiveLruCache.get(messageID);
    }

    private static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Enables metrics reporting
     * @param metricsManager to send metrics data to
     */
    public static void initMetricsManager(ISimMetricsManager metricsManager) {
        sMetricsManager = metricsManager;
    }

    /**
     * Inserts a key-value pair into the {@link DirectiveCache}
     * @param messageID mapped to the Directive
     * @param directive cache entry value
     */
    public static void put(String messageID, Directive directive) {
        long expirationTime = getCurrentTime() + FIVE_MINUTES_IN_MILLIS;
        put(messageID, directive, expirationTime);
    }

    /**
     * Inserts the entry with the given key-value pair and execution time into
     * the {@link DirectiveCache}
     * @param messageID mapped to the Directive
     * @param directive cache entry value
     * @param executionTime time where the cache entry may be removed
     */
    protected synchronized static void put(String messageID, Directive directive, long executionTime) {
        // With 100 entries already cached, this put evicts the least recently used one, and
        // entryRemoved drops its expiry. This keeps both structures holding the same keys.
        sDirectiveLruCache.put(messageID, directive);
        sDirectiveExpirationTimes.put(messageID, executionTime);
    }

    /**
     * The checks are independent, so an empty cache before trim also counts as unchanged. Without
     * a metrics manager the trim still happens and only reporting is skipped.
     */
    private static void reportMetrics(int oldSize, int newSize) {

        if (sMetricsManager == null) {
            Log.e(TAG, "Could not report metrics. sMetricsManager is null.");
            return;
        }

        if (oldSize == 0) {
            sMetricsManager.recordOccurrence("SIM.DirectiveCache.CacheEmptyBeforeTrim");
        }

        if (newSize == CACHE_SIZE) {
            sMetricsManager.recordOccurrence("SIM.DirectiveCache.CacheFullAfterTrim");
        }

        if (newSize == oldSize) {
            sMetricsManager.recordOccurrence("SIM.DirectiveCache.UnchangedCacheSize");
        }
    }
}
