/*
 * A focusable FrameLayout that holds a generated feature-content scene, feeds it featured text
 * through an inner data provider, and plays a video preview of its bound ShortItem while it has
 * focus. Focus changes, key presses, window focus and outside updateState calls all lead into
 * setInternalState. That method decides whether to schedule, resume, pause or cancel playback, and
 * when to report idle or active to the idle listener. Playback starts from PlayRunnable on the
 * shared Handler, which prepares the VideoPreview with a host that puts the video view into the
 * scene and passes player states on to registered listeners. bind registers a lifecycle observer
 * that stops playback on pause and restarts it on resume while focused, and unbind undoes this.
 */
package com.amazon.tv.launcher.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.generated.scene.featurecontentview.FeatureContentScene;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.eventbus.ViewFocusEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ShortItemRotatorNodePresenterDI;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerHost;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.PlayerStateObservable;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.model.ShortItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Table;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Basic view for use with RotatorView.
 * Shows static featured text and plays a video preview while focused.
 */
public class CloverleafShortItemView extends FrameLayout implements IRotatingView, PlayerHost, IAutoAdvanceableView {

    private static final String TAG = Utils.safeTag(CloverleafShortItemView.class.getSimpleName());
    /**
     * Static, so every instance shares it; onAutoAdvance sets it when it advances out of an
     * expanded state.
     */
    private static boolean sIsAutoRotateInFullScreen = false;

    /**
     * Attached to the scene in init; setFeaturedText writes through it, and it tells the scene to
     * read the text again.
     */
    private final FeaturedItemDataProvider mDataProvider = new FeaturedItemDataProvider();
    /**
     * bind and unbind register and unregister mVideoLifeCycleObserver on this observable.
     */
    public final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
    private final FeatureContentSceneLayer mFeatureContentSceneLayer;
    private final PresentationConfig mPresentationConfig;
    /**
     * Fades the preview volume in on ABOUT_TO_PLAY and RESUMING, and is cancelled on STOPPING.
     */
    private final MiniDetailVideoPlayer.VolumeFader mVolumeFader;
    private final ImageLoader mImageLoader;
    private final LauncherViewFactory mViewFactory;
    private final VideoPreview mVideoPreview;
    /**
     * Pending playback starts and idle dispatches are all posted here, so removeCallbacks on it
     * cancels them.
     */
    public final Handler mHandler;
    private final Context mContext;
    /**
     * Built in the constructor from the injected factory; every idle dispatch goes through it
     * rather than calling dispatchIdle directly.
     */
    private final Debouncer mDebouncer;
    private final VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;

    /**
     * Holds the View.FOCUS_* direction of the last key handled in onKeyDown, and 0 for none.
     * onFocusChanged reads it and resets it when focus is lost, and 0 there means the state stays
     * as it is.
     */
    private int mAttemptedDirection = 0;
    private FeatureContentScene mFeatureContentScene;
    /**
     * Null before setShortItem or after unbind; PlayRunnable then records a deferred request
     * instead of preparing.
     */
    public ShortItem mShortItem;
    private final AtomicBoolean mGoInvisibleAfterAnimateOut = new AtomicBoolean(false);
    private final PlayerStateObservable mObservable = new PlayerStateObservable();
    private final Runnable mDispatchIdleRunnable = new DispatchIdleRunnable();
    /**
     * Set when PlayRunnable runs without an item; setShortItem uses it up and cancelPlayback
     * clears it.
     */
    private boolean mPlayWhenReady = false;
    /**
     * True from ABOUT_TO_PLAY until STOPPING; while it is set, setInternalState resumes or pauses
     * instead of scheduling or cancelling, and holds back the idle timer.
     */
    private boolean mIsPlayingVideo = false;
    /**
     * True once a preview reached ABOUT_TO_PLAY; it stops refocusing from starting a finished
     * preview again. It is reset on any move to a state other than overlay, focused or
     * focused-and-expand.
     */
    private boolean mHasPlayedVideo = false;
    /**
     * Gets onActive and onIdle with a new weak reference to this view each time; onDestroy sets it
     * to null.
     */
    private IAutoAdvanceableView.IIdleListener mIdleListener;
    /**
     * Last FocusState passed to updateState, stored whatever branch ran.
     */
    private FocusState mState = FocusState.OFFSCREEN_UNKNOWN;
    /**
     * setInternalState updates this together with mInternalViewState, and treats a call as a no-op
     * only when both already match.
     */
    private FullScreenState mFullScreenState = FullScreenState.NORMAL;
    public final VideoLifeCycleObserver mVideoLifeCycleObserver = new VideoLifeCycleObserver();
    private InternalViewState mInternalViewState = InternalViewState.OFFSCREEN_UNKNOWN;
    private EventBus mEventBus;
    /**
     * Gets the first chance at every key in onKeyDown; while it is null, left and right presses
     * are consumed.
     */
    private ShortItemRotatorNodePresenterDI.KeyEventListener mKeyEventListener;
    /**
     * When true, gaining focus while the parent RotatorView reports an expanded hero moves
     * straight to full screen.
     */
    private boolean mIsLocalHero = false;

