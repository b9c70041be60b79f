/*
 * Buffers counter and value metrics in memory and hands them in batches to the recorder that the
 * selector returns for the current channel. Callers write into the front buffer while holding its
 * lock. After start is called, a single background thread periodically swaps the front and back
 * buffers and reports the back buffer, while new records keep going into the fresh front buffer. A
 * sampling range looked up by Minerva name decides whether a call is kept and how many copies it
 * adds. shutdown acts only after start: it queues a last report of the front buffer, stops the
 * executor and then shuts down the recorder.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implementation of IMetricsReporter backed by diebus. This implemnation is completely
 * thread safe, but calling {@link DiebusMetricsReporter#shutdown()} will disable it. All
 * public methods can be called from any thread.
 */
public class DiebusMetricsReporter implements IMetricsReporter {
    /**
     * The first report runs 120 s after start. Later runs begin 90 s after the previous run
     * finishes, because start uses scheduleWithFixedDelay.
     */
    private final static long INITIAL_DELAY_MS = TimeUnit.SECONDS.toMillis(120L);
    private final static long REPORT_PERIOD_MS = TimeUnit.SECONDS.toMillis(90L);

    /**
     * Recording threads wait at most 200 ms for the front buffer lock. If the lock stays busy, the
     * metric is dropped and an entry is logged.
     */
    private final static long METRIC_RECORD_TIMEOUT_MS = TimeUnit.MILLISECONDS.toMillis(200L);
    /**
     * A periodic run waits up to half the report period for the report lock; if it cannot get it,
     * nothing is reported in that cycle.
     */
    private final static long METRIC_REPORT_TIMEOUT_MS = REPORT_PERIOD_MS / 2; // 45s

    /**
     * Used twice in shutdown, once after shutdown() and once after shutdownNow(), so the caller
     * blocks about 4 s at most in those waits.
     */
    private final static long SHUTDOWN_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(2L);
    private final static String LOG_TAG = "DiebusMetrics";

    /**
     * Read when reporting, not when recording, so changing the channel also redirects metrics that
     * are already buffered.
     */
    private MetricChannel mChannel = MetricChannel.ALL;
    private final ScheduledExecutorService mBackgroundReporter;

    private final MetricRecorderSelector mMetricRecorderSelector;

    /**
     * reportMetrics always takes the front lock before the back lock. The front lock is fair, so
     * waiting recorders and the swap acquire it in arrival order.
     */
    private final ReentrantLock mFrontBufferLock;
    private final ReentrantLock mReportMetricsLock;
    private final ReentrantLock mBackBufferLock;
    /**
     * Raw map from Minerva name to an Integer range. It stays null until setMetricSamplingRanges
     * is called, and while it is null every metric is recorded unsampled.
     */
    private HashMap mMetricSamplingRanges;

    /**
     * False until start. start and shutdown both use getAndSet, so each transition takes effect
     * only once.
     */
    public final AtomicBoolean mRunning;

    /**
     * Swapped with mBackBuffer on every report: the front buffer receives new records, and the
     * back buffer holds the batch being reported.
     */
    private DiebusMetricDataBundle mFrontBuffer;
    private DiebusMetricDataBundle mBackBuffer;

    /**
     * Takes the executor and the per-buffer capacity as parameters; create supplies the values
     * used in production.
     */
    DiebusMetricsReporter(MetricRecorderSelector metricRecorderSelector, ScheduledExecutorService backgroundReporter, int capacity) {
        this.mMetricRecorderSelector = metricRecorderSelector;
        this.mFrontBuffer = new DiebusMetricDataBundle(capacity);
        this.mBackBuffer = new DiebusMetricDataBundle(capacity);
        this.mBackgroundReporter = backgroundReporter;

        this.mRunning = new AtomicBoolean(false);

        this.mFrontBufferLock = new ReentrantLock(true);
        this.mReportMetricsLock = new ReentrantLock(true);
        this.mBackBufferLock = new ReentrantLock();
    }

