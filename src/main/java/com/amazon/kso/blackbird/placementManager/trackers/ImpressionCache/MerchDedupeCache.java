/*
 * Singleton dedupe cache mapping a String key to the time in milliseconds at which it was
 * inserted. isEntryCached judges a key in two ways: against the last refresh trigger plus a TTL,
 * and against a rolling window of minutes before now. It records a metric for each judgement, and
 * a boolean config value picks which of the two is returned. recordLastRefreshTriggerTime moves
 * the reference point for the first way.
 */
package com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.metrics.IMetricsReporter;
import com.amazon.kso.blackbird.metrics.PlacementManagerMetrics;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.dependencies.BlackbirdDependencies;

import java.util.concurrent.TimeUnit;

@Keep
public class MerchDedupeCache extends DeDupeCache<String, Long> {

    private static final String GET_AD_REFRESH_STRING = "getAd";
    private static final String INTERVAL_REFRESH_STRING_FORMATTER = "%sminutes";

    private static MerchDedupeCache mMerchDedupeCache;
    private static IMetricsReporter mMetrics;
    /**
     * Starts at 0, so before any refresh is recorded the difference in the TTL check is negative
     * and every stored key counts as cached on refresh.
     */
    private volatile long timeOfLastRefreshTrigger = 0;

    private MerchDedupeCache() {
    }

    private int getDedupeRefreshIntervalMinutes() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.MERCH_DEDUPE_REFRESH_INTERVAL_MINUTES);
    }

    /**
     * Also fetches the metrics reporter on first use, which isEntryCached needs.
     */
    public static synchronized MerchDedupeCache getInstance() {
        if (mMerchDedupeCache == null) {
            mMerchDedupeCache = new MerchDedupeCache();
        }
        if (mMetrics == null) {
            mMetrics = BlackbirdDependencies.getInstance().getMetrics();
        }
        return mMerchDedupeCache;
    }

    @Override
    public int getMaxCacheSize() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.MERCH_CACHE_SIZE);
    }

    private int getTtlSeconds() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.MERCH_CACHE_TTL_SECONDS);
    }

    private boolean shouldDedupeOnInterval() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.BooleanConfiguration.ENABLE_MERCH_INTERVAL_DEDUPING);
    }

    @Override
    public void addEntry(String key, Long value) {
        mDedupeCache.put(key, value);
    }

    @Override
    public void deleteEntry(String key) {
        mDedupeCache.remove(key);
    }

    @Override
    public boolean isEntryCached(String key) {
        // Locks on the instance, the same lock that recordLastRefreshTriggerTime takes, so the
        // refresh time cannot change during a check.
        synchronized (this) {
            boolean isCachedOnRefresh = false;
            // Example: TTL 300 s, inserted at 1,000,000 ms, last refresh at 1,200,000 ms gives a
            // difference of 200,000, which is at most 300,000, so the key is cached.
            Long insertedAtMs = mDedupeCache.get(key);
            if (insertedAtMs != null) {
                // Entry counts as cached if it was inserted no more than the TTL before the last refresh trigger.
                boolean resultFilterByRefresh =
                    timeOfLastRefreshTrigger - insertedAtMs <= TimeUnit.SECONDS.toMillis(getTtlSeconds());
                // if resultFilterByRefresh is false, Entry is expired and request is not deduped
                if (resultFilterByRefresh) {
                    isCachedOnRefresh = true;
                }
            }
            // Recorded on every call, even when the key is absent, tagged with whether the refresh
            // check judged it cached.
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.MerchImpressionDedupedByRefresh
                    .get(isCachedOnRefresh, GET_AD_REFRESH_STRING));

            boolean isCachedOnInterval = false;
            // We consider an entry duplicate by checking if it's inserted no more than dedupeIntervalMin ago.
            int dedupeIntervalMin = getDedupeRefreshIntervalMinutes();
            // Example: with a 5-minute window the limit is 300,000 ms, so a key inserted 299,000
            // ms ago is cached and one inserted 301,000 ms ago is not.
            Long intervalInsertedAtMs = mDedupeCache.get(key);
            if (intervalInsertedAtMs != null) {
                long timeSinceLastIntervalStartMs =
                    System.currentTimeMillis() - intervalInsertedAtMs;
                isCachedOnInterval =
                    timeSinceLastIntervalStartMs <= TimeUnit.MINUTES.toMillis(dedupeIntervalMin);
            }
            // The tag carries the window length, so a 5-minute window is reported as "5minutes".
            mMetrics.recordCounterMetric(PlacementManagerMetrics.LauncherAdMetrics.MerchImpressionDedupedByRefresh
                    .get(isCachedOnInterval, String.format(INTERVAL_REFRESH_STRING_FORMATTER, dedupeIntervalMin)));

            // Both results are computed and reported either way; only the returned one depends on
            // the flag.
            return shouldDedupeOnInterval() ? isCachedOnInterval : isCachedOnRefresh;
        }
    }

    /**
     * Later checks compare each insertion time against this moment.
     */
    public synchronized void recordLastRefreshTriggerTime() {
        timeOfLastRefreshTrigger = System.currentTimeMillis();
    }
}
