/*
 * Implements every reporter method as a no-op, so code that needs an IMetricsReporter can run
 * without recording anything.
 */
package com.amazon.tv.metrics;

public class MockMetricReporter implements IMetricsReporter {
    @Override
    public void recordCounterMetric(MetricDef metricDef) {
    }

    @Override
    public void recordCounterMetric(MetricDef metricDef, int count) {
    }

    @Override
    public void recordDurationMetric(MetricDef metricDef, long durationInNano) {
    }

    @Override
    public void recordTimerMetric(MetricDef metricDef, long startTimeInNano) {
    }

    @Override
    public void shutdown() {
    }
}
