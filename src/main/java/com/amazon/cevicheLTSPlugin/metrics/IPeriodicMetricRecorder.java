/*
 * Receives flushed values from PeriodicMetricDataBundle.report: summed counts and timer durations
 * in milliseconds.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import androidx.annotation.Keep;

@Keep
public interface IPeriodicMetricRecorder {
    void counterMetric(MetricDef metricDef, int count);

    void timerMetric(MetricDef metricDef, double time);
}
