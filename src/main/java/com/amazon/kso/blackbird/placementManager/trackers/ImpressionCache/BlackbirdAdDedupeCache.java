/*
 * Process-wide singleton dedupe cache mapping String keys to String values, with its size cap read
 * from the BLACKBIRD_AD_CACHE_SIZE config value. Callers record a key with addEntry, and
 * isEntryCached reports it as a duplicate for as long as the inherited eviction rule keeps it in
 * the map.
 */
package com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;

@Keep
public class BlackbirdAdDedupeCache extends DeDupeCache<String, String> {

    private static BlackbirdAdDedupeCache mAdDedupeCache;

    private BlackbirdAdDedupeCache() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BlackbirdAdDedupeCache getInstance() {
        if (mAdDedupeCache == null) {
            mAdDedupeCache = new BlackbirdAdDedupeCache();
        }
        return mAdDedupeCache;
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
    public int getMaxCacheSize() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.BLACKBIRD_AD_CACHE_SIZE);
    }

    @Override
    public boolean isEntryCached(String key) {
        return mDedupeCache.containsKey(key);
    }
}
