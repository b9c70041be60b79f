/*
 * Maps each metric channel to the recorder that writes its metrics. Adding a recorder for a
 * channel that already has one replaces it, and a channel with no recorder yields null.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import java.util.HashMap;
import java.util.Map;

public class MetricRecorderSelector {
    final Map mMetricRecorderMap = new HashMap();

    public void addMetricRecorder(IMetricsReporter.MetricChannel channel, IDiebusMetricRecorder recorder) {
        this.mMetricRecorderMap.put(channel, recorder);
    }

    public IDiebusMetricRecorder getMetricRecorder(IMetricsReporter.MetricChannel channel) {
        return (IDiebusMetricRecorder) this.mMetricRecorderMap.get(channel);
    }
}
