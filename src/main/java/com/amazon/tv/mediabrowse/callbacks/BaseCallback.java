package com.amazon.tv.mediabrowse.callbacks;

import android.util.Log;

import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.WaitingForRefSet;
import com.amazon.tv.mediabrowse.metrics.Trapz;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * BaseCallback contains basic logic needed by both basic and bulk callbacks.
 */
public abstract class BaseCallback<T extends CacheableObject> {

    protected final ServiceController mController;

    private static final String TAG = "BaseCallback";

    private static final boolean DEBUG = false;

    /**
     * Used only once mFirstRequestSet is taken. It is created lazily and set back to null when
     * emptied, so hasPendingRefs can test it for null.
     */
    private ArrayList<WaitingForRefSet> mRequestsForMultipleRefs;

    /**
     * Holds the first set when the slot is free. After it completes, the next request takes the
     * slot, so it is not always the oldest set.
     */
    private WaitingForRefSet mFirstRequestSet;

    protected int mRequestsInProgress = 0;
    protected int mTotalRequests = 0;
    protected int mTotalRefs = 0;

    /**
     * Object used to lock access to {@link #mHighestPriority} and {@link #mIsPriorityDirty}
     */
    private final Object mPriorityLock = new Object();

    /**
     * Cached highest priority among the pending request sets.  Recomputed in {@link #getHighestPriority()}
     * when {@link #mIsPriorityDirty} is set.
     */
    private long mHighestPriority;

    /**
     * Contains whether the highest priority request has been taken out of the list since {@link #getHighestPriority()}
     * was last called.  If we have not had a request removed then {@link #mHighestPriority} is guaranteed to still
     * be the highest priority, and we do not need to recompute the {@link #getHighestPriority()}
     */
    private boolean mIsPriorityDirty;

    /**
     * Object used to lock access to {@link #mEarliestStartTime} and {@link #mIsStartTimeDirty}
     */
    private final Object mEarliestStartTimeLock = new Object();

    /**
     * Contains the earliest batch start time of all request sets.
     */
    private long mEarliestStartTime;

    /**
     * Contains whether the earliest start time (mEarliestStartTime) has been dirtied since last compute
     */
    private boolean mIsStartTimeDirty;

    /**
     * A set containing the CoralIds for each of the requests in this request.  Good for debugging!
     */
    private final Set<String> mRequestCoralIds = new HashSet<String>();

    private final boolean mIsPerRefLoggingEnabled;

    public BaseCallback(final ServiceController controller) {
        mController = controller;
        if (controller != null && controller.getContext() != null) {
            mIsPerRefLoggingEnabled = controller.getContext().isPerRefLoggingEnabled();
        } else {
            mIsPerRefLoggingEnabled = false;
        }

        // Starts with priority Long.MIN_VALUE and start time Long.MAX_VALUE, meaning no pending
        // sets.
        onNoPendingRefSets();
    }

    public BaseCallback() {
        this(null);
    }

    /**
     * Get a list of all pending refs.  If there are no pending refs the list will be empty.
     */
    public List<String> getAllPendingRefs() {
        final ArrayList<String> remaining = new ArrayList<String>();

        if (mFirstRequestSet != null) {
            for (String ref : mFirstRequestSet.getRemainingIterable()) {
                remaining.add(ref);
            }
        }

        if (mRequestsForMultipleRefs != null) {
            for (int i = 0; i < mRequestsForMultipleRefs.size(); i++) {
                for (String ref : mRequestsForMultipleRefs.get(i).getRemainingIterable()) {
                    remaining.add(ref);
                }
            }
        }

        return remaining;
    }

    /** True if there are pending refs on the request queue, false otherwise. */
    public boolean hasPendingRefs() {
        // A set stays pending until its completion is handled, even after all its refs have
        // arrived.
        return (mFirstRequestSet != null) || ((mRequestsForMultipleRefs != null) && !mRequestsForMultipleRefs.isEmpty());
    }

