/*
 * Accumulates counter and timer samples between flushes and hands them to an
 * IPeriodicMetricRecorder. Counters are summed per MetricDef, and timer samples fill fixed-size
 * buffers, with overflow buffers appended as needed so no sample is dropped. report emits nonzero
 * counts, then the timers in insertion order, and then resets everything for the next period.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Keep
public class PeriodicMetricDataBundle {
    private static final int COUNTS_LEN = 1;
    private static final int COUNTS_OFFSET_CNT = 0;
    private static final double NANOS_PER_MILLI = 1000000.0d;
    private static final String TAG = "PeriodicMetricDataBundle";
    /**
     * Each value is a one-element array, so a total is updated in place without re-boxing an
     * Integer.
     */
    private final Map<MetricDef, int[]> mCounts;
    private final TimerBuffer mTimerBuffer;
    private final ArrayList<TimerBuffer> mAdditionalTimeBuffers;
    private final int mTimeBufferSize;

    private static final class TimerBuffer {
        final MetricDef[] metrics;
        final double[] durations;
        int count;

        public TimerBuffer(int size) {
            this.metrics = new MetricDef[size];
            this.durations = new double[size];
            this.count = 0;
        }

        public final int report(@NonNull IPeriodicMetricRecorder metricRecorder) {
            int numReported = 0;
            for (int i = 0; i < this.count; i++) {
                metricRecorder.timerMetric(this.metrics[i], this.durations[i]);
                numReported++;
            }
            return numReported;
        }

        public final boolean isFull() {
            return this.count >= this.metrics.length;
        }
    }

    public PeriodicMetricDataBundle(int timerBufferSize) {
        this.mCounts = new HashMap<>();
        this.mTimerBuffer = new TimerBuffer(timerBufferSize);
        this.mAdditionalTimeBuffers = new ArrayList<>();
        this.mTimeBufferSize = timerBufferSize;
    }

    @NonNull
    private TimerBuffer getTimerBuffer() {
        // Fills the primary buffer first, then the newest overflow buffer, and adds a new one when
        // both are full; with size 2, the fifth sample lands in a second overflow buffer.
        if (!this.mTimerBuffer.isFull()) {
            return this.mTimerBuffer;
        }
        TimerBuffer buffer;
        int numAdditional = this.mAdditionalTimeBuffers.size();
        if (numAdditional > 0) {
            buffer = this.mAdditionalTimeBuffers.get(numAdditional - 1);
            if (!buffer.isFull()) {
                return buffer;
            }
        }
        buffer = new TimerBuffer(this.mTimeBufferSize);
        this.mAdditionalTimeBuffers.add(buffer);
        return buffer;
    }

    public void addCounter(@NonNull MetricDef id, int quantity) {
        if (this.mCounts.containsKey(id)) {
            // The sum is an int and wraps on overflow.
            this.mCounts.get(id)[0] = this.mCounts.get(id)[0] + quantity;
            return;
        }
        int[] valueHolder = new int[COUNTS_LEN];
        valueHolder[0] = quantity;
        this.mCounts.put(id, valueHolder);
    }

    public void addTime(@NonNull MetricDef id, long timeNanos) {
        TimerBuffer bucket = getTimerBuffer();
        // For example, 2,500,000 ns becomes 2.5 ms.
        double timeMillis = ((double) timeNanos) / NANOS_PER_MILLI;
        // Reached only with a buffer size of zero, since getTimerBuffer otherwise returns a buffer
        // with room.
        if (bucket.isFull()) {
            throw new IndexOutOfBoundsException();
        }
        bucket.metrics[bucket.count] = id;
        bucket.durations[bucket.count] = timeMillis;
        bucket.count++;
    }

    public boolean hasMetrics() {
        // Zeroed counters keep their keys after a report, so this stays true once any counter has
        // been added.
        return !this.mCounts.isEmpty() || this.mTimerBuffer.count != 0 || !this.mAdditionalTimeBuffers.isEmpty();
    }

    @SuppressLint({"LongLogTag"})
    public void report(@NonNull IPeriodicMetricRecorder metricRecorder) {
        for (Map.Entry<MetricDef, int[]> entry : this.mCounts.entrySet()) {
            int[] valueHolder = entry.getValue();
            // Zero totals are skipped, and each total is reset in place so the entry is reused
            // next period.
            if (valueHolder[0] != 0) {
                metricRecorder.counterMetric(entry.getKey(), valueHolder[0]);
                valueHolder[0] = 0;
            }
        }
        TimerBuffer bucket = this.mTimerBuffer;
        bucket.report(metricRecorder);
        bucket.count = 0;
        for (int i = 0; i < this.mAdditionalTimeBuffers.size(); i++) {
            bucket = this.mAdditionalTimeBuffers.get(i);
            bucket.report(metricRecorder);
            bucket.count = 0;
        }
        // Overflow buffers are discarded after flushing, while the primary buffer is kept and
        // reused.
        this.mAdditionalTimeBuffers.clear();
    }
}
