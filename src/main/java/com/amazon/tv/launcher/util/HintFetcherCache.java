/*
 * Caches hint-data lists keyed by domain, application and event type joined into one string,
 * holding at most 200 entries that expire 24 hours after being written. A locale string is stored
 * beside the entries, and setting it leaves them untouched.
 */
package com.amazon.tv.launcher.util;

import com.google.common.base.Ticker;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class HintFetcherCache {
    private final Cache mHintCache;
    private String mLocale;

    @Inject
    public HintFetcherCache(Ticker timeTicker) {
        // Expiry is timed by the injected Ticker rather than the system clock, so whoever supplies
        // it controls when entries lapse.
        this.mHintCache =
                CacheBuilder.newBuilder()
                        .maximumSize(200)
                        .expireAfterWrite(24, TimeUnit.HOURS)
                        .ticker(timeTicker)
                        .build();
    }

    public ArrayList get(String domain, String application, String eventType) {
        // Returns null on a miss or once the entry has expired.
        return (ArrayList) mHintCache.getIfPresent(constructDAE(domain, application, eventType));
    }

    public String getLocale() {
        return mLocale;
    }

    public void invalidateAll() {
        mHintCache.invalidateAll();
    }

    public void put(
            String domain,
            String application,
            String eventType,
            ArrayList hintData) {
        mHintCache.put(constructDAE(domain, application, eventType), hintData);
    }

    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    private String constructDAE(String domain, String application, String eventType) {
        // For example, ("tv", "home", "click") becomes "tv|home|click"; a null part is
        // concatenated as "null".
        return domain + "|" + application + "|" + eventType;
    }
}