    /**
     * A single shared instance, so that removeCallbacks can drop any earlier scheduled start
     * before a new one is posted.
     */
    public final Runnable mPlayRunnable = new PlayRunnable();

    /**
     * Always false: this view never asks the rotator to hold off auto rotation.
     */
    @Override
    public boolean shouldNotAutoRotate() {
        return false;
    }

    /**
     * FOCUSED, FOCUSED_AND_EXPAND and FORCE_EXPAND count as focused for playback and idle timing;
     * every other state pauses or cancels playback.
     */
    private enum InternalViewState {
        HIDE,
        UNFOCUSED_SLIDE_TO_LEFT,
        UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO,
        UNFOCUSED_SLIDE_TO_RIGHT,
        UNFOCUSED_OVERLAY,
        FOCUSED,
        OFFSCREEN_RIGHT,
        OFFSCREEN_LEFT,
        OFFSCREEN_UNKNOWN,
        FOCUSED_AND_EXPAND,
        FORCE_EXPAND
    }

    /**
        This map stores animation names for transitions between internal states.
     */
    private static final Table<InternalViewState, InternalViewState, AnimationParam>
            TRANSITION_MAP_HERO = new ImmutableTable.Builder<InternalViewState,
                                                               InternalViewState,
                                                               AnimationParam>()
        .put(InternalViewState.FOCUSED, InternalViewState.HIDE,
                    new AnimationParam("selectToHide",
                                       "jarvis_find_fullScreenOutcoming",
                                       true))
        .put(InternalViewState.HIDE, InternalViewState.FOCUSED,
                    new AnimationParam("Jarvis_find_HideToDefault", null, false))
        .build();

    /**
     * Holds the animation names for one transition, one for normal and one for full screen (the
     * second may be null), plus a removal flag.
     */
    private static class AnimationParam {
        final String mNonFullScreenAnimation;
        final String mFullScreenAnimation;
        final boolean mShouldRemove;

        AnimationParam(String nonFullScreenAnimation, String fullScreenAnimation,
                       boolean shouldRemove) {
            this.mNonFullScreenAnimation = nonFullScreenAnimation;
            this.mFullScreenAnimation = fullScreenAnimation;
            this.mShouldRemove = shouldRemove;
        }
    }

