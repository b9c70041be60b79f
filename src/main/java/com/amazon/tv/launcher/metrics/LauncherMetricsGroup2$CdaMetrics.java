package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$CdaMetrics {

    private static final String NAMESPACE = "CdaMetrics";

    /**
     * Reported names start lowercase while the fields start uppercase. Only the string is passed
     * to MetricDef, so fields can be renamed without changing the metric.
     */
    public static final MetricDef RemoveCdaCardRecentlyWatched = new MetricDef(NAMESPACE, "removeCdaCardRecentlyWatched", "7n9o5tvq", "o3oi/2/02330400");
    public static final MetricDef AddCdaCardRecentlyWatched = new MetricDef(NAMESPACE, "addCdaCardRecentlyWatched", "7n9o5tvq", "o3oi/2/02330400");
    public static final MetricDef ClearTilesRecentlyWatched = new MetricDef(NAMESPACE, "clearTilesRecentlyWatched", "7n9o5tvq", "o3oi/2/02330400");
}
