/*
 * Records timer and counter metrics off the calling thread. Each record call checks its input,
 * then hands an AsyncTask to a single-threaded executor. That task looks up or creates the metric
 * event for the metric's source, adds the value, and passes the event to the metrics factory at
 * the metric's priority. The executor has one thread and a FIFO queue, so the source-to-event
 * cache is only touched by tasks running one after another, in submission order.
 */
package com.amazon.tv.launcher.metrics;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;
import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.metrics.MetricDef;
import com.amazon.tv.util.NamedThreadFactory;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncMetricsReporter implements IMetricsReporter {
    private static final String TAG = AsyncMetricsReporter.class.getSimpleName();
    private static final boolean DEBUG = false;

    private static final Priority DFEUALT_PRIORITY = Priority.NORMAL;
    private static final long NANOS_PER_MILLI = 1000000;

    /**
     * Holds one event per source name so later metrics from the same source reuse it; entries are
     * never removed.
     */
    private final HashMap<String, MetricEvent> mMetricEventMap = new HashMap<String, MetricEvent>();
    // Use a custom thread pool executor so we can specify the TaskQueue & ThreadFactory
    private final ThreadPoolExecutor mMetricsThreadPoolExecutor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("AsyncMetricsReporter"));

    /**
     * Used both to create cached events and to record them.
     */
    private MetricsFactory mMetricsFactory;

    public AsyncMetricsReporter(Context context) {
        mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Initializing metrics factory");
        }
    }

    /**
     * Tasks already queued still run, but the executor accepts no new ones after this.
     */
    @Override
    public void shutdown() {
        // Stop the thread pool
        mMetricsThreadPoolExecutor.shutdown();
    }

    /**
     * Affects events created and recorded after this call; events already cached were made by the
     * old factory but are now recorded through the new one.
     */
    public void set(MetricsFactory metricsFactory) {
        mMetricsFactory = metricsFactory;
    }

    /**
     * Only called from tasks on the single executor thread, which is why the plain HashMap is not
     * locked.
     */
    private MetricEvent getOrCreateMetricEvent(String source) {
        MetricEvent me = mMetricEventMap.get(source);
        if (me == null) {
            me = mMetricsFactory.createMetricEvent(Metrics.getAppName(), source);
            mMetricEventMap.put(source, me);
        }

        return me;
    }

    private void record(MetricEvent metricEvent, Priority priority) {
        mMetricsFactory.record(metricEvent, priority);
    }

    @Override
    public void recordTimerMetric(final MetricDef def, final long startTimeInNano) {
        // A negative start time records nothing.
        if (startTimeInNano < 0) {
            return;
        }

        // The start time must come from System.nanoTime, since the elapsed time is measured on
        // that clock.
        Long duration = System.nanoTime() - startTimeInNano;
        recordDurationMetric(def, duration);
    }

    @Override
    public void recordDurationMetric(final MetricDef def, final long durationInNano) {
        // A negative duration records nothing; zero is still recorded.
        if (durationInNano < 0) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... aVoid) {
                String sourceName = def.mSourceName;
                String metricName = def.mMetricName;
                // Integer division truncates, so 2,999,999 ns becomes 2 ms.
                long duration = durationInNano / NANOS_PER_MILLI;

                MetricEvent me = getOrCreateMetricEvent(sourceName);

                me.addTimer(metricName, duration);
                record(me, def.mPriority);

                return null;
            }
        }.executeOnExecutor(mMetricsThreadPoolExecutor);
    }

    @Override
    public void recordCounterMetric(final MetricDef def, final int count) {
        // Only a count of zero is dropped; negative counts are recorded.
        if (count == 0) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... aVoid) {
                String sourceName = def.mSourceName;
                String metricName = def.mMetricName;

                MetricEvent me = getOrCreateMetricEvent(sourceName);

                me.addCounter(metricName, count);
                record(me, def.mPriority);

                return null;
            }
        }.executeOnExecutor(mMetricsThreadPoolExecutor);
    }

    @Override
    public void recordCounterMetric(final MetricDef def) {
        // Shorthand for counting one occurrence.
        recordCounterMetric(def, 1);
    }
}
