package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Holds a single definition under "LauncherPreloadingMetrics".
 */
public final class LauncherMetrics$Preloading {
    /** Tracks the number of category page preloads */
    public static final MetricDef CategoryPagePreloadCount = new MetricDef("LauncherPreloadingMetrics", "CategoryPagePreloadCount", "tczdf03r", "1b8u/2/02330400");
}