    /**
     * Adds lock diagnostics. ReentrantLock.toString shows whether the lock is held and by which
     * thread, and getQueueLength estimates how many threads are waiting.
     */
    private void appendDiebusState(boolean isInterrupt, StringBuilder record) {
        record.append(" frontLock:");
        record.append(this.mFrontBufferLock.toString());
        record.append(" frontLock waiting threads:");
        record.append(this.mFrontBufferLock.getQueueLength());
        record.append(" backLock:");
        record.append(this.mBackBufferLock.toString());
        record.append(" backLock waiting threads:");
        record.append(this.mBackBufferLock.getQueueLength());
        record.append(" isInterrupt:");
        record.append(Boolean.valueOf(isInterrupt));
    }

    /**
     * Builds a reporter with its own single background thread at priority 2, below the normal 5,
     * and passes 512 as the capacity of each buffer. Metrics are not reported until start is
     * called.
     */
    public static DiebusMetricsReporter create(MetricRecorderSelector metricRecorderSelector) {

        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "DiebusMetricsReporter");
                thread.setPriority(2);
                return thread;
            }
        };
        ScheduledExecutorService backgroundReporter = Executors.newSingleThreadScheduledExecutor(threadFactory);
        return new DiebusMetricsReporter(metricRecorderSelector, backgroundReporter, 512);
    }

    /**
     * An interrupted wait is logged with Log.e. A lock timeout, the non-interrupt case, goes to
     * Log.wtf.
     */
    private void logDiebusErrorMessage(boolean isInterrupt, StringBuilder record) {
        if (isInterrupt) {
            Log.e(LOG_TAG, record.toString());
        } else {
            Log.wtf(LOG_TAG, record.toString());
        }
    }

    private void noteMetricRecordError(MetricDef metricDef, boolean isInterrupt) {
        StringBuilder record = new StringBuilder("Could not record metric, metric system unavailable");
        record.append(" metric:");
        record.append(metricDef.mSourceName);

        appendDiebusState(isInterrupt, record);
        logDiebusErrorMessage(isInterrupt, record);
    }

    private void noteMetricReportError(boolean isInterrupt) {
        StringBuilder stringBuilder = new StringBuilder("Could not record metric, metric system unavailable");

        appendDiebusState(isInterrupt, stringBuilder);
        logDiebusErrorMessage(isInterrupt, stringBuilder);
    }

    private void recordValueMetric(MetricDef metricDef, double value) {
        // A Minerva name missing from the map yields -1, which marks the def unsampled.
        // withSampling writes into the caller's MetricDef, so the range stays set on that object.
        int samplingRange = (mMetricSamplingRanges != null && mMetricSamplingRanges.containsKey(metricDef.mMinervaName)) ? ((Integer)mMetricSamplingRanges.get(metricDef.mMinervaName)) : -1;
        metricDef.withSampling(samplingRange);
        if (!metricDef.shouldRecordMetric()) {
            Log.i(LOG_TAG, "Value Metric " + metricDef.mMinervaName + " not recorded according to samplingRange requirement: " + metricDef.getSamplingRange());
            return;
        }

        Log.d(LOG_TAG, "Value Metric " + metricDef.mMinervaName + " recorded ");

        try {
            if (this.mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                try {
                    // A sampled metric that passed the 1-in-N draw is added N times to keep totals
                    // roughly right. For example, with range 4 about one call in four is kept, and
                    // each kept call adds the value four times.
                    if (metricDef.isSampled()) {
                        int i = 0;
                        while (i < metricDef.getSamplingRange()) {
                            this.mFrontBuffer.addValue(metricDef, value);
                            i++;
                        }
                    } else {
                        this.mFrontBuffer.addValue(metricDef, value);
                    }
                } finally {
                    this.mFrontBufferLock.unlock();
                }
            } else {
                noteMetricRecordError(metricDef, false);
            }
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets the caller still see the interrupt after the
            // metric is dropped.
            noteMetricRecordError(metricDef, true);
            Thread.currentThread().interrupt();
        }

    }

    /**
     * Holds both buffer locks only for the swap, then reports the old front buffer holding only
     * the back lock. Recorders therefore block for no more than the swap, not the whole report.
     */
    private void reportMetrics() {
        this.mFrontBufferLock.lock();
        boolean frontLocked = true;
        try {
            this.mBackBufferLock.lock();
            try {
                DiebusMetricDataBundle tmp = this.mFrontBuffer;
                this.mFrontBuffer = this.mBackBuffer;
                this.mBackBuffer = tmp;

                // Releasing here lets recording continue into the new front buffer during
                // reporting. frontLocked stops the finally block from unlocking a second time,
                // which would throw IllegalMonitorStateException.
                this.mFrontBufferLock.unlock();
                frontLocked = false;

                // An empty batch skips the recorder lookup and the start and end log lines.
                if (this.mBackBuffer.hasMetrics()) {
                    Log.i(LOG_TAG, "Starting reporting metrics");
                    IDiebusMetricRecorder metricRecorder= this.mMetricRecorderSelector.getMetricRecorder(this.mChannel);
                    if (metricRecorder != null) {
                        this.mBackBuffer.report(metricRecorder);
                    } else {
                        Log.wtf(LOG_TAG, "There is no metric recorder for channel " + this.mChannel);
                    }
                    Log.i(LOG_TAG, "End reporting metrics");
                }
            } finally {
                this.mBackBufferLock.unlock();
            }
        } finally {
            // The front buffer lock is released early, right after the swap
            if (frontLocked) {
                this.mFrontBufferLock.unlock();
            }
        }
    }

    @Override
    public void shutdown() {
        // Acts only if start ran and shutdown has not already run. Repeated calls, or a call made
        // before start, do nothing.
        if (this.mRunning.getAndSet(false)) {
            // Queued on the reporter thread, so it runs after any report already in progress. It
            // reports the front buffer directly under the front lock, without a swap.
            this.mBackgroundReporter.execute(new Runnable() {
                @Override
                public void run() {
                    DiebusMetricsReporter.this.mFrontBufferLock.lock();
                    try {
                        IDiebusMetricRecorder metricRecorder = DiebusMetricsReporter.this.mMetricRecorderSelector.getMetricRecorder(DiebusMetricsReporter.this.mChannel);
                        if (metricRecorder != null) {
                            DiebusMetricsReporter.this.mFrontBuffer.report(metricRecorder);
                        } else {
                            Log.wtf(DiebusMetricsReporter.LOG_TAG, "There is no metric recorder for channel " + DiebusMetricsReporter.this.mChannel);
                        }
                    } finally {
                        DiebusMetricsReporter.this.mFrontBufferLock.unlock();
                    }
                }
            });
            // Stops the executor from accepting tasks while letting the queued final report run.
            this.mBackgroundReporter.shutdown();
            try {
                if (!this.mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    // shutdownNow interrupts the worker if the final report is still running after
                    // the first 2 s.
                    this.mBackgroundReporter.shutdownNow();
                    if (!this.mBackgroundReporter.awaitTermination(SHUTDOWN_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                        Log.e(LOG_TAG, "Was unable to shutdown, metrics have been lost");
                        return;
                    }
                }
                Log.i(LOG_TAG, "Metrics shutdown successfully");
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "Interrupt while shutting down metrics");
                Thread.currentThread().interrupt();
            } finally {
                // Runs on every path, including the early return and the interrupt, so the
                // recorder's shutdown is reached whenever a recorder exists for the channel.
                IDiebusMetricRecorder metricRecorder = this.mMetricRecorderSelector.getMetricRecorder(this.mChannel);
                if (metricRecorder != null) {
                    metricRecorder.shutdown();
                }
            }
        }
    }

    public void start() {
        Log.i(LOG_TAG, "Starting Diebus");
        if (!this.mRunning.getAndSet(true)) {
            Runnable report = new Runnable() {
                @Override
                public void run() {
                    // Checked on each run so that periodic runs still queued after shutdown do
                    // nothing.
                    if (DiebusMetricsReporter.this.mRunning.get()) {
                        try {
                            if (DiebusMetricsReporter.this.mReportMetricsLock.tryLock(DiebusMetricsReporter.METRIC_REPORT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                                try {
                                    DiebusMetricsReporter.this.reportMetrics();
                                } finally {
                                    DiebusMetricsReporter.this.mReportMetricsLock.unlock();
                                }
                            } else {
                                DiebusMetricsReporter.this.noteMetricReportError(false);
                            }
                        } catch (InterruptedException e) {
                            DiebusMetricsReporter.this.noteMetricReportError(true);
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            };
            // Only the first start schedules the task, because getAndSet returns true on every
            // later call.
            this.mBackgroundReporter.scheduleWithFixedDelay(report, INITIAL_DELAY_MS, REPORT_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void recordCounterMetric(MetricDef metricDef) {
        recordCounterMetric(metricDef, 1);
    }

    @Override
    public void recordDiscreteValueMetric(MetricDef metricDef, MetricDef.Unit unit, double value) {
        // The passed unit must be non-null and identical to the def's unit, so a def without a
        // unit always throws here.
        if (unit == null || metricDef.getUnit() != unit) {
            throw new IllegalArgumentException("Unit must be defined and match def");
        }

        double nanoSecondDiff = 1000000.0d;

        // Nanosecond values are divided by 1,000,000 into milliseconds, so 3,000,000 becomes 3.0.
        // Other units pass through unchanged.
        recordValueMetric(metricDef, (unit == MetricDef.Unit.NANO_SECOND ? (value / nanoSecondDiff) : value));
    }

    @Override
    public void recordDurationMetric(MetricDef metricDef, long duration) {
        // Accepts defs with no unit or NANO_SECOND; any other unit throws.
        if (metricDef.getUnit() != null && metricDef.getUnit() != MetricDef.Unit.NANO_SECOND) {
            throw new IllegalArgumentException("Expected unit of time");
        }

        double nanoSecondDiff = 1000000.0d;

        // Long division by a double gives fractional milliseconds, so 2,500,000 ns becomes 2.5.
        recordValueMetric(metricDef,(duration / nanoSecondDiff));
    }

    @Override
    public void recordTimerMetric(MetricDef metricDef, long startNs) {
        // startNs must come from System.nanoTime, since only differences of that clock are
        // meaningful.
        recordDurationMetric(metricDef, System.nanoTime() - startNs);
    }

    @Override
    public void recordCounterMetric(MetricDef metricDef, int increment) {
        // Same sampling lookup and copy count as for value metrics. For example, range 10 keeps
        // about one call in ten and adds the increment ten times.
        int samplingRange = (mMetricSamplingRanges != null && mMetricSamplingRanges.containsKey(metricDef.mMinervaName)) ? ((Integer)mMetricSamplingRanges.get(metricDef.mMinervaName)) : -1;
        metricDef.withSampling(samplingRange);
        if (!metricDef.shouldRecordMetric()) {
            Log.i(LOG_TAG, "Counter Metric " + metricDef.mMinervaName + " not recorded according to samplingRange requirement: " + metricDef.getSamplingRange());
            return;
        }

        Log.d(LOG_TAG, "Counter Metric " + metricDef.mMinervaName + " recorded ");

        try {
            if (this.mFrontBufferLock.tryLock(METRIC_RECORD_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                try {
                    if (metricDef.isSampled()) {
                        int i = 0;
                        while (i < metricDef.getSamplingRange()) {
                            this.mFrontBuffer.addCounter(metricDef, increment);
                            i++;
                        }
                    } else {
                        this.mFrontBuffer.addCounter(metricDef, increment);
                    }
                } finally {
                    this.mFrontBufferLock.unlock();
                }
            } else {
                noteMetricRecordError(metricDef, false);
            }
        } catch (InterruptedException e) {
            noteMetricRecordError(metricDef, true);
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void setMetricChannel(MetricChannel metricChannel) {
        // Takes effect at the next report, including for metrics already buffered.
        this.mChannel = metricChannel;
    }

    @Override
    public void setMetricSamplingRanges(HashMap metricSampleRange) {
        // Stores the caller's map itself. Its values must be Integer, because the record methods
        // cast each looked-up value.
        this.mMetricSamplingRanges = metricSampleRange;

        // Only logs each name and range; nothing is validated.
        Iterator it = metricSampleRange.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            Log.d(LOG_TAG, "Metric Sample range for " + pair.getKey() + " is: " + pair.getValue());
        }
    }
}