    /**
     * Called whenever an item is returned in response to a successful request for cacheable objects.
     *
     * @param result        A non-null cacheable object
     * @param requestCoralId the coralId of the request created for this data.  Used for debugging/tracking, and may be null.
     * @param isCacheHit    Whether or not this item was retrived from the cache
     * @throws IllegalArgumentException Thrown if result is null
     */
    public final void onSuccess(final CacheableObject result, String requestCoralId, boolean isCacheHit) {
        if (result == null) {
            throw new IllegalArgumentException();
        }

        try {
            // A null id may be added. The set then holds null, and getDebugCoralIds prints it as
            // "null".
            mRequestCoralIds.add(requestCoralId);
            // Because of erasure this cast checks nothing. A wrong type throws ClassCastException
            // when the subclass's typed onReceiveSuccessResult is entered, and the catch turns
            // that into an invalid-data failure.
            final T item = (T) result;

            if (isCacheHit) {
                onReceiveCacheHit(item);
            }

            final Trapz trapz = MBSystem.getInstance().getTrapz();
            if (trapz.isEnabled()) {
                trapz.beginDuration(Trapz.EventType.CallbackOnSuccess, isCacheHit ? 1 : 0);
            }
            onReceiveSuccessResult(item);
            if (trapz.isEnabled()) {
                trapz.endDuration(Trapz.EventType.CallbackOnSuccess, isCacheHit ? 1 : 0);
            }

            // Every path through this method ends in exactly one onRefFinished for the ref, either
            // here or through onFailure.
            onRefFinished(result.getRef());

        } catch (ClassCastException e) {
            Log.w(TAG, "Requested type in callback but that type was not returned! " + result.getType());
            onFailure(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, result.getRef());
        }
    }

    /**
     * <p>Called whenever a request was made for a cacheable object returned a valid result, but the
     * object returned was marked as invalid.  No additional data should be assumed.</p>
     * <p/>
     * <p>The params and return are the same as {@link #onSuccess(CacheableObject, String, boolean)}</p>
     */
    public final void onInvalidObject(Invalid resultObject, boolean isCacheHit) {
        if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Invalid object with ref:" + resultObject.getRef());
        }

        if (isCacheHit) {
            onReceiveCacheHit(resultObject);
        }

        onReceiveInvalidResult(resultObject);

