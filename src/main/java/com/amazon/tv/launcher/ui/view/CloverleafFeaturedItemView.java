/*
 * A rotator tile that shows one featured item as a scene: a background image, a title logo and
 * text. It also plays a trailer or live-stream preview over that scene. Focus, key, window and
 * rotator events are turned into an internal view state plus a full-screen state by
 * setInternalState. That method picks a scene animation from one of three transition tables,
 * starts, resumes, pauses or cancels playback, and reports idle or active to the rotator. Video
 * runs through a VideoPreview, with this view as its host. Timed work is posted to the shared
 * Handler as reusable runnables. Call bind before use and unbind when the item is recycled.
 */
package com.amazon.tv.launcher.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.amazon.cloverleaf.animation.AnimationCoordinator;
import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.generated.scene.featurecontentview.FeatureContentImageScene;
import com.amazon.cloverleaf.generated.scene.featurecontentview.FeatureContentScene;
import com.amazon.cloverleaf.generated.scene.featurecontentview.FeatureContentTitleScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caching.ResourceCallback;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.ImageLoaderPassthroughListener;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.images.MsaImageStyle;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.model.LiveStreamPreviewData;
import com.amazon.tv.launcher.startup.broadcastreceiver.AlexaInteractionEventBroadcastReceiver;
import com.amazon.tv.launcher.startup.broadcastreceiver.VoiceViewEventBroadcastReceiver;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerHost;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.PlayerStateObservable;
import com.amazon.tv.launcher.ui.video.SurfacePreview;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.AlexaInteractingMonitor;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.visibilityorchestration.FullyDrawnListener;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.ImageURLHelper;
import com.amazon.tv.util.Utils;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Table;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

public class CloverleafFeaturedItemView extends FrameLayout implements IRotatingView, PlayerHost, IAutoAdvanceableView, VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener, AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener {
   /**
    * Each transition table is keyed by (old internal state, new internal state). Each cell is an
    * AnimationParam naming the scene animation for the non-full-screen and full-screen cases. A
    * pair with no cell means no animation for that transition. setInternalState uses this table by
    * default, the local-hero table when mIsLocalHero is set, and the auto-expand table when the FR
    * focus feature auto-focuses the hero.
    */
   private static final Table TRANSITION_MAP_GLOBAL_HERO;
   private static final Table TRANSITION_MAP_GLOBAL_HERO_AUTO_EXPAND;
   private static final Table TRANSITION_MAP_LOCAL_HERO;
   private static final String TAG = Utils.safeTag(CloverleafFeaturedItemView.class.getSimpleName());
   /**
    * Replaced, not reused, by animateResizing and animateLoading. Each first calls end() on the
    * old set, so animations still running jump to their final values before the new ones start.
    */
   private AnimatorSet mAnimatorSet;
   private String mBackgroundImageUrl;
   /**
    * The URL exactly as the caller gave it, before the vignette instruction and YUV encoding are
    * applied. TrailerLifeCycleObserver.onStart feeds this back into setBackgroundUrl, so those
    * rewrites are applied to the raw URL again and not stacked on an already rewritten one.
    */
   private String mSourceBackgroundImageUrl;
   private ImageView mBackgroundView;
   private final CloverleafFeaturedItemView.AutoIngressRunnable mAutoIngressRunnable;
   /**
    * Both delays are read once from remote settings in the constructor. A later change to those
    * settings does not reach an existing view.
    */
   private final long mAutoIngressDelayMs;
   private final AlexaInteractingMonitor mAlexaInteractingMonitor;
   private Supplier<Drawable> mCollapsedFRAutoplayScrimDrawable;
   private final Debouncer mDebouncer;
   /**
    * These delay fields are static, so they are shared by every instance. Each instance's init
    * overwrites them with values chosen by that instance's FR focus manager.
    */
   private static long mImageIdleDelayMs;
   private static long mPlayTrailerDelayMsAfterHeroExpand;
   private static long mFrFocusPlayTrailerDelayMsAfterHeroExpand;
   private static long mFrFocusImageIdleDelayMs;
   private final FeaturedItemDataProvider mDataProvider;
   /**
    * Holds the focus direction implied by the last key press, recorded in onKeyDown.
    * onFocusChanged reads it once on focus loss to decide where the item moves, then resets it to
    * 0.
    */
   private int mAttemptedDirection;
   private final FrameworkUtils mFrameworkUtils;
   /**
    * Set by playAnimationWithRemove when the played animation should hide the view at its end. The
    * completion callback does getAndSet(false), so a newer animation that passes false cancels a
    * pending hide from an older one.
    */
   private final AtomicBoolean mGoInvisibleAfterAnimateOut;
   private final Handler mHandler;
   private final com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.DispatchIdleRunnable mDispatchIdleRunnable;
   private final RemoteSettings mRemoteSettings;
   private final PlayerStateObservable mObservable;
   /**
    * True when PlayRunnable ran before the cached video file was ready. The resource callback in
    * setVideoUrl then schedules playback at once. cancelPlayback clears it.
    */
   boolean mPlayWhenReady;
   private boolean mIsPlayingVideo;
   /**
    * Set on ABOUT_TO_PLAY and cleared only when the view leaves the focused, overlay and
    * collapsed-preview states. It keeps a trailer from restarting every time focus bounces between
    * those states.
    */
   private boolean mHasPlayedTrailer;
   /**
    * True from a live-stream prepare call until playback stops, errors or is cancelled. While it
    * is set, the view refuses auto-rotation, and Alexa interactions do not pause the preview.
    */
   private boolean mLivePlaybackAttemptInProgress;
   private final com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.PlaybackTimeoutRunnable mPlaybackTimeoutRunnable;
   private final long mLivePlaybackTimeoutDelayMs;
   private final PresentationConfig mPresentationConfig;
   private final com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.FeatureContentSceneLayer mFeatureContentSceneLayer;
   private FeatureContentScene mFeatureContentScene;
   /**
    * The coarse state last passed to updateState by the rotator. mInternalViewState holds the
    * finer state that the transition tables use.
    */
   private IRotatingView.FocusState mState;
   private final boolean mDisableAnimation;
   private final Context mContext;
   private final com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.TrailerLifeCycleObserver mTrailerLifeCycleObserver;
   private final FRFocusFeatureManager mFRFocusFeatureManager;
   private final FRAutoplayFeatureManager mFRAutoplayFeatureManager;
   private IRotatingView.FullScreenState mFullScreenState;
   private final ImageLoader mImageLoader;
   private IAutoAdvanceableView.IIdleListener mIdleListener;
   /**
    * Static, set by setInternalState. It is true when the before-expand trailer delay was chosen.
    * With FR auto-focus on, a long delay keeps playback from being scheduled for non-live content.
    */
   private static boolean mIsLongPlayTrailerDelay;
   private com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState mInternalViewState;
   /**
    * One-shot flag set by onAutoAdvance while expanded. The next animation looked up in
    * setInternalState swaps a right-incoming full-screen animation for its auto-incoming variant,
    * then clears the flag. Because the flag is static, the swap lands on whichever item animates
    * next, normally the item rotating in.
    */
   private static boolean sIsAutoRotateInFullScreen;
   /**
    * While set, onFocusChanged ignores focus changes entirely, including the super call, so focus
    * moves cause no state change or animation.
    */
   private boolean mIsFrozenMode;
   private boolean mIsLocalHero;
   /**
    * Starts true so that updateState(FOCUS_AND_EXPAND) does not force an overlay before the first
    * onWindowFocusChanged arrives.
    */
   private boolean mHasWindowFocus;
   private final SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
   private final com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.PlayRunnable mPlayRunnable;
   /**
    * Static delay used by the next schedulePlayback from setInternalState or onResume.
    * setInternalState rewrites it on every real transition: the after-expand value, the
    * before-expand value, or the live-stream delay, which overrides both.
    */
   private static long mPlayTrailerDelayMs;
   /**
    * Target preview volume in the range 0 to 1, set by updateVolumeForState. VoiceView and Alexa
    * ducking use 30% of this value, and fades restore to it.
    */
   private float mSoundLevel;
   private String mLogoImageUrl;
   private ImageView mTitleLogoView;
   private VideoPreview mVideoPreview;
   private final MiniDetailVideoPlayer.VolumeFader mVolumeFader;
   private LiveStreamPreviewData mLiveStreamPreviewData;
   private final int mLiveStreamPlaybackDelay;
   private final ResourceCachingSystem mFeaturedVideoUrlCache;
   private FrameLayout mFeatureContentImageVideoLayerLayout;
   /**
    * Offsets that move the 0.75-scaled video layer into its collapsed position. They are computed
    * in attachVideoPreview from the scene size, and used again by setInternalState when animating
    * between collapsed and expanded.
    */
   private float mFeatureContentImageVideoTranslateXFactor;
   private float mFeatureContentImageVideoTranslateYFactor;
   private ResourceCallback mVideoResourceCallback;
   private String mVideoUrl;
   private ImageRequest.OnImageLoadedListener mOnBackgroundImageLoadedListener;
   private ImageRequest.OnImageLoadedListener mOnLogoImageLoadedListener;
   private boolean mActionClicked;
   private boolean mActionAutoIngressExecuted;
   private final IMetricsReporter mMetricsReporter;
   private final VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
   /**
    * A fraction read from resources in init. When the nav bar stays visible in full screen, the
    * video is sized and centred by it. It defaults to 1, meaning full size.
    */
   private float mFrFullScreenShowNavbarVideoScale;
   private final LauncherViewFactory mViewFactory;
   com.amazon.tv.launcher.ui.view.CloverleafItemViewFullyDrawnReporter cloverleafItemViewFullyDrawnReporter;

   /**
    * Field defaults and injected collaborators are assigned first, because init reads the remote
    * settings, the FR feature managers, the view factory and the scene layer. Moving init earlier
    * would reach null fields.
    */
   public CloverleafFeaturedItemView(Context context, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.FeatureContentSceneLayer featureContentSceneLayer, PresentationConfig presentationConfig, ImageLoader imageLoader, LauncherViewFactory launcherViewFactory, ResourceCachingSystem resourceCachingSystem, Handler handler, DebouncerFactory debouncerFactory, VideoPreviewEnabledObserver videoPreviewEnabledObserver, MiniDetailVideoPlayer.VolumeFader volumeFader, RemoteSettings remoteSettings, IMetricsReporter metricsReporter, FRFocusFeatureManager frFocusFeatureManager, FRAutoplayFeatureManager frAutoplayFeatureManager, FrameworkUtils dependencies, AlexaInteractingMonitor alexaInteractingMonitor) {
      super(context);
      this.mAnimatorSet = new AnimatorSet();
      this.mDataProvider = new CloverleafFeaturedItemView.FeaturedItemDataProvider();
      this.mAttemptedDirection = 0;
      this.mGoInvisibleAfterAnimateOut = new AtomicBoolean(false);
      this.mDispatchIdleRunnable = new com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.DispatchIdleRunnable();
      this.mObservable = new PlayerStateObservable();
      this.mPlayWhenReady = false;
      this.mIsPlayingVideo = false;
      this.mHasPlayedTrailer = false;
      this.mLivePlaybackAttemptInProgress = false;
      this.mState = IRotatingView.FocusState.OFFSCREEN_UNKNOWN;
      this.mFullScreenState = IRotatingView.FullScreenState.NORMAL;
      this.mTrailerLifeCycleObserver = new com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.TrailerLifeCycleObserver();
      this.mInternalViewState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN;
      this.mAutoIngressRunnable = new com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.AutoIngressRunnable();
      this.mPlaybackTimeoutRunnable = new com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.PlaybackTimeoutRunnable();
      this.mIsLocalHero = false;
      this.mHasWindowFocus = true;
      this.mActionClicked = false;
      this.mActionAutoIngressExecuted = false;
      this.mFrFullScreenShowNavbarVideoScale = 1.0F;
      this.cloverleafItemViewFullyDrawnReporter = new com.amazon.tv.launcher.ui.view.CloverleafItemViewFullyDrawnReporter();
      this.mPlayRunnable = new CloverleafFeaturedItemView.PlayRunnable();
      this.mContext = context;
      this.mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
      this.mFeatureContentSceneLayer = featureContentSceneLayer;
      this.mPresentationConfig = presentationConfig;
      this.mImageLoader = imageLoader;
      this.mViewFactory = launcherViewFactory;
      this.mFeaturedVideoUrlCache = resourceCachingSystem;
      this.mHandler = handler;
      this.mDebouncer = debouncerFactory.createDebouncer(15);
      this.mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
      this.mVolumeFader = volumeFader;
      this.mRemoteSettings = remoteSettings;
      this.mMetricsReporter = metricsReporter;
      this.mFrameworkUtils = dependencies;
      this.mAutoIngressDelayMs = (Long)remoteSettings.getFR_AUTO_INGRESS_AFTER_EXPANSION_MS().getValue();
      this.mLivePlaybackTimeoutDelayMs = (Long)remoteSettings.getFR_LIVE_PLAYBACK_TIMEOUT_AFTER_EXPANSION_MS().getValue();
      this.mLiveStreamPlaybackDelay = (Integer)remoteSettings.getFR_LIVE_STREAM_PLAYBACK_DELAY_MS().getValue();
      this.mDisableAnimation = Util.disableFeatureForLatTest();
      this.mFRFocusFeatureManager = frFocusFeatureManager;
      this.mFRAutoplayFeatureManager = frAutoplayFeatureManager;
      this.mAlexaInteractingMonitor = alexaInteractingMonitor;
      this.init();
   }

