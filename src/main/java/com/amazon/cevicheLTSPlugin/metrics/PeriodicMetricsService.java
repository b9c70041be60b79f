/*
 * Implements the periodic recorder by turning each counter or timer value into an aggregating
 * MetricEvent. The event is keyed by the program name and the metric's source name and recorded on
 * the anonymous channel with the metric's own priority. The public constructor looks up the
 * factory from the context. The package-visible constructor accepts a factory directly.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.Channel;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;

import java.util.Objects;

@Keep
public class PeriodicMetricsService implements IPeriodicMetricRecorder {

    private final String mProgramName;
    private final MetricsFactory mMetricsFactory;

    public PeriodicMetricsService(@NonNull final Context context, String programName) {
        this(programName, getMetricsFactory(context));
    }

    PeriodicMetricsService(@NonNull final String programName, @NonNull final MetricsFactory factory) {
        mProgramName = programName;
        mMetricsFactory = factory;
    }

    private void deliverMetricToService(@NonNull final MetricEvent event, @NonNull final Priority priority) {
        mMetricsFactory.record(event, priority, Channel.ANONYMOUS);
    }

    @NonNull
    private static MetricsFactory getMetricsFactory(@NonNull final Context context) {
        // getSystemService returns null when no service is registered under this name. In that
        // case the singleton implementation is used, and requireNonNull throws
        // NullPointerException if that is null too.
        MetricsFactory factory = (MetricsFactory) context.getSystemService("com.amazon.client.metrics.api");
        if (null == factory) {
            factory = AndroidMetricsFactoryImpl.getInstance(context);
            factory = Objects.requireNonNull(factory);
        }

        return factory;
    }

    @Override
    public void counterMetric(@NonNull final MetricDef metricDef, final int count) {
        // A separate event is created and recorded on each call. Any batching happens in the
        // caller or in the factory.
        final MetricEvent event = mMetricsFactory.createMetricEvent(mProgramName, metricDef.mSourceName, MetricEventType.AGGREGATING);
        event.addCounter(metricDef.mMetricName, count);
        deliverMetricToService(event, metricDef.mPriority);
    }

    @Override
    public void timerMetric(@NonNull final MetricDef metricDef, final double duration) {
        final MetricEvent event = mMetricsFactory.createMetricEvent(mProgramName, metricDef.mSourceName, MetricEventType.AGGREGATING);
        event.addTimer(metricDef.mMetricName, duration);
        deliverMetricToService(event, metricDef.mPriority);
    }
}
