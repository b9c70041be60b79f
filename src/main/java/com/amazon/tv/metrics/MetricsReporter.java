package com.amazon.tv.metrics;

import android.content.Context;
import android.util.Log;

/**
 * Static entry point for metric reporting; currently backed by a no-op reporter.
 */
public class MetricsReporter {

    private static final String TAG = "MetricsReporter";
    /**
     * Created once when the class loads. Every static call below goes through it, so reporting
     * only writes log lines.
     */
    private static final IDcmMetricsReporter instance = getMetricsReporterInstance();

    /**
     * Builds and logs a new NoOpMetricsReporter on each call. It does not return the shared
     * instance.
     */
    public static IDcmMetricsReporter getMetricsReporterInstance() {
        Log.i(TAG, "Creating NoOp Metric Reporter to not emit metrics to DCM");
        return new NoOpMetricsReporter();
    }

    /**
     * see {@link IDcmMetricsReporter#logCounterMetric(String, android.content.Context, String, String)}
     */
    public static void logCounterMetric(String instanceId, Context context, String metricName,
            String metricValue) {
        instance.logCounterMetric(instanceId, context, metricName, metricValue);
    }

    /**
     * see {@link IDcmMetricsReporter#logTimerMetric(String, android.content.Context, String, double, String)}
     */
    public static void logTimerMetric(String instanceId, Context context, String metricName,
            double metricValue, String timeUnit) {
        instance.logTimerMetric(instanceId, context, metricName, metricValue, timeUnit);
    }

}
