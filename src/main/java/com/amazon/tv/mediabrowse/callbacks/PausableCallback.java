package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.util.ArrayList;

/**
 * Buffers success, failure and finish results while paused and replays them in arrival order on
 * resume. Subclasses implement the *Unpaused methods; the paused-aware entry points are final.
 */
public abstract class PausableCallback<T extends CacheableObject> extends RedirectAwareCallback<T> {
    private static final String TAG = PausableCallback.class.getSimpleName();

    // By default our callbacks aren't paused.
    private boolean mIsPaused;
    /**
     * Created on the first buffered result and reused afterwards, so it stays null if nothing was
     * ever buffered.
     */
    private ArrayList<BufferedResult> mBufferedResults;

    /**
     * One queued call. Only the fields that match mType are set; the others stay null.
     */
    private class BufferedResult {
        public static final int TYPE_ON_SUCCESS = 0;
        public static final int TYPE_ON_FAILURE = 1;
        public static final int TYPE_ON_FINISH = 2;

        public int mType;
        public MediaBrowseResultCode mResultCode;
        public String mFinalRef;
        public String mOriginalRef;

        public T mResult;

        public BufferedResult(int type) {
            mType = type;
        }
    }

    public PausableCallback(ServiceController controller) {
        super(controller);
    }

    /**
     * Is this callback paused currently.  If the callback is paused, all calls to onReceiveSuccessResult or onFailure
     * will be stored in a queue, and the results will be fired in the order that the results come in as soon as
     * resume is called.
     *
     * @return True if the callback is paused, false otherwise
     */
    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Pause the callback.  When the callback is paused, all calls to onReceiveSuccessResult or onFailure will be
     * buffered and fired in the order that the results come in as soon as resume is called.
     */
    public void pause() {
        mIsPaused = true;
    }

    /**
     * Resume the callback.  When called, all callbacks that have come in since pause was called will be fired in the
     * order they came as the call to pause.
     */
    public void resume() {
        // The flag is cleared before replay, so any result that arrives while buffered ones are
        // firing is delivered directly rather than buffered again.
        mIsPaused = false;
        fireBufferedCallbacks();

        if (mBufferedResults != null && !mIsPaused) {
            // Entries leave the queue as they fire, so replayed results cannot be replayed a second
            // time; anything still queued after a new pause is kept for the next resume.
            mBufferedResults.clear();
        }
    }

    /**
     * When resuming the callback, there's a possibility that it finish callback was also fired while it was paused.
     * This callback will be fired if/when the finish callback if finally fired.  This callback is fired AFTER all
     * queued callbacks have been fired.
     */
    protected void onFinishUnpaused() {

    }

    /**
     * This should be called by subclasses if the onRemoved method is overridden.  This will clear out all queued
     * results.
     */
    @Override
    public void onRemoved() {
        super.onRemoved();

        // The queue is dropped and pausing ends so nothing buffered before removal fires
        // afterwards.
        mIsPaused = false;
        if (mBufferedResults != null) {
            mBufferedResults.clear();
        }
    }

    protected abstract void onReceiveSuccessResultUnpaused(String originalRef, T result);

    @Override
    protected final void onReceiveSuccessResult(String originalRef, T result) {
        if (mIsPaused) {
            bufferSuccessCallback(originalRef, result);
        } else {
            onReceiveSuccessResultUnpaused(originalRef, result);
        }
    }

    protected abstract void onReceiveFailureResultUnpaused(MediaBrowseResultCode resultCode, String originalRef,
                                                           String finalRef);

    @Override
    protected final void onReceiveFailureResult(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
        if (mIsPaused) {
            bufferFailureCallback(resultCode, originalRef, finalRef);
        } else {
            onReceiveFailureResultUnpaused(resultCode, originalRef, finalRef);
        }
    }

    @Override
    public final void onFinish() {
        // Finish is queued like any result, so on resume onFinishUnpaused fires only after results
        // that arrived before it.
        if (mIsPaused) {
            bufferFinishCallback();
        } else {
            onFinishUnpaused();
        }
    }

    private void bufferSuccessCallback(String originalRef, T result) {
        BufferedResult buffer = new BufferedResult(BufferedResult.TYPE_ON_SUCCESS);
        buffer.mOriginalRef = originalRef;
        buffer.mResult = result;
        bufferResult(buffer);
    }

    private void bufferFailureCallback(MediaBrowseResultCode resultCode, String originalRef, String finalRef) {
        BufferedResult buffer = new BufferedResult(BufferedResult.TYPE_ON_FAILURE);
        buffer.mOriginalRef = originalRef;
        buffer.mResultCode = resultCode;
        buffer.mFinalRef = finalRef;
        bufferResult(buffer);
    }

    private void bufferFinishCallback() {
        BufferedResult buffer = new BufferedResult(BufferedResult.TYPE_ON_FINISH);
        bufferResult(buffer);
    }

    private void bufferResult(BufferedResult buffer) {
        if (mBufferedResults == null) {
            mBufferedResults = new ArrayList<>();
        }
        mBufferedResults.add(buffer);
    }

    private void fireBufferedCallbacks() {
        if (mBufferedResults != null) {
            // Replay stops if a handler pauses again; the rest stays queued in order.
            while (!mIsPaused && !mBufferedResults.isEmpty()) {
                BufferedResult result = mBufferedResults.remove(0);

                // Results are replayed in the order they were buffered, with each type sent to its
                // matching *Unpaused method.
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
                    // An unknown type is skipped without firing anything.
                    default:
                        break;
                }
            }
        }
    }
}
