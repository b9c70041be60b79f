/*
 * Writes each metric straight to the Android log at INFO level under the tag Metric, one line per
 * call. The line is built in a shared StringBuilder as
 * program:source:metric=value;type;1:priority. Because the builder is reused without locking,
 * calls must not overlap.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.tv.metrics.MetricDef;

class DiebusLogDirectRecorder implements IDiebusMetricRecorder {
    private static final String TAG = "Metric";

    private final String mProgramName;
    private final StringBuilder mStringBuilder;

    public DiebusLogDirectRecorder(String programName) {
        mProgramName = programName;
        mStringBuilder = new StringBuilder(256);
    }
    /**
     * For example, a count of 3 at HIGH priority logs program:source:metric=3;CT;1:HI.
     */
    @Override
    public void counterMetric(MetricDef def, int count) {
        startMetric(def);
        mStringBuilder.append(Integer.toString(count));
        mStringBuilder.append(";");
        mStringBuilder.append("CT");
        mStringBuilder.append(";1");
        endMetric(def);

        recordMetricToLog();
    }

    @Override
    public void timerMetric(MetricDef def, double timeInMs) {
        startMetric(def);
        // Double.toString keeps the fraction, so 12.5 ms is written as 12.5.
        mStringBuilder.append(Double.toString(timeInMs));
        mStringBuilder.append(";");
        mStringBuilder.append("TI");
        mStringBuilder.append(";1");
        endMetric(def);

        recordMetricToLog();
    }

    private void startMetric(MetricDef def) {
        // Start off with resetting the string builder
        mStringBuilder.setLength(0);
        // Clearing first is what keeps the previous metric's text out of this line.
        mStringBuilder.append(mProgramName);
        mStringBuilder.append(":");
        mStringBuilder.append(def.mSourceName);
        mStringBuilder.append(":");
        mStringBuilder.append(def.mMetricName);
        mStringBuilder.append("=");
    }

    private void endMetric(MetricDef def) {
        mStringBuilder.append(":");
        // Any priority other than HIGH, including NORMAL, is written as NR.
        switch (def.mPriority) {
            case HIGH:
                mStringBuilder.append("HI");
                break;
            case NORMAL:
            default:
                mStringBuilder.append("NR");
                break;
        }
    }

    private void recordMetricToLog() {
        Log.println(Log.INFO, TAG, mStringBuilder.toString());
    }
}
