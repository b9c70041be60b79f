package com.amazon.tv.launcher.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.PeriodicMetricReporterImpl;
import com.amazon.client.metrics.Priority;
import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.metrics.MetricDef;
import com.amazon.tv.util.Utils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Concrete implementation of a {@link IMetricsReporter} to directly
 * report the metric to Amazon Metrics backend
 */
public class PeriodicMetricsReporter implements IMetricsReporter {

    private static final String TAG = PeriodicMetricsReporter.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * The default priority for the metric
     */
    private static final Priority DFEUALT_PRIORITY = Priority.NORMAL;
    /**
     * The interval for the scheduler to report the metric
     */
    private static final int REPORTING_INTERVAL_MILLISECONDS = 60 * 1000;

    /**
     * The nano seconds per millisecond
     */
    private static final long NANOS_PER_MILLI = 1000000L;

    /**
     * The metric events map
     * Source name is the key
     */
    private ConcurrentHashMap<String, MetricEvent> mMetricEventMap = new ConcurrentHashMap<String, MetricEvent>();

    /**
     * The metrics factory used by the reporter
     */
    private MetricsFactory mMetricsFactory;
    /**
     * The metrics impl
     */
    private PeriodicMetricReporterImpl mPeriodicMetricReporterImpl;

    /**
     * Constructor to initialize the metric reporter
     * @param context for the metrics configuration
     */
    public PeriodicMetricsReporter(final Context context) {
        this.mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Initializing metrics factory");
        }
    }

    @Override
    public synchronized void shutdown() {
        if (this.mPeriodicMetricReporterImpl != null) {
            this.mPeriodicMetricReporterImpl.shutdown();
            // Cleared so the next record call creates and starts a fresh periodic reporter.
            this.mPeriodicMetricReporterImpl = null;
            this.mMetricEventMap.clear();
        }
    }

    /**
     * Sets the metrics factory
     * @param metricsFactory the metric factory
     */
    public void set(final MetricsFactory metricsFactory) {
        // Takes effect only when the periodic reporter is next created. A running reporter keeps
        // the factory it was built with.
        this.mMetricsFactory = metricsFactory;
    }

    /**
     * Create the metrics event
     * @param source the source name
     * @return the metric event
     */
    private synchronized MetricEvent getOrCreateMetricEvent(final String source) {
        MetricEvent me;
        if (this.mPeriodicMetricReporterImpl == null) {
            // The first call builds and starts the periodic reporter, named after the first source
            // seen. Its own event becomes that source's entry and is reported every 60 * 1000 ms.
            this.mPeriodicMetricReporterImpl = new PeriodicMetricReporterImpl(this.mMetricsFactory, Metrics.getAppName(), source);
            this.mPeriodicMetricReporterImpl.startRecordingPeriodically(REPORTING_INTERVAL_MILLISECONDS, TimeUnit.MILLISECONDS);
            me = this.mPeriodicMetricReporterImpl.getMetricEvent();
            this.mMetricEventMap.put(source, me);
        } else {
            me = mMetricEventMap.get(source);
        }

        // Reached when a later source has no entry yet. A tracked event is created for it so the
        // periodic reporter includes it.
        if (me == null) {
            /* try adding the event and stopped tracking old one */
            me = this.mPeriodicMetricReporterImpl.createTrackedMetricEvent(Metrics.getAppName(), source);
            // put replaces any existing entry for the source. The displaced event is untracked so
            // the map holds the one reported event per source.
            MetricEvent previousValue = this.mMetricEventMap.put(source, me);
            if (previousValue != null) {
                this.mPeriodicMetricReporterImpl.stopTrackingMetricEvent(previousValue);
            }
        }

        return me;
    }

    @Override
    public void recordTimerMetric(final MetricDef def, final long startTimeInNano) {
        // A negative start time is treated as "not started" and nothing is recorded.
        if (startTimeInNano < 0 ) {
            return;
        }

        // Elapsed time in nanoseconds; recordDurationMetric converts it to milliseconds.
        long timerValueMillis = System.nanoTime() - startTimeInNano;
        recordDurationMetric(def, timerValueMillis);
    }

    @Override
    public void recordDurationMetric(final MetricDef def, final long durationInNano) {
        if (durationInNano < 0 ) {
            return;
        }

        MetricEvent me = getOrCreateMetricEvent(def.mSourceName);

        // Integer division truncates, e.g. 1,999,999 ns becomes 1 ms.
        long timerValueMillis = durationInNano / NANOS_PER_MILLI;
        me.addTimer(def.mMetricName, timerValueMillis);
    }

    @Override
    public void recordCounterMetric(final MetricDef def, final int counterValue) {
        // Zero counts are dropped; negative counts are still recorded.
        if (counterValue==0) {
            return;
        }

        MetricEvent me = getOrCreateMetricEvent(def.mSourceName);
        me.addCounter(def.mMetricName, counterValue);
    }

    @Override
    public void recordCounterMetric(final MetricDef def) {
        // Counts a single occurrence.
        recordCounterMetric(def, 1);
    }
}
