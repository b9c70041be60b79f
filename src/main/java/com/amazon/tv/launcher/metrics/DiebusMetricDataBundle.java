/*
 * Buffers counter and timer metrics until report() hands them to a recorder. Counters are summed
 * per metric definition in one-element int arrays, so they can be updated in place. Timers go into
 * fixed-size buffers, and extra buffers of the same size are appended as earlier ones fill.
 * report() sends the non-zero counters, then every buffered timer in insertion order, then zeroes
 * the counters and empties the buffers so the bundle can be reused. Nothing here locks, so callers
 * must serialize access.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.tv.metrics.MetricDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiebusMetricDataBundle {
    private final static String TAG = "DiebusMetricData";

    /**
     * Parallel arrays of definitions and times; mSize counts the filled slots and is also the next
     * write index.
     */
    private static class TimerBuffer {
        private final MetricDef[] mMetricDefinitions;
        private final double[] mTimeMs;
        private int mSize;

        public TimerBuffer(int size) {
            mMetricDefinitions = new MetricDef[size];
            mTimeMs = new double[size];
            mSize = 0;
        }

        public void add(MetricDef def, double timeMs) {
            // The bundle avoids this exception by always picking a buffer that still has room.
            if (isFull()) {
                throw new IndexOutOfBoundsException();
            }

            mMetricDefinitions[mSize] = def;
            mTimeMs[mSize] = timeMs;
            ++mSize;
        }

        public void clear() {
            // Only the size is reset; old slots are overwritten by later adds.
            mSize = 0;
        }

        public boolean isFull() {
            return mSize >= mMetricDefinitions.length;
        }

        public int report(IDiebusMetricRecorder handler) {
            int cnt = 0;
            for (int idx = 0; idx < mSize; ++idx) {
                handler.timerMetric(mMetricDefinitions[idx], mTimeMs[idx]);
                ++cnt;
            }

            return cnt;
        }
    }

    /**
     * Keyed by MetricDef, so its equals and hashCode decide which counts are merged.
     */
    private final Map<MetricDef, int[]> mCounts;
    private final TimerBuffer mTimerBuffer;
    private final ArrayList<TimerBuffer> mAdditionalTimeBuffers;
    private final int mTimeBufferSize;

    private static final int COUNTS_OFFSET_CNT = 0;
    private static final int COUNTS_LEN = 1;
    private static final double NANOS_PER_MILLI = 1e6;

    /**
     * timeBufferSize must be at least 1; with 0, every buffer is full and addTime throws.
     */
    public DiebusMetricDataBundle(int timeBufferSize) {
        mCounts = new HashMap<MetricDef, int[]>();
        mTimerBuffer = new TimerBuffer(timeBufferSize);

        mAdditionalTimeBuffers = new ArrayList<TimerBuffer>();
        mTimeBufferSize = timeBufferSize;
    }

    public void addTime(MetricDef def, long durationInNano) {
        TimerBuffer buf = getTimerBuffer();
        // Floating-point division keeps the fraction, so 1,500,000 ns becomes 1.5 ms.
        buf.add(def, durationInNano / NANOS_PER_MILLI);
    }

    public void addCounter(MetricDef def, int count) {
        // Do the in place update
        if (mCounts.containsKey(def)) {
            int[] currentCount = mCounts.get(def);
            currentCount[COUNTS_OFFSET_CNT] += count;
        }
        else {
            int[] newCount = new int[COUNTS_LEN];
            newCount[COUNTS_OFFSET_CNT] = count;
            mCounts.put(def, newCount);
        }
    }

    public void report(IDiebusMetricRecorder reportHandler) {
        int timerCount = 0;
        int counterCount = 0;
        // First iterate through the counters, skipping and resetting non-zero items
        for (Map.Entry<MetricDef, int[]> counterEntry : mCounts.entrySet()) {
            int[] countArr = counterEntry.getValue();

            // Counters that sum to zero are skipped; their zeroed entries stay in the map and are
            // reused by later adds.
            if (countArr[COUNTS_OFFSET_CNT] != 0) {
                reportHandler.counterMetric(counterEntry.getKey(), countArr[COUNTS_OFFSET_CNT]);
                countArr[COUNTS_OFFSET_CNT] = 0;
                ++counterCount;
            }
        }

        // Run through the timer metrics
        timerCount += mTimerBuffer.report(reportHandler);
        mTimerBuffer.clear();
        // Extra buffers are reported in creation order and then dropped, so only the first buffer
        // is kept between reports.
        for (int idx = 0; idx < mAdditionalTimeBuffers.size(); ++idx) {
            TimerBuffer buf = mAdditionalTimeBuffers.get(idx);
            timerCount += buf.report(reportHandler);
            buf.clear();
        }
        mAdditionalTimeBuffers.clear();

        Log.d(TAG, "Metrics reported counter:" + counterCount + " timer:" + timerCount);
    }

    private TimerBuffer getTimerBuffer() {
        TimerBuffer newBuffer;
        // With a size of 2 and five timers, the first buffer holds two, one extra buffer holds
        // two, and a second extra holds one. Only the newest extra is checked, because every older
        // one is full.
        if (!mTimerBuffer.isFull()) {
            newBuffer = mTimerBuffer;
        } else if (mAdditionalTimeBuffers.size() > 0 &&
                !(newBuffer = mAdditionalTimeBuffers.get(mAdditionalTimeBuffers.size() - 1)).isFull()) {
            // We received the value which is already assigned
        } else {
            // Add a new buffer to the list
            newBuffer = new TimerBuffer(mTimeBufferSize);
            mAdditionalTimeBuffers.add(newBuffer);
        }

        return newBuffer;
    }

}
