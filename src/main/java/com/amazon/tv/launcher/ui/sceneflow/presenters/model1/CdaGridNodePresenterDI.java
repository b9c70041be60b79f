/*
 * Presents a scene node as a vertically scrolling grid of content rows, held in a
 * SceneNodeMultiRowAdapter, and receives its collaborators through setter injection. The injected
 * services feed two lazily built CdaChannelListRowPresenterSelector instances, one near-field and
 * one far-field, which differ only in their header presenter. They also feed a table built in
 * onAttach that maps each item class to a launch executor, and item clicks are dispatched through
 * that table. Click-stream contexts encode row and item positions as ref markers. Scene transition
 * keys animate the root view between vertical offsets read from styles in initTranslationY. The
 * setters must run before onAttach and createRowListAdapter, because both read these fields.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityNodeInfo;

import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.DirectionItemCardLaunchAppExecutor;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.ItemCardLaunchAppExecutorDI;
import com.amazon.tv.launcher.action.RecommendationItemExecutor;
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldSceneNodeDataListRowLaunchExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.LiveItemCardLaunchAppExecutor;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.ComradePokeManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.adapters.SceneNodeMultiRowAdapter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaChannelListRowPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FarFieldRowHeaderChannelPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RowHeaderChannelPresenter;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import javax.inject.Inject;

public class CdaGridNodePresenterDI extends FarFieldGridNodePresenterDI {
    private static final String TAG = GridNodePresenterDI.class.getSimpleName();

    /**
     * Placeholder element id that bind stores when the node has no ref, so getElementId never
     * starts from null after a bind.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    /**
     * Prefers the parent node's id and falls back to this node's own ref only when there is no
     * parent. For example, a node under a parent with id "home" yields the cleaned form of "home".
     * A parentless node with ref "grid1" yields the cleaned form of "grid1".
     */
    private static String getMetricName(final SceneNode node) {
        final SceneNode parent = node.getParent();
        final String nodeId = parent != null ? parent.getId() : node.getRef();
        return MetricsUtil.cleanStringForMetricName(nodeId);
    }

    /**
     * Each setter only stores its instance. The values are read later by
     * initLaunchExecutorSelector, by the presenter selector factories or by onAttach, so all
     * injection must be complete before those run.
     */
    @Inject
    void setAccessibilityDelegate(final View.AccessibilityDelegate accessibilityDelegate) {
        mAccessibilityDelegate = accessibilityDelegate;
    }

    @Inject
    void setAdultContentManager(AdultContentManager adultContentManager) {
        mAdultContentManager = adultContentManager;
    }

    @Inject
    void setAlexaClient(final AlexaClient alexaClient) {
        mAlexaClient = alexaClient;
    }

    @Inject
    void setAppTransitionManager(final AppTransitionManager appTransitionManager) {
        mAppTransitionManager = appTransitionManager;
    }

    @Inject
    void setCdaController(final CdaController cdaController) {
        mCdaController = cdaController;
    }

    @Inject
    void setCdaDataSource(final IDataSource cdaDataSource) {
        mCdaDataSource = cdaDataSource;
    }

    /**
     * A second IDataSource, passed to both presenter selectors next to mCdaDataSource.
     */
    @Inject
    void setCdaObservableDataSource(final IDataSource cdaObservableDataSource) {
        mCdaObservableDataSource = cdaObservableDataSource;
    }

    @Inject
    void setComradePokeManager(final ComradePokeManager comradePokeManager) {
        mComradePokeManager = comradePokeManager;
    }

    @Inject
    void setLiveCardItemLoadListenerFactory(LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory) {
        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
    }

    /**
     * Overrides the base setter without calling it. The reporter is stored in this class's own
     * field, which onAttach uses for the focus counter.
     */
    @Override
    @Inject
    void setMetricsReporter(final IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setNetworkMonitor(final NetworkMonitor networkMonitor) {
        mNetworkMonitor = networkMonitor;
    }

    @Inject
    void setRecentlyUsedAppsChannelFeature(RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature) {
        mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
    }

    @Inject
    void setVideoRatingRestrictionHelper(VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    @Inject
    void setViewFactory(final LauncherViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    private View.AccessibilityDelegate mAccessibilityDelegate;
    private AdultContentManager mAdultContentManager;
    private AlexaClient mAlexaClient;
    private AppTransitionManager mAppTransitionManager;
    /**
     * Built on the first provideFarFieldPresenterSelector call and reused afterwards. Later calls
     * with a different context or styles still return this first instance.
     */
    private CdaChannelListRowPresenterSelector mFarFieldPresenterSelector;
    private CdaController mCdaController;
    private IDataSource mCdaDataSource;
    private IDataSource mCdaObservableDataSource;
    private ComradePokeManager mComradePokeManager;
    private LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    /**
     * Set from the node ref in bind. getElementId truncates it on every read and writes the
     * truncated value back.
     */
    private String mElementId;
    private IMetricsReporter mMetricsReporter;
    private NetworkMonitor mNetworkMonitor;
    private RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;
    /**
     * Built on the first provideNearFieldPresenterSelector call, normally from
     * createRowListAdapter, and reused afterwards.
     */
    private CdaChannelListRowPresenterSelector mNearFieldPresenterSelector;
    /**
     * Null until onAttach runs. getDefaultActionExecutor guards against that, but onItemClicked
     * dereferences it directly, so clicks must arrive after attach.
     */
    private ClassExecutorSelector mLaunchExecutorSelector;
    /**
     * Null until createRowListAdapter runs. Both click-stream methods return an empty context
     * while it is null. onDestroy and getRowPosition dereference it directly.
     */
    private SceneNodeMultiRowAdapter mRowListAdapter;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;
    private LauncherViewFactory mViewFactory;

    public final static String DISPLAY_FEATURED_ROTATOR_PROPERTY = "displayFeaturedRotator";

    @Override
    protected boolean isFarFieldSupported() {
        return true;
    }

    /**
     * Gives the base class its own far-field row launch selector. This is separate from
     * mLaunchExecutorSelector, which handles item clicks here.
     */
    public CdaGridNodePresenterDI() {
        super(new FarFieldSceneNodeDataListRowLaunchExecutorSelector());
    }

    /**
     * Builds a fresh class-to-executor table and replaces any earlier one, so each onAttach call
     * rebuilds it from the injected fields. The parental-controls manager comes from the
     * application singleton rather than from injection.
     */
    private void initLaunchExecutorSelector() {
        mLaunchExecutorSelector = new ClassExecutorSelector();

        mLaunchExecutorSelector.addActionExecutor(ItemCard.class,
            new ItemCardLaunchAppExecutorDI(BuellerApplication.getApplication().getParentalControlsMgrInstance(),
                mAlexaClient, mAppTransitionManager, mComradePokeManager));

        mLaunchExecutorSelector.addActionExecutor(RecommendationItem.class,
            new RecommendationItemExecutor(BuellerApplication.getApplication().getParentalControlsMgrInstance(),
                mNetworkMonitor, mVideoRatingRestrictionHelper));

        // Direction buttons need no injected dependencies.
        mLaunchExecutorSelector.addActionExecutor(TvButtonItemCardWrapper.class, new DirectionItemCardLaunchAppExecutor());

        // Live items are keyed by the observable wrapper class, not by LiveItemCardWrapper itself.
        mLaunchExecutorSelector.addActionExecutor(LiveItemCardWrapper.LiveItemCardObservable.class,
            new LiveItemCardLaunchAppExecutor(mAppTransitionManager));
    }

    @Override
    protected String getElementId() {
        // The assignment makes truncation stick, so later calls work on the already-truncated id.
        return mElementId = Util.truncateLongElementId(mElementId);
    }

    @Override
    public void bind(final SceneNode node, final SceneNodePresenterStyles styles) {
        super.bind(node, styles);
        // Runs after super.bind. A null ref is replaced with the placeholder below.
        mElementId = node.getRef();
        if (mElementId == null) {
            mElementId = EMPTY_ELEMENT_ID;
        }

    }

    @Override
    protected ClickStreamContext getClickStreamContextForRow(final Row row) {

        // Before the adapter exists, or for a null row, an empty context is returned instead of a
        // populated one.
        if (null == mRowListAdapter || null == row) {
            return new EmptyClickStreamContext();
        }

        final ClickStreamContext context = new ClickStreamContext();
        // Rows must be DataListRow instances, or the cast throws. A row not in the adapter gives
        // -1.
        final int rowPosition = mRowListAdapter.indexOf((DataListRow) row);
        // A negative position leaves the ref marker empty. Row 2, for example, gives
        // generateRefMarker("", 2).
        String refMarker = rowPosition >= 0 ? ClickStreamUtils.generateRefMarker("", rowPosition) : "";

        final String channelId = getMetricName(mNode);

        context.setCallerPageType("KTBScreen");
        context.setCallerSubPageType(MetricsUtil.cleanStringForMetricName(channelId));
        context.setRefMarker(refMarker);
        // Click-stream data is explicitly cleared. Only page type, sub-page type and ref marker
        // are carried.
        context.setClickStreamData(null);

        return context;
    }

    @Override
    protected ObjectAdapter createRowListAdapter(final SceneNode node, SceneNodePresenterStyles styles) {
        // The adapter uses the near-field selector and the application context, so getActivity
        // must be non-null here. It is also stored for the click-stream, position and destroy
        // paths.
        mRowListAdapter = new SceneNodeMultiRowAdapter(node,
            provideNearFieldPresenterSelector(getActivity().getApplicationContext(), styles),
            getActivity().getApplicationContext(),
            mLifecycleObservable);
        return mRowListAdapter;
    }

    @Override
    protected ClickStreamContext getClickStreamContext(Object item, final Row row) {

        // Unlike the row-only variant, the row itself is not null-checked here.
        if (null == mRowListAdapter) {
            return new EmptyClickStreamContext();
        }

        final ClickStreamContext context = new ClickStreamContext();

        // The ref marker is built in two steps: first the row position, then the item position
        // appended to it. Row 1, item 3 gives generateRefMarker(generateRefMarker("", 1), 3).
        final int rowPosition = mRowListAdapter.indexOf((DataListRow) row);
        String refMarker = rowPosition >= 0 ? ClickStreamUtils.generateRefMarker("", rowPosition) : "";
        // The row must be a ListRow backed by an ArrayObjectAdapter, or the casts throw.
        final int itemPosition = ((ArrayObjectAdapter) ((ListRow) row).getAdapter()).indexOf(item);
        // If the row is missing but the item is found, the item marker is appended to the empty
        // string. If the item is missing, the row-only marker is kept.
        refMarker = itemPosition >= 0 ? ClickStreamUtils.generateRefMarker(refMarker, itemPosition) : refMarker;

        context.setCallerPageType("KTBScreen");
        context.setCallerSubPageType(getMetricName(mNode));
        context.setRefMarker(refMarker);
        context.setClickStreamData(null);

        return context;
    }

    @Override
    public boolean getIsFarFieldSearch() { return false;}

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        final SceneNode node = getNode();
        final SceneNode parent = node.getParent();
        // The nav-focus counter is recorded only when a parent with a non-null id exists. A root
        // node records nothing.
        if( parent != null && parent.getId() != null) {
            final String nodeId = MetricsUtil.cleanStringForMetricName(parent.getId());
            // Record nav focus
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.NavFocusChange.get(nodeId));
        }
        // Built after super.onAttach. Until this line runs, clicks have no executor table.
        initLaunchExecutorSelector();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        final SceneNode node = getNode();
        // This presenter handles both its own clicks and its own selections.
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);
        if (view != null) {
            // A SELECTED node starts expanded and entered at the selected offset. Any other state
            // starts collapsed at the unselected offset.
            switch (node.getState()) {
                case SELECTED:
                    getRowsFragment().setCollapsed(false);
                    getRowsFragment().setEnteredState(true);
                    view.setTranslationY(mSelectedTranslationY);
                    break;
                default:
                    getRowsFragment().setCollapsed(true);
                    getRowsFragment().setEnteredState(false);
                    view.setTranslationY(mUnselectedTranslationY);
                    break;
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Unbinds the adapter before the base teardown. This requires that createRowListAdapter
        // has run, since the field is not null-checked.
        mRowListAdapter.unbind();
        super.onDestroy();
    }

    @Override
    protected void initTranslationY(final View view) {
        super.initTranslationY(view);
        // Runs after super so these values replace whatever the base set. The fallbacks are 0 and
        // 110 when the styles lack the keys.
        mUnselectedTranslationY = getStyles().getDimension(
                "translationYWhenUnselectedYWithoutRotator", view.getContext(), 0);
        mSelectedTranslationY = getStyles().getDimension(
                "translationYWhenSelected", view.getContext(), 110);
    }

    @Override
    public void onItemClicked(final Presenter.ViewHolder itemViewHolder, final Object item,
                              final RowPresenter.ViewHolder rowViewHolder, final Row row) {
        super.onItemClicked(itemViewHolder, item, rowViewHolder, row);
        final Context context = itemViewHolder.view.getContext();
        // The executor is chosen by the clicked item's class. An item with no registered class
        // gets only the base click handling.
        final IExecutor executor = mLaunchExecutorSelector.getExecutor(item);
        if (executor != null) {
            // The last three arguments are always passed as null.
            executor.execute(context, item, null, null, null);
        }
    }

    @Override
    public void onReceiveMessage(final String action, final Object sender,final Object data) {
        super.onReceiveMessage(action, sender, data);
        final View view = getView();
        // action must be non-null. A home-button press restores full opacity, and getView is
        // assumed non-null here.
        if (action.equals("home_button_pressed")) {
            view.setAlpha(1.0f);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installs a new delegate on every start. It adds orientation and remote usage-hint extras
        // from string resources, and it is distinct from the injected delegate handed to the
        // presenter selectors.
        setRowsFragmentAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.getExtras().putString("com.amazon.accessibility.orientationText",
                    CdaGridNodePresenterDI.this.getString(R.string.talkback_scrolling_message_vertical));
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote",
                    CdaGridNodePresenterDI.this.getString(R.string.talkback_scrolling_hint_remote));
            }
        });
    }

    @Override
    protected ObjectAdapter getRowAdapter() {
        return mRowListAdapter;
    }

    @Override
    protected int getRowPosition(Row row) {
        // Position of the currently selected row, not of the row passed in
        return mRowListAdapter.indexOf((DataListRow) mSelectedRow);
    }

    @Override
    protected IExecutor getDefaultActionExecutor(Object object) {
        // Returns null before onAttach, and also for items whose class has no registered executor.
        return mLaunchExecutorSelector != null ? mLaunchExecutorSelector.getExecutor(object) : null;
    }

    @Override
    protected BaseExecutorSelector getDefaultContextActionExecutorSelector() {
        // The same table serves context actions and may be null before onAttach.
        return mLaunchExecutorSelector;
    }

    @Override
    public void playContentTransition(final String key, final boolean animated) {
        super.playContentTransition(key, animated);
        final View view = getView();
        if (view == null) {
            return;
        }
        // key must be non-null, since switching on a null String throws. Unknown keys get only the
        // base transition.
        switch (key) {
            case "farfield_active":
                // Far-field slides the grid to a resource-defined height. The duration comes from
                // an integer resource, or is 0 when not animated.
                view.animate().translationY(mResourceLoader.getResources().getDimension(R.dimen.cf_far_field_cda_grid_height)).setDuration(
                        animated ? mResourceLoader.getResources().getInteger(
                                R.integer.cf_far_field_translation_duration_medium) : 0);
                break;
            case "active":
                // Announces grid activation before animating, and restores full opacity in case it
                // was lowered. Animated moves take 250 ms.
                broadcastMessage("primary_full_screen_multi_row_grid_active", getNode(), null);
                view.setAlpha(1.0f);
                view.animate().translationY(mSelectedTranslationY).setDuration(animated ? 250 : 0);
                break;
            case "reset":
                // Reset announces deactivation and moves back to the unselected offset, leaving
                // alpha unchanged.
                broadcastMessage("primary_full_screen_multi_row_grid_inactive", getNode(), null);
                view.animate().translationY(mUnselectedTranslationY).setDuration(animated ? 250 : 0);
                break;
        }
    }

    @Override
    protected PresenterSelector provideFarFieldPresenterSelector(Context context, SceneNodePresenterStyles styles) {
        // Uses the far-field header presenter. Every other constructor argument matches the
        // near-field selector.
        if (mFarFieldPresenterSelector == null) {
            FarFieldRowHeaderChannelPresenter headerPresenter = new FarFieldRowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
            mFarFieldPresenterSelector = new CdaChannelListRowPresenterSelector(
                    context,
                    styles,
                    mCdaDataSource,
                    mCdaController,
                    mCdaObservableDataSource,
                    headerPresenter,
                    mLifecycleObservable,
                    mImageLoadedListener,
                    mViewFactory,
                    getEndpointConfig(),
                    mAccessibilityDelegate,
                    mEventBus,
                    mContextMenuKeyListener,
                    mRemoteSettings,
                    mImageLoader,
                    mLiveCardItemLoadListenerFactory,
                    mAdultContentManager,
                    mRecentlyUsedAppsChannelFeature,
                    mItemKeyListener);
        }
        return mFarFieldPresenterSelector;
    }

    @Override
    protected PresenterSelector provideNearFieldPresenterSelector(Context context, SceneNodePresenterStyles styles) {
        // Uses the standard row header presenter. Every other constructor argument matches the
        // far-field selector.
        if (mNearFieldPresenterSelector == null) {
            RowHeaderChannelPresenter headerPresenter = new RowHeaderChannelPresenter(mLifecycleObservable, mImageLoader);
            mNearFieldPresenterSelector = new CdaChannelListRowPresenterSelector(
                    context,
                    styles,
                    mCdaDataSource,
                    mCdaController,
                    mCdaObservableDataSource,
                    headerPresenter,
                    mLifecycleObservable,
                    mImageLoadedListener,
                    mViewFactory,
                    getEndpointConfig(),
                    mAccessibilityDelegate,
                    mEventBus,
                    mContextMenuKeyListener,
                    mRemoteSettings,
                    mImageLoader,
                    mLiveCardItemLoadListenerFactory,
                    mAdultContentManager,
                    mRecentlyUsedAppsChannelFeature,
                    mItemKeyListener);
        }
        return mNearFieldPresenterSelector;
    }
}
