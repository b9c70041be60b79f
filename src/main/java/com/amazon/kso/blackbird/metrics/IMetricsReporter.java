package com.amazon.kso.blackbird.metrics;

import androidx.annotation.Keep;

/**
 * IMetricsReporter is a simple interface for a time based metrics system.
 */
@Keep
public interface IMetricsReporter {
    /**
     * Executes a shutdown routine that will attempt to report all metrics currently collected
     * before returning.
     */
    void shutdown();

    /**
     * recordCounterMetric records a named metric with a value.
     * @param metric Any implementation should build the key from this value, and should use this
     *               as the key to aggregate on.
     * Result is that values are summed with other calls that use the same counterName.
     */
    void recordCounterMetric(MetricDef metric);

    /**
     * recordCounterMetric records a named metric with a value.
     * @param metric Any implementation should build the key from this value, and should use this
     *               as the key to aggregate on.
     * @param value Amount to add to the counter.
     * Result is that values are summed with other calls that use the same counterName.
     */
    void recordCounterMetric(MetricDef metric, int value);

    /**
     * recordDurationMetric records a named metric with a duration.
     * @param metric Name of the metric.
     * @param duration Number of nanoseconds this metric took.
     */
    void recordDurationMetric(MetricDef metric, long duration);

    /**
     * Utility method calls recordDurationMetric(metric, System.nanoTime() - startTime);
     * @param metric Name of the metric.
     * @param startTime Time in nanoseconds when this activity started.
     */
    void recordTimerMetric(MetricDef metric, long startTime);
}
