/*
 * Pairs each log message with a metric: e records a counter, and the two i overloads record a
 * duration or a counter, before logging at the matching level.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.common.Logger;

import dagger.Lazy;

import javax.inject.Inject;

public class LogWrapper {

    /**
     * Lazy defers creating the reporter until the first log call, then reuses it.
     */
    private Lazy<IMetricsReporter> mMetricsReporter;

    @Inject
    public LogWrapper(Lazy<IMetricsReporter> metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    public void e(String tag, String message, MetricDef metricDef) {
        mMetricsReporter.get().recordCounterMetric(metricDef);
        // The message is already built, so the lambda only hands it to the logger.
        Logger.e(tag, () -> message);
    }

    public void i(String tag, String message, long duration, MetricDef metricDef) {
        mMetricsReporter.get().recordDurationMetric(metricDef, duration);
        Logger.i(tag, () -> message);
    }

    public void i(String tag, String message, MetricDef metricDef) {
        mMetricsReporter.get().recordCounterMetric(metricDef);
        Logger.i(tag, () -> message);
    }
}
