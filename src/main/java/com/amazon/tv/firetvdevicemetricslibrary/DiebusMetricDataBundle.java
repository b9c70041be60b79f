/*
 * Collects metrics between reports. Counters are summed per metric definition, and values are
 * appended in arrival order to a chain of fixed-capacity buffers: one permanent buffer plus extra
 * ones created on overflow. report() sends the counters and then the values to a recorder, flushes
 * it, and resets the bundle for the next cycle.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Accumulates counter and value metrics until they are reported to a recorder.
 */
public class DiebusMetricDataBundle {
    /**
     * Each total lives in a one-element array so it can be updated in place. Entries are never
     * removed, only zeroed by report().
     */
    private final Map<MetricDef, int[]> mCounts = new HashMap<MetricDef, int[]>();
    private final ValueBuffer mValueBuffer;
    private final ArrayList<ValueBuffer> mAdditionalValueBuffers;
    private final int mValueBufferSize;

    public DiebusMetricDataBundle(final int valueBufferCapacity) {
        this.mValueBuffer = new ValueBuffer(valueBufferCapacity);
        this.mAdditionalValueBuffers = new ArrayList<ValueBuffer>();
        this.mValueBufferSize = valueBufferCapacity;
    }

    /**
     * Returns a buffer with free space, allocating a new one when all existing buffers are full.
     */
    private ValueBuffer getValueBuffer() {
        if (!mValueBuffer.isFull()) {
            return mValueBuffer;
        }

        // Only the last extra buffer can have room, since each earlier one filled before the next
        // was added.
        if (mAdditionalValueBuffers.size() > 0) {
            final ValueBuffer tail = mAdditionalValueBuffers.get(mAdditionalValueBuffers.size() - 1);
            if (!tail.isFull()) {
                return tail;
            }
        }

        // With capacity 2, the third and fourth values go into the first extra buffer, and the
        // fifth creates a second one.
        final ValueBuffer newBuffer = new ValueBuffer(mValueBufferSize);
        mAdditionalValueBuffers.add(newBuffer);
        return newBuffer;
    }

    public void addCounter(final MetricDef key, final int value) {
        // Repeated keys add up, so adding 3 and then -3 leaves 0, which report() skips.
        if (mCounts.containsKey(key)) {
            final int[] ref = (int[]) mCounts.get(key);
            ref[0] += value;
        } else {
            final int[] ref = new int[]{value};
            mCounts.put(key, ref);
        }
    }

    public void addValue(final MetricDef key, final double value) {
        getValueBuffer().add(key, value);
    }

    public boolean hasMetrics() {
        // Counter entries survive report(), so this stays true once any counter has been added,
        // even with nothing pending.
        return !mCounts.isEmpty() || !mValueBuffer.isEmpty() || !mAdditionalValueBuffers.isEmpty();
    }

    /**
     * Sends all non-zero counters and buffered values to the recorder, then resets them.
     */
    public void report(final IDiebusMetricRecorder recorder) {
        int countersSent = 0;
        for (Map.Entry<MetricDef, int[]> entry : mCounts.entrySet()) {
            final int[] nrOfOccurrences = entry.getValue();

            // Zero totals are skipped so idle counters send nothing.
            if (nrOfOccurrences[0] != 0) {
                recorder.counterMetric(entry.getKey(), nrOfOccurrences[0]);
                nrOfOccurrences[0] = 0;
                countersSent++;
            }
        }

        final int primaryValuesSent = mValueBuffer.report(recorder);
        // clear() only resets the size; old slots are overwritten by later adds.
        mValueBuffer.clear();

        int valuesSent = primaryValuesSent;
        for (int i = 0; i < mAdditionalValueBuffers.size(); i++) {
            final ValueBuffer buffer = mAdditionalValueBuffers.get(i);
            valuesSent += buffer.report(recorder);
            buffer.clear();
        }

        // Extra buffers are dropped, so each cycle starts with only the primary buffer and
        // allocates more on demand.
        mAdditionalValueBuffers.clear();
        // Flush happens even when nothing was sent.
        recorder.flush();

        Log.d("DiebusMetricData", "Metrics reported counter:" + countersSent + " value:" + valuesSent);
    }

    /**
     * Fixed-capacity buffer of metric definitions and their values.
     */
    static class ValueBuffer {

        private final MetricDef[] mMetricDefinitions;
        private final double[] mValue;
        private int mSize;

        public ValueBuffer(final int capacity) {
            this.mMetricDefinitions = new MetricDef[capacity];
            this.mValue = new double[capacity];
            this.mSize = 0;
        }

        public void add(final MetricDef metricDef, final double value) {
            // getValueBuffer() hands out only buffers with room when capacity is positive, so
            // addValue does not reach this throw in that case.
            if (isFull()) {
                throw new IndexOutOfBoundsException();
            }

            mMetricDefinitions[mSize] = metricDef;
            mValue[mSize] = value;
            mSize++;
        }

        public void clear() {
            mSize = 0;
        }

        public boolean isEmpty() {
            return mSize == 0;
        }

        public boolean isFull() {
            return mSize >= mMetricDefinitions.length;
        }

        public int report(final IDiebusMetricRecorder recorder) {
            int valueCounter = 0;
            // Only the first mSize slots are current; slots beyond them hold data from before the
            // last clear().
            for (int j = 0; j < mSize; j++) {
                recorder.valueMetric(mMetricDefinitions[j], mValue[j]);
                valueCounter++;
            }

            Log.d("DiebusMetricData", "Metrics reported value: " + valueCounter);
            return valueCounter;
        }
    }
}
