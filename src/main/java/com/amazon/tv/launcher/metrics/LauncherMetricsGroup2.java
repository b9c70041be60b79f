package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

// CHECKSTYLE:OFF
public final class LauncherMetricsGroup2 {

    /**
     * All five entries share the group "SubscriptionWebView2" and the same last two arguments.
     * Each entry differs only by its metric name, so a new entry in this group should copy those
     * three values unchanged.
     */
    public static final class SubscriptionWebView {
        public static final MetricDef SubscriptionWebViewSignUpDuration = new MetricDef("SubscriptionWebView2","subscriptionWebViewSignUpDuration","7n9o5tvq","iqvs/2/04330400");
        public static final MetricDef SubscriptionPVDEInvokedCount = new MetricDef("SubscriptionWebView2","subscriptionPVDEInvokedCount","7n9o5tvq","iqvs/2/04330400");
        public static final MetricDef SubscriptionPVDESignupCount = new MetricDef("SubscriptionWebView2","subscriptionPVDESignupCount","7n9o5tvq","iqvs/2/04330400");
        public static final MetricDef SubscriptionPVDECancelledCount = new MetricDef("SubscriptionWebView2","subscriptionPVDECancelledCount","7n9o5tvq","iqvs/2/04330400");
        public static final MetricDef SubscriptionPVDESignUpDuration = new MetricDef("SubscriptionWebView2","subscriptionPVDESignUpDuration","7n9o5tvq","iqvs/2/04330400");
    }

    public static final class Launcher {
        /**
         * The GroupedMetricDef takes five arguments, unlike the four-argument MetricDefs. Its name
         * "onCreateTimeCheckpoint:%1$s" has one positional placeholder that a checkpoint value
         * fills.
         */
        public static final GroupedMetricDef ApplicationCreateByCheckpoint = new GroupedMetricDef("Launcher","onCreateTimeCheckpoint:%1$s","onCreateTimeCheckpoint","7n9o5tvq","nqka/2/02330400");
        /**
         * This is a five-argument MetricDef whose name also holds a %1$s placeholder, so it needs
         * one format argument.
         */
        public static final MetricDef LauncherCacheDeletion = new MetricDef("Launcher","launcherCacheDeletion:%1$s","launcherCacheDeletion","7n9o5tvq","gm1c/2/02330400");
        public static final MetricDef CacheBustingSubscriptionFail = new MetricDef("Launcher","CacheBustingSubscriptionFail","CacheBustingSubscriptionFail","7n9o5tvq","odoa/2/04330400");
    }

    /**
     * The four Friday metrics share one group and the same last two arguments.
     */
    public static final class FridayIngressMetrics {
        public static final MetricDef FridayExperienceAvailableOnDevice = new MetricDef("FridayIngressMetrics","FridayExperienceAvailableOnDevice","7n9o5tvq","j2sh/2/02330400");
        public static final MetricDef FridayExperienceMissingOnDevice = new MetricDef("FridayIngressMetrics","FridayExperienceMissingOnDevice","7n9o5tvq","j2sh/2/02330400");
        public static final MetricDef FridayFeatureNameChangeRestart = new MetricDef("FridayIngressMetrics","FridayFeatureNameChangeRestart","7n9o5tvq","j2sh/2/02330400");
        public static final MetricDef FridaySearchPageCount = new MetricDef("FridayIngressMetrics","FridaySearchPageCount","7n9o5tvq","j2sh/2/02330400");
    }

}
