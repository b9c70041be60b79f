/*
 * Abstract base presenter for a video details scene node that owns the page's shared state: data
 * providers, timing fields, far-field handlers, feature flags and the last browse selection.
 * Construction takes the scene factory, providers and debouncer; bind reads node properties;
 * onAttach runs Dagger injection, which fills the annotated fields and setter methods. Selecting a
 * browse item records it and asks the injected Debouncer to run a fetch of details and mini
 * details; each result is passed to the abstract bind methods only if that item is still the
 * selection. Lifecycle and node-state callbacks pause and resume the far-field handlers and start
 * or stop the legacy HintView animation. Load timing completes once both the video grid and the
 * cloverleaf flags are set, then reports three duration metrics.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.amazon.cloverleaf.view.SceneView;
import com.amazon.cues.client.ScreenToHintsTracker;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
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
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.INodeUpdateListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view.PrimaryViewingOptionActionControllerFactory;
import com.amazon.tv.launcher.util.HintContext;
import com.amazon.tv.launcher.util.HintRequestContext;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.weblab.AccidentalPurchaseMitigationFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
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
import com.google.common.base.Function;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses supply the abstract binding and clearing hooks; most lifecycle methods return early
 * while mLandingDataProvider is null.
 */
@SuppressLint("ValidFragment")
public abstract class CloverleafVideoDetailsNodeBasePresenterDI extends CloverleafNodePresenter {
    protected final IVideoDetailsPageSceneFactory mVideoDetailsPageSceneFactory;
    /**
     * Receives each selection's update command in bindSelectedBrowseItem; when and whether the
     * command runs is decided by the Debouncer.
     */
    protected final Debouncer mMiniDetailsUpdater;
    private static final String TAG = Utils.safeTag(CloverleafVideoDetailsNodeBasePresenterDI.class.getSimpleName());
    protected static final String HINT_ID = "hintId";
    protected static final String LAUNCHER_PACKAGE_NAME = "com.amazon.tv.launcher";
    /**
     * Start of the load-timing window in milliseconds, set in bind; both end times below are
     * measured against it.
     */
    protected long onCreateStartTime = 0;
    protected long cloverleafDetailsEndTime = 0;
    protected long videoDetailsGridEndTime = 0;
    /**
     * Set by the grid-loaded event; together with isCloverleafFinished it gates
     * calculateLoadDuration, and both are cleared again after metrics are sent.
     */
    protected boolean isVideoGridFinished = false;
    protected boolean isCloverleafFinished = false;
    protected boolean isCreatingView = false;
    /**
     * Returned unchanged for every child by shouldFilterChild, so setting it hides all children of
     * the node at once.
     */
    protected boolean mShouldHideChildren = false;
    protected BrowseDetailsItemDataProvider mBrowseDetailsDataProvider = null;
    protected BrowseMiniDetailsItemDataProvider mMiniDetailsDataProvider = null;
    protected ViewFactory mViewFactory;
    protected BrowseDataProvider mBrowseDataProvider;
    // The stored last selected item, used for asynchronously fetching details and mini-details.
    protected BrowseItem mLastSelectedItem;
    protected DetailsLandingDataProvider mLandingDataProvider;
    protected boolean mIsPrimaryEntitledInitialized = false;

    protected EventBus mEventBus;
    protected IMetricsReporter mMetricsReporter;
    protected FarFieldDetailsPageDirectiveHandler mDetailsPageDirectiveHandler;
    protected FarFieldDetailsPageEventHandler mDetailsPageEventHandler;
    protected Function mFarFieldDetailsPageEventHandlerFactory;
    protected IHintFetcherFactory mHintFetcherFactory;
    protected String mHintId;
    /**
     * True between onResume and onPause; the action-update and state-change callbacks resume the
     * handlers only while it is set.
     */
    protected boolean mDetailsPageVisible = false;
    protected ClickStreamContext mClickStreamContext;
    protected boolean isPlaybackStarted = false;
    /**
     * When set, returning from ACTIVE to SELECTED reposts a sticky EllipsizedViewEvent.
     */
    protected boolean mIsEllipsizedFlag = false;
    protected ImageLoader mImageLoader;
    /**
     * Defaults to the launcher package and is replaced in bind by the node's "sourcePackage"
     * property when one is present; sent with impression tracking.
     */
    protected String mSourcePackage = LAUNCHER_PACKAGE_NAME;
    @Inject
    protected PrimaryViewingOptionActionControllerFactory mViewingOptionActionControllerFactory;
    @Inject
    protected StyledTextProcessor mStyledTextProcessor;
    @Inject
    protected ImdbRatingFeature mImdbRatingFeature;
    @Inject
    protected ImdbRatingGatingFeature mImdbRatingGatingFeature;
    @Inject
    protected AccidentalPurchaseMitigationFeature mAccidentalPurchaseMitigationFeature;
    @Inject
    protected RemoteSettings mRemoteSettings;
    @Inject
    protected OnboardDetailsPageToHintsFeature mOnboardDetailsPageToHintsFeature;
    @Inject
    protected OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;

