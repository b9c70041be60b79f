/*
 * Collects metrics from any thread into a front PeriodicMetricDataBundle. On a single background
 * thread it periodically swaps that bundle with a back bundle and sends the back bundle's contents
 * to an IPeriodicMetricRecorder. Recording takes mFrontBufferLock with a short timeout and drops
 * the metric, logging an error, when it cannot get the lock or is interrupted. start schedules the
 * report task first after 120 seconds and then 90 seconds after each run ends; shutdown sends what
 * is left in the front bundle and stops the executor. Both record calls do nothing while
 * Utils.isReportingThroughDCMDisabled() returns true.
 */
package com.amazon.kso.blackbird.metrics;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.utils.Utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Used to store and send metrics to the Metrics Backend
 * Report all metrics in-memory to the backend every 90 seconds
 * This must be manually enabled or disabled. It is disabled by default.
 */
@Keep
public class PeriodicMetricReporter implements IMetricsReporter {

    private static final Logger logger = new Logger("PeriodicMetricReporter");

    private static final String TAG = "PeriodicMetricReporter";
    /**
     * Capacity of each timer chunk in both bundles, passed by create as timerBufferSize.
     */
    private static final int TIMER_METRIC_COUNT = 512;

    private static final String THREAD_NAME = "BlackbirdPmetReporter";
    private static final long INITIAL_DELAY_MS = TimeUnit.SECONDS.toMillis(120);
    private static final long REPORT_PERIOD_MS = TimeUnit.SECONDS.toMillis(90);

