/*
 * Presenter for a video details page scene that has a serial-content browse panel. onCreateView
 * reads the landing data provider from the scene node, sets accidental-purchase mitigation session
 * state from the launching intent, builds the scene and binds the provider. When the provider
 * reports a switch to browse, the to-browse listener swaps in browse data providers, plays the
 * transition and pauses page events; reset undoes this while the browse panel has focus. onStart
 * and onStop pair event-bus registration and key interception, and the first onStop changes how
 * later starts handle the ellipsized-text event.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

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

import com.amazon.cloverleaf.generated.scene.detailsview.VideoDetailsPageV2Scene;
import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cues.client.ScreenToHintsTracker;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.widget.HintView;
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

public class CloverleafVideoDetailsNodeV2PresenterDI extends CloverleafVideoDetailsNodeBasePresenterDI {

    private static final String TAG = Utils.safeTag(CloverleafVideoDetailsNodeV2PresenterDI.class.getSimpleName());

    /**
     * Passed to the Debouncer built by the default constructor, which is handed to the base class
     * as the mini-details updater and cancelled in onDestroy.
     */
    private static final int MINI_DETAILS_UPDATE_DEBOUNCE_DURATION_MS = 350;

    // Listeners
    private CloverleafVideoDetailsNodeBasePresenterDI.IPrimaryEntitledActionListener mIPrimaryEntitledActionListener = null;
    /**
     * Set to System.nanoTime() at the end of each onStart.
     */
    private long mStartTimeNano = 0;
    /**
     * Created in onCreateView.
     */
    private VideoDetailsPageV2Scene mVideoDetailsPageScene;
    /**
     * Handed to every landing data provider in bindLandingDataProviderToView through setListeners.
     */
    private final DetailNodeUpdateListener mNodeUpdateListener;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread; here it is only used
     * to remove pending unbind runnables.
     */
    private final Handler mHandler;
    /**
     * True until the first onStop; onStart uses it to choose between attaching the ellipsizing
     * listener and only re-posting the sticky event.
     */
    private boolean mIsFirstTimeLoad;

    /**
     * Replaced with a new empty provider on every clearBrowseMiniDetails call.
     */
    private EmptyBrowseMiniDetailsDataProvider mEmptyBrowseMiniDetailsDataProvider;

    /**
     * Null browse-details and mini-details providers make the bind methods create them lazily on
     * first use.
     */
    public CloverleafVideoDetailsNodeV2PresenterDI() {
        this(new VideoDetailsPageSceneFactory(),
                null,
                null,
                new Debouncer(MINI_DETAILS_UPDATE_DEBOUNCE_DURATION_MS));
    }

    @SuppressLint("ValidFragment")
    CloverleafVideoDetailsNodeV2PresenterDI(final IVideoDetailsPageSceneFactory videoDetailsPageSceneFactory,
                                            final BrowseDetailsItemDataProvider browseDetailsItemDataProvider,
                                            final BrowseMiniDetailsItemDataProvider miniDetailsItemDataProvider,
                                            final Debouncer miniDetailsUpdater) {
        // The two strings are passed to the base class along with the factory, providers and
        // debouncer.
        super("DetailsView", "VideoDetailsPageV2", videoDetailsPageSceneFactory, browseDetailsItemDataProvider, miniDetailsItemDataProvider, miniDetailsUpdater);
        mNodeUpdateListener = new DetailNodeUpdateListener();
        mHandler = new Handler();
        mIsFirstTimeLoad = true;
    }

    /**
     * Binding a null item clears the mini-details content; bindMiniDetailsScene removes any
     * pending run of this so a newer bind is not undone.
     */
    private final Runnable mUnbindMiniDetailsRunnable = new Runnable() {
        @Override
        public void run() {
            bindMiniDetailsScene(null);
        }
    };

    /**
     * Same as the mini-details runnable but for the browse details panel; bindBrowseDetailsScene
     * removes any pending run of it.
     */
    private final Runnable mUnbindBrowseDetailsRunnable = new Runnable() {
        @Override
        public void run() {
            bindBrowseDetailsScene(null);
        }
    };

    /**
     * Installed in onStart only while the browse panel lacks focus, removed on entering browse and
     * reinstalled by reset.
     */
    private final SceneView.OnKeyInterceptListener mOnKeyInterceptListener = new SceneView.OnKeyInterceptListener() {
        @Override
        public boolean onInterceptKeyEvent(KeyEvent event) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Only the first ACTION_DOWN fires, so holding the key presses play once; up
                    // events and repeats still return true, so the scene never receives this key.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        mLandingDataProvider.onPlayButtonPressed(getActivity());
                    }
                    return true;
                default:
                    // Any other key returns false and reaches the scene as usual.
                    return false;
            }
        }
    };

    /**
     * Runs when the landing provider asks to open browse: it swaps data sources, plays the
     * transition, hides child nodes and, only if the page was visible, stops hints and pauses page
     * events.
     */
    private final IOnToBrowseListener mOnToBrowseListener = new IOnToBrowseListener() {
        @Override
        public void onToBrowse(final BrowseDataProvider browseDataProvider) {
            mBrowseDataProvider = browseDataProvider;

            // Shows an empty mini-details provider first; nulling the field makes the next
            // bindMiniDetailsScene create a fresh provider instead of updating the old one.
            clearBrowseMiniDetails();
            mMiniDetailsDataProvider = null;

            mVideoDetailsPageScene.SerialContentBrowseV2.getView().setDataSource(mBrowseDataProvider);
            playContentTransition("toSerialBrowse", true);

            // Same pattern for the episode details panel: empty provider now, new real provider on
            // the next bindBrowseDetailsScene.
            clearSeasonEpisodesDetailsItem();
            mBrowseDetailsDataProvider = null;

            mVideoDetailsPageScene.SerialContentBrowseV2.playShow();
            // Without the interceptor, play/pause presses reach the browse panel instead of
            // starting playback from the landing provider.
            mVideoDetailsPageScene.getView().removeOnKeyInterceptListener();
            mShouldHideChildren = true;
            // mShouldHideChildren must be set before invalidateNode so the navigator sees the new
            // value when it re-evaluates the node.
            getNavigator().invalidateNode(getNode());

            // If the page is already marked hidden, the hint and pause steps are skipped so
            // onPagePaused runs only once per visible period.
            if (!mDetailsPageVisible) {
                return;
            }
            // The old hint view is stopped only for users without the new hints view; the others
            // get hints through the broadcast in onCreateView.
            if (!hasAccessToOnboardDetailPageToHintsView(mOnboardPagesToHintsViewGatingFeature.isEnabled(),
                    mOnboardDetailsPageToHintsFeature.isEnabled())) {
                final View view = mLandingDataProvider.getView("hintsView", null);
                if (view instanceof HintView) {
                    HintView hintView = (HintView) view;

                    // Set hintview disappear when animation stops
                    hintView.setHintAnimationStopVisibility(false);
                    hintView.stopAnimation();
                }
            }
            // Pause event handling
            mDetailsPageEventHandler.onPagePaused();
            // Cleared so reset knows to resume events and restart hints.
            mDetailsPageVisible = false;
        }
    };

    @Override
    void bindBrowseDetailsScene(final BrowseDetailsItem item) {
        mHandler.removeCallbacks(mUnbindBrowseDetailsRunnable);
        // The provider is created on the first bind, and only while the fragment is attached; if
        // there is no activity the item is dropped and the next call tries creation again. Later
        // calls just swap the item.
        if (mBrowseDetailsDataProvider == null) {
            if (getActivity() != null) {
                mBrowseDetailsDataProvider = new BrowseDetailsItemDataProvider(getNode().getContext(),
                        item,
                        mImageLoader,
                        mViewFactory,
                        mLifecycleObservable,
                        mHintFetcherFactory,
                        mMetricsReporter,
                        mRemoteSettings,
                        mImdbRatingFeature,
                        mImdbRatingGatingFeature,
                        mViewingOptionActionControllerFactory
                );
                mVideoDetailsPageScene.SerialContentBrowseV2.SerialContentBrowseDetailsV2.setDataSource(mBrowseDetailsDataProvider);
            }
        } else {
            mBrowseDetailsDataProvider.setBrowseDetailsItem(item);
        }
    }

    @Override
    void bindLandingDataProviderToView(final DetailsLandingDataProvider dataProvider, final SceneView view) {
        // The old provider's event handler is unregistered before the replacement, so only the
        // current provider handles page events.
        if (mLandingDataProvider != null) {
            mLandingDataProvider.unregisterEventHandler();
        }
        mLandingDataProvider = dataProvider;
        mDetailsPageDirectiveHandler.setDataProvider(dataProvider);

        // Updating additional listener
        mLandingDataProvider.setListeners(mOnToBrowseListener,
                mIPrimaryEntitledActionListener,
                mNodeUpdateListener,
                mBrowseSelectedListener,
                mActionsUpdateListener);
        mLandingDataProvider.setExternalClickstreamContext(mClickStreamContext);

        // A provider keeps its view provider once set, so rebinding the same provider reuses it
        // instead of building another.
        if (!mLandingDataProvider.hasViewProvider()) {
            DetailsLandingViewProvider landingViewProvider = new DetailsLandingViewProvider(getNode().getContext(),
                    mLandingDataProvider,
                    mImageLoader,
                    mViewFactory,
                    mLifecycleObservable,
                    mHintFetcherFactory,
                    mMetricsReporter,
                    mRemoteSettings,
                    mViewingOptionActionControllerFactory);
            mLandingDataProvider.setViewProvider(landingViewProvider, mLifecycleObservable);
        }
        // Pre-caching and event-handler setup run before setDataSource, so the provider is ready
        // when the view starts asking it for content.
        mLandingDataProvider.triggerPreCaching();
        mLandingDataProvider.createDetailsEventHandler();
        mLandingDataProvider.registerEventHandler();
        view.setDataSource(dataProvider);
    }

    @Override
    void bindMiniDetailsScene(final BrowseMiniDetailsItem item) {
        mHandler.removeCallbacks(mUnbindMiniDetailsRunnable);
        if (mMiniDetailsDataProvider == null) {
            if (getActivity() != null) {
                // Unlike the browse details provider, this one gets its own new ViewFactory rather
                // than the shared mViewFactory.
                mMiniDetailsDataProvider = new BrowseMiniDetailsItemDataProvider(getNode().getContext(),
                        item,
                        mImageLoader,
                        new ViewFactory(),
                        mLifecycleObservable,
                        mHintFetcherFactory,
                        mStyledTextProcessor,
                        mMetricsReporter,
                        mRemoteSettings,
                        mViewingOptionActionControllerFactory);
                mVideoDetailsPageScene.SerialContentBrowseV2.SerialBrowseMiniDetailsV2.setDataSource(mMiniDetailsDataProvider);
            }
        } else {
            mMiniDetailsDataProvider.setBrowseDetailsItem(item);
        }
    }

    @Override
    void clearBrowseMiniDetails() {
        // A new empty provider is made on each call and kept in the field, replacing the previous
        // one.
        mEmptyBrowseMiniDetailsDataProvider = mEmptyBrowseMiniDetailsDataProviderFactory.createFor(getActivity(), mLifecycleObservable);
        mVideoDetailsPageScene.SerialContentBrowseV2.SerialBrowseMiniDetailsV2.setDataSource(mEmptyBrowseMiniDetailsDataProvider);
    }

    @Override
    void clearSeasonEpisodesDetailsItem() {
        EmptyBrowseDetailsDataProvider emptyBrowseDetailsDataProvider = mEmptyBrowseDetailsDataProviderFactory.createFor(getActivity(), mLifecycleObservable);
        mVideoDetailsPageScene.SerialContentBrowseV2.SerialContentBrowseDetailsV2.setDataSource(emptyBrowseDetailsDataProvider);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SceneNode node = getNode();
        // Stays true until the first scene event after creation, which records the load end time.
        isCreatingView = true;

        //Default accidental purchase mitigation weblab to disabled
        AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState accidentalPurchaseMitigationFeatureState = AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED;

        AccidentalPurchaseMitigationManager sessionAPM = AccidentalPurchaseMitigationManager.getInstance();
        // Defaults used when there is no activity or intent: index -1 and not featured, which
        // keeps mitigation disabled.
        int globalFRClickedIndex = -1;
        boolean isFR = false;
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent pageIntent = getActivity().getIntent();
            mHintId = pageIntent.getStringExtra("hintId");
            globalFRClickedIndex = pageIntent.getIntExtra("GlobalFRClickedIndex", -1);
            // The source extra must equal "FeaturedItem" or "AdFeaturedItem", ignoring case;
            // "featureditem" counts, any other value or a missing one does not.
            isFR = ("FeaturedItem".equalsIgnoreCase(pageIntent.getStringExtra("source")) || "AdFeaturedItem".equalsIgnoreCase(pageIntent.getStringExtra("source")));
        }

        // Set the accidentalPurchaseMitigationFeature state to the weblab feature state ONLY IF user clicked on FR.
        if (isFR && globalFRClickedIndex != -1) {
            // For example, source "FeaturedItem" with index 3 takes the feature's state; the same
            // source with the default index -1 keeps the disabled state.
            accidentalPurchaseMitigationFeatureState = mAccidentalPurchaseMitigationFeature.getFeatureState();
        }

        sessionAPM.setWeblabState(accidentalPurchaseMitigationFeatureState);

        // Set globalFRIngress and the clicked index based on the weblab state.
        if (!AccidentalPurchaseMitigationFeature.AccidentalPurchaseMitigationFeatureState.ACCIDENTAL_PURCHASE_MITIGATION_DISABLED.equals(accidentalPurchaseMitigationFeatureState)) {
            sessionAPM.setGlobalFRIngress(true);

            // Set Global FR clicked Index
            sessionAPM.setGlobalFRClickedIndex(globalFRClickedIndex);
        } else {
            sessionAPM.setGlobalFRIngress(false);
            sessionAPM.setGlobalFRClickedIndex(-1);
        }

        // The hint context is broadcast only when the user has the new hints view and the intent
        // supplied a hintId.
        if (hasAccessToOnboardDetailPageToHintsView(mOnboardPagesToHintsViewGatingFeature.isEnabled(),
                mOnboardDetailsPageToHintsFeature.isEnabled()) && mHintId != null) {
            Log.i(TAG, "Customer has access to new Hints View on details page. Broadcasting Hint Context Changed message");
            broadcastMessage("hint_context_changed", this,
                    HintRequestContext.builder()
                            .hintContextList(createHintContextList())
                            .uiElements(null)
                            .hintDisplayConstants(createHintDisplayConstants())
                            .hintId(mHintId)
                            .fireTVScreen(HintRequestContext.FireTVScreen.DETAILS_PAGE)
                            .disableActionsToIgnore(null)
                            .resetActionsToIgnore(null)
                            .build());
        }

        // Anything other than a DetailsLandingDataProvider, null included, logs, counts a load
        // failure and returns null, so no scene is created.
        final Object dataProvider = node.getInheritedAdditionalProperty("DataProviderKey");
        if (!(dataProvider instanceof DetailsLandingDataProvider)) {
            final String typeMessage = dataProvider == null ? "null" : dataProvider.getClass().getSimpleName();
            Log.wtf(TAG, "Unhandled dataProvider type, doing nothing. Type: " + typeMessage);

            // Metric for video detail page load failure
            mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Detail_Load_Failure);
            return null;
        }
        mLandingDataProvider = (DetailsLandingDataProvider) dataProvider;
        mVideoDetailsPageScene = mVideoDetailsPageSceneFactory.createForV2(loadSceneView(getNode().getContext()));
        final SceneView detailsPageView = mVideoDetailsPageScene.getView();

        // Only the first event while isCreatingView is true records the end time and computes the
        // load duration; later events return at once.
        detailsPageView.setEventCallback(new SceneView.EventCallback() {
            @Override
            public void onEvent(String s, boolean b) {
                if (!isCreatingView) {
                    return;
                }
                cloverleafDetailsEndTime = SystemClock.elapsedRealtime();
                isCloverleafFinished = true;
                isCreatingView = false;
                calculateLoadDuration();
            }
        });

        // Must be assigned before bindLandingDataProviderToView below, which passes it to
        // setListeners; both callbacks do nothing.
        mIPrimaryEntitledActionListener = new IPrimaryEntitledActionListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // No-op
            }

            @Override
            public void onClick(final View v) {
                // No-op
            }
        };
        applyViewStyles(detailsPageView);

        // Get optional ClickStreamContext for the page
        mClickStreamContext = (ClickStreamContext) node.getInheritedAdditionalProperty("ClickStreamContextKey");

        // Init event handler
        mDetailsPageEventHandler = (FarFieldDetailsPageEventHandler) mFarFieldDetailsPageEventHandlerFactory.apply(mLandingDataProvider);
        bindLandingDataProviderToView(mLandingDataProvider, mVideoDetailsPageScene.getView());

        // The show animation starts only after the landing provider is bound as the scene's data
        // source.
        mVideoDetailsPageScene.playShow();

        // Metric for video detail page load success
        mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Detail_Load_Success);

        return detailsPageView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoDetailsPageScene != null) {
            mVideoDetailsPageScene.getView().teardown();
        }
        // Cancelling stops any pending debounced mini-details update from running after the scene
        // is torn down.
        mMiniDetailsUpdater.cancel();

        if (mLandingDataProvider != null) {
            mLandingDataProvider.unregisterEventHandler();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registration comes before the null-scene check, so onStop's unconditional unregister
        // always has a matching register.
        mEventBus.register(this);

        if (mVideoDetailsPageScene == null) {
            return;
        }
        final SceneView detailsPageView = mVideoDetailsPageScene.getView();
        // When the browse panel already has focus, the interceptor is left off so play/pause goes
        // to the browse panel.
        if (!mVideoDetailsPageScene.SerialContentBrowseV2.getView().hasFocus()) {
            detailsPageView.setOnKeyInterceptListener(mOnKeyInterceptListener);
        }

        // The first start attaches a listener that sets mIsEllipsizedFlag whenever ellipsizing
        // changes, even to false, posts a sticky event and tells the event handler whether Show
        // More is supported.
        if (mIsFirstTimeLoad) {
            EllipsizedTextView ellipsizedTextView = (EllipsizedTextView) mLandingDataProvider.getView("ellipsizedTextView", null);
            if (ellipsizedTextView != null) {
                ellipsizedTextView.setOnEllipsizingChangedListener(new EllipsizedTextView.OnEllipsizingChangedListener() {
                    @Override
                    public void onEllipsizingChanged(boolean isTextEllipsized) {
                        mIsEllipsizedFlag = true;
                        mEventBus.postSticky(new EllipsizedViewEvent());
                        //set boolean flag for details page event handler
                        mDetailsPageEventHandler.setShowMoreSupported(isTextEllipsized);
                    }
                });
            }
        } else {
            // Broadcast event on every re-entry of page.
            if (mIsEllipsizedFlag) {
                mEventBus.postSticky(new EllipsizedViewEvent());
            }
        }
        mStartTimeNano = System.nanoTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After the first stop, later onStart calls take the re-entry branch.
        mIsFirstTimeLoad = false;
        if (mVideoDetailsPageScene != null) {
            mVideoDetailsPageScene.getView().removeOnKeyInterceptListener();
        }
        mEventBus.unregister(this);
        if (mLandingDataProvider == null) {
            return;
        }

        // The ellipsizing listener is detached on every stop; later starts rely on
        // mIsEllipsizedFlag instead.
        EllipsizedTextView ellipsizedTextView = (EllipsizedTextView) mLandingDataProvider.getView("ellipsizedTextView", null);
        if (ellipsizedTextView != null) {
            ellipsizedTextView.setOnEllipsizingChangedListener(null);
        }
    }

    /**
     * Returns true only when the browse panel holds focus in a focused window, after closing
     * browse; otherwise returns false and changes nothing.
     */
    @Override
    public boolean reset(final boolean animated) {
        final SceneView browseView = mVideoDetailsPageScene.SerialContentBrowseV2.getView();
        if (browseView.hasWindowFocus() && browseView.hasFocus()) {

            mLandingDataProvider.onSceneReset();
            playContentTransition("fromSerialBrowse", animated);

            // Without animation the hide jumps to 100 percent and flushAnimations applies it right
            // away, leaving no transition in progress.
            if (animated) {
                mVideoDetailsPageScene.SerialContentBrowseV2.playHide();
            } else {
                mVideoDetailsPageScene.SerialContentBrowseV2.playHidePercent(1);
                mVideoDetailsPageScene.SerialContentBrowseV2.getView().flushAnimations();
            }
            // Reverses the to-browse steps: restores key interception, clears the browse data
            // source and un-hides child nodes.
            mVideoDetailsPageScene.getView().setOnKeyInterceptListener(mOnKeyInterceptListener);
            browseView.setDataSource(null);
            mShouldHideChildren = false;
            getNavigator().invalidateNode(getNode());

            // If the page is already marked visible, resuming is skipped so onPageResumed is not
            // called twice.
            if (mDetailsPageVisible) {
                return true;
            }

            if (!hasAccessToOnboardDetailPageToHintsView(mOnboardPagesToHintsViewGatingFeature.isEnabled(),
                    mOnboardDetailsPageToHintsFeature.isEnabled())) {
                View hintsView = mLandingDataProvider.getView("hintsView", null);
                if (hintsView instanceof HintView) {
                    HintView hintView = (HintView) hintsView;
                    // For users without the new hints view, the hint animation restarts from the
                    // position ScreenToHintsTracker reports.
                    hintView.startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
                }
            }
            mDetailsPageEventHandler.onPageResumed();
            mDetailsPageVisible = true;

            return true;
        }
        return false;
    }
}
