/*
 * Drives the background image scene of a details view node. It turns grid, pill row, row focus and
 * item selection messages into background and provider logo image URLs, mini-detail video
 * previews, and slide and fade animations of the scene's layers. Dependencies arrive through
 * @Inject setters. bind reads the styles. onCreateView builds the scene, the URL selectors, the
 * data provider and a scrim view. onViewCreated starts watching the video quality setting. Flags
 * such as mBgImageSceneHidden, mPlayedHideTransition, mIsFFGridActive and mCurrentFocusedRowIndex
 * carry state between messages, lifecycle callbacks and the video player host.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import amazon.media.tv.RemoteTvView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.generated.scene.detailsview.BackgroundImageScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.analytics.ItemAnalyticElementWrapper;
import com.amazon.tv.caltrain.cloverleaf.background.BackgroundImageDataProvider;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.eventbus.SearchResultComponentLoadedEvent;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbBackgroundImageDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbProviderLogoUrlDataSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailLiveTvPlayer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayerSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.VideoItemMiniDetailVideoPlayer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BackgroundImageDataProviderFactory;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec;
import com.amazon.tv.launcher.util.MiniDetailVideoPlayerSelectorFactory;
import com.amazon.tv.launcher.util.SafeLoggableHelper;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * Every injected collaborator must be set before onCreateView, because onCreateView dereferences
 * the factories and the presentation config without null checks and only catches
 * NullPointerException.
 */
public class MBBackgroundImageNodePresenterDI extends CloverleafNodePresenter {
    private static final String BG_COLOR_LAYER_NAME = "backgroundcolor";
    private static final String ANIMATION_PROPERTY_OPACITY = "alpha";
    /**
     * Resolved by ObjectAnimator against the View's translationY property, so the animated views
     * move vertically in pixels.
     */
    private static String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    /**
     * Same property name as ANIMATION_PROPERTY_OPACITY, so fade animators drive View alpha from 0
     * to 1 or from 1 to 0.
     */
    private static String ANIMATION_PROPERTY_ALPHA = ANIMATION_PROPERTY_OPACITY;
    private static final String BG_IMAGE_VIEW_LAYER_NAME = "backgroundimageviews";
    private static final String BG_MINI_GRADIENT_LAYER_NAME = "backgroundminigradient";
    /**
     * The slide-up runs longer than the 200 ms fade-in it is paired with, so layers are fully
     * opaque while still moving.
     */
    private static final int SLIDE_UP_ANIMATION_DURATION_MS = 466;
    /**
     * The slide-down runs 533 ms, while the matching fade-out starts after 133 ms and lasts 133
     * ms. Layers are therefore invisible from 266 ms on, while the slide is still moving.
     */
    private static final int SLIDE_DOWN_ANIMATION_DURATION_MS = 533;
    private static final String SURFACE_LAYER_NAME = "surface";
    private static final String TAG = Utils.safeTag("SceneFlow: " + MBBackgroundImageNodePresenterDI.class.getSimpleName());
    private static final String STYLE_DEBOUNCE_DURATION = "debounceDuration";
    /**
     * Used when the styles have no "debounceDuration" entry; it sets the delay of the selection
     * debouncer built on the first item selection.
     */
    private static final int STYLE_DEBOUNCE_DURATION_DEFAULT = 350; //350ms
    private static final String STYLE_TRANSLATION_Y_DURATION = "translationYDurationMillis";
    /**
     * With the default of 0, translateBackgroundSceneViews moves the layers without a visible
     * animation unless the styles give "translationYDurationMillis".
     */
    private static final int STYLE_TRANSLATION_Y_DURATION_DEFAULT = 0;
    private static final String STYLE_TRANSLATION_Y_SLIDE_UP_DEFAULT = "translationYSlideUpDefault";
    private static final String STYLE_TRANSLATION_Y_WITH_NAV_BAR = "translationYWithNavBar";
    private static final String STYLE_TRANSLATION_Y_WITHOUT_NAV_BAR = "translationYWithoutNavBar";
    /**
     * Fallback offset for all three translation dimension styles, so missing styles leave the
     * layers at translation 0.
     */
    private static final int STYLE_BG_SCENE_NAV_BAR_TRANSLATION_Y_DEFAULT = 0;
    /**
     * Names a nested style block whose boolean entries are looked up by node id in bind.
     */
    private static final String STYLE_BACKGROUND_ONLY_ITEMS = "backgroundOnlyItems";
    private static final boolean STYLE_BACKGROUND_ONLY_ITEMS_DEFAULT = false;
    private static final String HIDE_TRANSITION = "hide";
    private static final int STYLE_BG_SCRIM_OPACITY_DURATION_MS_DEFAULT = 166;
    private static final int DIMMED_ANIMATION_DURATION_MS = 133;
    private static final int DIMMED_ANIMATION_START_DELAY_DURATION_MS = 133;
    private static final int RESET_VISIBLE_ANIMATION_DURATION_MS = 200;
    /**
     * Row index that counts as the top row in focus_on_row_index handling; only rows above it use
     * the without-nav-bar offset.
     */
    private static final int FIRST_ROW_INDEX = 0;

