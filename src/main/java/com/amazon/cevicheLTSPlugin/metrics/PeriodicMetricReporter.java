/*
 * Double-buffers metrics so that recording and reporting rarely block each other. Callers add
 * counters and durations to a front bundle under a fair lock, waiting at most a bounded time. A
 * single low-priority scheduled task swaps the front and back bundles and hands the back bundle to
 * the recorder. Periodic reports happen only after start(). shutdown() reports whatever is still
 * in the front bundle on the background thread, then stops the executor with bounded waits.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Metric reporter that buffers recorded metrics and periodically hands them to the provided
 * {IPeriodicMetricRecorder} on a background thread.
 */
@Keep
public class PeriodicMetricReporter implements IMetricsReporter {
    /*
     * The thread name assigned to the threads responsible for reporting metrics.
     */
    private static final String THREAD_NAME = "CevicheLTSPluginPmetReporter";

    private static final String TAG = "PeriodicMetricReporter";

    /**
     * create passes this as the timerMetricCount of both bundles.
     */
    private static final int TIMER_METRIC_COUNT = 512;

    /**
     * The delay before metrics are reported for the first time.
     */
    private static final long INITIAL_DELAY_MS =  TimeUnit.SECONDS.toMillis(120);

    /**
     * The period between providing metrics to the provided {IPeriodicMetricRecorder}.
     */
    private static final long REPORT_PERIOD_MS = TimeUnit.SECONDS.toMillis(90);

