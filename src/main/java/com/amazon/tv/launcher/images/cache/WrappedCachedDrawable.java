package com.amazon.tv.launcher.images.cache;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import android.graphics.drawable.DrawableWrapper;
import com.amazon.tv.caltrain.images.cache.Releasable;
import com.amazon.tv.launcher.images.cache.request.IRequest;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Wraps a CachedDrawable and freezes, releases and restores it following the scene node lifecycle.
 */
public class WrappedCachedDrawable extends DrawableWrapper implements Releasable, ISceneNodeLifeCycleObserver {
    /**
     * The tag passes through Utils.safeTag rather than using the simple class name directly.
     */
    private static final String TAG = Utils.safeTag(WrappedCachedDrawable.class.getSimpleName());

    /**
     * Transparent color used by the placeholder ColorDrawable.
     */
    private final int PLACEHOLDER_COLOR = 0;

    /**
     * Holds the last request from requestSameImage so onPause() and release() can cancel it. It is
     * assigned only just before entering FROZEN_REQUESTING_IMAGE or THAW_REQUESTING_IMAGE.
     */
    private IRequest mInFlightRequest;

    private final SceneNodeLifecycleObservable mLifecycleObservable; ///< we need stable ref in-case the original CachedDrawable is replaced
    private final LifecycleObserverWeakBridge mObserverBridge;   ///< we need a strong ref to our weak bridge state so it doesn't get gc'd
    private CachedDrawable mCachedDrawable;

    private WrapperState mState;

    public WrappedCachedDrawable(final CachedDrawable cachedDrawable) {
        super(cachedDrawable);
        // The observable gets only this bridge, which holds the wrapper weakly. Registering
        // therefore does not keep the wrapper reachable, so finalize() can still run and
        // unregister.
        mObserverBridge = new LifecycleObserverWeakBridge(this);
        // Set before replaying the current lifecycle state, so the handlers below start from
        // OPERATING.
        mState = WrapperState.OPERATING;

        // Links the image back to this wrapper before any lifecycle replay, so onImageRelease()
        // can reach it from the start.
        initCachedDrawable(cachedDrawable);

        // Taken once from the first drawable; release() always unregisters from this same
        // observable, even after initCachedDrawable swaps the image.
        mLifecycleObservable = cachedDrawable.getLifeCycleObservable();
        if (null == mLifecycleObservable) {
            throw new IllegalStateException("CachedDrawable needs to have a SceneNodeLifecycleObservable to allow observing of lifecycle changes.");
        } else {
            mLifecycleObservable.registerObserver(mObserverBridge);

            // propagate the current lifecycle state to this object
            final SceneNodeLifecycleObservable.LifecycleEvent currentState = mLifecycleObservable.getCurrentState();
            // With no current state nothing is replayed and the wrapper stays OPERATING.
            if (null != currentState) {
                // Replays the node's state now. For example, a wrapper built while the node is at
                // STOP freezes its image at once.
                switch (currentState) {
                    case CREATE: {
                        onCreate();
                        break;
                    }
                    case PAUSE: {
                        onPause();
                        break;
                    }
                    case RESUME: {
                        onResume();
                        break;
                    }
                    case DESTROY: {
                        onDestroy();
                        break;
                    }
                    case START: {
                        onStart();
                        break;
                    }
                    case STOP: {
                        onStop();
                        break;
                    }
                    default: {
                        throw new RuntimeException("Unhandled life cycle event");
                    }
                }
            }
        }
    }

    /**
     * Called again when a re-requested image arrives, so only the newest image reports back
     * through onImageRelease().
     */
    private void initCachedDrawable(CachedDrawable cachedDrawable) {
        mCachedDrawable = cachedDrawable;
        mCachedDrawable.setWrapper(this);
    }

    /**
     * Reachable only through strong references held elsewhere, never through the observable.
     * release() returns early in RELEASED, so running it here after onDestroy() does nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        release();
    }

    /**
     * Called by the {@link CachedDrawable} being wrapped by this object when it is being released from memory.
     */
    void onImageRelease() {
        if (mState != WrapperState.FROZEN) {
            UnhandledException.onException(TAG, new RuntimeException("inner CachedDrawable was released while in " + mState + " state!"));
        }
        // Read before setDrawable so the placeholder reports the size the wrapper reported. A
        // plain ColorDrawable would report -1 for both.
        final int intrinsicWidth = getIntrinsicWidth();
        final int intrinsicHeight = getIntrinsicHeight();
        setDrawable(new InnerColorDrawable(PLACEHOLDER_COLOR, intrinsicWidth, intrinsicHeight));
        mState = WrapperState.FROZEN_RELEASED;
    }

