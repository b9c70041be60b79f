package com.amazon.tv.launcher.mediabrowse.callbacks;

import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.controller.ServiceController;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;

import java.util.ArrayList;

/**
 * This {@link RedirectAwareCallback} can be paused and resumed.
 * When it is paused, results are buffered and only passed to the inheriting class once this
 * callback is resumed.
 *
 * Pause buffering is only implemented for the onSuccess, onFailure, and onFinish methods. If the
 * callback is removed while it is paused, the buffered results are discarded.
 *
 */
public abstract class PausableCallback<T extends CacheableObject> extends RedirectAwareCallback<T> {
    private static final String TAG = PausableCallback.class.getSimpleName();
    private boolean mIsPaused;
    /**
     * Created on the first buffered result, so it stays null for a callback that never receives a
     * result while paused.
     */
    private ArrayList<BufferedResult> mBufferedResults;

    public PausableCallback(ServiceController controller) {
        super(controller);
    }

    /**
     * @return True if this callback is paused, False otherwise.
     */
    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Pauses the callback, which means that the accumulated results will only be returned by the
     * onSuccess and onFailure methods once the resume() method is called.
     *
     * The onFinish method is paused as well. If the callback is removed before it is resumed, the
     * onFinish method will not be called for any of the queued results.
     */
    public void pause() {
        mIsPaused = true;
    }

    /**
     * Resumes the callback, firing all buffered callbacks in the order in which the results were
     * returned.
     */
    public void resume() {
        // The flag is cleared before replaying, so any result delivered during the replay goes
        // straight to the unpaused methods instead of being added to the list being read.
        mIsPaused = false;
        final int replayed = mBufferedResults != null ? mBufferedResults.size() : 0;
        fireBufferedCallbacks();
        // The replayed entries are removed only after the replay, because the loop reads from this
        // list; entries buffered during the replay are kept. It is still null if nothing was ever
        // buffered.
        if (mBufferedResults != null) {
            mBufferedResults.subList(0, Math.min(replayed, mBufferedResults.size())).clear();
        }
    }

    /**
     * Default implementation of onFinish
     */
    protected void onFinishUnpaused() {

    }

    @Override
    public void onRemoved() {
        super.onRemoved();

        // Buffered results are dropped without being fired, including a buffered onFinish, and
        // later results are delivered directly.
        mIsPaused = false;
        if (mBufferedResults != null) {
            mBufferedResults.clear();
        }
    }

    /**
     * Implement {@link #onReceiveSuccessResultUnpaused(String, CacheableObject)} instead.
     *
     * The ordering of callbacks will only be guaranteed if {@link com.amazon.tv.launcher.mediabrowse.callbacks.PausableCallback#pause()}
     * is only called from the same thread which fires the callback (note: the thread which fires the
     * callbacks depends on the implementation of the Task).
     */
    @Override
    protected final void onReceiveSuccessResult(String originalRef, T result) {
        if (mIsPaused) {
            bufferSuccessCallback(originalRef, result);
        } else {
            onReceiveSuccessResultUnpaused(originalRef, result);
        }
    }

    /**
     * Implement {@link #onReceiveFailureResultUnpaused(MediaBrowseResultCode, String, String)} instead.
     *
     * The ordering of callbacks will only be guaranteed if {@link com.amazon.tv.launcher.mediabrowse.callbacks.PausableCallback#pause()}
     * is only called from the same thread which fires the callback (note: the thread which fires the
     * callbacks depends on the implementation of the Task).
     */
    @Override
    protected final void onReceiveFailureResult(MediaBrowseResultCode resultCode
            , String originalRef, String providerRef) {
        if (mIsPaused) {
            bufferFailureCallback(resultCode, originalRef, providerRef);
        } else {
            onReceiveFailureResultUnpaused(resultCode, originalRef, providerRef);
        }
    }

    /**
     * Implement {@link PausableCallback#onFinishUnpaused()} instead.
     *
     * The ordering of callbacks will only be guaranteed if {@link com.amazon.tv.launcher.mediabrowse.callbacks.PausableCallback#pause()}
     * is only called from the same thread which fires the callback (note: the thread which fires the
     * callbacks depends on the implementation of the Task).
     */
    @Override
    public final void onFinish() {
        if (mIsPaused) {
            bufferFinishCallback();
        } else {
            onFinishUnpaused();
        }
    }

