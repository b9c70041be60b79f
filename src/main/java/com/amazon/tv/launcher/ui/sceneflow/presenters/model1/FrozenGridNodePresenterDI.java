/*
 * Drives a frozen home screen that shows a single row of cards, and replaces its own scene node
 * with an offline navigation node when that row's adapter stays empty. bind reads node properties
 * that choose between the on-now row and the inputs row. onAttach then builds the adapter from the
 * injected dependencies and registers mDataObserver on it, so injection and bind must both finish
 * before onAttach. Scene state changes slide the root view between two style-driven vertical
 * offsets and, for some nodes, collapse or expand the rows. Item clicks and context actions share
 * one executor selector.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.FrozenItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.data.ItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.ListRowDataObservingPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RefListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.HomeNotAvailableCodeOneOfflineFeature;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Extension of {@link GridNodePresenterDI} which translates the grid of cards
 * when the scene is in 'active' state.
 */
public class FrozenGridNodePresenterDI extends GridNodePresenterDI {
    /**
     * Tag for the log lines and for the exception reported when no navigator is available.
     */
    private static final String TAG = Utils.safeTag(FrozenGridNodePresenterDI.class.getSimpleName());

    /**
     * Fallback offsets used when the styles lack the matching key; a value of 0 leaves the view
     * where it is.
     */
    private static final int DEFAULT_SELECTED_TRANSLATION_Y_PX = 0;
    static final int DEFAULT_UNSELECTED_TRANSLATION_Y_PX = 0;

    /**
     * Style keys read by initTranslationY for the offsets applied in the "active" and "reset"
     * states.
     */
    private static final String STYLE_GRID_SELECTED_TRANSLATION_Y = "translationYWhenSelected";
    static final String STYLE_GRID_UNSELECTED_TRANSLATION_Y = "translationYWhenUnselected";

    /**
     * Animation length in milliseconds, used only when entering animation is enabled; otherwise
     * the duration is 0 and the view jumps to its offset.
     */
    private static final int DEFAULT_TRANSITION_ANIMATION_DURATION = 250;

    /**
     * The emptiness check runs this long after each change notification, so an adapter that
     * empties and refills within 100 ms is never replaced.
     */
    private static final int EMPTY_CONTENT_DELAY_MS = 100;

    /**
     * Carries both the delayed emptiness checks and the replacement runnable; onDestroy removes
     * everything still pending on it.
     */
    private final Handler mHandler = new Handler();

    /**
     * Node id that marks the screen as registered; the observer then sets "frozen_mode" to false
     * on the offline node.
     */
    private static final String FROZEN_REGISTERED_ID = "frozen_registered_grid";

    /**
     * Created in onAttach, returned by createRowListAdapter and watched by mDataObserver; it is
     * null until onAttach runs.
     */
    private TwoDVerticalAdapter mTwoDVerticalAdapter;

    private IEndpointConfig mEndpointConfig;
    private EventBus mEventBus;
    private RemoteSettings mRemoteSettings;
    private LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    /**
     * Copied from the node's "frozen_input_row" property in bind; when true, createAdapter builds
     * the inputs row instead of the on-now row.
     */
    private boolean mIsFrozenInputRow = false;
    /**
     * Copied from the node in bind and forwarded as "unregistered_wifi_connected", but only when
     * the offline node is marked as frozen.
     */
    private boolean mIsWifiConnected = false;
    private boolean mIsHnaArcusEnabled = false;

    private View.AccessibilityDelegate mAccessibilityDelegate;

    private AppTransitionManager mAppTransitionManager;

    private CdaController mCdaController;

    private IDataSource mCdaDataSource;

    private IDataSource mCdaObservableDataSource;

    private CdaProducer mCdaProducer;

    private RecommendationDataSource mRecommendationDataSource;

    private RecentMediaBrowseItemDataSource mRecentMediaBrowseItemDataSource;

    private IDataSource mLiveProgramStationDataSource;

    private NextUpConfig mNextUpConfig;

    private RecentItemLoadMetricsListener mRecentItemLoadMetricsListener;