    protected IDataProviderFactory<EmptyBrowseDetailsDataProvider> mEmptyBrowseDetailsDataProviderFactory;
    protected IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider> mEmptyBrowseMiniDetailsDataProviderFactory;


    /**
     * Creates a presenter with a specific NodeId
     */
    CloverleafVideoDetailsNodeBasePresenterDI(String sceneId, String nodeId, IVideoDetailsPageSceneFactory videoDetailsPageSceneFactory, BrowseDetailsItemDataProvider browseDetailsDataProvider, BrowseMiniDetailsItemDataProvider miniDetailsDataProvider, Debouncer miniDetailsUpdater) {
        // Stores the injected collaborators; mLandingDataProvider is not set here, so the null
        // guards in the lifecycle methods apply until a subclass assigns it.
        super(sceneId, nodeId);
        mVideoDetailsPageSceneFactory = videoDetailsPageSceneFactory;
        mBrowseDetailsDataProvider = browseDetailsDataProvider;
        mMiniDetailsDataProvider = miniDetailsDataProvider;
        mMiniDetailsUpdater = miniDetailsUpdater;
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles presenterStyles) {
        super.bind(node, presenterStyles);

        // A missing property yields null, which the next check turns back into the launcher
        // package name.
        mSourcePackage = (String) node.getAdditionalProperty("sourcePackage");
        if (mSourcePackage == null) {
            mSourcePackage = LAUNCHER_PACKAGE_NAME;
        }
        Log.i(TAG, "Received 'sourcePackage' property : " + mSourcePackage);

        // Uses the parent's deep-link loading start time when present, else the current
        // elapsedRealtime; the deltas in calculateLoadDuration only make sense if that property
        // uses the same clock and unit as the end times.
        onCreateStartTime = node.getParent().getAdditionalProperty("deeplinkLoadingScreenStartTimeMS") != null ? (Long) node.getParent().getAdditionalProperty("deeplinkLoadingScreenStartTimeMS") : SystemClock.elapsedRealtime();
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so the annotated fields and setters are filled
        // before any later callback uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    protected void calculateLoadDuration() {
        // Both parts must have reported; called alone it only logs. Example: start 1000, grid end
        // 1800, cloverleaf end 2300 gives deltas 800 and 1300, so total is the larger, 1300 ms.
        if (isCloverleafFinished && isVideoGridFinished) {
            long videoDetailsGridDelta = videoDetailsGridEndTime - onCreateStartTime;
            long cloverleafDetailsDelta = cloverleafDetailsEndTime - onCreateStartTime;
            long totalDelta = (videoDetailsGridDelta > cloverleafDetailsDelta) ? videoDetailsGridDelta : cloverleafDetailsDelta;
            Log.i(TAG, "It took " + totalDelta + "ms to completely load detail page");
            // Convert ms to ns and send metrics
            long cloverleafDelta = TimeUnit.MILLISECONDS.toNanos(cloverleafDetailsDelta);
            long videoDetailsGridDeltaNS = TimeUnit.MILLISECONDS.toNanos(videoDetailsGridDelta);
            long totalDeltaNS = TimeUnit.MILLISECONDS.toNanos(totalDelta);
            mMetricsReporter.recordDurationMetric(LauncherMetrics.DetailPage.Detail_Page_Cloverleaf_Loading_Time, cloverleafDelta);
            mMetricsReporter.recordDurationMetric(LauncherMetrics.DetailPage.Detail_Page_Video_Grid_Loading_Time, videoDetailsGridDeltaNS);
            mMetricsReporter.recordDurationMetric(LauncherMetrics.DetailPage.Detail_Page_Total_Loading_Time, totalDeltaNS);

            // Simple reset that will make the previous part flush out and the next one start fresh.
            isCloverleafFinished = false;
            isVideoGridFinished = false;

            Log.i(TAG, "Calling reportFullyDrawn() method");
            // Signals the activity is fully drawn only after both parts finished, which is why
            // this sits inside the guarded branch.
            getActivity().reportFullyDrawn();
        } else
            Log.i(TAG, "Trying to calculate duration without load finishing");
    }

