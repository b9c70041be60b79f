/*
 * Base class for mini-detail preview players: it holds a VideoPreview and a scene lifecycle
 * observable and ties pausing and cleanup to them. The constructor registers a permanent observer
 * that subscribes two voice directive listeners (show more, scroll) when the scene starts and
 * removes them when it stops; each listener pauses a playing preview. Subclasses add at most one
 * extra lifecycle observer at a time through registerLifeCycleObserver, which is guarded by a
 * lock, plus player state listeners. loadVideoPreview hooks window focus changes, forwarded only
 * while the scene is resumed, and notifyDeselected removes that hook and the observer and resets
 * the preview. VolumeFader animates the preview volume with an ease-out curve.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ShowMoreDirective;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.csm.directives.IDirectiveListener;
import com.amazon.tv.csm.directives.IReceiveDirectiveCallback;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

/**
 * Base class responsible for managing the Video preview lifecycle
 */
public abstract class MiniDetailVideoPlayer {
    protected SceneNodeLifecycleObservable mLifecycleObservable;
    private static final String TAG = Utils.safeTag(MiniDetailVideoPlayer.class.getSimpleName());
    protected VideoPreview mVideoPreview;

    /**
     * The single subclass observer currently registered; null means none. Writes go through mLock.
     */
    protected ISceneNodeLifeCycleObserver mSceneNodeLifeCycleObserver;
    private final Object mLock = new Object();

    /**
     * Kept from the host so notifyDeselected removes the listener from the same observer it was
     * added to.
     */
    private ViewTreeObserver mViewTreeObserver;

    private final DirectiveNotificationManager mDirectiveNotificationManager;

    /**
     * Focus changes that arrive while the scene is not in RESUME are dropped before they reach the
     * subclass.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener mWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(final boolean hasWindowFocus) {
            if (mLifecycleObservable.getCurrentState() == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                MiniDetailVideoPlayer.this.onWindowFocusChanged(hasWindowFocus);
            }
        }
    };

    /**
     * Voice "show more" and scroll directives pause the preview only when it is PLAYING; any other
     * state is left alone.
     */
    IDirectiveListener mShowMoreDirectiveListener = new IDirectiveListener<ShowMoreDirective>() {
        @Override
        public void onReceiveDirective(final ShowMoreDirective directive,
                                       final IReceiveDirectiveCallback receiveDirectiveCallback) {
            if (mVideoPreview.getPlayerState() == PlayerState.State.PLAYING) {
                mVideoPreview.pause();
            }
        }
    };

    IDirectiveListener mScrollDirectiveListener = new IDirectiveListener<ScrollDirective>() {
        @Override
        public void onReceiveDirective(final ScrollDirective directive,
                                       final IReceiveDirectiveCallback receiveDirectiveCallback) {
            if (mVideoPreview.getPlayerState() == PlayerState.State.PLAYING) {
                mVideoPreview.pause();
            }
        }
    };


    /**
     * Double-checked: the unlocked null check skips the lock in the common case, and the recheck
     * under the lock makes two concurrent callers unregister only once.
     */
    public void deregisterLifeCycleObserver() {
        if (mSceneNodeLifeCycleObserver != null) {
            synchronized (mLock) {
                if (mSceneNodeLifeCycleObserver != null) {
                    mLifecycleObservable.unregisterObserver(mSceneNodeLifeCycleObserver);
                    mSceneNodeLifeCycleObserver = null;
                }
            }
        }
    }

