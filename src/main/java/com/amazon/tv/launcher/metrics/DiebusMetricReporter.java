package com.amazon.tv.launcher.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.metrics.IMetricsReporter;
import com.amazon.tv.metrics.MetricDef;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class DiebusMetricReporter implements IMetricsReporter {
    private final static String TAG = "DiebusMetric";
    private final static String THREAD_NAME = "DiebusReporter";
    /**
     * Entries per timer buffer. Bundles add further buffers of this size, so the number of timers
     * between reports has no cap.
     */
    private final static int TIMER_METRIC_COUNT = 512;

    // Reporting initial wait and delay
    private final static long INITIAL_DELAY_MS = TimeUnit.SECONDS.toMillis(120);
    private final static long REPORT_PERIOD_MS = TimeUnit.SECONDS.toMillis(90);
    /**
     * Shutdown waits up to twice this, 4 s in total, before giving up.
     */
    private final static long SHUTDOWN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);
    private final static long METRIC_RECORD_TIMEOUT_MS = TimeUnit.MILLISECONDS.toMillis(200);

    /**
     * False until start() and again after shutdown(); shutdown() before start() does nothing.
     */
    final AtomicBoolean mRunning;

    private final IDiebusMetricRecorder mMetricRecorder;
    private final ScheduledExecutorService mBackgroundReporter;
    private final ReentrantLock mFrontBufferLock;
    private final ReentrantLock mBackBufferLock;

    private DiebusMetricDataBundle mFrontBuffer;
    private DiebusMetricDataBundle mBackBuffer;

    /**
     * create() supplies a DiebusMetricsService recorder, a one-thread scheduler and 512-entry
     * timer buffers.
     */
    DiebusMetricReporter(IDiebusMetricRecorder reporter,
             ScheduledExecutorService pool, int timerBufferSize) {
        mMetricRecorder = reporter;
        mFrontBuffer = new DiebusMetricDataBundle(timerBufferSize);
        mBackBuffer = new DiebusMetricDataBundle(timerBufferSize);

        mBackgroundReporter = pool;
        mRunning = new AtomicBoolean(false);
        mFrontBufferLock = new ReentrantLock();
        mBackBufferLock = new ReentrantLock();
    }

    public static DiebusMetricReporter create(Context applicationContext,
                                              String serviceName) {
        // Setup the report queue and the polling thread
        IDiebusMetricRecorder recorder = new DiebusMetricsService(
                applicationContext,
                serviceName,
                BuellerSettings.getInstance().getMetricReportRateTps());
        // Setup a scheduler to run the background reporting
        ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread t = new Thread(runnable, THREAD_NAME);
                // Run the reporter at low priority
                t.setPriority(Thread.MIN_PRIORITY + 1);
                return t;
            }
        });

        return new DiebusMetricReporter(recorder, pool, TIMER_METRIC_COUNT);
    }

    /**
     * Starts reporting metrics periodically on a background thread. This method can be safely
     * called multiple times with no added side effects of multiple threads.
     *
     * The initial delay and reporting frequency are defined by {@link #INITIAL_DELAY_MS} and
     * {@link #REPORT_PERIOD_MS} respectively.
     */
    public void start() {
        Log.i(TAG, "Starting Diebus");

        // getAndSet lets only the first caller schedule the task. The task rechecks the flag, so
        // runs after shutdown() report nothing.
        if (!mRunning.getAndSet(true)) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    if (mRunning.get()) {
                        reportMetrics();
                    }
                }
            };
            // A fixed delay means the first run comes 120 s after start() and each later one 90 s
            // after the previous run ends.
            mBackgroundReporter.scheduleWithFixedDelay(r, INITIAL_DELAY_MS, REPORT_PERIOD_MS,
                                                       TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Gracefully shutdown the metric reporter and attempt to report any data currently written to
     * the front buffer. This method can be safely called multiple times; only the first call after
     * {@link #start()} does any work, the other calls are no-ops.
     */
    @Override
    public void shutdown() {
        // Run a graceful shutdown and wait to see if it succeeds
        if (mRunning.getAndSet(false)) {
            // Report from the front buffer before shutting down
            mBackgroundReporter.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the scheduler thread after any report already running, so no swap
                    // can happen during this final report.
                    mFrontBufferLock.lock();
                    try {
                        // This will report back to the source if there is data
                        mFrontBuffer.report(mMetricRecorder);
                    } finally {
                        mFrontBufferLock.unlock();
                    }
                }
            });

            // Once everything enqueued is reported, the service should be killed.
            mBackgroundReporter.shutdown();
            // The final report was queued before shutdown(), so it still runs; the periodic task
            // already skips reporting because mRunning is false.
            try {
                boolean success = mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS,
                                                                    TimeUnit.MILLISECONDS);
                // shutdownNow interrupts the worker; the second wait's result is not checked, so
                // the error is logged either way.
                if (!success) {
                    // Make sure we attempt to kill any metrics gathered remaining in flight
                    mBackgroundReporter.shutdownNow();
                    // Give the thread one more chance to terminate
                    mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    Log.e(TAG, "Was unable to shutdown, metrics have been lost");
                } else {
                    Log.i(TAG, "Metrics shutdown successfully");
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Interrupt while shutting down metrics");
            }
        }
    }

    /**
     * Runs only on the scheduler thread. Locks are always taken front then back. The front lock is
     * held just for the swap, so record calls wait only that long, while the back lock is held for
     * the whole report.
     */
    private void reportMetrics() {
        // Swap the front and back buffers so that new metrics keep being recorded into the front
        // buffer while the back buffer is reported.
        boolean backLock = false;
        mFrontBufferLock.lock();
        boolean frontLock = true;
        try {
            mBackBufferLock.lock();
            backLock = true;

            // Swap buffers
            DiebusMetricDataBundle swap = mFrontBuffer;
            mFrontBuffer = mBackBuffer;
            mBackBuffer = swap;

            // Hand the lock off
            mFrontBufferLock.unlock();
            frontLock = false;
            // Finally we are ready to report back
            Log.i(TAG, "Starting reporting metrics");
            mBackBuffer.report(mMetricRecorder);
            Log.i(TAG, "End reporting metrics");
        } finally {
            // This should never actually throw an exception but just in case
            if (frontLock) {
                mFrontBufferLock.unlock();
            }

            if (backLock) {
                mBackBufferLock.unlock();
            }
        }
    }

    @Override
    public void recordTimerMetric(final MetricDef def, final long startTimeInNano) {
        // The duration is taken here, on the caller's thread, not when the buffer is reported.
        Long duration = System.nanoTime() - startTimeInNano;
        recordDurationMetric(def, duration);
    }

    @Override
    public void recordDurationMetric(final MetricDef def, final long durationInNano) {
        try {
            // Waits at most 200 ms. If the front lock is held longer, for example by the final
            // report in shutdown(), or the thread is interrupted, the metric is dropped and
            // logged.
            if (mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                try {
                    // DiebusMetricDataBundle will store the duration in milli therefore should have same resolution
                    mFrontBuffer.addTime(def, durationInNano);
                } finally {
                    mFrontBufferLock.unlock();
                }
            } else {
                // The lock could not be taken in time, so the metric is dropped
                noteMetricRecordError(def, false);
            }
        } catch (InterruptedException e) {
            noteMetricRecordError(def, true);
        }
    }

    @Override
    public void recordCounterMetric(final MetricDef def, final int count) {
        try {
            if (mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                try {
                    mFrontBuffer.addCounter(def, count);
                } finally {
                    mFrontBufferLock.unlock();
                }
            } else {
                noteMetricRecordError(def, false);
            }
        } catch (InterruptedException e) {
            noteMetricRecordError(def, true);
        }
    }

    /**
     * Interrupts log at error level and lock timeouts use Log.wtf. The lock strings show each
     * lock's state when the metric was dropped.
     */
    private void noteMetricRecordError(MetricDef def, boolean isInterrupt) {
        StringBuilder msg = new StringBuilder("Could not record metric, metric system unavailable");
        msg.append(" metric:");
        msg.append(def.mSourceName);
        msg.append(" frontLock:");
        msg.append(mFrontBufferLock.toString());
        msg.append(" backLock:");
        msg.append(mBackBufferLock.toString());
        msg.append(" isInterrupt:");
        msg.append(isInterrupt);

        if (isInterrupt) {
            Log.e(TAG, msg.toString());
        } else {
            Log.wtf(TAG, msg.toString());
        }
    }

    @Override
    public void recordCounterMetric(final MetricDef def) {
        recordCounterMetric(def, 1);
    }
}
