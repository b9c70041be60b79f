/*
 * Keeps two in-memory Guava caches behind one lazily created shared instance: one maps an integer
 * key to a list of HintInfo, the other maps hint text to a hint id. Callers build the integer key
 * with getCacheKey, store a result with addToCache, and read it back with contains or getHintInfo.
 * A locale string is held alongside but is not used by any cache operation.
 */
package com.amazon.cues.client;

import com.amazon.cues.commons.HintInfo;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Cache holds recently fetched hints.
 */
public final class HintsCache {
    private static HintsCache sINSTANCE;
    private String mLocale;
    private final Cache mCache;
    //hint text to hint id cache: helps to get hintId when markHintsShown is invoked
    private final Cache mHintTextToIdCache;

    //lazy load instance
    private HintsCache() {
        // Each cache keeps at most 1000 entries and drops an entry 24 hours after it was written,
        // so a lookup can miss even after a put.
        this.mCache = CacheBuilder.newBuilder()
                .maximumSize(1000L)
                .expireAfterWrite(24L, TimeUnit.HOURS)
                .build();
        this.mHintTextToIdCache = CacheBuilder.newBuilder()
                .maximumSize(1000L)
                .expireAfterWrite(24L, TimeUnit.HOURS)
                .build();
    }

    /**
     * Using Singleton for accessing this cache instance
     *
     * @return an instance of HintsCache
     */
    public static synchronized HintsCache getInstance() {
        // The synchronized method ensures concurrent first calls still create only one instance.
        if (sINSTANCE == null) {
            sINSTANCE = new HintsCache();
        }
        return sINSTANCE;
    }

    public void addHintTextToIdCache(final String hintText, final String hintId) {
        mHintTextToIdCache.put(hintText, hintId);
    }

    public void addToCache(final Integer key, final List<HintInfo> value) {
        mCache.put(key, value);
    }

    public boolean contains(final int key) {
        return mCache.getIfPresent(key) != null;
    }

    public boolean containsHintTextKey(final String key) {
        return mHintTextToIdCache.getIfPresent(key) != null;
    }

    public int getCacheKey(final String cuesRequestJson, final int locale) {
        // The key is the hash of "json-locale"; for example, request "{}" with locale 5 hashes the
        // string "{}-5".
        return String.format("%s-%s", cuesRequestJson, locale).hashCode();
    }

    public String getHintIdFromCache(final String key) {
        // Returns null when the text was never added, has expired or was evicted.
        return (String) mHintTextToIdCache.getIfPresent(key);
    }

    public List<HintInfo> getHintInfo(final Integer key) {
        return (List<HintInfo>) mCache.getIfPresent(key);
    }

    public String getLocale() {
        return mLocale;
    }

    /**
     * this method invalidates all content of the cache
     */
    public void invalidateAll() {
        mCache.invalidateAll();
        mHintTextToIdCache.invalidateAll();
    }

    public void setLocale(final String locale) {
        this.mLocale = locale;
    }
}