    private AdultContentManager mAdultContentManager;

    private CdaRequestFactory mCdaRequestFactory;

    private MediaBrowseItemDataSource mMediaBrowseItemDataSource;

    private GTICache mGTICache;

    private GTIToMBobjectFetchController mGTIToMBobjectFetchController;

    private MBSystem mMBSystem;

    private ViewFactory mViewFactory;

    private TileUtils mTileUtils;

    private HomeNotAvailableCodeOneOfflineFeature mHomeNotAvailableCodeOneOfflineFeature;

    private RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;

    /**
     * Resolves executors for item clicks and also serves as the default context-action selector;
     * left null by the no-arg constructor and filled in by onAttach.
     */
    private BaseExecutorSelector mItemLaunchExecutorSelector;

    private HarmfulAppChecker mHarmfulAppChecker;

    /**
     * An observer used for switching between home not available and normal frozen screen nodes
     * if all the home screen rows are empty.
     */
    protected final ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        // Every notification schedules its own delayed check, so a burst of changes queues several
        // checks, each reading the size at the moment it runs.
        @Override
        public void onChanged() {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Replacement happens only if the adapter is still empty after the delay; if
                    // rows came back meanwhile, nothing changes.
                    if (mTwoDVerticalAdapter.size() == 0) {
                        // post a runnable to actually
                        // replace the current frozen node.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The navigator is read inside the second runnable, just before
                                // the swap, rather than when the check was scheduled.
                                SceneNavigator navigator = getNavigator();
                                if (navigator != null) {
                                    // The new node records the current node under "original_node",
                                    // alongside the feature and setting flags set below.
                                    SceneNode offlineNavNode =
                                            SceneNode.builder()
                                                    .withId("KT_NAV_MENU_HOME")
                                                    .withLabel("Home")
                                                    .withTag("offline_nav")
                                                    .build();
                                    offlineNavNode.setAdditionalProperty(
                                            "original_node", getNode());
                                    // The treatment is fetched each time a swap happens and
                                    // reduced to a flag that is true only for T1.
                                    boolean hnaOneOfflineT1 = FeatureTreatment.T1.equals(mHomeNotAvailableCodeOneOfflineFeature.getTreatmentAndRecordTrigger());
                                    offlineNavNode.setAdditionalProperty("is_hna_offline_t1", hnaOneOfflineT1);
                                    Logger.i(TAG, "Is HOME_NOT_AVAILABLE_OFFLINE_NEW_UX_1225040 receiving T1: " + hnaOneOfflineT1);
                                    boolean isFrozenModeHnaV2Enabled = mRemoteSettings.getFROZEN_MODE_HNA_V2().getValue();
                                    offlineNavNode.setAdditionalProperty("is_hna_frozen_v2_enabled", isFrozenModeHnaV2Enabled);
                                    Logger.i(TAG, "frozenModeHnaV2: " + isFrozenModeHnaV2Enabled);
                                    // A node with FROZEN_REGISTERED_ID is not marked as frozen mode
                                    if (FROZEN_REGISTERED_ID.equals(getNode().getId())) {
                                        offlineNavNode.setAdditionalProperty("frozen_mode", false);
                                    } else {
                                        offlineNavNode.setAdditionalProperty("frozen_mode", true);
                                        // A registered node gets no "unregistered_wifi_connected"
                                        // key at all, not even a false one.
                                        offlineNavNode.setAdditionalProperty("unregistered_wifi_connected", mIsWifiConnected);
                                    }
                                    offlineNavNode.setAdditionalProperty("profile_peek", false);

                                    navigator.replaceNode(getNode(), offlineNavNode, false);
                                } else {
                                    // The failure is reported instead of thrown, so the empty
                                    // frozen node stays on screen.
                                    UnhandledException.onException(TAG, new IllegalStateException("Scene node loaded, but navigator is null"));
                                }
                            }
                        });

                    }
                }
            }, EMPTY_CONTENT_DELAY_MS);
        }
    };

    /**
     * Passes a null selector, so onAttach installs a FrozenItemLaunchExecutorSelector.
     */
    public FrozenGridNodePresenterDI() {
        this(null);
    }

    @SuppressLint("ValidFragment")
    FrozenGridNodePresenterDI(BaseExecutorSelector itemLaunchExecutorSelector) {
        mItemLaunchExecutorSelector = itemLaunchExecutorSelector;
    }

    /**
     * Creates the inputs row
     * @param adapterPresenterSelector Adapter presenter selector for the inputs row
     * @param context Context used to get row title
     * @return The inputs row
     */
    private FrozenListRow buildInputsRow(PresenterSelector adapterPresenterSelector, Context context) {
        return buildFrozenListRow(new ArrayObjectAdapter(adapterPresenterSelector), R.string.title_inputs,
                CardTarget.TARGET_HOME_INPUTS, context, false);
    }

    /**
     * Creates the on-now row
     * @param adapterPresenterSelector Adapter presenter selector for the on-now row
     * @param context Context used to get row title
     * @return The on-now row
     */
    private FrozenListRow buildOnNowRow(PresenterSelector adapterPresenterSelector, Context context) {
        return buildFrozenListRow(new ArrayObjectAdapter(adapterPresenterSelector), R.string.title_on_now,
                CardTarget.TARGET_HOME_ON_NOW, context, false);
    }

    /**
     * Creates the recently used app row
     * @param adapterPresenterSelector Adapter presenter selector for the row
     * @param context Context used to get row title
     * @return The recently used app row
     */
    private FrozenListRow buildRecentRow(PresenterSelector adapterPresenterSelector, Context context) {
        return buildFrozenListRow(new ArrayObjectAdapter(adapterPresenterSelector), R.string.title_sidebar,
                CardTarget.TARGET_HOME_RECENTS, context, true);
    }

    /**
     * Creates the my apps and games row
     * @param adapterPresenterSelector Adapter presenter selector for the my apps and games row
     * @param context Context used to get row title
     * @return The my apps and games row
     */
    private FrozenListRow buildYACRow(PresenterSelector adapterPresenterSelector, Context context) {
        return buildFrozenListRow(new ArrayObjectAdapter(adapterPresenterSelector), R.string.title_yac,
                CardTarget.TARGET_HOME_MY_APPS_AND_GAMES, context, false);
    }

    /**
     * Shared row builder: the header text comes from the string resource, and the card target is
     * wrapped in ItemData as the row's data. Of the callers, only the recent row turns on key
     * repeat.
     */
    private FrozenListRow buildFrozenListRow(
            ArrayObjectAdapter adapter,
            int titleRes,
            String cardTarget,
            Context context,
            boolean enableKeyRepeat
    ) {
        HeaderItem header = new HeaderItem(context.getString(titleRes));
        ItemData itemData = new ItemData<>(cardTarget);

        return new FrozenListRow(
                header,
                adapter,
                itemData,
                enableKeyRepeat);
    }

    /**
     * Returns whether the rows can be collapsed
     * @return true if so, false if otherwise
     */
    private boolean canCollapsed() {
        // Rows collapse only when both inherited flags, the input-node flag and the icon-with-text
        // parent flag, are true.
        return mIsInputNode && mIsScreenParentNodeIconWithText;
    }

    /**
     * Builds the single-row adapter, using mIsFrozenInputRow and the injected fields as they stand
     * at call time.
     */
    private TwoDVerticalAdapter createAdapter(SceneNode node, SceneNodePresenterStyles styles, Context context) {
        FrozenGridRowPresenterSelector frozenGridRowPresenterSelector = createRowPresenterSelector(context, styles);
        TwoDVerticalAdapter twoDVerticalAdapter = new TwoDVerticalAdapter(frozenGridRowPresenterSelector, false) {
            // If the row's presenter observes data, it decides: the row shows unless that
            // presenter says to remove it given the row's adapter. Any other presenter falls back
            // to the parent rule.
            protected boolean shouldShowRow(DataListRow row) {
                ListRowPresenter presenter = (ListRowPresenter) getPresenter(row);
                if (presenter instanceof ListRowDataObservingPresenter) {
                    return !((ListRowDataObservingPresenter) presenter).shouldRemoveRow(row, row.getAdapter());
                } else {
                    return super.shouldShowRow(row);
                }
            }

            @Override
            protected boolean shouldShowRow(ListRow row) {
                return shouldShowRow((DataListRow) row);
            }
        };
        RowHeaderChannelPresenter rowHeaderChannelPresenter =
                new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
        // This presenter is built only to supply the item presenter selector for the row below;
        // its image-load callbacks do nothing and several of its arguments are null.
        RefListRowPresenter refListRowPresenter = new RefListRowPresenter(styles,
                mLiveProgramStationDataSource,
                rowHeaderChannelPresenter,
                mLifecycleObservable,
                mEventBus,
                mViewFactory,
                new ImageRequest.OnImageLoadedListener() {
                    @Override
                    public void onImageLoadFailed() {
                    }

                    @Override
                    public void onImageLoaded() {
                    }
                },
                mContextMenuKeyListener,
                mRemoteSettings,
                mLiveCardItemLoadListenerFactory,
                mAdultContentManager,
                mHarmfulAppChecker,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                mTileUtils,
                mItemKeyListener
        );

        FrozenListRow row;
        // Exactly one row is appended: on-now by default, inputs when the node asked for them.
        if (!mIsFrozenInputRow) {
            row = buildOnNowRow(refListRowPresenter.createRowAdapterPresenterSelector(), context);
        } else {
            row = buildInputsRow(refListRowPresenter.createRowAdapterPresenterSelector(), context);
        }

        twoDVerticalAdapter.appendRow(row);
        // The observer is registered after the append, so the initial row insertion does not
        // schedule an emptiness check.
        twoDVerticalAdapter.registerObserver(mDataObserver);

        return twoDVerticalAdapter;
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        // The parent binds first; the two flags below are then taken from the node.
        super.bind(node, styles);
        // A flag is overwritten only when its property is present, so a missing property keeps the
        // earlier value (false at start). A present value that is not a Boolean throws
        // ClassCastException.
        if (node.getAdditionalProperty("frozen_input_row") != null) {
            mIsFrozenInputRow = (Boolean) node.getAdditionalProperty("frozen_input_row");
        }
        if (node.getAdditionalProperty("unregistered_wifi_connected") != null) {
            mIsWifiConnected = (Boolean) node.getAdditionalProperty("unregistered_wifi_connected");
        }
    }

    @Override
    protected ObjectAdapter createRowListAdapter(SceneNode node, SceneNodePresenterStyles styles) {
        // Hands the parent the adapter built in onAttach instead of creating a new one; this
        // returns null if called before onAttach.
        return mTwoDVerticalAdapter;
    }

    /**
     * Passes the injected data sources, controllers and listeners through to the selector,
     * together with a fresh header presenter.
     */
    FrozenGridRowPresenterSelector createRowPresenterSelector(Context context, SceneNodePresenterStyles styles) {
        RowHeaderChannelPresenter rowHeaderChannelPresenter =
                new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);

        return new FrozenGridRowPresenterSelector(context,
                styles,
                mCdaDataSource,
                mCdaObservableDataSource,
                mCdaController,
                rowHeaderChannelPresenter,
                mLifecycleObservable,
                mRecommendationDataSource,
                mRecentMediaBrowseItemDataSource,
                mNextUpConfig,
                mAccessibilityDelegate,
                mContextMenuKeyListener,
                mEventBus,
                mEndpointConfig,
                mCdaProducer,
                mRemoteSettings,
                mLiveCardItemLoadListenerFactory,
                mRecentItemLoadMetricsListener,
                mAdultContentManager,
                mCdaRequestFactory,
                mGTIToMBobjectFetchController,
                mGTICache,
                mMBSystem,
                mRecentlyUsedAppsChannelFeature,
                mItemKeyListener);
    }

    @Override
    protected ClickStreamContext getClickStreamContext(Object item, Row row) {
        // Every click stream gets the "KTBScreen" caller page type, whatever the item or row.
        ClickStreamContext context = new ClickStreamContext();
        context.setCallerPageType("KTBScreen");
        return context;
    }

    @Override
    protected BaseExecutorSelector getDefaultContextActionExecutorSelector() {
        // The same selector handles clicks in onItemClicked, so context actions and launches
        // resolve executors the same way.
        return mItemLaunchExecutorSelector;
    }

    @Override
    protected void initTranslationY(View root) {
        super.initTranslationY(root);

        // The selected offset comes straight from the styles. The unselected offset also adds the
        // inherited mAdjustTranslationY: for example, a style value of 40 px with an adjustment of
        // 10 gives 50, and a missing key gives just the adjustment.
        mSelectedTranslationY = getStyles().getDimension(STYLE_GRID_SELECTED_TRANSLATION_Y,
                root.getContext(),
                DEFAULT_SELECTED_TRANSLATION_Y_PX);
        mUnselectedTranslationY =
                getStyles().getDimension(STYLE_GRID_UNSELECTED_TRANSLATION_Y,
                        root.getContext(),
                        DEFAULT_UNSELECTED_TRANSLATION_Y_PX) + mAdjustTranslationY;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The default is created here, not in the constructor, because it needs
        // mAppTransitionManager, which injection supplies.
        if (mItemLaunchExecutorSelector == null) {
            mItemLaunchExecutorSelector = new FrozenItemLaunchExecutorSelector(mAppTransitionManager);
        }
        // The activity serves as the context for row titles; this must run before the parent asks
        // createRowListAdapter for the adapter.
        mTwoDVerticalAdapter = createAdapter(getNode(), getStyles(), activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // The view starts at the unselected offset, so the "active" transition animates from
            // there.
            rootView.setTranslationY(mUnselectedTranslationY);
        }
        // This presenter handles its own item clicks through onItemClicked below.
        setOnItemViewClickedListener(this);
        if (canCollapsed()) {
            // Rows start collapsed; the "active" state expands them and "reset" collapses them
            // again.
            getRowsFragment().setCollapsible(true);
            getRowsFragment().setCollapsed(true);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the observer and clearing the handler stop both queued checks and any
        // pending replacement from touching the navigator after destruction.
        mTwoDVerticalAdapter.unregisterObserver(mDataObserver);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, final RowPresenter.ViewHolder rowViewHolder, final Row row) {
        final Context context = itemViewHolder.view.getContext();
        final Object item = o;
        // Items for which the selector returns no executor are ignored.
        IExecutor executor = mItemLaunchExecutorSelector.getExecutor(item);
        if (executor != null) {
            // Only the context and the item are passed; the remaining arguments are null.
            executor.execute(context, item, null, null, null);
        }
    }

    @Override
    public void playContentTransition(String state, boolean isEnteringAnimationEnabled) {
        super.playContentTransition(state, isEnteringAnimationEnabled);
        View rootView = getView();

        if (rootView == null) {
            return;
        }

        // Only "active" and "reset" move the view. Any other state leaves it alone after the
        // parent's transition, and a null root view returns early.
        switch (state) {
            case "active":
                // "active" slides to the selected offset and expands collapsible rows.
                rootView.animate()
                        .translationY(mSelectedTranslationY)
                        .setDuration(isEnteringAnimationEnabled ? DEFAULT_TRANSITION_ANIMATION_DURATION : 0);
                if (canCollapsed()) {
                    getRowsFragment().setCollapsed(false);
                }
                break;

            case "reset":
                // "reset" slides back to the unselected offset and re-collapses collapsible rows.
                rootView.animate()
                        .translationY(mUnselectedTranslationY)
                        .setDuration(isEnteringAnimationEnabled ? DEFAULT_TRANSITION_ANIMATION_DURATION : 0);
                if (canCollapsed()) {
                    getRowsFragment().setCollapsed(true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The setters below only store their argument; the values are consumed when onAttach builds
     * the adapter and its presenters.
     */
    @Inject
    void setAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate) {
        mAccessibilityDelegate = accessibilityDelegate;
    }

    @Inject
    void setAdultContentManager(AdultContentManager adultContentManager) {
        mAdultContentManager = adultContentManager;
    }

    @Inject
    void setAppTransitionManager(AppTransitionManager appTransitionManager) {
        mAppTransitionManager = appTransitionManager;
    }

    @Inject
    void setCdaController(CdaController cdaController) {
        mCdaController = cdaController;
    }

    @Inject
    void setCdaDataSource(IDataSource cdaDataSource) {
        mCdaDataSource = cdaDataSource;
    }

    @Inject
    void setCdaObservableDataSource(IDataSource cdaObservableDataSource) {
        mCdaObservableDataSource = cdaObservableDataSource;
    }

    @Inject
    void setCdaProducer(CdaProducer cdaProducer) {
        mCdaProducer = cdaProducer;
    }

    @Inject
    void setCdaRequestFactory(CdaRequestFactory cdaRequestFactory) {
        mCdaRequestFactory = cdaRequestFactory;
    }

    /**
     * This overrides the parent's setter without calling super, so only this class's field
     * receives the endpoint config; the same holds for the event bus and remote settings setters.
     */
    @Override
    @Inject
    void setEndpointConfig(IEndpointConfig endpointConfig) {
        mEndpointConfig = endpointConfig;
    }

    @Override
    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setGTICache(GTICache gticache) {
        mGTICache = gticache;
    }

    @Inject
    void setGTIToMBobjectFetchController(GTIToMBobjectFetchController gtiToMBobjectFetchController) {
        mGTIToMBobjectFetchController = gtiToMBobjectFetchController;
    }

    @Inject
    void setHarmfulAppChecker(HarmfulAppChecker harmfulAppChecker) {
        mHarmfulAppChecker = harmfulAppChecker;
    }

    @Inject
    void setHomeNotAvailableCodeOneOfflineFeature(HomeNotAvailableCodeOneOfflineFeature hnaOneOfflineFeature) {
        mHomeNotAvailableCodeOneOfflineFeature = hnaOneOfflineFeature;
    }

    @Inject
    void setLiveCardItemLoadListenerFactory(LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory) {
        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
    }

    /**
     * Goes to the row presenter built in createAdapter, not to the row presenter selector.
     */
    @Inject
    void setLiveProgramStationDataSource(IDataSource liveProgramStationDataSource) {
        mLiveProgramStationDataSource = liveProgramStationDataSource;
    }

    @Inject
    void setMBSystem(MBSystem mbSystem) {
        mMBSystem = mbSystem;
    }

    @Inject
    void setMediaBrowseItemDataSource(MediaBrowseItemDataSource mediaBrowseItemDataSource) {
        // The stored data source is not passed to either presenter built in this class.
        mMediaBrowseItemDataSource = mediaBrowseItemDataSource;
    }

    @Inject
    void setNextUpConfig(NextUpConfig nextUpConfig) {
        mNextUpConfig = nextUpConfig;
    }

    @Inject
    void setRecentItemLoadMetricsListener(RecentItemLoadMetricsListener recentItemLoadMetricsListener) {
        mRecentItemLoadMetricsListener = recentItemLoadMetricsListener;
    }

    @Inject
    void setRecentMediaBrowseItemDataSource(RecentMediaBrowseItemDataSource recentMediaBrowseItemDataSource) {
        mRecentMediaBrowseItemDataSource = recentMediaBrowseItemDataSource;
    }

    @Inject
    void setRecentlyUsedAppsChannelFeature(RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
        mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
    }

    @Inject
    void setRecommendationDataSource(RecommendationDataSource recommendationDataSource) {
        mRecommendationDataSource = recommendationDataSource;
    }

    @Override
    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setTileUtils(TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }

    /**
     * The launcher-specific factory is stored under the general ViewFactory type and handed to the
     * row presenter in createAdapter.
     */
    @Inject
    void setViewFactory(LauncherViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }
}
