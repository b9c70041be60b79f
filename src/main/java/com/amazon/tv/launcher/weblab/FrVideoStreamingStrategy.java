/*
 * Lists three ways to serve video (cached, cached with pruning, or streamed) and tells which of
 * them use the cache.
 */
package com.amazon.tv.launcher.weblab;

public enum FrVideoStreamingStrategy {
    USE_CACHE,
    USE_CACHE_WITH_PRUNING,
    USE_STREAMING;

    public final boolean isCacheEnabled() {
        return this == USE_CACHE || this.isCacheEnabledWithPruning();
    }

    public final boolean isCacheEnabledWithPruning() {
        return this == USE_CACHE_WITH_PRUNING;
    }
}
