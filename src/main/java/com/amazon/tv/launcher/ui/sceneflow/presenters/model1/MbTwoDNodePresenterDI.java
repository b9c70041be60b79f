/*
 * Drives a two-dimensional grid screen whose rows come from a media-browse service. On attach it
 * adds a loading child node and requests the screen's object by ref. On success it hands the
 * object to the subclass's rebind, and on failure it replaces the node with a retry node. Every
 * outstanding service request is tracked in mPendingCallbacks, so onStop can detach the callbacks
 * and onStart can resend their pending refs. On resume, rows may be re-fetched and passed to
 * rowRefreshed when hasRowDataChanged reports a change, and each result is reported to
 * VisibilityOrchestrator; with the redraw feature on, rows updated elsewhere are re-fetched once
 * off screen and past their expiry timestamp.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.tracing.Trace;

import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.MetricObjectsMap;
import com.amazon.tv.launcher.action.MusicVideoPlayExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutor;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent;
import com.amazon.tv.launcher.eventbus.PageComponentLoadedEvent;
import com.amazon.tv.launcher.eventbus.PageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.eventbus.RowDataUpdatedEvent;
import com.amazon.tv.launcher.grid.domain.HomeUnavailableSharedPreferencesRepositoryJ2;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.WcapMetricsInstrumentationUtils;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.ItemClickedEvent;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.data.HomeUnavailableSharedPreferencesRepository;
import com.amazon.tv.launcher.ui.sceneflow.data.BaseMediaBrowseSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.GridRetryNode;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FarFieldRowHeaderChannelPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.util.MenuNavigationHelperActivity;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationState;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeTwoServersFeature;
import com.amazon.tv.launcher.weblab.NonVisibleTTKEnabledRowsAdRedrawFeature;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.RedirectAwareCallback;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.MusicVideoItem;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses supply per-screen behaviour through the abstract hooks. rebind builds rows from the
 * loaded DataType, and getRefForRow maps a row back to its ref. hasRowDataChanged and rowRefreshed
 * decide on and apply row refreshes, childItemLoaded receives child loads, and
 * shouldRefreshRowsOnResume gates the resume refresh. NodeType must match mNodeClazz, which
 * onAttach checks at runtime because generic types are erased.
 */
