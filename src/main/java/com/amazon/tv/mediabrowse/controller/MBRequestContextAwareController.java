/*
 * Base class that holds back requests until a request context exists. Subclasses check
 * isReadyForRequests and, when it is false, hand a pending request to waitForRequestContext. That
 * method queues the request, registers as a context listener when the queue was empty, and
 * restarts a fail-safe timer. Whichever comes first, a non-null context event or the timer,
 * unregisters the listener, cancels the timer, and processes or fails the whole queue under the
 * instance lock before clearing it.
 */
package com.amazon.tv.mediabrowse.controller;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;

import java.util.ArrayList;
import java.util.List;

public abstract class MBRequestContextAwareController implements MBRequestContextManager.IRequestContextChangedListener {
    private static final String TAG = MBRequestContextAwareController.class.getSimpleName();
    /**
     * Default wait; each newly queued request restarts it, so requests queued at 0 ms and 800 ms
     * are resolved at about 1800 ms.
     */
    private static final int FAIL_SAFE_DELAY_MS = 1000;

    private final List<IPendingRequest> mPendingRequests = new ArrayList<IPendingRequest>();

    protected final Handler mHandler;
    protected final MBRequestContextManager mRequestContextManager;
    protected final Runnable mFailSafeRunnable = new Runnable() {

        @Override
        public void run() {

            // Unregistering before touching the queue means a later context event is not delivered
            // to this controller for the same batch.
            mHandler.removeCallbacks(mFailSafeRunnable);
            mRequestContextManager.removeRequestContextChangedListener(MBRequestContextAwareController.this);
            synchronized (MBRequestContextAwareController.this) {
                // A context may have been set without the event reaching this listener; in that
                // case the queue is replayed instead of failed.
                if (!isReadyForRequests()) {
                    Log.i(TAG, "Never got RequestContext change event. Failing requests");
                    failAllPendingRequests();
                } else {
                    Log.i(TAG, "Never got RequestContext change event but request context is set. Making requests");
                    processAllPendingRequests();
                }
                // Emptying the queue lets the next waitForRequestContext see size zero and
                // register the listener again.
                clearPendingRequests();
            }

        }
    };

    public MBRequestContextAwareController(MBRequestContextManager requestContextManager, Handler handler) {
        mHandler = handler;
        mRequestContextManager = requestContextManager;
    }

    protected synchronized void clearPendingRequests() {
        mPendingRequests.clear();
    }

    protected synchronized void failAllPendingRequests() {
        // The size is read once, before any error() call runs.
        final int size = mPendingRequests.size();
        for (int i = 0; i < size; i++) {
            mPendingRequests.get(i).error();
        }
    }

    /**
     * Additional delay to wait for the request context before failing the request. Zero or less means don't wait.
     *
     * @return the length of the delay to wait, in milliseconds
     */
    protected int getFailSafeDelayMs() {
        return FAIL_SAFE_DELAY_MS;
    }

    protected boolean isReadyForRequests() {
        return mRequestContextManager.getRequestContext() != null;
    }

    @Override
    public void onRequestContextChanged(MediaBrowseRequestContext oldContext, MediaBrowseRequestContext newContext) {
        // A null new context is ignored, so waiting continues until a non-null context arrives or
        // the fail-safe fires.
        if (newContext != null) {
            Log.i(TAG, "Got the request context that we were waiting for");
            mHandler.removeCallbacks(mFailSafeRunnable);
            mRequestContextManager.removeRequestContextChangedListener(this);
            synchronized (this) {
                processAllPendingRequests();
                clearPendingRequests();
            }
        }
    }

    protected synchronized void processAllPendingRequests() {
        final int size = mPendingRequests.size();
        for (int i = 0; i < size; i++) {
            mPendingRequests.get(i).process();
        }
    }

    protected void waitForRequestContext(IPendingRequest pendingRequest) {
        Log.i(TAG, "Need to wait for request context to be set before making calls");
        synchronized (this) {
            // Registering only for the first queued request keeps the listener from being added
            // twice for the same wait.
            if (mPendingRequests.size() == 0) {
                // We only start listening for the request context if we aren't already waiting
                mRequestContextManager.addRequestContextChangedListener(this);
            }
            mPendingRequests.add(pendingRequest);
        }
        // Removing before reposting keeps at most one fail-safe pending and restarts the delay.
        mHandler.removeCallbacks(mFailSafeRunnable);

        if (getFailSafeDelayMs() > 0) {
            mHandler.postDelayed(mFailSafeRunnable, getFailSafeDelayMs());
        } else {   // Don't wait!
            // With a delay of zero or less the fail-safe runs at once on the caller's thread,
            // failing or replaying the request that was just queued.
            mFailSafeRunnable.run();
        }
    }

    public interface IPendingRequest {
        public void process();
        public void error();
    }
}
