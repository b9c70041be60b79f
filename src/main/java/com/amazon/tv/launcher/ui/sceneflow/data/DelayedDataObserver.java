/*
 * Tracks whether an ObjectAdapter gets data within a timeout and reports the outcome to an
 * IDataStatusCallback as timed out, populated or emptied. The constructor registers this observer
 * on the adapter and on the scene lifecycle, then arms the timer at once. The handler runs
 * mWaitTask after mTimeoutMs. Adapter changes in onChanged move the state and cancel the timer.
 * onStop cancels a pending timer and resets to INITIAL_STATE, and onStart then arms it again. All
 * state lives in mInternalStatus and is driven through the handler and the observers.
 */
package com.amazon.tv.launcher.ui.sceneflow.data;

import android.os.Handler;

import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.google.common.base.Preconditions;

public class DelayedDataObserver extends ObjectAdapter.DataObserver {

    /**
     * These are the values of mInternalStatus. TIMED_OUT is set only by mWaitTask, and POPULATED
     * and EMPTIED only by onChanged.
     */
    private static final int INITIAL_STATE = 0;
    private static final int WAITING = 1;
    private static final int TIMED_OUT = 2;
    private static final int POPULATED = 3;
    private static final int EMPTIED = 4;
    /**
     * The constructor checks these bounds inclusively: 0 and 5000 are accepted, while 5001 or -1
     * throws IllegalArgumentException.
     */
    public static final long MAX_TIMEOUT_MS = 5000;
    public static final long MIN_TIMEOUT_MS = 0;
    private final long mTimeoutMs;
    private final Handler mHandler;
    private final ObjectAdapter mAdapter;
    /**
     * The same Runnable instance is posted each time, so removeCallbacks can cancel it by
     * identity.
     */
    private final Runnable mWaitTask;

    /**
     * The listener is read at the moment a transition fires, so a listener set later gets no
     * replay of transitions already reached.
     */
    private IDataStatusCallback mDataStatusCallbackListener;
    /**
     * Internal state used to determine whether a timeout has occurred, instead of
     * deriving it from the adapter size.
     * There are 5 states: INITIAL, WAITING, TIMED_OUT, POPULATED and EMPTIED.
     */
    @InternalStatus
    private int mInternalStatus;

    public DelayedDataObserver(long timeoutMs, Handler handler, ObjectAdapter adapter, SceneNodeLifecycleObservable nodeLifecycleObservable) {
        Util.assertMainThread();
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(adapter);
        Preconditions.checkNotNull(nodeLifecycleObservable);
        Preconditions.checkArgument(timeoutMs <= MAX_TIMEOUT_MS, "delayMs should be not be greater than " + MAX_TIMEOUT_MS);
        Preconditions.checkArgument(timeoutMs >= MIN_TIMEOUT_MS, "delayMs should be not less than " + MIN_TIMEOUT_MS);

        mTimeoutMs = timeoutMs;
        mHandler = handler;
        mAdapter = adapter;
        mInternalStatus = INITIAL_STATE;
        mWaitTask = new Runnable() {
            @Override
            public void run() {
                if (mDataStatusCallbackListener != null) {
                    mDataStatusCallbackListener.onTimeout();
                }
                mInternalStatus = TIMED_OUT;
                removeWaitTask();
            }
        };

        mAdapter.registerObserver(this);
        nodeLifecycleObservable.registerObserver(new SceneNodeLifecycleObserver() {
            @Override
            public void onStart() {
                super.onStart();
                // The timer is armed again only after onStop reset a WAITING status. TIMED_OUT,
                // POPULATED and EMPTIED are kept across a stop and start.
                if (mInternalStatus == INITIAL_STATE) {
                    awaitData();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                // Cancelling here stops a timeout from firing while the scene is stopped.
                if (mInternalStatus == WAITING) {
                    mInternalStatus = INITIAL_STATE;
                    removeWaitTask();
                }
            }
        });
        // Start waiting for data right away.
        awaitData();
    }

    private void awaitData() {
        if (mInternalStatus == INITIAL_STATE) {
            // Each arm posts the full delay: with a 5000 ms timeout, a stop at 3000 ms and a later
            // start waits another 5000 ms.
            mHandler.postDelayed(mWaitTask, mTimeoutMs);
            mInternalStatus = WAITING;
        }
    }

    private void removeWaitTask() {
        mHandler.removeCallbacks(mWaitTask);
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Empty is checked first and returns early. A change to size 0 reports onEmptied even
        // after onPopulated, and a later non-empty change reports onPopulated again. Repeated
        // changes in the same state report nothing, and any transition cancels the pending
        // timeout.
        if (mAdapter.size() == 0 && mInternalStatus != EMPTIED) {
            if (mDataStatusCallbackListener != null) {
                mDataStatusCallbackListener.onEmptied();
            }
            mInternalStatus = EMPTIED;
            removeWaitTask();
            return;
        }
        if (mAdapter.size() > 0 && mInternalStatus != POPULATED) {
            if (mDataStatusCallbackListener != null) {
                mDataStatusCallbackListener.onPopulated();
            }
            mInternalStatus = POPULATED;
            removeWaitTask();
        }
    }

    public void setDataCallbackListener(IDataStatusCallback dataCallbackListener) {
        mDataStatusCallbackListener = dataCallbackListener;
    }

    public interface IDataStatusCallback {
        void onTimeout();
        void onPopulated();
        void onEmptied();
    }

    private @interface InternalStatus {

    }
}
