package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$YACRow {
    private static final String NAMESPACE = "YACRow";

    /**
     * Two latency metrics and one empty-list counter share the same trailing arguments.
     */
    public static final MetricDef MoveToFrontLatency = new MetricDef(NAMESPACE, "MoveToFrontLatency", "7n9o5tvq","l5q5/2/03330460");
    public static final MetricDef RemoveFromListLatency = new MetricDef(NAMESPACE, "RemoveFromListLatency", "7n9o5tvq","l5q5/2/03330460");
    public static final MetricDef NoYacItemsFound = new MetricDef(NAMESPACE, "NoYacItemsFound", "7n9o5tvq","l5q5/2/03330460");
}
