/*
 * Presents a video details page as a scene view and switches it between the landing layout and a
 * serial browse layout. onCreateView takes a landing data provider from the node, records
 * purchase-mitigation state from the launching intent, builds the scene and wires the provider's
 * listeners. The browse listener then swaps in browse providers, while reset swaps back; each
 * pauses or resumes the page and toggles a play/pause key interceptor. A play/pause press or a
 * click on the primary entitled button runs a fade-and-shift playback animation, which
 * resetPlaybackAnimation undoes. Methods that touch mVideoDetailsPageScene rely on onCreateView
 * having built it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.amazon.cloverleaf.generated.scene.detailsview.VideoDetailsPageScene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cues.client.ScreenToHintsTracker;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.eventbus.EllipsizedViewEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageEventHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseDetailsItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseDetailsItemDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails.BrowseMiniDetailsItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails.BrowseMiniDetailsItemDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingViewProvider;
import com.amazon.tv.launcher.util.AccidentalPurchaseMitigationManager;
import com.amazon.tv.launcher.util.HintRequestContext;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.EllipsizedTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** Presenter for video details nodes. */
public class CloverleafVideoDetailsNodeV1PresenterDI extends CloverleafVideoDetailsNodeBasePresenterDI {
    private static final String TAG = Utils.safeTag(CloverleafVideoDetailsNodeV1PresenterDI.class.getSimpleName());
    /**
     * Defaults for the playback exit animation. Upper text layers move by -150 px (upward) and
     * lower layers by +150 px (downward), each over 333 ms while fading to alpha 0, and the
     * background grows to 1.2 times its size.
     */
    private static final int OPACITY_DURATION_DEFAULT_MS = 333;
    private static final float FADE_OUT_ALPHA_DEFAULT = 0.0f;
    private static final float FADE_IN_ALPHA_DEFAULT = 1.0f;
    private static final int TRANSLATE_DURATION_DEFAULT_MS = 333;
    private static final float TRANSLATE_LOWER_DETAIL_DISTANCE_DEFAULT_PX = 150.0f;
    private static final float TRANSLATE_UPPER_DETAIL_DISTANCE_DEFAULT_PX = -150.0f;
    private static final float BACKGROUND_IMAGE_SCALE_ANIM_DEFAULT = 1.2f;
    private static final float RESET_BACKGROUND_IMAGE_SCALE_DEFAULT = 1.0f;
    /**
     * Reset values used by resetPlaybackAnimation. A duration of 0 ms makes translation and scale
     * snap straight back to 0 px and 1.0, while opacity returns to 1 over 200 ms.
     */
    private static final int RESET_BACKGROUND_IMAGE_SCALE_DURATION_DEFAULT_MS = 0;
    private static final int RESET_TRANSLATE_DURATION_DEFAULT_MS = 0;
    private static final float RESET_TRANSLATE_DISTANCE_DEFAULT_PX = 0.0f;
    private static final int RESET_OPACITY_DURATION_DEFAULT_MS = 200;
    /**
     * Window given to the Debouncer that the default constructor passes to the superclass as the
     * mini-details updater; onDestroy cancels it.
     */
    private static final int MINI_DETAILS_UPDATE_DEBOUNCE_DURATION_MS = 350;
    /**
     * Per-instance copies of the defaults, set once in the constructor. animatePlaybackAction
     * reads all of them except fadeInAlpha, which only resetPlaybackAnimation reads.
     */
    private final float translateLowerDetailDistance;
    private final float translateUpperDetailDistance;
    private final int translateDuration;
    private final int opacityDuration;
    private final float fadeInAlpha;
    private final float fadeOutAlpha;
    private final float backgroundImageScaleAnim;
    /**
     * Layer names passed to findLayer. Title, description, viewing badges and metadata form the
     * upper group that animateUpperDetail moves. Additional details, its shifted-up variant and
     * actions form the lower group used by animateLowerDetail.
     */
    public static final String VIDEO_DETAILS_METADATA_LAYER_NAME = "VideoDetailsMetadata";
    public static final String VIDEO_DETAILS_DESCRIPTION_LAYER_NAME = "VideoDetailsDescription";
    public static final String VIDEO_DETAILS_CONTENT_TITLE_LAYER_NAME = "VideoDetailsContentTitle";
    public static final String VIDEO_DETAILS_ACTIONS_LAYER_NAME = "VideoDetailsActions";
    public static final String VIDEO_ADDITIONAL_DETAILS_SHIFTED_UP_LAYER_NAME = "VideoAdditionalDetailsShiftedUp";
    public static final String VIDEO_DETAILS_ADDITIONAL_DETAILS_LAYER_NAME = "VideoDetailsAdditionalDetails";
    public static final String VIDEO_DETAILS_VIEWING_BADGES_LAYER_NAME = "VideoDetailsViewingBadges";
    /**
     * Passed as the blend argument to playInterruptive for every button animation that is not the
     * device-specific intro jump.
     */
    private static final float ENTITLED_ANIM_BLEND_SECONDS = 0.2f;
    /**
     * Key given to the landing provider's getView to fetch the background ImageView that
     * animateBackgroundImage scales and fades.
     */
    public static final String BACKGROUND_IMAGE_VIEW_NAME = "backgroundImage";
    /**
     * Name of the last animation requested for the primary entitled button.
     * playPrimaryEntitledButtonAnimation compares against it to drop repeats and to gate focus.
     * Because it starts null, a focus request that comes before any unfocus is ignored.
     */
    private String mPrimaryEntitledState = null;
    /**
     * Null until onCreateView assigns it just before bindLandingDataProviderToView hands it to the
     * provider.
     */
    private CloverleafVideoDetailsNodeBasePresenterDI.IPrimaryEntitledActionListener mIPrimaryEntitledActionListener = null;
    /**
     * Built in onCreateView and stays null when onCreateView exits early. The null checks in
     * onStart, onStop, onDestroy and onDestroyView guard against that case.
     */
    private VideoDetailsPageScene mVideoDetailsPageScene;
    private long mStartTimeNano = 0;
    private static final String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private static final String ANIMATION_PROPERTY_ALPHA = "alpha";
    private static final String ANIMATION_PROPERTY_SCALE_X = "scaleX";
    private static final String ANIMATION_PROPERTY_SCALE_Y = "scaleY";
    /**
     * Latest empty provider set on the mini-details area by clearBrowseMiniDetails; each call
     * replaces it.
     */
    private EmptyBrowseMiniDetailsDataProvider mEmptyBrowseMiniDetailsDataProvider;

