package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$LauncherSICSCache {

    private static final String NAMESPACE = "LauncherSICSCache";

    /**
     * Disk hits, disk misses and total image requests are plain counters that share one set of
     * trailing arguments.
     */
    public static final MetricDef SICSDiskCacheHit = new MetricDef(NAMESPACE, "SICSDiskCacheHit", "7n9o5tvq", "nf3h/2/023304c0");
    public static final MetricDef SICSDiskCacheMiss = new MetricDef(NAMESPACE, "SICSDiskCacheMiss", "7n9o5tvq", "nf3h/2/023304c0");
    public static final MetricDef ImageRequests = new MetricDef(NAMESPACE, "ImageRequests", "7n9o5tvq", "nf3h/2/023304c0");
    /**
     * Sets a COUNT unit, unlike the other plain metrics in this class.
     */
    public static final MetricDef RequestsPerEviction = new MetricDef(NAMESPACE, "ImageRequestsPerMemoryEviction", "7n9o5tvq", "nf3h/2/023304c0").withUnit(
            MetricDef.Unit.COUNT);

    /**
     * The memory gauges use the four-argument GroupedMetricDef form with no separate group name,
     * and each has its own trailing argument.
     */
    public static final GroupedMetricDef TotalMemory = new GroupedMetricDef(NAMESPACE, "ImageMemoryTotal:%1$s", "7n9o5tvq", "ma53/2/033306c0");
    public static final GroupedMetricDef InUseMemory = new GroupedMetricDef(NAMESPACE, "ImageMemoryInUse:%1$s", "7n9o5tvq", "p52v/2/033306c0");
    public static final GroupedMetricDef InCacheMemory = new GroupedMetricDef(NAMESPACE, "ImageMemoryInCache:%1$s", "7n9o5tvq", "ekkw/2/033306c0");

    public static final MetricDef ImageFailureDueToTimeout = new MetricDef(NAMESPACE, "ImageFailureDueToTimeout", "7n9o5tvq", "nf3h/2/023304c0");
    public static final MetricDef ImageDownloadGenericFailure = new MetricDef(NAMESPACE, "ImageDownloadGenericFailure", "7n9o5tvq", "nf3h/2/023304c0");
    public static final MetricDef HttpImageDownloadCount = new MetricDef(NAMESPACE, "HttpImageDownloadCount", "7n9o5tvq", "nf3h/2/023304c0");
}