    /**
     * Used for two waits in shutdown, so that call can block for about 4 seconds in all.
     */
    private static final long SHUTDOWN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2); // The amount
                                                                          // of time
                                                                          // Metrics
                                                                          // waits for this
                                                                          // to
                                                                          // shutdown
    private static final long METRIC_RECORD_TIMEOUT_MS =
            TimeUnit.MILLISECONDS.toMillis(200); // Timeout to record metrics
    /**
     * Half the report period, 90,000 / 2 = 45,000 ms: the longest the scheduled task waits for
     * mReportMetricsLock before it logs a report error and skips that run.
     */
    private static final long METRIC_REPORT_TIMEOUT_MS =
            REPORT_PERIOD_MS / 2; // Timeout to report Metrics

    // Report metrics in a single thread
    private final ScheduledExecutorService mBackgroundReporter;
    private final IPeriodicMetricRecorder mMetricRecorder;

    /**
     * Taken only by the scheduled task, around each reportMetrics call.
     */
    private final ReentrantLock mReportMetricsLock; // Synchronize access to reportMetrics

    /**
     * Package-private; false until start and set false again by shutdown, which makes each of them
     * a one-time transition and turns later scheduled runs into no-ops.
     */
    final AtomicBoolean mRunning; // Tracks whether the Background reporter thread is running
    private final ReentrantLock mFrontBufferLock; // Synchronize access to mFrontBuffer
    /**
     * Held while the back bundle is sent, and the swap needs it too, so a bundle that is still
     * being reported is never swapped back to the front.
     */
    private final ReentrantLock mBackBufferLock; // Synchronize access to mBackBuffer
    private PeriodicMetricDataBundle mFrontBuffer; // Buffer current metrics
    private PeriodicMetricDataBundle mBackBuffer; // Buffer old metrics while sending to the plugin

    PeriodicMetricReporter(IPeriodicMetricRecorder metricRecorder,
                           ScheduledExecutorService executor,
                           int timerBufferSize) {
        mMetricRecorder = metricRecorder;
        mFrontBuffer = new PeriodicMetricDataBundle(timerBufferSize);
        mBackBuffer = new PeriodicMetricDataBundle(timerBufferSize);
        mBackgroundReporter = executor;
        mRunning = new AtomicBoolean(false);
        // The front lock and the report lock are fair, so waiting threads get them in arrival
        // order; the back lock is not fair.
        mFrontBufferLock = new ReentrantLock(true);
        mReportMetricsLock = new ReentrantLock(true);
        mBackBufferLock = new ReentrantLock();
    }

    /**
     * Adds each buffer lock's state and count of queued threads to an error message, so the logged
     * error shows what held up a record or report.
     */
    private void appendDiebusState(final boolean isInterrupt, final StringBuilder diebusLog) {
        diebusLog.append(" frontLock:");
        diebusLog.append(mFrontBufferLock.toString());
        diebusLog.append(" frontLock waiting threads:");
        diebusLog.append(mFrontBufferLock.getQueueLength());
        diebusLog.append(" backLock:");
        diebusLog.append(mBackBufferLock.toString());
        diebusLog.append(" backLock waiting threads:");
        diebusLog.append(mBackBufferLock.getQueueLength());
        diebusLog.append(" isInterrupt:");
        diebusLog.append(isInterrupt);
    }

    public static PeriodicMetricReporter create(final IPeriodicMetricRecorder metricRecorder) {
        return new PeriodicMetricReporter(metricRecorder,
                                          Executors.newSingleThreadScheduledExecutor(
                                                  new ThreadFactory() {
                                                      @Override
                                                      public Thread newThread(final Runnable r) {
                                                          Thread thread = new Thread(r,
                                                                  THREAD_NAME);
                                                          // Priority 2 is below Thread.NORM_PRIORITY, which is
                                                          // 5.
                                                          thread.setPriority(2);
                                                          return thread;
                                                      }
                                                  }),
                                          TIMER_METRIC_COUNT);
    }

    private void logDiebusErrorMessage(final boolean isInterrupt,
                               final StringBuilder diebusLog) {
        Log.e(TAG, diebusLog.toString());
    }

    /**
     * Logs an error naming the dropped metric's source name, followed by the lock state from
     * appendDiebusState.
     */
    private void noteMetricRecordError(final MetricDef metric,
                               final boolean isInterrupt) {
        final StringBuilder diebusLog = new StringBuilder(
                "Could not record metric, metric system unavailable");
        diebusLog.append(" metric:");
        diebusLog.append(metric.mSourceName);
        appendDiebusState(isInterrupt, diebusLog);
        logDiebusErrorMessage(isInterrupt, diebusLog);
    }

    private void noteMetricReportError(final boolean isInterrupt) {
        StringBuilder diebusLog = new StringBuilder(
                "Could not record metric, metric system unavailable");
        appendDiebusState(isInterrupt, diebusLog);
        logDiebusErrorMessage(isInterrupt, diebusLog);
    }
    /**
     * Swaps the front and back buffers and reports the collected metrics to the backend
     * synchronously.
     */
    private void reportMetrics() {
        PeriodicMetricDataBundle tempMetrics;

        // reportMetrics is the only method holding both locks, and it always takes front before
        // back.
        mFrontBufferLock.lock(); //Block here so this is treated as a critical section
        try {
            // These locks are required to handle interrupts correctly, but order must be preserved
            // to prevent deadlock
            mBackBufferLock.lock();
            try {
                tempMetrics = mFrontBuffer;
                mFrontBuffer = mBackBuffer;
                mBackBuffer = tempMetrics;
                // The front lock is released right after the swap, so record calls can fill the
                // new front bundle while the old one is reported under the back lock alone.
                mFrontBufferLock.unlock();
                if (mBackBuffer.hasMetrics()) {
                    Log.i(TAG, "Starting reporting metrics");
                    mBackBuffer.report(mMetricRecorder);
                    Log.i(TAG, "End reporting metrics");
                }
            } finally {
                mBackBufferLock.unlock();
            }
        } finally {
            // The front lock is normally released already; this check avoids a second unlock,
            // which would throw IllegalMonitorStateException, and still frees the lock if an
            // exception came before the early unlock.
            if (mFrontBufferLock.isHeldByCurrentThread()) {
                mFrontBufferLock.unlock();
            }
        }
    }

    private boolean shouldReportMetricThroughDCM() {
        // Check for the flag through Dynamic Configs
        return !Utils.isReportingThroughDCMDisabled();
    }

    @Override
    public void recordCounterMetric(MetricDef metric) {
        // Adds 1 to the metric's counter for the current period.
        recordCounterMetric(metric, 1);
    }

    @Override
    public void recordCounterMetric(MetricDef metric, int count) {
        if (!shouldReportMetricThroughDCM()) {
            logger.debug("recordCounterMetric", "Not recording DCM metric because DCM flow is turned off");
            return;
        }

        try { //recording could be done by different threads, so we need locking here
            // Waits up to 200 ms, for instance while reportMetrics swaps buffers; on timeout the
            // count is dropped and only logged.
            if (mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                try {
                    mFrontBuffer.addCounter(metric, count);
                } finally {
                    mFrontBufferLock.unlock();
                }
            } else {
                noteMetricRecordError(metric, false);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that tryLock cleared, so callers can still see it.
            noteMetricRecordError(metric, true);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void recordDurationMetric(MetricDef metric, long durationNanoseconds) {
        if (!shouldReportMetricThroughDCM()) {
            logger.debug("recordDurationMetric", "Not recording DCM metric because DCM flow is turned off");
            return;
        }

        try { //recording could be done by different threads, so we need locking here
            if (mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                try {
                    // Each call stores a separate timing entry instead of summing, so every
                    // duration is sent on its own at report time.
                    mFrontBuffer.addTime(metric, durationNanoseconds);
                } finally {
                    mFrontBufferLock.unlock();
                }
            } else {
                noteMetricRecordError(metric, false);
            }
        } catch (InterruptedException e) {
            noteMetricRecordError(metric, true);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void recordTimerMetric(MetricDef metric, long activityStartTime) {
        long curTime = System.nanoTime();
        // A start of 1,000,000,000 ns and a current time of 1,003,500,000 ns give 3,500,000 ns,
        // which is stored as 3.5 ms; activityStartTime must come from System.nanoTime().
        recordDurationMetric(metric, curTime - activityStartTime);
    }

    /**
     * Stops all Metric collection and shuts down the service. This will wait for up to
     * SHUTDOWN_TIMEOUT_MS * 2 before returning.
     */
    @Override
    public void shutdown() {
        // Only the first call after start does any work; if start never ran, the executor is left
        // untouched.
        if (mRunning.getAndSet(false)) { //If was running set to false and enter if statement

            // Report any remaining metrics recorded
            mBackgroundReporter.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the reporter thread after any report already in progress, so it
                    // sends what was recorded since the last swap; the front bundle is not cleared
                    // afterwards.
                    mFrontBufferLock.lock();
                    try {
                        mFrontBuffer.report(mMetricRecorder);
                    } finally {
                        mFrontBufferLock.unlock();
                    }
                }
            });

            // Stop running upcoming tasks
            mBackgroundReporter.shutdown();

            // By now ExecutorService.shutdown has stopped new submissions but still runs the flush
            // task queued above, which gets up to 2 seconds.
            try {
                // Wait for shutdown
                if (mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    Log.i(TAG, "Metrics shutdown successfully");
                } else {
                    // If the flush overruns 2 seconds, its thread is interrupted and given 2 more
                    // seconds, and the unsent metrics are lost.
                    mBackgroundReporter.shutdownNow();
                    mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                    Log.e(TAG, "Was unable to shutdown, metrics have been lost");
                }
            } catch (InterruptedException e) {
                Log.e(TAG, "Interrupt while shutting down metrics");
                // If interrupted while waiting, the executor is stopped at once and the caller's
                // interrupt flag is restored.
                mBackgroundReporter.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the timed metrics logger with the default period.
     */
    public void start() {
        Log.i(TAG, "Starting Plugin Periodic Metrics Service");
        // getAndSet(true) returns the old value, so a second start returns here without scheduling
        // a second task; the log line above still prints.
        if (mRunning.getAndSet(true)) { return; }//If not running initialize Metric service
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked on each run, so runs that happen after shutdown has cleared mRunning do
                // nothing.
                if (mRunning.get()) {
                    try {
                        if (mReportMetricsLock.tryLock(METRIC_REPORT_TIMEOUT_MS,
                                                     TimeUnit.MILLISECONDS)) {
                            try {
                                reportMetrics();
                            } finally {
                                mReportMetricsLock.unlock();
                            }
                        } else {
                            noteMetricReportError(false);
                        }
                    } catch (InterruptedException e) {
                        noteMetricReportError(true);
                    }
                }
            }
        };
        // Fixed delay means each 90-second wait starts when the previous run ends, so a slow
        // report pushes later runs back instead of overlapping them.
        mBackgroundReporter.scheduleWithFixedDelay(task,
                INITIAL_DELAY_MS,
                REPORT_PERIOD_MS,
                TimeUnit.MILLISECONDS);
    }

}