@SuppressWarnings({"PMD.AvoidArrayLoops", "PMD.CommentRequired"})
public abstract class MbTwoDNodePresenterDI<NodeType extends BaseMediaBrowseSceneNode, DataType extends CacheableObject, RowType extends ListRow>
        extends FarFieldGridNodePresenterDI {
    public static final String LOADING_ANIMATION_NODE_TAG = "loading_animation";
    // Fallback interval for mLoadDebouncer, used only when onAttach finds mRemoteSettings null;
    // otherwise the remote UISTATE_LOAD_DEBOUNCER_DELAY value is used.
    private static final int DEFAULT_LOAD_DEBOUNCE_TIME = 750;
    private static final String LOADING_ANIMATION_NODE_ID = "loading";
    private static final String LOADING_ANIMATION_NODE_LABEL = "Loading";
    private static final String TAG = "MbTwoDNodePresenterDI";
    // Runtime class of NodeType; onAttach rejects a node not assignable to it with
    // IllegalArgumentException before any request is made.
    private final Class<NodeType> mNodeClazz;
    // Handler used to post the retry-node replacement in dataLoadFailure.
    protected final Handler mHandler;
    // Callbacks of every request this presenter has issued that has not yet completed; each is
    // added before its request and removed on finish or on a result. onStop reads this set to
    // pause in-flight requests, so a request whose callback is not added here is not resumed after
    // a stop.
    protected final Set<BaseCallback> mPendingCallbacks;
    protected Debouncer mLoadDebouncer;
    // True from onPause until the end of the next onResume that gets past the home-navigation
    // check; the resume row refresh and the solo-ad check run only while it is set, so the first
    // resume after attach does not refresh rows.
    protected boolean mScreenPaused = false;
    final public MutableLiveData visibilityOrchestrationStateLiveData = new MutableLiveData(VisibilityOrchestrationState.NOT_READY);  // NOPMD - acceptable
    // Refs in this set are skipped by the row refresh loop in onResume.
    protected Set<String> mRefreshHandledSet = new HashSet<>();
    // Random cookie that pairs each Trace.beginAsyncSection with its endAsyncSection; both the
    // grid drawing and page loaded sections use it, and an end call only closes a section whose
    // name and cookie match.
    int cookie = ThreadLocalRandom.current().nextInt();  // NOPMD
    // Null except between an onStop that found in-flight callbacks and the next onStart; maps each
    // detached callback to the refs it was still waiting for.
    private ArrayMap<BaseCallback, List<String>> mPausedRequests;  // NOPMD
    // Whether onScreenAppear has been reported for the current visible period. It is set on data
    // bind or resume and cleared on pause and destroy, so appear and disappear metrics alternate.
    private boolean mIsMetricRecorded = false;
    // Together with mBoundData, lets onResume report the appear metric again with the last bound
    // object; both are reset in onDestroy.
    private boolean mIsDataBound = false;
    private DataType mBoundData = null;
    // Placeholder child node shown while the screen's data loads. It is recreated in each onAttach
    // and removed in onPause and in the load callback's onFinish.
    private SceneNode mLoadingAnimationNode;
    // True while the main data request started by updateNode is outstanding; onResume adds the
    // loading node back only while it holds, since onPause removed it.
    private boolean mShouldShowLoadingAnimation = false;
    // Keep track of rows that need to be redrawn
    // Each element of the set is channelRef
    private Set<String> mPendingRedraw;
    // Maps mediaBrowse refs to the current screen's row objects
    private ArrayMap<String, RowType> mRefToRowMap;  // NOPMD
    // Media-browse service through which every data request of this presenter goes, and on which
    // paused callbacks are detached and re-registered.
    private ServiceController mMbService;
    private MBItemLaunchExecutorSelector mMBItemLaunchExecutorSelector;
    private PresenterSelector mFarFieldPresenterSelector;
    private PresenterSelector mNearFieldPresenterSelector;
    private ChannelPresenterSelectorFactory mRowPresenterSelectorFactory;
    private OfflinePageAnalyticsTracker mOfflinePageAnalyticsTracker;
    private HomeUnavailableSharedPreferencesRepository hnaSharedPrefRepository;
    private HomeUnavailableSharedPreferencesRepositoryJ2 hnaSharedPrefRepositoryJ2;
    private HomeNotAvailableCodeTwoServersFeature mHomeNotAvailableCodeTwoServersFeature;
    private SceneflowTagSelector mSceneFlowTagSelector;
    private PlaybackManager mPlaybackManager;
    // Row adapter shared by createRowListAdapter and getRowAdapter. onAttach clears a non-empty
    // one and reuses it, so rows from a previous attach are not shown again.
    protected TwoDVerticalAdapter mVerticalRowAdapter;
    private NonVisibleTTKEnabledRowsAdRedrawFeature mNonVisibleTTKEnabledRowsAdRedrawFeature;
    protected PvChannelDeeplinkFeature mPvChannelDeeplinkFeature;
    protected ReferenceItemExecutorHelper mReferenceItemExecutorHelper;

    // flag to check if user navigated Home screen from current sceneNode.
    private boolean isNavigatingHome = false;

    // Boolean indicating whether to use visibility orchestration or not
    private boolean isUsingVisibilityOrchestration;

    // Only the collections and handler are set here. Injected collaborators arrive later through
    // the setter methods, and the adapter, debouncer and loading node are built in onAttach.
    public MbTwoDNodePresenterDI(Class<NodeType> nodeClazz,
                                 BaseExecutorSelector selector,
                                 Handler handler) {
        super(selector);
        this.mNodeClazz = nodeClazz;
        mHandler = handler;
        mPendingCallbacks = new HashSet<>();
        mPendingRedraw = new HashSet<>();
        mRefToRowMap = new ArrayMap<>();

    }


    // Returns the live map, not a copy. It is filled in onStart only when the redraw feature is
    // enabled and cleared in onStop.
    public ArrayMap<String, RowType> getRefToRowMap() {
        return mRefToRowMap;
    }

    // Returns the live set of refs that are waiting to be redrawn once their rows leave the
    // screen.
    public Set<String> getPendingRedraw() {
        return mPendingRedraw;
    }

    /**
     * Invoked when a child item has been loaded.
     *
     * @param ref    the ref of the child item that loaded.
     * @param object the object that was loaded.
     */
    protected abstract void childItemLoaded(String ref, CacheableObject object, int colPos);

    /**
     * Invoked when a child item fails to load
     * Default behavior is to log the failure
     */
    protected void childItemFailed(String ref, int column) {
        // Reads mNode once into a local so the null check and getLabel see the same value. The
        // default only logs, so any further reaction must come from an override.
        SceneNode node = mNode;
        String nodeName = (node != null) ? node.getLabel() : "no node";

        Log.e(TAG, "Failed to load child item");
        Log.d(TAG, "Failed to load child item for " + nodeName + " :" + column);
    }

    @Override
    protected ObjectAdapter createRowListAdapter(SceneNode node, SceneNodePresenterStyles styles) {
        // Returns the adapter that onAttach prepared, so the rows fragment and getRowAdapter work
        // on one instance.
        return mVerticalRowAdapter;
    }

    // Called from updateNode's failure callback. It first launches the help screen if either
    // repository recorded a help click, then builds a GridRetryNode whose tag depends on the
    // code-two feature treatment. Finally it either marks the presenter's node as an empty nav
    // menu screen or posts a node replacement.
    protected void dataLoadFailure(final NodeType node) {
        Log.e(TAG, "Failed to load SceneNode object");
        Log.d(TAG, "Failed to load SceneNode object for " + node.getLabel());
        boolean isHelpClicked = hnaSharedPrefRepository.getHelpClicked();
        boolean isHelpClickedJ2 = hnaSharedPrefRepositoryJ2.getHelpClickedJ2();

        // Either repository's flag is enough; startCssApp resets both before launching.
        if (isHelpClicked || isHelpClickedJ2) {
            startCssApp();
        }

        String homeUnavailableStr = mSceneFlowTagSelector.selectHomeUnavailableTag();
        Log.d(TAG, "Using " + homeUnavailableStr + " scene node tag for Retry/HomeUnavailable");
        final boolean isHomeNotAvailableCode2VersionEnabled = FeatureTreatment.T1.equals(
                mHomeNotAvailableCodeTwoServersFeature.getTreatmentAndRecordTrigger());
        // The treatment result is stored on the failed node, which is also passed as the last
        // argument to the GridRetryNode built below.
        node.setAdditionalProperty("is_hna_code_two_feature_enabled", isHomeNotAvailableCode2VersionEnabled);
        Log.i(TAG, "HOME_NOT_AVAILABLE_CODE_2_REDESIGN_1332253 treatment is enabled? : "
                + isHomeNotAvailableCode2VersionEnabled);

        // Only the T1 treatment selects grid_failure_v2; any other treatment keeps grid_failure.
        String retryNodeTag = "grid_failure";
        if (isHomeNotAvailableCode2VersionEnabled) {
            // new failure style with HNA redesign
            retryNodeTag = "grid_failure_v2";
        }

        final SceneNode retryNode = new GridRetryNode(retryNodeTag, node.getLabel(), homeUnavailableStr,
                null, node);
        // if a child app row item itself fails, we won't have a scene navigator
        //    'cause the node itself can't load or be displayed, only something else it navigates to
        //    which doesn't exist yet...
        final SceneNode parentNode = node.getParent();
        // A null parent yields a null type, which fails the appItem test and falls through to the
        // navigator branch.
        Object parentNodeType = parentNode == null ? null : parentNode.getAdditionalProperty("sceneNodeType");
        // For an app item peek, the flag is set on the presenter's own node from getNode(), which
        // may differ from the failed node, and no retry node is shown.
        if ("appItem".equals(parentNodeType)) {
            // Update the empty node content description
            getNode().setAdditionalProperty("emptyNavMenuScreen", Boolean.TRUE);
            Log.d(TAG, " Failed to load app peek item " + node.getLabel());
        } else if (mNavigator != null) {
            // The navigator is copied to a final local so the posted lambda uses the one present
            // at failure time; with no navigator, nothing is replaced.
            final SceneNavigator finalNavigator = mNavigator;
            // Posted through mHandler rather than done inline, so the replacement runs on that
            // handler's thread after the current callback returns.
            mHandler.post(() -> {
                Log.i(TAG, "Showing Retry node instead");
                finalNavigator.replaceNode(node, retryNode, false);
            });
        }
    }

    /**
     * Invoke a new intent to the CSS app help screen
     */
    private void startCssApp() {
        // Both flags are cleared before the launch, so a launch that throws does not repeat on the
        // next load failure.
        hnaSharedPrefRepository.setHelpClicked(false);
        hnaSharedPrefRepositoryJ2.setHelpClickedJ2(false);
        Intent intent = new Intent("com.amazon.device.settings.action.HELP");
        intent.setPackage("com.amazon.tv.csapp");
        // A missing help activity is only logged; dataLoadFailure still goes on to build the retry
        // node.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Help activity not found: " + e);
        }
    }

    protected abstract String getCallerSubPageType();

    @Override
    protected ClickStreamContext getClickStreamContextForRow(Row row) {
        CacheableObject channelData;
        Map clickStreamData;
        // Returns an empty context when no node or adapter is set, or for any row that is not a
        // ChannelListRow, so callers never receive null.
        if (mNode == null || mVerticalRowAdapter == null || !(row instanceof ChannelListRow)) {
            return new EmptyClickStreamContext();
        }
        final ChannelListRow channelRow = (ChannelListRow) row;
        final ClickStreamContext clickStreamContext = new ClickStreamContext();
        clickStreamContext.setCallerPageType("KTBScreen");
        clickStreamContext.setCallerSubPageType(getCallerSubPageType());
        // The ref marker is built from the row together with its position in the grid.
        final String rowRefMarker = ClickStreamUtils.generateRowRefMarker(row, getRowPosition(row));
        // Assumes every ChannelListRow carries MediaBrowseItemData; any other item data type
        // throws ClassCastException here.
        MediaBrowseItemData itemData = (MediaBrowseItemData) channelRow.getItemData();
        channelData = itemData.getData();
        clickStreamData = null;
        // Click-stream data comes only from ChannelableObject data; for any other object it stays
        // null in the context.
        if (channelData instanceof ChannelableObject) {
            ChannelableObject channelable = (ChannelableObject) channelData;
            clickStreamData = channelable.getCsItem();
        }
        clickStreamContext.setRefMarker(rowRefMarker);
        clickStreamContext.setClickStreamData(clickStreamData);
        clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
        return clickStreamContext;
    }

    @Override
    protected IExecutor getDefaultActionExecutor(Object item) {
        // Returns null when no selector was injected or when the selector has no executor for the
        // item.
        IExecutor actionExecutor = null;
        if (mMBItemLaunchExecutorSelector != null) {
            actionExecutor = mMBItemLaunchExecutorSelector.getExecutor(item);
        }
        return actionExecutor;
    }

    @Override
    protected BaseExecutorSelector getDefaultContextActionExecutorSelector() {
        return mMBItemLaunchExecutorSelector;
    }

    protected abstract String getRefForRow(RowType row);

    @Override
    protected ObjectAdapter getRowAdapter() {
        return mVerticalRowAdapter;
    }

    // Near-field header presenter; provideNearFieldPresenterSelector calls it once, when it first
    // builds its cached selector.
    protected RowHeaderPresenter getRowHeaderPresenter() {
        return new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
    }

    // Returns an empty list, never null, when no visible items are reported. Rows of other types
    // and rows with zero visibility are left out. The list is rebuilt on every call.
    protected ArrayList<String> getVisibleRowRefs() {
        List<RowPositionVisibility> visibleItems = getVisibleItemsAndCreateRowPositionObjects();
        ArrayList<String> visibleChannelRefs = new ArrayList<>();
        if (visibleItems == null)
            return visibleChannelRefs;
        for (RowPositionVisibility rowPositionObj : visibleItems) {
            Row row = rowPositionObj.getRow();
            // Filtering out invisible rows whose visibility = 0
            if (rowPositionObj.getVisibility() != 0 && row instanceof ChannelListRow) {
                visibleChannelRefs.add(((ChannelListRow) row).getChannelRef());
            }
        }
        return visibleChannelRefs;
    }

    protected abstract boolean hasRowDataChanged(RowType row, CacheableObject fetchedObject);

    @Override
    public void isLoadingComplete(SceneNode node) {
        Log.i(TAG, "isLoadingComplete() is called");
        if (node == null || !("true".equals(node.getAdditionalProperty("node_loaded")))) {
            return;
        }
        Trace.endAsyncSection("FTVL.Grid#drawing", cookie);
        if ("Home".equals(node.getLabel())) {
            mEventBus.post(new HomePageComponentLoadedEvent(node));
        } else {
            mEventBus.post(new PageComponentLoadedEvent(node));
        }
    }

    // Returns the flag computed in onAttach; false before the first attach.
    final boolean isUsingVisibilityOrchestration() {
        return isUsingVisibilityOrchestration;
    }


    // Requests one child ref and reports the result to the subclass with the column passed in. It
    // then posts a resolved or failed event so VisibilityOrchestrator can tell when the grid has
    // resolved. The callback stays in mPendingCallbacks until onFinish, so onStop can pause it.
    public void loadChildItem(final String ref, final int colPos) {
        RedirectAwareCallback callback = new RedirectAwareCallback(mMbService) {
            @Override
            public void onFinish() {
                mPendingCallbacks.remove(this);
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String errorMessage) {
                childItemFailed(ref, colPos);

                // Evaluate if the grid has finished resolving.
                VisibilityOrchestrator.INSTANCE.postEvent(
                        VisibilityOrchestrationEventFactory.failed(ref)
                );
            }

            @Override
            protected void onReceiveSuccessResult(String ref, CacheableObject object) {
                childItemLoaded(ref, object, colPos);

                // Evaluate if the grid has finished resolving.
                VisibilityOrchestrator.INSTANCE.postEvent(
                        VisibilityOrchestrationEventFactory.resolved(object)
                );
            }
        };

        // Added before the request, so a result delivered during the call still finds the callback
        // in the set to remove.
        mPendingCallbacks.add(callback);
        mMbService.requestCacheableObject(ref, callback);
    }

    // Batch form of loadChildItem. One callback serves all refs, its result hooks receive the ref
    // they concern, and every hook uses the same colPos.
    public void loadChildItems(final List<String> refs, final int colPos) {
        RedirectAwareCallback callback = new RedirectAwareCallback(mMbService) {
            @Override
            public void onFinish() {
                Log.i(TAG, "on finish called for loading child items");
                mPendingCallbacks.remove(this);
            }

            @Override
            protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String failedRef, String errorMessage) {
                Log.i(TAG, "item load failed for " + failedRef);
                childItemFailed(failedRef, colPos);
                // Evaluate if the grid has finished resolving.
                VisibilityOrchestrator.INSTANCE.postEvent(
                        VisibilityOrchestrationEventFactory.failed(failedRef)
                );
            }

            @Override
            protected void onReceiveSuccessResult(String ref, CacheableObject object) {
                childItemLoaded(ref, object, colPos);

                // Evaluate if the grid has finished resolving.
                VisibilityOrchestrator.INSTANCE.postEvent(
                        VisibilityOrchestrationEventFactory.resolved(object)
                );
            }
        };
        mPendingCallbacks.add(callback);
        mMbService.requestCacheableObjects(refs, callback);
    }

    /**
     * Boolean that tells whether the row ref requested for redraw is within the current sceneNode rows.
     */
    private boolean rowRefIsOnCurrentScreen(String rowRef) {
        // True only while the ref is in mRefToRowMap, which onStart fills when the redraw feature
        // is enabled and onStop clears.
        return mRefToRowMap.containsKey(rowRef);
    }

    /**
     * Boolean that tells whether the row ref requested for redraw is currently on screen.
     */
    private boolean rowIsVisible(String rowRef) {
        // Recomputes the visible refs on each call rather than caching them, so the answer
        // reflects the current scroll position.
        return getVisibleRowRefs().contains(rowRef);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Reads the orchestration flag and debouncer interval from remote settings and prepares
        // the adapter and loading node. It then validates the node type and starts the data load.
        // The adapter must be ready first, because updateNode's null-ref path reads its size.
        isUsingVisibilityOrchestration =
                mRemoteSettings != null &&
                mRemoteSettings.getVISIBILITY_ORCHESTRATION_ENABLED().getValue();

        // An existing debouncer is kept when remote settings are present; with no remote settings,
        // one is rebuilt with the default on every attach.
        if (mLoadDebouncer == null && mRemoteSettings != null) {
            final int interval =
                    mRemoteSettings.getUISTATE_LOAD_DEBOUNCER_DELAY().getValue();
            mLoadDebouncer = new Debouncer(interval);
            Log.i(TAG, "Got value from RemoteSettings. Debouncer load time is " + interval);
        } else if (mRemoteSettings == null) {
            Log.i(TAG, "RemoteSettings not yet initialized, using default value for load debounce time");
            mLoadDebouncer = new Debouncer(DEFAULT_LOAD_DEBOUNCE_TIME);
        }
        // pre-initializing a sceneNode for loading animation.
        mLoadingAnimationNode = new SceneNode(LOADING_ANIMATION_NODE_ID, LOADING_ANIMATION_NODE_LABEL, LOADING_ANIMATION_NODE_TAG, null);
        // Reuse the existing TwoDVerticalAdapter,
        //    unless it's null or empty...
        if (mVerticalRowAdapter != null && mVerticalRowAdapter.size() != 0) {
            mVerticalRowAdapter.clear();
        } else {
            mVerticalRowAdapter = provideVerticalAdapter(activity.getApplicationContext(), getStyles());
        }

        final SceneNode node = getNode();
        // Rejects a node of the wrong class before any request is made, instead of failing later
        // inside the callbacks' casts.
        if (mNodeClazz.isAssignableFrom(node.getClass())) {
            updateNode(node, mLoadingAnimationNode);
        } else {
            throw new IllegalArgumentException("Node passed to bind not of expected type "
                    + node.getClass().getSimpleName() + ", expected "
                    + mNodeClazz.getSimpleName());
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registers executors for ReferenceItem and MusicVideoItem on the injected selector, so
        // injection must be complete by now. The ReferenceItemExecutor captures mNode as it is at
        // this moment.
        mMBItemLaunchExecutorSelector.addActionExecutor(
                ReferenceItem.class, new ReferenceItemExecutor(mNode, mReferenceItemExecutorHelper, mPvChannelDeeplinkFeature));
        mMBItemLaunchExecutorSelector.addActionExecutor(
                MusicVideoItem.class, new MusicVideoPlayExecutor(mMbService, mPlaybackManager));

        setOnItemViewClickedListener(this);
        // Each change in the visible range lets rows that were deferred while on screen be redrawn
        // once they scroll away.
        getRowsFragment().addOnVisibleItemsChangedListener(
                new OnVisibleItemsChangedListener() {
                    @Override
                    public void onVisibleItemsChanged(int firstVisibleItem, int visibleItemCount) {
                        onVisibleItemsChangedDelegate();
                    }
                });

        return view;
    }

    /**
     * Indicates that data was loaded for the primary node.
     *
     * @param node   the node data was loaded for.
     * @param object object on which this node and its presentation is based.
     * @param styles which styles are associated with this node.
     */
    protected void onDataReceived(final NodeType node,
                                  final DataType object,
                                  final SceneNodePresenterStyles styles) {
        // Called from updateNode's success callback after the scene node has stored the object. It
        // rebinds, reports the appear metric, then marks the data as bound and the metric as
        // recorded, so onPause reports disappear and onResume does not report appear again.
        // mBoundData keeps the object for the resume metric.
        rebind(node, object, styles);
        getGridNodePresenterAnalytics().onScreenAppear(this, getNode(), object);
        mIsDataBound = true;
        mIsMetricRecorded = true;
        mBoundData = object;
        // startAdvertisingElementIdChanges is handed to the SHORT_LIVED executor rather than run
        // inline.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(
                this::startAdvertisingElementIdChanges
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so a later onResume does not report an appear metric with stale data.
        mIsDataBound = false;
        mIsMetricRecorded = false;
        mBoundData = null;
    }

    @Override
     public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                              Object item,
                              RowPresenter.ViewHolder rowViewHolder,
                              Row row) {
        // With no executor for the item nothing is launched, but the ItemClickedEvent is still
        // posted with the row position and the item's index in that row.
        final Context ctx = itemViewHolder.view.getContext();
        final IExecutor actionExecutor = mMBItemLaunchExecutorSelector.getExecutor(item);

        if (actionExecutor != null) {
            final ClickStreamContext clickstreamContext = getClickStreamContext(item, row);
            actionExecutor.execute(ctx, item, null, new MetricObjectsMap(clickstreamContext), null);
        }

        // Post item clicked event
        String parentNodeID = getNode().getId();
        int rowPosition = getRowPosition(row);
        int itemIndex = findItemIndex(row, item);
        ItemClickedEvent eventtoPost = new ItemClickedEvent(item, row, parentNodeID, rowPosition, itemIndex);
        mEventBus.post(eventtoPost);
    }

    @Subscribe
    public void onPageVisibleGridLoadedEvent(PageVisibleGridLoadedEvent event) {
        // Stores the string true, the exact value isLoadingComplete checks. The parent gets the
        // same flag, and this node also gets the load duration from the event.
        mNode.setAdditionalProperty("node_loaded", "true");
        mNode.getParent().setAdditionalProperty("node_loaded", "true");
        mNode.setAdditionalProperty("timeToLoadNode", event.getDurationToLoadVisibleGrids());
        isLoadingComplete(mNode);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports disappear only when appear was reported, keeping the two metrics paired.
        if (mIsMetricRecorded) {
            getGridNodePresenterAnalytics().onScreenDisappear(this);
            mIsMetricRecorded = false;
        }

        mScreenPaused = true;
        // The loading node is removed while paused; onResume adds it back if the load is still
        // outstanding.
        getNode().removeChild(mLoadingAnimationNode);
    }

    @Override
    public void onReceiveMessage(final String sender, final Object tag, final Object data) {
        // if the home button is pressed outside the home nav menu, skip the row refresh
        // on the next resume
        super.onReceiveMessage(sender, tag, data);
        // The superclass handles the message first. The flag is then set only for a
        // home_button_pressed sender whose node has a parent other than KT_NAV_MENU_HOME.
        if ("home_button_pressed".equals(sender) && getNode().getParent() != null && !"KT_NAV_MENU_HOME".equals(getNode().getParent().getId())) {
            isNavigatingHome = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports appear again only when the device is interactive, data has been bound and
        // onPause cleared the recorded flag. The flag is set inside the task, after the report has
        // run.
        if (mPowerManager.isInteractive() && mIsDataBound && !mIsMetricRecorded) {
            // Send metrics on screen resume
            AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, false).execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            getGridNodePresenterAnalytics().onScreenAppear(
                                    MbTwoDNodePresenterDI.this, getNode(), mBoundData
                            );
                            mIsMetricRecorded = true;
                        }
                    });
        }

        // The flag covers exactly one resume. It skips the row refresh, the solo-ad check and the
        // loading-node re-add below, and mScreenPaused stays true for the next resume.
        if (isNavigatingHome) {
            isNavigatingHome = false;
            return;
        }

        // A null row list skips the refresh. When the refresh conditions do not hold but the
        // screen was paused and any ChannelListRow holds banner ad data, only a solo-ads event is
        // posted for this node.
        ArrayList<ListRow> listRows = mVerticalRowAdapter.getAddedItems();
        // Refresh the rows on resume if needed.
        if (listRows != null && shouldRefreshRowsOnResume() && mScreenPaused && getNode() != null && getNode().getId() != null) {
            // The focused row's ref is captured first, so refreshingGrid can tell
            // VisibilityOrchestrator which row keeps focus and the loop can skip it.
            String focusedRowRef = null;
            if (mSelectedRow != null) {
                focusedRowRef = getRefForRow((RowType) mSelectedRow);
            }
            // Evaluate if the grid has finished resolving.
            VisibilityOrchestrator.INSTANCE.postEvent(
                    VisibilityOrchestrationEventFactory.resolved(
                            "home",
                            Collections.singletonList(getNode().getId()))
            );
            // A resolved event for the home node is posted first, then refreshingGrid lists every
            // added row; the per-row results posted by RefreshRowCallback follow.
            VisibilityOrchestrator.INSTANCE.postEvent(
                    VisibilityOrchestrationEventFactory.refreshingGrid(
                            getNode().getId(),
                            listRows,
                            focusedRowRef
                    )
            );

            // For example, with three rows and the second focused, only rows one and three are
            // requested unless mLeftGrid is set, in which case all three are. Any ref in
            // mRefreshHandledSet is skipped either way.
            for (int row = 0; row < listRows.size(); row++) {
                ListRow listRow = listRows.get(row);
                // getRefForRow must return a non-null ref here, since equals is called on its
                // result.
                String channelRef = getRefForRow((RowType) listRow);

                // We don't need to refresh row items in an in-focus row.
                if (!channelRef.equals(focusedRowRef) || mLeftGrid) {
                    if (mRefreshHandledSet.contains(channelRef)) {
                        // This row's refresh is already handled, so skip processing it here.
                        continue;
                    }

                    // Each row gets its own callback, tracked in mPendingCallbacks so onStop can
                    // pause it.
                    RefreshRowCallback callback = new RefreshRowCallback((RowType) listRow, mMbService);
                    mPendingCallbacks.add(callback);
                    mMbService.requestCacheableObject(channelRef, callback);
                }
            }
        } else if (mScreenPaused && isInlineAdAboveTheFold((ArrayList<RowType>) (ArrayList) listRows)) {
            // If rows are not refreshed, still consider solo ads (inline ads above the fold) for retry check
            VisibilityOrchestrator.INSTANCE.postEvent(
                    VisibilityOrchestrationEventFactory.getSoloAdsEvent(getNode().getId())
            );
        }

        // Cleared only after the refresh checks so that they see the pause state. The loading node
        // is re-added if updateNode's request has not finished.
        mScreenPaused = false;
        if (mShouldShowLoadingAnimation) {
            getNode().addChild(mLoadingAnimationNode);
        }
    }

    @Subscribe
    public void onRowDataUpdatedEvent(RowDataUpdatedEvent event) {

        // With the feature on, an update for a ref on this screen is deferred to mPendingRedraw
        // while its row is visible. An off-screen row is re-fetched at once if it is past expiry;
        // otherwise the event is dropped without queuing the ref.
        if (!mNonVisibleTTKEnabledRowsAdRedrawFeature.isEnabled()) { // weblab off
            return;
        }

        String channelRef = event.getChannelRef();


        if (!rowRefIsOnCurrentScreen(channelRef)) { // This ref is not on this screen
            return;
        }

        if (rowIsVisible(channelRef)) {
            mPendingRedraw.add(channelRef);
        } else {
            requestRedrawIfNecessary(channelRef);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the grid drawing trace that isLoadingComplete later closes with the same cookie.
        Trace.beginAsyncSection("FTVL.Grid#drawing", cookie);
        if (mPausedRequests != null) {
            Log.i(TAG, "Resuming paused requests");
            // Each paused callback is re-registered with its saved refs through
            // requestCacheableObjects, even if it first asked for a single ref; the callbacks are
            // not added back to mPendingCallbacks here.
            for (Map.Entry<BaseCallback, List<String>> entry : mPausedRequests.entrySet()) {
                mMbService.requestCacheableObjects(entry.getValue(), entry.getKey());
            }
            mPausedRequests = null;
        }

        // Rebuilds the ref-to-row map from the adapter on each start, since onStop clears it; a
        // null row list returns early.
        if (mNonVisibleTTKEnabledRowsAdRedrawFeature.isEnabled()) {
            ArrayList<ListRow> rows = mVerticalRowAdapter.getAddedItems();
            if (rows == null) {
                return;
            }
            for (ListRow row : rows) {
                String rowRef = getRefForRow((RowType) row);
                mRefToRowMap.put(rowRef, (RowType) row);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The map is created only when something is in flight, so mPausedRequests stays null
        // otherwise and onStart resends nothing.
        if (mPendingCallbacks.size() > 0) {
            Log.i(TAG, "Some requests were in flight when stopped. Pausing those requests.");
            mPausedRequests = new ArrayMap<>(mPendingCallbacks.size());
        }

        // Saves each callback's outstanding refs before removing the callback from the service,
        // then empties the pending set.
        for (BaseCallback callback : mPendingCallbacks) {
            mPausedRequests.put(callback, callback.getAllPendingRefs());
            mMbService.removeCallback(callback);
        }
        mPendingCallbacks.clear();

        // Cleared so that rowRefIsOnCurrentScreen ignores row updates while stopped; onStart fills
        // it again.
        mRefToRowMap.clear();
    }

    void onVisibleItemsChangedDelegate() {
        if (!mNonVisibleTTKEnabledRowsAdRedrawFeature.isEnabled()) { //weblab off
            return;
        }
        // Uses an explicit iterator so refs can be removed while looping. A ref stays pending
        // while its row is still visible, or while requestRedrawIfNecessary declines it, for
        // instance when it has not yet expired.
        Iterator<String> it = mPendingRedraw.iterator();
        while (it.hasNext()) {
            String rowRef = it.next();
            if (rowIsVisible(rowRef)) {
                continue;
            }
            if (requestRedrawIfNecessary(rowRef))
                it.remove();
        }
    }

    @Override
    protected PresenterSelector provideFarFieldPresenterSelector(
            Context context,
            SceneNodePresenterStyles styles) {
        // Built once and cached; later calls ignore the context and styles passed in. The
        // far-field variant uses a FarFieldRowHeaderChannelPresenter and passes true as the last
        // factory argument.
        if (mFarFieldPresenterSelector == null) {
            FarFieldRowHeaderChannelPresenter headerPresenter = new FarFieldRowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
            mFarFieldPresenterSelector = mRowPresenterSelectorFactory
                    .createFor(context, styles,
                            mLifecycleObservable, new Handler(Looper.getMainLooper()),
                            headerPresenter, mImageLoadedListener, mButtonClickListener,
                            mContextMenuKeyListener, mItemKeyListener, true);
        }
        return mFarFieldPresenterSelector;
    }

    @Override
    protected PresenterSelector provideNearFieldPresenterSelector(
            Context context,
            SceneNodePresenterStyles styles) {
        // Cached in the same way as the far-field selector, but with getRowHeaderPresenter and
        // false as the last factory argument.
        if (mNearFieldPresenterSelector == null) {
            RowHeaderPresenter headerPresenter = getRowHeaderPresenter();
            mNearFieldPresenterSelector = mRowPresenterSelectorFactory
                    .createFor(context, styles,
                            mLifecycleObservable, new Handler(Looper.getMainLooper()),
                            headerPresenter, mImageLoadedListener, mButtonClickListener,
                            mContextMenuKeyListener, mItemKeyListener, false);
        }
        return mNearFieldPresenterSelector;
    }

    protected TwoDVerticalAdapter provideVerticalAdapter(Context context, SceneNodePresenterStyles styles) {
        // The vertical adapter always uses the near-field selector.
        return new TwoDVerticalAdapter(provideNearFieldPresenterSelector(context, styles), false);
    }

    /**
     * Binds / rebinds the adapters with the node. Invoked by
     * the presenter when the grid data is loaded.
     *
     * @param node   the node that needs to be bound.
     * @param object the object on which this particular node is based.
     */
    protected abstract void rebind(final NodeType node,
                                   final DataType object,
                                   final SceneNodePresenterStyles styles);

    /**
     * @param channelRef - Check if this channelRef's row has a time-to-kill and has moved beyond
     *                   its expiry timestamp; if so, request a refresh of the row.
     */
    protected boolean requestRedrawIfNecessary(String channelRef) {
        // A ref missing from the map gives null, which fails the instanceof test and returns
        // false. Returns true only when a refresh request was sent, and
        // onVisibleItemsChangedDelegate relies on that to drop the ref from mPendingRedraw.
        Row row = mRefToRowMap.get(channelRef);
        if (row instanceof ChannelListRow) {
            if (ttkEnabledAndPastExpiryTimestamp((RowType) row)) {
                RefreshRowCallback callback = new RefreshRowCallback((RowType) row, mMbService);
                mPendingCallbacks.add(callback);
                mMbService.requestCacheableObject(channelRef, callback);
                return true;
            }
        }
        return false;
    }

    protected abstract void rowRefreshed(RowType row, CacheableObject dataObject);

    @Inject
    void setChannelPresenterSelectorFactory(ChannelPresenterSelectorFactory presenterSelectorFactory) {
        mRowPresenterSelectorFactory = presenterSelectorFactory;
    }

    @Inject
    void setHomeNotAvailableCodeTwoServersFeature(HomeNotAvailableCodeTwoServersFeature feature) {
        this.mHomeNotAvailableCodeTwoServersFeature = feature;
    }

    @Inject
    void setHomeUnavailableSharedPreferencesRepository(HomeUnavailableSharedPreferencesRepository repository) {
        this.hnaSharedPrefRepository = repository;
    }

    @Inject
    void setHomeUnavailableSharedPreferencesRepositoryJ2(HomeUnavailableSharedPreferencesRepositoryJ2 repository) {
        this.hnaSharedPrefRepositoryJ2 = repository;
    }

    @Inject
    void setMBItemLaunchExecutorSelector(MBItemLaunchExecutorSelector selector) {
        mMBItemLaunchExecutorSelector = selector;
    }

    @Inject
    void setNonVisibleTTKEnabledRowsAdRedrawFeature(NonVisibleTTKEnabledRowsAdRedrawFeature redrawFeature) {
        mNonVisibleTTKEnabledRowsAdRedrawFeature = redrawFeature;
    }

    @Inject
    void setOfflinePageAnalyticsTracker(OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        this.mOfflinePageAnalyticsTracker = offlinePageAnalyticsTracker;
    }

    @Override
    @Inject
    void setPlaybackManager(PlaybackManager playbackManager) {
        mPlaybackManager = playbackManager;
    }

    @Inject
    void setPvChannelDeeplinkFeature(final PvChannelDeeplinkFeature mPvChannelDeeplinkFeature) {
        this.mPvChannelDeeplinkFeature = mPvChannelDeeplinkFeature;
    }

    @Inject
    void setReferenceItemExecutorHelper(final ReferenceItemExecutorHelper referenceItemExecutorHelper) {
        this.mReferenceItemExecutorHelper = referenceItemExecutorHelper;
    }

    @Inject
    void setSceneFlowTagSelector(SceneflowTagSelector sceneFlowTagSelector) {
        this.mSceneFlowTagSelector = sceneFlowTagSelector;
    }

    @Override
    @Inject
    void setServiceController(ServiceController controller) {
        mMbService = controller;
    }

    @Override
    public boolean shouldFilterChild(SceneNode node, SceneNode item) {
        // No child node is filtered out by this presenter.
        return false;
    }

    protected abstract boolean shouldRefreshRowsOnResume();

    /**
     * Requests the data for the node and binds it once received.
     *
     * @param node the node to update.
     */
    protected void updateNode(SceneNode node, SceneNode loadingAnimationNode) {
        // Casts to BaseMediaBrowseSceneNode, so a node of another class throws ClassCastException;
        // onAttach checks mNodeClazz first. With a ref, the page-loaded trace starts and the
        // loading flag is set before the request. With no ref, an adapter that already holds rows
        // is kept, and an empty one is an error.
        final BaseMediaBrowseSceneNode mbSceneNode = (BaseMediaBrowseSceneNode) node;
        if (mbSceneNode.getRef() != null) {
            Trace.beginAsyncSection("FTVL.pageLoaded", cookie);
            // Add mLoadingAnimationNode to current node.
            mShouldShowLoadingAnimation = true;
            RedirectAwareCallback callback = new RedirectAwareCallback(mMbService) {
                @Override
                protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String errorMessage) {
                    Log.e(TAG, "Failed to load data");
                    Log.d(TAG, "Loaded data for " + node.getLabel());
                    dataLoadFailure((NodeType) node);
                    mPendingCallbacks.remove(this);
                }

                @Override
                protected void onReceiveSuccessResult(String ref, CacheableObject data) {
                    Log.d(TAG, "Loaded data for " + node.getLabel());

                    // A pending restart-click flag is turned into impression, click and counter
                    // metrics, then cleared so a later successful load does not report it again.
                    if (hnaSharedPrefRepository.getRestartClickedMetric()) {
                        mOfflinePageAnalyticsTracker.trackButtonImpression("restart_btn2");
                        mOfflinePageAnalyticsTracker.trackButtonClick("restart_btn2");
                        mMetricsReporter.recordCounterMetric(LauncherMetricsGroup2.ServersUnreachableScreenV2.RetryFailedRestartButtonClicked.get(node.getLabel()));
                        hnaSharedPrefRepository.setRestartClickedMetric(false);
                    }

                    // A successful load clears retry flags, but only under the T1 treatment.
                    cleanRetryGridCache(node.getLabel());

                    Context context = getActivity();
                    // Voice navigation is updated only for NavMenuScreen data, and only while the
                    // presenter still has an activity.
                    if (data != null && data instanceof NavMenuScreen && context != null) {
                        MenuNavigationHelperActivity.updateVoiceNavigationMap((NavMenuScreen) data, context.getApplicationContext());
                    }
                    // The scene node stores the object before onDataReceived rebinds; the callback
                    // then leaves mPendingCallbacks.
                    mbSceneNode.updateCacheableObject(data);
                    onDataReceived((NodeType) node, (DataType) data, getStyles());
                    mPendingCallbacks.remove(this);
                }

                @Override
                public void onFinish() {
                    // Clears the loading flag, removes the loading node passed in and ends the
                    // page-loaded trace. It does not remove the callback from mPendingCallbacks,
                    // since the result hooks already do.
                    Log.d(TAG, "Finished loading data for: " + node.getLabel());
                    mShouldShowLoadingAnimation = false;
                    // Removing loadingAnimationNode from current node.
                    node.removeChild(loadingAnimationNode);
                    Trace.endAsyncSection("FTVL.pageLoaded", cookie);
                }
            };

            mPendingCallbacks.add(callback);
            Log.i(TAG, "Requesting data for the 2d grid");
            mMbService.requestCacheableObject(mbSceneNode.getRef(), callback);
        } else if (mVerticalRowAdapter.size() > 0) { // this ref is null but we already have data
            Log.i(TAG, "Vertical adapter is already filled with data and no ref is provided. Skipping data fetch.");
        } else {
            throw new IllegalArgumentException("node provides, neither data nor ref");
        }
    }

    // Checks every row in the list, not only the first few. Returns true as soon as one
    // ChannelListRow holds BannerAdvertisementChannel data, and false for null or when no row
    // does.
    private boolean isInlineAdAboveTheFold(ArrayList<RowType> listRows) {
        if (listRows == null) {
            return false;
        }
        for (int i = 0; i < listRows.size(); i++) {
            ListRow listRow = listRows.get(i);
            if (listRow instanceof ChannelListRow) {
                MediaBrowseItemData data = (MediaBrowseItemData) ((ChannelListRow) listRow).getItemData();
                if (data != null &&
                        data.getData() instanceof BannerAdvertisementChannel) {
                    return true;
                }
            }
        }
        return false;
    }

    private void cleanRetryGridCache(final String nodeLabel) {
        // Retry flags in both repositories are cleared only under T1; the second repository also
        // receives the node label.
        if (mHomeNotAvailableCodeTwoServersFeature.getTreatmentAndRecordTrigger() == FeatureTreatment.T1) {
            hnaSharedPrefRepository.removeAllRetryFlags();
            hnaSharedPrefRepositoryJ2.removeAllRetryFlagsJ2(nodeLabel);
        }
    }

    // True only when the row's object has a TTK of at least zero and a nonzero expiry timestamp
    // that the current time has passed. For example, expiry 1000 with now 1500 and TTK 0 gives
    // true, while expiry 0 always gives false. Casts to ChannelListRow, so callers check that type
    // first.
    private boolean ttkEnabledAndPastExpiryTimestamp(RowType row) {
        long nowInUtc = System.currentTimeMillis();
        CacheableObject resultObject = ((ChannelListRow) row).getItemData().getData();
        long expiryTime = resultObject.getUsedExpiryTimestamp();
        return ServiceControllerImpl.getTtk(resultObject) >= 0 && expiryTime != 0 && nowInUtc > expiryTime;
    }

    // Refresh callback for one row. It resolves the row's orchestration entry by ref when the data
    // is unchanged and by the new object when it changed, and applies a change through
    // rowRefreshed.
    private class RefreshRowCallback extends RedirectAwareCallback {
        private final RowType mListRow;
        private final String mRowName;

        public RefreshRowCallback(RowType listRow, ServiceController serviceController) {
            super(serviceController);
            mListRow = listRow;

            // The header name is preferred for logging, with the row's toString as the fallback;
            // log calls pass it through Util.redact.
            String rowName = mListRow.toString();
            if (mListRow.getHeaderItem() != null && mListRow.getHeaderItem().getName() != null) {
                rowName = mListRow.getHeaderItem().getName();
            }
            mRowName = rowName;
        }

        @Override
        protected void onReceiveFailureResult(MediaBrowseResultCode resultCode, String ref, String errorMessage) {
            Log.e(TAG, "Failed to refresh data for " + Util.redact(mRowName));
            // A failed refresh leaves the row as it was and posts no orchestration event.
            mPendingCallbacks.remove(this);
        }

        @Override
        protected void onReceiveSuccessResult(String ref, CacheableObject resultObject) {
            // hasRowDataChanged decides between only resolving and actually redrawing the row.
            if (!hasRowDataChanged(mListRow, resultObject)) {
                // Evaluate if the grid has finished resolving.
                VisibilityOrchestrator.INSTANCE.postEvent(
                        VisibilityOrchestrationEventFactory.resolved(ref)
                );
                Log.i(TAG, "Row data not changed, not refreshing for row: " + Util.redact(mRowName));
            } else {
                // Evaluate if the grid has finished resolving.
                VisibilityOrchestrator.INSTANCE.postEvent(
                        VisibilityOrchestrationEventFactory.resolved(resultObject)
                );

                Log.i(TAG, "Row data changed for row: " + Util.redact(mRowName));
                rowRefreshed(mListRow, resultObject);
                // The redraw metric is posted only for a non-null object and only when a metrics
                // reporter exists.
                if (resultObject != null && mMetricsReporter != null) {
                    WcapMetricsInstrumentationUtils.tryPostingRowRedrawMetric(mMetricsReporter, resultObject);
                }
            }
            // Removed in both branches, since this callback has no onFinish override.
            mPendingCallbacks.remove(this);
        }
    }
}