   /**
    * Scales targetView uniformly and moves it over 333 ms, with all four properties on one
    * AnimatorSet. Ending the previous set first means a running loading animation or an earlier
    * resize snaps to its end values rather than fighting the new one.
    */
   private void animateResizing(View targetView, float fromScale, float toScale, float fromX, float toX, float fromY, float toY) {
      Animator scaleXAnimator = this.createAnimator(targetView, "scaleX", fromScale, toScale, 333L, InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
      Animator scaleYAnimator = this.createAnimator(targetView, "scaleY", fromScale, toScale, 333L, InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
      Animator translationXAnimator = this.createAnimator(targetView, "translationX", fromX, toX, 333L, InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
      Animator translationYAnimator = this.createAnimator(targetView, "translationY", fromY, toY, 333L, InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);
      this.mAnimatorSet.end();
      this.mAnimatorSet = new AnimatorSet();
      this.mAnimatorSet.playTogether(new Animator[]{translationXAnimator, translationYAnimator, scaleXAnimator, scaleYAnimator});
      this.mAnimatorSet.start();
   }

   /**
    * Half of how much x exceeds y, never negative. For a 1920-wide scene shrunk to 0.75 (1440), it
    * gives (1920 - 1440) / 2 = 240. A scene 600 high against 680 gives 0, not -40.
    */
   private float calculateTranslateFactor(float x, float y) {
      return Math.max(0.0F, (x - y) / 2.0F);
   }

   /**
    * True for any preview that is not a LiveTvPreview, including when no preview is set, as long
    * as FR autoplay is on. In that mode, video also plays in the collapsed half-screen tile.
    */
   private boolean canPlayInFRAutoplayCollapsedState() {
      return !(this.mVideoPreview instanceof LiveTvPreview) && this.mFRAutoplayFeatureManager.isAutoplayEnabled();
   }

   /**
    * A live stream plays only until the user has clicked the item (mActionClicked, reset by bind).
    * It also needs a LiveTvPreview and live data that says to play. Null data counts as no.
    */
   private boolean canPlayLiveStream() {
      if (!this.mActionClicked && this.mVideoPreview instanceof LiveTvPreview) {
         return this.mLiveStreamPreviewData != null && this.mLiveStreamPreviewData.shouldPlayLiveStream();
      } else {
         return false;
      }
   }

   private boolean canPlayLiveStreamOrInCollapsedState() {
      return this.canPlayLiveStream() || this.canPlayInFRAutoplayCollapsedState();
   }

   /**
    * Stops pending and future playback without touching mIsPlayingVideo. That flag is cleared only
    * when the preview reports STOPPING or ERROR to the host, presumably after reset() is called.
    */
   private void cancelPlayback() {
      Logger.i(TAG, () -> "Cancel playback");
      this.mHandler.removeCallbacks(this.mPlayRunnable);
      this.mPlayWhenReady = false;
      this.mLivePlaybackAttemptInProgress = false;
      if (this.mVideoPreview != null) {
         this.mVideoPreview.reset();
      }

   }

   private void clearAutoIngressRunnable() {
      this.mHandler.removeCallbacks(this.mAutoIngressRunnable);
   }

   private void clearPlaybackTimeoutRunnable() {
      this.mHandler.removeCallbacks(this.mPlaybackTimeoutRunnable);
   }

   /**
    * A null interpolatorType leaves the ObjectAnimator's default interpolator in place.
    * animateLoading uses this for its 166 ms fades.
    */
   private Animator createAnimator(View targetView, String propertyName, float fromValue, float toValue, long duration, InterpolatorFactory.InterpolatorType interpolatorType) {
      Animator animator = ObjectAnimator.ofFloat(targetView, propertyName, new float[]{fromValue, toValue});
      animator.setDuration(duration);
      if (interpolatorType != null) {
         animator.setInterpolator(InterpolatorFactory.create(interpolatorType));
      }

      return animator;
   }

   /**
    * Each call wraps this view in a new WeakReference, so the listener is not handed a strong
    * reference to the view.
    */
   private void dispatchActive() {
      if (this.mIdleListener != null) {
         this.mIdleListener.onActive(new WeakReference(this));
      }

   }

   private void dispatchIdle() {
      if (this.mIdleListener != null) {
         this.mIdleListener.onIdle(new WeakReference(this));
      }

   }

   /**
    * A null or empty URL is returned unchanged. Any other URL gets the vignette processing
    * instruction inserted through ImageURLHelper, so the image server bakes the vignette into the
    * background.
    */
   private static String getBackgroundImageUrlWithBakedInVignette(String backgroundImageUrl) {
      return !StringUtils.isNotEmpty(backgroundImageUrl) ? backgroundImageUrl : ImageURLHelper.insertProcessingInstruction(backgroundImageUrl, "_PJcaltrainNavVignette,TopLeft,0,0_");
   }

   /**
    * Local and global heroes have separate scrim animations in the scene. The show counterparts
    * are chosen the same way in the STOPPING branch.
    */
   private void hideScrimForFullScreenPlayback() {
      if (this.mIsLocalHero) {
         this.mFeatureContentScene.playJarvisFindFullScreenScrimHide();
      } else {
         this.mFeatureContentScene.playJarvisHomeFullScreenScrimHide();
      }

   }

   /**
    * The FR auto-focus choice is made once, here. It swaps both idle and after-expand trailer
    * delays for their FR variants. The collapsed-autoplay scrim drawable is memoized so it is
    * loaded at most once.
    */
   private void init() {
      mFrFocusImageIdleDelayMs = this.mRemoteSettings.getFR_FOCUS_IMAGE_IDLE_DELAY_MS().getValue();
      mFrFocusPlayTrailerDelayMsAfterHeroExpand = this.mRemoteSettings.getFR_FOCUS_PLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND().getValue();
      long playTrailerDelayMsAfterHeroExpand;
      if (this.mFRFocusFeatureManager.shouldFRAutoFocused()) {
         mImageIdleDelayMs = mFrFocusImageIdleDelayMs;
         playTrailerDelayMsAfterHeroExpand = mFrFocusPlayTrailerDelayMsAfterHeroExpand;
      } else {
         mImageIdleDelayMs = (Long)this.mRemoteSettings.getIMAGE_IDLE_DELAY_MS().getValue();
         playTrailerDelayMsAfterHeroExpand = (Long)this.mRemoteSettings.getPLAY_TRAILER_DELAY_MS_AFTER_HERO_EXPAND().getValue();
      }

      mPlayTrailerDelayMsAfterHeroExpand = playTrailerDelayMsAfterHeroExpand;
      this.mFeatureContentScene = this.mFeatureContentSceneLayer.create(this.mContext);
      this.mTitleLogoView = this.mViewFactory.createImageView(this.mContext);
      this.mBackgroundView = this.mViewFactory.createImageView(this.mContext);
      this.mFeatureContentImageVideoLayerLayout = new FrameLayout(this.mContext);
      this.mCollapsedFRAutoplayScrimDrawable = Suppliers.memoize(() -> {
         return ContextCompat.getDrawable(this.mContext, 2131231069);
      });
      // Loads the scrim ahead of time when autoplay is on, because the first use happens in the
      // middle of a state transition.
      if (this.mFRAutoplayFeatureManager.isAutoplayEnabled()) {
         this.mCollapsedFRAutoplayScrimDrawable.get();
      }

      // getFraction with base 1 and pbase 1 returns the raw fraction from resources, used as a
      // multiplier in attachVideoPreview.
      this.mFrFullScreenShowNavbarVideoScale = this.mContext.getResources().getFraction(2131361800, 1, 1);
      this.mBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
      // The data provider is wired to the scene and its sub-scenes before the scene view is added.
      // The scene can then query text and image views as soon as it lays out.
      this.mFeatureContentSceneLayer.setDataSource(this.mFeatureContentScene, this.mDataProvider);
      this.setFocusable(true);
      this.setFocusableInTouchMode(true);
      this.setBackgroundColor(-15066598);
      this.addView(this.mFeatureContentScene.getView());
   }

   /**
    * Auto-ingress is considered only while a live stream is allowed, the hero is expanded, and
    * video is actually playing. AutoIngressRunnable checks this again when it fires.
    */
   private boolean isAutoIngressEnabled() {
      return this.canPlayLiveStream() && this.isExpanded() && this.mIsPlayingVideo;
   }

   private boolean isExpanded() {
      return this.mFullScreenState == IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE || this.mFullScreenState == IRotatingView.FullScreenState.FULLSCREEN;
   }

   /**
    * Unlike canPlayLiveStream, this ignores whether the user clicked. setVideoUrl uses it to skip
    * fetching a trailer file for a live-stream item.
    */
   private boolean isLiveStreamEnabled() {
      if (this.mVideoPreview instanceof LiveTvPreview) {
         return this.mLiveStreamPreviewData != null && this.mLiveStreamPreviewData.isLiveStreamEnabled();
      } else {
         return false;
      }
   }

   /**
    * Makes the view visible first so the animation can be seen. playInterruptive interrupts
    * whatever the scene is playing, and the notify callback hides the view at the end only if
    * shouldRemove still holds.
    */
   private void playAnimationWithRemove(String animation, boolean shouldRemove) {
      this.mGoInvisibleAfterAnimateOut.set(shouldRemove);
      this.setVisibility(View.VISIBLE);
      this.mFeatureContentScene.actions().playInterruptive(animation, 0.2F).notify(new Runnable() {
         public void run() {
            if (CloverleafFeaturedItemView.this.mGoInvisibleAfterAnimateOut.getAndSet(false)) {
               CloverleafFeaturedItemView.this.setVisibility(View.INVISIBLE);
            }

         }
      });
      // The two full-screen outgoing animations hide the view at once, without waiting for the
      // completion callback.
      if (animation.equals("jarvis_fullScreenOutcoming") || animation.equals("jarvis_find_fullScreenOutcoming")) {
         this.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Detaching the pending callback from the cache keeps a slow download for an earlier URL from
    * later overwriting mVideoUrl or starting playback for the wrong item.
    */
   private void removeVideoResourceCallback() {
      if (this.mVideoResourceCallback != null) {
         this.mFeaturedVideoUrlCache.removeCallback(this.mVideoResourceCallback);
         this.mVideoResourceCallback = null;
      }

   }

   /**
    * Both timers are always cleared first, so each call leaves at most one of them pending. When
    * auto-ingress is skipped by the FR focus feature, the live playback is only given a timeout.
    * Otherwise the view clicks itself after the auto-ingress delay.
    */
   private void scheduleAutoIngressRunnableIfApplicable() {
      this.clearAutoIngressRunnable();
      this.clearPlaybackTimeoutRunnable();
      if (this.isAutoIngressEnabled()) {
         if (this.mFRFocusFeatureManager.shouldSkipAutoIngress()) {
            Logger.i(TAG, () -> "PlaybackTimeoutRunnable is scheduled for FR item");
            this.mHandler.postDelayed(this.mPlaybackTimeoutRunnable, this.mLivePlaybackTimeoutDelayMs);
         } else {
            Logger.i(TAG, () -> "AutoIngressRunnable is scheduled for FR item");
            this.mHandler.postDelayed(this.mAutoIngressRunnable, this.mAutoIngressDelayMs);
         }
      }
   }

   /**
    * Removing the runnable before posting it means repeated calls move the single pending start,
    * not queue several.
    */
   private void schedulePlayback(long delayMillis) {
      Logger.i(TAG, () -> {
         return "SchedulePlayback with delay: " + delayMillis;
      });
      this.mHandler.removeCallbacks(this.mPlayRunnable);
      this.mHandler.postDelayed(this.mPlayRunnable, delayMillis);
   }

   /**
    * The two-argument form always animates.
    */
   private void setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState state, IRotatingView.FullScreenState fullScreenState) {
      this.setInternalState(state, fullScreenState, true);
   }

   /**
    * Central transition for the view. It works out the animation from the table, the collapsed and
    * expanded resize of video, the trailer delay, the start, pause or cancel of playback, and idle
    * or active reporting, then commits the new state. Until the commit, mInternalViewState and
    * mFullScreenState still hold the old values. So isExpanded() inside this method describes the
    * state being left.
    */
   private void setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState newState, IRotatingView.FullScreenState fullScreenState, boolean animated) {
      Logger.i(TAG, () -> {
         return String.format("%s, oldState: %s, oldFullScreenState: %s, newState: %s, newFullScreenState: %s", this, this.mInternalViewState, this.mFullScreenState, newState, fullScreenState);
      });
      // A repeat of the current pair of states does nothing, so a duplicate updateState from the
      // rotator causes no animation or playback change.
      if (newState != this.mInternalViewState || fullScreenState != this.mFullScreenState) {
         // FOCUSED_AND_EXPAND to FOCUSED is ignored completely, state included. A plain focus
         // event arriving after an expand does not undo the expansion.
         if (this.mInternalViewState != com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND || newState != com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED) {
            this.setInvisibleIfNeeded(newState);
            // The else branch runs when collapsing from full screen to an unfocused half-screen
            // tile with live or collapsed autoplay. It then shows the title, and for autoplay
            // shrinks the video layer to 0.75 at the collapsed offsets, adding the scrim if video
            // is playing. The inner branch is the reverse, focus going full screen from NORMAL
            // while playing: the title is hidden and the video grows back to full size without the
            // scrim.
            if (newState != com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN || (this.mFullScreenState != IRotatingView.FullScreenState.FULLSCREEN && this.mFullScreenState != IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE) || fullScreenState != IRotatingView.FullScreenState.NORMAL || !this.canPlayLiveStreamOrInCollapsedState()) {
               if (newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED && (fullScreenState == IRotatingView.FullScreenState.FULLSCREEN || fullScreenState == IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE) && this.mFullScreenState == IRotatingView.FullScreenState.NORMAL && this.canPlayLiveStreamOrInCollapsedState() && this.mIsPlayingVideo) {
                  this.mFeatureContentSceneLayer.getFeatureContentTitleScene(this.mFeatureContentScene).playHide();
                  if (this.mFeatureContentImageVideoLayerLayout != null && this.canPlayInFRAutoplayCollapsedState()) {
                     this.animateResizing(this.mFeatureContentImageVideoLayerLayout, 0.75F, 1.0F, this.mFeatureContentImageVideoTranslateXFactor, 0.0F, this.mFeatureContentImageVideoTranslateYFactor, 0.0F);
                     this.showCollapsedStateFRAutoplayScrim(false);
                  }
               }
            } else {
               this.mFeatureContentSceneLayer.getFeatureContentTitleScene(this.mFeatureContentScene).playShow();
               if (this.mFeatureContentImageVideoLayerLayout != null && this.canPlayInFRAutoplayCollapsedState()) {
                  this.animateResizing(this.mFeatureContentImageVideoLayerLayout, 1.0F, 0.75F, 0.0F, this.mFeatureContentImageVideoTranslateXFactor, 0.0F, this.mFeatureContentImageVideoTranslateYFactor);
                  if (this.mIsPlayingVideo) {
                     this.showCollapsedStateFRAutoplayScrim(true);
                  }
               }
            }

            // Uses the old full-screen state. For FOCUSED with NORMAL to FULLSCREEN, isExpanded()
            // is still false, so the before-expand delay applies. Only an explicit
            // FOCUSED_AND_EXPAND or an already expanded view gets the shorter after-expand delay.
            if (this.isExpanded() || newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND) {
               mIsLongPlayTrailerDelay = false;
               mPlayTrailerDelayMs = mPlayTrailerDelayMsAfterHeroExpand;
            } else {
               mIsLongPlayTrailerDelay = true;
               mPlayTrailerDelayMs = (Long)this.mRemoteSettings.getPLAY_TRAILER_DELAY_MS_BEFORE_HERO_EXPAND().getValue();
            }

            // Already expanded and asked to expand again: the delay is updated but nothing else
            // happens. The stored states are not committed, so the next transition is measured
            // from the earlier state.
            if (this.isExpanded() && newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND) {
               return;
            }

            // A local hero takes precedence over FR auto-focus. The global table is the fallback.
            Table transitionTable = TRANSITION_MAP_GLOBAL_HERO;
            CloverleafFeaturedItemView.AnimationParam param = (CloverleafFeaturedItemView.AnimationParam)transitionTable.get(this.mInternalViewState, newState);
            if (this.mIsLocalHero) {
               transitionTable = TRANSITION_MAP_LOCAL_HERO;
               param = (CloverleafFeaturedItemView.AnimationParam)transitionTable.get(this.mInternalViewState, newState);
            } else if (this.mFRFocusFeatureManager.shouldFRAutoFocused()) {
               transitionTable = TRANSITION_MAP_GLOBAL_HERO_AUTO_EXPAND;
               param = (CloverleafFeaturedItemView.AnimationParam)transitionTable.get(this.mInternalViewState, newState);
            }

            // When expanding while a live or collapsed-autoplay video already plays, the scrim and
            // title are hidden only after jarvis_expandToFullScreen completes. Then they vanish
            // over full-screen video, not during the expand. The listener replaces any earlier one
            // on the scene.
            if (newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND && this.mIsPlayingVideo && this.canPlayLiveStreamOrInCollapsedState() && (fullScreenState == IRotatingView.FullScreenState.FULLSCREEN || fullScreenState == IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE)) {
               this.mFeatureContentScene.setAnimationListener(new SceneView.AnimationCallback() {
                  public void onAnimationComplete(String animationName, boolean cancelFlag) {
                     if ("jarvis_expandToFullScreen".equals(animationName) && CloverleafFeaturedItemView.this.mIsPlayingVideo && CloverleafFeaturedItemView.this.canPlayLiveStreamOrInCollapsedState()) {
                        CloverleafFeaturedItemView.this.hideScrimForFullScreenPlayback();
                        CloverleafFeaturedItemView.this.mFeatureContentSceneLayer.getFeatureContentTitleScene(CloverleafFeaturedItemView.this.mFeatureContentScene).playHide();
                     }

                  }

                  public void onAnimationProgress(String animationName, float time, float progress) {
                  }
               });
            }

            if (param != null && animated) {
               // True picks the full-screen column of the table cell. That happens for NORMAL to
               // FULLSCREEN, for either full-screen state back to NORMAL, or for a real state
               // change inside FULLSCREEN_INTERACTIVE. Example: FOCUSED to
               // UNFOCUSED_SLIDE_TO_LEFT, both NORMAL, in the global table gives false. The
               // non-full-screen entry there is null, so nothing plays.
               boolean shouldAnimate = this.mFullScreenState == IRotatingView.FullScreenState.NORMAL && fullScreenState == IRotatingView.FullScreenState.FULLSCREEN || this.mFullScreenState == IRotatingView.FullScreenState.FULLSCREEN && fullScreenState == IRotatingView.FullScreenState.NORMAL || this.mFullScreenState == IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE && fullScreenState == IRotatingView.FullScreenState.NORMAL || this.mInternalViewState != newState && fullScreenState == IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE;
               String animation = param.getAnimation(shouldAnimate);
               if (animation != null) {
                  boolean shouldRemove = param.shouldRemove();
                  // The flag is cleared whenever any animation is found, even one that was not
                  // swapped, so it affects one animation at most.
                  if (sIsAutoRotateInFullScreen) {
                     if ("jarvis_fullScreenRightIncoming".equals(animation)) {
                        animation = "jarvis_fullScreenAutoIncoming";
                     } else if ("jarvis_find_fullScreenRightIncoming".equals(animation)) {
                        animation = "jarvis_find_fullScreenAutoIncoming";
                     }

                     sIsAutoRotateInFullScreen = false;
                  }

                  // When animations are disabled for latency tests, only the very first appearance
                  // is skipped, OFFSCREEN_UNKNOWN to UNFOCUSED_HALFSCREEN in NORMAL mode. Other
                  // transitions still animate.
                  boolean skipAnimation = this.mDisableAnimation && this.mFullScreenState == IRotatingView.FullScreenState.NORMAL && fullScreenState == IRotatingView.FullScreenState.NORMAL && this.mInternalViewState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN && newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN;
                  if (!skipAnimation) {
                     this.playAnimationWithRemove(animation, shouldRemove);
                  }
               }
            }

            if (newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_LEFT || newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_RIGHT || newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN) {
               AnimationCoordinator.getInstance().doFrame(0L);
            }

            // A playable live stream, or a collapsed-tile preview, starts after the live-stream
            // delay rather than the trailer delays chosen above.
            boolean needsToPlayLiveStream = this.canPlayLiveStream();
            boolean needsToPlayLiveStreamPreview = newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN && this.canPlayLiveStreamOrInCollapsedState();
            if (needsToPlayLiveStream || needsToPlayLiveStreamPreview) {
               mPlayTrailerDelayMs = (long)this.mLiveStreamPlaybackDelay;
            }

            // Playback runs only while video previews are enabled. Returning from an overlay with
            // video still playing resumes it. Otherwise a not-yet-played item is scheduled, except
            // under FR auto-focus with the long before-expand delay, where only live streams are
            // scheduled.
            if ((newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED || newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND || needsToPlayLiveStreamPreview) && this.mVideoPreviewEnabledObserver.getVideoPreviewEnabled()) {
               if (this.mInternalViewState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY && this.mIsPlayingVideo) {
                  this.mVideoPreview.resume();
               } else if (!this.mHasPlayedTrailer && (!this.mFRFocusFeatureManager.shouldFRAutoFocused() || !mIsLongPlayTrailerDelay || needsToPlayLiveStream)) {
                  Logger.i(TAG, () -> {
                     return "Start playback when it is focused or play in collapse.";
                  });
                  this.schedulePlayback(mPlayTrailerDelayMs);
               }
            } else if (newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY && this.mIsPlayingVideo) {
               this.mVideoPreview.pause();
            } else {
               this.cancelPlayback();
            }

            // Leaving the focused, overlay and collapsed-preview states re-arms the trailer, so
            // the next focus plays it again.
            if (newState != com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY && newState != com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED && newState != com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND && !needsToPlayLiveStreamPreview) {
               this.mHasPlayedTrailer = false;
            }

            // Every real transition first reports the item active and drops any pending idle
            // report. A focused item with no video then reports idle at once if its trailer
            // already played, or after the image idle delay if it never did.
            this.mHandler.removeCallbacks(this.mDispatchIdleRunnable);
            this.dispatchActive();
            if ((newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED || newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND) && !this.mIsPlayingVideo) {
               if (this.mHasPlayedTrailer) {
                  Logger.i(TAG, () -> {
                     return "DispatchIdleRunnable in setInternalState, trailer is true, new state: " + newState.name();
                  });
                  this.mHandler.post(this.mDispatchIdleRunnable);
               } else {
                  Logger.i(TAG, () -> {
                     return "DispatchIdleRunnable in setInternalState, trailer is false, new state: " + newState.name();
                  });
                  this.mHandler.postDelayed(this.mDispatchIdleRunnable, mImageIdleDelayMs);
               }
            }

            // Under FR auto-focus, a focused but not expanded hero never goes idle. The report
            // just posted is withdrawn.
            if (this.mFRFocusFeatureManager.shouldFRAutoFocused() && newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED && fullScreenState == IRotatingView.FullScreenState.NORMAL) {
               this.mHandler.removeCallbacks(this.mDispatchIdleRunnable);
               this.dispatchActive();
            }

            // Committed before the follow-ups, because the auto-ingress check and the volume rules
            // read the new full-screen state.
            this.mInternalViewState = newState;
            this.mFullScreenState = fullScreenState;
            this.scheduleAutoIngressRunnableIfApplicable();
            this.updateVolumeForState();
         }
      }
   }

   /**
    * A view hidden by HIDE that then goes to OFFSCREEN_UNKNOWN is made invisible right away,
    * because no table has an animation for that pair.
    */
   private void setInvisibleIfNeeded(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState newState) {
      if (this.mInternalViewState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE && newState == com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN) {
         this.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * Does nothing unless video is playing. A collapsed non-live preview is muted and gives up
    * audio focus, while a collapsed live preview keeps its volume. When expanded, the target is
    * the user's preview volume, zeroed when FR is muted or scaled by the remote factor clamped to
    * 0 to 1. Example: volume 0.8 and factor 0.5 give 0.4.
    */
   private void updateVolumeForState() {
      if (this.mIsPlayingVideo) {
         if (!this.isExpanded()) {
            if (!(this.mVideoPreview instanceof LiveTvPreview)) {
               if (this.mVideoPreview instanceof SurfacePreview) {
                  ((SurfacePreview)this.mVideoPreview).releaseAudioFocus();
               }

               this.mVideoPreview.setVolume(0.0F);
               this.mVolumeFader.cancel();
               Logger.i(TAG, () -> {
                  return "Audio disabled in FR";
               });
            }
         } else {
            if (this.mVideoPreview instanceof SurfacePreview) {
               ((SurfacePreview)this.mVideoPreview).requestAudioFocus();
            }

            this.mSoundLevel = this.mVideoPreviewEnabledObserver.getVideoPreviewAudioVolume();
            if (this.mFRFocusFeatureManager.shouldMuteFR()) {
               this.mSoundLevel = 0.0F;
            } else if (this.mFRFocusFeatureManager.shouldReduceFRSoundLevel()) {
               float soundLevelFactor = Math.min(Math.max((float)this.mRemoteSettings.getFR_FOCUS_SOUND_LEVEL_FACTOR().getValue(), 0.0F), 1.0F);
               Logger.i(TAG, () -> {
                  return String.format("FR first time sound level is reduced to %f times its original value", soundLevelFactor);
               });
               this.mSoundLevel *= soundLevelFactor;
            }

            // With VoiceView on, volume is set straight to 30% of the level, 0.4 becomes 0.12,
            // with no fade. During an Alexa interaction the method returns and leaves the ducked
            // or paused volume alone, and onAlexaInteractionStopped restores it. Otherwise volume
            // fades in over 4000 ms.
            if (this.mFrameworkUtils.isVoiceViewEnabled()) {
               Logger.i(TAG, () -> {
                  return "Audio enabled in FR, voice view is enabled, sound level is " + this.mSoundLevel * 0.3F;
               });
               this.mVideoPreview.setVolume(this.mSoundLevel * 0.3F);
            } else {
               if (this.mAlexaInteractingMonitor.getAlexaInteracting()) {
                  return;
               }

               Logger.i(TAG, () -> {
                  return "Audio enabled in FR, software sound level: " + this.mSoundLevel;
               });
               this.mVolumeFader.fadeIn(this.mVideoPreview, 4000, this.mSoundLevel);
            }
         }

      }
   }

   public void addFullyDrawnListener(FullyDrawnListener listener) {
      this.cloverleafItemViewFullyDrawnReporter.addListener(listener);
   }

   /**
    * Fades the logo and background from transparent over 166 ms. It also shrinks both from 1.15 to
    * 1 over 333 ms. With animations disabled the set is built but not started, and the two views
    * are only made visible.
    */
   public void animateLoading() {
      Animator logoFadeIn = this.createAnimator(this.mTitleLogoView, "alpha", 0.0F, 1.0F, 166L, (InterpolatorFactory.InterpolatorType)null);
      Animator logoScaleXOut = this.createAnimator(this.mTitleLogoView, "scaleX", 1.15F, 1.0F, 333L, InterpolatorFactory.InterpolatorType.DECELERATE);
      Animator logoScaleYOut = this.createAnimator(this.mTitleLogoView, "scaleY", 1.15F, 1.0F, 333L, InterpolatorFactory.InterpolatorType.DECELERATE);
      Animator backgroundScaleXOut = this.createAnimator(this.mBackgroundView, "scaleX", 1.15F, 1.0F, 333L, InterpolatorFactory.InterpolatorType.DECELERATE);
      Animator backgroundScaleYOut = this.createAnimator(this.mBackgroundView, "scaleY", 1.15F, 1.0F, 333L, InterpolatorFactory.InterpolatorType.DECELERATE);
      Animator backgroundFadeIn = this.createAnimator(this.mBackgroundView, "alpha", 0.0F, 1.0F, 166L, (InterpolatorFactory.InterpolatorType)null);
      this.mAnimatorSet.end();
      this.mAnimatorSet = new AnimatorSet();
      this.mAnimatorSet.playTogether(new Animator[]{logoFadeIn, logoScaleXOut, logoScaleYOut, backgroundScaleXOut, backgroundScaleYOut, backgroundFadeIn});
      if (!this.mDisableAnimation) {
         this.mAnimatorSet.start();
      } else {
         this.mBackgroundView.setVisibility(View.VISIBLE);
         this.mTitleLogoView.setVisibility(View.VISIBLE);
      }

   }

   /**
    * The lifecycle observer is registered at most once, because the flag guards repeated binds.
    * Both click flags are reset, which allows a live stream to play again after an earlier click,
    * and fully-drawn tracing restarts for the new content.
    */
   public void bind() {
      if (!this.mTrailerLifeCycleObserver.mIsObserverRegistered) {
         this.mSceneNodeLifecycleObservable.registerObserver(this.mTrailerLifeCycleObserver);
         this.mTrailerLifeCycleObserver.mIsObserverRegistered = true;
      }

      this.mActionClicked = false;
      this.mActionAutoIngressExecuted = false;
      this.cloverleafItemViewFullyDrawnReporter.startTracingItemFullyDrawn();
   }

   /**
    * Only live previews react. Setting mActionClicked makes canPlayLiveStream false until the next
    * bind, so the tile does not restart the stream behind the opened content.
    */
   public void cleanUpAfterClick() {
      if (this.mVideoPreview instanceof LiveTvPreview) {
         this.mActionClicked = true;
         this.mActionAutoIngressExecuted = false;
         this.cancelPlayback();
      }

   }

   public Boolean getAutoIngressExecuted() {
      return this.mActionAutoIngressExecuted;
   }

   public FeatureContentScene getFeatureContentScene() {
      return this.mFeatureContentScene;
   }

   public Runnable getPlayRunnable() {
      return this.mPlayRunnable;
   }

   public IRotatingView.FocusState getState() {
      return this.mState;
   }

   /**
    * Pauses only when the remote setting allows it, video is playing, and no live-stream attempt
    * is in flight. PAUSED is recorded so onAlexaInteractionStopped knows to resume.
    */
   public void onAlexaInteractionStart() {
      Logger.i(TAG, "alexa interaction starts");
      if ((Boolean)this.mRemoteSettings.getPauseVideoDuringAlexaInteraction().getValue() && this.mIsPlayingVideo && !this.mLivePlaybackAttemptInProgress) {
         Logger.i(TAG, "pause video");
         this.mVideoPreview.pause();
         this.mAlexaInteractingMonitor.setVideoStateDuringAlexa(AlexaInteractingMonitor.VideoStateDuringAlexa.PAUSED);
      }

   }

   /**
    * The recorded state decides the restore: a ducked preview fades from 30% back to full level
    * over 4000 ms, a paused preview resumes, and a preview held back at PREPARED starts now.
    * NORMAL needs nothing. With no preview set, the recorded state is left as it is.
    */
   public void onAlexaInteractionStopped() {
      Logger.i(TAG, "alexa interaction ends");
      if (this.mVideoPreview != null) {
         switch(this.mAlexaInteractingMonitor.getVideoStateDuringAlexa()) {
         case DUCKED:
            Logger.i(TAG, "restore volume");
            this.mVolumeFader.fadeIn(this.mVideoPreview, 4000, this.mSoundLevel * 0.3F, this.mSoundLevel);
            break;
         case PAUSED:
            Logger.i(TAG, "Resume video after alexa interaction finish");
            this.mVideoPreview.resume();
            break;
         case DELAYED:
            Logger.i(TAG, "play delayed video after alexa interaction finish");
            this.mVideoPreview.play();
         }

         this.mAlexaInteractingMonitor.setVideoStateDuringAlexa(AlexaInteractingMonitor.VideoStateDuringAlexa.NORMAL);
      }
   }

   /**
    * Called by the rotator when this item's time is up. Expanded, it slides out with the automatic
    * full-screen animation and flags the auto-incoming animation for the next item. Otherwise it
    * simply hides.
    */
   public void onAutoAdvance() {
      Logger.i(TAG, () -> {
         return "onAutoAdvance() with isExpanded: " + this.isExpanded();
      });
      if (this.isExpanded()) {
         sIsAutoRotateInFullScreen = true;
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO, IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE);
      } else {
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, IRotatingView.FullScreenState.NORMAL);
      }

   }

   /**
    * The direction values are View focus directions: 17 left, 33 up, 66 right, 130 down.
    * Full-screen state carries over unchanged, so an expanded rotator stays expanded when focus
    * moves between items.
    */
   protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
      if (!this.mIsFrozenMode) {
         super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
         CloverleafFeaturedItemView.InternalViewState newState;
         IRotatingView.FullScreenState fullScreenState = this.isExpanded() ? IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE : IRotatingView.FullScreenState.NORMAL;
         if (gainFocus) {
            // Pre-setting the internal state to a slide state makes the transition to FOCUSED look
            // up the matching incoming animation, for example UNFOCUSED_SLIDE_TO_LEFT to FOCUSED.
            // It also means the duplicate check in setInternalState never drops this focus gain.
            if (direction == 17) {
               this.mInternalViewState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT;
               this.mFullScreenState = fullScreenState;
            } else if (direction == 66) {
               this.mInternalViewState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT;
               this.mFullScreenState = fullScreenState;
            }

            // When focus returns from outside a rotator whose hero is expanded, the item is
            // treated as interactive full screen. The parent is cast to RotatorView, so this view
            // must sit directly in a RotatorView.
            if (fullScreenState == IRotatingView.FullScreenState.NORMAL) {
               RotatorView parent = (RotatorView)this.getParent();
               if (parent != null && parent.isHeroExpanded()) {
                  fullScreenState = IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE;
               }
            }

            newState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED;
         } else {
            // Focus loss follows the last D-pad key: left makes this item slide right and right
            // makes it slide left, while up or back collapses to the half-screen tile in NORMAL
            // mode. Down changes nothing. Any other cause, such as an external focus change, hides
            // the item.
            int attemptedDirection = this.mAttemptedDirection;
            this.mAttemptedDirection = 0;
            switch(attemptedDirection) {
            case 17:
               newState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT;
               break;
            case 33:
               newState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN;
               fullScreenState = IRotatingView.FullScreenState.NORMAL;
               break;
            case 66:
               newState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT;
               break;
            case 130:
               return;
            default:
               newState = com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE;
               break;
            }
         }

         this.setInternalState(newState, fullScreenState);
      }
   }

   /**
    * The key is always passed to super first, then its direction recorded for onFocusChanged. Key
    * codes 21 and 22 are the D-pad left and right keys, 19 and 20 up and down, and 4 is back. Back
    * and up both count as up.
    */
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean consumed = super.onKeyDown(keyCode, event);
      this.mAttemptedDirection = 0;
      switch(keyCode) {
      case 4:
      case 19:
         this.mAttemptedDirection = 33;
         break;
      case 20:
         this.mAttemptedDirection = 130;
         break;
      case 21:
         this.mAttemptedDirection = 17;
         break;
      case 22:
         this.mAttemptedDirection = 66;
         break;
      case 79:
      case 85:
      case 86:
      case 87:
      case 88:
      case 89:
      case 90:
      case 91:
      case 126:
      case 127:
      case 130:
         // Media and headset keys are always consumed
         return true;
      default:
         break;
      }

      // A held left or right key is throttled. The first press, and repeats 10, 30, 50 and so on,
      // return super's result. All other repeats are consumed here, so focus does not race through
      // the rotator.
      if (keyCode != 21 && keyCode != 22 || event.getRepeatCount() == 0 || event.getRepeatCount() % 20 == 10) {
         return consumed;
      } else {
         return true;
      }
   }

   /**
    * Only below API 26 does the view duck for VoiceView speech itself: the fade is cancelled and
    * volume set to 30% of the level. onVVSpeechStopped fades back on every API level.
    */
   public void onVVSpeechStart() {
      if (Build.VERSION.SDK_INT < 26) {
         if (this.mVideoPreview == null) {
            return;
         }

         if (this.mIsPlayingVideo && this.isExpanded()) {
            this.mVolumeFader.cancel();
            this.mVideoPreview.setVolume(this.mSoundLevel * 0.3F);
         }
      }

   }

   /**
    * Fades from the ducked 30% back to mSoundLevel over 4000 ms, only while expanded video plays.
    */
   public void onVVSpeechStopped() {
      if (this.mVideoPreview != null) {
         if (this.mIsPlayingVideo && this.isExpanded()) {
            this.mVolumeFader.fadeIn(this.mVideoPreview, 4000, this.mSoundLevel * 0.3F, this.mSoundLevel);
         }

      }
   }

   /**
    * Only a visible focused item reacts, 4 being View.INVISIBLE. Losing window focus, or the app
    * not being interactive, moves it to UNFOCUSED_OVERLAY, which pauses playing video. Regaining
    * both moves it back to FOCUSED, which resumes it or schedules playback. The full-screen state
    * is kept.
    */
   public void onWindowFocusChanged(boolean hasWindowFocus) {
      super.onWindowFocusChanged(hasWindowFocus);
      this.mHasWindowFocus = hasWindowFocus;
      Logger.i(TAG, () -> {
         return "onWindowFocusChanged: " + hasWindowFocus + " mState: " + this.mState.name() + " isInteractive: " + this.mFrameworkUtils.isAppInteractive();
      });
      if (this.getVisibility() != 4 && this.mState == IRotatingView.FocusState.FOCUSED) {
         this.setInternalState(hasWindowFocus && this.mFrameworkUtils.isAppInteractive() ? com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED : com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, this.mFullScreenState);
      }

   }

   public void registerStateChangeListener(PlayerState.StateChangeListener stateChangeListener) {
      this.mObservable.registerObserver(stateChangeListener);
   }

   /**
    * Keeps the raw URL for onStart, adds the vignette when configured, and clears any earlier load
    * from the background view. A null URL only clears, which is how unbind empties the tile. The
    * image is loaded with YUV encoding through a passthrough listener that also feeds the
    * fully-drawn reporter, and the scene is told the background changed.
    */
   public void setBackgroundUrl(String backgroundImageUrl, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ImageRequest.OnImageLoadedListener onImageLoadedListener) {
      this.mSourceBackgroundImageUrl = backgroundImageUrl;
      if (this.mPresentationConfig.isBakedInVignetteEnabled()) {
         backgroundImageUrl = getBackgroundImageUrlWithBakedInVignette(backgroundImageUrl);
      }

      this.mBackgroundImageUrl = backgroundImageUrl;
      this.mOnBackgroundImageLoadedListener = onImageLoadedListener;
      this.mImageLoader.clear(this.mBackgroundView);
      if (this.mBackgroundImageUrl != null) {
         this.mBackgroundImageUrl = MsaImageStyle.INSTANCE.withYuvEncoding(this.mBackgroundImageUrl);
         ImageLoaderPassthroughListener passthroughListener = this.cloverleafItemViewFullyDrawnReporter.startListeningForBgLoaded(onImageLoadedListener, this.mBackgroundImageUrl);
         this.mImageLoader.with(this.mContext).load(this.mBackgroundImageUrl).listener(passthroughListener).error(null).usingLifecycleObservable(sceneNodeLifecycleObservable).cacheStrategy(new ImmediateCacheStrategy("featured-rotator")).into(this.mBackgroundView);
      }

      this.mDataProvider.notifyDataChanged("backgroundImage");
   }

   void setFeatureContentImageVideoLayerLayout(FrameLayout layout) {
      this.mFeatureContentImageVideoLayerLayout = layout;
   }

   public void setFeaturedText(String featuredText) {
      if (this.mDataProvider != null) {
         this.mDataProvider.setFeaturedText(featuredText);
      }

   }

   public void setIsFrozenMode(boolean isFrozenMode) {
      this.mIsFrozenMode = isFrozenMode;
   }

   public void setIsLocalHero(boolean isLocalHero) {
      this.mIsLocalHero = isLocalHero;
   }

   public void setLiveStreamPreviewData(LiveStreamPreviewData liveStreamPreviewData) {
      this.mLiveStreamPreviewData = liveStreamPreviewData;
   }

   /**
    * Unlike the background, the logo loads only when a listener is given as well as a URL. Either
    * one null leaves the logo view cleared. The scene is notified in both cases.
    */
   public void setLogoImageUrl(String logoImageUrl, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, ImageRequest.OnImageLoadedListener onImageLoadedListener) {
      this.mLogoImageUrl = logoImageUrl;
      this.mOnLogoImageLoadedListener = onImageLoadedListener;
      this.mImageLoader.clear(this.mTitleLogoView);
      if (onImageLoadedListener != null && this.mLogoImageUrl != null) {
         ImageLoaderPassthroughListener passthroughListener = this.cloverleafItemViewFullyDrawnReporter.startListeningForLogoLoaded(onImageLoadedListener, this.mLogoImageUrl);
         this.mImageLoader.with(this.mContext).load(this.mLogoImageUrl).listener(passthroughListener).error(null).usingLifecycleObservable(sceneNodeLifecycleObservable).cacheStrategy(new ImmediateCacheStrategy("featured-rotator")).into(this.mTitleLogoView);
      }

      this.mDataProvider.notifyDataChanged("logoImage");
   }

   public void setOnIdleListener(IAutoAdvanceableView.IIdleListener idleListener) {
      this.mIdleListener = idleListener;
   }

   /**
    * The preview is stored before crop support is set, so the autoplay check looks at the new
    * preview: a LiveTvPreview gets false, any other type gets the autoplay setting.
    */
   public void setVideoPreview(VideoPreview videoPreview, LiveStreamPreviewData liveStreamPreviewData) {
      this.mVideoPreview = videoPreview;
      if (videoPreview instanceof SurfacePreview) {
         ((SurfacePreview)videoPreview).setSupportCrop(this.canPlayInFRAutoplayCollapsedState());
      }

      this.mLiveStreamPreviewData = liveStreamPreviewData;
   }

   /**
    * Any earlier cache callback is dropped first. A null URL, or a live-stream item, clears
    * mVideoUrl and fetches nothing. Otherwise the cache delivers a local file whose file URI
    * becomes mVideoUrl, and if a play attempt already found no URL, playback starts immediately.
    */
   public void setVideoUrl(String videoUrl, String videoCacheKey) {
      this.removeVideoResourceCallback();
      if (videoUrl != null && !this.isLiveStreamEnabled()) {
         this.mVideoResourceCallback = new ResourceCallback() {
            public void onResourceReady(String id, File resource) {
               CloverleafFeaturedItemView.this.mVideoUrl = resource.toURI().toString();
               CloverleafFeaturedItemView.this.mVideoResourceCallback = null;
               if (CloverleafFeaturedItemView.this.mPlayWhenReady) {
                  Logger.i(CloverleafFeaturedItemView.TAG, () -> {
                     return "Start playback at PlayWhenReady";
                  });
                  CloverleafFeaturedItemView.this.schedulePlayback(0L);
               }

            }

            // A failed fetch clears the URL, so a later PlayRunnable waits again through
            // mPlayWhenReady instead of preparing a broken source.
            public void onResourceUnavailable(String id, int error) {
               Logger.e(CloverleafFeaturedItemView.TAG, () -> {
                  return "Featured Item resource - id: " + id + " is unavailable failure code: " + error;
               });
               CloverleafFeaturedItemView.this.mVideoUrl = null;
               CloverleafFeaturedItemView.this.mVideoResourceCallback = null;
            }

            // The cache calls the Object-typed overloads. They cast the id to String and delegate.
            public void onResourceReady(Object id, File resource) {
               this.onResourceReady((String)id, resource);
            }

            public void onResourceUnavailable(Object id, int error) {
               this.onResourceUnavailable((String)id, error);
            }
         };
         this.mFeaturedVideoUrlCache.getResource(videoUrl, this.mVideoResourceCallback, videoCacheKey);
      } else {
         this.mVideoUrl = null;
      }

   }

   /**
    * The rotator must not advance while a live or collapsed-autoplay video is starting or playing.
    * Each call that says so also records a metric, so the count is per query, not per paused
    * rotation.
    */
   public boolean shouldNotAutoRotate() {
      boolean shouldNotAutoRotate = this.canPlayLiveStreamOrInCollapsedState() && (this.mLivePlaybackAttemptInProgress || this.mIsPlayingVideo);
      if (shouldNotAutoRotate) {
         this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FeaturedItems.AutoRotationPausedForLiveStream);
      }

      return shouldNotAutoRotate;
   }

