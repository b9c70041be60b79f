/*
 * Satisfies IDcmMetricsReporter while recording nothing: both methods ignore every argument and
 * write one info-level log line per call.
 */
package com.amazon.tv.metrics;

import android.content.Context;
import android.util.Log;

public class NoOpMetricsReporter implements IDcmMetricsReporter {

    private static final String TAG = "NoOpMetricsReporter";
    /**
     * Shared by both methods, so each call logs this same text whatever metric was passed.
     */
    private final String DCM_NOT_SUPPORTED_MESSAGE =
            "DCM has been deprecated and is no longer supported";

    @Override
    public void logCounterMetric(String instanceId, Context context, String metricName,
            String metricValue) {

        Log.i(TAG, DCM_NOT_SUPPORTED_MESSAGE);
    }

    @Override
    public void logTimerMetric(String instanceId, Context context, String metricName,
            double metricValue, String timeUnit) {

        Log.i(TAG, DCM_NOT_SUPPORTED_MESSAGE);
    }
}
