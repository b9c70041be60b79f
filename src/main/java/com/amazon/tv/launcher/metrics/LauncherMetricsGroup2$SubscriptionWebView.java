package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Class that defines constants for metrics used by the Launcher.
 */
public class LauncherMetricsGroup2$SubscriptionWebView {
    /**
     * The namespace is SubscriptionWebView2, and the reported names start lowercase.
     */
    private static final String NAMESPACE = "SubscriptionWebView2";

    /**
     * Invoked, signup and cancelled counts share this namespace with a signup duration metric.
     */
    public static final MetricDef SubscriptionPVDEInvokedCount = new MetricDef(NAMESPACE, "subscriptionPVDEInvokedCount", "7n9o5tvq", "iqvs/2/04330400");
    public static final MetricDef SubscriptionPVDESignupCount = new MetricDef(NAMESPACE, "subscriptionPVDESignupCount", "7n9o5tvq", "iqvs/2/04330400");
    public static final MetricDef SubscriptionPVDECancelledCount = new MetricDef(NAMESPACE, "subscriptionPVDECancelledCount", "7n9o5tvq", "iqvs/2/04330400");
    public static final MetricDef SubscriptionPVDESignUpDuration = new MetricDef(NAMESPACE, "subscriptionPVDESignUpDuration", "7n9o5tvq", "iqvs/2/04330400");
}