    /**
     * Default wiring uses the real scene factory and a 350 ms debouncer. It passes no browse
     * providers, so the bind methods create them on demand.
     */
    public CloverleafVideoDetailsNodeV1PresenterDI() {
        this(new VideoDetailsPageSceneFactory(), null, null,
                new Debouncer(MINI_DETAILS_UPDATE_DEBOUNCE_DURATION_MS));
    }

    /**
     * Constructor that accepts injected collaborators. It only copies the default constants into
     * the animation fields, so every instance animates with the same values.
     */
    @SuppressLint("ValidFragment")
    CloverleafVideoDetailsNodeV1PresenterDI(IVideoDetailsPageSceneFactory videoDetailsPageSceneFactory,
                                            BrowseDetailsItemDataProvider browseDetailsDataProvider,
                                            BrowseMiniDetailsItemDataProvider browseMiniDetailsItemDataProvider,
                                            Debouncer miniDetailsUpdater) {
        super("DetailsView", "VideoDetailsPage", videoDetailsPageSceneFactory,
                browseDetailsDataProvider, browseMiniDetailsItemDataProvider, miniDetailsUpdater);
        this.translateLowerDetailDistance = TRANSLATE_LOWER_DETAIL_DISTANCE_DEFAULT_PX;
        this.translateUpperDetailDistance = TRANSLATE_UPPER_DETAIL_DISTANCE_DEFAULT_PX;
        this.translateDuration = TRANSLATE_DURATION_DEFAULT_MS;
        this.opacityDuration = OPACITY_DURATION_DEFAULT_MS;
        this.fadeInAlpha = FADE_IN_ALPHA_DEFAULT;
        this.fadeOutAlpha = FADE_OUT_ALPHA_DEFAULT;
        this.backgroundImageScaleAnim = BACKGROUND_IMAGE_SCALE_ANIM_DEFAULT;
    }

    /**
     * Handed to the landing provider through setListeners in bindLandingDataProviderToView.
     */
    private final CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener mNodeUpdateListener =
            new CloverleafVideoDetailsNodeBasePresenterDI.DetailNodeUpdateListener();
    /**
     * A Handler built with no arguments binds to the looper of the thread constructing this
     * presenter. The bind methods remove pending unbind runnables from it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Unbinds by passing a null item to bindMiniDetailsScene. That method first removes this
     * runnable from mHandler, then either hands null to the existing provider or, when none exists
     * and an activity is attached, creates one around the null item.
     */
    private final Runnable mUnbindMiniDetailsRunnable = new Runnable() {
        @Override
        public void run() {
            bindMiniDetailsScene(null);
        }
    };

    /**
     * Does the same for the browse details area through bindBrowseDetailsScene.
     */
    private final Runnable mUnbindBrowseDetailsRunnable = new Runnable() {
        @Override
        public void run() {
            bindBrowseDetailsScene(null);
        }
    };
    /**
     * True until the first onStop. In onStart it decides whether to attach the ellipsizing
     * listener or only re-post the sticky event.
     */
    private boolean mIsFirstTimeLoad = true;

