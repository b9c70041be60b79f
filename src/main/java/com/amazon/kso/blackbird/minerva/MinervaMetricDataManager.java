/*
 * Accumulates counter values per metric definition in fixed-capacity buffers and later hands them
 * all to a recorder. Counts go into a primary buffer. Once that buffer holds its limit of distinct
 * definitions, further counts spill into extra buffers created on demand. report drains the
 * primary and extra counter buffers, then the timer buffers, clearing each one as it goes. Nothing
 * in this class locks around the extra-buffer lists, so callers must serialize addCounter and
 * report.
 */
package com.amazon.kso.blackbird.minerva;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MinervaMetricDataManager {
    private final CounterBuffer mCounterBuffer;
    private final TimerBuffer mTimerBuffer;
    private final ArrayList mAdditionalCounterBuffers;
    private final ArrayList mAdditionalTimeBuffers;
    private final int mCounterBufferSize;
    private final int mTimeBufferSize;
    
    /**
     * The two sizes are limits on entries per buffer. For counters, that means the number of
     * distinct definitions, not total counts.
     */
    public MinervaMetricDataManager(final int mCounterBufferSize, final int mTimeBufferSize) {
        this.mCounterBuffer = new CounterBuffer(mCounterBufferSize);
        this.mTimerBuffer = new TimerBuffer(mTimeBufferSize);
        this.mAdditionalCounterBuffers = new ArrayList();
        this.mAdditionalTimeBuffers = new ArrayList();
        this.mCounterBufferSize = mCounterBufferSize;
        this.mTimeBufferSize = mTimeBufferSize;
    }
    
    /**
     * Picks the primary buffer if it has room, otherwise the last extra buffer if it has room.
     * Failing both, it appends a fresh extra buffer. The result is therefore never full, so
     * CounterBuffer.add will not throw.
     */
    private CounterBuffer getCounterBuffer() {
        if (!this.mCounterBuffer.isFull()) {
            return this.mCounterBuffer;
        }
        // Only the tail needs checking: a new extra buffer is appended only when the tail is full,
        // so every earlier one is full too.
        if (mAdditionalCounterBuffers.size() > 0) {
            final CounterBuffer tail = (CounterBuffer) mAdditionalCounterBuffers.get(mAdditionalCounterBuffers.size() - 1);
            if (!tail.isFull()) {
                return tail;
            }
        }
        CounterBuffer add = new CounterBuffer(mCounterBufferSize);
        mAdditionalCounterBuffers.add(add);
        return add;
    }
    
    /**
     * Fullness counts distinct keys, so a definition already in a full buffer is not merged there.
     * With size 2, counting A, then B, then A again puts the second A into a new extra buffer, and
     * A is reported twice with partial totals.
     */
    public void addCounter(final MinervaMetricDef minervaMetricDef, final int n) {
        getCounterBuffer().add(minervaMetricDef, n);
    }
    
    /**
     * After this call only the primary buffers remain, empty, and the extra lists are dropped. The
     * next cycle starts from a single buffer of each kind.
     */
    public void report(final IMinervaMetricRecorder minervaMetricRecorder) {
        this.mCounterBuffer.report(minervaMetricRecorder);
        this.mCounterBuffer.clear();

        CounterBuffer add;
        for (int length = mAdditionalCounterBuffers.size(), i = 0; i < length; i++) {
            add = (CounterBuffer) mAdditionalCounterBuffers.get(i);
            add.report(minervaMetricRecorder);
            add.clear();
        }
        mAdditionalCounterBuffers.clear();

        this.mTimerBuffer.report(minervaMetricRecorder);
        this.mTimerBuffer.clear();
        TimerBuffer timerBuffer;
        for (int length = mAdditionalTimeBuffers.size(), i = 0; i < length; i++) {
            timerBuffer = (TimerBuffer) mAdditionalTimeBuffers.get(i);
            timerBuffer.report(minervaMetricRecorder);
            timerBuffer.clear();
        }
        mAdditionalTimeBuffers.clear();
    }
    
    /**
     * Maps each definition to its running sum. isFull compares the number of distinct definitions
     * with maxSize.
     */
    private static class CounterBuffer
    {
        private ConcurrentHashMap metricMap;
        protected int maxSize;
        
        public CounterBuffer(final int maxSize) {
            this.metricMap = new ConcurrentHashMap();
            this.maxSize = maxSize;
        }
        
        public synchronized void add(final MinervaMetricDef minervaMetricDef, final Integer n) {
            if (this.isFull()) {
                throw new IndexOutOfBoundsException();
            }
            // putIfAbsent inserts the first value. If a value was already there, the sum is
            // written back. The method is synchronized, so two adds cannot lose each other's
            // increment.
            final Integer value = (Integer) this.metricMap.putIfAbsent(minervaMetricDef, n);
            if (value != null) {
                this.metricMap.put(minervaMetricDef, value + n);
            }
        }

        public void clear() {
            this.metricMap.clear();
        }

        public boolean isFull() {
            return this.metricMap.size() >= this.maxSize;
        }

        /**
         * Sends one counterMetric call per definition with its summed value, and returns the total
         * of all values sent.
         */
        public int report(final IMinervaMetricRecorder minervaMetricRecorder) {
            int n = 0;
            for (final Map.Entry entry : (Set<Map.Entry>) this.metricMap.entrySet()) {
                minervaMetricRecorder.counterMetric((MinervaMetricDef) entry.getKey(), (Integer) entry.getValue());
                n += (Integer) entry.getValue();
            }
            return n;
        }
    }
    
    /**
     * Keeps definitions and values in two parallel lists, and only the first mSize pairs count as
     * live.
     */
    private static class TimerBuffer
    {
        private final MinervaMetricDef[] mMetricDefinitions;
        int mSize;
        protected final ArrayList buffer;
        
        TimerBuffer(final int i) {
            this.mMetricDefinitions = new MinervaMetricDef[i];
            this.buffer = new ArrayList(i);
            this.mSize = 0;
        }
        
        /**
         * Only resets the count. The stored slots stay allocated and are overwritten by later
         * entries.
         */
        public void clear() {
            this.mSize = 0;
        }
        
        /**
         * Reports the definition and value at each index below mSize, and returns how many were
         * reported.
         */
        public int report(final IMinervaMetricRecorder minervaMetricRecorder) {
            int n = 0;
            for (int i = 0; i < this.mSize; ++i, ++n) {
                minervaMetricRecorder.timerMetric(this.mMetricDefinitions[i], (Double) this.buffer.get(i));
            }
            return n;
        }
    }
}