        onRefFinished(resultObject.getRef());
    }

    public final void onRedirectObject(Redirect resultObject, boolean isCacheHit) {
        // A redirect to its own ref is reported as a failure and is never delivered to
        // onReceiveRedirectResult.
        if (!resultObject.getRedirect().equals(resultObject.getRef())) {
            if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Redirect object with ref:" + resultObject.getRef() + " redirecting to ref:" + resultObject.getRedirect());
            }

            if (isCacheHit) {
                onReceiveCacheHit(resultObject);
            }

            onReceiveRedirectResult(resultObject);

            onRefFinished(resultObject.getRef());
        } else {
            Log.e(TAG, "Invalid object with ref:" + resultObject.getRef() + " that redirects to itself!");
            onFailure(MediaBrowseResultCode.CODE_FAILED_INVALID_REDIRECT, resultObject.getRef());
        }
    }

    /**
     * Called when the item returned from the cache was found to be expired
     *
     * @return true if the expired item should be received through the callback, false otherwise
     */
    public boolean onCachedItemExpired(CacheableObject result) {
        final T item = (T) result;
        boolean success = false;
        try {
            // A ClassCastException from the subclass's typed override is swallowed, and the item
            // is treated as not wanted.
            success = onReceiveExpiredItemFromCache(item);
        } catch (ClassCastException e) {
            // do nothing
        }
        return success;
    }

    /**
     * Called whenever a request failed
     *
     * @param resultCode result code
     * @param ref ref, may be null
     */
    public void onFailure(MediaBrowseResultCode resultCode, String ref) {
        onReceiveFailureResult(resultCode, ref);
        onRefFinished(ref);
    }

    /**
     * Called whenever we are about to add a request for the given refs to the scheduler.  For all refs in the batch
     * you must assume they could all receive {@link #onSuccess(com.amazon.tv.mediabrowse.model.CacheableObject, String, boolean)},
     * {@link #onFailure(MediaBrowseResultCode, String)}, or {@link #onCachedItemExpired(CacheableObject)}.  After
     * all refs in the request have returned one of these calls, {@link #onFinish()} will be called.</p>
     *
     * @param refs           Set of refs being requested as part of this batch request.
     * @param priority       Priority of the request
     * @param isHighPriority The high priority flag of the request
     */
    public void onRequestStarting(List<String> refs, long priority, boolean isHighPriority) {
        // Pooled objects are returned through recycle() in handleOnRequestCompleteCallback or
        // onRemoved.
        WaitingForRefSet waitingForRefSet = WaitingForRefSet.acquire();
        waitingForRefSet.init(refs, System.nanoTime(), priority, isHighPriority, mIsPerRefLoggingEnabled);

        mTotalRequests++;
        mRequestsInProgress++;

        // Raise mHighestPriority if the current request has a higher priority.  If it is dirty,
        // leave it as is, since it will be recomputed in getHighestPriority()
        synchronized (mPriorityLock) {
            // If the value is dirty, the full recompute will see this set, because it is added to
            // the lists below before any later read.
            if (!mIsPriorityDirty && priority > mHighestPriority) {
                mHighestPriority = priority;
            }
        }

        // Lower mEarliestStartTime if the current request started earlier.  If it is dirty,
        // leave it as is, since it will be recomputed in getEarliestStartTime()
        synchronized (mEarliestStartTimeLock) {
            if (!mIsStartTimeDirty && waitingForRefSet.getBatchRequestStartTimeNano() < mEarliestStartTime) {
                mEarliestStartTime = waitingForRefSet.getBatchRequestStartTimeNano();
            }
        }

        if (mFirstRequestSet == null) {
            mFirstRequestSet = waitingForRefSet;
        } else {
            if (mRequestsForMultipleRefs == null) {
                mRequestsForMultipleRefs = new ArrayList<WaitingForRefSet>();
            }
            mRequestsForMultipleRefs.add(waitingForRefSet);
        }

        // This is a running total that is never decremented. It is only passed to Trapz.
        mTotalRefs += waitingForRefSet.size();
    }

    /**
     * Called whenever a request has fully completed. All refs in one request will be fullfilled in this single
     * call when the request is done.
     */
    protected void onRequestComplete() {
        mRequestsInProgress--;
        // onFinish runs each time the count drops back to 0, so it can run more than once if new
        // requests start afterwards.
        if (mRequestsInProgress == 0) {
            onFinish();
        }
        if (mRequestsInProgress < 0) {
            Log.e(TAG, "onRequestComplete with mRequestsInProgress<0 " + this);
        }
    }

    /**
     * Called when the calling page was removed.  By recycling the requests, we will break
     * the reference the request has back to us.
     */
    public void onRemoved() {
        // Resets the cached priority and start time. The count is zeroed without calling onFinish.
        onNoPendingRefSets();

        mRequestsInProgress = 0;

        if (mFirstRequestSet != null) {
            mFirstRequestSet.recycle();
            mFirstRequestSet = null;
        }

        if (mRequestsForMultipleRefs != null) {
            for (int i = 0, size = mRequestsForMultipleRefs.size(); i < size; i++) {
                mRequestsForMultipleRefs.get(i).recycle();
            }
            mRequestsForMultipleRefs.clear();
            mRequestsForMultipleRefs = null;
        }
    }

    /**
     * Called when the entire request is complete, whether it succeeded, failed, contained invalid content,
     * or was retrieved from the cache.
     */
    public void onFinish() {
    }

    //
    // Methods implemented by subclasses
    //

    /**
     * Called when we get a successful response to the ref request
     *
     * @param item item received from the ref request
     */
    protected abstract void onReceiveSuccessResult(T item);

    /**
     * Called when a ref request failed
     *
     * @param resultCode result code
     * @param ref ref, may be null
     */
    protected abstract void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref);

    /**
     * Called when the ref received from the ref request was invalid
     *
     * @param item item received from the ref request
     */
    protected abstract void onReceiveInvalidResult(Invalid item);

    /**
     * Called when ref contains redirect
     *
     * @param item item received from the ref request
     */
    protected abstract void onReceiveRedirectResult(Redirect item);

    /**
     * Called when we get successful response from the cache.
     */
    protected void onReceiveCacheHit(CacheableObject item) {
    }

    /**
     * Called when we get successful response from the cache but contents are expired.
     * @return true - expired item should be received through callback, false - otherwise.
     */
    protected boolean onReceiveExpiredItemFromCache(T item) {
        return false;
    }

    /**
     * Called with an expired item from the cache that onCachedItemExpired chose to keep, before the
     * fresh item is requested.
     */
    public void onReceiveStaleSuccessResult(CacheableObject item) {
    }

    /**
     * returns highest priority of item in list
     */
    long getHighestPriority() {
        synchronized (mPriorityLock) {
            if (mIsPriorityDirty) {
                // With no pending sets this stays Long.MIN_VALUE, so the comparator ranks this
                // callback below any with work.
                mHighestPriority = Long.MIN_VALUE;

                if (mFirstRequestSet != null) {
                    mHighestPriority = Math.max(mHighestPriority, mFirstRequestSet.getPriority());
                }

                if (mRequestsForMultipleRefs != null) {
                    for (int i = 0, size = mRequestsForMultipleRefs.size(); i < size; i++) {
                        mHighestPriority = Math.max(mHighestPriority, mRequestsForMultipleRefs.get(i).getPriority());
                    }
                }
                mIsPriorityDirty = false;
            }
            return mHighestPriority;
        }
    }

    /** The start time of the first request */
    long getEarliestStartTime() {
        synchronized (mEarliestStartTimeLock) {
            if (mIsStartTimeDirty) {
                if (mRequestsForMultipleRefs != null) {
                    mRequestsForMultipleRefs.size();
                }

                // Long.MAX_VALUE means no pending sets.
                mEarliestStartTime = Long.MAX_VALUE;

                if (mFirstRequestSet != null) {
                    mEarliestStartTime = Math.min(mEarliestStartTime, mFirstRequestSet.getBatchRequestStartTimeNano());
                }

                if (mRequestsForMultipleRefs != null) {
                    for (int i = 0, size = mRequestsForMultipleRefs.size(); i < size; i++) {
                        mEarliestStartTime = Math.min(mEarliestStartTime, mRequestsForMultipleRefs.get(i).getBatchRequestStartTimeNano());
                    }
                }
                mIsStartTimeDirty = false;
            }
            return mEarliestStartTime;
        }

    }

    /**
     * Called when we finally recieved a response to one of the refs, and should finish off its work by removing
     * it from one of the request RefListSets.
     */
    protected void onRefFinished(final String ref) {
        boolean wasExpected = false;

        if (mFirstRequestSet != null) {
            wasExpected = removeRefFromWaitingSet(ref, mFirstRequestSet);
        }

        if (mRequestsForMultipleRefs != null) {
            // Iterate over a copy, since completing a set may remove it from the list
            ArrayList<WaitingForRefSet> callbackRefListSetCopy = new ArrayList<WaitingForRefSet>(mRequestsForMultipleRefs);

            for (int i = 0; i < callbackRefListSetCopy.size(); i++) {
                // |= does not short-circuit, so the ref is removed from every set that holds it.
                // One response satisfies overlapping requests.
                wasExpected |= removeRefFromWaitingSet(ref, callbackRefListSetCopy.get(i));
            }
        }

        // A ref not found in any set is only logged. No counters change.
        if (!wasExpected) {
            Log.e(TAG, "Unexpected onRefFinished for "+ref+" requests in progress:  "+mRequestsInProgress+" "+this);
        }
    }

    private boolean removeRefFromWaitingSet(final String ref, WaitingForRefSet waitingForRefSet) {
        boolean wasExpected;
        wasExpected = waitingForRefSet.removeItem(ref);
        // Without a controller, completion is handled at once. That can remove the set from
        // mRequestsForMultipleRefs or null mFirstRequestSet while onRefFinished is still running.
        if (wasExpected && waitingForRefSet.isDone()) {
            if (mController != null) {
                mController.scheduleOnRequestCompleteCallback(this, waitingForRefSet);
            } else {
                handleOnRequestCompleteCallback(waitingForRefSet);
            }
        }
        return wasExpected;
    }

    private void updateCachedCompareState(WaitingForRefSet refSetToBeRemoved) {
        synchronized (mPriorityLock) {
            // Only removing the set that holds the cached extreme can change it, so other removals
            // keep the cached values valid.
            if (refSetToBeRemoved.getPriority() == mHighestPriority) {
                mIsPriorityDirty = true;
            }
        }

        synchronized (mEarliestStartTimeLock) {
            if (refSetToBeRemoved.getBatchRequestStartTimeNano() == mEarliestStartTime) {
                mIsStartTimeDirty = true;
            }
        }
    }

    private void onNoPendingRefSets() {
        synchronized(mPriorityLock) {
            // Long.MIN_VALUE is already correct for no sets, so priority is not marked dirty.
            mHighestPriority = Long.MIN_VALUE;
            mIsPriorityDirty = false;
        }

        synchronized(mEarliestStartTimeLock) {
            mEarliestStartTime = Long.MAX_VALUE;
            mIsStartTimeDirty = true;
        }
    }

    /**
     * Finishes a completed request set and releases it.
     */
    public void handleOnRequestCompleteCallback(WaitingForRefSet waitingForRefSet) {
        final Trapz trapz = MBSystem.getInstance().getTrapz();
        if (trapz.isEnabled()) {
            trapz.beginDuration(Trapz.EventType.CallbackComplete, mTotalRefs);
        }
        // onFinish runs while the completing set is still listed, so hasPendingRefs is still true
        // inside it.
        onRequestComplete();
        if (trapz.isEnabled()) {
            trapz.endDuration(Trapz.EventType.CallbackComplete, mTotalRefs);
        }

        // Reads the set's priority and start time, so it must run before the set is recycled.
        updateCachedCompareState(waitingForRefSet);
        if (waitingForRefSet == mFirstRequestSet) {
            mFirstRequestSet.recycle();
            mFirstRequestSet = null;
        } else {
            waitingForRefSet.recycle();
            // The list is set back to null when empty, which keeps hasPendingRefs accurate.
            mRequestsForMultipleRefs.remove(waitingForRefSet);
            if (mRequestsForMultipleRefs.isEmpty()) {
                mRequestsForMultipleRefs = null;
            }
        }
    }

    /**
     * Gather the CoralIds for the requests used by this call back as a formatted list
     * for debugging.  This is only intended for use when debug logging is enabled!
     */
    public String getDebugCoralIds() {
        StringBuilder sb = new StringBuilder();
        sb.append("coralId(s):[");
        boolean first = true;
        // HashSet order is unspecified, so ids are printed in no particular order.
        for (String coralId : mRequestCoralIds) {
            if (!first) {
                sb.append(", ");
            } else {
                first = false;
            }
            sb.append(coralId);
        }
        sb.append("]");
        return sb.toString();
    }
}
