package com.amazon.tv.firetvdevicemetricslibrary;

/**
 * Interface for channel to write metrics. Different channel may have different destination for metric reporting.
 * Usually, implementation of this interface should be thread safe to support batching metrics and excuting metrics reporting in background.
 */
public interface IDiebusMetricRecorder {
    void counterMetric(MetricDef metricDef, int increment);

    void flush();

    /**
     * Called by the reporter's shutdown right after it stops its background executor.
     */
    void shutdown();

    void valueMetric(MetricDef metricDef, double value);
}