    @Override
    public void onStart() {
        super.onStart();
        // Registered before the null check so that onStop, which unregisters in both of its
        // branches, always has a matching registration.
        mEventBus.register(this);
        if (mVideoDetailsPageScene == null) {
            return;
        }
        SceneView sceneView = mVideoDetailsPageScene.getView();
        if(!mVideoDetailsPageScene.SerialContentBrowse.getView().hasFocus()) {
            // Intercept keys only while the serial browse view does not hold focus
            sceneView.setOnKeyInterceptListener(mOnKeyInterceptListener);
        }
        // On the first start only, this watches the description text. Any ellipsizing change sets
        // mIsEllipsizedFlag, posts a sticky EllipsizedViewEvent and tells the details event
        // handler whether show-more applies. Since onStop detaches this listener and clears
        // mIsFirstTimeLoad, later starts do not reattach it; they re-post the sticky event only
        // when an earlier change set the flag.
        if (mIsFirstTimeLoad) {
            EllipsizedTextView ellipsizedTextView =
                    (EllipsizedTextView) mLandingDataProvider.getView("ellipsizedTextView", null);
            if (ellipsizedTextView != null) {
                ellipsizedTextView.setOnEllipsizingChangedListener(
                        new EllipsizedTextView.OnEllipsizingChangedListener() {
                            @Override
                            public void onEllipsizingChanged(boolean ellipsized) {
                                mIsEllipsizedFlag = true;
                                mEventBus.postSticky(new EllipsizedViewEvent());
                                mDetailsPageEventHandler.setShowMoreSupported(ellipsized);
                            }
                        });
            }
        } else if (mIsEllipsizedFlag) {
            mEventBus.postSticky(new EllipsizedViewEvent());

        }
        mStartTimeNano = System.nanoTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared before the null check, so even a presenter whose view failed to build treats
        // later starts as repeats.
        mIsFirstTimeLoad = false;
        if (mVideoDetailsPageScene == null) {
            mEventBus.unregister(this);
            return;
        }
        // Removes the key interceptor that onStart or reset may have installed, and then detaches
        // the ellipsizing listener attached on the first start.
        mVideoDetailsPageScene.getView().removeOnKeyInterceptListener();
        mEventBus.unregister(this);
        EllipsizedTextView ellipsizedTextView =
                (EllipsizedTextView) mLandingDataProvider.getView("ellipsizedTextView", null);
        if (ellipsizedTextView != null) {
            ellipsizedTextView.setOnEllipsizingChangedListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoDetailsPageScene != null) {
            mVideoDetailsPageScene.getView().teardown(); // free as many resources as possible
        }
        mMiniDetailsUpdater.cancel();
        // The landing provider is null when onCreateView never ran.
        if (mLandingDataProvider != null) {
            mLandingDataProvider.unregisterEventHandler();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mVideoDetailsPageScene != null) {
            // Tells the landing provider it is no longer bound to this scene view. This runs only
            // when the scene exists, because onCreateView sets the provider before it builds the
            // scene.
            mLandingDataProvider.onProviderUnbound(mVideoDetailsPageScene.getView());
        }
    }

    @Override
    void clearBrowseMiniDetails() {
        // Creates a fresh empty provider for the mini-details area on each call and keeps the
        // latest one in mEmptyBrowseMiniDetailsDataProvider. It requires mVideoDetailsPageScene to
        // exist.
        mEmptyBrowseMiniDetailsDataProvider = mEmptyBrowseMiniDetailsDataProviderFactory.createFor(
                        getActivity(), mLifecycleObservable);
        mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseMiniDetails
                .setDataSource(mEmptyBrowseMiniDetailsDataProvider);
    }

    /**
     * Switches the page into serial browse mode when the landing provider reports a move to
     * browse. The provider receives this listener in bindLandingDataProviderToView.
     */
    private final CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener mOnToBrowseListener =
            new CloverleafVideoDetailsNodeBasePresenterDI.IOnToBrowseListener() {
        @Override
        public void onToBrowse(BrowseDataProvider browseDataProvider) {
            mBrowseDataProvider = browseDataProvider;
            // Clears the mini-details area and nulls its provider. The next bindMiniDetailsScene
            // then creates a new provider and attaches it to the scene, rather than updating one
            // that is no longer attached.
            clearBrowseMiniDetails();
            mMiniDetailsDataProvider = null;
            mVideoDetailsPageScene.SerialContentBrowse.getView().setDataSource(mBrowseDataProvider);
            playContentTransition("toSerialBrowse", true);
            // Clears the season episodes details area and nulls mBrowseDetailsDataProvider for the
            // same reason, so the next bindBrowseDetailsScene attaches a fresh provider.
            clearSeasonEpisodesDetailsItem();
            mBrowseDetailsDataProvider = null;
            mVideoDetailsPageScene.SerialContentBrowse.playShow();
            // While browsing, play/pause keys are no longer intercepted. reset reinstalls the
            // interceptor on the way back.
            mVideoDetailsPageScene.getView().removeOnKeyInterceptListener();
            // Sets mShouldHideChildren before invalidating the node, so the navigator sees the new
            // value; reset clears it in the same order.
            mShouldHideChildren = true;
            getNavigator().invalidateNode(getNode());
            // mDetailsPageVisible makes the pause happen once per switch to browse, pairing with
            // the resume in reset. The old hint animation is stopped only when the two features
            // deny access to the onboarding hints view.
            if (mDetailsPageVisible) {
                boolean hasAccessToOnboardDetailPageToHintsView = hasAccessToOnboardDetailPageToHintsView(
                        mOnboardPagesToHintsViewGatingFeature.isEnabled(),
                        mOnboardDetailsPageToHintsFeature.isEnabled());
                if (!hasAccessToOnboardDetailPageToHintsView) {
                    View hintsView = mLandingDataProvider.getView("hintsView", null);
                    if (hintsView instanceof HintView) {
                        ((HintView) hintsView).setHintAnimationStopVisibility(false);
                        ((HintView) hintsView).stopAnimation();
                    }
                }
                mDetailsPageEventHandler.onPagePaused();
                mDetailsPageVisible = false;
            }
        }

    };

