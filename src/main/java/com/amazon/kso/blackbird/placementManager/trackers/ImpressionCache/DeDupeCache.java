/*
 * Base for bounded, thread-safe key caches: subclasses supply the size cap and the add, delete and
 * lookup logic, and all of them work on the one shared map.
 */
package com.amazon.kso.blackbird.placementManager.trackers.ImpressionCache;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public abstract class DeDupeCache<K, V> {
    final Map<K, V> mDedupeCache = Collections
            .synchronizedMap(new LinkedHashMap<K, V>(){

                @Override
                protected boolean removeEldestEntry(final Map.Entry eldest) {
                    // Runs after each put; with a cap of 3, adding a fourth new key drops the
                    // oldest-inserted one.
                    return size() > getMaxCacheSize();
                }

            });

    public abstract int getMaxCacheSize();

    public abstract void addEntry(K key, V value);

    public abstract void deleteEntry(K key);

    public abstract boolean isEntryCached(K key);

    public void clearCache() {
        mDedupeCache.clear();
    }
}
