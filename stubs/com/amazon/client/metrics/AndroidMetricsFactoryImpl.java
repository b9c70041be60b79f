// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
// The device's metrics service is not here: recorded events are handed on to the log.
package com.amazon.client.metrics;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

/** The process-wide {@link MetricsFactory}; each recorded event is written to the log. */
public class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static final String TAG = "MetricsFactory";
    private static AndroidMetricsFactoryImpl instance;

    private final String sessionId = UUID.randomUUID().toString();

    AndroidMetricsFactoryImpl() {
    }

    public static synchronized MetricsFactory getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new MetricEvent(program, source, MetricEventType.AGGREGATING);
    }

    @Override
    public MetricEvent createMetricEvent(String program, String source, MetricEventType type) {
        return new MetricEvent(program, source, type);
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type) {
        return new MetricEvent(program, source, type);
    }

    @Override
    public ClickStreamMetricsEvent createClickStreamMetricEvent(String program, String source, MetricEventType type) {
        return new ClickStreamMetricsEvent(program, source, type);
    }

    @Override
    public void record(MetricEvent event) {
        record(event, Priority.NORMAL, Channel.ANONYMOUS);
    }

    @Override
    public void record(MetricEvent event, Priority priority) {
        record(event, priority, Channel.ANONYMOUS);
    }

    @Override
    public void record(MetricEvent event, Priority priority, Channel channel) {
        Log.i(TAG, priority + "/" + channel + " " + event);
    }

    @Override
    public String getSessionID() {
        return sessionId;
    }
}
