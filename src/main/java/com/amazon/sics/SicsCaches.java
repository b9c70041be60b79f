package com.amazon.sics;

import android.os.Looper;

import com.amazon.sics.internal.ParamCheck;
import com.amazon.sics.internal.SicsCache;

/**
 * This is a factory for creating sics caches.
 */
//  ------------------------------------------------------------------------
public final class SicsCaches {

    /**
     * Private constructor.
     */
    private SicsCaches() {
    }

    /**
     * Creates a new cache.
     *
     * @param config  A non null sics configuration.
     * @param obsever the looper passed to the cache
     * @return The cache.
     */
    public final static ISicsCache createCache(final ISicsConfig config, final Looper obsever) {

        // Only config is checked here; the looper is passed to the cache as given.
        ParamCheck.notNull(config);

        return new SicsCache(config, null, null, obsever);
    }

}
