/*
 * Records counter and value metrics by creating one aggregating metric event per call, keyed by
 * the program name and the metric's source name. Both recording methods end in one shared delivery
 * step. That step appends a data point from each configured pivot, skipping null ones. It then
 * records the event on the anonymous channel, with the metric's priority mapped to the factory's
 * priority type. flush and shutdown do nothing here.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.Channel;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;

import java.util.Iterator;
import java.util.List;

/**
 * Implementation of IDiebusMetricRecorder that records metrics through the metrics factory, attaching the data points
 * of the configured pivots before each metric is recorded.
 */

public class DiebusMetricsService implements IDiebusMetricRecorder {

    private static final String TAG = DiebusMetricsService.class.getSimpleName();

    private final String mProgramName;
    private final MetricsFactory mMetricsFactory;
    private final List mPivots;


    /**
     * Gets the factory from AndroidMetricsFactoryImpl for the given context, then delegates to the
     * constructor that takes a factory.
     */
    public DiebusMetricsService(final Context ctx, final String programName, final List pivots) {
        this(programName,pivots,AndroidMetricsFactoryImpl.getInstance(ctx));
    }

    /**
     * The pivot list is kept as given and iterated on every delivery, so it must be non-null.
     */
    public DiebusMetricsService(final String programName, final List pivots, final MetricsFactory metricsFactory) {
        this.mProgramName = programName;
        this.mMetricsFactory = metricsFactory;
        this.mPivots = pivots;
    }

    @Override
    public void counterMetric(final MetricDef metric, final int count) {
        final MetricEvent metricEvent = mMetricsFactory.createMetricEvent(mProgramName, metric.mSourceName, MetricEventType.AGGREGATING);
        metricEvent.addCounter(metric.mMetricName, count);
        deliverMetricToService(metricEvent, metric.mPriority);
    }

    @Override
    public void valueMetric(final MetricDef metric, final double value) {
        final MetricEvent metricEvent = mMetricsFactory.createMetricEvent(mProgramName, metric.mSourceName, MetricEventType.AGGREGATING);
        // A missing unit or a nanosecond unit records the value as a timer. Any other unit records
        // it as a discrete data point holding the value's string form, so 2.5 becomes "2.5".
        if (metric.getUnit() == null || metric.getUnit() == MetricDef.Unit.NANO_SECOND) {
            metricEvent.addTimer(metric.mMetricName, value);
        } else {
            try {
                metricEvent.addDataPoint(createDiscreteDataPoint(metric.mMetricName, String.valueOf(value)));
            } catch (final MetricsException e) {
                Log.w(TAG, "MetricsException:valueMetric:", e);
                // If the data point cannot be added, the whole event is dropped and never
                // delivered.
                return;
            }
        }
        deliverMetricToService(metricEvent, metric.mPriority);
    }

    /**
     * The data point is built with a count of 1 and type DV; it is protected so a subclass can
     * supply its own.
     */
    protected DataPoint createDiscreteDataPoint(final String metricName, final String metricValue) {
        return new DataPoint(metricName, metricValue, 1, DataPointType.DV);
    }

    @Override
    public void flush() {

    }

    @Override
    public void shutdown() {

    }

    /**
     * Pivot data points are read at delivery time, so each event carries their current values. An
     * exception while adding stops the remaining pivots from being added, but the event is still
     * recorded.
     */
    private void deliverMetricToService(final MetricEvent metricEvent, final MetricDef.Priority priority) {
        try {
            Iterator itr = mPivots.iterator();
            while (itr.hasNext()) {
                DataPoint dataPoint = ((IPivot)itr.next()).getDataPoint();
                if (dataPoint != null) {
                    metricEvent.addDataPoint(dataPoint);
                }
            }
        } catch (final MetricsException e) {
            Log.w(TAG, "MetricsException:addDataPoints:", e);
        }
        mMetricsFactory.record(metricEvent, transformPriority(priority), Channel.ANONYMOUS);
    }

    /**
     * Maps each library priority to the factory priority of the same name; any other value yields
     * null.
     */
    private com.amazon.client.metrics.Priority transformPriority(final MetricDef.Priority priority) {
        switch (priority) {
            case HIGH:
                return com.amazon.client.metrics.Priority.HIGH;
            case NORMAL:
                return com.amazon.client.metrics.Priority.NORMAL;
            case CRITICAL:
                return com.amazon.client.metrics.Priority.CRITICAL;
            default:
                return null;
        }
    }
}
