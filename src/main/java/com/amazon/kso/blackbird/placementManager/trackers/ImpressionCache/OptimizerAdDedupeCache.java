package com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;

/**
 * Same behaviour as BlackbirdAdDedupeCache, but with its own singleton, entries and size setting,
 * so keys never collide across the two.
 */
@Keep
public class OptimizerAdDedupeCache extends DeDupeCache<String, String> {

    private static OptimizerAdDedupeCache mAdDedupeCache;

    private OptimizerAdDedupeCache() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized OptimizerAdDedupeCache getInstance() {
        if (mAdDedupeCache == null) {
            mAdDedupeCache = new OptimizerAdDedupeCache();
        }
        return mAdDedupeCache;
    }

    @Override
    public int getMaxCacheSize() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.OPTIMIZER_AD_CACHE_SIZE);
    }

    @Override
    public void addEntry(String key, String value) {
        mDedupeCache.put(key, value);
    }

    @Override
    public void deleteEntry(String key) {
        mDedupeCache.remove(key);
    }

    @Override
    public boolean isEntryCached(String key) {
        return mDedupeCache.containsKey(key);
    }

}
