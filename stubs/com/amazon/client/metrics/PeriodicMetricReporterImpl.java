// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Records its tracked metric events through the factory at a fixed period, clearing each event
 * once it has been recorded.
 */
public class PeriodicMetricReporterImpl {
    private final MetricsFactory factory;
    private final MetricEvent metricEvent;
    private final List<MetricEvent> tracked = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService executor;

    public PeriodicMetricReporterImpl(MetricsFactory factory, String program, String source) {
        this.factory = factory;
        this.metricEvent = createTrackedMetricEvent(program, source);
    }

    public MetricEvent getMetricEvent() {
        return metricEvent;
    }

    public MetricEvent createTrackedMetricEvent(String program, String source) {
        MetricEvent event = factory.createMetricEvent(program, source);
        tracked.add(event);
        return event;
    }

    public void stopTrackingMetricEvent(MetricEvent event) {
        tracked.remove(event);
    }

    public synchronized void startRecordingPeriodically(long period, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "PeriodicMetricReporter");
                thread.setDaemon(true);
                return thread;
            });
            executor.scheduleAtFixedRate(this::recordTracked, period, period, unit);
        }
    }

    void recordTracked() {
        for (MetricEvent event : tracked) {
            synchronized (event) {
                if (event.hasData()) {
                    factory.record(event);
                    event.clear();
                }
            }
        }
    }

    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        recordTracked();
    }
}
