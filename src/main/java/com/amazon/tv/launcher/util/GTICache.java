package com.amazon.tv.launcher.util;

import com.google.common.base.Ticker;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * A bounded, time-expiring map from ASIN to GTI, built on a Guava cache.
 */
public class GTICache {

    private final Cache mGtiCache;

    /**
     * GTI cache constructor.
     */
    @Inject
    public GTICache(Ticker ticker) {
        // Create cache with hard-coded parameters
        mGtiCache = CacheBuilder.newBuilder()
                .maximumSize(200) // Maximum number of items stored in the cache
                .expireAfterWrite(24, TimeUnit.HOURS) // The mapping has expired 24 hours after creation
                .ticker(ticker)
                .build();
    }

    /**
     * Get GTI mapped to ASIN
     *
     * @param asin Identifier used to find stored GTI
     * @return GTI mapped to ASIN or null if not found
     */
    public String get(String asin) {
        // Only looks up; nothing is loaded on a miss. A null ASIN makes Guava throw
        // NullPointerException.
        String gti = (String) mGtiCache.getIfPresent(asin);

        if (gti != null) {
            return gti;
        }

        return null;
    }

    /**
     * Put ASIN and GTI pair in cache
     *
     * @param asin Identifier used to find stored GTI
     * @param gti Global Title Identifier
     */
    public void put(String asin, String gti) {
        // Writing an existing ASIN replaces its GTI and restarts its 24-hour expiry. Guava rejects
        // a null key or value with NullPointerException.
        mGtiCache.put(asin, gti);
    }
}