    @Override
    public void onPause() {
        // Only a pending request changes state here. It is cancelled and the wrapper drops back to
        // FROZEN_RELEASED, so the next onResume() issues a fresh request.
        switch (mState) {
            case FROZEN: {
                break;
            }
            case FROZEN_REQUESTING_IMAGE:
            case THAW_REQUESTING_IMAGE: {
                // previous request for fetching the CachedDrawable is still pending. cancel it.
                mInFlightRequest.cancel();
                mState = WrapperState.FROZEN_RELEASED;
                break;
            }
            case FROZEN_RELEASED: {
                UnhandledException.onException(TAG, new RuntimeException("onPause() when in FROZEN_RELEASED state. two onPause() calls in a row?"));
                break;
            }
            case OPERATING: {
                break;
            }
            case RELEASED: {
                UnhandledException.onException(TAG, new RuntimeException("onPause() when already released. Release is supposed to unregister from lifecycle events."));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // FROZEN thaws directly. FROZEN_RELEASED re-requests without forcing a reload.
        // FROZEN_REQUESTING_IMAGE only flips state, so the request from reloadIfReleased()
        // completes into OPERATING.
        switch (mState) {
            // if we're already in a frozen state, we can thaw - but if we're in an interim state, we can't
            case FROZEN: {
                mCachedDrawable.thaw();
                mState = WrapperState.OPERATING;
                break;
            }
            case FROZEN_RELEASED: {
                // the inner image was released, re-request it from mCachedDrawable
                mInFlightRequest = mCachedDrawable.requestSameImage(false, new IRequestCallback() {

                    @Override
                    public void onReady(CachedDrawable image) {
                        initCachedDrawable(image);
                        setDrawable(image);
                        mState = WrapperState.OPERATING;
                    }

                    @Override
                    public void onFailed(String error, IRequest request) {
                        // restoration failed. the placeholder stays, reporting this is enough.
                        Log.w(TAG, "failed to get original image. Keeping ColorDrawable as the drawing source.");
                    }
                });
                mState = WrapperState.THAW_REQUESTING_IMAGE;
                break;
            }
            case FROZEN_REQUESTING_IMAGE: {
                mState = WrapperState.THAW_REQUESTING_IMAGE;
                break;
            }
            case OPERATING: {
                break;
            }
            case THAW_REQUESTING_IMAGE: {
                UnhandledException.onException(TAG, new RuntimeException("onResume() when in THAW_REQUESTING_IMAGE state. two onResume() calls in a row?"));
                break;
            }
            case RELEASED: {
                UnhandledException.onException(TAG, new RuntimeException("onResume() when already released. Release is supposed to unregister from lifecycle events."));
                break;
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Only OPERATING freezes. Frozen, pending and released states already hold no active
        // image, so they are left as they are.
        switch (mState) {
            case FROZEN: {
                Log.i(TAG, "WrappedCachedDrawable onStop() is called by " + this.getClass());
                Log.e(TAG, "onStop() when in FROZEN state. two onStop() calls in a row?");
                break;
            }
            case FROZEN_REQUESTING_IMAGE: {
                break;
            }
            case OPERATING: {
                mCachedDrawable.freeze();
                mState = WrapperState.FROZEN;
                break;
            }
            case THAW_REQUESTING_IMAGE: {
                break;
            }
            case RELEASED: {
                break;
            }
            case FROZEN_RELEASED: {
                break;
            }
        }
    }

    /**
     * Unregisters from lifecycle events and releases the held image or cancels the pending request.
     */
    @Override
    public void release() {
        // Every branch unregisters the bridge. Only states that hold an image release it, and only
        // states with a pending request cancel it.
        switch (mState) {
            case OPERATING:
            case FROZEN: {
                mLifecycleObservable.unregisterObserver(mObserverBridge);
                mCachedDrawable.release();
                break;
            }
            case FROZEN_RELEASED: {
                mLifecycleObservable.unregisterObserver(mObserverBridge);
                break;
            }
            case THAW_REQUESTING_IMAGE:
            case FROZEN_REQUESTING_IMAGE: {
                mLifecycleObservable.unregisterObserver(mObserverBridge);
                mInFlightRequest.cancel();
                break;
            }
            case RELEASED: {
                // Returns before the state write, so repeated calls are no-ops.
                return;
            }
        }
        mState = WrapperState.RELEASED;
    }

    /**
     * Allows re-loading the drawable if it has already been released.
     */
    public void reloadIfReleased(boolean forceReload) {
        // Acts only in FROZEN_RELEASED. Every other state either holds an image, is already
        // fetching one, or is released.
        switch (mState) {
            case RELEASED:
            case OPERATING:
            case FROZEN:
            case FROZEN_REQUESTING_IMAGE:
            case THAW_REQUESTING_IMAGE: {
                return;
            }
            case FROZEN_RELEASED: {
                break;
            }
        }

        // this method handles only part of the release->thaw cycle, so we need to make sure we're in a frozen-released state
        mInFlightRequest = mCachedDrawable.requestSameImage(forceReload, new IRequestCallback() {

            @Override
            public void onReady(CachedDrawable image) {
                // IMPORTANT: need to make sure a few things:
                // 1. we are still in the state that the request was made - for all intents and purposes freeze() can be called again before the request is handled.
                // 2. we are not released - since that cancels the request.
                if (mState == WrapperState.FROZEN_REQUESTING_IMAGE || mState == WrapperState.THAW_REQUESTING_IMAGE) {
                    initCachedDrawable(image);
                    setDrawable(image);
                    // A request made frozen lands in FROZEN. If onResume() ran meanwhile the state
                    // is THAW_REQUESTING_IMAGE and lands in OPERATING.
                    mState = mState == WrapperState.FROZEN_REQUESTING_IMAGE ? WrapperState.FROZEN : WrapperState.OPERATING;
                }
            }

            @Override
            public void onFailed(String error, IRequest request) {
                // restoration failed. the placeholder stays, reporting this is enough.
                Log.w(TAG, "failed to get original image. Keeping ColorDrawable as the drawing source.");
            }
        });

        // Set after the request is issued. onResume() may later turn this into
        // THAW_REQUESTING_IMAGE, and onPause() or release() may cancel it.
        mState = WrapperState.FROZEN_REQUESTING_IMAGE;
    }

    /**
     * Forwards each lifecycle call to the wrapper while it is still reachable. Once the wrapper is
     * collected, the calls are dropped silently.
     */
    private static final class LifecycleObserverWeakBridge implements ISceneNodeLifeCycleObserver {

        private final WeakReference mWeakLifecycleObserver;

        private LifecycleObserverWeakBridge(final ISceneNodeLifeCycleObserver observer) {
            mWeakLifecycleObserver = new WeakReference<>(observer);
        }

        @Override
        public void onCreate() {
            final ISceneNodeLifeCycleObserver observer = (ISceneNodeLifeCycleObserver) mWeakLifecycleObserver.get();
            if (null != observer) {
                observer.onCreate();
            }
        }

        @Override
        public void onDestroy() {
            final ISceneNodeLifeCycleObserver observer = (ISceneNodeLifeCycleObserver) mWeakLifecycleObserver.get();
            if (null != observer) {
                observer.onDestroy();
            }
        }

        @Override
        public void onPause() {
            final ISceneNodeLifeCycleObserver observer = (ISceneNodeLifeCycleObserver) mWeakLifecycleObserver.get();
            if (null != observer) {
                observer.onPause();
            }
        }

        @Override
        public void onResume() {
            final ISceneNodeLifeCycleObserver observer = (ISceneNodeLifeCycleObserver) mWeakLifecycleObserver.get();
            if (null != observer) {
                observer.onResume();
            }
        }

        @Override
        public void onStart() {
            final ISceneNodeLifeCycleObserver observer = (ISceneNodeLifeCycleObserver) mWeakLifecycleObserver.get();
            if (null != observer) {
                observer.onStart();
            }
        }

        @Override
        public void onStop() {
            final ISceneNodeLifeCycleObserver observer = (ISceneNodeLifeCycleObserver) mWeakLifecycleObserver.get();
            if (null != observer) {
                observer.onStop();
            }
        }
    }

    /**
     * Keeps the width and height of the released image, so a transparent placeholder takes the
     * same space.
     */
    private static final class InnerColorDrawable extends ColorDrawable {

        private final int mIntrinsicWidth, mIntrinsicHeight;

        private InnerColorDrawable(int color, int intrinsicWidth, int intrinsicHeight) {
            super(color);
            mIntrinsicWidth = intrinsicWidth;
            mIntrinsicHeight = intrinsicHeight;
        }

        @Override
        public int getIntrinsicHeight() {
            return mIntrinsicHeight;
        }

        @Override
        public int getIntrinsicWidth() {
            return mIntrinsicWidth;
        }
    }

    private enum WrapperState {
        /**
         * The normal state, the inner CachedDrawable is in its full potential
         */
        OPERATING,
        /**
         * Frozen state, where no action will be taken on the inner CachedDrawable
         */
        FROZEN,
        /**
         * Frozen state, where the inner CachedDrawable was released but will be thawed at some point
         * via the {@link CachedDrawable#requestSameImage(boolean, IRequestCallback)} method.
         */
        FROZEN_RELEASED,
        /**
         * request is in process, but wrapper is frozen
         */
        FROZEN_REQUESTING_IMAGE,
        /**
         * thaw request is in process
         */
        THAW_REQUESTING_IMAGE,
        /**
         * Set by release(). The lifecycle methods and reloadIfReleased() make no change in this
         * state.
         */
        RELEASED
    }

}
