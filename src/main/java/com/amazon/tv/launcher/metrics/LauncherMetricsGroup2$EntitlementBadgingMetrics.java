package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Centralizes all of the entitlement badging metrics.
 */
public final class LauncherMetricsGroup2$EntitlementBadgingMetrics {

    /**
     * Holds one prefetch timer plus one load-time metric per content level: movie, series, season
     * and episode. All of them share the same trailing arguments.
     */
    private static final String NAMESPACE = "EntitlementBadgingMetrics";
    /**
     * Prefetch time is reported separately from the per-level load times.
     */
    public static final MetricDef EntitlementBadgingImagesPrefetchTime = new MetricDef(NAMESPACE, "EntitlementBadgingImagesPrefetchTime",
            "7n9o5tvq", "8494/2/02330400");
    public static final MetricDef MovieEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "MovieEntitlementBadgingLoadTime",
            "7n9o5tvq", "8494/2/02330400");
    public static final MetricDef SeriesEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "SeriesEntitlementBadgingLoadTime",
            "7n9o5tvq", "8494/2/02330400");
    public static final MetricDef SeasonEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "SeasonEntitlementBadgingLoadTime",
            "7n9o5tvq", "8494/2/02330400");
    public static final MetricDef EpisodeEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "EpisodeEntitlementBadgingLoadTime",
            "7n9o5tvq", "8494/2/02330400");
}
