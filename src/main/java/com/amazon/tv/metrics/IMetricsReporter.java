package com.amazon.tv.metrics;

/**
 * Durations are in nanoseconds. The timer form takes a start time rather than an elapsed time.
 */
public interface IMetricsReporter {

    void recordCounterMetric(MetricDef metricDef);

    void recordCounterMetric(MetricDef metricDef, int count);

    void recordDurationMetric(MetricDef metricDef, long durationInNano);

    void recordTimerMetric(MetricDef metricDef, long startTimeInNano);

    void shutdown();
}