    /**
     * Runs the exit animation for starting playback. Four upper layers rise 150 px and three lower
     * layers drop 150 px while fading to 0 over 333 ms, and the background scales to 1.2 and
     * fades. That gives 4×2 + 3×2 + 3 = 17 animators run together on an accelerate curve. It then
     * sets isPlaybackStarted and broadcasts playback_started without waiting for the animators to
     * finish.
     */
    private void animatePlaybackAction() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> items = new ArrayList<Animator>();

        items.addAll(animateUpperDetail(translateUpperDetailDistance, translateDuration,
                fadeOutAlpha, opacityDuration, InterpolatorFactory.InterpolatorType.ACCELERATE));
        items.addAll(animateLowerDetail(translateLowerDetailDistance, translateDuration,
                fadeOutAlpha, opacityDuration, InterpolatorFactory.InterpolatorType.ACCELERATE));
        items.addAll(animateBackgroundImage(backgroundImageScaleAnim, translateDuration,
                fadeOutAlpha, opacityDuration, InterpolatorFactory.InterpolatorType.ACCELERATE));

        animatorSet.playTogether(items);
        animatorSet.start();

        isPlaybackStarted = true;
        broadcastMessage("playback_started", this, null);
    }

    /**
     * Builds a translationY animator and an alpha animator for each of the four upper layers.
     * ofFloat with one value animates from the view's current value, so calling it again with 0
     * and 1 returns the layers to rest.
     */
    private List<Animator> animateUpperDetail(float translationDistance, int translationAnimDuration, float fadeOutAlpha,
                                              int fadeOutAlphaAnimDuration,
                                              InterpolatorFactory.InterpolatorType interpolatorType) {
        List<Animator> upperDetailAnimations = new ArrayList<Animator>();

        SceneView videoDetailPageView = mVideoDetailsPageScene.getView();
        List<View> upperDetailViews = Arrays.asList(videoDetailPageView.findLayer(VIDEO_DETAILS_CONTENT_TITLE_LAYER_NAME).getContainer(),
                                                videoDetailPageView.findLayer(VIDEO_DETAILS_DESCRIPTION_LAYER_NAME).getContainer(),
                                                videoDetailPageView.findLayer(VIDEO_DETAILS_VIEWING_BADGES_LAYER_NAME).getContainer(),
                                                videoDetailPageView.findLayer(VIDEO_DETAILS_METADATA_LAYER_NAME).getContainer()
        );
        for (View upperView : upperDetailViews) {
            ObjectAnimator upperDetailTranslateAnim = ObjectAnimator
                    .ofFloat(upperView, ANIMATION_PROPERTY_TRANSLATION_Y, translationDistance);
            upperDetailTranslateAnim.setDuration(translationAnimDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));
            ObjectAnimator upperDetailAlphaAnim = ObjectAnimator
                    .ofFloat(upperView, ANIMATION_PROPERTY_ALPHA, fadeOutAlpha);
            upperDetailAlphaAnim.setDuration(fadeOutAlphaAnimDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));
            upperDetailAnimations.add(upperDetailTranslateAnim);
            upperDetailAnimations.add(upperDetailAlphaAnim);
        }

        return upperDetailAnimations;
    }

    /**
     * Does the same as animateUpperDetail for the three lower layers, giving six animators.
     */
    private List<Animator> animateLowerDetail(float translationDistance, int translationAnimDuration, float fadeOutAlpha,
                                              int fadeOutAlphaAnimDuration,
                                              InterpolatorFactory.InterpolatorType interpolatorType) {
        List<Animator> lowerDetailAnimations = new ArrayList<Animator>();

        SceneView videoDetailPageView = mVideoDetailsPageScene.getView();
        List<View> lowerDetailViews = Arrays.asList(videoDetailPageView.findLayer(VIDEO_DETAILS_ADDITIONAL_DETAILS_LAYER_NAME).getContainer(),
                                                videoDetailPageView.findLayer(VIDEO_ADDITIONAL_DETAILS_SHIFTED_UP_LAYER_NAME).getContainer(),
                                                videoDetailPageView.findLayer(VIDEO_DETAILS_ACTIONS_LAYER_NAME).getContainer()
        );
        for (View lowerView : lowerDetailViews) {
            ObjectAnimator lowerDetailTranslateAnim = ObjectAnimator
                    .ofFloat(lowerView, ANIMATION_PROPERTY_TRANSLATION_Y, translationDistance);
            lowerDetailTranslateAnim.setDuration(translationAnimDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));
            ObjectAnimator lowerDetailAlphaAnim = ObjectAnimator
                    .ofFloat(lowerView, ANIMATION_PROPERTY_ALPHA, fadeOutAlpha);
            lowerDetailAlphaAnim.setDuration(fadeOutAlphaAnimDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));
            lowerDetailAnimations.add(lowerDetailTranslateAnim);
            lowerDetailAnimations.add(lowerDetailAlphaAnim);
        }

        return lowerDetailAnimations;
    }

    /**
     * Builds scaleX, scaleY and alpha animators for the background view, which the landing
     * provider returns for the argument new int[]{-1}. Scale and alpha take separate durations, so
     * resetPlaybackAnimation can snap the scale in 0 ms while fading over 200 ms.
     */
    private List<Animator> animateBackgroundImage(float scaleAnim, int scaleAnimDuration, float fadeOutAlpha,
                                                  int fadeOutAlphaAnimDuration,
                                                  InterpolatorFactory.InterpolatorType interpolatorType) {
        List<Animator> backgroundImageAnimations = new ArrayList<Animator>();
        ImageView backgroundImageView = (ImageView) mLandingDataProvider.getView(BACKGROUND_IMAGE_VIEW_NAME,
                                                    new int[]{-1});
        ObjectAnimator backgroundScaleAnimX = ObjectAnimator
                .ofFloat(backgroundImageView, ANIMATION_PROPERTY_SCALE_X, scaleAnim);
        backgroundScaleAnimX.setDuration(scaleAnimDuration)
                .setInterpolator(InterpolatorFactory.create(interpolatorType));
        ObjectAnimator backgroundScaleAnimY = ObjectAnimator
                .ofFloat(backgroundImageView, ANIMATION_PROPERTY_SCALE_Y, scaleAnim);
        backgroundScaleAnimY.setDuration(scaleAnimDuration)
                .setInterpolator(InterpolatorFactory.create(interpolatorType));
        ObjectAnimator backgroundAlphaAnim = ObjectAnimator
                .ofFloat(backgroundImageView, ANIMATION_PROPERTY_ALPHA, fadeOutAlpha);
        backgroundAlphaAnim.setDuration(fadeOutAlphaAnimDuration)
                .setInterpolator(InterpolatorFactory.create(interpolatorType));

        backgroundImageAnimations.add(backgroundScaleAnimX);
        backgroundImageAnimations.add(backgroundScaleAnimY);
        backgroundImageAnimations.add(backgroundAlphaAnim);

        return backgroundImageAnimations;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SceneNode node = getNode();
        // Marks view creation as in progress; the first scene event after this records the load
        // end time.
        isCreatingView = true;
        // With no activity or intent these stay -1 and false, so the feature state remains
        // disabled.
        int globalFRClickedIndex = -1;
        boolean isEligibleFseIngress = false;
        AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState weblabState
                = AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED;
        if (super.getActivity() != null && super.getActivity().getIntent() != null) {
            Intent intent = super.getActivity().getIntent();
            mHintId = intent.getStringExtra("hintId");

            globalFRClickedIndex = intent.getIntExtra("GlobalFRClickedIndex", -1);

            // The source extra must equal FeaturedItem or AdFeaturedItem, ignoring case. A missing
            // extra is null, and equalsIgnoreCase returns false for it.
            isEligibleFseIngress = ("FeaturedItem".equalsIgnoreCase(intent.getStringExtra("source")))
                    || ("AdFeaturedItem".equalsIgnoreCase(intent.getStringExtra("source")));
        }
        // The feature state is queried only for an eligible source with a real index. Example:
        // source featureditem with index 3 queries it, and any state other than disabled stores
        // ingress true and index 3. With no source the state stays disabled, giving ingress false
        // and index -1.
        if (isEligibleFseIngress && globalFRClickedIndex != -1) {
            weblabState = mAccidentalPurchaseMitigationFeature.getFeatureState();
        }
        // The manager is a shared singleton, so every view creation overwrites the state left by
        // the previous details page.
        AccidentalPurchaseMitigationManager accPurchaseMgr = AccidentalPurchaseMitigationManager.getInstance();
        accPurchaseMgr.setWeblabState(weblabState);
        if (!AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED.equals(weblabState)) {
            accPurchaseMgr.setGlobalFRIngress(true);
            accPurchaseMgr.setGlobalFRClickedIndex(globalFRClickedIndex);
        } else {
            accPurchaseMgr.setGlobalFRIngress(false);
            accPurchaseMgr.setGlobalFRClickedIndex(-1);
        }
        boolean hasAccessToOnboardDetailPageToHintsView = hasAccessToOnboardDetailPageToHintsView(
                mOnboardPagesToHintsViewGatingFeature.isEnabled(),
                mOnboardDetailsPageToHintsFeature.isEnabled());
        // Broadcasts a hint context for the details page only when the onboarding hints view is
        // enabled and the intent supplied a hint id.
        if (hasAccessToOnboardDetailPageToHintsView && mHintId != null) {
            Log.i(TAG, "Customer has access to new Hints View on details page. Broadcasting Hint Context Changed message");
            this.broadcastMessage("hint_context_changed", this, HintRequestContext.builder().hintContextList(createHintContextList())
                    .uiElements(null)
                    .hintDisplayConstants(createHintDisplayConstants())
                    .hintId(mHintId)
                    .fireTVScreen(HintRequestContext.FireTVScreen.DETAILS_PAGE)
                    .disableActionsToIgnore(null)
                    .resetActionsToIgnore(null)
                    .build());
        }
        // The landing provider comes from the node's inherited properties. Any other type,
        // including null, logs the type name (or null), counts a load failure and returns no view,
        // leaving mVideoDetailsPageScene unset by this call.
        Object dataProvider = node.getInheritedAdditionalProperty("DataProviderKey");
        if (dataProvider instanceof DetailsLandingDataProvider) {
            mLandingDataProvider = (DetailsLandingDataProvider) dataProvider;
        } else {
            String dataProviderTypeName = "null";
            if (dataProvider != null) {
                dataProviderTypeName = dataProvider.getClass().getSimpleName();
            }
            Log.wtf(TAG, "Unhandled dataProvider type, doing nothing. Type: " + dataProviderTypeName);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Detail_Load_Failure);
            return null;
        }
        mVideoDetailsPageScene = mVideoDetailsPageSceneFactory.createFor(loadSceneView(getNode().getContext()));
        SceneView videoDetailsPageSceneView = mVideoDetailsPageScene.getView();

        // Scene events drive two things. An entitledplayarrowbutton event with value true plays
        // the button's intro animation. The first event of any kind while isCreatingView is set
        // records the end time and computes the load duration once.
        videoDetailsPageSceneView.setEventCallback(new SceneView.EventCallback() {
            @Override
            public void onEvent(String key, boolean value) {
                if (key.equals("entitledplayarrowbutton") && value) {
                    playPrimaryEntitledButtonAnimation("intro");
                }
                if (isCreatingView) {
                    cloverleafDetailsEndTime = SystemClock.elapsedRealtime();
                    isCloverleafFinished = true;
                    isCreatingView = false;
                    calculateLoadDuration();
                }
            }
        });

        // Must be assigned before bindLandingDataProviderToView, which hands this listener to the
        // provider. A click runs the playback animation and the select animation; a focus change
        // plays focus or unfocus.
        mIPrimaryEntitledActionListener = new CloverleafVideoDetailsNodeBasePresenterDI.IPrimaryEntitledActionListener() {
            @Override
            public void onClick(View v) {
                animatePlaybackAction();
                playPrimaryEntitledButtonAnimation("select");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                playPrimaryEntitledButtonAnimation(hasFocus ? "focus" : "unfocus");
            }
        };

        applyViewStyles(videoDetailsPageSceneView);
        // The clickstream context is set before binding because bindLandingDataProviderToView
        // passes it to the provider. The event handler is built from the same provider that is
        // about to be bound.
        mClickStreamContext = (ClickStreamContext) node.getInheritedAdditionalProperty("ClickStreamContextKey");
        mDetailsPageEventHandler = (FarFieldDetailsPageEventHandler) mFarFieldDetailsPageEventHandlerFactory.apply(mLandingDataProvider);
        bindLandingDataProviderToView(mLandingDataProvider, videoDetailsPageSceneView);

        // Starts the scene's show animation only after the provider is bound, then counts a load
        // success.
        mVideoDetailsPageScene.playShow();
        mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Detail_Load_Success);
        return videoDetailsPageSceneView;
    }

    @Override
    void bindBrowseDetailsScene(BrowseDetailsItem browseDetailsItem) {
        // Cancels a pending mUnbindBrowseDetailsRunnable so that a queued unbind cannot clear this
        // item after it is bound.
        mHandler.removeCallbacks(mUnbindBrowseDetailsRunnable);
        // The provider is created and attached to the scene on the first bind and after onToBrowse
        // nulls it. Later binds just swap the item. With no activity attached, no provider is
        // created and this item is dropped.
        if (mBrowseDetailsDataProvider == null) {
            if (super.getActivity() != null) {
                mBrowseDetailsDataProvider = new BrowseDetailsItemDataProvider(
                        getNode().getContext(),
                        browseDetailsItem,
                        mImageLoader,
                        mViewFactory,
                        mLifecycleObservable,
                        mHintFetcherFactory,
                        mMetricsReporter,
                        mRemoteSettings,
                        mImdbRatingFeature,
                        mImdbRatingGatingFeature,
                        mViewingOptionActionControllerFactory);
                mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseDetails.setDataSource(
                        mBrowseDetailsDataProvider);
            }
        } else {
            mBrowseDetailsDataProvider.setBrowseDetailsItem(browseDetailsItem);
        }
    }

    @Override
    void bindMiniDetailsScene(BrowseMiniDetailsItem browseMiniDetailsItem) {
        // Cancels a pending mUnbindMiniDetailsRunnable so that a queued unbind cannot clear this
        // item after it is bound.
        mHandler.removeCallbacks(mUnbindMiniDetailsRunnable);
        // The provider is created around the first item and attached to the mini-details area.
        // Later calls only swap the item. With no activity attached nothing is created and the
        // item is dropped.
        if (mMiniDetailsDataProvider == null) {
            if (super.getActivity() != null) {
                mMiniDetailsDataProvider = new BrowseMiniDetailsItemDataProvider(
                        getNode().getContext(),
                        browseMiniDetailsItem,
                        mImageLoader,
                        new ViewFactory(),
                        mLifecycleObservable,
                        mHintFetcherFactory,
                        mStyledTextProcessor,
                        mMetricsReporter,
                        mRemoteSettings,
                        mViewingOptionActionControllerFactory);
                mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseMiniDetails.setDataSource(
                        mMiniDetailsDataProvider);
            }
        } else {
            mMiniDetailsDataProvider.setBrowseDetailsItem(browseMiniDetailsItem);
        }
    }

    @Override
    void clearSeasonEpisodesDetailsItem() {
        // Attaches a fresh empty provider to the season episodes details area. Unlike
        // clearBrowseMiniDetails, it keeps no reference to the provider.
        EmptyBrowseDetailsDataProvider emptyBrowseDetailsDataProvider =
                mEmptyBrowseDetailsDataProviderFactory.createFor(
                        getActivity(), mLifecycleObservable);
        mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseDetails
                .setDataSource(emptyBrowseDetailsDataProvider);
    }

    /**
     * Installed on the scene view while the landing layout is shown. It returns false for every
     * key other than play/pause, letting those keys through.
     */
    private final SceneView.OnKeyInterceptListener mOnKeyInterceptListener = new SceneView.OnKeyInterceptListener() {
        @Override
        public boolean onInterceptKeyEvent(KeyEvent event) {
            boolean handled = false;
            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                handled = true;
                // Consume both up and down events, only care about first press.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    // On the first press, the exit animation starts and the landing provider is
                    // told the play button was pressed, with the current activity.
                    animatePlaybackAction();
                    mLandingDataProvider.onPlayButtonPressed(getActivity());
                }
            }

            return handled;
        }
    };

    @Override
    void bindLandingDataProviderToView(final DetailsLandingDataProvider dataProvider, SceneView view) {
        // Unregisters the event handler of the provider held so far. When called from
        // onCreateView, that is the same provider, and it is registered again below.
        if (mLandingDataProvider != null) {
            mLandingDataProvider.unregisterEventHandler();
        }
        mLandingDataProvider = dataProvider;
        mDetailsPageDirectiveHandler.setDataProvider(dataProvider);
        // The provider gets its listeners before its event handler is created and registered, and
        // before the scene takes it as data source. A view provider is created only when none
        // exists, so a reused provider keeps its own.
        mLandingDataProvider.setListeners(mOnToBrowseListener,
                mIPrimaryEntitledActionListener,
                mNodeUpdateListener, mBrowseSelectedListener, mActionsUpdateListener);
        mLandingDataProvider.setExternalClickstreamContext(mClickStreamContext);

        if(!mLandingDataProvider.hasViewProvider()) {
            mLandingDataProvider.setViewProvider(new DetailsLandingViewProvider(getNode().getContext(),
                    mLandingDataProvider, mImageLoader, mViewFactory, mLifecycleObservable, mHintFetcherFactory, mMetricsReporter,
                    mRemoteSettings, mViewingOptionActionControllerFactory), mLifecycleObservable);
        }

        mLandingDataProvider.triggerPreCaching();
        mLandingDataProvider.createDetailsEventHandler();
        mLandingDataProvider.registerEventHandler();
        view.setDataSource(dataProvider);
    }

    /**
     * Play specified animation on the primary entitled button.
     * @param animationName name of the button animation to play
     */
    @Override
    void playPrimaryEntitledButtonAnimation(String animationName) {
        // Focus is only replayed after the button lost focus
        if (StringUtils.equals(mPrimaryEntitledState, animationName)
                || ("focus".equals(animationName)
                        && !StringUtils.equals(mPrimaryEntitledState, "unfocus"))) {
            return;
        }
        // Trace from a null state: focus is dropped. intro sets mIsPrimaryEntitledInitialized and
        // plays. A following focus is dropped because the state is intro, not unfocus. unfocus
        // plays, and focus then plays. A second unfocus is dropped as a repeat.
        boolean introAnim = false;
        switch (animationName) {
            case "intro":
                mIsPrimaryEntitledInitialized = true;
                // On device type DEVICE_148 the intro jumps straight to 100 percent. On other
                // devices it plays as a named action with the 0.2 s blend.
                introAnim = DeviceInfo.getInstance().getDeviceType() == DeviceInfo.DeviceType.DEVICE_148;
                break;
        }
        // The state is recorded before the initialized check. While mIsPrimaryEntitledInitialized
        // is false, requests only update the state, and repeats of them are still dropped.
        mPrimaryEntitledState = animationName;
        if (mIsPrimaryEntitledInitialized) {
            if ("intro".equals(animationName) && introAnim) {
                mVideoDetailsPageScene.EntitledPlayArrowButton.playIntroPercent(100.0f);
            } else {
                mVideoDetailsPageScene.EntitledPlayArrowButton.actions().playInterruptive(
                        animationName, ENTITLED_ANIM_BLEND_SECONDS);
            }
        }
    }

    @Override
    public boolean reset(boolean isForwards) {
        // Acts only when the serial browse view has both window focus and focus, then returns
        // true. Otherwise it returns false and changes nothing. It requires the scene built by
        // onCreateView.
        SceneView serialContentBrowseView = mVideoDetailsPageScene.SerialContentBrowse.getView();
        if (serialContentBrowseView.hasWindowFocus() && serialContentBrowseView.hasFocus()) {
            mLandingDataProvider.onSceneReset();
            playContentTransition("fromSerialBrowse", isForwards);
            // Forwards plays the hide animation. Backwards jumps to fully hidden and flushes
            // pending animations, so the browse view goes away at once.
            if (isForwards) {
                mVideoDetailsPageScene.SerialContentBrowse.playHide();
            } else {
                mVideoDetailsPageScene.SerialContentBrowse.playHidePercent(1.0f);
                mVideoDetailsPageScene.SerialContentBrowse.getView().flushAnimations();
            }
            // Restores the landing state in reverse of onToBrowse: the key interceptor goes back
            // on, the browse data source is cleared, children are shown and the node is
            // invalidated.
            mVideoDetailsPageScene.getView().setOnKeyInterceptListener(mOnKeyInterceptListener);
            serialContentBrowseView.setDataSource(null);
            mShouldHideChildren = false;
            getNavigator().invalidateNode(getNode());

            // Resumes the page only if onToBrowse paused it. When the onboarding hints view is
            // unavailable, old-style hints restart from the position ScreenToHintsTracker reports.
            if (!mDetailsPageVisible) {
                boolean hasAccessToOnboardDetailPageToHintsView = hasAccessToOnboardDetailPageToHintsView(
                        mOnboardPagesToHintsViewGatingFeature.isEnabled(),
                        mOnboardDetailsPageToHintsFeature.isEnabled());
                if (!hasAccessToOnboardDetailPageToHintsView) {
                    View hintsView = mLandingDataProvider.getView("hintsView", null);
                    if (hintsView instanceof HintView) {
                        ((HintView) hintsView).startAnimationWithPosition(
                                ScreenToHintsTracker.getHintPositionToStart());
                    }
                }
                mDetailsPageEventHandler.onPageResumed();
                mDetailsPageVisible = true;
            }
            return true;
        }
        return false;
    }
    @Override
    void resetPlaybackAnimation() {
        // Brings the page back after playback. Layers jump to 0 px and the background to scale 1.0
        // in 0 ms, and all fade back to alpha 1 over 200 ms on a linear curve. Then
        // detail_page_resume_from_playback is broadcast.
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> items = new ArrayList<Animator>();

        items.addAll(animateUpperDetail(RESET_TRANSLATE_DISTANCE_DEFAULT_PX,
                RESET_TRANSLATE_DURATION_DEFAULT_MS, fadeInAlpha, RESET_OPACITY_DURATION_DEFAULT_MS,
                InterpolatorFactory.InterpolatorType.LINEAR));
        items.addAll(animateLowerDetail(RESET_TRANSLATE_DISTANCE_DEFAULT_PX,
                RESET_TRANSLATE_DURATION_DEFAULT_MS, fadeInAlpha, RESET_OPACITY_DURATION_DEFAULT_MS,
                InterpolatorFactory.InterpolatorType.LINEAR));
        items.addAll(animateBackgroundImage(RESET_BACKGROUND_IMAGE_SCALE_DEFAULT,
                RESET_BACKGROUND_IMAGE_SCALE_DURATION_DEFAULT_MS, fadeInAlpha,
                RESET_OPACITY_DURATION_DEFAULT_MS, InterpolatorFactory.InterpolatorType.LINEAR));

        animatorSet.playTogether(items);
        animatorSet.start();

        broadcastMessage("detail_page_resume_from_playback", this, null);
    }
}
