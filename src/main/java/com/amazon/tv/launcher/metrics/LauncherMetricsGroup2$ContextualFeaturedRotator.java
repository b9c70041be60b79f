package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$ContextualFeaturedRotator {

    private static final String NAMESPACE = "ContextualFeaturedRotator";

    /**
     * %1$s takes the first format argument, so "x" gives ContextualFrImpression:x. The third
     * argument is the group name without that suffix.
     */
    public static final GroupedMetricDef ContextualFrImpression = new GroupedMetricDef(NAMESPACE, "ContextualFrImpression:%1$s", "ContextualFrImpression", "7n9o5tvq", "8ns9/2/023304c0");

    /**
     * The forced left and right clicks and the animation timeout are plain metrics sharing one set
     * of trailing arguments.
     */
    public static final MetricDef FrForceLeftClick = new MetricDef(NAMESPACE, "FrForceLeftClick", "7n9o5tvq", "k87y/2/02330460");

    public static final MetricDef FrForceRightClick = new MetricDef(NAMESPACE, "FrForceRightClick", "7n9o5tvq", "k87y/2/02330460");

    public static final MetricDef CfrAnimationDelayTimeout = new MetricDef(NAMESPACE, "CfrAnimationDelayTimeout", "7n9o5tvq", "k87y/2/02330460");

    public static final GroupedMetricDef ContextualFrPlayingVideo = new GroupedMetricDef(NAMESPACE, "ContextualFrPlayingVideo:%1$s", "ContextualFrPlayingVideo", "7n9o5tvq", "zsk9/2/023304c0");

    public static final GroupedMetricDef ContextualFrCompletedVideo = new GroupedMetricDef(NAMESPACE, "ContextualFrCompletedVideo:%1$s", "ContextualFrCompletedVideo", "7n9o5tvq", "zzz7/2/023304c0");

    // CFR media exceptions
    public static final GroupedMetricDef ContextualFrVideoErrorInvalidUrl = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorInvalidUrl:%1$s", "ContextualFrVideoErrorInvalidUrl", "7n9o5tvq", "k5oo/2/023304c0");
    /**
     * Each media error type has its own grouped metric with its own trailing argument, so a new
     * error type needs a new definition.
     */
    public static final GroupedMetricDef ContextualFrVideoErrorSource = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorSource:%1$s", "ContextualFrVideoErrorSource", "7n9o5tvq", "gjdf/2/023304c0");
    public static final GroupedMetricDef ContextualFrVideoErrorRenderer = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorRenderer:%1$s", "ContextualFrVideoErrorRenderer", "7n9o5tvq", "o5i6/2/023304c0");
    public static final GroupedMetricDef ContextualFrVideoErrorNetworkDisconnected = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorNetworkDisconnected:%1$s", "ContextualFrVideoErrorNetworkDisconnected", "7n9o5tvq", "rd23/2/023304c0");
    public static final GroupedMetricDef ContextualFrVideoErrorUnexpected = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorUnextpected:%1$s", "ContextualFrVideoErrorUnextpected", "7n9o5tvq", "o1tn/2/023304c0");
}