    /**
     * Implement this instead of {@link PausableCallback#onReceiveSuccessResult(String, CacheableObject)}.
     */
    protected abstract void onReceiveSuccessResultUnpaused(String originalRef, T result);

    /**
     * Implement this instead of {@link PausableCallback#onReceiveFailureResult(MediaBrowseResultCode, String, String)}.
     */
    protected abstract void onReceiveFailureResultUnpaused(MediaBrowseResultCode resultCode
            , String originalRef, String providerRef);

    /**
     * Buffers a success callback in order to fire it later.
     *
     * @param origRef    The original Id of the item being looked up.
     * @param result The result of looking up origRef.
     */
    private void bufferSuccessCallback(String origRef, T result) {
        // Only the fields used by the success path are set. The failure fields stay null.
        BufferedResult buffer = new BufferedResult(BufferedResult.TYPE_ON_SUCCESS);
        buffer.mOriginalRef = origRef;
        buffer.mResult = result;

        bufferResult(buffer);
    }

    /**
     * Buffers a failure callback in order to fire it later.
     *
     * @param resultCode The MediaBrowseResultCode state of requested original ref
     * @param origRef    The original Id of the item being looked up.
     * @param finalRef   The final Id of the item being looked up.
     */
    private void bufferFailureCallback(MediaBrowseResultCode resultCode
            , String origRef, String finalRef) {
        BufferedResult buffer = new BufferedResult(BufferedResult.TYPE_ON_FAILURE);
        buffer.mOriginalRef = origRef;
        buffer.mResultCode = resultCode;
        buffer.mFinalRef = finalRef;

        bufferResult(buffer);
    }

    /**
     * Buffers a finish callback in order to fire it later.
     */
    private void bufferFinishCallback() {
        // A finish entry carries no data and only keeps its place in the replay order.
        BufferedResult buffer = new BufferedResult(BufferedResult.TYPE_ON_FINISH);
        bufferResult(buffer);
    }

    private void bufferResult(BufferedResult buffer) {
        if (mBufferedResults == null) {
            mBufferedResults = new ArrayList<PausableCallback<T>.BufferedResult>();
        }
        mBufferedResults.add(buffer);
    }

    /**
     * Fires all buffered callbacks in the order in which they were added.  This will only occur
     * after the callback has been resumed.
     */
    private void fireBufferedCallbacks() {
        if (mBufferedResults != null) {
            // The size is read once, so only entries present when the replay starts are fired, in
            // the order they were added.
            final int count = mBufferedResults.size();
            for (int i = 0; i < count; i++) {
                final BufferedResult result = mBufferedResults.get(i);
                // Each branch passes only the fields that were set for its type. An entry with any
                // other type value is skipped.
                switch (result.mType) {
                    case BufferedResult.TYPE_ON_SUCCESS:
                        onReceiveSuccessResultUnpaused(result.mOriginalRef, result.mResult);
                        break;
                    case BufferedResult.TYPE_ON_FAILURE:
                        onReceiveFailureResultUnpaused(result.mResultCode, result.mOriginalRef, result.mFinalRef);
                        break;
                    case BufferedResult.TYPE_ON_FINISH:
                        onFinishUnpaused();
                        break;
                }
            }
        }
    }

    /**
     * A non-static inner class, so that mResult can use the enclosing type parameter T. Each
     * instance belongs to the callback that buffered it.
     */
    private class BufferedResult {
        public static final int TYPE_ON_SUCCESS = 0;
        public static final int TYPE_ON_FAILURE = 1;
        public static final int TYPE_ON_FINISH = 2;
        public int mType;

        /*
         * Data which is only valid for onSuccess() and onFailure() callbacks
         */
        public String mOriginalRef;

        /*
         * Data which is only valid for onSuccess() callbacks
         */
        public T mResult;

        /*
         * Data which is only valid for onFailure() callbacks
         */
        public MediaBrowseResultCode mResultCode;
        public String mFinalRef;

        /**
         * Stores the type of callback we are buffering.
         *
         * @param type The type of callback we are buffering.  Can be TYPE_ON_SUCCESS, TYPE_ON_FAILURE,
         *             or TYPE_ON_FINISH.
         */
        public BufferedResult(int type) {
            mType = type;
        }
    }
}