    /**
     * Timeout for shutting down the background reporter thread.
     */
    private static final long SHUTDOWN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2);

    /**
     * This is the longest a record call waits for the front lock. If the wait runs out, the metric
     * is dropped and an error is logged.
     */
    private static final long METRIC_RECORD_TIMEOUT_MS =
            TimeUnit.MILLISECONDS.toMillis(200);

    /**
     * This is half the report period, 45 s. A periodic run that cannot get mReportMetricsLock
     * within this time logs an error and skips that round.
     */
    private static final long METRIC_REPORT_TIMEOUT_MS = REPORT_PERIOD_MS / 2;

    /**
     * create gives this executor one thread, so the periodic report and the final flush in
     * shutdown() never run at the same time.
     */
    private final ScheduledExecutorService mBackgroundReporter;

    private final IPeriodicMetricRecorder mMetricRecorder;

    /**
     * This is false until start() runs and is set back to false by shutdown(). getAndSet on it
     * makes each of those two methods act at most once per transition.
     */
    final AtomicBoolean mRunning;

    /**
     * Record calls write into this bundle. It is read or written only while mFrontBufferLock is
     * held, and reportMetrics replaces it by swapping.
     */
    private PeriodicMetricDataBundle mFrontBuffer;
    /**
     * The lock is fair, so record calls that are waiting get it in arrival order. reportMetrics
     * waits on it with no timeout.
     */
    private final ReentrantLock mFrontBufferLock;
    private final ReentrantLock mReportMetricsLock;

    /**
     * This is the bundle being reported. It is touched only while mBackBufferLock is held, which
     * keeps the report from racing with the next swap.
     */
    private PeriodicMetricDataBundle mBackBuffer;
    private final ReentrantLock mBackBufferLock;

    PeriodicMetricReporter(@NonNull final IPeriodicMetricRecorder metricRecorder,
                           @NonNull final ScheduledExecutorService reporter,
                           final int timerMetricCount) {

        mMetricRecorder = metricRecorder;
        mFrontBuffer = new PeriodicMetricDataBundle(timerMetricCount);
        mBackBuffer = new PeriodicMetricDataBundle(timerMetricCount);
        mBackgroundReporter = reporter;
        mRunning = new AtomicBoolean(false);
        mFrontBufferLock = new ReentrantLock(true);
        mReportMetricsLock = new ReentrantLock(true);
        mBackBufferLock = new ReentrantLock();
    }

    /**
     * Adds both locks' toString output (locked or unlocked, and the owning thread) and their
     * estimated counts of waiting threads to the message. It also adds whether the failure came
     * from an interrupt.
     */
    private void appendDiebusState(boolean isInterrupt, StringBuilder errorMessage) {

        errorMessage.append(" frontLock:").append(mFrontBufferLock.toString());
        errorMessage.append(" frontLock waiting threads:").append(mFrontBufferLock.getQueueLength());

        errorMessage.append(" backLock:").append(mBackBufferLock.toString());
        errorMessage.append(" backLock waiting threads:").append(mBackBufferLock.getQueueLength());

        errorMessage.append(" isInterrupt:").append(isInterrupt);
    }

    public static PeriodicMetricReporter create(@NonNull final IPeriodicMetricRecorder metricRecorder) {
        final ScheduledExecutorService background = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public final Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r, THREAD_NAME);
                // Java thread priority, just above Thread.MIN_PRIORITY
                thread.setPriority(2);
                return thread;
            }
        });

        return new PeriodicMetricReporter(metricRecorder, background, TIMER_METRIC_COUNT);
    }

    /**
     * Writes the assembled message as an error-level log entry.
     */
    private void logDiebusErrorMessage(final boolean isInterrupt, @NonNull final StringBuilder errorMessage) {

        Log.e(TAG, errorMessage.toString());
    }

    /**
     * Builds the failure message for a record call: the metric's source name followed by the lock
     * state.
     */
    private void noteMetricRecordError(@NonNull final MetricDef metric, final boolean isInterrupt) {

        StringBuilder errorMessage = new StringBuilder("Could not record metric, metric system unavailable");

        errorMessage.append(" metric:").append(metric.mSourceName);

        appendDiebusState(isInterrupt, errorMessage);

        logDiebusErrorMessage(isInterrupt, errorMessage);
    }

    /**
     * Builds the failure message for a periodic report run that could not start; it carries only
     * the lock state.
     */
    private void noteMetricReportError(@NonNull final boolean isInterrupt) {

        StringBuilder errorMessage = new StringBuilder("Could not record metric, metric system unavailable");
        appendDiebusState(isInterrupt, errorMessage);

        logDiebusErrorMessage(isInterrupt, errorMessage);
    }

    /**
     * Takes the front lock and then the back lock, always in that order, and swaps the two bundle
     * references. It releases the front lock right away, so record calls can resume while the
     * slower report runs under the back lock only. The flags record which locks are still held so
     * that each finally block unlocks a lock only if it is held. For example, if report throws,
     * isFrontLocked is already false and isBackLocked is true, so only the back lock is released.
     */
    private void reportMetrics() {

        boolean isFrontLocked = false;
        boolean isBackLocked = false;
        mFrontBufferLock.lock();


        try {
            // The flag is set as soon as lock() returns, so the outer finally releases the lock if
            // anything below throws before the early unlock.
            isFrontLocked = true;
            mBackBufferLock.lock();
            try {
                isBackLocked = true;
                PeriodicMetricDataBundle swap = mFrontBuffer;
                mFrontBuffer = mBackBuffer;
                mBackBuffer = swap;
                // After the swap, record calls only need the new front bundle, so the front lock
                // is released before reporting.
                mFrontBufferLock.unlock();
                isFrontLocked = false;

                // Reporting is skipped when nothing was recorded since the previous swap.
                if (mBackBuffer.hasMetrics()) {
                    Log.i(TAG, "Starting reporting metrics");
                    mBackBuffer.report(mMetricRecorder);
                    Log.i(TAG, "End reporting metrics");
                }
            } finally {
                if (isBackLocked) {
                    mBackBufferLock.unlock();
                }

            }
        } finally {
            if (isFrontLocked) {
                mFrontBufferLock.unlock();
            }


        }

    }

    @Override
    public void recordCounterMetric(@NonNull MetricDef metric) {
        // Counts a single occurrence.
        recordCounterMetric(metric, 1);
    }

    @Override
    public void recordCounterMetric(@NonNull MetricDef metric, int countDelta) {
        try {
            // If the wait times out, the metric is dropped and logged with isInterrupt false. If
            // the thread is interrupted while waiting, the catch below logs it with isInterrupt
            // true.
            if (mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                try {
                    mFrontBuffer.addCounter(metric, countDelta);
                } finally {
                    mFrontBufferLock.unlock();
                }
            } else {
                noteMetricRecordError(metric, false);
            }
        } catch (InterruptedException ex) {
            noteMetricRecordError(metric, true);
        }
    }

    @Override
    public void recordDurationMetric(@NonNull MetricDef metric,
                                     long durationInNanosecond) {
        try {
            if (mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS,
                    TimeUnit.MILLISECONDS)) {
                try {
                    mFrontBuffer.addTime(metric, durationInNanosecond);
                } finally {
                    mFrontBufferLock.unlock();
                }
            } else {
                noteMetricRecordError(metric, false);
            }
        } catch (InterruptedException ex) {
            noteMetricRecordError(metric, true);
        }
    }

    @Override
    public void recordTimerMetric(@NonNull MetricDef metric, long startTimerTime) {
        // Elapsed nanoseconds, assuming startTimerTime came from System.nanoTime(). For example, a
        // start of 1,000 and a current time of 5,000 give 4,000 ns.
        recordDurationMetric(metric, System.nanoTime() - startTimerTime);
    }

    @Override
    public void shutdown() {
        // Only the call that changes the flag from true to false continues. Calls made before
        // start() or repeated calls return here.
        if (!mRunning.getAndSet(false)) {
            return;
        }
        // Under the default policy of ScheduledThreadPoolExecutor, the shutdown() below cancels
        // the periodic task but still runs this flush, which has already been submitted.
        mBackgroundReporter.execute(new Runnable() {
            @Override
            public final void run() {

               mFrontBufferLock.lock();
               try {
                    mFrontBuffer.report(mMetricRecorder);
                } finally {
                  mFrontBufferLock.unlock();
                }

            }
        });

        mBackgroundReporter.shutdown();

        try {
            // Waits up to 2 s. If the executor has not finished, shutdownNow interrupts it and the
            // code waits up to 2 s more. The loss is logged whatever that second wait returns.
            boolean terminated = mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS, TimeUnit.MILLISECONDS);

            if (!terminated) {
                mBackgroundReporter.shutdownNow();

                mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS,
                        TimeUnit.MILLISECONDS);

                Log.e(TAG, "Was unable to shutdown, metrics have been lost");
            } else {
                Log.i(TAG, "Metrics shutdown successfully");
            }
        } catch (InterruptedException ex) {
            Log.e(TAG, "Interrupt while shutting down metrics");
        }
    }

    public void start() {

        Log.i(TAG, "Starting Plugin Periodic Metrics Service");
        // Only the first call, or the first after a shutdown, schedules the report task. Other
        // calls only log.
        if (!mRunning.getAndSet(true)) {

            Runnable reporter = new Runnable() {
                @Override
                public final void run() {
                    // The flag is read on every run, so a run that fires after shutdown() cleared
                    // it reports nothing.
                    boolean isRunning = mRunning.get();
                    try {

                        if (isRunning) {
                            if (mReportMetricsLock.tryLock(METRIC_REPORT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                                try {
                                    reportMetrics();
                                } finally {
                                    mReportMetricsLock.unlock();
                                }
                            } else {
                                noteMetricReportError(false);
                            }
                        }
                    } catch (InterruptedException ex) {
                        noteMetricReportError(true);
                    }

                }
            };

            // Because of the fixed delay, the first run comes after 120 s and each later run
            // starts 90 s after the previous one ends. A slow report therefore pushes later runs
            // back instead of overlapping them.
            mBackgroundReporter
                    .scheduleWithFixedDelay(reporter, INITIAL_DELAY_MS, REPORT_PERIOD_MS,
                    TimeUnit.MILLISECONDS);
        }
    }
}
