/*
 * Records counter and timer metrics through the DCM MetricsFactory without blocking the caller.
 * Each public method builds a Runnable and hands it to one shared single-thread executor, so
 * events are recorded one at a time in the order they were submitted. The shorter overloads fill
 * in defaults (a count of 1.0 and no data points) and delegate to the full versions. Inside each
 * task, the factory is fetched for the application context and an event is created for the app and
 * report names. The counter or timer name is then cleaned by MetricsUtil, any data points are
 * attached, and the event is recorded.
 */
package com.amazon.tv.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.tv.util.NamedThreadFactory;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Metrics Reporter that records metrics through DCM.
 */
public class DcmMetricsReporter implements IDcmMetricsReporter {

    private static final String TAG = DcmMetricsReporter.class.getSimpleName();

    /**
     * Static, so it is shared by every instance. Tasks run serially on one named thread, so a slow
     * record delays later metrics rather than running alongside them.
     */
    private static final Executor sMetricsExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(TAG));

    // Adds the given data points to the event; a null list is skipped.
    private void addDataPoints(MetricEvent metricEvent, List dataPoints) {
        if (dataPoints != null) {
            try {
                metricEvent.addDataPoints (dataPoints);
            } catch (MetricsException e) {
                // A failure here is only logged; the caller still records the event, just without
                // the data points.
                Log.w(TAG, "Error while adding data points", e);
            }
        }
    }

    public void logCounterMetric(final String appName, final Context context,  final String counterName, final String mmeReportName) {
        logCounterMetric(appName, context, counterName, mmeReportName, 1.0);
    }

    public void logCounterMetric(final String appName, final Context context,  final String counterName, final String mmeReportName, final double counterValue) {
        logCounterMetric(appName, context, counterName, mmeReportName, counterValue, null);
    }

    /**
     * Records a counter metric on a background thread.
     *
     * @param dataPoints optional data points to add to the event; may be null.
     */
    public void logCounterMetric(final String appName, final Context context,  final String counterName, final String mmeReportName, final double counterValue, final List dataPoints) {
        // Resolving the application context on the caller's thread keeps the queued task from
        // holding a shorter-lived context such as an Activity. A null context throws here, before
        // anything is queued.
        final Context appContext = context.getApplicationContext();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                MetricsFactory metricsFactory = AndroidMetricsFactoryImpl.getInstance(appContext);
                MetricEvent metricEvent = metricsFactory.createMetricEvent(appName, mmeReportName);
                metricEvent.addCounter(MetricsUtil.cleanStringForMetricName(counterName), counterValue);
                addDataPoints(metricEvent, dataPoints);
                metricsFactory.record(metricEvent);
            }
        };
        sMetricsExecutor.execute(runnable);
    }

    public void logTimerMetric(final String appName, final Context context, final String counterName, final double millis, final String mmeReportName) {
        logTimerMetric(appName, context, counterName, millis, mmeReportName, null);
    }

    /**
     * Records a timer metric on a background thread.
     *
     * @param dataPoints optional data points to add to the event; may be null.
     */
    public void logTimerMetric(final String appName, final Context context, final String counterName, final double millis, final String mmeReportName, final List dataPoints) {
        // As in logCounterMetric, only the application context is captured by the task, and the
        // timer name goes through the same name cleaning.
        final Context appContext = context.getApplicationContext();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                MetricsFactory metricsFactory = AndroidMetricsFactoryImpl.getInstance(appContext);
                MetricEvent metricEvent = metricsFactory.createMetricEvent(appName, mmeReportName);
                metricEvent.addTimer(MetricsUtil.cleanStringForMetricName(counterName), millis);
                addDataPoints(metricEvent, dataPoints);
                metricsFactory.record(metricEvent);
            }
        };
        sMetricsExecutor.execute(runnable);
    }
}
