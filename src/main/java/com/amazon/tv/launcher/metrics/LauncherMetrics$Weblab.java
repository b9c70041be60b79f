package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetrics$Weblab {

    public static final MetricDef WebLabInitializationFailureCount = new MetricDef("Weblab", "weblabInitFailureCount", "tczdf03r", "znsz/2/02330400");
    /**
     * Unlike the entry above, this metric name string begins with an upper-case letter.
     */
    public static final MetricDef WeblabTreatmentRefreshRestartCount = new MetricDef("Weblab", "WeblabTreatmentRefreshRestartCount", "tczdf03r", "znsz/2/02330400");
}
