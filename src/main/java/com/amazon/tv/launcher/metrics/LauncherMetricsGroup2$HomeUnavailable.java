package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$HomeUnavailable {
    private static final String NAMESPACE = "HomeUnavailable";
    /**
     * Reported names carry a J2 suffix that the field names lack. The strings are what MetricDef
     * receives.
     */
    public static final MetricDef RetryScreenShown = new MetricDef(NAMESPACE, "RetryScreenShownJ2", "7n9o5tvq", "wygj/2/02330460");
    public static final MetricDef ActiveRetryInRetryScreen = new MetricDef(NAMESPACE, "ActiveRetryInRetryScreenJ2", "7n9o5tvq", "wygj/2/02330460");
    /**
     * The grouped variants below reuse these base names with a :%1$s type suffix, so the plain and
     * typed counts stay separate metrics.
     */
    public static final MetricDef RetryButtonClicked = new MetricDef(NAMESPACE, "RetryButtonClickedJ2", "7n9o5tvq", "wygj/2/02330460");
    /**
     * Distinct from NoYacItemsFound, which lives in the YACRow namespace.
     */
    public static final MetricDef NoYacItems = new MetricDef(NAMESPACE, "NoYacItems", "7n9o5tvq", "wygj/2/02330460");

    // GroupedMetric to record retry Button clicked with type.
    public static final GroupedMetricDef RetryButtonClickedWithType = new GroupedMetricDef(NAMESPACE, "RetryButtonClickedJ2:%1$s", "RetryButtonClickedJ2", "7n9o5tvq", "c54j/2/02330460");

    // GroupedMetric to record active retry in Retry screen with type.
    public static final GroupedMetricDef ActiveRetryInRetryScreenWithType = new GroupedMetricDef(NAMESPACE, "ActiveRetryInRetryScreenJ2:%1$s", "ActiveRetryInRetryScreenJ2", "7n9o5tvq", "h5zo/2/02330460");

    // GroupedMetric to record retry screen shown with type.
    public static final GroupedMetricDef RetryScreenShownWithType = new GroupedMetricDef(NAMESPACE, "RetryScreenShownJ2:%1$s", "RetryScreenShown", "7n9o5tvq", "hve1/2/02330460");

    // GroupedMetric to record total count of home unavailable.
    public static final GroupedMetricDef HomeUnavailableCount = new GroupedMetricDef(NAMESPACE, "HomeUnavailableCount:%1$s", "HomeUnavailableCount", "7n9o5tvq", "xcy2/2/023304c0");
}
