/*
 * Snapshots the catalog token from an IEndpointConfig so later reads skip the config.
 */
package com.amazon.tv.launcher.routing;

import android.util.Log;

import com.amazon.tv.util.Utils;

/**
 * Caches the catalog token of the endpoint config locally.
 */
public class EndpointConfigCache {
    public static final String TAG = Utils.safeTag(EndpointConfigCache.class.getSimpleName());

    private final IEndpointConfig mEndpointConfig;
    private String mCatalogToken;

    public EndpointConfigCache(IEndpointConfig endpointConfig) {
        mEndpointConfig = endpointConfig;
    }

    /**
     * Returns null until load() has run; after that it holds the last loaded value, even if the
     * config has changed since.
     */
    public String getCatalogToken() {
        return mCatalogToken;
    }

    public void load() {
        Log.i(TAG, "Loading endpoint config.");
        mCatalogToken = mEndpointConfig.getCatalogToken();
    }
}
