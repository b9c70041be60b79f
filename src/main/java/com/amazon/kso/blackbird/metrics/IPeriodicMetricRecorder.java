package com.amazon.kso.blackbird.metrics;

import androidx.annotation.Keep;

/**
 * Backend sink that PeriodicMetricDataBundle.report calls once per nonzero counter and once per
 * buffered timing.
 */
@Keep
public interface IPeriodicMetricRecorder {
    /**
     * Increments or sets a counter PeriodicMetric object back into the backend.
     *
     *  @param metricDef descriptor of the metric to update
     *  @param count Number of times this metric occurred
     */
    void counterMetric(MetricDef metricDef, int count);

    /**
     * Stores a timer PeriodicMetric object back into the backend
     *
     * @param metricDef Description of the metric
     * @param time Number of milliseconds this activity took
     */
    void timerMetric(MetricDef metricDef, double time);
}