    /**
     * Stores the collaborators, builds the debouncer, then calls init to create and attach the
     * scene.
     */
    public CloverleafShortItemView(final Context context,
                                   final SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                   final FeatureContentSceneLayer featureContentSceneLayer,
                                   final PresentationConfig presentationConfig,
                                   final ImageLoader imageLoader,
                                   final LauncherViewFactory viewFactory,
                                   final VideoPreview videoPreview,
                                   final Handler handler,
                                   final DebouncerFactory debouncerFactory,
                                   final VideoPreviewEnabledObserver videoPreviewEnabledObserver,
                                   final MiniDetailVideoPlayer.VolumeFader volumeFader,
                                   EventBus eventBus) {
        super(context);
        mContext = context;
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        mFeatureContentSceneLayer = featureContentSceneLayer;
        mPresentationConfig = presentationConfig;
        mImageLoader = imageLoader;
        mViewFactory = viewFactory;
        mVideoPreview = videoPreview;
        mHandler = handler;
        mDebouncer = debouncerFactory.createDebouncer(15);
        mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
        mVolumeFader = volumeFader;
        mEventBus = eventBus;
        // init uses mFeatureContentSceneLayer and mContext, so it has to run after they are
        // assigned; mDataProvider is already set by its field initializer.
        init();
    }

    /**
     * Posted on the handler either at once or after 5000 ms; when it runs it hands dispatchIdle to
     * mDebouncer, which decides when it actually runs.
     */
    class DispatchIdleRunnable implements Runnable {

        @Override
        public void run() {
            mDebouncer.call(new Runnable() {
                @Override
                public void run() {
                    dispatchIdle();
                }
            });
        }
    }

    /**
     * Starts a preview for mShortItem; it runs from schedulePlayback, from onResume and from
     * setShortItem's replay of a deferred request.
     */
    class PlayRunnable implements Runnable {

        @Override
        public void run() {
            // The item may be cleared by unbind() or not yet set. The request is only recorded in
            // mPlayWhenReady; setShortItem acts on it once an item is set.
            if (mShortItem == null) {
                Log.i(TAG, "video item was not available at schedule play time");
                mPlayWhenReady = true;
                return;
            }
            // Drops any pending idle dispatch and reports active before preparing, so the listener
            // does not see idle while the preview is starting.
            mHandler.removeCallbacks(mDispatchIdleRunnable);
            dispatchActive();
            mVideoPreview.prepare(new VideoPreview.Host() {
                @Override
                public void attachVideoPreview(final View videoView) {
                    // Puts the player's view into the scene's video element, then asks for a
                    // layout pass so the view gets sized.
                    mFeatureContentScene.getView().attachView(videoView, "FeatureContentImageVideo.Video");
                    videoView.requestLayout();
                }

                @Override
                public void detachVideoPreview(final View videoView) {
                    // We should not manipulate view state synchronously in this callback.
                    videoView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs later on the video view's queue and clears the same scene
                            // element by attaching null.
                            mFeatureContentScene.getView().attachView(null, "FeatureContentImageVideo.Video");
                        }
                    });
                }

                @Override
                public int getClipHeight() {
                    // The clip height follows this view's measured height, which is 0 until the
                    // view has been measured.
                    return getMeasuredHeight();
                }

                @Override
                public Context getContext() {
                    // Gives the player the application context, not the context this view was
                    // built with.
                    return mContext.getApplicationContext();
                }

                @Override
                public ViewTreeObserver getViewTreeObserver() {
                    throw new UnsupportedOperationException(
                            "CloverleafShortItemView does not support this yet.");
                }

