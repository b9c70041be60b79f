/*
 * Records counter metrics from any thread into a front buffer and, on a single background thread,
 * periodically reports them to a recorder. Recording takes the front lock with a bounded wait and
 * drops the metric if the wait times out. Each report swaps the front and back buffers, then
 * drains the old front buffer through the recorder while new counts flow into the other one.
 * Configuration flags from Utils decide per metric name whether it is recorded at all. Reporting
 * begins only after start, first after 120 seconds and then 90 seconds after each run finishes.
 */
package com.amazon.kso.blackbird.minerva;

import android.content.Context;
import android.util.Log;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.utils.Utils;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class MinervaMetricReporter implements IMinervaMetricsReporter
{
    private static final Logger logger = new Logger("MinervaMetricReporter");
    private static final long INITIAL_DELAY_MS;
    private static final long REPORT_PERIOD_MS;
    private static final long SHUTDOWN_TIMEOUT_MS;
    /**
     * Upper bound on how long a recording thread waits for the front lock before the metric is
     * dropped.
     */
    private static final long METRIC_RECORD_TIMEOUT_MS;
    private final IMinervaMetricRecorder mMetricRecorder;
    private MinervaMetricDataManager mFrontBuffer;
    private MinervaMetricDataManager mBackBuffer;
    private final ScheduledExecutorService mBackgroundReporter;
    /**
     * Set by start so the reporting task is scheduled only once. The task also checks it before
     * each run.
     */
    final AtomicBoolean mRunning;
    private final ReentrantLock mFrontBufferLock;
    private final ReentrantLock mBackBufferLock;
    
    /**
     * Package-private so the recorder, the executor and the buffer sizes can be supplied directly.
     * create is the production path.
     */
    MinervaMetricReporter(final IMinervaMetricRecorder mMetricRecorder, final ScheduledExecutorService mBackgroundReporter, final int counterBufferSize, final int timeBufferSize) {
        this.mMetricRecorder = mMetricRecorder;
        this.mFrontBuffer = new MinervaMetricDataManager(counterBufferSize, timeBufferSize);
        this.mBackBuffer = new MinervaMetricDataManager(counterBufferSize, timeBufferSize);
        this.mBackgroundReporter = mBackgroundReporter;
        this.mRunning = new AtomicBoolean(false);
        this.mFrontBufferLock = new ReentrantLock();
        this.mBackBufferLock = new ReentrantLock();
    }
    
    /**
     * Each buffer holds up to 2048 distinct counter definitions and 512 timer entries before
     * spilling into extra buffers.
     */
    public static MinervaMetricReporter create(final Context context) {
        return new MinervaMetricReporter(new MinervaMetricsService(context), Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public final Thread newThread(final Runnable target) {
                final Thread thread = new Thread(target, "MinervaMetricReporter");
                // Priority 2 sits below the normal thread priority of 5, so reporting yields to
                // other work.
                thread.setPriority(2);
                return thread;
            }
        }), 2048, 512);
    }
    
    /**
     * ReentrantLock.toString reports whether each lock is held and by which thread. That shows
     * which buffer was contended when a metric was dropped.
     */
    private void noteMetricRecordError(final MinervaMetricDef minervaMetricDef, final boolean isInterrupt) {
        final String metricName = minervaMetricDef.getMetricName();
        final String frontLockState = this.mFrontBufferLock.toString();
        final String backLockState = this.mBackBufferLock.toString();
        final StringBuilder logMessage = new StringBuilder("noteMetricRecordError ");
        final StringBuilder errorMessage = new StringBuilder("Could not record metric, metric system unavailable metric:");
        errorMessage.append(metricName).append(" frontLock:").append(frontLockState).append(" backLock:").append(backLockState).append(" isInterrupt:").append(isInterrupt);
        Log.e("MinervaMetricReporter", logMessage.append(errorMessage.toString()).toString());
    }
    
    // Swaps front and back buffers, then reports the back buffer while new metrics go to the front one.
    private void reportMetrics() {
        // Locks are always taken front then back. The front lock is released right after the swap,
        // so recorders only wait during the swap, while the back lock stays held for the whole
        // drain.
        this.mFrontBufferLock.lock();
        boolean frontLocked = true;
        try {
            this.mBackBufferLock.lock();
            try {
                final MinervaMetricDataManager swap = this.mFrontBuffer;
                this.mFrontBuffer = this.mBackBuffer;
                this.mBackBuffer = swap;
                this.mFrontBufferLock.unlock();
                frontLocked = false;
                this.mBackBuffer.report(this.mMetricRecorder);
            }
            finally {
                this.mBackBufferLock.unlock();
            }
        }
        finally {
            // Covers a failure before the swap finished, so the front lock is never left held.
            if (frontLocked) {
                this.mFrontBufferLock.unlock();
            }
        }
    }
    
    /**
     * Returns false when Minerva reporting is disabled and true when it is enabled for all
     * metrics. Otherwise the allow list decides: in allow-list mode a listed name returns true,
     * and in deny-list mode a listed name returns false and an unlisted one returns true.
     */
    private boolean shouldReportMetricThroughMinerva(final String metricName) {
        if (Utils.isReportingThroughMinervaEnabled()) {
            if (Utils.isReportingThroughMinervaEnabledForAllMetrics()) {
                MinervaMetricReporter.logger.debug("shouldReportMetricThroughMinerva", "reporting through minerva for: " + metricName);
                return true;
            }
            if (!Utils.toggleMinervaMetricAllowListToDenyList()) {
                MinervaMetricReporter.logger.debug("shouldReportMetricThroughMinerva", "reporting through minerva for: " + metricName);
                return Utils.isMetricOnMinervaAllowList(metricName);
            }
            MinervaMetricReporter.logger.debug("shouldReportMetricThroughMinerva", "NOT reporting through minerva for: " + metricName);
            if (!Utils.isMetricOnMinervaAllowList(metricName)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void recordCounterMetric(final MinervaMetricDef minervaMetricDef) {
        this.recordCounterMetric(minervaMetricDef, 1);
    }
    
    /**
     * A null definition, or a name filtered out by shouldReportMetricThroughMinerva, is ignored
     * without any log.
     */
    public void recordCounterMetric(final MinervaMetricDef minervaMetricDef, final int countDelta) {
        if (minervaMetricDef == null) {
            return;
        }
        if (!this.shouldReportMetricThroughMinerva(minervaMetricDef.getMetricName())) {
            return;
        }
        for (final MinervaMetricDef metricDef : Arrays.asList(minervaMetricDef)) {
            try {
                // If the lock cannot be had within 500 ms, for example during a long swap, the
                // count is dropped and logged rather than blocking the caller.
                if (!this.mFrontBufferLock.tryLock(MinervaMetricReporter.METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    this.noteMetricRecordError(metricDef, false);
                    continue;
                }
                try {
                    this.mFrontBuffer.addCounter(metricDef, countDelta);
                }
                finally {
                    this.mFrontBufferLock.unlock();
                }
            }
            catch (InterruptedException ex) {
                // Restores the interrupt flag so the caller still sees the interruption, and drops
                // the metric.
                Thread.currentThread().interrupt();
                this.noteMetricRecordError(metricDef, true);
            }
        }
    }
    
    @Override
    public void start() {
        Log.i("MinervaMetricReporter", "Starting MinervaMetricReporter");
        // getAndSet makes repeated calls schedule the task only once.
        if (!this.mRunning.getAndSet(true)) {
            // With a fixed delay, each 90-second wait starts after the previous report finishes,
            // so a slow recorder postpones the next run instead of overlapping it.
            this.mBackgroundReporter.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    if (MinervaMetricReporter.this.mRunning.get()) {
                        MinervaMetricReporter.this.reportMetrics();
                    }
                }
            }, MinervaMetricReporter.INITIAL_DELAY_MS, MinervaMetricReporter.REPORT_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }
    
    static {
        INITIAL_DELAY_MS = TimeUnit.SECONDS.toMillis(120L);
        REPORT_PERIOD_MS = TimeUnit.SECONDS.toMillis(90L);
        SHUTDOWN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2L);
        METRIC_RECORD_TIMEOUT_MS = TimeUnit.MILLISECONDS.toMillis(500L);
    }
}
