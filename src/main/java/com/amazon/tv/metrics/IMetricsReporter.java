/*
 * Contract for recording counter, duration and timer metrics keyed by MetricDef, plus shutdown.
 */
package com.amazon.tv.metrics;

public interface IMetricsReporter {

    void recordCounterMetric(MetricDef metricDef);

    /** A device-metrics def is counted under its source and metric name. */
    default void recordCounterMetric(com.amazon.tv.firetvdevicemetricslibrary.MetricDef metricDef) {
        // Priority is mapped by enum constant name, so valueOf throws IllegalArgumentException
        // when this library's Priority has no constant of that name.
        recordCounterMetric(new MetricDef(metricDef.mSourceName, metricDef.mMetricName,
                com.amazon.client.metrics.Priority.valueOf(metricDef.mPriority.name())));
    }

    void recordCounterMetric(MetricDef metricDef, int count);

    void recordDurationMetric(MetricDef metricDef, long durationInNano);

    void recordTimerMetric(MetricDef metricDef, long startTimeInNano);

    void shutdown();
}
