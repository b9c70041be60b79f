package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$FeatureRotator {
    private static final String NAMESPACE = "FeatureRotator";
    /**
     * Reported names start lowercase with a featuredRotator prefix, which the field names drop.
     * Only the string is passed to MetricDef.
     */
    public static final MetricDef FeaturedRotatorPopulateAdapterOnResume = new MetricDef(NAMESPACE, "featuredRotatorPopulateAdapterOnResume", "7n9o5tvq", "eba0/2/02330460");
    public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResume = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResume", "7n9o5tvq", "eba0/2/02330460");
    public static final MetricDef FeaturedRotatorSkipAdRequest = new MetricDef(NAMESPACE, "featuredRotatorSkipAdRequest", "7n9o5tvq", "eba0/2/02330460");
    public static final MetricDef ExpandSkipDisplayNotOn = new MetricDef(NAMESPACE, "featuredRotatorExpandSkipDisplayNotOn", "7n9o5tvq", "eba0/2/02330460");
    public static final GroupedMetricDef PlaySkipDisplayNotOn = new GroupedMetricDef(NAMESPACE, "featuredRotatorPlaySkipDisplayNotOn", "7n9o5tvq", "eba0/2/02330460");

    /**
     * The DueTo metrics split the resume skip count by reason: non-interactive, focused or
     * invisible. They sit alongside the general skip metric above.
     */
    public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResumeDueToNonInteractive = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResumeDueToNonInteractive", "7n9o5tvq", "eba0/2/02330460");
    public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResumeDueToFocused = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResumeDueToFocused", "7n9o5tvq", "eba0/2/02330460");
    public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResumeDueToInvisible = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResumeDueToInvisible", "7n9o5tvq", "eba0/2/02330460");
}
