package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Class that defines constants for metrics used by the Launcher.
 */
public final class LauncherMetricsGroup2$Launcher {
    private static final String NAMESPACE = "Launcher";

    /**
     * Cold, warm and hot home loads are three separate metrics, and their reported names use the
     * homeLoad prefix.
     */
    public static final MetricDef HomePageLoadColdStart = new MetricDef(NAMESPACE, "homeLoadColdStart", "7n9o5tvq", "omuh/2/02330460");
    public static final MetricDef HomePageLoadWarmStart = new MetricDef(NAMESPACE, "homeLoadWarmStart", "7n9o5tvq", "omuh/2/02330460");
    public static final MetricDef HomePageLoadHotStart = new MetricDef(NAMESPACE, "homeLoadHotStart", "7n9o5tvq", "omuh/2/02330460");

    /**
     * Each checkpoint name fills %1$s, giving onCreateTimeCheckpoint:x for checkpoint x, grouped
     * under onCreateTimeCheckpoint.
     */
    public static final GroupedMetricDef ApplicationCreateByCheckpoint = new GroupedMetricDef(NAMESPACE, "onCreateTimeCheckpoint:%1$s", "onCreateTimeCheckpoint", "7n9o5tvq", "nqka/2/02330400");

    public static final GroupedMetricDef NavTabImpression = new GroupedMetricDef(NAMESPACE, "NavTabImpression:%1$s", "NavTabImpression", "7n9o5tvq", "25k8/2/02330460");
    public static final MetricDef ProfileBlocked = new MetricDef(NAMESPACE, "ProfileBlocked", "7n9o5tvq", "omuh/2/02330460");
    /**
     * The field is saleRecommendationQuery, but the reported name is saleQuery.
     */
    public static final MetricDef saleRecommendationQuery = new MetricDef(NAMESPACE, "saleQuery", "7n9o5tvq", "omuh/2/02330460");
    public static final GroupedMetricDef NotificationDotAppear = new GroupedMetricDef(NAMESPACE, "NotificationDotAppear:%1$s", "NotificationDotAppear", "7n9o5tvq", "chr9/2/02330460");
}
