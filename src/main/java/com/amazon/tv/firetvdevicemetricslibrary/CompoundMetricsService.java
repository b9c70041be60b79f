/*
 * Fans each counter, value, flush and shutdown call out to every recorder in the list, one after
 * another in list order. An empty list makes each call do nothing.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import java.util.List;

/**
 * Forwards every metric call to each of the wrapped recorders.
 */
public class CompoundMetricsService implements IDiebusMetricRecorder {

    /**
     * The list is stored as passed, without a copy, so later changes to it change which recorders
     * receive calls.
     */
    final List<IDiebusMetricRecorder> mMetricRecorders;

    public CompoundMetricsService(final List<IDiebusMetricRecorder> recorders) {
        mMetricRecorders = recorders;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void counterMetric(final MetricDef metricDef, final int value) {
        // If a recorder throws, the recorders after it in the list are skipped for that call.
        for (final IDiebusMetricRecorder recorder : mMetricRecorders) {
            recorder.counterMetric(metricDef, value);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() {
        for (final IDiebusMetricRecorder recorder : mMetricRecorders) {
            recorder.flush();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void shutdown() {
        for (final IDiebusMetricRecorder recorder : mMetricRecorders) {
            recorder.shutdown();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void valueMetric(final MetricDef metricDef, final double value) {
        for (final IDiebusMetricRecorder recorder : mMetricRecorders) {
            recorder.valueMetric(metricDef, value);
        }
    }

}
