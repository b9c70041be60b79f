package com.amazon.tv.launcher.mediabrowse.controller;

import android.util.Log;

import com.amazon.tv.launcher.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.util.BoundedPool;
import com.amazon.tv.util.Releasable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A data-structure to hold the set of extra metadata for an item that has been requested.
 */
public class WaitingForRefSet implements Releasable {
    /**
     * Instances come from this pool through acquire() and go back through recycle(); the private
     * constructor runs only when the pool's create() makes a new one.
     */
    private static final BoundedPool<WaitingForRefSet> sWaitingForRefSetPool = new BoundedPool<WaitingForRefSet>(10, 10) {
        @Override
        protected WaitingForRefSet create() {
            return new WaitingForRefSet();
        }
    };

    private final ArrayList<String> mOriginalRefsRequested;

    /**
     * Set of refs left on the list.
     */
    private final Set<String> mRefsStillNeeded;

    /**
     * The start time of the request.
     */
    private long mBatchRequestStartTimeNano;

    /**
     * Whether or not this is high priority.
     */
    private boolean mIsHighPriority;

    /**
     * The priority when this is queued.
     */
    private long mPriority;

    /**
     * The per-ref list exists only if per-ref logging was on when this instance was built;
     * logBatchComplete and recycle test it for null rather than rereading the flag.
     */
    private WaitingForRefSet() {
        if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
            mOriginalRefsRequested = new ArrayList<String>();
        } else {
            mOriginalRefsRequested = null;
        }
        mRefsStillNeeded = new HashSet<String>();
    }

    /**
     * Sets the list of refs that are being requested.
     */
    public void init(List<String> refs, long batchRequestStartTimeNano, long priority, boolean isHighPriority) {
        if (mOriginalRefsRequested != null) {
            mOriginalRefsRequested.clear();
            mOriginalRefsRequested.addAll(refs);
        }

        // Cleared first because a pooled instance still holds the refs of its previous use.
        // Duplicate refs collapse into one entry, so ["a", "b", "a"] gives size() 2.
        mRefsStillNeeded.clear();

        // Add all of the elements again.
        final int arraySize = refs.size();
        for (int i = 0; i < arraySize; i++) {
            mRefsStillNeeded.add(refs.get(i));
        }

        mBatchRequestStartTimeNano = batchRequestStartTimeNano;
        mPriority = priority;
        mIsHighPriority = isHighPriority;
    }

    /**
     * Returns the iterable for refs that are still needed.
     */
    public Iterable<String> getRemainingIterable() {
        return mRefsStillNeeded;
    }

    /**
     * Returns the size of references that are still requested.
     */
    public int size() {
        return mRefsStillNeeded.size();
    }

    /**
     * Returns whether this batch has received a response for all items needed.
     */
    public boolean isDone() {
        return mRefsStillNeeded.isEmpty();
    }


    /**
     * Retrieve the priority of this request.
     */
    public long getPriority() {
        return mPriority;
    }

    /**
     * Retrieves the start time of this batch request.
     */
    public long getBatchRequestStartTimeNano() {
        return mBatchRequestStartTimeNano;
    }

    /**
     * Marks one of the refs as received. Returns whether it was still needed.
     */
    public boolean removeItem(String ref) {
        // Removing a ref that was never requested, or was already removed, returns false and
        // changes nothing.
        final boolean wasRemoved = mRefsStillNeeded.remove(ref);

        // Log when we've marked the very last item as done.
        if (wasRemoved && isDone()) {
            logBatchComplete();
        }

        return wasRemoved;
    }

    /**
     * Logs when the batch has been completed. This is helpful to be able to know exactly when all of
     * the items from this batch request have been fully retrieved.
     */
    private void logBatchComplete() {
        if (mOriginalRefsRequested != null) {
            MediaBrowseLogger.markPerRefEvents(mOriginalRefsRequested, MediaBrowseLogger.MetricType.ON_FINISH_BATCH);
        }

        if (mIsHighPriority) {
            // The start time must come from System.nanoTime(), because the elapsed time below is
            // measured against that clock.
            MetricsUtil.getMetrics().recordTimerMetric(MetricsUtil.MB.HighPriorityEndToEndLatency, mBatchRequestStartTimeNano);

            if (MediaBrowseLogger.sLogcatAllMb) {
                // Divides nanoseconds by 1,000,000 to get milliseconds, e.g. 250,000,000 ns logs
                // as 250 ms.
                Log.v("MediaBrowse", "High Priority Batch complete after " + ((System.nanoTime() - mBatchRequestStartTimeNano) / 1000000) + " ms");
            }
        }
    }

    /**
     * Acquires a WaitingForRefSet from the pool.
     */
    public static WaitingForRefSet acquire() {
        return sWaitingForRefSetPool.acquire();
    }

    /**
     * Resets state and hands this instance back to the pool. The caller must drop its reference,
     * since acquire() may give the same instance to someone else.
     */
    public void recycle() {
        if (mOriginalRefsRequested != null) {
            mOriginalRefsRequested.clear();
        }
        mRefsStillNeeded.clear();
        mBatchRequestStartTimeNano = 0;
        mIsHighPriority = false;

        sWaitingForRefSetPool.release(this);
    }

    /**
     * Nothing to free here; returning the instance to the pool is done by recycle().
     */
    @Override
    public void release() {
        // no-op
    }
}