    abstract void clearSeasonEpisodesDetailsItem();

    abstract void clearBrowseMiniDetails();

    abstract void bindLandingDataProviderToView(DetailsLandingDataProvider provider, SceneView oldSceneview);


    /**
     * Combines click and focus listening in one type with no members of its own.
     */
    public interface IPrimaryEntitledActionListener extends View.OnClickListener, View.OnFocusChangeListener {

    }

    public interface IOnToBrowseListener {
        void onToBrowse(BrowseDataProvider dataProvider);
    }

    /**
     * Applies node changes from the landing data provider to this presenter's scene.
     */
    public class DetailNodeUpdateListener implements INodeUpdateListener {
        @Override
        public void onNewRootNode(SceneNode node) {
            replaceNode(node, true);
        }

        @Override
        public void onNewNode(SceneNode node) {
            replaceNode(node, false);
        }

        @Override
        public void onAddNewChildNode(SceneNode node) {
            // Appends to this presenter's own node rather than going through the navigator.
            getNode().addChild(node);
        }

        @Override
        public void onDataProviderRefresh() {
            // The browse provider may not exist yet, so only the landing provider is refreshed
            // unconditionally.
            mLandingDataProvider.refreshData();
            if (mBrowseDataProvider != null) mBrowseDataProvider.refreshData();
        }

        private void replaceNode(SceneNode node, boolean root) {
            // The click-stream context is copied onto the incoming node before it replaces the old
            // one.
            node.setAdditionalProperty("ClickStreamContextKey", mClickStreamContext);
            SceneNavigator nav = getNavigator();
            if (nav != null) {
                // Replaces the navigator's root for onNewRootNode and the current node for
                // onNewNode.
                nav.replaceNode(root ? nav.getRootNode() : nav.getCurrentNode(), node, false);
            } else {
                // A null navigator is reported through UnhandledException instead of throwing, and
                // no replacement happens.
                UnhandledException.onException(TAG, new IllegalStateException("Navigator is null while trying to replace nodes."));
            }
        }
    }


    @Override
    public boolean shouldFilterChild(SceneNode node, SceneNode child) {
        return mShouldHideChildren;
    }

    /**
     * Objects that are not BrowseItem are ignored, so the last selection is left as it was.
     */
    final protected BrowseViewProvider.OnItemSelectedListener mBrowseSelectedListener = new BrowseViewProvider.OnItemSelectedListener() {
        @Override
        public void onItemSelected(Object object) {
            if (object instanceof BrowseItem) {
                bindSelectedBrowseItem((BrowseItem) object);
            }
        }
    };

    protected void bindSelectedBrowseItem(final BrowseItem itemModel) {
        // Recorded before the command is queued so both callbacks below can compare against the
        // latest selection by reference. Example: select A, then B; if A's details arrive after
        // that, mLastSelectedItem is B and A's result is dropped.
        mLastSelectedItem = itemModel;
        Runnable updateCommand = new Runnable() {
            @Override
            public void run() {
                // Details and mini details are requested independently and may arrive in either
                // order; each binds on its own.
                itemModel.getBrowseDetailsModel(new ObjectCallback<BrowseDetailsItem>() {
                    public void onCallback(BrowseDetailsItem item) {
                        // Results for an item that is no longer selected are ignored.
                        if (mLastSelectedItem == itemModel) {
                            bindBrowseDetailsScene(item);
                        }
                    }
                });

                itemModel.getBrowseMiniDetailsModel(new ObjectCallback<BrowseMiniDetailsItem>() {
                    public void onCallback(BrowseMiniDetailsItem item) {
                        if (mLastSelectedItem == itemModel) {
                            bindMiniDetailsScene(item);
                        }
                    }
                });
            }
        };
        // The command is handed to the Debouncer instead of being run here, so the fetches start
        // when the Debouncer runs it.
        mMiniDetailsUpdater.call(updateCommand);
    }

    abstract void bindBrowseDetailsScene(BrowseDetailsItem details);

    abstract void bindMiniDetailsScene(BrowseMiniDetailsItem miniDetails);

