package com.amazon.tv.mediabrowse.controller;

import android.util.Log;

import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.util.BoundedPool;
import com.amazon.tv.util.Releasable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Object that stores information related to a set of refs that are waiting for metadata
 */
public class WaitingForRefSet implements Releasable {

    /** Pool of waiting for ref set objects to prevent allocating when waiting for metadata */
    private static final BoundedPool sWaitingForRefSetPool =
            new BoundedPool(10, 10) {

        @Override
        protected WaitingForRefSet create() {
            return new WaitingForRefSet();
        }
    };


    /**
     * A set, so duplicate refs given to init collapse into one. size() and isDone() count distinct
     * refs only.
     */
    private final Set<String> mRefsStillNeeded = new HashSet<String>();
    /**
     * Keeps the refs as requested, duplicates included. It is only filled when logging is enabled
     * and stays null until then.
     */
    private ArrayList<String> mOriginalRefsRequested;


    /** The batch start time this ref set is associated with. */
    private long mBatchRequestStartTimeNano;

    /** The priority this ref set is associated with. */
    private long mPriority;

    /** whether highest priority or not. */
    private boolean mIsHighPriority;

    /** Value indicating whether the completion of this batch should be logged to logcat. */
    private boolean mLogcatAllMBEnabled;


    /**
     * Constructor
     */
    private WaitingForRefSet() {

    }

    /**
     * Resets the waiting info with the new set to wait for.
     *
     * @param refs The list of refs we should expect callbacks for.
     * @param batchRequestStartTimeNano The start time of the request.
     * @param priority The priority associated with this batch of refs.
     * @param isHighPriority Whether or not this was a highest priority type request
     * @param isLoggingEnabled whether or not per ref logging is enabled for this batch of refs.
     */
    public void init(List<String> refs, long batchRequestStartTimeNano,
            long priority, boolean isHighPriority, boolean isLoggingEnabled) {
        // Store the requested refs for event logging
        if (isLoggingEnabled) {
            // Allocated once and then reused on every later init of this pooled instance.
            if (mOriginalRefsRequested == null) {
                mOriginalRefsRequested = new ArrayList<String>();
            }
            mOriginalRefsRequested.clear();
            mOriginalRefsRequested.addAll(refs);
        }

        // Cleared because instances come back from the pool holding an earlier batch.
        mRefsStillNeeded.clear();
        final int refsSize = refs.size();
        for (int ii = 0; ii < refsSize; ii++) {
            mRefsStillNeeded.add(refs.get(ii));
        }

        mBatchRequestStartTimeNano = batchRequestStartTimeNano;
        mPriority = priority;
        mIsHighPriority = isHighPriority;
    }


    /**
     * @return An iterable of the remaining refs that are still needed.
     */
    public Iterable<String> getRemainingIterable() {
        // Returns the live set, not a copy. Calling removeItem while iterating makes the HashSet
        // iterator throw ConcurrentModificationException.
        return mRefsStillNeeded;
    }


    /**
     * @return The amount of refs still waiting for callbacks.
     */
    public int size() {
        return mRefsStillNeeded.size();
    }


    /**
     * @return True if all of the callbacks for the refs in the set have been received.
     */
    public boolean isDone() {
        return mRefsStillNeeded.isEmpty();
    }


    /**
     * @return The priority associated with this object.
     */
    public long getPriority() {
        return mPriority;
    }


    /**
     * @return The batch request start time associated with this object.
     */
    public long getBatchRequestStartTimeNano() {
        return mBatchRequestStartTimeNano;
    }


    /**
     * Removes an item from the set
     *
     * @param ref The ref id to remove.
     * @return Whether or not an item was actually removed
     */
    public boolean removeItem(String ref) {
        // Completion is logged only by the removal that empties the set, so it is logged once per
        // init. Unknown or already removed refs return false and log nothing. A batch started with
        // no refs is done at once but never logs.
        final boolean removed = mRefsStillNeeded.remove(ref);
        if (removed && isDone()) {
            logBatchComplete();
        }

        return removed;
    }


    /**
     * Log that this batch is complete.
     */
    private void logBatchComplete() {
        // Null unless an init on this instance ran with logging enabled.
        if (mOriginalRefsRequested != null) {
            MediaBrowseLogger.markPerRefEvents(mOriginalRefsRequested,
                    MediaBrowseLogger.MetricType.ON_FINISH_BATCH);
        }
        if (mIsHighPriority) {
            MBSystem.getInstance().getMetrics()
                .recordTimerMetric(MBMetrics.HighPriorityEndToEndLatency,
                        mBatchRequestStartTimeNano);
            if (mLogcatAllMBEnabled) {
                // Converts nanoseconds to milliseconds, e.g. 2,500,000,000 ns / 1,000,000 = 2500
                // ms.
                long time = (System.nanoTime() - mBatchRequestStartTimeNano) / 1000000;
                Log.v("MediaBrowse", "High Priority Batch complete after " + time + " ms");
            }
        }
    }


    /**
     * Callers must init the returned object before use and call recycle when finished. release()
     * does nothing, so an object goes back to the pool only through recycle.
     */
    public static WaitingForRefSet acquire() {
        return (WaitingForRefSet) sWaitingForRefSetPool.acquire();
    }

    /**
     * @see com.amazon.tv.util.Releasable#release()
     */
    @Override
    public void release() {
    }

    /**
     * Resets the values in the object for reuse
     */
    public void recycle() {
        if (mOriginalRefsRequested != null) {
            mOriginalRefsRequested.clear();
        }
        mLogcatAllMBEnabled = false;
        mRefsStillNeeded.clear();
        mBatchRequestStartTimeNano = 0;
        mIsHighPriority = false;

        // Returned to the pool only after the reset above. The object must not be used after this.
        sWaitingForRefSetPool.release(this);
    }
}
