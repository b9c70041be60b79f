// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

/** Creates metric events and records them. */
public interface MetricsFactory {
    MetricEvent createMetricEvent(String program, String source);

    MetricEvent createMetricEvent(String program, String source, MetricEventType type);

    MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type);

    ClickStreamMetricsEvent createClickStreamMetricEvent(String program, String source, MetricEventType type);

    void record(MetricEvent event);

    void record(MetricEvent event, Priority priority);

    void record(MetricEvent event, Priority priority, Channel channel);

    String getSessionID();
}
