package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;

public class LauncherMetricsGroup2$LauncherWcap {

    /**
     * The reported namespace is spelled LauncherWCAP in capitals, not as the class name is.
     */
    private static final String NAMESPACE = "LauncherWCAP";
    public static final GroupedMetricDef LauncherTTLAdRequest = new GroupedMetricDef(NAMESPACE, "LauncherTTLAdRequest",
            "7n9o5tvq", "frf2/2/02330400");
    /**
     * All metrics here use the four-argument GroupedMetricDef form, and each has its own trailing
     * argument.
     */
    public static final GroupedMetricDef LauncherTTLAdReceived = new GroupedMetricDef(NAMESPACE, "LauncherTTLAdReceived:%1$s", "7n9o5tvq", "raq4/2/02330400");
    public static final GroupedMetricDef LauncherTTLAdRedrawn = new GroupedMetricDef(NAMESPACE, "LauncherTTLAdRedrawn:%1$s",
            "7n9o5tvq", "hhgf/2/02330400");
    /**
     * TTL, TTK and Blackbird each have request, received and redrawn metrics. Impressions exist
     * for Setu and Blackbird.
     */
    public static final GroupedMetricDef LauncherTTKAdRequest = new GroupedMetricDef(NAMESPACE, "LauncherTTKAdRequest:%1$s",
            "7n9o5tvq", "aap7/2/02330400");
    public static final GroupedMetricDef LauncherTTKAdReceived = new GroupedMetricDef(NAMESPACE, "LauncherTTKAdReceived:%1$s",
            "7n9o5tvq", "57eq/2/02330400");
    public static final GroupedMetricDef LauncherTTKAdRedrawn = new GroupedMetricDef(NAMESPACE, "LauncherTTKAdRedrawn:%1$s",
            "7n9o5tvq", "0re4/2/02330400");
    public static final GroupedMetricDef LauncherBlackbirdAdRequest = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdRequest:%1$s",
            "7n9o5tvq", "rded/2/02330400");
    public static final GroupedMetricDef LauncherBlackbirdAdReceived = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdReceived:%1$s",
            "7n9o5tvq", "b2rp/2/02330400");
    public static final GroupedMetricDef LauncherBlackbirdAdRedrawn = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdRedrawn:%1$s",
            "7n9o5tvq", "j03u/2/02330400");
    public static final GroupedMetricDef LauncherSetuAdImpression = new GroupedMetricDef(NAMESPACE, "LauncherSetuAdImpression:%1$s",
            "7n9o5tvq", "b86d/2/02330400");
    public static final GroupedMetricDef LauncherBlackbirdAdImpression = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdImpression:%1$s",
            "7n9o5tvq", "u0pr/2/02330400");
}