    /**
     * Builds one context for the video detail page with the single option "ANY"; the set-to-list
     * copy has no ordering effect with one element.
     */
    protected List<HintContext> createHintContextList() {
        List<HintContext> hintContextList = new ArrayList<>();
        Set<String> hintContextOptions = new HashSet<>(Arrays.asList("ANY"));
        hintContextList.add(new HintContext("FTV_LAUNCHER", "VIDEO_DETAIL_PAGE", new ArrayList<>(hintContextOptions)));
        return hintContextList;
    }

    protected HintRequestContext.HintDisplayConstants createHintDisplayConstants() {
        // Each hint shows 8000 ms, hints are 8000 ms apart and the first appears after 1000 ms.
        return HintRequestContext.HintDisplayConstants.builder()
                .timePerHint(TimeUnit.SECONDS.toMillis(8))
                .delayBetweenHints(TimeUnit.SECONDS.toMillis(8))
                .timeToShowFirstHint(TimeUnit.SECONDS.toMillis(1))
                .build();
    }

    /**
     * Called by the landing provider with a new set of actions, which it forwards to the far-field
     * directive handler.
     */
    protected final DetailsLandingDataProvider.IActionsUpdateListener
            mActionsUpdateListener = new DetailsLandingDataProvider.IActionsUpdateListener() {
        @Override
        public void onUpdate(final ArrayObjectAdapter actions) {
            mDetailsPageDirectiveHandler.setExtraActionsAdapter(actions);
            // The primary actions are read from the landing provider, not from the adapter passed
            // in.
            mDetailsPageDirectiveHandler.setBuyboxActions(mLandingDataProvider.getAllPrimaryActions());
            // Only the first GlobalSmartlistToggleAction found is passed on; without one, the
            // handler keeps its previous smartlist action.
            for (int i = 0; i < actions.size(); i++) {
                if (actions.get(i) instanceof GlobalSmartlistToggleAction) {
                    mDetailsPageDirectiveHandler.setSmartlistAction((GlobalSmartlistToggleAction) actions.get(i));
                    break;
                }
            }
            // While the page is visible both handlers are told the page resumed again; when
            // hidden, the next resume path covers it.
            if (mDetailsPageVisible) {
                mDetailsPageEventHandler.onPageResumed();
                mDetailsPageDirectiveHandler.onPageResumed();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Without a landing provider onCreateView made no page, so there is nothing to resume.
        if (mLandingDataProvider == null) {
            return;
        }

        // Playback started from this page is undone once on return; the hook is empty in this
        // class.
        if (isPlaybackStarted) {
            resetPlaybackAnimation();
            isPlaybackStarted = false;
        }

        // Set before the handler calls so anything they trigger sees the page as visible.
        mDetailsPageVisible = true;
        // In the ACTIVE state the handlers are not resumed here; onNodeStateChange resumes them on
        // the ACTIVE to SELECTED change while the page is visible.
        if (getNode().getState() != SceneNode.State.ACTIVE) {
            mDetailsPageEventHandler.onPageResumed();
            mDetailsPageDirectiveHandler.onPageResumed();
        }
        // The legacy hint animation runs only when the node is SELECTED and the new onboarding
        // hints view is not enabled.
        if (getNode().getState() == SceneNode.State.SELECTED &&
                !hasAccessToOnboardDetailPageToHintsView(mOnboardPagesToHintsViewGatingFeature.isEnabled(), mOnboardDetailsPageToHintsFeature.isEnabled())) {
            Object hintObject = mLandingDataProvider.getView("hintsView", null);
            if (hintObject instanceof HintView) {
                HintView hintView = (HintView) hintObject;
                hintView.startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
            }
        }
        Item cachedItem = mLandingDataProvider.getItem();
        // Impressions are tracked only for video items; other item types, or no item, are skipped.
        if (cachedItem instanceof VideoItem) {
            Log.i(TAG, "Sending sourcePackage to DetailsPageAnalyticsTracker : " + mSourcePackage);
            mLandingDataProvider.getDetailPageAnalyticsTracker().trackDetailPageImpression((VideoItem) cachedItem, mSourcePackage);
        }
        // Every resume that gets past the early return is reported as a major navigation.
        UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
    }

    @Override
    public void onPause() {
        // Cleared first, even with no landing provider, so the action listener stops resuming
        // handlers.
        mDetailsPageVisible = false;
        if (mLandingDataProvider == null) {
            super.onPause();
            return;
        }
        // Pausing mirrors onResume: both handlers, then analytics disappearance, then the legacy
        // hint view.
        mDetailsPageEventHandler.onPagePaused();
        mDetailsPageDirectiveHandler.onPagePaused();
        mLandingDataProvider.getDetailPageAnalyticsTracker().trackDisappear();

        if (!hasAccessToOnboardDetailPageToHintsView(mOnboardPagesToHintsViewGatingFeature.isEnabled(), mOnboardDetailsPageToHintsFeature.isEnabled())) {
            Object hintObject = mLandingDataProvider.getView("hintsView", null);
            if (hintObject instanceof HintView) {
                HintView hintView = (HintView) hintObject;
                hintView.setHintAnimationStopVisibility(false);
                hintView.stopAnimation();
            }
        }
        // super.onPause runs last on both paths.
        super.onPause();
    }

    /**
     * No-op hook called from onResume after playback; package-private, so only subclasses in this
     * package can override it.
     */
    void resetPlaybackAnimation() {
    }

    /**
     * Runs only while this presenter is registered with the EventBus; records the grid end time
     * before trying to finish the timing.
     */
    @Subscribe
    public void onDetailsPageVisibleGridLoadedEvent(DetailsPageVisibleGridLoadedEvent detailsPageVisibleGridLoadedEvent) {
        videoDetailsGridEndTime = detailsPageVisibleGridLoadedEvent.getCurrentTime();
        isVideoGridFinished = true;

        calculateLoadDuration();
    }

    @Override
    public void playContentTransition(String toSceneId, boolean addToBackStack) {
        // Switching on a null scene id throws NullPointerException; ids other than the two cases
        // leave the flag unchanged.
        switch (toSceneId) {
            case "toSerialBrowse":
            case "toCAW":
                // Leaving for serial browse or CAW marks the primary entitled action as needing
                // setup again.
                mIsPrimaryEntitledInitialized = false;
                break;
        }
        // The transition itself always runs through the superclass.
        super.playContentTransition(toSceneId, addToBackStack);
    }

    @Override
    public void onNodeStateChange(SceneNode.State previousState, String previousStateName, SceneNode.State newState, String newStateName) {
        // Every state change is ignored until a landing provider exists.
        if (mLandingDataProvider == null) {
            return;
        }
        // Only the ACTIVE to SELECTED and SELECTED to ACTIVE transitions do anything; all others
        // fall through.
        if (previousState == SceneNode.State.ACTIVE && newState == SceneNode.State.SELECTED) {
            if (mDetailsPageVisible) {
                if (mIsEllipsizedFlag) {
                    // Sticky posting keeps the event on the bus for subscribers that register
                    // later.
                    mEventBus.postSticky(new EllipsizedViewEvent());
                }
                mDetailsPageEventHandler.onPageResumed();
                mDetailsPageDirectiveHandler.onPageResumed();
                //To show the hint, we have to start animating it here. The animation will stop when we progress to
                //a new screen.
                if (!hasAccessToOnboardDetailPageToHintsView(mOnboardPagesToHintsViewGatingFeature.isEnabled(), mOnboardDetailsPageToHintsFeature.isEnabled())) {
                    Object hintObject = mLandingDataProvider.getView("hintsView", null);
                    if (hintObject instanceof HintView) {
                        HintView hintView = (HintView) hintObject;
                        hintView.startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
                    }
                }
            }
        } else if (previousState == SceneNode.State.SELECTED && newState == SceneNode.State.ACTIVE) {
            if (!hasAccessToOnboardDetailPageToHintsView(mOnboardPagesToHintsViewGatingFeature.isEnabled(), mOnboardDetailsPageToHintsFeature.isEnabled())) {
                Object hintObject = mLandingDataProvider.getView("hintsView", null);
                if (hintObject instanceof HintView) {
                    HintView hintView = (HintView) hintObject;
                    // Stop visibility is set to false before stopping, as in onPause.
                    hintView.setHintAnimationStopVisibility(false);
                    hintView.stopAnimation();
                }
            }
        }
    }

    /**
     * Returns whether the customer has access to new hints view on onboarding Detail Pages
     */
    protected boolean hasAccessToOnboardDetailPageToHintsView(boolean isGatedAsset, boolean isFeatureToggled) {
        // True only when both flags are true; callers pass the gating feature first and the
        // onboarding feature second, and run the legacy HintView only when this is false.
        boolean result = isGatedAsset && isFeatureToggled;
        Log.d(TAG, "Customer has access to onboarding Detail Page" +
                " to new Hints View? " + result);
        return result;
    }

    /**
     * No-op hook for subclasses in this package; the id is not used here.
     */
    void playPrimaryEntitledButtonAnimation(String id) {
    }

    /* Only used for dependency injection */
    @Inject
    protected void setImageLoader(ImageLoader imageLoader) {
        // Called by Dagger during onAttach, like the other annotated setters that follow.
        mImageLoader = imageLoader;
    }

    @Inject
    void setViewFactory(LauncherViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setFarFieldDetailsPageEventHandlerFactory(Function detailsPageEventHandlerFactory) {
        // Stored raw; the Function's input and output types are not declared here.
        mFarFieldDetailsPageEventHandlerFactory = detailsPageEventHandlerFactory;
    }

    @Inject
    void setFarFieldDetailsPageDirectiveHandler(FarFieldDetailsPageDirectiveHandler detailsPageDirectiveHandler) {
        mDetailsPageDirectiveHandler = detailsPageDirectiveHandler;
    }

    @Inject
    void setHintFetcherFactory(IHintFetcherFactory hintFetcherFactory) {
        mHintFetcherFactory = hintFetcherFactory;
    }

    @Inject
    void setEmptyBrowseDetailsDataProviderFactory(IDataProviderFactory<EmptyBrowseDetailsDataProvider> dataProviderFactory) {
        mEmptyBrowseDetailsDataProviderFactory = dataProviderFactory;
    }

    @Inject
    void setEmptyBrowseMiniDetailsDataProviderFactory(IDataProviderFactory<EmptyBrowseMiniDetailsDataProvider> dataProviderFactory) {
        mEmptyBrowseMiniDetailsDataProviderFactory = dataProviderFactory;
    }

    /**
     * Unlike the injected setters, the public ones from here on reject null with
     * NullPointerException, except setRemoteSettings, which accepts null.
     */
    public void setViewingOptionActionControllerFactory(PrimaryViewingOptionActionControllerFactory factory) {
        if (factory == null) {
            throw new NullPointerException("mViewingOptionActionControllerFactory is marked non-null but is null");
        }
        mViewingOptionActionControllerFactory = factory;
    }

    public void setStyledTextProcessor(StyledTextProcessor processor) {
        if (processor == null) {
            throw new NullPointerException("mStyledTextProcessor is marked non-null but is null");
        }
        mStyledTextProcessor = processor;
    }

    public void setImdbRatingFeature(ImdbRatingFeature feature) {
        if (feature == null) {
            throw new NullPointerException("mImdbRatingFeature is marked non-null but is null");
        }
        mImdbRatingFeature = feature;
    }

    public void setImdbRatingGatingFeature(ImdbRatingGatingFeature gatingFeature) {
        if (gatingFeature == null) {
            throw new NullPointerException("mImdbRatingGatingFeature is marked non-null but is null");
        }
        mImdbRatingGatingFeature = gatingFeature;
    }

    public void setAccidentalPurchaseMitigationFeature(AccidentalPurchaseMitigationFeature feature) {
        if (feature == null) {
            throw new NullPointerException("mAccidentalPurchaseMitigationFeature is marked non-null but is null");
        }
        mAccidentalPurchaseMitigationFeature = feature;
    }

    public void setOnboardDetailsPageToHintsFeature(OnboardDetailsPageToHintsFeature feature) {
        if (feature == null) {
            throw new NullPointerException("mOnboardDetailsPageToHintsFeature is marked non-null but is null");
        }
        mOnboardDetailsPageToHintsFeature = feature;
    }

    public void setOnboardPagesToHintsViewGatingFeature(OnboardPagesToHintsViewGatingFeature feature) {
        if (feature == null) {
            throw new NullPointerException("mOnboardPagesToHintsViewGatingFeature is marked non-null but is null");
        }
        mOnboardPagesToHintsViewGatingFeature = feature;
    }

    public void setRemoteSettings(RemoteSettings settings) {
        // No null check, so null can be stored here.
        mRemoteSettings = settings;
    }

    /* End Dependency Injection setter methods */

    @Override
    protected DetailsLandingDataProvider getDataProvider() {
        // Returns null until a subclass assigns mLandingDataProvider.
        return mLandingDataProvider;
    }
}
