/*
 * Defines the reporter that Metrics hands out: counters with an optional count, durations, timers,
 * and a shutdown call.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import androidx.annotation.Keep;

@Keep
public interface IMetricsReporter {
    void shutdown();

    void recordCounterMetric(MetricDef metricDef);

    void recordCounterMetric(MetricDef metricDef, int count);

    void recordDurationMetric(MetricDef metricDef, long duration);

    void recordTimerMetric(MetricDef metricDef, long time);
}
