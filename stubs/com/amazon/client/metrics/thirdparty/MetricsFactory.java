// Stand-in for the device metrics library (third-party API): makes and records metric events.
package com.amazon.client.metrics.thirdparty;

public interface MetricsFactory {
    MetricEvent createMetricEvent(String program, String source);

    void record(MetricEvent event);
}