    /**
     * Constructor
     * @param lifecycleObservable The lifecycle observable of the scene this video is in
     * @param videoPreview The video preview that plays the content
     * @param directiveNotificationManger The manager the directive listeners are registered with
     */
    public MiniDetailVideoPlayer(final SceneNodeLifecycleObservable lifecycleObservable, final VideoPreview videoPreview,
                                 DirectiveNotificationManager directiveNotificationManger) {
        // Fails fast at construction, so later code can use these three without null checks.
        Preconditions.checkNotNull(lifecycleObservable);
        Preconditions.checkNotNull(videoPreview);
        Preconditions.checkNotNull(directiveNotificationManger);
        this.mLifecycleObservable = lifecycleObservable;

        this.mVideoPreview = videoPreview;
        this.mDirectiveNotificationManager = directiveNotificationManger;

        mLifecycleObservable.registerObserver(new ISceneNodeLifeCycleObserver() {
            @Override
            public void onCreate() {

            }

            @Override
            public void onDestroy() {
                // Removes itself on destroy, so the observable stops calling into this player once
                // the scene is gone.
                lifecycleObservable.unregisterObserver(this);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onStart() {
                // Registered on start and removed on stop, so directives can pause the preview
                // only while the scene is started.
                mDirectiveNotificationManager.registerDirectiveListener(mShowMoreDirectiveListener, ShowMoreDirective.class);
                mDirectiveNotificationManager.registerDirectiveListener(mScrollDirectiveListener, ScrollDirective.class);
            }

            @Override
            public void onStop() {
                mDirectiveNotificationManager.unregisterDirectiveListener(mShowMoreDirectiveListener, ShowMoreDirective.class);
                mDirectiveNotificationManager.unregisterDirectiveListener(mScrollDirectiveListener, ScrollDirective.class);
            }
        });
    }

    /**
     * Register a lifecycle observer
     *
     * @param sceneNodeLifeCycleObserver The observer you want to be notified on
     */
    public void registerLifeCycleObserver(final ISceneNodeLifeCycleObserver sceneNodeLifeCycleObserver) {
        // A second registration while one observer is held is ignored without notice; to swap
        // observers, call deregisterLifeCycleObserver, or notifyDeselected, first.
        if (mLifecycleObservable != null) {
            synchronized (mLock) {
                if (mSceneNodeLifeCycleObserver == null) {
                    mSceneNodeLifeCycleObserver = sceneNodeLifeCycleObserver;
                    mLifecycleObservable.registerObserver(mSceneNodeLifeCycleObserver);
                }
            }
        }
    }

    /**
     * Register a player state observer
     *
     * @param playerStateChangeObserver The player state observer you want to be notified on
     */
    public void registerStateChangeObserver(final PlayerState.StateChangeListener playerStateChangeObserver) {
        // An IllegalStateException from the preview is logged and swallowed, so the caller carries
        // on and the listener just receives no callbacks.
        try {
            mVideoPreview.registerPlayerStateListener(playerStateChangeObserver);
        } catch (final IllegalStateException e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * Unregister a player state observer
     *
     * @param playerStateChangeObserver The player state observer you want removed
     */
    public void unregisterStateChangeObserver(final PlayerState.StateChangeListener playerStateChangeObserver) {
        try {
            mVideoPreview.unregisterPlayerStateListener(playerStateChangeObserver);
        } catch (final IllegalStateException e) {
            Log.w(TAG, e.getMessage());
        }
    }

    /**
     * Handle window focus changes in the MiniDetailPlayers
     * @param hasWindowFocus whether the window now has focus
     */
    protected abstract void onWindowFocusChanged(final boolean hasWindowFocus);

    /**
     * Give view and object, converts and passes information into VideoPreview to allows auto playing.
     * @param host The view to host the playing video
     * @param item The object we are playing which can be an ItemCard or a class type dependent on the selector
     */
    public void loadVideoPreview(final VideoPreview.Host host,
                                 final Object item) {
        // The host's ViewTreeObserver can already be dead. In that case focus changes are not
        // tracked and the problem is only logged.
        mViewTreeObserver = host.getViewTreeObserver();
        if (mViewTreeObserver == null || !mViewTreeObserver.isAlive()) {
            Log.wtf(TAG, "Not able to listen for the global view change when loading a video.");
        } else {
            mViewTreeObserver.addOnWindowFocusChangeListener(mWindowFocusChangeListener);
        }

    }

    /**
     * Clean up the things we turned on
     *
     */
    public void notifyDeselected() {
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive, so
        // the listener is removed only from a live observer.
        if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnWindowFocusChangeListener(mWindowFocusChangeListener);
        }
        deregisterLifeCycleObserver();
        mVideoPreview.reset();
    }

    /**
     * Holds at most one volume animation. Each fadeIn cancels the previous one, so two animators
     * never drive the volume at once.
     */
    public static class VolumeFader {
        private ObjectAnimator mAnimator;

        public void cancel() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        public void fadeIn(final VideoPreview videoPreview,
                           final int durationMs,
                           final float level) {
            // Fades from silence (0) up to the given level.
            fadeIn(videoPreview, durationMs, 0.f, level);
        }

        public void fadeIn(final VideoPreview videoPreview,
                           final int durationMs,
                           final float fromLevel,
                           final float toLevel) {
            cancel();
            // ObjectAnimator sets the "volume" property through a setVolume(float) setter on the
            // preview, called with each interpolated value.
            mAnimator = ObjectAnimator.ofFloat(videoPreview, "volume", fromLevel, toLevel);
            mAnimator.setDuration(durationMs);
            // Ease-out quadratic curve
            mAnimator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(final float x) {
                    // Maps x to 1 - (1 - x)^2. For example, x = 0.5 gives 1 - 0.25 = 0.75, so
                    // three quarters of the volume change happens in the first half of the
                    // duration.
                    final float r = 1.f - x;
                    return 1.f - r * r;
                }
            });
            mAnimator.start();
        }

        public boolean isRunning() {
            // False when no fade was ever started or the last one was cancelled.
            return mAnimator == null ? false : mAnimator.isRunning();
        }
    }

}