   /**
    * The scrim is drawn as the foreground of the video layer, over the collapsed video. Clearing
    * it sets the foreground to null. The drawable comes from the memoized supplier, so repeated
    * calls share one instance.
    */
   void showCollapsedStateFRAutoplayScrim(boolean showScrim) {
      Drawable foreground;
      FrameLayout layout;
      if (showScrim) {
         layout = this.mFeatureContentImageVideoLayerLayout;
         foreground = (Drawable)this.mCollapsedFRAutoplayScrimDrawable.get();
      } else {
         layout = this.mFeatureContentImageVideoLayerLayout;
         foreground = null;
      }

      layout.setForeground(foreground);
   }

   /**
    * Returns the view to an empty, reusable state: images, video URL and live data are cleared,
    * fully-drawn tracking is reset, playback and all three timers are cancelled, and the lifecycle
    * observer is unregistered so bind can register it again. The preview object itself stays until
    * unsetVideoPreview.
    */
   public void unbind() {
      this.setBackgroundUrl((String)null, (SceneNodeLifecycleObservable)null, (ImageRequest.OnImageLoadedListener)null);
      this.setLogoImageUrl((String)null, (SceneNodeLifecycleObservable)null, (ImageRequest.OnImageLoadedListener)null);
      this.setVideoUrl((String)null, (String)null);
      this.setLiveStreamPreviewData((LiveStreamPreviewData)null);
      if (this.cloverleafItemViewFullyDrawnReporter != null) {
         this.cloverleafItemViewFullyDrawnReporter.reset();
      }

      this.cancelPlayback();
      this.clearAutoIngressRunnable();
      this.clearPlaybackTimeoutRunnable();
      if (this.mTrailerLifeCycleObserver.mIsObserverRegistered) {
         this.mSceneNodeLifecycleObservable.unregisterObserver(this.mTrailerLifeCycleObserver);
         this.mTrailerLifeCycleObserver.mIsObserverRegistered = false;
      }

   }

