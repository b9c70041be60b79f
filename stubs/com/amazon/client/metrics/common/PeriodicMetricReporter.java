// Stand-in for the device metrics library: records its tracked events at a fixed period.
package com.amazon.client.metrics.common;

import java.util.concurrent.TimeUnit;

public interface PeriodicMetricReporter {
    MetricEvent createTrackedMetricEvent(String program, String source);

    void startRecordingPeriodically(long period, TimeUnit unit);

    void shutdown();
}
