package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetrics$VnextAds {

    /**
     * Reported under the group VnextAdsMetrics rather than the class name.
     */
    public static final MetricDef ReportClickIntentFailure = new MetricDef("VnextAdsMetrics", "reportClickIntentFailureCounter", "tczdf03r", "kter/2/02330400");
}
