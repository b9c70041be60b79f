// Stand-in for the mobile weblab (A/B test) client library: a metric written into a device-metrics MetricEvent.
package com.amazon.weblab.mobile.metrics;

import com.amazon.client.metrics.common.MetricEvent;

public class MobileWeblabMetric implements IMobileWeblabMetric {
    private final MetricEvent mEvent;

    public MobileWeblabMetric(MetricEvent event) {
        mEvent = event;
    }

    /** Periodic metrics are recorded by their reporter; nothing is held back here to flush. */
    public static void flushMetrics() {
    }

    @Override
    public Object getMetric() {
        return mEvent;
    }

    @Override
    public void increment(String name) {
        mEvent.incrementCounter(name, 1);
    }

    @Override
    public void log(String name, int value) {
        mEvent.addCounter(name, value);
    }

    @Override
    public void logError(String name, String errorClassification) {
        mEvent.addString(name, errorClassification);
    }

    @Override
    public void logTime(String name, double millis) {
        mEvent.addTimer(name, millis);
    }
}