   public void unregisterStateChangeListener(PlayerState.StateChangeListener stateChangeListener) {
      this.mObservable.unregisterObserver(stateChangeListener);
   }

   public void unsetVideoPreview() {
      this.mVideoPreview = null;
   }

   /**
    * Maps the rotator's FocusState onto internal states. mState is stored only after the
    * transition, so callbacks fired during it still see the previous focus state.
    */
   public void updateState(IRotatingView.FocusState newState, IRotatingView.FullScreenState fullScreenState, boolean animated) {
      switch(newState) {
      case OFFSCREEN_UNKNOWN:
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, fullScreenState, animated);
         break;
      case OFFSCREEN_LEFT:
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_LEFT, fullScreenState, animated);
         break;
      case OFFSCREEN_RIGHT:
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_RIGHT, fullScreenState, animated);
         break;
      case UNFOCUS_HIDE:
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, fullScreenState, animated);
         break;
      case UNFOCUS_DEFAULT:
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, fullScreenState, animated);
         break;
      case FOCUSED:
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, fullScreenState, animated);
         break;
      case FOCUS_AND_EXPAND:
         this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, fullScreenState, animated);
         // The expand transition runs first, so its animation and delay are set. If the window
         // lacks focus or the app is not interactive, the item then drops straight into the
         // overlay state, where playback is paused or cancelled rather than started.
         if (!this.mHasWindowFocus || !this.mFrameworkUtils.isAppInteractive()) {
            this.setInternalState(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, fullScreenState, animated);
         }
      }

      this.mState = newState;
   }

   static {
      // Global hero: each AnimationParam lists the non-full-screen animation, the full-screen
      // animation, and whether the view hides when the animation ends. A null entry means that
      // case does not animate. Example: FOCUSED to UNFOCUSED_SLIDE_TO_LEFT animates only when
      // crossing into or within full screen.
      TRANSITION_MAP_GLOBAL_HERO = (new ImmutableTable.Builder()).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("jarvis_collapseToHalfScreen", "jarvis_collapseToHalfScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam((String)null, "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("selectToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("selectToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, new AnimationParam((String)null, "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("jarvis_expandToFullScreen", "jarvis_expandToFullScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam((String)null, "jarvis_fullScreenLeftIncoming", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam((String)null, "jarvis_fullScreenRightIncoming", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_RIGHT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("Jarvis_halfScreenAutoIncoming", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("jarvis_collapseToHalfScreen", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam("jarvis_halfScreenAutoOutComing", (String)null, true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO, new AnimationParam((String)null, "jarvis_fullScreenAutoOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("jarvis_collapseToHalfScreen", "jarvis_collapseToHalfScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam((String)null, "jarvis_expandToFullScreen", false)).build();
      // Used when FR auto-focus is on. It has cells for FOCUSED_AND_EXPAND, and most slide-out
      // transitions have half-screen animations too, because a focused hero here may still be in
      // the half-screen layout.
      TRANSITION_MAP_GLOBAL_HERO_AUTO_EXPAND = (new ImmutableTable.Builder()).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("jarvis_collapseToHalfScreen", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam("jarvis_halfScreenOutcoming", "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("selectToHide", "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("selectToHide", "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, new AnimationParam("jarvis_halfScreenOutcoming", "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("jarvis_halfScreenLeftIncoming", "jarvis_fullScreenLeftIncoming", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("jarvis_collapseToHalfScreen", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("jarvis_collapseToHalfScreen", "jarvis_collapseToHalfScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("defaultToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("defaultToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("jarvis_halfScreenRightIncoming", "jarvis_fullScreenRightIncoming", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_RIGHT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("Jarvis_halfScreenAutoIncoming", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("jarvis_collapseToHalfScreen", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("defaultToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam("jarvis_halfScreenAutoOutComing", "jarvis_fullScreenAutoOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO, new AnimationParam((String)null, "jarvis_fullScreenAutoOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, new AnimationParam((String)null, "jarvis_expandToFullScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, new AnimationParam((String)null, "jarvis_expandToFullScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam((String)null, "jarvis_collapseToHalfScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam("jarvis_halfScreenAutoOutComing", "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, new AnimationParam("jarvis_halfScreenOutcoming", "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO, new AnimationParam((String)null, "jarvis_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("jarvis_collapseToHalfScreen", "jarvis_collapseToHalfScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam((String)null, "jarvis_collapseToHalfScreen", false)).build();
      // Local hero variant. It uses the find-prefixed scene animations and the same columns and
      // hide-at-end rule as the global tables.
      TRANSITION_MAP_LOCAL_HERO = (new ImmutableTable.Builder()).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("Jarvis_find_HideToDefault", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("Jarvis_find_HideToDefault", "Jarvis_find_HideToDefault", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam("Jarvis_find_HalfScreenOutcoming", "jarvis_find_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("selectToHide", "jarvis_find_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("selectToHide", "jarvis_find_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, new AnimationParam("Jarvis_find_HalfScreenOutcoming", "jarvis_find_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("Jarvis_find_HalfScreenLeftIncoming", "jarvis_find_fullScreenLeftIncoming", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("Jarvis_find_HideToDefault", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("Jarvis_find_HideToDefault", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("defaultToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("defaultToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, new AnimationParam("Jarvis_find_HalfScreenRightIncoming", "jarvis_find_fullScreenRightIncoming", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_RIGHT, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("Jarvis_halfScreenAutoIncoming", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, new AnimationParam("Jarvis_find_HideToDefault", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.OFFSCREEN_UNKNOWN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.HIDE, new AnimationParam("defaultToHide", (String)null, false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_HALFSCREEN, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam("jarvis_halfScreenAutoOutComing", (String)null, true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO, new AnimationParam((String)null, "jarvis_find_fullScreenAutoOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, new AnimationParam((String)null, "jarvis_find_expandToFullScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_OVERLAY, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, new AnimationParam((String)null, "jarvis_find_expandToFullScreen", false)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT, new AnimationParam((String)null, "jarvis_find_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_RIGHT, new AnimationParam((String)null, "jarvis_find_fullScreenOutcoming", true)).put(com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.FOCUSED_AND_EXPAND, com.amazon.tv.launcher.ui.view.CloverleafFeaturedItemView.InternalViewState.UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO, new AnimationParam((String)null, "jarvis_find_fullScreenOutcoming", true)).build();
      // Static flags start cleared when the class loads.
      mIsLongPlayTrailerDelay = false;
      sIsAutoRotateInFullScreen = false;
   }

   /**
    * Thin wrapper over the generated scene classes. It creates the scene, reaches its image and
    * title sub-scenes, and wires one data provider to all three. Being injected, it lets tests
    * supply other scenes.
    */
   public static class FeatureContentSceneLayer {
      public FeatureContentSceneLayer() {
      }

      public FeatureContentScene create(Context context) {
         return FeatureContentScene.FromContext(context);
      }

      public FeatureContentImageScene getFeatureContentImageScene(FeatureContentScene contentScene) {
         return contentScene.FeatureContentImage;
      }

      public FeatureContentTitleScene getFeatureContentTitleScene(FeatureContentScene contentScene) {
         return contentScene.FeatureContentTitle;
      }

      public void setDataSource(FeatureContentScene contentScene, FeaturedItemDataProvider dataProvider) {
         contentScene.setDataSource(dataProvider);
         this.getFeatureContentImageScene(contentScene).setDataSource(dataProvider);
         this.getFeatureContentTitleScene(contentScene).setDataSource(dataProvider);
      }
   }

   /**
    * Answers the scene's property queries by name. featuredText and action return text, while
    * backgroundImage and logoImage return the two image views owned by the outer view. Names
    * passed to notifyDataChanged elsewhere must match these keys, or the scene will not refresh.
    */
   class FeaturedItemDataProvider extends DataProviderV3 {
      private String mFeaturedText;

      public FeaturedItemDataProvider() {
      }

      public String getFeaturedText() {
         // Null and empty text both become "", so the scene never receives null.
         if (!TextUtils.isEmpty(this.mFeaturedText)) {
            return this.mFeaturedText;
         } else {
            return "";
         }
      }

      /**
       * The scene has no repeated items, so every list property reports zero entries.
       */
      public int getItemCount(String s, int[] ints) {
         return 0;
      }

      public CharSequence getText(String propertyName, int[] indexes) {
         switch(propertyName) {
         case "featuredText":
            return this.getFeaturedText();
         case "action":
            // The action label is a string resource of the outer view's context, read on each
            // query.
            return CloverleafFeaturedItemView.this.mContext.getString(2131820880);
         default:
            // Unknown text properties get an empty string, while unknown view properties get null.
            return "";
         }
      }

      public View getView(String propertyName, int[] indexes) {
         switch(propertyName) {
         case "backgroundImage":
            return CloverleafFeaturedItemView.this.mBackgroundView;
         case "logoImage":
            return CloverleafFeaturedItemView.this.mTitleLogoView;
         default:
            return null;
         }
      }

      /**
       * Storing the text and then notifying makes the scene read it again through getText.
       */
      public void setFeaturedText(String featuredText) {
         this.mFeaturedText = featuredText;
         this.notifyDataChanged("featuredText");
      }
   }

   /**
    * Posted by schedulePlayback. It checks that playback may start, then prepares the preview with
    * a host that positions the video and reacts to player state. If no video file is ready yet, it
    * only sets mPlayWhenReady and waits for the cache callback.
    */
   class PlayRunnable implements Runnable {
      public void run() {
         // Skips when the launcher is not interactive, or when the TV is reported off and the
         // remote setting ties autoplay to screen state. The skip reason is recorded as a metric.
         if (!CloverleafFeaturedItemView.this.mFrameworkUtils.isAppInteractive() || !CloverleafFeaturedItemView.this.mFrameworkUtils.isTvOn() && (Boolean)CloverleafFeaturedItemView.this.mRemoteSettings.getControlFrAutoPlayWithDcsScreenState().getValue()) {
            Logger.e(CloverleafFeaturedItemView.TAG, () -> {
               return "PlayRunnable: Skip play, Launcher is not interactive";
            });
            CloverleafFeaturedItemView.this.mPlayWhenReady = false;
            String skipReason = String.format("isAppInteractive=%s:isTvOn=%s:ControlFrAutoPlayWithDcsScreenState=%s", Boolean.valueOf(CloverleafFeaturedItemView.this.mFrameworkUtils.isAppInteractive()), Boolean.valueOf(CloverleafFeaturedItemView.this.mFrameworkUtils.isTvOn()), (Boolean)CloverleafFeaturedItemView.this.mRemoteSettings.getControlFrAutoPlayWithDcsScreenState().getValue());
            CloverleafFeaturedItemView.this.mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.FeatureRotator.PlaySkipDisplayNotOn.get(skipReason));
         } else {
            boolean isLiveStream = CloverleafFeaturedItemView.this.canPlayLiveStream();
            // A trailer needs a cached URL. A live stream needs no URL. Before preparing, the view
            // is marked active so it cannot go idle during startup.
            if (!StringUtils.isEmpty(CloverleafFeaturedItemView.this.mVideoUrl) || isLiveStream) {
               CloverleafFeaturedItemView.this.mHandler.removeCallbacks(CloverleafFeaturedItemView.this.mDispatchIdleRunnable);
               CloverleafFeaturedItemView.this.dispatchActive();
               VideoPreview.Host videoHost = new VideoPreview.Host() {
                  // Puts the video view in the image-video layer and computes the collapsed
                  // offsets from the current scene size. The layer is then placed in one of three
                  // ways: collapsed autoplay at 0.75 scale with scrim, nav-bar full screen at the
                  // resource fraction, or plain full screen at scale 1 without scrim. Last, the
                  // layer is attached to the scene's video slot.
                  public void attachVideoPreview(View videoView) {
                     FrameLayout videoLayout = CloverleafFeaturedItemView.this.mFeatureContentImageVideoLayerLayout;
                     SceneView featureContentSceneView = CloverleafFeaturedItemView.this.mFeatureContentScene.getView();
                     videoLayout.addView(videoView);
                     int featureContentSceneWidth = CloverleafFeaturedItemView.this.mFeatureContentScene.getView().getWidth();
                     int featureContentSceneHeight = CloverleafFeaturedItemView.this.mFeatureContentScene.getView().getHeight();
                     float scaledWidth = (float)featureContentSceneWidth;
                     float scaledHeight = (float)featureContentSceneHeight;
                     // For a 1920x1080 scene, X = (1920 - 1440) / 2 = 240 and Y = -(1080 - 680) /
                     // 2 = -200. So the 0.75-scaled layer shifts right 240 px and up 200 px.
                     CloverleafFeaturedItemView.this.mFeatureContentImageVideoTranslateXFactor = CloverleafFeaturedItemView.this.calculateTranslateFactor(scaledWidth, scaledWidth * 0.75F);
                     CloverleafFeaturedItemView.this.mFeatureContentImageVideoTranslateYFactor = -CloverleafFeaturedItemView.this.calculateTranslateFactor(scaledHeight, 680.0F);
                     if (CloverleafFeaturedItemView.this.canPlayInFRAutoplayCollapsedState() && !CloverleafFeaturedItemView.this.isExpanded()) {
                        videoLayout.setTranslationX(CloverleafFeaturedItemView.this.mFeatureContentImageVideoTranslateXFactor);
                        videoLayout.setTranslationY(CloverleafFeaturedItemView.this.mFeatureContentImageVideoTranslateYFactor);
                        videoLayout.setScaleX(0.75F);
                        videoLayout.setScaleY(0.75F);
                        CloverleafFeaturedItemView.this.showCollapsedStateFRAutoplayScrim(true);
                     } else if (CloverleafFeaturedItemView.this.mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                        // The video is resized and not scaled, then centred horizontally. With
                        // width 1920 and a fraction of 0.9, it becomes 1728 wide and moves right
                        // 1920 * 0.1 / 2 = 96 px, touching the top edge.
                        int scaledWidthFR = Math.round(scaledWidth * CloverleafFeaturedItemView.this.mFrFullScreenShowNavbarVideoScale);
                        int scaledHeightFR = Math.round(scaledHeight * CloverleafFeaturedItemView.this.mFrFullScreenShowNavbarVideoScale);
                        videoView.setLayoutParams(new LayoutParams(scaledWidthFR, scaledHeightFR));
                        videoLayout.setTranslationX((float)featureContentSceneView.getWidth() * (1.0F - CloverleafFeaturedItemView.this.mFrFullScreenShowNavbarVideoScale) / 2.0F);
                        videoLayout.setTranslationY(0.0F);
                     } else {
                        videoLayout.setTranslationX(0.0F);
                        videoLayout.setTranslationY(0.0F);
                        videoLayout.setScaleX(1.0F);
                        videoLayout.setScaleY(1.0F);
                        CloverleafFeaturedItemView.this.showCollapsedStateFRAutoplayScrim(false);
                     }

                     featureContentSceneView.attachView(videoLayout, "FeatureContentImageVideo.Video");
                     videoLayout.requestLayout();
                  }

                  public void detachVideoPreview(final View videoView) {
                     // Posted to the video view's queue, not done inline. The slot is emptied,
                     // detached from the scene and the video view removed on a later frame, after
                     // the caller has finished with it.
                     videoView.post(new Runnable() {
                        public void run() {
                           View video = CloverleafFeaturedItemView.this.mFeatureContentScene.getView().getAttachedView("FeatureContentImageVideo.Video");
                           if (video instanceof FrameLayout) {
                              ((FrameLayout)video).removeAllViews();
                           }

                           CloverleafFeaturedItemView.this.mFeatureContentScene.getView().attachView((View)null, "FeatureContentImageVideo.Video");
                           CloverleafFeaturedItemView.this.mFeatureContentImageVideoLayerLayout.removeView(videoView);
                           CloverleafFeaturedItemView.this.mFeatureContentImageVideoLayerLayout.requestLayout();
                        }
                     });
                  }

                  // The video is clipped to this view's measured height, so the view must have
                  // been measured before playback.
                  public int getClipHeight() {
                     return CloverleafFeaturedItemView.this.getMeasuredHeight();
                  }

                  public Context getContext() {
                     // A live preview gets the view's own context. Other previews get the
                     // application context, so they do not hold the activity.
                     return (Context)(CloverleafFeaturedItemView.this.mVideoPreview instanceof LiveTvPreview ? CloverleafFeaturedItemView.this.mContext : CloverleafFeaturedItemView.this.mContext.getApplicationContext());
                  }

                  public ViewTreeObserver getViewTreeObserver() {
                     throw new UnsupportedOperationException("CloverleafFeaturedItemView does not support this yet.");
                  }

                  public void onStateChange(final PlayerState.State state, MediaPlayerMetadata metadata, final MediaPlayerError error) {
                     Logger.i(CloverleafFeaturedItemView.TAG, () -> {
                        return "PlayRunnable onStateChange: " + state.name();
                     });
                     switch(state) {
                     // Playback is about to be visible. The image layer is hidden under the video
                     // and the trailer is marked played. The title stays shown only in a collapsed
                     // tile. Volume and the auto-ingress timer are then set for the current state.
                     case ABOUT_TO_PLAY:
                        CloverleafFeaturedItemView.this.mIsPlayingVideo = true;
                        CloverleafFeaturedItemView.this.mHasPlayedTrailer = true;
                        if (CloverleafFeaturedItemView.this.isExpanded()) {
                           CloverleafFeaturedItemView.this.hideScrimForFullScreenPlayback();
                        }

                        CloverleafFeaturedItemView.this.mFeatureContentSceneLayer.getFeatureContentImageScene(CloverleafFeaturedItemView.this.mFeatureContentScene).playHide();
                        if (!CloverleafFeaturedItemView.this.isExpanded() && CloverleafFeaturedItemView.this.canPlayLiveStreamOrInCollapsedState()) {
                           CloverleafFeaturedItemView.this.mFeatureContentSceneLayer.getFeatureContentTitleScene(CloverleafFeaturedItemView.this.mFeatureContentScene).playShow();
                           if (CloverleafFeaturedItemView.this.mFeatureContentImageVideoLayerLayout != null && CloverleafFeaturedItemView.this.canPlayInFRAutoplayCollapsedState()) {
                              CloverleafFeaturedItemView.this.showCollapsedStateFRAutoplayScrim(true);
                           }
                        } else {
                           CloverleafFeaturedItemView.this.mFeatureContentSceneLayer.getFeatureContentTitleScene(CloverleafFeaturedItemView.this.mFeatureContentScene).playHide();
                           if (CloverleafFeaturedItemView.this.mFeatureContentImageVideoLayerLayout != null && CloverleafFeaturedItemView.this.canPlayInFRAutoplayCollapsedState()) {
                              CloverleafFeaturedItemView.this.showCollapsedStateFRAutoplayScrim(false);
                           }
                        }

                        CloverleafFeaturedItemView.this.updateVolumeForState();
                        CloverleafFeaturedItemView.this.scheduleAutoIngressRunnableIfApplicable();
                        break;
                     // After a resume, volume and auto-ingress are reapplied, because the state
                     // may have changed while paused.
                     case RESUMING:
                        CloverleafFeaturedItemView.this.updateVolumeForState();
                        CloverleafFeaturedItemView.this.scheduleAutoIngressRunnableIfApplicable();
                        break;
                     case ERROR:
                        CloverleafFeaturedItemView.this.cancelPlayback();
                        // an error then gets the same cleanup as a stop
                     case STOPPING:
                        // Restores the still-image look: scrim removed, fade cancelled, image
                        // shown and title shown, except in a collapsed autoplay tile. The scrim
                        // animation returns too, for a local hero or when expanded. Then idle is
                        // reported and both timers are cleared, since nothing is playing any more.
                        if (CloverleafFeaturedItemView.this.mFeatureContentImageVideoLayerLayout != null && CloverleafFeaturedItemView.this.canPlayInFRAutoplayCollapsedState()) {
                           CloverleafFeaturedItemView.this.showCollapsedStateFRAutoplayScrim(false);
                        }

                        CloverleafFeaturedItemView.this.mVolumeFader.cancel();
                        CloverleafFeaturedItemView.this.mIsPlayingVideo = false;
                        CloverleafFeaturedItemView.this.mLivePlaybackAttemptInProgress = false;
                        CloverleafFeaturedItemView.this.mFeatureContentSceneLayer.getFeatureContentImageScene(CloverleafFeaturedItemView.this.mFeatureContentScene).playShow();
                        if (!CloverleafFeaturedItemView.this.canPlayInFRAutoplayCollapsedState() || CloverleafFeaturedItemView.this.isExpanded()) {
                           CloverleafFeaturedItemView.this.mFeatureContentSceneLayer.getFeatureContentTitleScene(CloverleafFeaturedItemView.this.mFeatureContentScene).playShow();
                        }

                        if (CloverleafFeaturedItemView.this.mIsLocalHero) {
                           CloverleafFeaturedItemView.this.mFeatureContentScene.playJarvisFindFullScreenScrimShow();
                        } else if (CloverleafFeaturedItemView.this.isExpanded()) {
                           CloverleafFeaturedItemView.this.mFeatureContentScene.playJarvisHomeFullScreenScrimShow();
                        }

                        Logger.i(CloverleafFeaturedItemView.TAG, () -> {
                           return "DispatchIdleRunnable in videoHost onStateChange";
                        });
                        CloverleafFeaturedItemView.this.mHandler.post(CloverleafFeaturedItemView.this.mDispatchIdleRunnable);
                        CloverleafFeaturedItemView.this.clearAutoIngressRunnable();
                        CloverleafFeaturedItemView.this.clearPlaybackTimeoutRunnable();
                        break;
                     default:
                        break;
                     }

                     if (metadata != null) {
                        // Tells the player whether this playback is an expanded or collapsed live
                        // or autoplay preview, or an ordinary trailer.
                        metadata.setPlaybackContentState(CloverleafFeaturedItemView.this.canPlayLiveStreamOrInCollapsedState() ? (CloverleafFeaturedItemView.this.isExpanded() ? MediaPlayerMetadata.PlaybackContentState.EXPANDED : MediaPlayerMetadata.PlaybackContentState.COLLAPSED) : MediaPlayerMetadata.PlaybackContentState.DEFAULT);
                     }

                     // Outside listeners are told of every state after this view has handled it,
                     // including the early return for a delayed PREPARED.
                     CloverleafFeaturedItemView.this.mObservable.notifyStateChange(state, metadata, error);
                     // A prepared preview normally starts muted, and the ABOUT_TO_PLAY and
                     // RESUMING branches later set the audible level through updateVolumeForState.
                     // During an Alexa interaction, it is either held back, with DELAYED recorded
                     // for onAlexaInteractionStopped to start it, or started at 30% volume with
                     // DUCKED recorded.
                     if (state == PlayerState.State.PREPARED) {
                        if (CloverleafFeaturedItemView.this.mAlexaInteractingMonitor.getAlexaInteracting()) {
                           if ((Boolean)CloverleafFeaturedItemView.this.mRemoteSettings.getPauseVideoDuringAlexaInteraction().getValue()) {
                              Logger.i(CloverleafFeaturedItemView.TAG, "delay the video play because of alexa interaction");
                              CloverleafFeaturedItemView.this.mAlexaInteractingMonitor.setVideoStateDuringAlexa(AlexaInteractingMonitor.VideoStateDuringAlexa.DELAYED);
                              return;
                           }

                           CloverleafFeaturedItemView.this.mAlexaInteractingMonitor.setVideoStateDuringAlexa(AlexaInteractingMonitor.VideoStateDuringAlexa.DUCKED);
                           CloverleafFeaturedItemView.this.mVideoPreview.play();
                           Logger.i(CloverleafFeaturedItemView.TAG, "duck volume to  " + CloverleafFeaturedItemView.this.mSoundLevel * 0.3F + " because of alexa interaction");
                           CloverleafFeaturedItemView.this.mVideoPreview.setVolume(CloverleafFeaturedItemView.this.mSoundLevel * 0.3F);
                        } else {
                           CloverleafFeaturedItemView.this.mVideoPreview.play();
                           CloverleafFeaturedItemView.this.mVideoPreview.setVolume(0.0F);
                        }
                     }
                  }
               };
               // The live path sets mLivePlaybackAttemptInProgress after prepare, so the rotator
               // and Alexa handling treat the stream as busy until it stops or is cancelled.
               if (CloverleafFeaturedItemView.this.mLiveStreamPreviewData != null && CloverleafFeaturedItemView.this.canPlayLiveStream()) {
                  CloverleafFeaturedItemView.this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemLiveStreamPrepareCalled);
                  CloverleafFeaturedItemView.this.mVideoPreview.prepare(videoHost, false, CloverleafFeaturedItemView.this.mLiveStreamPreviewData);
                  CloverleafFeaturedItemView.this.mLivePlaybackAttemptInProgress = true;
               } else {
                  CloverleafFeaturedItemView.this.mVideoPreview.prepare(videoHost, CloverleafFeaturedItemView.this.mVideoUrl, false);
               }
            } else {
               Logger.i(CloverleafFeaturedItemView.TAG, () -> {
                  return "video url was not available at schedule play time";
               });
               CloverleafFeaturedItemView.this.mPlayWhenReady = true;
            }
         }
      }
   }

   /**
    * Posted instead of auto-ingress when the FR focus feature skips auto-ingress. Once the live
    * timeout passes, expanded live playback is cancelled.
    */
   class PlaybackTimeoutRunnable implements Runnable {
      public void run() {
         Logger.i(CloverleafFeaturedItemView.TAG, () -> {
            return "PlaybackTimeoutRunnable executed for FR item";
         });
         CloverleafFeaturedItemView.this.cancelPlayback();
      }
   }

   /**
    * Checked again when it fires, because a collapse, stop or click during the delay would make
    * entering the content wrong. performClick fires this view's click listener as if the user had
    * selected the item, and the auto-ingress flag set first lets callers tell it apart.
    */
   class AutoIngressRunnable implements Runnable {
      public void run() {
         if (CloverleafFeaturedItemView.this.isAutoIngressEnabled()) {
            Logger.i(CloverleafFeaturedItemView.TAG, () -> {
               return "AutoIngressRunnable executed for FR item";
            });
            CloverleafFeaturedItemView.this.mMetricsReporter.recordCounterMetric(LauncherMetrics.FeaturedItems.AutoIngressExecuted);
            CloverleafFeaturedItemView.this.mActionAutoIngressExecuted = true;
            CloverleafFeaturedItemView.this.performClick();
         }

      }
   }

   /**
    * Follows the scene node's lifecycle. Images are released on stop and reloaded on start,
    * playback is cancelled on pause and may restart on resume, and all links are torn down on
    * destroy. bind and unbind register and unregister it, using mIsObserverRegistered.
    */
   class TrailerLifeCycleObserver extends SceneNodeLifecycleObserver {
      boolean mIsObserverRegistered = false;

      TrailerLifeCycleObserver() {
      }

      /**
       * Removes the view from its parent and drops the idle listener and every player-state
       * listener. removeCallbacksAndMessages(null) clears every pending callback and message on
       * the injected handler, not only this view's runnables.
       */
      public void onDestroy() {
         if (CloverleafFeaturedItemView.this.getParent() != null) {
            ((ViewGroup)CloverleafFeaturedItemView.this.getParent()).removeView(CloverleafFeaturedItemView.this);
         }

         CloverleafFeaturedItemView.this.mSceneNodeLifecycleObservable.unregisterObserver(this);
         this.mIsObserverRegistered = false;
         CloverleafFeaturedItemView.this.mIdleListener = null;
         CloverleafFeaturedItemView.this.mObservable.unregisterAll();
         CloverleafFeaturedItemView.this.mHandler.removeCallbacksAndMessages((Object)null);
      }

      /**
       * Pausing cancels playback and any pending idle report, then reports the item active.
       */
      public void onPause() {
         CloverleafFeaturedItemView.this.cancelPlayback();
         CloverleafFeaturedItemView.this.mHandler.removeCallbacks(CloverleafFeaturedItemView.this.mDispatchIdleRunnable);
         CloverleafFeaturedItemView.this.dispatchActive();
      }

      /**
       * Only a focused, expanded item restarts after resume. It schedules an idle report after the
       * image delay and, when previews are enabled, playback after the current trailer delay.
       * PlayRunnable's start clears the idle report.
       */
      public void onResume() {
         if (CloverleafFeaturedItemView.this.hasFocus() && CloverleafFeaturedItemView.this.isExpanded()) {
            Logger.i(CloverleafFeaturedItemView.TAG, () -> {
               return "DispatchIdleRunnable in TrailerLifeCycleObserver onResume()";
            });
            CloverleafFeaturedItemView.this.mHandler.postDelayed(CloverleafFeaturedItemView.this.mDispatchIdleRunnable, CloverleafFeaturedItemView.mImageIdleDelayMs);
            if (CloverleafFeaturedItemView.this.mVideoPreviewEnabledObserver.getVideoPreviewEnabled()) {
               Logger.i(CloverleafFeaturedItemView.TAG, () -> {
                  return "Start playback when resume()";
               });
               CloverleafFeaturedItemView.this.schedulePlayback(CloverleafFeaturedItemView.mPlayTrailerDelayMs);
            }

         }
      }

      /**
       * Reloads both images from the stored raw URLs and listeners, so the rewrites in
       * setBackgroundUrl are applied to the original URL once.
       */
      public void onStart() {
         CloverleafFeaturedItemView.this.setBackgroundUrl(CloverleafFeaturedItemView.this.mSourceBackgroundImageUrl, CloverleafFeaturedItemView.this.mSceneNodeLifecycleObservable, CloverleafFeaturedItemView.this.mOnBackgroundImageLoadedListener);
         CloverleafFeaturedItemView.this.setLogoImageUrl(CloverleafFeaturedItemView.this.mLogoImageUrl, CloverleafFeaturedItemView.this.mSceneNodeLifecycleObservable, CloverleafFeaturedItemView.this.mOnLogoImageLoadedListener);
      }

      /**
       * Only the image views are cleared. The stored URLs and listeners stay for the next onStart.
       */
      public void onStop() {
         CloverleafFeaturedItemView.this.mImageLoader.clear(CloverleafFeaturedItemView.this.mBackgroundView);
         CloverleafFeaturedItemView.this.mImageLoader.clear(CloverleafFeaturedItemView.this.mTitleLogoView);
      }
   }

   /**
    * Finer than IRotatingView.FocusState. It separates slide directions, the automatic full-screen
    * slide, and the overlay state, so each transition can find its own animation in the tables.
    */
   private static enum InternalViewState {
      UNFOCUSED_HALFSCREEN,
      HIDE,
      UNFOCUSED_SLIDE_TO_LEFT,
      UNFOCUSED_SLIDE_TO_LEFT_FULLSCREEN_AUTO,
      UNFOCUSED_SLIDE_TO_RIGHT,
      UNFOCUSED_OVERLAY,
      FOCUSED,
      OFFSCREEN_RIGHT,
      OFFSCREEN_LEFT,
      OFFSCREEN_UNKNOWN,
      FOCUSED_AND_EXPAND;

      private InternalViewState() {
      }
   }

   /**
    * One transition-table cell: the animation for each layout and whether to hide the view at the
    * end. Either animation may be null.
    */
   private static class AnimationParam {
      final String mNonFullScreenAnimation;
      final String mFullScreenAnimation;
      final boolean mShouldRemove;

      AnimationParam(String nonFullScreenAnimation, String fullScreenAnimation, boolean shouldRemove) {
         this.mNonFullScreenAnimation = nonFullScreenAnimation;
         this.mFullScreenAnimation = fullScreenAnimation;
         this.mShouldRemove = shouldRemove;
      }

      /**
       * The argument is setInternalState's shouldAnimate result. True selects the full-screen
       * animation, false the non-full-screen one.
       */
      String getAnimation(boolean newPlayerStateIsInFullScreen) {
         return newPlayerStateIsInFullScreen ? this.mFullScreenAnimation : this.mNonFullScreenAnimation;
      }

      boolean shouldRemove() {
         return this.mShouldRemove;
      }
   }

   /**
    * Every idle report, whether from a state change, stop or resume, goes through the same
    * mDebouncer before reaching the listener. Removing this runnable from the handler only cancels
    * reports not yet handed to it.
    */
   class DispatchIdleRunnable implements Runnable {
      public void run() {
         CloverleafFeaturedItemView.this.mDebouncer.call(new Runnable() {
            public void run() {
               CloverleafFeaturedItemView.this.dispatchIdle();
            }
         });
      }
   }
}
