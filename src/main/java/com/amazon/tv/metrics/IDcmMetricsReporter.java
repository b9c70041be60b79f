package com.amazon.tv.metrics;

import android.content.Context;

/**
 * The DCM reporting calls behind MetricsReporter's static entry points; named apart from
 * IMetricsReporter, which takes MetricDefs.
 */
public interface IDcmMetricsReporter {

    void logCounterMetric(String instanceId, Context context, String metricName, String metricValue);

    void logTimerMetric(String instanceId, Context context, String metricName, double metricValue,
            String timeUnit);
}
