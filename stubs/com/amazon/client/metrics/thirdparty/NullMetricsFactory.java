// Stand-in for the device metrics library (third-party API): a factory that records nothing.
package com.amazon.client.metrics.thirdparty;

public class NullMetricsFactory implements MetricsFactory {
    @Override
    public MetricEvent createMetricEvent(String program, String source) {
        return new MetricEvent(program, source);
    }

    @Override
    public void record(MetricEvent event) {
    }
}
