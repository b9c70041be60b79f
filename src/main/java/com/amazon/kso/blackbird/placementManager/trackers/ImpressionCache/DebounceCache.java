/*
 * Singleton cache mapping a String key to its pending Debouncer, with its size cap read from
 * DEBOUNCE_CACHE_SIZE. Besides plain add, delete and lookup, it can cancel one key's Debouncer and
 * drop it, or cancel every stored Debouncer and then empty the map.
 */
package com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.utils.Debouncer;

@Keep
public class DebounceCache extends DeDupeCache<String, Debouncer>{

    private static DebounceCache mDebounceCache;

    private DebounceCache() {}

    public static synchronized DebounceCache getInstance() {
        if (mDebounceCache == null) {
            mDebounceCache = new DebounceCache();
        }
        return mDebounceCache;
    }

    @Override
    public int getMaxCacheSize() {
        int cacheSize = PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.DEBOUNCE_CACHE_SIZE);
        return cacheSize;
    }

    @Override
    public void addEntry(String key, Debouncer value) {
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

    /**
     * Cancels before deleting so the Debouncer taken out of the map is no longer pending; an
     * absent key is ignored.
     */
    public synchronized void cancelDebounceIfExist(String key){
        if(isEntryCached(key)){
            mDedupeCache.get(key).cancel();
            deleteEntry(key);
        }
    }

    public void clearAndCancelCache() {
        // Holding the synchronized map's own lock keeps other puts and removes out while the key
        // set is walked, which that wrapper requires for iteration.
        synchronized (mDedupeCache) {
            for (String key: mDedupeCache.keySet()) {
                mDedupeCache.get(key).cancel();
            }
            clearCache();
        }
    }
}
