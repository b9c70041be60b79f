/*
 * Presents a video details scene node. When the view is created, it takes the
 * DetailsLandingDataProvider from the node's inherited properties, builds a VideoDetailsPageScene
 * around it, wires this presenter's listeners into that provider and plays the show animation. The
 * lifecycle callbacks and node state changes switch several things on and off together: the
 * play/pause key interceptor, event bus registration, hint animations, analytics appear/disappear
 * and resume/pause of the far-field handlers, with mDetailsPageVisible recording which side is
 * current. Entering serial browse puts a BrowseDataProvider on the SerialContentBrowse sub-scene
 * and hides child nodes, and reset() undoes this. Selections in browse fill the details and
 * mini-details panes through a debouncer. Load time runs from bind() until both the scene's first
 * event and the grid-loaded bus event have arrived.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.DetailPageAnalyticsTracker;
import com.amazon.tv.analytics.Props;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.eventbus.DetailsPageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.eventbus.EllipsizedViewEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageDirectiveHandler;
import com.amazon.tv.launcher.ui.sceneflow.farfield.FarFieldDetailsPageEventHandler;
import com.amazon.tv.launcher.ui.sceneflow.presenters.common.CloverleafNodePresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.IDataProviderFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.BrowseViewProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse.EmptyBrowseMiniDetailsDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseDetailsItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails.BrowseDetailsItemDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails.BrowseMiniDetailsItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browseminidetails.BrowseMiniDetailsItemDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingViewProvider;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.INodeUpdateListener;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.ObjectCallback;
import com.amazon.tv.util.UserNavigationTracker;
import com.amazon.tv.util.Utils;
import com.amazon.tv.view.EllipsizedTextView;
import com.google.common.base.Function;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CloverleafVideoDetailsNodePresenterDI extends CloverleafNodePresenter {
    private static final String TAG = Utils.safeTag(CloverleafVideoDetailsNodePresenterDI.class.getSimpleName());
    /**
     * Default for mSourcePackage when the bound node carries no "sourcePackage" property.
     */
    private static final String LAUNCHER_PACKAGE_NAME = "com.amazon.tv.launcher";

    /**
     * Name passed to mLandingDataProvider.getView to fetch the ImageView that the playback
     * animations scale and fade.
     */
    public static final String BACKGROUND_IMAGE_VIEW_NAME = "backgroundImage";
    /**
     * Layer names looked up with findLayer on the scene view. The additional-details and actions
     * layers form the lower group that slides down; the other four form the upper group that
     * slides up.
     */
    public static final String VIDEO_DETAILS_ADDITIONAL_DETAILS_LAYER_NAME = "VideoDetailsAdditionalDetails";
    public static final String VIDEO_DETAILS_ACTIONS_LAYER_NAME = "VideoDetailsActions";
    public static final String VIDEO_DETAILS_CONTENT_TITLE_LAYER_NAME = "VideoDetailsContentTitle";
    public static final String VIDEO_DETAILS_DESCRIPTION_LAYER_NAME = "VideoDetailsDescription";
    public static final String VIDEO_DETAILS_VIEWING_BADGES_LAYER_NAME = "VideoDetailsViewingBadges";
    public static final String VIDEO_DETAILS_METADATA_LAYER_NAME = "VideoDetailsMetadata";

    /**
     * Property names handed to ObjectAnimator.ofFloat, which resolves them to the matching View
     * setters (setTranslationY, setScaleX, setScaleY, setAlpha).
     */
    private static String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private static String ANIMATION_PROPERTY_SCALE_X = "scaleX";
    private static String ANIMATION_PROPERTY_SCALE_Y = "scaleY";
    private static String ANIMATION_PROPERTY_ALPHA = "alpha";

    /**
     * Pixel offsets for the playback animation: lower layers move down 150 px and upper layers
     * move up 150 px. The reset animation returns both to 0.
     */
    private static final float TRANSLATE_LOWER_DETAIL_DISTANCE_DEFAULT_PX = 150;
    private static final float TRANSLATE_UPPER_DETAIL_DISTANCE_DEFAULT_PX = -150;
    private static final float RESET_TRANSLATE_DISTANCE_DEFAULT_PX = 0f;
    private static final float FADE_IN_ALPHA_DEFAULT = 1f;
    private static final float FADE_OUT_ALPHA_DEFAULT = 0f;
    /**
     * The background grows to 120% during playback and goes back to 100% on reset.
     */
    private static final float BACKGROUND_IMAGE_SCALE_ANIM_DEFAULT = 1.2f;
    private static final float RESET_BACKGROUND_IMAGE_SCALE_DEFAULT = 1f;
    /**
     * Blend time, in seconds, handed to playInterruptive when the entitled button changes
     * animation.
     */
    private static final float ENTITLED_ANIM_BLEND_SECONDS = 0.2f;

    /**
     * Playback uses 333 ms for both movement and fade. Reset snaps the position and scale back in
     * 0 ms while alpha fades in over 200 ms.
     */
    private static final int TRANSLATE_DURATION_DEFAULT_MS = 333;
    private static final int OPACITY_DURATION_DEFAULT_MS = 333;
    private static final int RESET_TRANSLATE_DURATION_DEFAULT_MS = 0;
    private static final int RESET_OPACITY_DURATION_DEFAULT_MS = 200;
    private static final int RESET_BACKGROUND_IMAGE_SCALE_DURATION_DEFAULT_MS = 0;
    /**
     * Duration given to the Debouncer built by the public constructor, which gates the browse-item
     * detail fetches.
     */
    private static final int MINI_DETAILS_UPDATE_DEBOUNCE_DURATION_MS = 350;

    private IMetricsReporter mMetricsReporter;
    private IDataProviderFactory<EmptyBrowseDetailsDataProvider> mEmptyBrowseDetailsDataProviderFactory;
    private Function<DetailsLandingDataProvider, FarFieldDetailsPageEventHandler> mFarFieldDetailsPageEventHandlerFactory;
    private FarFieldDetailsPageDirectiveHandler mDetailsPageDirectiveHandler;
    private ViewFactory mViewFactory;
    private IHintFetcherFactory mHintFetcherFactory;

    /**
     * Stays null until onToBrowse supplies it. onDataProviderRefresh refreshes it only when it is
     * non-null.
     */
    private BrowseDataProvider mBrowseDataProvider;
    private DetailsLandingDataProvider mLandingDataProvider;
    private final IVideoDetailsPageSceneFactory mVideoDetailsPageSceneFactory;
    private IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider> mEmptyBrowseMiniDetailsDataProviderFactory;
    /**
     * The most recently selected browse item. Asynchronous detail callbacks compare against it by
     * identity, so results for an older selection are dropped.
     */
    private BrowseItem mLastSelectedItem;
    private VideoDetailsPageScene mVideoDetailsPageScene;
    /**
     * True while the serial browse sub-scene is shown. shouldFilterChild returns it for every
     * child node.
     */
    private boolean mShouldHideChildren = false;
    /**
     * Created lazily by bindBrowseDetailsScene and bindMiniDetailsScene. onToBrowse sets both back
     * to null so the next selection builds fresh providers and attaches them as data sources.
     */
    private BrowseDetailsItemDataProvider mBrowseDetailsDataProvider = null;
    private BrowseMiniDetailsItemDataProvider mMiniDetailsDataProvider = null;
    private ClickStreamContext mClickStreamContext;
    /**
     * Per-instance copies of the defaults that animatePlaybackAction reads; the reset animation
     * uses the RESET constants instead.
     */
    private float translateLowerDetailDistance = TRANSLATE_LOWER_DETAIL_DISTANCE_DEFAULT_PX;
    private float translateUpperDetailDistance = TRANSLATE_UPPER_DETAIL_DISTANCE_DEFAULT_PX;
    private int translateDuration = TRANSLATE_DURATION_DEFAULT_MS;
    private int opacityDuration = OPACITY_DURATION_DEFAULT_MS;
    private float fadeInAlpha = FADE_IN_ALPHA_DEFAULT;
    private float fadeOutAlpha = FADE_OUT_ALPHA_DEFAULT;
    private float backgroundImageScaleAnim = BACKGROUND_IMAGE_SCALE_ANIM_DEFAULT;

    /**
     * Set by the "intro" animation and cleared by the toCAW and toSerialBrowse transitions.
     * Entitled-button animations are played only while it is true, although mPrimaryEntitledState
     * still updates when it is false.
     */
    private boolean mIsPrimaryEntitledInitialized = false;
    /**
     * Name of the last accepted entitled-button animation, or null. Asking for the same name again
     * is a no-op.
     */
    private String mPrimaryEntitledState = null;

    /**
     * Lets the scene factory, both detail providers and the debouncer be supplied directly,
     * instead of through the public constructor.
     */
    @SuppressLint("ValidFragment")
    CloverleafVideoDetailsNodePresenterDI(final IVideoDetailsPageSceneFactory videoDetailsPageSceneFactory, final BrowseDetailsItemDataProvider browseDetailsDataProvider,
                                          final BrowseMiniDetailsItemDataProvider browseMiniDetailsItemDataProvider, final Debouncer miniDetailsUpdater) {
        super("DetailsView", "VideoDetailsPage");
        mVideoDetailsPageSceneFactory = videoDetailsPageSceneFactory;
        mBrowseDetailsDataProvider = browseDetailsDataProvider;
        mMiniDetailsDataProvider = browseMiniDetailsItemDataProvider;
        mMiniDetailsUpdater = miniDetailsUpdater;
    }

    @Override
    protected DetailsLandingDataProvider getDataProvider() {
        return mLandingDataProvider;
    }

    /**
     * Leaves both detail providers null so that they are built on the first browse selection.
     */
    public CloverleafVideoDetailsNodePresenterDI() {
        this(new VideoDetailsPageSceneFactory(), null, null,
                new Debouncer(MINI_DETAILS_UPDATE_DEBOUNCE_DURATION_MS));
    }

    /**
     * Setter injection. These setters run from AndroidInjection.inject in onAttach, before
     * onCreateView reads any of the fields.
     */
    @Inject
    void setMetricsReporter(final IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setEmptyBrowseDetailsDataProviderFactory(final IDataProviderFactory<EmptyBrowseDetailsDataProvider>
                                                          emptyBrowseDetailsDataProviderFactory) {
        mEmptyBrowseDetailsDataProviderFactory = emptyBrowseDetailsDataProviderFactory;
    }

    @Inject
    void setFarFieldDetailsPageEventHandlerFactory(final Function<DetailsLandingDataProvider, FarFieldDetailsPageEventHandler>
                                                           farFieldDetailsPageEventHandlerFactory) {
        mFarFieldDetailsPageEventHandlerFactory = farFieldDetailsPageEventHandlerFactory;
    }

    @Inject
    void setFarFieldDetailsPageDirectiveHandler(final FarFieldDetailsPageDirectiveHandler farFieldDetailsPageDirectiveHandler) {
        mDetailsPageDirectiveHandler = farFieldDetailsPageDirectiveHandler;
    }

    @Inject
    void setViewFactory(final LauncherViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    @Inject
    void setEmptyBrowseMiniDetailsDataProviderFactory(final IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider>
                                                              emptyBrowseMiniDetailsDataProviderFactory) {
        mEmptyBrowseMiniDetailsDataProviderFactory = emptyBrowseMiniDetailsDataProviderFactory;
    }

    @Inject
    void setHintFetcherFactory(final IHintFetcherFactory hintFetcherFactory) {
        mHintFetcherFactory = hintFetcherFactory;
    }

    /**
     * True from onResume until onPause, and false while serial browse hides the landing page. It
     * decides whether resume or pause calls reach the far-field handlers and hints on node-state
     * changes, browse entry/exit and action updates.
     */
    private boolean mDetailsPageVisible = false;
    private FarFieldDetailsPageEventHandler mDetailsPageEventHandler;

    @Override
    public void onAttach(final Activity activity) {
        // Injection has to run before super.onAttach, so that every dependency is in place before
        // the base class attaches and before the view is built.
        AndroidInjection.inject(this);
        super.onAttach(activity);
    }

    /**
     * onCreateStartTime is set in bind(). Each end time is captured when its half of the page
     * finishes, and calculateLoadDuration reports only after both flags are true.
     */
    private long onCreateStartTime = 0;
    private long cloverleafDetailsEndTime = 0;
    private long videoDetailsGridEndTime = 0;
    private boolean isVideoGridFinished = false;
    private boolean isCloverleafFinished = false;

    /**
     * Lets only the first scene event after onCreateView be treated as the moment the scene
     * finished loading.
     */
    private boolean isCreatingView = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        SceneView videoDetailsView = null;
        SceneNode detailsNode = getNode();
        isCreatingView = true;
        // The provider comes from an inherited node property. Any other type, null included, logs,
        // records a failure metric and makes this method return a null view.
        final Object dataProvider = detailsNode.getInheritedAdditionalProperty("DataProviderKey");
        if(!(dataProvider instanceof DetailsLandingDataProvider)) {
            final String dataProviderTypeName = dataProvider != null ? dataProvider.getClass().getSimpleName() : "null";
            Log.wtf(TAG, "Unhandled dataProvider type, doing nothing. Type: " + dataProviderTypeName);
            mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Detail_Load_Failure);
        } else {
            mLandingDataProvider = (DetailsLandingDataProvider) dataProvider;
            mVideoDetailsPageScene = mVideoDetailsPageSceneFactory.createFor(loadSceneView(getNode().getContext()));
            videoDetailsView = mVideoDetailsPageScene.getView();
            // Two jobs: when the entitled play-arrow button is reported enabled, the intro
            // animation starts; and the first event of any kind marks the scene as loaded.
            videoDetailsView.setEventCallback(new SceneView.EventCallback() {
                @Override
                public void onEvent(final String eventName, final boolean enabledState) {
                    if (eventName.equals("entitledplayarrowbutton") && enabledState) {
                        playPrimaryEntitledButtonAnimation("intro");
                    }

                    // The flag is cleared here, so later events never move
                    // cloverleafDetailsEndTime.
                    if (isCreatingView) {
                        cloverleafDetailsEndTime = SystemClock.elapsedRealtime();
                        isCloverleafFinished = true;
                        isCreatingView = false;
                        calculateLoadDuration();
                    }
                }
            });
            // Must exist before bindLandingDataProviderToView, which hands this listener to the
            // provider. Select runs the playback-out animation plus the "select" button animation.
            // Focus changes map to "focus" or "unfocus".
            mIPrimaryEntitledActionListener = new IPrimaryEntitledActionListener() {
                @Override
                public void onClick(final View v) {
                    animatePlaybackAction();
                    playPrimaryEntitledButtonAnimation("select");
                }

                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    if (hasFocus) {
                        playPrimaryEntitledButtonAnimation("focus");
                    } else {
                        playPrimaryEntitledButtonAnimation("unfocus");
                    }
                }
            };
            applyViewStyles(videoDetailsView);
            // Cast without a type check. A null property simply leaves the context null, and it is
            // later copied onto replacement nodes and the provider.
            mClickStreamContext = (ClickStreamContext) detailsNode.getInheritedAdditionalProperty("ClickStreamContextKey");
            // The handler is built from this page's provider. onResume, onPause, reset and the
            // listeners call it afterwards.
            mDetailsPageEventHandler = mFarFieldDetailsPageEventHandlerFactory.apply(mLandingDataProvider);
            // Listeners and the data source are attached before playShow, so the scene has data
            // when its show animation starts.
            bindLandingDataProviderToView(
                    mLandingDataProvider,
                    mVideoDetailsPageScene.getView()
            );
            mVideoDetailsPageScene.playShow();
            mMetricsReporter.recordCounterMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Detail_Load_Success);
        }
        return videoDetailsView;
    }

    /**
     * Runs from both completion paths and does its work only after both have finished. The total
     * is the larger of the two elapsed times. Example: start 1000, grid end 1800, scene end 1500
     * gives grid 800, scene 500, total 800 ms, which is reported as 800,000,000 ns.
     */
    private void calculateLoadDuration() {
        if (isCloverleafFinished && isVideoGridFinished) {
            long duration;
            long videoGridTime = videoDetailsGridEndTime - onCreateStartTime;
            long cloverleafTime = cloverleafDetailsEndTime - onCreateStartTime;
            if (videoGridTime > cloverleafTime) {
                duration = videoGridTime;
            } else {
                duration = cloverleafTime;
            }
            Log.i(TAG, "It took " + duration + "ms to completely load detail page");
            // The log shows milliseconds, but the metrics reporter gets nanoseconds, so conversion
            // happens only after the log line.
            cloverleafTime = TimeUnit.MILLISECONDS.toNanos(cloverleafTime);
            videoGridTime = TimeUnit.MILLISECONDS.toNanos(videoGridTime);
            duration = TimeUnit.MILLISECONDS.toNanos(duration);

            mMetricsReporter.recordDurationMetric(LauncherMetrics.DetailPage.Detail_Page_Cloverleaf_Loading_Time, cloverleafTime);
            mMetricsReporter.recordDurationMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Grid_Loading_Time, videoGridTime);
            mMetricsReporter.recordDurationMetric(LauncherMetrics.DetailPage.Detail_Page_Total_Loading_Time, duration);

            // Clearing both flags stops the report and reportFullyDrawn from repeating until both
            // loads finish again.
            isVideoGridFinished = false;
            isCloverleafFinished = false;

            Log.i(TAG, "Calling reportFullyDrawn() method");
            getActivity().reportFullyDrawn();
        } else {
            Log.i(TAG, "Trying to calculate duration without load finishing");
        }
    }

    /**
     * Received only while this presenter is registered on the bus, between onStart and onStop.
     * Records the grid's finish time from the event rather than from this clock.
     */
    @Subscribe
    public void onDetailsPageVisibleGridLoadedEvent(final DetailsPageVisibleGridLoadedEvent event) {
        videoDetailsGridEndTime = event.getCurrentTime();
        isVideoGridFinished = true;
        calculateLoadDuration();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPlaybackStarted is set by animatePlaybackAction. Coming back after playback brings the
        // faded-out layers and background back.
        if (isPlaybackStarted) {
            resetPlaybackAnimation();
            isPlaybackStarted = false;
        }
        mDetailsPageVisible = true;

        // In the ACTIVE state the handlers are not resumed here. onNodeStateChange resumes them on
        // the move from ACTIVE to SELECTED, provided the page is visible.
        if (getNode().getState() != SceneNode.State.ACTIVE) {
            mDetailsPageEventHandler.onPageResumed();
            mDetailsPageDirectiveHandler.onPageResumed();
        }

        // Hint animation runs only when the node is SELECTED. getView may return another type or
        // null, and the instanceof check skips both.
        if (getNode().getState() == SceneNode.State.SELECTED) {
            final View view = mLandingDataProvider.getView("hintsView", null);
            if (view instanceof HintView) {
                ((HintView) view).startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
            }
        }
        // The appear event is sent only for VideoItem content, with its type, ref, clickstream id
        // fields and the package that opened the page.
        final Item item = mLandingDataProvider.getItem();
        if (item instanceof VideoItem) {
            Log.i(TAG, "Sending sourcePackage to DetailsPageAnalyticsTracker : " + mSourcePackage);
            final DetailPageAnalyticsTracker detailPageAnalyticsTracker = mLandingDataProvider.getDetailPageAnalyticsTracker();
            final VideoItem videoItem = (VideoItem) item;
            final Props props = new Props();
            props.put("mbType", videoItem.getType());
            props.put("mbRef", videoItem.getRef());
            props.put("csIdSource", videoItem.getCsIdSource());
            props.put("csId", videoItem.getCsId());
            props.put("sourcePackage", mSourcePackage);
            detailPageAnalyticsTracker.mAnalytics.trackAppear(detailPageAnalyticsTracker.mParentAnalyticElement, props);
        }

        UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
    }

    private EventBus mEventBus;

    @Inject
    void setEventBus(final EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so bus events, the grid-loaded event included, arrive
        // only while started.
        mEventBus.register(this);
        final SceneView videoDetailsView = mVideoDetailsPageScene.getView();
        final SceneView browseView = mVideoDetailsPageScene.SerialContentBrowse.getView();

        // When browse has focus, the interceptor stays off. onToBrowse removed it, and reset()
        // puts it back when browse is left.
        if (!browseView.hasFocus()) {
            videoDetailsView.setOnKeyInterceptListener(mOnKeyInterceptListener);
        }

        // The ellipsizing listener is attached on the first start only; onStop detaches it. On
        // later starts the sticky event is posted again if ellipsizing was ever reported, so
        // subscribers still see it.
        if (mIsFirstTimeLoad) {
            final EllipsizedTextView ellipsizedTextView = (EllipsizedTextView) mLandingDataProvider.getView("ellipsizedTextView", null);

            if (ellipsizedTextView != null) {
                ellipsizedTextView.setOnEllipsizingChangedListener(new EllipsizedTextView.OnEllipsizingChangedListener() {
                    @Override
                    public void onEllipsizingChanged(final boolean ellipsized) {
                        // Set to true on any change callback, whatever the ellipsized value; only
                        // setShowMoreSupported receives that value.
                        mIsEllipsizedFlag = true;
                        mEventBus.postSticky(new EllipsizedViewEvent());
                        mDetailsPageEventHandler.setShowMoreSupported(ellipsized);
                    }
                });
            }
        } else {
            if (mIsEllipsizedFlag) {
                mEventBus.postSticky(new EllipsizedViewEvent());
            }
        }
        mStartTimeNano = System.nanoTime();
    }

    @Override
    public void onPause() {
        // Cleared first so that any state or action callback during pause sees the page as hidden.
        mDetailsPageVisible = false;

        mDetailsPageEventHandler.onPagePaused();
        mDetailsPageDirectiveHandler.onPagePaused();

        final DetailPageAnalyticsTracker detailPageAnalyticsTracker = mLandingDataProvider.getDetailPageAnalyticsTracker();
        // Pairs with the appear event from onResume, but carries empty properties.
        detailPageAnalyticsTracker.mAnalytics.trackDisappear(detailPageAnalyticsTracker.mParentAnalyticElement, new Props());

        final View view = mLandingDataProvider.getView("hintsView", null);
        if (view instanceof HintView) {
            ((HintView) view).setHintAnimationStopVisibility(false);
            ((HintView) view).stopAnimation();
        }

        // The base class is paused last, after this page's handlers, analytics and hints have
        // stopped.
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

        // After the first stop, onStart no longer attaches the ellipsizing listener and replays
        // the sticky event instead.
        mIsFirstTimeLoad = false;
        final SceneView videoDetailsView = mVideoDetailsPageScene.getView();
        videoDetailsView.removeOnKeyInterceptListener();
        mEventBus.unregister(this);

        final EllipsizedTextView ellipsizedTextView = (EllipsizedTextView)
                mLandingDataProvider.getView("ellipsizedTextView", null);
        if (ellipsizedTextView != null) {
            ellipsizedTextView.setOnEllipsizingChangedListener(null);
        }

    }

    /**
     * Acts only when the serial browse view holds both window focus and focus, and then returns
     * true. Otherwise nothing changes and it returns false.
     */
    @Override
    public boolean reset(final boolean animate) {
        final SceneView view = mVideoDetailsPageScene.SerialContentBrowse.getView();
        if (view.hasWindowFocus() && view.hasFocus()) {
            mLandingDataProvider.onSceneReset();
            // Without animation, the hide is jumped to 100% and the pending animations are
            // flushed, so browse disappears at once.
            playContentTransition("fromSerialBrowse", animate);
            if (animate) {
                mVideoDetailsPageScene.SerialContentBrowse.playHide();
            } else {
                mVideoDetailsPageScene.SerialContentBrowse.playHidePercent(1.0f);
                mVideoDetailsPageScene.SerialContentBrowse.getView().flushAnimations();
            }
            // Undoes onToBrowse: the play/pause interceptor goes back on, the browse data source
            // is cleared, child nodes show again and the node is invalidated so the navigator
            // re-filters.
            mVideoDetailsPageScene.getView().setOnKeyInterceptListener(mOnKeyInterceptListener);
            view.setDataSource(null);
            mShouldHideChildren = false;
            getNavigator().invalidateNode(getNode());

            // onToBrowse marked the page hidden, so hints and the event handler are resumed here
            // and the page is visible again.
            if (!mDetailsPageVisible) {
                final View hintView = mLandingDataProvider.getView("hintsView", null);
                if (hintView instanceof HintView) {
                    ((HintView) hintView).startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
                }
                mDetailsPageEventHandler.onPageResumed();
                mDetailsPageVisible = true;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending debounced fetch is cancelled, so populateDetails cannot run against a
        // torn-down scene. The provider's event handler is also unregistered, pairing with
        // bindLandingDataProviderToView.
        mVideoDetailsPageScene.getView().teardown();
        mMiniDetailsUpdater.cancel();
        mLandingDataProvider.unregisterEventHandler();
    }

    @Override
    public boolean shouldFilterChild(final SceneNode selectedNode, final SceneNode node) {
        // The same answer for every child: all are hidden while serial browse is shown, and none
        // otherwise.
        return mShouldHideChildren;
    }

    @Override
    public void playContentTransition(final String transitionName, final boolean animate) {
        // Leaving for these scenes clears the initialized flag, so entitled-button animations stay
        // silent until the next "intro" event. Other transition names only reach the base class.
        switch (transitionName) {
            case "toCAW":
            case "toSerialBrowse":
                mIsPrimaryEntitledInitialized = false;
                break;
        }
        super.playContentTransition(transitionName, animate);
    }

    /**
     * Consumes every play/pause event, down, up and repeats alike, but acts only on the first key
     * down. Example: holding the key sends repeats with repeatCount above 0, which are swallowed
     * without playing again. All other keys pass through.
     */
    private final SceneView.OnKeyInterceptListener mOnKeyInterceptListener = new SceneView.OnKeyInterceptListener() {
        @Override
        public boolean onInterceptKeyEvent(final KeyEvent event) {
            boolean handled = false;
            if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    animatePlaybackAction();
                    mLandingDataProvider.onPlayButtonPressed(getActivity());
                }
                handled = true;
            }
            return handled;
        }
    };

    private final BrowseViewProvider.OnItemSelectedListener mBrowseSelectedListener = new BrowseViewProvider.OnItemSelectedListener() {
        @Override
        public void onItemSelected(final Object selectedItem) {
            // Non-BrowseItem selections are ignored.
            if( selectedItem instanceof BrowseItem ) {
                bindSelectedBrowseItem( (BrowseItem) selectedItem );
            }
        }
    };

    /**
     * Handed to the landing provider so it can swap scene nodes, add children or refresh the data
     * behind this page.
     */
    public class DetailNodeUpdateListener implements INodeUpdateListener {

        @Override
        public void onNewNode(final SceneNode newSceneNode) {
            replaceNode(newSceneNode, false);
        }

        @Override
        public void onNewRootNode(final SceneNode newRootNode) {
            replaceNode(newRootNode, true);
        }

        @Override
        public void onDataProviderRefresh() {
            mLandingDataProvider.refreshData();
            if (mBrowseDataProvider != null) {
                mBrowseDataProvider.refreshData();
            }
        }

        @Override
        public void onAddNewChildNode(final SceneNode newChildNode) {
            // The new child goes under this presenter's node, not the navigator's current node.
            getNode().addChild(newChildNode);
        }

        /**
         * Copies this page's clickstream context onto the replacement, then swaps out either the
         * navigator's root node or its current node. A null navigator is reported through
         * UnhandledException instead of being thrown.
         */
        private void replaceNode(final SceneNode replacement, final boolean replaceRoot) {
            replacement.setAdditionalProperty("ClickStreamContextKey", mClickStreamContext);
            final SceneNavigator navigator = getNavigator();
            if (navigator != null) {
                final SceneNode original;
                if (replaceRoot) {
                    original = navigator.getRootNode();
                } else {
                    original = navigator.getCurrentNode();
                }

                navigator.replaceNode(original, replacement, false);
            } else {
                UnhandledException.onException(TAG, new IllegalStateException("Navigator is null while trying to replace nodes."));
            }
        }
    }

    private final DetailNodeUpdateListener mNodeUpdateListener = new DetailNodeUpdateListener();
    private IPrimaryEntitledActionListener mIPrimaryEntitledActionListener = null;

    /**
     * One object serves as both click and focus listener for the primary entitled button.
     */
    public interface IPrimaryEntitledActionListener extends View.OnClickListener, View.OnFocusChangeListener {
    }

    public interface IOnToBrowseListener {
        void onToBrowse(BrowseDataProvider browseDataProvider);
    }

    /**
     * Undoes animatePlaybackAction. Translations go to 0 and background scale to 1 immediately,
     * and every alpha returns to fadeInAlpha over 200 ms, all in one AnimatorSet. Then
     * "detail_page_resume_from_playback" is broadcast.
     */
    private void resetPlaybackAnimation() {
        final AnimatorSet playbackAnimatorSet = new AnimatorSet();
        final List<Animator> animators = new ArrayList<Animator>();

        animators.addAll(animateUpperDetail(
                RESET_TRANSLATE_DISTANCE_DEFAULT_PX,
                RESET_TRANSLATE_DURATION_DEFAULT_MS,
                fadeInAlpha,
                RESET_OPACITY_DURATION_DEFAULT_MS,
                InterpolatorFactory.InterpolatorType.LINEAR));

        animators.addAll(animateLowerDetail(
                RESET_TRANSLATE_DISTANCE_DEFAULT_PX,
                RESET_TRANSLATE_DURATION_DEFAULT_MS,
                fadeInAlpha,
                RESET_OPACITY_DURATION_DEFAULT_MS,
                InterpolatorFactory.InterpolatorType.LINEAR));

        animators.addAll(animateBackgroundImage(
                RESET_BACKGROUND_IMAGE_SCALE_DEFAULT,
                RESET_BACKGROUND_IMAGE_SCALE_DURATION_DEFAULT_MS,
                fadeInAlpha,
                RESET_OPACITY_DURATION_DEFAULT_MS,
                InterpolatorFactory.InterpolatorType.LINEAR));

        playbackAnimatorSet.playTogether(animators);
        playbackAnimatorSet.start();
        broadcastMessage("detail_page_resume_from_playback", CloverleafVideoDetailsNodePresenterDI.this, null);
    }

    private boolean isPlaybackStarted = false;
    /**
     * Replaced in bind() by the node's "sourcePackage" property and sent with the appear
     * analytics.
     */
    private String mSourcePackage = LAUNCHER_PACKAGE_NAME;
    private boolean mIsEllipsizedFlag = false;
    private boolean mIsFirstTimeLoad = true;

    /**
     * Upper layers move up 150 px, lower layers move down 150 px and the background scales to 1.2,
     * while every alpha goes to 0. Everything uses 333 ms and an accelerate interpolator and runs
     * together. isPlaybackStarted tells the next onResume to reset.
     */
    private void animatePlaybackAction() {
        final AnimatorSet playbackAnimatorSet = new AnimatorSet();
        final List<Animator> animators = new ArrayList<Animator>();

        animators.addAll(animateUpperDetail(
                translateUpperDetailDistance,
                translateDuration,
                fadeOutAlpha,
                opacityDuration,
                InterpolatorFactory.InterpolatorType.ACCELERATE));

        animators.addAll(animateLowerDetail(
                translateLowerDetailDistance,
                translateDuration,
                fadeOutAlpha,
                opacityDuration,
                InterpolatorFactory.InterpolatorType.ACCELERATE));

        animators.addAll(animateBackgroundImage(
                backgroundImageScaleAnim,
                translateDuration,
                fadeOutAlpha,
                opacityDuration,
                InterpolatorFactory.InterpolatorType.ACCELERATE));

        playbackAnimatorSet.playTogether(animators);
        playbackAnimatorSet.start();

        isPlaybackStarted = true;
        broadcastMessage("playback_started", CloverleafVideoDetailsNodePresenterDI.this, null);

    }

    /**
     * The parameters share names with fields; the parameters are what this method uses. Each of
     * the four upper layers gets a translation animator and an alpha animator, giving eight. A
     * single-value ofFloat animates from the property's current value, so the same method serves
     * both playback and reset.
     */
    private List<Animator> animateUpperDetail(final float translateUpperDetailDistance,
                                              final int translateDuration,
                                              final float targetAlpha,
                                              final int opacityDuration,
                                              InterpolatorFactory.InterpolatorType interpolatorType) {

        final List<Animator> animators = new ArrayList<Animator>();
        SceneView videoDetailsPageSceneView = mVideoDetailsPageScene.getView();

        final List<View> upperDetailsViews =  Arrays.asList(
                videoDetailsPageSceneView.findLayer(VIDEO_DETAILS_CONTENT_TITLE_LAYER_NAME).getContainer(),
                videoDetailsPageSceneView.findLayer(VIDEO_DETAILS_DESCRIPTION_LAYER_NAME).getContainer(),
                videoDetailsPageSceneView.findLayer(VIDEO_DETAILS_VIEWING_BADGES_LAYER_NAME).getContainer(),
                videoDetailsPageSceneView.findLayer(VIDEO_DETAILS_METADATA_LAYER_NAME).getContainer()
        );

        for (final View layer: upperDetailsViews) {
            final ObjectAnimator sceneViewTranslateUp = ObjectAnimator.ofFloat(
                    layer,
                    ANIMATION_PROPERTY_TRANSLATION_Y,
                    translateUpperDetailDistance);
            sceneViewTranslateUp.setDuration(translateDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));

            final ObjectAnimator sceneViewFadesOut = ObjectAnimator.ofFloat(
                    layer,
                    ANIMATION_PROPERTY_ALPHA,
                    targetAlpha);
            sceneViewFadesOut.setDuration(opacityDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));

            animators.add(sceneViewTranslateUp);
            animators.add(sceneViewFadesOut);
        }

        return animators;
    }

    /**
     * Same scheme for the two lower layers, giving four animators. The default distance is
     * positive, so these move down.
     */
    private List<Animator> animateLowerDetail(final float translateLowerDetailDistance,
                                              final int translateDuration,
                                              final float targetAlpha,
                                              final int opacityDuration,
                                              InterpolatorFactory.InterpolatorType interpolatorType) {

        final List<Animator> animators = new ArrayList<Animator>();
        SceneView videoDetailsPageSceneView = mVideoDetailsPageScene.getView();

        final List<View> lowerDetailsViews =  Arrays.asList(
                videoDetailsPageSceneView.findLayer(VIDEO_DETAILS_ADDITIONAL_DETAILS_LAYER_NAME).getContainer(),
                videoDetailsPageSceneView.findLayer(VIDEO_DETAILS_ACTIONS_LAYER_NAME).getContainer()
        );

        for (final View layer: lowerDetailsViews) {
            final ObjectAnimator sceneViewTranslateDown = ObjectAnimator.ofFloat(
                    layer,
                    ANIMATION_PROPERTY_TRANSLATION_Y,
                    translateLowerDetailDistance);
            sceneViewTranslateDown.setDuration(translateDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));

            final ObjectAnimator sceneViewFadesOut = ObjectAnimator.ofFloat(
                    layer,
                    ANIMATION_PROPERTY_ALPHA,
                    targetAlpha);
            sceneViewFadesOut.setDuration(opacityDuration)
                    .setInterpolator(InterpolatorFactory.create(interpolatorType));

            animators.add(sceneViewTranslateDown);
            animators.add(sceneViewFadesOut);
        }

        return animators;
    }

    /**
     * Three animators on the background image: X scale and Y scale use translateDuration, and
     * alpha uses opacityDuration.
     */
    private List<Animator> animateBackgroundImage(final float backgroundImageScaleAnim,
                                                  final int translateDuration,
                                                  final float targetAlpha,
                                                  final int opacityDuration,
                                                  InterpolatorFactory.InterpolatorType interpolatorType) {

        final List<Animator> animators = new ArrayList<Animator>();

        final ImageView backgroundImage = (ImageView) mLandingDataProvider.getView(
                BACKGROUND_IMAGE_VIEW_NAME, new int[]{View.NO_ID});

        final ObjectAnimator backgroundImageScaleUpX = ObjectAnimator.ofFloat(
                backgroundImage,
                ANIMATION_PROPERTY_SCALE_X,
                backgroundImageScaleAnim);
        backgroundImageScaleUpX.setDuration(translateDuration)
                .setInterpolator(InterpolatorFactory.create(interpolatorType));

        final ObjectAnimator backgroundImageScaleUpY = ObjectAnimator.ofFloat(
                backgroundImage,
                ANIMATION_PROPERTY_SCALE_Y,
                backgroundImageScaleAnim);
        backgroundImageScaleUpY.setDuration(translateDuration)
                .setInterpolator(InterpolatorFactory.create(interpolatorType));

        final ObjectAnimator backgroundImageFadesOut = ObjectAnimator.ofFloat(
                backgroundImage,
                ANIMATION_PROPERTY_ALPHA,
                targetAlpha);
        backgroundImageFadesOut.setDuration(opacityDuration)
                .setInterpolator(InterpolatorFactory.create(interpolatorType));

        animators.add(backgroundImageScaleUpX);
        animators.add(backgroundImageScaleUpY);
        animators.add(backgroundImageFadesOut);

        return animators;
    }

    @Override
    public void onNodeStateChange(final SceneNode.State previousState, final String previousCustomState,
                                  final SceneNode.State state, final String customState) {

        // ACTIVE to SELECTED resumes handlers, hints and the sticky ellipsize event, but only if
        // the page is visible. SELECTED to ACTIVE stops the hints. Every other transition is
        // ignored.
        if (previousState == SceneNode.State.ACTIVE && state == SceneNode.State.SELECTED) {
            if (mDetailsPageVisible) {
                if (mIsEllipsizedFlag) {
                    mEventBus.postSticky(new EllipsizedViewEvent());
                }
                mDetailsPageEventHandler.onPageResumed();
                mDetailsPageDirectiveHandler.onPageResumed();
                final View view = mLandingDataProvider.getView("hintsView", null);
                if (view instanceof HintView) {
                    ((HintView) view).startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
                }
            }
        } else if (previousState == SceneNode.State.SELECTED && state == SceneNode.State.ACTIVE) {
            final View view = mLandingDataProvider.getView("hintsView", null);
            if (view instanceof HintView) {
                ((HintView) view).setHintAnimationStopVisibility(false);
                ((HintView) view).stopAnimation();
            }
        }

    }

    /**
     * Called by the landing provider to enter serial browse. The mini-details pane is emptied and
     * both detail providers are dropped, so the next selection attaches new ones. Browse gets its
     * data and is shown, the details pane is emptied and the play/pause interceptor is removed.
     * Child nodes are then hidden and the node is invalidated so the navigator re-filters.
     */
    private final IOnToBrowseListener mOnToBrowseListener = new IOnToBrowseListener() {
        @Override
        public void onToBrowse(final BrowseDataProvider browseDataProvider) {
            mBrowseDataProvider = browseDataProvider;
            clearBrowseMiniDetails();
            mMiniDetailsDataProvider = null;
            mBrowseDetailsDataProvider = null;
            mVideoDetailsPageScene.SerialContentBrowse.getView().setDataSource(mBrowseDataProvider);
            playContentTransition("toSerialBrowse", true);
            clearSeasonEpisodesDetailsItem();
            mVideoDetailsPageScene.SerialContentBrowse.playShow();
            mVideoDetailsPageScene.getView().removeOnKeyInterceptListener();
            mShouldHideChildren = true;

            getNavigator().invalidateNode(getNode());

            // The landing page is now covered, so hints stop and the event handler pauses. reset()
            // reverses this.
            if (mDetailsPageVisible) {
                final View view = mLandingDataProvider.getView("hintsView", null);
                if (view instanceof HintView) {
                    ((HintView) view).setHintAnimationStopVisibility(false);
                    ((HintView) view).stopAnimation();
                }
                mDetailsPageEventHandler.onPagePaused();
                mDetailsPageVisible = false;
            }
        }
    };

    private Map<String, Float> layerOriginalYPositions;

    private long mStartTimeNano;

    /**
     * Records the selection, then queues the fetch of both detail models through the debouncer.
     * Each callback binds only if its item is still the latest: select A, then B, and a late
     * result for A finds mLastSelectedItem == B and is dropped.
     */
    private void bindSelectedBrowseItem(final BrowseItem itemModel) {
        mLastSelectedItem = itemModel;

        final ObjectCallback<BrowseDetailsItem> browseCallback = new ObjectCallback<BrowseDetailsItem>() {
            @Override
            public void onCallback(final BrowseDetailsItem item) {
                if (mLastSelectedItem == itemModel) {
                    bindBrowseDetailsScene(item);
                }
            }
        };

        final ObjectCallback<BrowseMiniDetailsItem> miniDetailsCallback = new ObjectCallback<BrowseMiniDetailsItem>() {
            @Override
            public void onCallback(final BrowseMiniDetailsItem item) {
                if (mLastSelectedItem == itemModel) {
                    bindMiniDetailsScene(item);
                }
            }
        };

        final Runnable populateDetails = new Runnable() {
            @Override
            public void run() {
                itemModel.getBrowseDetailsModel(browseCallback);
                itemModel.getBrowseMiniDetailsModel(miniDetailsCallback);
            }
        };

        mMiniDetailsUpdater.call(populateDetails);
    }

    private final Handler mHandler = new Handler();
    private final Runnable mUnbindMiniDetailsRunnable = new Runnable() {
        @Override
        public void run() {
            bindMiniDetailsScene(null);
        }
    };
    private final Runnable mUnbindBrowseDetailsRunnable = new Runnable() {
        @Override
        public void run() {
            bindBrowseDetailsScene(null);
        }
    };
    private final Debouncer mMiniDetailsUpdater;

    /**
     * A new empty provider is made on every call and set as the mini-details data source, blanking
     * that pane.
     */
    private void clearBrowseMiniDetails() {
        mEmptyBrowseMiniDetailsDataProvider = mEmptyBrowseMiniDetailsDataProviderFactory.createFor(getActivity(), mLifecycleObservable);
        mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseMiniDetails.setDataSource(mEmptyBrowseMiniDetailsDataProvider);
    }

    private EmptyBrowseMiniDetailsDataProvider mEmptyBrowseMiniDetailsDataProvider;

    /**
     * Same as clearBrowseMiniDetails, but for the details pane. The empty provider is not kept.
     */
    private void clearSeasonEpisodesDetailsItem() {
        EmptyBrowseDetailsDataProvider emptyBrowseDetailsDataProvider = mEmptyBrowseDetailsDataProviderFactory.createFor(getActivity(), mLifecycleObservable);
        mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseDetails.setDataSource(emptyBrowseDetailsDataProvider);
    }

    /**
     * The first call creates the provider with this item and attaches it as the data source. Later
     * calls only swap the item. With no activity, nothing is bound and the provider stays null, so
     * the next call tries again.
     */
    private void bindBrowseDetailsScene(final BrowseDetailsItem item) {
        mHandler.removeCallbacks(mUnbindBrowseDetailsRunnable);
        if (mBrowseDetailsDataProvider == null) {
            if (getActivity() != null) {
                mBrowseDetailsDataProvider = new BrowseDetailsItemDataProvider(getNode().getContext(), item, mImageLoader,
                        mViewFactory, mLifecycleObservable, mHintFetcherFactory);
                mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseDetails.setDataSource(mBrowseDetailsDataProvider);
            }
        } else {
            mBrowseDetailsDataProvider.setBrowseDetailsItem(item);
        }
    }

    /**
     * Mirrors bindBrowseDetailsScene for the mini-details pane, but builds a new ViewFactory
     * instead of using the injected one.
     */
    private void bindMiniDetailsScene(final BrowseMiniDetailsItem item) {
        mHandler.removeCallbacks(mUnbindMiniDetailsRunnable);
        if (mMiniDetailsDataProvider == null) {
            if (getActivity() != null) {
                mMiniDetailsDataProvider = new BrowseMiniDetailsItemDataProvider(getNode().getContext(), item, mImageLoader,
                        new ViewFactory(), mLifecycleObservable, mHintFetcherFactory);
                mVideoDetailsPageScene.SerialContentBrowse.SerialContentBrowseMiniDetails.setDataSource(mMiniDetailsDataProvider);
            }
        } else {
            mMiniDetailsDataProvider.setBrowseDetailsItem(item);
        }
    }

    private void bindLandingDataProviderToView(final DetailsLandingDataProvider dataProvider, final SceneView scene) {

        // The current provider is unregistered before anything else. In onCreateView this is the
        // same provider that gets registered again below, so its handler is never registered
        // twice.
        if (mLandingDataProvider != null) {
            mLandingDataProvider.unregisterEventHandler();
        }

        mLandingDataProvider = dataProvider;
        mDetailsPageDirectiveHandler.setDataProvider(mLandingDataProvider);

        // This presenter's browse, button, node-update, selection and actions listeners are what
        // connect provider events back here.
        mLandingDataProvider.setListeners(
                mOnToBrowseListener,
                mIPrimaryEntitledActionListener,
                mNodeUpdateListener,
                mBrowseSelectedListener,
                mActionsUpdateListener
        );

        mLandingDataProvider.setExternalClickstreamContext(mClickStreamContext);

        // A view provider is created only if the provider has none, so a provider that already has
        // one keeps it.
        if( !mLandingDataProvider.hasViewProvider() ) {
            final DetailsLandingViewProvider viewProvider = new DetailsLandingViewProvider(getNode().getContext(), mLandingDataProvider, mImageLoader, mViewFactory, mLifecycleObservable, mHintFetcherFactory);
            mLandingDataProvider.setViewProvider(viewProvider, mLifecycleObservable);
        }
        mLandingDataProvider.triggerPreCaching();
        mLandingDataProvider.createDetailsEventHandler();
        mLandingDataProvider.registerEventHandler();


        // The scene's data source is set last, after listeners, the view provider and the event
        // handler are ready.
        scene.setDataSource(dataProvider);
    }

    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // A missing property falls back to the default package name; a non-String value would fail
        // the cast.
        mSourcePackage = (String) node.getAdditionalProperty("sourcePackage");
        if (mSourcePackage == null) {
            mSourcePackage = LAUNCHER_PACKAGE_NAME;
        }
        Log.i(TAG, "Received 'sourcePackage' property : " + mSourcePackage);

        // For deeplinked details scene, use the loading screen start time to compute load time
        if (null != node.getParent().getAdditionalProperty("deeplinkLoadingScreenStartTimeMS")) {
            // The parent's property is cast to Long and used as the start time. Without it, the
            // current elapsedRealtime is used.
            onCreateStartTime = (Long) node.getParent().getAdditionalProperty("deeplinkLoadingScreenStartTimeMS");
        } else {
            onCreateStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Filters requests into the button's animation state. A repeat of the current name is ignored.
     * "focus" is accepted only straight after "unfocus"; "intro" marks the button initialized.
     * Example: state "intro" with request "focus" returns and leaves the state alone; state
     * "unfocus" with request "focus" plays it.
     */
    private void playPrimaryEntitledButtonAnimation(final String anim) {

        if (StringUtils.equals(mPrimaryEntitledState, anim)) {
            return;
        }

        boolean skipIntroAnimation = false;

        switch (anim) {
            case "intro":
                mIsPrimaryEntitledInitialized = true;
                if(DeviceInfo.DeviceType.DEVICE_148 == DeviceInfo.getInstance().getDeviceType()) {
                    skipIntroAnimation = true;
                }
                break;
            case "focus":
                // play focus animation only if the entitled button had been unfocused before
                if (!StringUtils.equals(mPrimaryEntitledState, "unfocus")) {
                    return;
                }
                break;
        }

        // The state is recorded even when nothing plays, so a later identical request is still
        // ignored.
        mPrimaryEntitledState = anim;
        if (mIsPrimaryEntitledInitialized) {
            if("intro".equals(anim) && skipIntroAnimation ) {
                // skip intro animation for 148 devices
                mVideoDetailsPageScene.EntitledPlayArrowButton.playIntroPercent(100.0f);
            } else {
                mVideoDetailsPageScene.EntitledPlayArrowButton.actions().playInterruptive(anim, ENTITLED_ANIM_BLEND_SECONDS);
            }
        }
    }

    private ImageLoader mImageLoader;

    @Inject
    protected void setImageLoader(final ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Hands the new actions adapter to the directive handler, along with the first
     * GlobalSmartlistToggleAction found in it. If none is present, the smartlist action is not
     * updated.
     */
    private final DetailsLandingDataProvider.IActionsUpdateListener mActionsUpdateListener
            = new DetailsLandingDataProvider.IActionsUpdateListener() {
        @Override
        public void onUpdate(ArrayObjectAdapter adapter) {
            mDetailsPageDirectiveHandler.setExtraActionsAdapter(adapter);
            for (int i = 0; i < adapter.size(); i++) {
                Object obj = adapter.get(i);
                if (obj instanceof GlobalSmartlistToggleAction) {
                    mDetailsPageDirectiveHandler.setSmartlistAction((GlobalSmartlistToggleAction) obj);
                    break;
                }
            }

            if (mDetailsPageVisible) {
                // Propagate the updated actions while the page is visible
                mDetailsPageEventHandler.onPageResumed();
                mDetailsPageDirectiveHandler.onPageResumed();
            }
        }
    };
}
