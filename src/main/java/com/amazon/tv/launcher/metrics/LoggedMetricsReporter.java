/*
 * Wraps another IMetricsReporter. Each record call first writes a debug line under the
 * RecordMetric tag when Utils.isSafeLoggable allows it, then passes the same arguments to the
 * wrapped reporter unchanged. The log line is written before forwarding, so it appears even if the
 * wrapped reporter then throws.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.metrics.MetricDef;
import com.amazon.tv.util.Utils;

/**
 * Wrap an IMetricsReporter and, if logging is enabled, log metrics when they are received
 */
public class LoggedMetricsReporter implements IMetricsReporter {
    public final static String TAG = "RecordMetric";

    private final IMetricsReporter inner;

    public LoggedMetricsReporter(IMetricsReporter innerReporter) {
        inner = innerReporter;
    }

    @Override
    public void recordTimerMetric(MetricDef metricDef, long startTimeNanos) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            // The elapsed time is computed only for the log line; the inner reporter still gets
            // the original start. A start 2,500,000 ns earlier logs 2.500ms.
            long stopTimeNanos = System.nanoTime();
            long elapsedTimeNanos = (stopTimeNanos - startTimeNanos);

            Log.d(TAG, String.format("Time %1$s %2$s %3$.3fms", metricDef.mSourceName,
                    metricDef.mMetricName, (float) elapsedTimeNanos / 1E06F));
        }

        inner.recordTimerMetric(metricDef, startTimeNanos);
    }

    @Override
    public void recordDurationMetric(MetricDef metricDef, long durationNanos) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.format("Duration %1$s %2$s %3$.3fms", metricDef.mSourceName,
                    metricDef.mMetricName, (float) durationNanos / 1E06F));
        }

        inner.recordDurationMetric(metricDef, durationNanos);
    }

    @Override
    public void recordCounterMetric(MetricDef metricDef, int countValue) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            // The literal + comes before %3$d, so a count of -2 logs as +-2.
            Log.d(TAG, String.format("Add %1$s %2$s +%3$d", metricDef.mSourceName,
                    metricDef.mMetricName, countValue));
        }

        inner.recordCounterMetric(metricDef, countValue);
    }

    @Override
    public void recordCounterMetric(MetricDef metricDef) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, String.format("Increment %1$s %2$s", metricDef.mSourceName,
                    metricDef.mMetricName));
        }

        inner.recordCounterMetric(metricDef);
    }

    @Override
    public void shutdown() {
        // Shutdown is forwarded without any log line.
        inner.shutdown();
    }
}
