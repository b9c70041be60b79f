package com.amazon.tv.launcher.metrics;

import com.amazon.tv.metrics.GroupedMetricDef;
import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.metrics.MetricDef;

/**
 * Metric definitions and the reporter for the launcher's own media browse code. The groups of
 * LauncherMetrics (VoiceSearch, Content, MetricLocation ...) are reached through this class too;
 * the text search definitions carry the same names as those of the media browse library.
 */
public class MetricsUtil extends LauncherMetrics {

    /**
     * The global reporter, see {@link Metrics#getMetrics()}.
     */
    public static IMetricsReporter getMetrics() {
        return Metrics.getMetrics();
    }

    public static String cleanStringForMetricName(String original) {
        return com.amazon.tv.metrics.MetricsUtil.cleanStringForMetricName(original);
    }

    /** Metrics for the text search task, end to end. */
    public static class TextSearch {
        private static final String SOURCE_NAME = "TextSearchTask";
        public static final MetricDef REQUEST_FAILURE_COUNT = new MetricDef(SOURCE_NAME, "TsearchRequestFailureCount");
        public static final GroupedMetricDef REQUEST_COUNT_BY_RETURN_CODE = new GroupedMetricDef(SOURCE_NAME, "TsearchMbResultCode%1$s");
    }
}