                @Override
                public void onStateChange(final PlayerState.State state,
                                          final MediaPlayerMetadata mediaPlayerMetadata,
                                          final MediaPlayerError mediaPlayerError) {
                    // ABOUT_TO_PLAY takes focus if needed, sets both playing flags and then falls
                    // into RESUMING's 500 ms fade-in. STOPPING cancels the fade, clears the
                    // playing flag and posts the idle runnable at once. Other states are only
                    // passed on.
                    switch (state) {
                        case ABOUT_TO_PLAY:
                            if (!hasFocus()) {
                                // requestFocus() with no arguments uses FOCUS_DOWN, so
                                // onFocusChanged moves straight to FOCUSED with no slide state;
                                // this happens before mIsPlayingVideo is set.
                                requestFocus();
                            }
                            mIsPlayingVideo = true;
                            mHasPlayedVideo = true;
                            // fall through to fade the volume in
                        case RESUMING:
                            // Fade in to the user's preferred preview volume.
                            mVolumeFader.fadeIn(mVideoPreview, 500, mVideoPreviewEnabledObserver.getVideoPreviewAudioVolume());
                            break;
                        case STOPPING:
                            mVolumeFader.cancel();
                            mIsPlayingVideo = false;
                            mHandler.post(mDispatchIdleRunnable);
                            break;
                    }
                    // Every state, handled above or not, reaches the registered listeners.
                    mObservable.notifyStateChange(state, mediaPlayerMetadata, mediaPlayerError);
                    // Listeners hear PREPARED before play() is called on the preview.
                    if (state == PlayerState.State.PREPARED) {
                        mVideoPreview.play();
                    }
                }
            }, mShortItem, false);
        }
    }

    /**
     * Creates the FeatureContentScene and sets its data source.
     */
    public static class FeatureContentSceneLayer {
        /**
         * Builds the scene from the given context; init calls this once for each view.
         */
        public FeatureContentScene create(final Context context) {
            return FeatureContentScene.FromContext(context);
        }

        public void setDataSource(final FeatureContentScene featureContentScene, final FeaturedItemDataProvider dataSource) {
            featureContentScene.setDataSource(dataSource);
        }
    }

    /**
     * mIsObserverRegistered keeps bind from registering twice and unbind from unregistering when
     * nothing is registered.
     */
    public class VideoLifeCycleObserver extends SceneNodeLifecycleObserver {
        public boolean mIsObserverRegistered = false;

        @Override
        public void onPause() {
            // Stops playback and reports active, so a paused scene node is never left counted as
            // idle.
            cancelPlayback();
            mHandler.removeCallbacks(mDispatchIdleRunnable);
            dispatchActive();
        }

        @Override
        public void onResume() {
            if (hasFocus()) {
                // Still focused after resuming: restart the idle timer and playback.
                mHandler.postDelayed(mDispatchIdleRunnable, 5000);
                schedulePlayback(500);
            }
        }

        @Override
        public void onDestroy() {
            // Removes this view from its parent, drops the observer, the idle listener and the
            // state listeners, then clears every pending callback and message on the Handler,
            // including ones this view did not post.
            if (CloverleafShortItemView.this.getParent() != null) {
                ((ViewGroup) CloverleafShortItemView.this.getParent()).removeView(CloverleafShortItemView.this);
            }
            mSceneNodeLifecycleObservable.unregisterObserver(this);
            mIsObserverRegistered = false;
            mIdleListener = null;
            mObservable.unregisterAll();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Private class to supply data to the FeatureContentScene
     */
    class FeaturedItemDataProvider extends DataProviderV3 {

        private String mFeaturedText;

        /**
         * Only "featuredText" and "action" return content; any other element name gets an empty
         * string.
         */
        @Override
        public CharSequence getText(final String elementName, final int[] path) {
            switch (elementName) {
                case "featuredText":
                    return getFeaturedText();
                case "action":
                    return mContext.getString(R.string.detail_action_play);
            }
            return "";
        }

        @Override
        public int getItemCount(final String collectionName, final int[] path) {
            // Reports 0 items for every collection, so the scene fills no lists from this
            // provider.
            return 0;
        }

        public String getFeaturedText() {
            // Returns "" for both null and empty text, so the scene never gets null.
            return !TextUtils.isEmpty(mFeaturedText) ? mFeaturedText : "";
        }

        public void setFeaturedText(final String featuredText) {
            mFeaturedText = featuredText;
            // Tells the scene that the "featuredText" element changed so it calls getText again.
            notifyDataChanged("featuredText");
        }
    }

    /**
     * Drops a pending start, forgets a deferred play request and resets the preview if there is
     * one.
     */
    private void cancelPlayback() {
        mHandler.removeCallbacks(mPlayRunnable);
        mPlayWhenReady = false;
        if (mVideoPreview != null) {
            mVideoPreview.reset();
        }
    }

    /**
     * Does nothing without a listener; each call wraps this view in a new WeakReference.
     */
    private void dispatchActive() {
        if (mIdleListener != null) {
            mIdleListener.onActive(new WeakReference<>(this));
        }
    }

    private void dispatchIdle() {
        if (mIdleListener != null) {
            mIdleListener.onIdle(new WeakReference<>(this));
        }
    }

    /**
     * Creates the scene, attaches the data provider and adds the scene view as the only child.
     * Being focusable, in touch mode too, lets focus events drive the state machine.
     */
    private void init() {
        mFeatureContentScene = mFeatureContentSceneLayer.create(mContext);
        mFeatureContentSceneLayer.setDataSource(mFeatureContentScene, mDataProvider);
        setFocusable(true);
        setFocusableInTouchMode(true);
        addView(mFeatureContentScene.getView());
    }

    /**
     * Both full-screen variants count as expanded; NORMAL does not.
     */
    private boolean isExpanded(){
        return (mFullScreenState == FullScreenState.FULLSCREEN_INTERACTIVE)
                || (mFullScreenState == FullScreenState.FULLSCREEN);
    }

    /**
     * Removes any pending start before posting, so at most one start is queued. setShortItem uses
     * a delay of 0 and the other callers use 500 ms.
     */
    private void schedulePlayback(int delayMs) {
        mHandler.removeCallbacks(mPlayRunnable);
        mHandler.postDelayed(mPlayRunnable, delayMs);
    }

    /**
     * Changes the state of the view's state machine.
     * @param viewState the state you want to set.
     */
    private void setInternalState(InternalViewState viewState, FullScreenState viewFullScreenState) {
        setInternalState(viewState, viewFullScreenState, true);
    }

    /**
     * Example: from HIDE to FOCUSED with nothing played yet, playback is scheduled in 500 ms and
     * idle in 5000 ms. Going to UNFOCUSED_OVERLAY while playing pauses the preview and keeps
     * mHasPlayedVideo. Returning to FOCUSED resumes it, and no idle is posted while it plays.
     */
    private void setInternalState(InternalViewState viewState, FullScreenState viewFullScreenStatei,
                                  boolean isAnimation) {
        // Returns only when both states already match; a change of full-screen state alone still
        // goes through.
        if (viewState == mInternalViewState && viewFullScreenStatei == mFullScreenState) {
            return;
        } else if (mInternalViewState == InternalViewState.FOCUSED_AND_EXPAND
                   && viewState == InternalViewState.FOCUSED) {
            // Already focused and expanded; plain focus does not change the state.
            return;
        }
        // Compares against the previous state, so it has to run before mInternalViewState is
        // overwritten at the end.
        setInvisibleIfNeeded(viewState);
        if (viewState == InternalViewState.FOCUSED
               || viewState == InternalViewState.FOCUSED_AND_EXPAND
               || viewState == InternalViewState.FORCE_EXPAND) {
            // Resumes only when coming back from overlay while playing. Otherwise it schedules
            // only if no preview has played, so refocusing after a finished preview does not start
            // it again.
            if (mInternalViewState == InternalViewState.UNFOCUSED_OVERLAY && mIsPlayingVideo) {
                mVideoPreview.resume();
            } else if (!mHasPlayedVideo){
                schedulePlayback(500);
            }
        } else if (viewState == InternalViewState.UNFOCUSED_OVERLAY && mIsPlayingVideo) {
            // Overlay pauses a running preview. Any other non-focused state, or overlay with
            // nothing playing, cancels playback fully.
            mVideoPreview.pause();
        } else {
            cancelPlayback();
        }

        // FORCE_EXPAND also clears the flag, but only after the scheduling check above has read
        // it.
        if (viewState != InternalViewState.UNFOCUSED_OVERLAY
                && viewState != InternalViewState.FOCUSED
                && viewState != InternalViewState.FOCUSED_AND_EXPAND) {
            mHasPlayedVideo = false;
        }
        // Any state change marks this view as active again.
        mHandler.removeCallbacks(mDispatchIdleRunnable);
        dispatchActive();
        // After a finished preview the idle runnable is queued with no delay; before any preview
        // has played it waits, giving the scheduled preview time to start.
        if (viewState == InternalViewState.FOCUSED
                || viewState == InternalViewState.FOCUSED_AND_EXPAND
                || viewState == InternalViewState.FORCE_EXPAND){
            // While a preview is playing no idle is posted here; the STOPPING callback posts it
            // instead.
            if (!mIsPlayingVideo) {
                if (mHasPlayedVideo) {
                    mHandler.post(mDispatchIdleRunnable);
                } else {
                    mHandler.postDelayed(mDispatchIdleRunnable, 5000);
                }
            }
        }

        // The new state is stored last because every check above reads the previous one.
        mInternalViewState = viewState;
        mFullScreenState = viewFullScreenStatei;
    }

    private void setInvisibleIfNeeded(InternalViewState viewState) {
        // On low-performance devices the view hides when going from HIDE to OFFSCREEN_UNKNOWN, and
        // elsewhere when going from UNFOCUSED_SLIDE_TO_LEFT to OFFSCREEN_UNKNOWN. In this class
        // only updateState's FOCUS_AND_EXPAND case makes it visible again.
        boolean isRotator1 = DeviceInfo.getInstance().isJarvisLowPerfDevice();
        boolean transitToHide = false;
        if (isRotator1) {
            transitToHide = mInternalViewState == InternalViewState.HIDE
                    && viewState == InternalViewState.OFFSCREEN_UNKNOWN;
        } else {
            transitToHide = mInternalViewState == InternalViewState.UNFOCUSED_SLIDE_TO_LEFT
                    && viewState == InternalViewState.OFFSCREEN_UNKNOWN;
        }
        if (transitToHide) {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Safe to call more than once; the observer is registered only if it is not registered
     * already.
     */
    public void bind() {
        if (!mVideoLifeCycleObserver.mIsObserverRegistered) {
            mSceneNodeLifecycleObservable.registerObserver(mVideoLifeCycleObserver);
            mVideoLifeCycleObserver.mIsObserverRegistered = true;
        }
    }

    @Override
    public void onAutoAdvance() {
        // When expanded it slides left but keeps FULLSCREEN_INTERACTIVE; otherwise it hides on
        // low-performance devices or slides left, with NORMAL. Neither target is a focused state,
        // so both cancel playback.
        if (isExpanded()) {
            sIsAutoRotateInFullScreen = true;
            setInternalState(InternalViewState.UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO,
                    FullScreenState.FULLSCREEN_INTERACTIVE);
        } else {
            InternalViewState state = DeviceInfo.getInstance().isJarvisLowPerfDevice()
                    ? InternalViewState.HIDE : InternalViewState.UNFOCUSED_SLIDE_TO_LEFT;
            setInternalState(state,
                    FullScreenState.NORMAL);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // FULLSCREEN_INTERACTIVE collapses to FULLSCREEN here, so focus changes never pass the
        // interactive variant on.
        final FullScreenState state = isExpanded() ? FullScreenState.FULLSCREEN
                                                   : FullScreenState.NORMAL;
        InternalViewState newInternalState;
        if (gainFocus) {
            newInternalState = InternalViewState.FOCUSED;
            // Setting a slide state directly, without setInternalState, makes the FOCUSED call
            // below a real change. For example, a view left in FOCUSED_AND_EXPAND would otherwise
            // skip plain FOCUSED.
            if (direction == View.FOCUS_RIGHT) {
                mInternalViewState = InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT;
                mFullScreenState = state;

            } else if (direction == View.FOCUS_LEFT) {
                mInternalViewState = InternalViewState.UNFOCUSED_SLIDE_TO_LEFT;
                mFullScreenState = state;
            }
            // The parent has to be a RotatorView for this cast; a missing parent skips the check.
            if (mIsLocalHero && state == FullScreenState.NORMAL) {
                RotatorView parent = (RotatorView) getParent();
                if (parent != null && parent.isHeroExpanded()) {
                    setInternalState(newInternalState, FullScreenState.FULLSCREEN);
                    return;
                }
            }

        } else {
            // The direction is read and cleared together so a stale key cannot affect a later
            // focus loss. BACK stores FOCUS_BACKWARD, which matches no branch, so like 0 it leaves
            // the state unchanged.
            int attemptedDirection = mAttemptedDirection;
            mAttemptedDirection = 0;
            if (attemptedDirection == View.FOCUS_UP || attemptedDirection == View.FOCUS_DOWN) {
                newInternalState = InternalViewState.HIDE;
            } else if (attemptedDirection == View.FOCUS_RIGHT) {
                newInternalState = InternalViewState.UNFOCUSED_SLIDE_TO_LEFT;
            } else if (attemptedDirection == View.FOCUS_LEFT) {
                newInternalState = InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT;
            } else {
                return;
            }
        }
        setInternalState(newInternalState, state);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first and its result is kept, so it can be returned when this method does not
        // consume the key.
        boolean superHandled = super.onKeyDown(keyCode, event);
        // With no key listener, left and right are always consumed, so focus cannot move sideways
        // out of this view.
        if (mKeyEventListener == null && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                                          keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
            return true;
        }
        // If the listener consumes the key, mAttemptedDirection keeps its previous value.
        if (mKeyEventListener != null ? mKeyEventListener.onKeyDown(keyCode) : false) {
            return true;
        }
        // Cleared first so that only the direction of this key press is remembered.
        mAttemptedDirection = 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mAttemptedDirection = View.FOCUS_BACKWARD;
                break;
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // These media keys are consumed with no action.
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is consumed here, so this handler never lets focus move upward.
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mAttemptedDirection = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Each press seeks the preview by 10 * 1000 = 10000 ms.
                mVideoPreview.forward(10 * 1000);
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                mVideoPreview.rewind(10 * 1000);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mAttemptedDirection = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Toggles only between PLAYING and PAUSED; in any other player state the key does
                // nothing.
                if (mVideoPreview.getPlayerState() == PlayerState.State.PLAYING){
                    mVideoPreview.pause();
                } else if (mVideoPreview.getPlayerState() == PlayerState.State.PAUSED) {
                    mVideoPreview.resume();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mAttemptedDirection = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MUTE:
                return true;
        }
        // Worked values: repeat count 0 passes, 1 to 9 are consumed, 10 passes, 11 to 29 are
        // consumed, and 30 passes.
        boolean shouldKeyBeLimited = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Consume repeated left/right presses except every twentieth repeat.
            shouldKeyBeLimited = (event.getRepeatCount() != 0) && (event.getRepeatCount() % 20 != 10);
        }

        // Returns false only when neither limiting nor super handled the key, leaving it to the
        // framework's focus search.
        return shouldKeyBeLimited || superHandled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // An invisible view ignores window focus changes.
        if (getVisibility() == View.INVISIBLE) {
            return;
        }
        // Gaining window focus moves to FOCUSED and keeps the full-screen state; losing it moves
        // to HIDE with NORMAL. Both post a ViewFocusEvent on the event bus.
        if (hasWindowFocus) {
            // Activity focus changed this view gains focus.
            setInternalState(InternalViewState.FOCUSED, mFullScreenState);
            mEventBus.post(new ViewFocusEvent(ViewFocusEvent.FocusEvent.GAIN_FOCUS));
        } else {
            // Activity focus changed this view loses focus.
            setInternalState(InternalViewState.HIDE, FullScreenState.NORMAL);
            mEventBus.post(new ViewFocusEvent(ViewFocusEvent.FocusEvent.LOSE_FOCUS));
        }
    }

    @Override
    public void registerStateChangeListener(final PlayerState.StateChangeListener stateChangeListener) {
        mObservable.registerObserver(stateChangeListener);
    }

    public void setFeaturedText(String featuredText) {
        if (mDataProvider != null) {
            mDataProvider.setFeaturedText(featuredText);
        }
    }

    public void setIsLocalHero(boolean isLocalHero){
        mIsLocalHero = isLocalHero;
    }

    public void setKeyEventListener(ShortItemRotatorNodePresenterDI.KeyEventListener keyEventListener) {
        mKeyEventListener = keyEventListener;
    }

    @Override
    public void setOnIdleListener(IIdleListener iIdleListener) {
        this.mIdleListener = iIdleListener;
    }

    /**
     * Sets the ShortItem for this view
     * @param shortItem the new item to bind this view to.
     */
    public void setShortItem(ShortItem shortItem) {
        // Replays a deferred play request with no delay. Example: PlayRunnable finds no item and
        // sets mPlayWhenReady; setShortItem(item) then calls schedulePlayback(0). Passing null
        // keeps the request waiting.
        mShortItem = shortItem;
        if (mPlayWhenReady && mShortItem != null) {
            mPlayWhenReady = false;
            schedulePlayback(0);
        }
    }

    /**
     * Drops a pending start but leaves mPlayWhenReady unchanged, so a request recorded earlier
     * still replays on the next setShortItem.
     */
    public void unbind() {
        mShortItem = null;
        mHandler.removeCallbacks(mPlayRunnable);
        if (mVideoLifeCycleObserver.mIsObserverRegistered) {
            mSceneNodeLifecycleObservable.unregisterObserver(mVideoLifeCycleObserver);
            mVideoLifeCycleObserver.mIsObserverRegistered = false;
        }
    }

    @Override
    public void unregisterStateChangeListener(final PlayerState.StateChangeListener stateChangeListener) {
        mObservable.unregisterObserver(stateChangeListener);
    }

    /**
     * Maps each FocusState to an internal state. UNFOCUS_HIDE hides the view before the transition
     * and FOCUS_AND_EXPAND shows it before; UNFOCUS_DEFAULT and UNFOCUS_HIDE both move to HIDE.
     */
    @Override
    public void updateState(FocusState focusState, FullScreenState fullScreenState,
                            boolean isAnimation) {
        switch (focusState) {
            case UNFOCUS_DEFAULT:
                this.setInternalState(InternalViewState.HIDE, fullScreenState, isAnimation);
                break;
            case UNFOCUS_HIDE:
                this.setVisibility(View.INVISIBLE);
                this.setInternalState(InternalViewState.HIDE, fullScreenState, isAnimation);
                break;
            case FOCUSED:
                this.setInternalState(InternalViewState.FOCUSED, fullScreenState, isAnimation);
                break;
            case FOCUS_AND_EXPAND:
                this.setVisibility(View.VISIBLE);
                this.setInternalState(InternalViewState.FOCUSED_AND_EXPAND, fullScreenState, isAnimation);
                break;
            case FORCE_EXPAND:
                this.setInternalState(InternalViewState.FORCE_EXPAND, fullScreenState, isAnimation);
                break;
            case OFFSCREEN_LEFT:
                this.setInternalState(InternalViewState.OFFSCREEN_LEFT, fullScreenState, isAnimation);
                break;
            case OFFSCREEN_RIGHT:
                this.setInternalState(InternalViewState.OFFSCREEN_RIGHT, fullScreenState, isAnimation);
                break;
            case OFFSCREEN_UNKNOWN:
                this.setInternalState(InternalViewState.OFFSCREEN_UNKNOWN, fullScreenState, isAnimation);
                break;
            default:
                break;
        }
        // Stored even for values the switch ignores.
        mState = focusState;
    }
}
