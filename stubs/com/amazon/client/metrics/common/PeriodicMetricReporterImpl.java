// Stand-in for the device metrics library: every period, records what each tracked event gathered since
// the last period through the factory.
package com.amazon.client.metrics.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PeriodicMetricReporterImpl implements PeriodicMetricReporter {
    private final MetricsFactory mFactory;
    private final List<MetricEvent> mTracked = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService mExecutor;

    public PeriodicMetricReporterImpl(MetricsFactory factory, String program, String source) {
        mFactory = factory;
    }

    @Override
    public MetricEvent createTrackedMetricEvent(String program, String source) {
        MetricEvent event = mFactory.createMetricEvent(program, source);
        mTracked.add(event);
        return event;
    }

    @Override
    public synchronized void startRecordingPeriodically(long period, TimeUnit unit) {
        if (mExecutor != null) {
            return;
        }
        mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "PeriodicMetricReporter");
            thread.setDaemon(true);
            return thread;
        });
        mExecutor.scheduleAtFixedRate(this::recordTracked, period, period, unit);
    }

    @Override
    public synchronized void shutdown() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        recordTracked();
    }

    private void recordTracked() {
        for (MetricEvent event : mTracked) {
            if (!event.isEmpty()) {
                mFactory.record(event.drain());
            }
        }
    }
}
