package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * All entries use "LiveOnNowCard" as the first argument and share one last argument, unlike the
 * Launcher entries.
 */
public final class LauncherMetrics$LiveOnNowCard {
    public static final MetricDef LiveOnNowCardLoadingFallback = new MetricDef("LiveOnNowCard", "LiveOnNowCardLoadingFallback", "tczdf03r", "gq8a/2/02330400");
    public static final MetricDef LiveItemLoadTime = new MetricDef("LiveOnNowCard", "LiveItemLoadTime", "tczdf03r", "gq8a/2/02330400");
    /**
     * Cache hit, miss and stale are three separate definitions differing only in their second
     * argument.
     */
    public static final MetricDef LiveItemCacheHit = new MetricDef("LiveOnNowCard", "LiveItemCacheHit", "tczdf03r", "gq8a/2/02330400");
    /**
     * Miss counterpart of LiveItemCacheHit.
     */
    public static final MetricDef LiveItemCacheMiss = new MetricDef("LiveOnNowCard", "LiveItemCacheMiss", "tczdf03r", "gq8a/2/02330400");
    /**
     * Stale counterpart of LiveItemCacheHit.
     */
    public static final MetricDef LiveItemCacheStale = new MetricDef("LiveOnNowCard", "LiveItemCacheStale", "tczdf03r", "gq8a/2/02330400");
}
