/*
 * Records counter and timer metrics, each described by a metric definition.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.metrics.MetricDef;

public interface IDiebusMetricRecorder {
    void counterMetric(MetricDef metricDef, int value);

    void timerMetric(MetricDef metricDef, double timeMs);
}
