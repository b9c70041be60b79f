/*
 * Turns each counter or timer call into its own aggregating MetricEvent from the platform
 * MetricsFactory. Each event is named by the program name and the metric's source name, and it
 * holds a single counter or timer under the metric's name. Each event is recorded with the
 * MetricDef's priority on the anonymous channel.
 */
package com.amazon.kso.blackbird.metrics;

import android.content.Context;

import androidx.annotation.Keep;

import com.amazon.client.metrics.Channel;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;

/**
 * PeriodicMetricsService sends metrics to the system metrics service.
 */
@Keep
public class PeriodicMetricsService implements IPeriodicMetricRecorder {
    private final String mProgramName;
    private final MetricsFactory mMetricsFactory;

    public PeriodicMetricsService(Context context, String programName) {
        // The public constructor looks up the factory as a Context system service under this name
        // and casts it; the package-private constructor takes a factory directly.
        this(programName, (MetricsFactory) context
                .getSystemService("com.amazon.client.metrics.api"));
    }

    PeriodicMetricsService(String programName, MetricsFactory metricsFactory) {
        mProgramName = programName;
        mMetricsFactory = metricsFactory;
    }

    private void deliverMetricToService(MetricEvent report, Priority priority) {
        mMetricsFactory.record(report, priority, Channel.ANONYMOUS);
    }

    @Override
    public void counterMetric(MetricDef metric, int value) {
        MetricEvent report = mMetricsFactory.createMetricEvent(mProgramName,
                                                               metric.mSourceName,
                                                               MetricEventType.AGGREGATING);
        // Each call sends one event; PeriodicMetricDataBundle has already summed the counters for
        // the period, so no summing happens here.
        report.addCounter(metric.mMetricName, value);
        deliverMetricToService(report, metric.mPriority);
    }

    @Override
    public void timerMetric(MetricDef metric, double milliseconds) {
        MetricEvent report = mMetricsFactory.createMetricEvent(mProgramName,
                                                               metric.mSourceName,
                                                               MetricEventType.AGGREGATING);
        report.addTimer(metric.mMetricName, milliseconds);
        deliverMetricToService(report, metric.mPriority);
    }
}