    private BackgroundImageDataProviderFactory mBackgroundImageDataProviderFactory;
    private LeakCanaryAppWatcher mAppWatcher;
    private GlobalSettings mGlobalSettings;
    private DebouncerFactory mDebouncerFactory;
    private IMetricsReporter mMetricsReporter;
    private MbBackgroundImageDataSelectorFactory mBBackgroundImageDataSelectorFactory;
    private MbProviderLogoUrlDataSelectorFactory mBProvidorLogoUrlDataSelectorFactory;
    private MiniDetailVideoPlayerSelectorFactory mMiniDetailVideoPlayerSelectorFactory;
    private BackgroundImageDataProvider mBGDataProvider;
    protected EventBus mEventBus;
    private Function mBackgroundImageSceneFactory;
    /**
     * Starts true, so the first qualifying item selection, or onPause, plays the show-mini
     * transition. The player host also uses it to track whether the surface transition has been
     * played.
     */
    private boolean mBgImageSceneHidden = true;
    private PresentationConfig mPresentationConfig;
    /**
     * Set only by the hide content transition. It stops onPause from re-showing the scene, and the
     * next item selection clears it after replaying show-mini.
     */
    private boolean mPlayedHideTransition = false;
    private SceneView mBackgroundImageView;
    private MbBackgroundImageDataSelector mBGImageDataSelector;
    private MbProviderLogoUrlDataSelector mPLogoUrlDataSelector;
    private BackgroundImageScene mBackgroundImageScene;
    private MiniDetailVideoPlayerSelector mMiniDetailVideoPlayerSelector;
    private MiniDetailVideoPlayer mMiniDetailVideoPlayer;
    private Handler mHandler;
    private Debouncer mSelectionUpdater;
    /**
     * Read from styles in bind and passed to the debouncer factory only when a new debouncer is
     * created.
     */
    private int mSelectionDebounceDuration = STYLE_DEBOUNCE_DURATION_DEFAULT;
    private int mTranslationYDuration = STYLE_TRANSLATION_Y_DURATION_DEFAULT;
    private ExecutorService mExecutorService;
    private Node mSurfaceLayer;
    private Node mBackgroundMinigradientLayer;
    private Node mBackgroundImageViewLayer;
    private ImageView mScrimView;
    protected FrameworkUtils mFrameworkUtils;
    private Node mBgColorLayer;
    /**
     * When true, playContentTransition jumps the background-only animation to its start instead of
     * running the base transition.
     */
    private boolean isBackgroundOnlyNode = false;
    private Resources mResources;
    /**
     * While true, item_selection and the grid-inactive and pill-focused messages are ignored; only
     * the far-field inactive message clears it.
     */
    private boolean mIsFFGridActive = false;
    private boolean mIsNavBarPresent = false;
    private boolean mIsPillsPresent = false;
    /**
     * Armed by grid-active messages when a nav bar exists. It is consumed, and cleared, by the
     * next debounced item selection.
     */
    private boolean mShouldPlayNavbarEntranceAnimation = false;
    /**
     * Both animator sets are built once in createAnimators and reused. Starting one while the
     * other runs does not cancel the other here.
     */
    protected AnimatorSet mVisibleAnimatorSet;
    protected AnimatorSet mDimmedAnimatorSet;
    /**
     * -1 means no row focus was reported since the last grid-inactive message. In that state, a
     * debounced selection with a nav bar plays the visible (slide-up) animation.
     */
    private int mCurrentFocusedRowIndex = -1;
    /**
     * Item selection only proceeds when this holds 2. It starts at 2, so selections work before
     * the first background read of the setting finishes.
     */
    private final AtomicInteger mVideoQuality = new AtomicInteger(2);
    /**
     * Created in setupVideoQualityObserver, registered on the executor and unregistered in
     * onDestroyView. Access to it is guarded by mObserverLock so those two threads do not
     * interleave.
     */
    private ContentObserver mVideoQualityObserver;

    /** Lock object for video quality observer operations */
    private final Object mObserverLock = new Object();
    private ParentalControlsManager mPCONManager = null;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private RemoteSettings mRemoteSettings;
    private SafeLoggableHelper mSafeLoggableHelper;
    /**
     * Added to the scene view's tree observer in onCreateView and removed in onDestroyView; the
     * same instance must be used for both calls for removal to match.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener mWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(final boolean hasFocus) {
        }
    };

    /**
     * Listener that receives the notification from the presenter when a url for the given node is available
     */
    private final MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener mUrlAvailabilityListener = new MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener() {
        // Handles URLs from displayBackgroundImage. Null clears the image. A URL equal to the one
        // already shown is ignored. Any other URL is set, after first clearing the current image
        // when cross fade is disabled. Example: showing "a", receiving "b" with cross fade off
        // gives null then "b"; with cross fade on, just "b". These URLs skip the mini-details
        // width rewrite in setBackgroundImageUrl.
        @Override
        public void onUrlAvailable(String url) {
            if (url == null) {
                //when the new background url is null then reset it to set the placeholder drawable else keep the existing one on screen
                mBGDataProvider.setBackgroundImageUrl(null);
            } else if (!url.equals(mBGDataProvider.getImageUrl("backgroundImage", null))) {
                if (!mPresentationConfig.isCrossFadeEnabled()) {
                    // If the new background url isn't the URL that is currently displayed, clear it to prevent flickering
                    mBGDataProvider.setBackgroundImageUrl(null);
                }
                // Otherwise, the new background url will replace the old one and the transition will be a cross fade
                // based on PresentationConfig feature flag
                mBGDataProvider.setBackgroundImageUrl(url);
            }
        }
    };

    /**
     * Listener that receives the notification from the presenter when a url for the given node is available
     */
    private final MbProviderLogoUrlDataSelector.IPLogoUrlAvailabilityListener mPLogoUrlAvailabilityListener = new MbProviderLogoUrlDataSelector.IPLogoUrlAvailabilityListener() {
        // Same three-way decision as the background listener, applied to the provider logo: null
        // clears it, an unchanged URL is ignored, and a new URL replaces it, cleared first when
        // cross fade is disabled.
        @Override
        public void onUrlAvailable(String url) {
            if (url == null) {
                // when the new provider logo url is null then reset it to set the placeholder drawable else keep the existing one on screen
                mBGDataProvider.setProviderLogoImageUrl(null);
            } else if (!url.equals(mBGDataProvider.getImageUrl("providerLogoImage", null))) {
                if (!mPresentationConfig.isCrossFadeEnabled()) {
                    // If the new provider logo url isn't the URL that is currently displayed, clear it to prevent flickering
                    mBGDataProvider.setProviderLogoImageUrl(null);
                }
                // otherwise, the new provider logo url will replace the old one and the transition will be a cross fade
                mBGDataProvider.setProviderLogoImageUrl(url);
            }
        }
    };

    public MBBackgroundImageNodePresenterDI() {
        super("DetailsView", "BackgroundImage");
    }

    /**
     * Returns quietly while the data provider is still null. Otherwise mBackgroundImageScene must
     * already exist, which onCreateView guarantees by creating the scene first.
     */
    private void bindDataProviderToView() {
        if (mBGDataProvider == null) return;
        mBackgroundImageScene.setDataSource(mBGDataProvider);
    }

