/*
 * Base for preloaders that fetch cacheable objects through a ServiceController, asking for each
 * ref at most once per instance and counting cache hits and received results. Callbacks built with
 * addCallback true register as pending in their constructor and unregister in onFinish. When the
 * pending set empties, the time since mStartTime is logged and the completion listener gets the
 * counts unless the preload was cancelled. A cancel or a false shouldContinueRequesting turns
 * later requests into an immediate onFinish.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.sics.ImageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Class to asynchronously fetch and cache items
 */
class BasePreloadingUtil {    
    private static final String TAG = BasePreloadingUtil.class.getSimpleName();

    protected final ServiceController mController;
    protected final ImageManager mImageManager;

    // if null no notification
    protected PreloadingCompletedListener mPreloadingCompletedListener; 

    protected long mStartTime;

    /**
     * Holds every ref ever requested, including redirect targets, and is never cleared; its size
     * is reported as the requested count.
     */
    protected final Set<String> mRequested = new HashSet<String>();
    protected int mCacheHits = 0;
    protected int mTotalReceived = 0;
    /**
     * Passed as the last argument of every request.
     */
    protected boolean mFullyAsync = true;

    /**
     * Callbacks whose completion gates the completion report.
     */
    private final HashSet<Object> mPendingCallbacks = new HashSet<Object>();

    /**
     * Never reset once set, so later requests finish at once and completion is not reported.
     */
    private boolean mCancelled = false;

    protected BasePreloadingUtil(ServiceController controller,
            ImageManager imageManager, PreloadingCompletedListener completedListener) {
        this( controller, imageManager, completedListener, true );
    }

    protected BasePreloadingUtil(ServiceController controller,
            ImageManager imageManager, PreloadingCompletedListener completedListener, boolean fullyAsync) {
        mController = controller;
        mImageManager = imageManager;
        mPreloadingCompletedListener = completedListener;
        mFullyAsync = fullyAsync;
    }

    protected static <T> List<T> newTrimmedList(List<T> originalList, final int maxSize) {
        // Returns a subList view, not a copy: a list of 10 with maxSize 4 yields the first 4, and
        // a negative maxSize makes subList throw.
        return originalList == null ? null : originalList.subList( 0, Math.min( originalList.size(), maxSize ) );
    }

    protected void requestItems(List<String> refs, PreloadingCallback delegate) {
        // Every early exit still calls onFinish so a blocking callback leaves the pending set and
        // completion can fire.
        if (refs == null || refs.isEmpty() || !delegate.shouldContinueRequesting() || mCancelled) {
            delegate.onFinish();
            return;
        }

        // Make sure we don't ask twice for the same item.
        List<String> newRefs = new ArrayList<String>(refs);
        // For example, refs [a, b, a] with nothing requested yet become [a, b], and if a was
        // already requested they become [b].
        for (Iterator<String> it = newRefs.iterator(); it.hasNext();) {
            String ref = it.next();
            if (mRequested.contains(ref)) {
                it.remove();
            } else {
                mRequested.add(ref);
            }
        }
        if (!newRefs.isEmpty()) {
            mController.requestCacheableObjects(newRefs, delegate.mPriorityFactory.getPriority(), delegate, mFullyAsync );
        } else {
            // With every ref already requested, the delegate finishes at once instead of staying
            // pending.
            delegate.onFinish();
        }
    }

    protected void requestItem(String ref, PreloadingCallback delegate) {
        if (ref == null || mRequested.contains(ref) || !delegate.shouldContinueRequesting() || mCancelled) {
            delegate.onFinish();
            return;        
        }

        // Marked before the request is sent, so a second call for the same ref finishes
        // immediately even while the first is in flight.
        mRequested.add(ref);
        mController.requestCacheableObject(ref, delegate.mPriorityFactory.getPriority(), delegate, mFullyAsync);
    }

    protected void addPendingCallback(Object preloadingCallback) {
        mPendingCallbacks.add(preloadingCallback);
    }

    protected void removePendingCallback(Object preloadingCallback) {
        mPendingCallbacks.remove(preloadingCallback);
        if (mPendingCallbacks.isEmpty()) {
            // Converts nanoseconds to milliseconds, so 2,500,000,000 ns gives 2500 ms.
            long delta = (System.nanoTime() - mStartTime) / 1000000L;

            // be careful - try catch here to prevent an exception from logging
            try {
                Log.i(TAG, "Preload Complete.  Loaded " + mTotalReceived + " items in " + delta + " msec");
            } catch (ArrayIndexOutOfBoundsException e) { }

            // Fires each time a removal leaves the set empty, so adding and finishing callbacks
            // again later reports again.
            if (mPreloadingCompletedListener != null && !mCancelled) {
                mPreloadingCompletedListener.onPreloadComplete(mStartTime, mRequested.size(), mCacheHits, mTotalReceived);            
            }
        }
    }

    /**
     * Later completions are still logged but no longer reported.
     */
    public void clearPreloadingCompletedListener() {
        mPreloadingCompletedListener = null;
    }

    public void cancelPreload() {
        mCancelled = true;
    }

    /**
     * Non-static so it can update the outer counters, the requested set and the pending set.
     */
    protected abstract class PreloadingCallback extends RedirectAwareCallback<CacheableObject> {
        protected final ServiceControllerPriorityProvider mPriorityFactory;
        protected final boolean mBlockPreloading;

        protected PreloadingCallback(ServiceController controller, boolean addCallback, ServiceControllerPriorityProvider priorityFactory) {
            super( controller );
            mPriorityFactory = priorityFactory;
            // True makes this callback hold back the completion report until its onFinish runs.
            mBlockPreloading = addCallback;
            if(mBlockPreloading) {
                BasePreloadingUtil.this.addPendingCallback(this);
            }
        }

        /**
         * Final so a subclass cannot skip removing itself from the pending set.
         */
        @Override public final void onFinish() {
            if(mBlockPreloading) {
                BasePreloadingUtil.this.removePendingCallback(this);
            }
        }
        @Override protected void onReceiveSuccessResult(String ref, CacheableObject resultObject) {
            mTotalReceived++;
        }
        /**
         * The redirect target is marked as requested so a later request for it is skipped, and the
         * redirect counts as a received result.
         */
        @Override protected void onReceiveRedirectResult(String originalRef, String newRef) {
            mTotalReceived++;
            mRequested.add(newRef);
            super.onReceiveRedirectResult(originalRef, newRef);
        }
        @Override protected void onReceiveCacheHit( CacheableObject resultObject) {
            mCacheHits++;
        }
        /**
         * Subclasses override this to stop further requests; requestItem and requestItems then
         * just finish the delegate.
         */
        public boolean shouldContinueRequesting() {
            return true;
        }
    }

}
