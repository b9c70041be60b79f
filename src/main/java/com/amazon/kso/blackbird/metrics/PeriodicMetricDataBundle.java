/*
 * Accumulates one reporting period of metrics: counter values are summed per MetricDef, and
 * timings are stored in fixed-size chunks of parallel arrays, with more chunks added once the
 * first fills. report passes every nonzero counter and every stored timing to an
 * IPeriodicMetricRecorder, then zeroes the counters and empties the timing chunks. The class has
 * no locking of its own; PeriodicMetricReporter guards each instance with its locks.
 */
package com.amazon.kso.blackbird.metrics;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Keep
public class PeriodicMetricDataBundle {

    private static final int COUNTS_LEN = 1;
    private static final int COUNTS_OFFSET_CNT = 0;
    private static final double NANOS_PER_MILLI = 1e6;
    private static final String TAG = "PeriodicMetricDataBundle";

    private final int mTimeBufferSize;
    /**
     * Each value is a one-element array, so addCounter can add in place without putting a new
     * boxed Integer.
     */
    private final Map<MetricDef, int[]> mCounts;
    private final TimerBuffer mTimerBuffer;
    /**
     * Non-empty only after mTimerBuffer has filled; report drops these chunks, so a quiet period
     * starts again with one chunk.
     */
    private final ArrayList<TimerBuffer> mAdditionalTimeBuffers;

    public PeriodicMetricDataBundle(int bufferSize) {
        mCounts = new HashMap<>();
        mTimerBuffer = new TimerBuffer(bufferSize);
        mAdditionalTimeBuffers = new ArrayList<>();
        mTimeBufferSize = bufferSize;
    }

    private TimerBuffer getTimerBuffer() {
        TimerBuffer buffer;

        // Use the first buffer if it's available
        if (!mTimerBuffer.isFull()) {
            return mTimerBuffer;
        }

        // If there are other buffers use the last if it's available
        final int len = mAdditionalTimeBuffers.size();
        if (len > 0) {
            buffer = mAdditionalTimeBuffers.get(len - 1);
            if (!buffer.isFull()) {
                return buffer;
            }
        }

        // Create a new buffer to use, make more space
        buffer = new TimerBuffer(mTimeBufferSize);
        mAdditionalTimeBuffers.add(buffer);
        return buffer;
    }

    public void addCounter(MetricDef name, int value) {
        if (mCounts.containsKey(name)) {
            final int[] counts = mCounts.get(name);
            counts[COUNTS_OFFSET_CNT] += value;
        } else {
            final int[] values = new int[COUNTS_LEN];
            values[COUNTS_OFFSET_CNT] = value;
            mCounts.put(name, values);
        }
    }

    public void addTime(MetricDef name, long durationNanoseconds) {
        // Nanoseconds become fractional milliseconds, so 2,500,000 ns is stored as 2.5 ms.
        getTimerBuffer().add(name, durationNanoseconds / NANOS_PER_MILLI);
    }

    public boolean hasMetrics() {
        // Counter keys stay in the map after report zeroes them, so once any counter has been
        // recorded this stays true and the reporter calls report every period.
        return !mCounts.isEmpty() || !mTimerBuffer.isEmpty() || !mAdditionalTimeBuffers.isEmpty();
    }

    public void report(IPeriodicMetricRecorder recorder) {
        for (Map.Entry<MetricDef, int[]> entry : mCounts.entrySet()) {
            final int[] counts = entry.getValue();

            final int value = counts[COUNTS_OFFSET_CNT];
            // Zero counts, including counters already reported and reset, are skipped, so no empty
            // counter events are sent.
            if (value != 0) {
                recorder.counterMetric(entry.getKey(), counts[COUNTS_OFFSET_CNT]);
                counts[COUNTS_OFFSET_CNT] = 0;
            }
        }

        mTimerBuffer.report(recorder);
        mTimerBuffer.clear();

        for (int i = 0; i < mAdditionalTimeBuffers.size(); ++i) {
            TimerBuffer buffer = mAdditionalTimeBuffers.get(i);
            buffer.report(recorder);
            buffer.clear();
        }

        mAdditionalTimeBuffers.clear();
    }

    /**
     * Append-only storage of timings as a MetricDef array and a millisecond array that share one
     * index; clear resets only the size, and old entries are overwritten later.
     */
    private static class TimerBuffer {
        private int mSize;
        private final MetricDef[] mMetricDefinitions;
        private final double[] mTimeMs;

        public TimerBuffer(final int bufferSize) {
            mMetricDefinitions = new MetricDef[bufferSize];
            mTimeMs = new double[bufferSize];
            mSize = 0;
        }
        public void add(final MetricDef name, final double milliseconds) {
            if (isFull()) {
                // getTimerBuffer only hands out chunks that are not full, so adds made through the
                // bundle never reach this.
                throw new IndexOutOfBoundsException();
            }

            mMetricDefinitions[mSize] = name;
            mTimeMs[mSize] = milliseconds;
            ++mSize;
        }
        public void clear() { mSize = 0; }
        public boolean isEmpty() { return mSize == 0; }
        public boolean isFull() { return mSize >= mMetricDefinitions.length; }
        public int report(IPeriodicMetricRecorder recorder) {
            // Counts the entries passed to the recorder, which equals mSize when the loop
            // finishes.
            int remaining = 0;

            for (int i = 0; i < mSize; ++i) {
                final MetricDef name = mMetricDefinitions[i];
                final double milliseconds = mTimeMs[i];
                recorder.timerMetric(name, milliseconds);
                ++remaining;
            }

            return remaining;
        }
    }

}