    private void createAnimators() {
        // Built once per presenter; later calls return early only when both sets exist, so a
        // partially built state would be rebuilt.
        if (mVisibleAnimatorSet != null && mDimmedAnimatorSet != null) return;
        Context context = getNode().getContext();
        // Both offsets are style dimensions defaulting to 0. If both are absent, every slide
        // animates from 0 to 0 and only the fades are visible.
        long translationY = getStyles().getDimension(STYLE_TRANSLATION_Y_SLIDE_UP_DEFAULT, context, STYLE_BG_SCENE_NAV_BAR_TRANSLATION_Y_DEFAULT);
        long navBarTranslation = getStyles().getDimension(STYLE_TRANSLATION_Y_WITH_NAV_BAR, context, STYLE_BG_SCENE_NAV_BAR_TRANSLATION_Y_DEFAULT);
        // Looks up the three scene layers by name; a missing layer makes findLayer's result null
        // and this call throws.
        View imageView = mBackgroundImageScene.getView().findLayer(BG_IMAGE_VIEW_LAYER_NAME).getContainer();
        View miniGradientLayer = mBackgroundImageScene.getView().findLayer(BG_MINI_GRADIENT_LAYER_NAME).getContainer();
        View surfaceLayer = mBackgroundImageScene.getView().findLayer(SURFACE_LAYER_NAME).getContainer();
        Interpolator slideUpInterpolator = InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE);
        Interpolator slideDownInterpolator = InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE);

        mVisibleAnimatorSet = new AnimatorSet();
        // The long offsets widen to float. The image layer moves from the slide-up offset to the
        // nav bar offset over 466 ms with deceleration, e.g. from 40 px to 0 px if the styles give
        // 40 and 0.
        ObjectAnimator imageViewSlideInUpAnimation = ObjectAnimator.ofFloat(imageView, ANIMATION_PROPERTY_TRANSLATION_Y, translationY, navBarTranslation).setDuration(SLIDE_UP_ANIMATION_DURATION_MS);
        imageViewSlideInUpAnimation.setInterpolator(slideUpInterpolator);
        ObjectAnimator imageViewFadeInAnimation = ObjectAnimator.ofFloat(imageView, ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f).setDuration(RESET_VISIBLE_ANIMATION_DURATION_MS);
        ObjectAnimator miniGradientSlideInUpAnimation = ObjectAnimator.ofFloat(miniGradientLayer, ANIMATION_PROPERTY_TRANSLATION_Y, (float) translationY, (float) navBarTranslation).setDuration(SLIDE_UP_ANIMATION_DURATION_MS);
        miniGradientSlideInUpAnimation.setInterpolator(slideUpInterpolator);
        // The scrim slides with the layers but has no fade in this set, and it is absent from the
        // dimmed set. mScrimView must therefore already exist, which onCreateView ensures.
        ObjectAnimator scrimSlideInUpAnimation = ObjectAnimator.ofFloat(mScrimView, ANIMATION_PROPERTY_TRANSLATION_Y, (float) translationY, (float) navBarTranslation).setDuration(SLIDE_UP_ANIMATION_DURATION_MS);
        scrimSlideInUpAnimation.setInterpolator(slideUpInterpolator);
        ObjectAnimator miniGradientFadeInAnimation = ObjectAnimator.ofFloat(miniGradientLayer, ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f).setDuration(RESET_VISIBLE_ANIMATION_DURATION_MS);
        ObjectAnimator surfaceLayerSlideInUpAnimation = ObjectAnimator.ofFloat(surfaceLayer, ANIMATION_PROPERTY_TRANSLATION_Y, (float) translationY, (float) navBarTranslation).setDuration(SLIDE_UP_ANIMATION_DURATION_MS);
        surfaceLayerSlideInUpAnimation.setInterpolator(slideUpInterpolator);
        ObjectAnimator surfaceLayerFadeInAnimation = ObjectAnimator.ofFloat(surfaceLayer, ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f).setDuration(RESET_VISIBLE_ANIMATION_DURATION_MS);
        // All seven animators start together. The sliding animators use
        // SLIDE_UP_ANIMATION_DURATION_MS (466 ms), so the set runs that long, while the fades end
        // after 200 ms.
        mVisibleAnimatorSet.playTogether(imageViewSlideInUpAnimation, imageViewFadeInAnimation, miniGradientSlideInUpAnimation, miniGradientFadeInAnimation, surfaceLayerSlideInUpAnimation, surfaceLayerFadeInAnimation, scrimSlideInUpAnimation);

        // The dimmed set mirrors the visible one: layers slide back from the nav bar offset to the
        // slide-up offset with accelerate-decelerate easing.
        mDimmedAnimatorSet = new AnimatorSet();
        ObjectAnimator imageViewSlideInDownAnimation = ObjectAnimator.ofFloat(imageView, ANIMATION_PROPERTY_TRANSLATION_Y, navBarTranslation, translationY).setDuration(SLIDE_DOWN_ANIMATION_DURATION_MS);
        imageViewSlideInDownAnimation.setInterpolator(slideDownInterpolator);
        ObjectAnimator imageViewFadeOutAnimation = ObjectAnimator.ofFloat(imageView, ANIMATION_PROPERTY_ALPHA, 1.0f, 0.0f).setDuration(DIMMED_ANIMATION_DURATION_MS);
        // The 133 ms delay keeps the layer visible for the first part of the slide-down before its
        // 133 ms fade-out.
        imageViewFadeOutAnimation.setStartDelay(DIMMED_ANIMATION_START_DELAY_DURATION_MS);
        ObjectAnimator miniGradientSlideInDownAnimation = ObjectAnimator.ofFloat(miniGradientLayer, ANIMATION_PROPERTY_TRANSLATION_Y, (float) navBarTranslation, (float) translationY).setDuration(SLIDE_DOWN_ANIMATION_DURATION_MS);
        miniGradientSlideInDownAnimation.setInterpolator(slideDownInterpolator);
        ObjectAnimator miniGradientFadeOutAnimation = ObjectAnimator.ofFloat(miniGradientLayer, ANIMATION_PROPERTY_ALPHA, 1.0f, 0.0f).setDuration(DIMMED_ANIMATION_DURATION_MS);
        miniGradientFadeOutAnimation.setStartDelay(DIMMED_ANIMATION_START_DELAY_DURATION_MS);
        ObjectAnimator surfaceLayerSlideInDownAnimation = ObjectAnimator.ofFloat(surfaceLayer, ANIMATION_PROPERTY_TRANSLATION_Y, (float) navBarTranslation, (float) translationY).setDuration(SLIDE_DOWN_ANIMATION_DURATION_MS);
        surfaceLayerSlideInDownAnimation.setInterpolator(slideDownInterpolator);
        ObjectAnimator surfaceLayerFadeOutAnimation = ObjectAnimator.ofFloat(surfaceLayer, ANIMATION_PROPERTY_ALPHA, 1.0f, 0.0f).setDuration(DIMMED_ANIMATION_DURATION_MS);
        surfaceLayerFadeOutAnimation.setStartDelay(DIMMED_ANIMATION_START_DELAY_DURATION_MS);
        mDimmedAnimatorSet.playTogether(imageViewSlideInDownAnimation, imageViewFadeOutAnimation, miniGradientSlideInDownAnimation, miniGradientFadeOutAnimation, surfaceLayerSlideInDownAnimation, surfaceLayerFadeOutAnimation);
    }

    private void displayBackgroundImage() {
        // The node may carry an initial item under "BackgroundObjectKey". Without it, nothing is
        // requested and the scene keeps its current state.
        Object object = getNode().getAdditionalProperty("BackgroundObjectKey");
        if (object != null) {
            // Uses the field listeners, which compare against the URL already held by the data
            // provider; onCreateView creates that provider before calling here.
            mBGImageDataSelector.getBackGroundImage(object, mUrlAvailabilityListener);
            // call for the provider logo url
            mPLogoUrlDataSelector.getProviderLogoUrl(object, mPLogoUrlAvailabilityListener);
            // Jumps the mini-to-full animation to its end state (100%) rather than animating it.
            mBackgroundImageScene.playMiniToFullPercent(1.0f);
        }
    }

    private void loadVideoPreview(Object object) {
        // Drops any preview runnable still pending under this presenter's token, so only the
        // newest selection can start a preview.
        mHandler.removeCallbacksAndMessages(this);
        if (mMiniDetailVideoPlayer != null) {
            mMiniDetailVideoPlayer.notifyDeselected();
        }
        // A 1000 ms dwell applies to video item players always, and to live TV players only when
        // the remote dwell-delay setting is true. Any other player type, or a null player, starts
        // with no delay.
        final boolean isDelay = (mMiniDetailVideoPlayer instanceof VideoItemMiniDetailVideoPlayer) ||
                (mRemoteSettings.getLivePreviewDwellDelay().getValue() && (mMiniDetailVideoPlayer instanceof MiniDetailLiveTvPlayer));
        // The runnable records the player held now. If a later selection swaps
        // mMiniDetailVideoPlayer before the post time, the runnable sees the mismatch and does
        // nothing.
        mHandler.postAtTime(new VideoPreviewRunnable(object, mMiniDetailVideoPlayer), this, SystemClock.uptimeMillis() + (isDelay ? 1000 : 0));
    }

    private void registerVideoQualityObserverAsync() {
        // Node and context are checked on the calling thread; the actual work runs later on the
        // injected executor.
        final SceneNode node = getNode();
        if (node == null) {
            Logger.e(TAG, () -> "Node is null, could not register video quality observer");
            return;
        }
        final Context context = node.getContext();
        if (context == null) {
            Logger.e(TAG, () -> "Context is null, could not register video quality observer");
            return;
        }
        mExecutorService.execute(() -> {
            try {
                // Reads the initial value so selections stop using the default of 2 once the
                // setting is known. A failure is logged and leaves the previous value in place.
                mVideoQuality.set(mGlobalSettings.getVideoQuality());
            } catch (Exception e) {
                Logger.wtf(TAG, () -> "Error reading initial video quality setting: " + e.getMessage());
            }
            try {
                // Registration happens only if the observer still exists. If onDestroyView already
                // unregistered and nulled it, this late task registers nothing.
                synchronized (mObserverLock) {
                    if (mVideoQualityObserver != null) {
                        // Non-descendant registration on the settings URI. A failure here is
                        // caught separately, so an earlier read failure does not prevent
                        // registration.
                        context.getContentResolver().registerContentObserver(
                                mGlobalSettings.getUriFor("com.amazon.tv.settings.VIDEO_QUALITY"),
                                false,
                                mVideoQualityObserver);
                    }
                }
            } catch (Exception e) {
                Logger.wtf(TAG, () -> "Error registering video quality content observer: " + e.getMessage());
            }
        });
    }

    private void setBackgroundImageUrl(String url) {
        // Request the image sized for the mini details background
        if (url != null) {
            // Only non-null URLs are rewritten with the mini-details width fragment; null passes
            // straight through to clear the image.
            url = ImageUrlFragmentCodec.maxWidthMiniDetailsBg(url);
        }
        mBGDataProvider.setBackgroundImageUrl(url);
    }

    private void setProviderLogoImageUrl(String url) {
        mBGDataProvider.setProviderLogoImageUrl(url);
    }

    private void setupVideoQualityObserver() {
        // Change callbacks are delivered through the main-looper handler. The re-read of the
        // setting is then moved onto the executor.
        mVideoQualityObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(final boolean selfChange) {
                mExecutorService.execute(() -> updateVideoQualitySettings());
            }
        };
        // The observer field must be assigned before this call, because the async task skips
        // registration when the field is null.
        registerVideoQualityObserverAsync();
    }

    private void stopAndResetVideoPlayer() {
        // Callers that need to clear images tied to the old player check this field first; after
        // this method it is null.
        if (mMiniDetailVideoPlayer != null) {
            mMiniDetailVideoPlayer.notifyDeselected();
            mMiniDetailVideoPlayer = null;
        }
    }

    private void translateBackgroundSceneViews(int translationY, int duration) {
        // The scrim becomes invisible for offsets of 0 or less and fully opaque for positive
        // offsets. For example, 24 shows it and 0 hides it, while all four views move to the same
        // offset.
        mScrimView.animate()
                .alpha(translationY <= 0 ? 0 : 1)
                .translationY(translationY)
                .setDuration(duration)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        // The three scene layers get the same offset, duration and deceleration, so they move as
        // one block with the scrim.
        mBackgroundImageViewLayer.getContainer().animate()
                .translationY(translationY)
                .setDuration(duration)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        mBackgroundMinigradientLayer.getContainer().animate()
                .translationY(translationY)
                .setDuration(duration)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        mSurfaceLayer.getContainer().animate()
                .translationY(translationY)
                .setDuration(duration)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
    }

    private void updateVideoQualitySettings() {
        try {
            // Runs on the executor from the content observer; a failure keeps the last stored
            // value.
            final int videoQuality = mGlobalSettings.getVideoQuality();
            mVideoQuality.set(videoQuality);
            Logger.i(TAG, () -> "Video quality setting updated to : " + videoQuality);
        } catch (final Exception e) {
            Logger.wtf(TAG, () -> "Error reading video quality setting: " + e.getMessage());
        }
    }

    /**
     * Bind can run again on the same presenter because supportsRebinding returns true. Each call
     * recomputes the durations and the background-only flag. mIsNavBarPresent changes only when
     * the node carries "hasNavBar", so a missing property keeps the earlier value.
     */
    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        mSelectionDebounceDuration = styles.getInteger(STYLE_DEBOUNCE_DURATION, STYLE_DEBOUNCE_DURATION_DEFAULT);
        mTranslationYDuration = styles.getInteger(STYLE_TRANSLATION_Y_DURATION, STYLE_TRANSLATION_Y_DURATION_DEFAULT);
        // The nested block maps node ids to booleans. A node whose id is absent there, or a
        // missing block, is not background-only.
        SceneNodePresenterStyles backgroundStyles = styles.getNestedStyles(STYLE_BACKGROUND_ONLY_ITEMS, null);
        if (backgroundStyles != null)
            isBackgroundOnlyNode = backgroundStyles.getBoolean(node.getId(), STYLE_BACKGROUND_ONLY_ITEMS_DEFAULT);
        else isBackgroundOnlyNode = false;

        if (node.getAdditionalProperty("hasNavBar") != null) {
            // The property must hold a Boolean; any other type fails the unboxing cast.
            mIsNavBarPresent = (boolean) node.getAdditionalProperty("hasNavBar");
        }
        if (node.getContext() != null) {
            // Message handlers check mResources before reading dimension resources, so a node
            // without context simply skips those translations.
            mResources = node.getContext().getResources();
        }
    }

    @Override
    protected DataProviderBase getDataProvider() {
        // Null until onCreateView creates the provider.
        return mBGDataProvider;
    }

    /**
     * Exposes the inherited lifecycle observable to code in the same package.
     */
    SceneNodeLifecycleObservable getLifecycleObservable(){
        return mLifecycleObservable;
    }

    /**
     * Marks the node as loaded with the string "true" and posts a SearchResultComponentLoadedEvent
     * on the event bus. A null node only gets the log line.
     */
    @Override
    public void isLoadingComplete(SceneNode node) {
        Log.i(TAG, "isLoadingComplete() is called");

        if (node != null){
            node.setAdditionalProperty("node_loaded", "true");
            Log.i(TAG, "Eventbus posting SearchResultComponentLoadedEvent");
            mEventBus.post(new SearchResultComponentLoadedEvent(node));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The scene view is loaded first because the scene factory, every layer lookup and the
            // view tree observer all depend on it.
            View scene = loadSceneView(getNode().getContext());

            // The injected raw Function turns the loaded view into the generated scene type; the
            // cast assumes it returns a BackgroundImageScene.
            mBackgroundImageScene = (BackgroundImageScene) mBackgroundImageSceneFactory.apply(scene);
            mBackgroundImageView = mBackgroundImageScene.getView();
            mBackgroundImageViewLayer = mBackgroundImageView.findLayer(BG_IMAGE_VIEW_LAYER_NAME);
            mBackgroundMinigradientLayer = mBackgroundImageView.findLayer(BG_MINI_GRADIENT_LAYER_NAME);
            mSurfaceLayer = mBackgroundImageView.findLayer(SURFACE_LAYER_NAME);
            mBgColorLayer = mBackgroundImageView.findLayer(BG_COLOR_LAYER_NAME);
            mBGImageDataSelector = mBBackgroundImageDataSelectorFactory.createMbBackgroundImageDataSelector(
                    getNode().getContext(),
                    mPresentationConfig.mMiniDetailBackgroundMsaTransformInstructions,
                    new LiveItemCardCache());
            mPLogoUrlDataSelector = mBProvidorLogoUrlDataSelectorFactory.createMbProviderLogoUrlDataSelector(
                    getNode().getContext(),
                    new LiveItemCardCache());
            mMiniDetailVideoPlayerSelector = mMiniDetailVideoPlayerSelectorFactory.createMiniDetailsVideoPlayerSelector(mLifecycleObservable, mMetricsReporter);
            // The data provider is created after the selectors and before binding, because
            // bindDataProviderToView and displayBackgroundImage both need it.
            mBGDataProvider = mBackgroundImageDataProviderFactory.createFor(getNode().getContext(), mLifecycleObservable);
            ImageLoadObservable mImageLoadObservable = (ImageLoadObservable) mBGDataProvider.getmImageLoadObservable();
            mBGDataProvider.setDeviceType(DeviceInfo.getInstance().getDeviceType().toString());
            bindDataProviderToView();
            // Styles are applied before the first image request, and the scene view is made
            // visible only after the focus listener is attached.
            applyViewStyles(mBackgroundImageView);
            displayBackgroundImage();
            ViewTreeObserver mViewTreeObserver = mBackgroundImageView.getViewTreeObserver();
            // A tree observer that is no longer alive would throw on use, so the listener is added
            // only to a live one.
            if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
                mViewTreeObserver.addOnWindowFocusChangeListener(mWindowFocusChangeListener);
            }
            mBackgroundImageView.setVisibility(View.VISIBLE);

            //create mScrim view and navbar uses scrim view as it's apha and translation properties are animated
            mScrimView = new ImageView(container.getContext());
            mScrimView.setImageDrawable(getResources().getDrawable(2131231632, null));

            // The scrim is wrapped in WRAP_CONTENT and anchored to the top end corner of the
            // wrapper frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            mScrimView.setLayoutParams(layoutParams);

            FrameLayout tempLayout = new FrameLayout(container.getContext());
            tempLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The hierarchy makes a difference, scrim view must be added after the scene view
            tempLayout.addView(mBackgroundImageView);
            // Child order sets drawing order, so the scrim draws over the scene. It stays GONE
            // until a grid-active message shows it.
            tempLayout.addView(mScrimView);
            mScrimView.setVisibility(View.GONE);
            return tempLayout;
        } catch (NullPointerException e) {
            Log.e(TAG, "Error while creating view");
            e.printStackTrace();
            // Any NullPointerException during setup, such as a missing layer or node, produces no
            // view instead of crashing the caller.
            return null;
        }
    }

    /**
     * After base teardown, the presenter is handed to the watcher when one was injected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shares the lock with the async registration, and nulls the field so a registration task
        // that has not run yet skips it.
        synchronized (mObserverLock) {
            if (mVideoQualityObserver != null && getNode().getContext() != null) {
                getNode().getContext().getContentResolver().unregisterContentObserver(mVideoQualityObserver);
                mVideoQualityObserver = null;
            }
        }
        // The focus listener is removed from the same scene view it was added to, and only while
        // that view's observer is alive.
        if (mBackgroundImageView != null) {
            ViewTreeObserver mViewTreeObserver = mBackgroundImageView.getViewTreeObserver();
            if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
                mViewTreeObserver.removeOnWindowFocusChangeListener(mWindowFocusChangeListener);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-shows the mini scene when it is hidden for reasons other than the hide transition,
        // for example after a playing preview set the hidden flag. A hide transition keeps it
        // hidden.
        if (mBgImageSceneHidden && !mPlayedHideTransition && mBackgroundImageScene != null && mBackgroundImageView != null) {
            mBackgroundImageView.setVisibility(View.VISIBLE);
            mBackgroundImageScene.playShowMini();
            mBgImageSceneHidden = false;
        }
    }

    @Override
    public void onReceiveMessage(final String message, final Object sender, final Object data) {
        // The message, sender and payload are formatted only when the helper allows debug logging
        // for this tag.
        if (mSafeLoggableHelper.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onReceiveMessage(" + message + ", " + sender + ", " + data + ")");
        }
        super.onReceiveMessage(message, sender, data);
        // Pill row return: the layers and scrim slide to the slide-up dimension resource, provided
        // resources and the background image views exist.
        if ("pill_row_reappeared".equals(message)) {
            mIsPillsPresent = true;
            if (mResources != null && mBackgroundImageScene.BackgroundImageViews.getView() != null) {
                int translationYSlideUpDimen = mResources.getDimensionPixelSize(2131165349);
                translateBackgroundSceneViews(translationYSlideUpDimen, mTranslationYDuration);
            }
        }
        // This message also falls into the inactive branch further down, which translates the
        // layers and stops selection work.
        if ("pill_row_focused".equals(message)) {
            mBackgroundImageView.setVisibility(View.VISIBLE);
            mIsPillsPresent = true;
        }

        // Either grid variant shows the scene and scrim, and arms the nav bar entrance animation
        // only when a nav bar exists.
        if ("primary_multi_row_grid_active".equals(message) || "primary_full_screen_multi_row_grid_active".equals(message)) {
            if (mIsNavBarPresent) {
                mShouldPlayNavbarEntranceAnimation = true;
            }
            mBackgroundImageView.setVisibility(View.VISIBLE);
            mScrimView.setVisibility(View.VISIBLE);
        }

        // Selections are ignored while the far-field grid is active.
        if ("item_selection".equals(message) && !mIsFFGridActive) {
            mBGImageDataSelector.notifyDeselected();
            mPLogoUrlDataSelector.notifyDeselected();

            // Clear the images shown alongside the previous player
            if (mMiniDetailVideoPlayer != null) {
                // Images of the previous player are cleared only while a player is still held,
                // before stopAndResetVideoPlayer drops it.
                setBackgroundImageUrl(null);
                setProviderLogoImageUrl(null);
            }

            stopAndResetVideoPlayer();

            // For any quality value other than 2, pending lookups are cancelled, images cleared
            // and the mini scene hidden. The method then returns, so no debounced lookup or
            // preview runs for this selection.
            if (mVideoQuality.get() != 2) {
                mBGImageDataSelector.cancelPreviousCallback();
                setBackgroundImageUrl(null);
                setProviderLogoImageUrl(null);
                mBackgroundImageScene.playHideMini();
                mBgImageSceneHidden = true;
                return;
            }

            mBackgroundImageView.setVisibility(View.VISIBLE);
            // The scene is re-shown when hidden or after a hide transition, and both flags are
            // reset so the next selection does not replay show-mini.
            if (mBgImageSceneHidden || mPlayedHideTransition) {
                mBackgroundImageScene.playShowMini();
                mBgImageSceneHidden = false;
                mPlayedHideTransition = false;
            }
            if (!mPresentationConfig.isCrossFadeEnabled()) {
                // Clear current background image to avoid cross fade transition
                setBackgroundImageUrl(null);
                // Clear current provider logo image to avoid logo cross fade transition
                setProviderLogoImageUrl(null);
            }

            // The debouncer is nulled by the inactive branch and onStop and recreated here. The
            // far-field branch cancels it but keeps the instance.
            if (mSelectionUpdater == null)
                mSelectionUpdater = mDebouncerFactory.createDebouncer(mSelectionDebounceDuration);

            mSelectionUpdater.call(new Runnable() {
                @Override
                public void run() {
                    // These listeners route through setBackgroundImageUrl and
                    // setProviderLogoImageUrl, so selected items get the mini-details width
                    // rewrite and no equality check.
                    MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener urlListener = new MbBackgroundImageDataSelector.IBgImageUrlAvailabilityListener() {
                        @Override
                        public void onUrlAvailable(String url) {
                            setBackgroundImageUrl(url);
                        }
                    };
                    MbProviderLogoUrlDataSelector.IPLogoUrlAvailabilityListener pLogoUrlListener = new MbProviderLogoUrlDataSelector.IPLogoUrlAvailabilityListener() {
                        @Override
                        public void onUrlAvailable(String url) {
                            setProviderLogoImageUrl(url);
                        }
                    };

                    // The message payload may wrap the item for analytics; URL lookup and player
                    // choice use the unwrapped item.
                    Object dataObject = data;
                    if(data instanceof ItemAnalyticElementWrapper) {
                        dataObject = ((ItemAnalyticElementWrapper) data).getItem();
                    }

                    //get bg assuming new item has being selected and is not null
                    mBGImageDataSelector.cancelPreviousCallback();
                    // Any earlier background callback is cancelled first so a slow result for a
                    // previous item cannot overwrite this one.
                    mBGImageDataSelector.getBackGroundImage(dataObject, urlListener);
                    mPLogoUrlDataSelector.getProviderLogoUrl(dataObject, pLogoUrlListener);
                    // May return null, in which case a posted preview runnable does nothing.
                    mMiniDetailVideoPlayer = mMiniDetailVideoPlayerSelector.getVideoPlayer(dataObject);
                    // Previews are only considered while the app is interactive; URLs are
                    // requested regardless.
                    if (mFrameworkUtils.isAppInteractive()) {
                        // Video item players reached with an analytics wrapper go through parental
                        // controls and receive the wrapped payload. Every other case passes the
                        // unwrapped item to loadVideoPreview.
                        if (mMiniDetailVideoPlayer instanceof VideoItemMiniDetailVideoPlayer && (data instanceof ItemAnalyticElementWrapper)) {
                            if (!mPCONManager.isParentalControlsOn()) {
                                loadVideoPreview(data);
                            } else {
                                // With parental controls on and a restriction value of 0, neither
                                // branch below runs, so no preview is loaded.
                                int restrictionValue = mPCONManager.getVideoRatingRestrictionValue();
                                if (restrictionValue != 0) {
                                    // Assumes the unwrapped item is a VideoItem whenever the
                                    // chosen player is a video item player.
                                    VideoItem videoItem = (VideoItem) dataObject;
                                    ContentRating contentRating = videoItem.getContentRating();
                                    String enforcementRating = videoItem.getEnforcementRating();
                                    String contentRatingStr = contentRating == null ? null : contentRating.toString();
                                    // An item with neither a content rating nor an enforcement
                                    // rating counts as unrated and is treated like restricted
                                    // content.
                                    boolean notCurrentlyRated = TextUtils.isEmpty(contentRatingStr) && TextUtils.isEmpty(enforcementRating);

                                    if (notCurrentlyRated || mVideoRatingRestrictionHelper.isContentRestrictedByUser(contentRatingStr, enforcementRating, restrictionValue)) {
                                        Log.i(TAG, "This content has restrictions on playing the preview video: " + Util.redact(videoItem.getText()));
                                    } else {
                                        Log.i(TAG, "This content has no restrictions on playing the preview video: " + Util.redact(videoItem.getText()));
                                        loadVideoPreview(data);
                                    }
                                }
                            }
                        } else {
                            loadVideoPreview(dataObject);
                        }
                    }
                    // With a nav bar, the visible animation plays only while no row focus has been
                    // reported since the last grid-inactive message (index -1). For example, after
                    // focus_on_row_index 2, nothing plays, but the flag is still cleared.
                    if (mIsNavBarPresent && (mShouldPlayNavbarEntranceAnimation || (mCurrentFocusedRowIndex < 0))) {
                        if (mCurrentFocusedRowIndex < 0) {
                            createAnimators();
                            mVisibleAnimatorSet.start();
                        }
                        mShouldPlayNavbarEntranceAnimation = false;
                    }
                }
            });
        } else if ("primary_multi_row_grid_inactive".equals(message) || "pill_row_focused".equals(message) || "primary_full_screen_multi_row_grid_inactive".equals(message)) {
            // Only the plain grid-inactive message plays the dimmed animation and resets the row
            // index; the pill-focused and full-screen variants skip that step.
            if(!mIsFFGridActive){
                if ("primary_multi_row_grid_inactive".equals(message)) {
                    if (mIsNavBarPresent) {
                        createAnimators();
                        mDimmedAnimatorSet.start();
                        mShouldPlayNavbarEntranceAnimation = false;
                        mCurrentFocusedRowIndex = -1;
                    }
                }
                // Pill focus slides the layers and scrim to the slide-up dimension resource, like
                // pill_row_reappeared.
                if (mBackgroundImageScene != null && "pill_row_focused".equals(message) && mResources != null && mBackgroundImageScene.BackgroundImageViews.getView() != null) {
                    int translationYSlideUpDimen = mResources.getDimensionPixelSize(2131165349);
                    translateBackgroundSceneViews(translationYSlideUpDimen, mTranslationYDuration);
                }
                // Cancelling and dropping the debouncer keeps a pending selection from requesting
                // images or a preview after the grid lost focus.
                if (mSelectionUpdater != null) {
                    mSelectionUpdater.cancel();
                    mSelectionUpdater =null;
                }
                if (mBGImageDataSelector != null) {
                    mBGImageDataSelector.notifyInactive();
                    mPLogoUrlDataSelector.notifyInactive();
                }
                stopAndResetVideoPlayer();
            }
        } else if ("farfield_multi_row_grid_active".equals(message)) {
            // Entering the far-field grid stops pending selection work and the current player;
            // later selections are ignored until the inactive message.
            mIsFFGridActive = true;
            if (mSelectionUpdater != null) {
                mSelectionUpdater.cancel();
            }
            stopAndResetVideoPlayer();

        } else if ("farfield_multi_row_grid_inactive".equals(message)) {
            mIsFFGridActive = false;
        } else if("pill_row_disappeared".equals(message)){
            // With the pill row gone, the layers slide to the slide-down dimension resource
            // instead.
            mIsPillsPresent = false;
            // Change the layout
            if (mResources != null && mBackgroundImageScene.BackgroundImageViews.getView() != null) {
                int translationYSlideDownDimen = mResources.getDimensionPixelSize(2131165350);
                translateBackgroundSceneViews(translationYSlideDownDimen, mTranslationYDuration);
            }
        }

        // The payload must be an Integer row index. Rows above 0 use the without-nav-bar offset.
        // Row 0 uses the nav bar offset only when a nav bar exists, so with no nav bar and row 0
        // nothing moves. Ignored while pills are present.
        if ("focus_on_row_index".equals(message) && !mIsPillsPresent){
            mCurrentFocusedRowIndex = (Integer) data;
            Context context = getNode().getContext();
            mBackgroundImageScene.getView();
            if ((int) data > FIRST_ROW_INDEX){
                translateBackgroundSceneViews(getStyles().getDimension(STYLE_TRANSLATION_Y_WITHOUT_NAV_BAR, context, STYLE_BG_SCENE_NAV_BAR_TRANSLATION_Y_DEFAULT), mTranslationYDuration);
            } else {
                if (mIsNavBarPresent) {
                    translateBackgroundSceneViews(getStyles().getDimension(STYLE_TRANSLATION_Y_WITH_NAV_BAR, context, STYLE_BG_SCENE_NAV_BAR_TRANSLATION_Y_DEFAULT), mTranslationYDuration);
                }
            }
        }

        if ("animate_loading".equals(message)) {
            // Fades the background color layer from transparent to opaque over 166 ms on every
            // animate_loading message.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mBgColorLayer.getContainer(), ANIMATION_PROPERTY_OPACITY, 0.0f, 1.0f).setDuration(STYLE_BG_SCRIM_OPACITY_DURATION_MS_DEFAULT);
            animator.start();
        }
    }

    /**
     * Matches the inactive branch: pending selection work is cancelled, selectors are told they
     * are inactive, and images tied to a live player are cleared before the player is dropped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mSelectionUpdater != null) {
            mSelectionUpdater.cancel();
            mSelectionUpdater =null;
        }
        if (mBGImageDataSelector != null) {
            mBGImageDataSelector.notifyInactive();
            mPLogoUrlDataSelector.notifyInactive();
        }
        if (mMiniDetailVideoPlayer != null) {
            setBackgroundImageUrl(null);
            setProviderLogoImageUrl(null);
        }
        stopAndResetVideoPlayer();

    }

    /**
     * The observer is set up once the view exists, and loading completion is then reported for the
     * bound node.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupVideoQualityObserver();
        isLoadingComplete(mNode);
    }

    /**
     * Background-only nodes jump their background-only animation to 0% and flush it instead of
     * running the base transition. The hide transition then runs for every node type.
     */
    @Override
    public void playContentTransition(String transitionName, boolean animate) {
        if (isBackgroundOnlyNode) {
            mBackgroundImageScene.playBackgroundOnlyPercent(0.0f);
            mBackgroundImageScene.getView().flushAnimations();
        } else {
            super.playContentTransition(transitionName, animate);
        }
        if(transitionName.equals(HIDE_TRANSITION)) {
            // Queues an item_selection message with no payload to this presenter before clearing
            // the images.
            queueMessage("item_selection", this, null);
            mBGImageDataSelector.cancelPreviousCallback();
            setBackgroundImageUrl(null);
            setProviderLogoImageUrl(null);
            // Animated hides play the hide-mini transition; others jump it to 100%. Both flags are
            // set, so onPause will not re-show the scene and the next selection replays show-mini.
            if (animate) {
                mBackgroundImageScene.playHideMini();
            } else {
                mBackgroundImageScene.playHideMiniPercent(1.0f);
            }
            mBgImageSceneHidden = true;
            mPlayedHideTransition = true;
            mBackgroundImageView.setVisibility(View.GONE);
            mScrimView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the payload and the player chosen at post time. When posted with a delay, the
     * selection may have changed before it runs.
     */
    private class VideoPreviewRunnable implements Runnable {
        private final Object mData;
        private final MiniDetailVideoPlayer mOriginalPlayer;

        private VideoPreviewRunnable(Object dataObject, MiniDetailVideoPlayer video) {
            mData = dataObject;
            mOriginalPlayer = video;
        }

        /**
         * Does nothing when no player is held, the activity is gone, or a newer selection replaced
         * the recorded player; otherwise it asks the player to load a preview into this host.
         */
        @Override
        public void run() {
            // Only load when there is a player and the activity is still available
            if (mMiniDetailVideoPlayer == null || (getActivity() == null)) {
                return;
            }
            //We also need to double check the player here as we may have debounced past the original chosen data
            if (mMiniDetailVideoPlayer != mOriginalPlayer) {
                return;
            }
            mMiniDetailVideoPlayer.loadVideoPreview(new VideoPreview.Host() {
                // Kept per host, so each started broadcast is matched by at most one stopped
                // broadcast for the same preview.
                boolean mIsPlaying = false;

                @Override
                public void attachVideoPreview(View videoPlayerView) {
                    // The player's view goes into the scene's surface layer. A RemoteTvView is
                    // attached invisible.
                    mBackgroundImageScene.SurfaceLayer.attachView(videoPlayerView);
                    videoPlayerView.requestLayout();
                    if (videoPlayerView instanceof RemoteTvView) {
                        videoPlayerView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void detachVideoPreview(View videoPlayerView) {

                    // Detaches directly only on the main thread with the view attached to a
                    // window; otherwise the detach is posted to the view's queue.
                    if (Util.isOnMainThread() && videoPlayerView.isAttachedToWindow()) {
                        mBackgroundImageScene.SurfaceLayer.attachView(null);
                    } else {
                        // Otherwise detach through the view's message queue on the main thread
                        videoPlayerView.post(() -> mBackgroundImageScene.SurfaceLayer.attachView(null));
                    }
                }

                @Override
                public int getClipHeight() {
                    return -1;
                }

                @Override
                public void onStateChange(PlayerState.State state, MediaPlayerMetadata mediaPlayerMetadata, MediaPlayerError mediaPlayerError) {
                    // PLAYING announces the start once and plays the show-surface transition if
                    // the mini scene is showing. ERROR and COMPLETED announce the stop once and
                    // return to the mini scene. Other states only announce the stop.
                    switch (state) {
                        case PLAYING: {
                            if (!mIsPlaying) {
                                broadcastMessage("minidetails_video_started", this, null);
                            }
                            mIsPlaying = true;
                            if (!mBgImageSceneHidden) {
                                mBackgroundImageScene.playShowSurface();
                                mBgImageSceneHidden = true;
                            }
                            break;
                        }
                        case ERROR:
                        case COMPLETED: {
                            if (mIsPlaying) {
                                broadcastMessage("minidetails_video_stopped", this, null);
                            }
                            mIsPlaying = false;
                            if (mBgImageSceneHidden) {
                                mBackgroundImageScene.playShowMini();
                                mBgImageSceneHidden = false;
                            }
                            break;
                        }
                        default: {
                            if (mIsPlaying) {
                                broadcastMessage("minidetails_video_stopped", this, null);
                            }
                            mIsPlaying = false;
                            break;
                        }
                    }
                }

                @Override
                public Context getContext() {
                    // Returns the hosting activity, which is null once the presenter is detached.
                    return getActivity();
                }

                @Override
                public ViewTreeObserver getViewTreeObserver() {
                    // Gives the player the scene view's tree observer, or null when the scene has
                    // no view.
                    View view = mBackgroundImageScene.getView();
                    if (view != null) {
                        return view.getViewTreeObserver();
                    }
                    return null;
                }

            }, mData);
        }
    }

    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    @Inject
    void setBackgroundImageDataProviderFactory(BackgroundImageDataProviderFactory backgroundImageDataProviderFactory) {
        mBackgroundImageDataProviderFactory = backgroundImageDataProviderFactory;
    }

    /**
     * Applied in onCreateView to the loaded scene view to produce the generated scene wrapper.
     */
    @Inject
    void setBackgroundImageSceneFactory(Function backgroundImageSceneFactory) {
        mBackgroundImageSceneFactory = backgroundImageSceneFactory;
    }

    @Inject
    void setDebouncerFactory(DebouncerFactory debouncerFactory) {
        mDebouncerFactory = debouncerFactory;
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    /**
     * Runs the video quality reads and the observer registration off the calling thread.
     */
    @Inject
    void setExecutorService(@Named("ShortLivedParallel") ExecutorService executorService) {
        mExecutorService = executorService;
    }

    @Inject
    void setFrameworkUtils(FrameworkUtils frameworkUtils) {
        mFrameworkUtils = frameworkUtils;
    }

    /**
     * Injects User preference settings
     *
     * @param settings User preferences
     */
    @Inject
    void setGlobalSettings(GlobalSettings settings) {
        mGlobalSettings = settings;
    }

    /**
     * Carries the delayed preview runnables, under this presenter as token, and the content
     * observer callbacks.
     */
    @Inject
    void setMainLooperHandler(@Named("MainLooperHandler") Handler handler) {
        mHandler = handler;
    }

    /**
     * Used once per created view to build the background URL selector with the presentation
     * config's transform instructions.
     */
    @Inject
    void setMbBackgroundImageDataSelectorFactory(MbBackgroundImageDataSelectorFactory mMbBackgroundImageDataSelectorFactory) {
        mBBackgroundImageDataSelectorFactory = mMbBackgroundImageDataSelectorFactory;
    }

    @Inject
    void setMbProviderLogoUrlDataSelectorFactory(MbProviderLogoUrlDataSelectorFactory mMbProviderLogoUrlDataSelectorFactory) {
        mBProvidorLogoUrlDataSelectorFactory = mMbProviderLogoUrlDataSelectorFactory;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }


    @Inject
    void setMiniDetailVideoPlayerSelectorFactory(MiniDetailVideoPlayerSelectorFactory factory) {
        mMiniDetailVideoPlayerSelectorFactory = factory;
    }

    @Inject
    void setParentalControlsManager(ParentalControlsManager pconManager) {
        mPCONManager = pconManager;
    }

    /**
     * Supplies the cross fade flag consulted on every URL change and the transform instructions
     * for the background selector.
     */
    @Inject
    void setPresentationConfiguration(PresentationConfig presentationConfiguration) {
        mPresentationConfig = presentationConfiguration;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setSafeLoggableHelper(SafeLoggableHelper safeLoggableHelper) {
        mSafeLoggableHelper = safeLoggableHelper;
    }

    @Inject
    void setVideoRatingRestrictionHelper(VideoRatingRestrictionHelper helper) {
        mVideoRatingRestrictionHelper = helper;
    }

    /**
     * Returns false for every child and parent.
     */
    @Override
    public boolean shouldFilterChild(SceneNode node, SceneNode parent) {
        return false;
    }

    /**
     * Returns true, so bind may run more than once on this presenter.
     */
    @Override
    public boolean supportsRebinding() {
        return true;
    }
}
