/*
 * Shows a media-browse screen as a vertical grid of horizontal strips. bind and rebind read the
 * node's flags and declare its strip refs in MbTwoDAdapter. Strip loads come back through
 * childItemLoaded or childItemFailed, keyed by a "which" code, and a data observer shows or hides
 * a no-content message as the adapter fills or empties. The grid's translation and alpha follow
 * the node state, content transitions and broadcast messages, using positions that
 * initTranslationY computes from styles and resources. EventBus handlers, registered in onCreate
 * and unregistered in onDestroy, refresh the continue watching row after cache busts, reload
 * strips, answer item requests and replace the node after a subscription sign-up.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldMbChannelListRowLaunchExecutorSelector;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaItemDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.deeplink.activity.TextSearchDeepLinkActivityDI;
import com.amazon.tv.launcher.eventbus.CacheBustEvent;
import com.amazon.tv.launcher.eventbus.LoadRefsEvent;
import com.amazon.tv.launcher.eventbus.RefreshMBGridEvent;
import com.amazon.tv.launcher.eventbus.RequestItemsEvent;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.data.SearchResultsScreenUIStateBuilder;
import com.amazon.tv.launcher.ui.sceneflow.data.BaseMediaBrowseSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RefListRowPresenter;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.SearchButtonRotationManager;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationState;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.launcher.weblab.DynamicallyUpdateContinueWatchingRowFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowView;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.NavMenuScreen;
import com.amazon.tv.mediabrowse.model.Screen;
import com.amazon.tv.mediabrowse.model.ShortItem;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SampledInterpolator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.sceneflow.scene.SceneTransition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The MediaBrowse NavMenuScreen scene node presenter. This scene node can be the home screen,
 * library screen, etc., anything that shows a 2D grid of strips of elements.
 */
@SuppressWarnings("PMD.GodClass")
public class NavMenuScreenNodePresenterDI extends MbTwoDNodePresenterDI<BaseMediaBrowseSceneNode, NavMenuScreen, ChannelListRow> {

    /**
     * Package-visible slide duration in ms, used when the pill row gains focus and when the grid
     * or the empty message slides back on collapse.
     */
    static final int GRID_SLIDE_DURATION_MS = 490;

    /**
     * Duration in ms for the slide to the hidden position on pill_row_disappeared, and for the
     * slide to mGridBottomY on grid_expand when there is no nav bar.
     */
    private static final int HERO_EXPAND_DURATION_MS = 666;
    private static final int FIRST_ROW_INDEX = 0;
    /**
     * Alpha given to the grid when a featured video starts with expansion and there is no nav bar;
     * featured_video_stopped restores it to 1.
     */
    private static final float PARTIAL_DIMMED_VALUE = 0.3f;
    /**
     * Transition name matched by playContentTransition to move the grid back to its unselected
     * position.
     */
    private static final String RESET_ANIMATION = "reset";
    /**
     * Delay in ms before a refreshed row is scrolled back to its first item in resetRefreshedRow.
     */
    private static final int REFRESH_ROW_RESET_DELAY = 1000;
    // Z of the empty content view so it is drawn above the grid
    private static final int NO_CONTENT_MESSAGE_VIEW_Z = 1000; // px
    /**
     * Debounce interval in ms for mEmptyContentCheckDebouncer, created in onCreate.
     */
    private static final int NO_CONTENT_VIEW_VISIBLE_DEBOUNCE = 1000;
    static final String TAG = "NavMenuScreen";

    private static final String PARAM_REF = "ref";
    private static final int MAX_HORIZONTAL_SCROLL_BACK_RANGE = 7;

    /**
     * Async trace section opened in bind and closed at the end of onCreateView, so it spans
     * binding through view creation.
     */
    private static final String NAVMENUSCREEN_NODE_2DGRID = "Launcher_2DGrid";
    /**
     * Opened as an async section in onCreate and closed in onCreateView; also used as a plain
     * trace section around onCreate itself.
     */
    private static final String NAVMENUSCREEN_NODE_2DGRID_ONCREATE = "Launcher_2DGrid_onCreate";
    private static final String NAVMENUSCREEN_NODE_2DGRID_ONRESUME = "Launcher_2DGrid_onResume";
    /**
     * Caller id of the home screen; rebind records the home-screen-shown metric only when the
     * node's cacheable object carries this id.
     */
    private static final String HOME_CS_ID = "hm_cal_home";

    public static final int MAX_NUMBER_OF_ITEMS_IN_ROTATOR = 20;

    /**
     * Element id used for UI state when the node has no ref; onPause also publishes an empty
     * element list under it.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";


    /**
     * The default constructor builds a far-field executor selector from the shared Dependencies,
     * with a CDA-backed item data source, metrics and remote settings. It uses a Handler created
     * on the calling thread's looper.
     */
    public NavMenuScreenNodePresenterDI() {
        this(new FarFieldMbChannelListRowLaunchExecutorSelector(
                    new CdaItemDataSource(new CdaDataSource(Dependencies.get().getCdaController())),
                    Dependencies.get().getMetrics(),
                    Dependencies.get().getRemoteSettings()),
                new Handler());
    }

    /**
     * Constructor for presenters.
     *
     * @param executorSelector
     */
    @SuppressLint("ValidFragment")
    /* package */ NavMenuScreenNodePresenterDI(BaseExecutorSelector executorSelector, Handler lifecycleEventHandler) {
        // The node class passed up lets the base presenter work with BaseMediaBrowseSceneNode
        // instances.
        super(BaseMediaBrowseSceneNode.class, executorSelector, lifecycleEventHandler);
    }

    // Set to false when the grid expands away, and back to true on grid up / collapse
    private boolean mIsGridVisible = true;
    private AdultContentManager mAdultContentManager;
    /**
     * Unselected grid offset used when there is no featured rotator. It comes from styles, plus
     * the profile picker height when Jarvis two is enabled.
     */
    private int mUnselectedWithoutRotatorTranslationY;
    /**
     * Unselected offset used with a rotator, but only when the layout has pills;
     * calculateValidPositions copies it into mUnselectedTranslationY.
     */
    private int mUnselectedWithRotatorTranslationY;
    /**
     * Collapsed offsets for the two rotator cases; calculateValidPositions copies one of them into
     * mGridCollapsedTranslationY.
     */
    private int mCollapsedTranslationYWithRotator;
    private int mCollapsedTranslationYWithoutRotator;

    // Y position the empty content view is animated back to
    final int mEmptyViewResetY = 0;
    /**
     * Stays null when no no-content text is available, so every use of it is guarded by a null
     * check.
     */
    private TextView mEmptyContentView;
    /**
     * Starts true so that the first debounced check shows the message if no rows have arrived yet;
     * mDataObserver keeps it in step with the adapter size.
     */
    private boolean mIsEmptyContent = true;
    /**
     * Built once in onCreate; grid_expand cancels its pending check so the message cannot appear
     * over an expanded hero.
     */
    private Debouncer mEmptyContentCheckDebouncer;
    private PerfEventFactory mPerfEventFactory;
    private FRFocusFeatureManager mFRFocusFeatureManager;

    private IMetricsReporter mMetrics;
    private SearchResultsScreenUIStateBuilder mSearchResultsScreenUIStateBuilder;

    /**
     * Injected with the "async" qualifier and handed to each RefListRowPresenter built in rebind.
     */
    @Inject
    @Named("async")
    RemoteVoiceIconHelper mRemoteVoiceIconHelper;

    /**
     * Rebuilt on every rebind with the current styles, then passed to declareRows and refreshRow.
     */
    protected RefListRowPresenter mRefListRowPresenter;
    /**
     * Created in provideVerticalAdapter with mDataObserver registered; onDestroy unregisters the
     * observer.
     */
    protected MbTwoDAdapter mMbTwoDAdapter;
    private IDataSource mLiveProgramStationDataSource;

    private RowHeaderPresenter mRowHeaderPresenter;

    private FindTabAlexaHintFeature mFindTabAlexaHintFeature;
    private FindTabAlexaRotatingPromptsFeature mFindTabAlexaRotatingPromptsFeature;
    private FindTabAlexaRotatingPromptsParentFeature mFindTabAlexaRotatingPromptsParentFeature;
    private FindTabAlexaRotatingPromptsPhaseOneFeature mFindTabAlexaRotatingPromptsPhaseOneFeature;

    private DynamicallyUpdateContinueWatchingRowFeature mDynamicallyUpdateContinueWatchingRowFeature;

    private LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;

    private HarmfulAppChecker mHarmfulAppChecker;

    private TileUtils mTileUtils;
    /**
     * Set by the farfield_active transition and cleared by the next active transition. Only the
     * first active transition after far field uses the far-field target offset.
     */
    private boolean mIsFarFieldActive;

    private PresenterSelector mFarFieldPresenterSelector;

    /**
     * Ref of the bound node, set in rebind; initNoContentView uses it to choose the library or the
     * general no-content text.
     */
    private String mSceneNodeRef;
    private DebouncerFactory mDebouncerFactory;
    /**
     * Element id published with UI state. It defaults to EMPTY_ELEMENT_ID when the node has no
     * ref, and getElementId truncates it in place.
     */
    private String mElementId;
    private NavMenuScreen mNavMenuScreenData;

    /**
     * Y position the grid slides to on grid_expand, resolved in onCreateView from pill, Jarvis two
     * or default resources.
     */
    int mGridBottomY;
    // Ref of the continue watching row whose refresh waits until it loses focus
    protected String mDeferredCWRRef;
    /**
     * Time of the last continue watching row refresh. onCacheBusted, onItemSelected and
     * onNodeStateChange share it, so all three obey one cooldown from remote settings.
     */
    protected long mLastCacheBustHandleTime = 0L;

    // Durations of the J2 free roam auto and manual expand animation and fade,
    // scaled by the slow-motion debug factor.
    static final int J2_FR_AUTO_EXPAND_ANIMATION_DURATION_MS =
            (int) Util.DEBUG_SLOWMO_ANIMATION * 1000;
    static final int J2_FR_AUTO_EXPAND_OPACITY_DURATION_MS =
            (int) Util.DEBUG_SLOWMO_ANIMATION * 267;
    /**
     * The manual variants are picked in the grid_expand handler whenever
     * mFRFocusFeatureManager.playAutoExpandAnimation() returns false.
     */
    static final int J2_FR_MANUAL_EXPAND_ANIMATION_DURATION_MS =
            (int) Util.DEBUG_SLOWMO_ANIMATION * 667;
    static final int J2_FR_MANUAL_EXPAND_OPACITY_DURATION_MS =
            (int) Util.DEBUG_SLOWMO_ANIMATION * 167;
    // These represent the time to move back up when the grid collapses
    static final int J2_FR_COLLAPSE_ANIMATION_DURATION_MS = (int) Util.DEBUG_SLOWMO_ANIMATION * 667;
    static final int J2_FR_COLLAPSE_OPACITY_DURATION_MS = (int) Util.DEBUG_SLOWMO_ANIMATION * 317;

    /**
     * Codes passed to loadChildItems and loadChildItem and handed back to childItemLoaded and
     * childItemFailed to tell an initial strip load from a refresh.
     */
    protected static final int WHICH_LOAD_STRIPS = 0;
    /**
     * Foreground refresh: replaces the row through refreshRow and may scroll it back to its first
     * item.
     */
    protected static final int WHICH_REFRESH_STRIP = 1;
    /**
     * Background refresh: fills the existing row with new data without the scroll reset.
     */
    protected static final int WHICH_REFRESH_BACKGROUND_STRIP = 2;

    // Shows or hides the no content view depending on whether the adapter has any rows
    protected final ObjectAdapter.DataObserver mDataObserver = new ObjectAdapter.DataObserver() {
        // Runs on every adapter change; an empty adapter flags the node and shows the message, and
        // any rows hide the message and clear the flag.
        @Override
        public void onChanged() {
            // if there is no second level rows, we want to show the no content view
            if (mMbTwoDAdapter.size() == 0) {
                // The node stores the empty state as an additional property; onCreateView writes
                // the same key when the adapter starts empty.
                getNode().setAdditionalProperty("emptyNavMenuScreen", true);
                // The message is shown only while the grid is visible. While expanded it stays
                // hidden until grid_up or grid_collapse shows it again.
                if (mEmptyContentView != null && mIsGridVisible) {
                    mEmptyContentView.setZ(NO_CONTENT_MESSAGE_VIEW_Z);
                    mEmptyContentView.setVisibility(View.VISIBLE);
                }
                // Read later by checkDelayedEmptyContent, primary_multi_row_grid_active and the
                // collapse handling to decide between the message and the grid.
                mIsEmptyContent = true;
            } else {
                getNode().setAdditionalProperty("emptyNavMenuScreen", false);
                if (mEmptyContentView != null) {
                    mEmptyContentView.setVisibility(View.GONE);
                }
                // Keep the grid hidden while it is expanded away
                if (!mIsGridVisible) {
                    if (getView() != null) {
                        // Rows that arrive while the grid is expanded would otherwise appear over
                        // the hero; alpha 0 keeps them hidden until a collapse path sets alpha
                        // back to 1.
                        getView().setAlpha(0.0f);
                    }
                }
                mIsEmptyContent = false;
            }
        }
    };

    @Override
    protected boolean isFarFieldSupported() {
        return true;
    }

    @Override
    protected boolean shouldRefreshRowsOnResume() {
        return true;
    }

    /**
     * Nodes that are not NavMenuScreenSceneNode are treated as having a rotator. The answer drives
     * the translation choice, collapse support and the grid active/inactive broadcasts.
     */
    protected boolean shouldShowFeaturedRotator() {
        if (getNode() instanceof NavMenuScreenSceneNode) {
            return ((NavMenuScreenSceneNode) getNode()).hasFeaturedRotator();
        }
        return true;
    }

    @Override
    protected TwoDVerticalAdapter provideVerticalAdapter(final Context context,
            SceneNodePresenterStyles styles) {
        // The adapter is built on the near-field presenter selector; the data observer is
        // registered at once so the empty state follows every change from the first rows on.
        final PresenterSelector presenterSelector = provideNearFieldPresenterSelector(
                context, styles);
        mMbTwoDAdapter = new MbTwoDAdapter(
                presenterSelector, true, mLifecycleObservable, context, this);
        mMbTwoDAdapter.registerObserver(mDataObserver);
        return mMbTwoDAdapter;
    }


    @Override
    protected boolean hasRowDataChanged(ChannelListRow oldRow, CacheableObject newList) {
        // True when the cached row content differs from the newly loaded list.
        return !oldRow.isRowDataEquals(newList);
    }

    /**
     * The row for ref must exist, because its data is compared directly. Unchanged data causes no
     * scroll; changed data schedules a smooth scroll to item 0 after REFRESH_ROW_RESET_DELAY ms.
     */
    protected void resetRefreshedRow(final String ref, CacheableObject newList) {
        boolean different = hasRowDataChanged(getRowFromRef(ref), newList);
        if (!different) {
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The grid view is looked up when the delayed task runs, so a row that was removed
                // or scrolled off screen by then yields null and is skipped.
                RecyclerView rowGridView = getRowGridView(ref);
                if (rowGridView != null) {
                    Log.i(TAG, "Resetting row for ref: " + ref);
                    rowGridView.smoothScrollToPosition(0);
                }
            }
        }, REFRESH_ROW_RESET_DELAY);
    }

    /**
     * Scans the added rows in order and returns the first whose channel ref equals ref, or null.
     * Every added item is cast to ChannelListRow, and ref must be non-null.
     */
    protected ChannelListRow getRowFromRef(final String ref) {
        return mVerticalRowAdapter.getAddedItems().stream().map(ChannelListRow.class::cast)
                .filter(listRow -> ref.equals(listRow.getChannelRef()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Maps a ref to its row's horizontal grid view through the adapter position and the attached
     * view holder. Returns null whenever a step fails: row not found, grid empty, row not
     * attached, or unexpected layout.
     */
    protected HorizontalGridView getRowGridView(final String ref) {
        ChannelListRow row = getRowFromRef(ref);
        // indexOf returns -1 for a null or missing row, which the next check turns into null.
        int position = mVerticalRowAdapter.indexOf(row);
        if (position < 0) {
            return null;
        }

        ViewGroup verticalGridView = getRowsFragment().getVerticalGridView();
        if (verticalGridView == null || verticalGridView.getChildCount() == 0) {
            return null;
        }

        // The adapter position is mapped to its attached view holder in the vertical grid view.
        RecyclerView.ViewHolder rowHolder =
                ((RecyclerView) verticalGridView).findViewHolderForAdapterPosition(position);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, for example
        // rows scrolled off screen.
        View view = rowHolder == null ? null : rowHolder.itemView;
        if (!(view instanceof ViewGroup)) {
            return null;
        }

        ViewGroup collectorList = (ViewGroup) view;
        // The row layout is expected to hold its ListRowView at child index 1; a view with fewer
        // children or another type gives null.
        View listOfStripsUniversalView = collectorList.getChildCount() > 1
                ? collectorList.getChildAt(1) : null;
        if (!(listOfStripsUniversalView instanceof ListRowView)) {
            return null;
        }

        return ((ListRowView) listOfStripsUniversalView).getGridView();
    }


    @Override
    protected void rowRefreshed(ChannelListRow row, CacheableObject newList) {
        // Fills the existing row with the new list through the adapter instead of rebuilding it.
        mMbTwoDAdapter.populateRowWithData(row, newList, true);
    }

    /**
     * Handles user clicking the (magnifying glass) SEARCH icon on the home screen row.
     */
    private void handleSearchRowItemClicked() {
        // Counts the press before launching, and counts a failure metric when the fragment has no
        // activity to start the search screen from.
        mMetrics.recordCounterMetric(LauncherMetrics.Launcher.SearchRowButtonPressed);
        Log.i(TAG, "Search row button pressed");

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), TextSearchDeepLinkActivityDI.class);
            getActivity().startActivity(intent);
        } else {
            mMetrics.recordCounterMetric(LauncherMetrics.Launcher.SearchRowButtonPressedFailed);
            Log.e(TAG, "Activity is empty! Cannot launch text search page");
        }
    }

    /**
     * Declares rows for the refs in order before loading them. rowLoaded can then match each
     * result to its row by ref, with the WHICH_LOAD_STRIPS code sent back through childItemLoaded.
     */
    private void loadRows(final List<String> stripRefs) {
        Log.i(TAG, "starts to load rows for navmenu screen");
        mMbTwoDAdapter.declareRows(stripRefs, mRefListRowPresenter);
        loadChildItems(stripRefs, WHICH_LOAD_STRIPS);

        // Publishes the new rows through the load debouncer only when UI state publishing is
        // enabled.
        if (mExpandUiStatePublishingFeature.isEnabled()) {
            sendUIStateUpdate(mLoadDebouncer);
        }
    }

    /**
     * Builds the message view only when the empty-content manager returns non-empty text for this
     * ref. It is added hidden to the container, and the debounced check decides whether to show
     * it.
     */
    private void initNoContentView(LayoutInflater inflater, ViewGroup container) {
        String noContentText = new NavMenuScreenEmptyContentManager(mResourceLoader.getResources())
                .getNoContentText(Util.isLibraryRef(mSceneNodeRef));
        if (!TextUtils.isEmpty(noContentText)) {
            Object isFullScreen = getNode().getAdditionalProperty("is_full_screen");
            // A missing is_full_screen property counts as false; a present value must be a
            // Boolean.
            boolean fullScreen = isFullScreen != null && (Boolean) isFullScreen;
            // One of two layouts is inflated depending on fullScreen, without attaching to a
            // parent, and then added to the container.
            View noContentView = inflater.inflate(fullScreen ? 2131624158 : 2131624159, null, false);
            mEmptyContentView = (TextView) noContentView.findViewById(2131428068);
            mEmptyContentView.setText(noContentText);
            mEmptyContentView.setVisibility(View.GONE);
            container.addView(noContentView);
            // The first check sends no accessibility event; only the grid_up path asks for one.
            checkDelayedEmptyContent(false);
        }
    }

    // Shows the no content view after a debounce if the screen is still empty by then
    private void checkDelayedEmptyContent(final boolean shouldSendAccessibilityEvent) {
        // The check goes through mEmptyContentCheckDebouncer, whose pending action grid_expand
        // cancels.
        mEmptyContentCheckDebouncer.call(() -> {
            // mIsEmptyContent is read when the action runs, not when it was scheduled, so rows
            // that load in between keep the message hidden.
            if (mIsEmptyContent) {
                // The message is made focusable and announced only when asked for and
                // accessibility is on, so screen readers read it after the grid comes up.
                if (shouldSendAccessibilityEvent && mAccessibilityManager.isEnabled()) {
                    mEmptyContentView.setFocusable(true);
                    mEmptyContentView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                // Raising Z keeps the message drawn above the grid views in the same container.
                mEmptyContentView.setZ(NO_CONTENT_MESSAGE_VIEW_Z);
                mEmptyContentView.setVisibility(View.VISIBLE);
                // Showing the empty message ends the tab-switch perf recording, tagged with a
                // fixed tab name, when perf stats is installed.
                if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                    PerfEvent perfEvent = mPerfEventFactory.createPerfEvent(
                            PerfEvent.EventStringProp.TAB_NAME, "My Stuff");
                    mPerfEventFactory.stopRecord(PerfRecorder.ActionTag.LAUNCHER_TAB_SWITCH, perfEvent);
                }
            }
        });
    }

    /**
     * Runs from onViewCreated, after bind has set mHasNavBar, mHasPills and mJarvisTwoEnabled,
     * which choose the sources below. The chosen values are then copied into the base positions by
     * calculateValidPositions.
     */
    @Override
    protected void initTranslationY(final View view) {
        super.initTranslationY(view);

        mUnselectedWithoutRotatorTranslationY = getStyles().getDimension(
                "translationYWhenUnselectedYWithoutRotator",
                view.getContext(),
                0);

        if (mJarvisTwoEnabled) {
            // Jarvis two pushes the no-rotator position down by the profile picker height. For
            // example, a style value of 200 px and a picker of 120 px give 320 px.
            mUnselectedWithoutRotatorTranslationY += mResourceLoader.getResources().getDimensionPixelOffset(R.dimen.farfield_profile_picker_height);
        }

        mUnselectedWithRotatorTranslationY = getStyles().getDimension(
                "translationYWhenUnselectedYWithRotator",
                view.getContext(),
                0);

        // Layouts with a nav bar or pills take collapsed positions from styles, with a fallback of
        // 314; the others read a dimension resource.
        if (mHasNavBar || mHasPills) {
            mCollapsedTranslationYWithRotator = getStyles().getDimension(
                    "translationYWhenGridCollapsedWithRotator",
                    view.getContext(),
                    314);
            mCollapsedTranslationYWithoutRotator = getStyles().getDimension(
                    "translationYWhenGridCollapsedWithoutRotator",
                    view.getContext(),
                    314);
        } else {
            mCollapsedTranslationYWithRotator = mResourceLoader.getResources().getDimensionPixelSize(R.dimen.collapsed_trans_Y_with_rotator);
            mCollapsedTranslationYWithoutRotator = mResourceLoader.getResources().getDimensionPixelSize(R.dimen.collapsed_trans_Y_with_rotator);
        }

        // The selected position comes from styles with a fallback of 110; onCreateView and the
        // active transition move the grid there.
        mSelectedTranslationY = getStyles().getDimension(
                "translationYWhenSelected",
                view.getContext(),
                110);

        // mAdjustTranslationY is added after the choice, so it shifts whichever unselected value
        // calculateValidPositions kept.
        calculateValidPositions();
        mUnselectedTranslationY += mAdjustTranslationY;
    }

    /**
     * No rotator uses both no-rotator positions. A rotator with a nav bar leaves the base values
     * as they are. A rotator with pills also takes the rotator unselected position, and a rotator
     * with neither changes only the collapsed position.
     */
    private void calculateValidPositions() {
        getNode().getContext();

        if (!shouldShowFeaturedRotator()) {
            mUnselectedTranslationY = mUnselectedWithoutRotatorTranslationY;
            mGridCollapsedTranslationY = mCollapsedTranslationYWithoutRotator;
        } else {

            if (mHasNavBar) {
                // With a nav bar the positions are left as they are.
                return;
            }

            if (mHasPills) {
                mUnselectedTranslationY = mUnselectedWithRotatorTranslationY;
            }

            mGridCollapsedTranslationY = mCollapsedTranslationYWithRotator;
        }
    }

    /**
     * Opens the async grid trace that onCreateView closes, then copies the optional layout flags
     * from the node. A missing property leaves the field's previous value.
     */
    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        Trace.beginAsyncSection(NAVMENUSCREEN_NODE_2DGRID, 0);
        Trace.beginSection(NAVMENUSCREEN_NODE_2DGRID + "_bind");
        super.bind(node, styles);
        if (node.getAdditionalProperty("hasPills") != null) {
            // Unboxing requires the property to be a Boolean when present.
            mHasPills = (boolean) node.getAdditionalProperty("hasPills");
        }
        if (node.getAdditionalProperty("hasNavBar") != null) {
            mHasNavBar = (boolean) node.getAdditionalProperty("hasNavBar");
        }
        if (node.getAdditionalProperty("jarvis_two_enabled") != null) {
            mJarvisTwoEnabled = (boolean) node.getAdditionalProperty("jarvis_two_enabled");
        }
        if (mJarvisTwoEnabled) {
            // Jarvis two limits vertical scroll-back to two rows.
            mMaxVerticalScrollbackRange = 2;
        }
        Trace.endSection();
    }

    @Override
    protected void rebind(BaseMediaBrowseSceneNode node, NavMenuScreen data, SceneNodePresenterStyles styles) {
        // mSceneNodeRef may be null; mElementId then falls back to EMPTY_ELEMENT_ID for UI state
        // publishing.
        mSceneNodeRef = node.getRef();
        mElementId = (node.getRef() == null) ? EMPTY_ELEMENT_ID : node.getRef();
        // A new row presenter is built for every rebind, so changes in styles and injected
        // collaborators reach the strips declared by loadRows below.
        mRefListRowPresenter = new RefListRowPresenter(styles, mLiveProgramStationDataSource, mRowHeaderPresenter, mLifecycleObservable, mEventBus,
                getLauncherViewFactory(), mImageLoadedListener, null, mRemoteSettings, mLiveCardItemLoadListenerFactory,
                mAdultContentManager, mHarmfulAppChecker, mButtonClickListener, mMetrics, mFindTabAlexaHintFeature,
                mRemoteVoiceIconHelper, mFindTabAlexaRotatingPromptsFeature,
                mFindTabAlexaRotatingPromptsParentFeature,
                mFindTabAlexaRotatingPromptsPhaseOneFeature, mTileUtils, mItemKeyListener);
        mRefListRowPresenter.setScreenTab(node.getLabel());

        VisibilityOrchestrator visibilityOrchestrator;
        VisibilityOrchestrationEvent visibilityOrchestrationEvent;
        // With orchestration, the presenter posts a resolved-home event and asks to be observed if
        // it is the root. Both callbacks set the state to READY, which fades the grid in. The wait
        // is capped by the remote-settings timeout, after which the resolved grid strips follow.
        if (isUsingVisibilityOrchestration()) {
            visibilityOrchestrator = VisibilityOrchestrator.INSTANCE;
            visibilityOrchestrator.postEvent(VisibilityOrchestrationEventFactory.resolvedHome(getNode().getId()));
            visibilityOrchestrator.postEvent(new VisibilityOrchestrationEvent.ObserveComponentIfRootEvent(
                    getNode().getId(),
                    () -> visibilityOrchestrationStateLiveData.setValue(VisibilityOrchestrationState.READY),
                    () -> visibilityOrchestrationStateLiveData.setValue(VisibilityOrchestrationState.READY),
                    mRemoteSettings.getGRID_VISIBILITY_ORCHESTRATION_TIMEOUT_MS().getValue()
            ));
            visibilityOrchestrationEvent = VisibilityOrchestrationEventFactory.resolvedHomeGrid(getNode().getId(), data.getStrips());
        } else {
            visibilityOrchestrator = VisibilityOrchestrator.INSTANCE;
            // Without orchestration, a resolved event for "home" with no components is posted
            // instead.
            visibilityOrchestrationEvent = new VisibilityOrchestrationEvent.ComponentResolvedEvent("home", Collections.emptyList(), 0);
        }
        // The orchestration event is posted before loadRows, so it goes out before the strips
        // start loading.
        visibilityOrchestrator.postEvent(visibilityOrchestrationEvent);
        loadRows(data.getStrips());

        // rebind assumes the node is a NavMenuScreenSceneNode; a missing cacheable object leaves
        // csId null and skips the metric.
        Screen cacheable = ((NavMenuScreenSceneNode) node).getCacheableObject();
        String csId = (cacheable == null) ? null : cacheable.getCsId();

        if (csId != null && csId.equals(HOME_CS_ID)) {
            Util.recordHomeScreenShownMetric();
        }
    }

    @Override
    protected String getElementId() {
        // Truncates the stored id in place, so later UI state uses the shortened value as well.
        mElementId = Util.truncateLongElementId(mElementId);
        return mElementId;
    }

    @Override
    protected RowHeaderPresenter getRowHeaderPresenter() {
        return mRowHeaderPresenter;
    }

    @Override
    protected String getRefForRow(final ChannelListRow row) {
        return row.getChannelRef();
    }

    @Override
    protected int getRowPosition(Row row) {
        return mVerticalRowAdapter.indexOf((ChannelListRow) row);
    }

    /**
     * Through the given debouncer, gathers the visible elements and publishes them as one
     * ITEM_LIST element. Its supported actions depend on the first visible row. For example, with
     * 5 rows and row 4 first visible, only SCROLL_UP is offered; with no visible rows, SELECT.
     */
    @Override
    protected final void sendUIStateUpdate(Debouncer debouncer) {
        debouncer.call(() -> {
            if (mVerticalRowAdapter != null) {
                List<RowPositionVisibility> visibleRowPositionObjects = getVisibleItemsAndCreateRowPositionObjects();
                List<Element> visibleElements = getElements(true);
                List<Element> horizontalElements = new ArrayList<>(1);
                if (mElementId == null) {
                    mElementId = EMPTY_ELEMENT_ID;
                }
                List<UIAction> supportedActions = Collections.singletonList(UIAction.SELECT);
                if(visibleRowPositionObjects != null && !visibleRowPositionObjects.isEmpty()) {
                    // Position 0 is checked first, so a single-row grid reports SCROLL_DOWN and
                    // SCROLL_FORWARD.
                    if (visibleRowPositionObjects.get(0).getPosition() == 0) {
                        supportedActions = Arrays.asList(UIAction.SCROLL_DOWN, UIAction.SCROLL_FORWARD);
                    } else if (visibleRowPositionObjects.get(0).getPosition() == mVerticalRowAdapter.size() - 1) {
                        supportedActions = Collections.singletonList(UIAction.SCROLL_UP);
                    } else {
                        supportedActions = Arrays.asList(UIAction.SCROLL_UP, UIAction.SCROLL_DOWN, UIAction.SCROLL_FORWARD);
                    }
                }
                // With no visible elements, nothing is added and the builder is not called, so
                // earlier published context stays as it was.
                if (!visibleElements.isEmpty()) {
                    horizontalElements.add(0,
                            ((ElementWithChildren.Builder) ((ElementWithChildren.Builder) (new ElementWithChildren.Builder())
                                    .setElementId(mElementId)
                                    .setEntity(new Entity.Builder().setType(Entity.EntityType.ITEM_LIST).build()))
                                    .setUISupportedActions(supportedActions))
                                    .setElements(visibleElements).build());
                }
                if (!horizontalElements.isEmpty()) {
                    mSearchResultsScreenUIStateBuilder.addUIElementContext(horizontalElements, mElementId);
                }
            }
        });
    }

    /**
     * Routes a loaded strip by its code. Initial loads go to rowLoaded. Refreshes only touch rows
     * still present, and unknown codes throw.
     */
    @Override
    protected void childItemLoaded(final String ref, CacheableObject data,
            final int which) {
        switch (which) {
            case WHICH_LOAD_STRIPS:
                mMbTwoDAdapter.rowLoaded(ref, data);
                break;
            case WHICH_REFRESH_STRIP:
                // The initial refresh is only on the strip that changed
                if (getRowFromRef(ref) != null) {
                    mMbTwoDAdapter.refreshRow(ref, getRowFromRef(ref), data,
                            mRefListRowPresenter);
                    // Runs after refreshRow, and scrolls the row back to item 0 only when
                    // resetRefreshedRow finds the data differs.
                    resetRefreshedRow(ref, data);
                }
                break;
            case WHICH_REFRESH_BACKGROUND_STRIP:
                if (getRowFromRef(ref) != null) {
                    // Background refreshes skip the scroll reset, so the user's place in the row
                    // stays where it was.
                    mMbTwoDAdapter.populateRowWithData(getRowFromRef(ref), data, true);
                }
                break;
            default:
                throw new IllegalStateException("childItemLoaded called with unexpected which "
                        + which);
        }
    }

    /**
     * All three load codes fail the same way by marking the row's load as failed; unknown codes
     * throw.
     */
    @Override
    protected void childItemFailed(final String ref,
            final int which) {

        switch (which) {
            case WHICH_LOAD_STRIPS:
            case WHICH_REFRESH_STRIP:
            case WHICH_REFRESH_BACKGROUND_STRIP:
                mMbTwoDAdapter.rowLoadFailed(ref);
                break;
            default:
                throw new IllegalStateException("childItemLoaded called with unexpected which "
                        + which);
        }
    }

    /**
     * Returns an empty context when the node or row adapter is missing. Otherwise the ref marker
     * is the row marker plus the clicked item's index when the item is found in the row, and the
     * row marker alone when it is not.
     */
    @Override
    protected ClickStreamContext getClickStreamContext(Object clickedItem, Row highlightedRow) {
        SceneNode node = mNode;
        ClickStreamContext clickStreamContext;

        if (node == null || mVerticalRowAdapter == null) {
            clickStreamContext = new EmptyClickStreamContext();
        } else {
            clickStreamContext = new ClickStreamContext();
            clickStreamContext.setCallerPageType("KTBScreen");
            clickStreamContext.setCallerSubPageType(getCallerSubPageType());
            // The highlighted row must be a ChannelListRow backed by an ArrayObjectAdapter.
            ChannelListRow row = (ChannelListRow) highlightedRow;
            String rowRefMarker = ClickStreamUtils.generateRowRefMarker(row, getRowPosition(row));
            CacheableObject data = row.getItemData().getData();
            // Stays null unless the row data is a ChannelableObject, so other data types send no
            // click stream data.
            Map<String, String> mbClickStreamData = null;
            if (data instanceof ChannelableObject) {
                mbClickStreamData = ((ChannelableObject) data).getCsItem();
            }
            int elementPosition = ((ArrayObjectAdapter) row.getAdapter()).indexOf(clickedItem);
            if (elementPosition >= 0) {
                String refMarker = ClickStreamUtils.generateRefMarker(rowRefMarker, elementPosition);
                clickStreamContext.setRefMarker(refMarker);
            } else {
                clickStreamContext.setRefMarker(rowRefMarker);
            }
            clickStreamContext.setClickStreamData(mbClickStreamData);
            clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
        }
        return clickStreamContext;
    }

    /*
     * Returns suffix for NavMenuScreen specific caller sub-page types
     */
    @Override
    protected String getCallerSubPageType() {
        // Returns null when there is no cacheable object. A null or empty csId is returned as it
        // is, and a non-empty one is cleaned for metric names.
        String callerSubPageType = null;
        Screen cacheable = ((NavMenuScreenSceneNode) getNode()).getCacheableObject();

        if (cacheable != null) {
            String csId = cacheable.getCsId();
            callerSubPageType = StringUtils.isNotEmpty(csId)
                    ? MetricsUtil.cleanStringForMetricName(csId) : csId;
        }

        return callerSubPageType;
    }

    private void publishItemRefDetailsForPodium(final int rowPosition,
            final ShortItem selectedShortItem, Row row) {
        ChannelListRow channelListRow = (ChannelListRow) row;
        MediaBrowseItemData channelDataItem = (MediaBrowseItemData) channelListRow.getItemData();
        if (channelDataItem.getData() instanceof Channel) {

            Channel channelData = (Channel) channelDataItem.getData();
            int startColumn = channelData.getRefs().indexOf(selectedShortItem.getRef());
            processAndPostRefsToEventBus(rowPosition, startColumn, MAX_NUMBER_OF_ITEMS_IN_ROTATOR);
        }
    }

    /**
     * Refreshes a deferred continue watching row once focus moves to another row. Inside the
     * cooldown it returns and keeps mDeferredCWRRef, so a later selection tries again. For
     * example, with a 5000 ms cooldown and a refresh 3000 ms ago, nothing happens.
     */
    @Override
    public void onItemSelected(Presenter.ViewHolder listRowHolder, Object item,
            RowPresenter.ViewHolder selectedRowHolder, Row row) {
        super.onItemSelected(listRowHolder, item, selectedRowHolder, row);
        if (mDynamicallyUpdateContinueWatchingRowFeature != null && mDynamicallyUpdateContinueWatchingRowFeature.isUpdateContinueWatchingRowForegroundEnabled() && mDeferredCWRRef != null) {
            // Another row is focused, so refresh the deferred continue watching row
            if (mSelectedRow instanceof ChannelListRow && !getRefForRow((ChannelListRow) mSelectedRow).equals(mDeferredCWRRef)) {
                if ((System.currentTimeMillis() - mLastCacheBustHandleTime) < mRemoteSettings.getCACHE_BUST_COOLDOWN_PERIOD_MS().getValue()) {
                    return;
                }
                mLastCacheBustHandleTime = System.currentTimeMillis();
                loadChildItem(mDeferredCWRRef, WHICH_REFRESH_STRIP);
                mDeferredCWRRef = null;
            }
        }
    }

    /**
     * Same deferred refresh as onItemSelected, fired when the state change leaves the grid not
     * entered, under the same shared cooldown.
     */
    @Override
    public void onNodeStateChange(SceneNode.State previousState, String previousTransition,
            SceneNode.State newState, String newTransition) {
        super.onNodeStateChange(previousState, previousTransition, newState, newTransition);
        if (mDynamicallyUpdateContinueWatchingRowFeature != null && mDynamicallyUpdateContinueWatchingRowFeature.isUpdateContinueWatchingRowForegroundEnabled()
                && !mEnteredGrid && mDeferredCWRRef != null) {
            // The grid is no longer entered, so refresh the deferred continue watching row
            if ((System.currentTimeMillis() - mLastCacheBustHandleTime) < mRemoteSettings.getCACHE_BUST_COOLDOWN_PERIOD_MS().getValue()) {
                return;
            }
            mLastCacheBustHandleTime = System.currentTimeMillis();
            loadChildItem(mDeferredCWRRef, WHICH_REFRESH_STRIP);
            mDeferredCWRRef = null;
        }
    }

    /**
     * Clicks in row 0 broadcast first_row_item_clicked before any handling. The search row item
     * opens text search here, and every other item goes to the base click handling.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
            RowPresenter.ViewHolder rowViewHolder, Row row) {
        int position = getRowPosition(row);
        if (position == 0) {
            broadcastMessage("first_row_item_clicked", getNode(), null);
        }
        if (Util.isSearchRow(item)) {
            handleSearchRowItemClicked();
        } else {
            super.onItemClicked(itemViewHolder, item, rowViewHolder, row);
        }
    }

    @Override
    public boolean getIsFarFieldSearch() {
        return false;
    }

    /**
     * Collects numItems refs from rowPosition and column firstPosition onward, and continues into
     * later rows from column 0 while short. Once enough are gathered, it posts them with a next
     * row and column cursor and broadcasts hero_force_expand. Every row's data must be a Channel.
     */
    void processAndPostRefsToEventBus(int rowPosition, int firstPosition, int numItems) {
        ArrayList<ListRow> row = mMbTwoDAdapter.getAddedItems();
        List<String> rowRefs = new ArrayList<>();
        int totalItemsLeft = numItems;

        for (int i = rowPosition; i < row.size(); i++) {
            ChannelListRow presenterRow = (ChannelListRow) row.get(i);
            MediaBrowseItemData channelDataItem = (MediaBrowseItemData) presenterRow.getItemData();
            String channelRef = channelDataItem.getRef();
            Channel channelData = (Channel) channelDataItem.getData();
            // Takes at most the remaining count from this row. For example, 12 refs from column 5
            // with 20 needed adds 7 (columns 5 to 11) and leaves 13 for the next row.
            int lastPosition = Math.min(firstPosition + totalItemsLeft, channelData.getRefs().size());
            rowRefs.addAll(channelData.getRefs().subList(firstPosition, lastPosition));
            // Reaching the last row while still short resets the row index and the column, so the
            // scan continues over earlier rows from column 0.
            if (rowRefs.size() < numItems && i == row.size() - 1) {
                totalItemsLeft = numItems - rowRefs.size();
                firstPosition = 0;
                i = 0;
            } else if (rowRefs.size() < numItems) {
                totalItemsLeft = numItems - rowRefs.size();
                firstPosition = 0;
            } else if (rowRefs.size() >= numItems) {
                // When the take ended exactly at the row's last ref, the cursor moves to the next
                // row at column 0; otherwise it points just past the last ref taken in this row.
                if (lastPosition == channelData.getRefs().size()) {
                    i++;
                    lastPosition = 0;
                }
                mEventBus.post(new LoadRefsEvent(rowRefs, i, lastPosition, true));
                broadcastMessage("hero_force_expand", this, null);
                break;
            }
        }
    }

    /**
     * Installs the accessibility delegate and counts a navigation focus metric named from the
     * cleaned csId. On the find screen, with both prompt features on and a supported locale, it
     * turns find-tab hints off.
     */
    @Override
    public void onStart() {
        super.onStart();
        setRowsFragmentAccessibilityDelegate();
        SceneNode node = getNode();
        Screen cacheable = ((NavMenuScreenSceneNode) node).getCacheableObject();
        String csId = (cacheable == null) ? null : cacheable.getCsId();
        if (csId != null) {
            String csIdPostNamingConvention = MetricsUtil.cleanStringForMetricName(csId);
            mMetrics.recordCounterMetric(
                    LauncherMetrics.Launcher.NavFocusChange.get(csIdPostNamingConvention));
        }

        if (mFindTabAlexaRotatingPromptsParentFeature.isEnabled()
                && mFindTabAlexaRotatingPromptsFeature.isEnabled()
                && SearchButtonRotationManager.getInstance().isLocaleSupported(Locale.getDefault())
                && Util.isFindScreenRef(node.getRef())) {
            SearchButtonRotationManager.getInstance().setFindTabHintsEnabled(false);
        }
    }

    /**
     * The delegate adds orientation text and a remote usage hint as extras on the accessibility
     * node info for the rows fragment.
     */
    void setRowsFragmentAccessibilityDelegate() {
        setRowsFragmentAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                    AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Get localized string from resource bundle
                Resources resources = mResourceLoader.getResources();

                // The default hint applies unless the find or browse screens replace it with the
                // search hint.
                String actionHint = resources.getString(R.string.default_remote_activation);
                String orientationText = "";
                String ref = getNode().getRef();

                // Library checks run first; an exact match in the switch below overrides their
                // text.
                if (Util.isDynamicLibraryRef(ref)) {
                    orientationText = resources.getString(R.string.dynamic_media_browse_library_screen);
                }

                if (Util.isStaticLibraryRef(ref)) {
                    orientationText = resources.getString(R.string.static_media_browse_library_screen, getNode().getLabel());
                }

                if (ref != null) {
                    switch (ref) {
                        case "[reftype=mb/screen,refid=FIND]":
                        case "[reftype=mb/screen,refid=FIND_PAGE_V2]":
                            orientationText = resources.getString(R.string.find_screen);
                            actionHint = resources.getString(R.string.search_hint);
                            break;
                        case "[reftype=mb/screen,refid=GAMES]":
                            orientationText = resources.getString(R.string.games_screen);
                            break;
                        case "[reftype=mb/screen,refid=FREE]":
                            orientationText = resources.getString(R.string.free_screen);
                            break;
                        case "[reftype=mb/screen,refid=LIVE_DEFAULT]":
                            orientationText = resources.getString(R.string.live_screen);
                            break;
                        case "[reftype=mb/screen,refid=HOME_DEFAULT]":
                            orientationText = resources.getString(R.string.home_screen);
                            break;
                        case "[reftype=mb/screen,refid=BROWSE]":
                            orientationText = resources.getString(R.string.browse, getNode().getLabel());
                            actionHint = resources.getString(R.string.search_hint);
                            break;
                        default:
                            // Any other ref reads the parent node, which must exist, and labels
                            // the grid as an app grid only when the parent is of type appItem.
                            String sceneNodeType = (String)
                                    getNode().getParent().getAdditionalProperty("sceneNodeType");
                            if (sceneNodeType != null && sceneNodeType.equals("appItem")) {
                                orientationText = resources.getString(R.string.app_grid);
                            }
                            break;
                    }
                }

                info.getExtras().putString("com.amazon.accessibility.orientationText", orientationText);
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote", actionHint);
            }
        });
    }

    /**
     * Turns find-tab hints off whenever the find screen resumes with both features on; unlike
     * onStart, no locale check is made here. It also republishes UI state when publishing is
     * enabled.
     */
    @Override
    public void onResume() {
        Trace.beginSection(NAVMENUSCREEN_NODE_2DGRID_ONRESUME);
        super.onResume();
        SceneNode node = getNode();
        if (mFindTabAlexaRotatingPromptsParentFeature.isEnabled()
                && mFindTabAlexaRotatingPromptsFeature.isEnabled()
                && Util.isFindScreenRef(node.getRef())) {
            SearchButtonRotationManager.getInstance().setFindTabHintsEnabled(false);
        }
        if (mExpandUiStatePublishingFeature.isEnabled()) {
            sendUIStateUpdate(mLoadDebouncer);
        }
        Trace.endSection();
    }

    /**
     * Turns find-tab hints back on before the base pause. After the pause it publishes an empty
     * element list so no stale grid elements stay published.
     */
    @Override
    public void onPause() {
        SceneNode node = getNode();
        if (mFindTabAlexaRotatingPromptsParentFeature.isEnabled()
                && mFindTabAlexaRotatingPromptsFeature.isEnabled()
                && Util.isFindScreenRef(node.getRef())) {
            SearchButtonRotationManager.getInstance().setFindTabHintsEnabled(true);
        }
        super.onPause();
        if (mExpandUiStatePublishingFeature.isEnabled()) {
            mSearchResultsScreenUIStateBuilder.addUIElementContext(Collections.<Element>emptyList(), EMPTY_ELEMENT_ID);
        }
    }

    /**
     * Clears the first-level cache's ref cache, which must be a MediaBrowseInMemoryCacheImpl, and
     * turns find hints back on. After the base destroy it drops the event bus registration and the
     * data observer added in onCreate and provideVerticalAdapter.
     */
    @Override
    public void onDestroy() {
        ((MediaBrowseInMemoryCacheImpl) MediaBrowseCacheContext.getInstance().getFirstLevelCache()).clearRefCache();
        SceneNode node = getNode();
        if (mFindTabAlexaRotatingPromptsParentFeature.isEnabled()
                && mFindTabAlexaRotatingPromptsFeature.isEnabled()
                && Util.isFindScreenRef(node.getRef())) {
            SearchButtonRotationManager.getInstance().setFindTabHintsEnabled(true);
        }
        super.onDestroy();
        mEventBus.unregister(this);
        mMbTwoDAdapter.unregisterObserver(mDataObserver);
    }

    /**
     * Cancels running animations on the grid and the message view before the base teardown. It
     * then removes the inflated no-content layout, the message view's parent, from the container
     * initNoContentView added it to.
     */
    @Override
    public void onDestroyView() {
        if (getView() != null) {
            getView().animate().cancel();
        }
        if (mEmptyContentView != null) {
            mEmptyContentView.animate().cancel();
        }
        super.onDestroyView();
        if (mEmptyContentView != null) {
            // Remove the inflated no content layout from the container it was added to
            View noContentView = (View) mEmptyContentView.getParent();
            ((ViewGroup) noContentView.getParent()).removeView(noContentView);
        }
    }

    public SceneNodeLifecycleObservable getLifecycleObservable() {
        return mLifecycleObservable;
    }

    /**
     * After the base view exists, adds the no-content view and makes the rows fragment collapsible
     * and collapsed. Some node types then expand it, and the starting translation and mGridBottomY
     * are set from node state and layout flags. Finally it closes the trace sections opened in
     * onCreate and bind.
     */
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initNoContentView(inflater, container);
        getRowsFragment().setCollapsible(true);
        getRowsFragment().setCollapsed(true);

        // Without a nav bar, a grid on a page requests focus itself.
        if (!mHasNavBar && getNode().getParent().getTag().equals("page")) {
            getRowsFragment().setShouldRequestFocus(true);
        }

        // Collapse on grid_collapse is supported only for screens with a featured rotator.
        mSupportCollapse = shouldShowFeaturedRotator();
        if (view != null) {
            Resources resources = mResourceLoader.getResources();
            // Overflow peek nodes start expanded. If either parent is missing, or the row is
            // selected, the method returns here and skips the state-based translation and
            // mGridBottomY below.
            if (mIsAppOverflowPeekSceneNode) {
                getRowsFragment().setCollapsed(false);
                SceneNode overflowCardNode = mNode.getParent();
                if (overflowCardNode == null) {
                    Log.e(TAG, "overflowCardNode is null");
                    return view;
                }
                SceneNode overflowRowNode = overflowCardNode.getParent();
                if (overflowRowNode == null) {
                    Log.e(TAG, "overflowRowNode is null");
                    return view;
                }
                if (overflowRowNode.getState() == SceneNode.State.SELECTED) {
                    getRowsFragment().setCollapsed(false);
                    view.setTranslationY(resources.getDimension(R.dimen.app_peek_frame_layout_translation_y));
                    return view;
                }
            } else if (mIsYACNode || isJarvisTwoInputNode() || isJarvisTwoLibraryNode() || isJarvisTwoAppOverflowNode()) {
                // These nodes keep the grid expanded
                getRowsFragment().setCollapsed(false);
            }

            // Selected nodes start at the selected offset. Others use the collapsed offset with a
            // rotator, 0 with pills, and the unselected offset otherwise.
            float currentStateTranslationY;
            switch (getNode().getState()) {
                case SELECTED:
                    currentStateTranslationY = mSelectedTranslationY;
                    break;
                default:
                    if (shouldShowFeaturedRotator()) {
                        currentStateTranslationY = mGridCollapsedTranslationY;
                    } else {
                        currentStateTranslationY = mHasPills ? 0 : mUnselectedTranslationY;
                    }
                    break;
            }
            view.setTranslationY(currentStateTranslationY);

            if (mHasPills) {
                mGridBottomY = resources.getDimensionPixelSize(R.dimen.topnav_jarvis_two_vertical_y);
            } else {
                if (mJarvisTwoEnabled) {
                    // Jarvis two without pills reads its bottom position from a dimension resource
                    // referenced by a raw id.
                    mGridBottomY = resources.getDimensionPixelOffset(2131165719);
                } else {
                    mGridBottomY = resources.getDimensionPixelSize(R.dimen.mb_no_topnav_grid_frame_bottom_position_y);
                }
            }
        }

        // Covers a grid that is created before any rows arrive, since mDataObserver only reacts to
        // later changes.
        if (mMbTwoDAdapter != null && mMbTwoDAdapter.size() == 0) {
            getNode().setAdditionalProperty("emptyNavMenuScreen", true);
        }

        Trace.endAsyncSection(NAVMENUSCREEN_NODE_2DGRID_ONCREATE, 0);
        Trace.endAsyncSection(NAVMENUSCREEN_NODE_2DGRID, 0);
        return view;
    }

    /**
     * Replaces mLoadDebouncer, the debouncer loadRows and onResume hand to sendUIStateUpdate.
     */
    @Override
    void setDebouncer(Debouncer debouncer) {
        mLoadDebouncer = debouncer;
    }

    /**
     * Replaces the vertical row adapter that row lookups, positions and cache-bust handling read.
     */
    void setVerticalAdapter(TwoDVerticalAdapter twoAdapter) {
        mVerticalRowAdapter = twoAdapter;
    }

    /**
     * Registers with the event bus here, to match the unregister in onDestroy. The empty-content
     * debouncer is created only once, from the factory when one was injected and directly
     * otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.beginAsyncSection(NAVMENUSCREEN_NODE_2DGRID_ONCREATE, 0);
        Trace.beginSection(NAVMENUSCREEN_NODE_2DGRID_ONCREATE);
        super.onCreate(savedInstanceState);
        mEventBus.register(this);

        if (mEmptyContentCheckDebouncer == null) {
            if (mDebouncerFactory != null) {
                mEmptyContentCheckDebouncer = mDebouncerFactory.createDebouncer(NO_CONTENT_VIEW_VISIBLE_DEBOUNCE, null);
            } else {
                mEmptyContentCheckDebouncer = new Debouncer(NO_CONTENT_VIEW_VISIBLE_DEBOUNCE, null, null);
            }
        }
        Trace.endSection();
    }

    /**
     * After the base transition, moves the grid for the named transition when a view exists.
     * requestedAnimation false gives zero durations, so positions jump at once.
     */
    @Override
    public void playContentTransition(String contentTransitionName, boolean requestedAnimation) {
        super.playContentTransition(contentTransitionName, requestedAnimation);
        View view = getView();
        if (view != null) {
            boolean hasFeaturedRotator = shouldShowFeaturedRotator();
            switch (contentTransitionName) {
                case "active":
                    if (!hasFeaturedRotator) {
                        broadcastMessage("primary_full_screen_multi_row_grid_active", getNode(), null);
                    }
                    float targetTranslationY;
                    // After farfield_active, the active target is the pills height or the rotator
                    // height instead of the selected offset. The flag is cleared below, so this
                    // holds for one active transition only.
                    if (mIsFarFieldActive) {
                        targetTranslationY = mHasPills
                                ? mResourceLoader.getResources().getDimension(R.dimen.jarvis_farfield_pills_height)
                                : mResourceLoader.getResources().getDimension(R.dimen.jarvis_featured_rotator_height);
                    } else {
                        targetTranslationY = mSelectedTranslationY;
                    }
                    boolean supportsScrollOffsetAnimation = mUseSampledInterpolatorForTranslationY;
                    ViewPropertyAnimator scrollAnimationProp = view.animate().translationY(
                            targetTranslationY);
                    if (supportsScrollOffsetAnimation) {
                        scrollAnimationProp.setInterpolator(
                                new SampledInterpolator());
                        scrollAnimationProp.setDuration(requestedAnimation ? 250L : 0);
                    } else {
                        scrollAnimationProp.setDuration(requestedAnimation ? 250L : 0);
                    }
                    mIsFarFieldActive = false;
                    break;

                case RESET_ANIMATION:
                    if (!hasFeaturedRotator) {
                        broadcastMessage("primary_full_screen_multi_row_grid_inactive", getNode(), null);
                    }

                    if (mIsAppOverflowPeekSceneNode) {
                        // Peek nodes move by a relative decrement from wherever they are; other
                        // layouts without pills return to the absolute unselected offset, and pill
                        // layouts are left in place.
                        view.animate()
                                .translationYBy(
                                        mResourceLoader.getResources().getDimension(R.dimen.app_peek_frame_layout_translation_y_decrement))
                                .setDuration(requestedAnimation ? 533L : 0)
                                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                    } else if (!mHasPills) {
                        view.animate()
                                .translationY(mUnselectedTranslationY)
                                .setDuration(requestedAnimation ? 533L : 0)
                                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                    }
                    break;

                case "farfield_active":
                    // Nav bar layouts without pills shift by the home grid shift; all others move
                    // to the far-field pills height. Both use the scroll duration resource when
                    // animated.
                    if (!mHasPills && mHasNavBar) {
                        view.animate()
                                .translationY(mResourceLoader.getResources().getDimension(R.dimen.home_screen_grid_shift_translation_y))
                                .setDuration(requestedAnimation
                                        ? mResourceLoader.getResources().getInteger(R.integer.node_presenter_scroll_duration)
                                        : 0);
                    } else {
                        view.animate()
                                .translationY(mResourceLoader.getResources().getDimension(R.dimen.jarvis_farfield_pills_height))
                                .setDuration(requestedAnimation
                                        ? mResourceLoader.getResources().getInteger(R.integer.node_presenter_scroll_duration)
                                        : 0);
                    }
                    mIsFarFieldActive = true;
                    break;

                case "grid_fade_in":
                    // With visibility orchestration, the fade-in is left to the READY observer set
                    // up in onViewCreated. Otherwise the fade is applied directly, which needs an
                    // attached activity.
                    if (!isUsingVisibilityOrchestration()) {
                        SceneTransition transition = new SceneTransition("anim:grid_fade_in",
                                null, null, null, false, null, false, false, false, true, false,
                                false, null, 0, null);
                        transition.apply(getActivity().getApplicationContext(), null, this, true, null);
                    }
                    break;
                default: {
                    break;
                }
            }
        }
    }

    //Handlers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionSignup(SubscriptionSignupEvent subscriptionSignupEvent) {
        // Ignored while the activity is finishing. Otherwise the node is replaced by a clone so
        // the screen rebuilds, and this presenter stops taking events because its node has been
        // replaced.
        if (getActivityInternal().isFinishing()) {
            return;
        }

        SceneNode currentNode = getNode();

        BaseMediaBrowseSceneNode newNode = ((BaseMediaBrowseSceneNode) currentNode).clone();
        getNavigator().replaceNode(currentNode, newNode, false);

        Log.i(TAG, "We got a subscription signup event replacing the node for ref = "
                + currentNode.getRef());

        mEventBus.unregister(this);
    }

    /**
     * Acts only when continue watching updates are enabled and the cooldown has passed. It
     * refreshes the first continue watching row when the first tag of its data is among the busted
     * tags; a missing row, data or tags counts as no match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheBusted(CacheBustEvent cacheBustEvent) {
        if (mDynamicallyUpdateContinueWatchingRowFeature.isUpdateContinueWatchingRowEnabled()) {
            if ((System.currentTimeMillis() - mLastCacheBustHandleTime) < mRemoteSettings.getCACHE_BUST_COOLDOWN_PERIOD_MS().getValue()) {
                return;
            }
            ChannelListRow cwrRow = mVerticalRowAdapter.getAddedItems().stream().map(ChannelListRow.class::cast).filter(ChannelListRow::isContinueWatchingRow).findFirst().orElse(null);
            if (Optional.ofNullable(cwrRow)
                    .map(row -> ((MediaBrowseItemData) row.mItemData).getData())
                    .map(CacheableObject::getTags)
                    .filter(tags -> tags != null && !tags.isEmpty())
                    .map(tags -> tags.get(0))
                    .map(cwrTag -> cacheBustEvent.getTags().contains(cwrTag))
                    .orElse(Boolean.FALSE)) {
                // The ref is marked as handled before deciding how or whether to refresh it.
                mRefreshHandledSet.add(getRefForRow(cwrRow));
                int which = WHICH_REFRESH_BACKGROUND_STRIP;
                // In the foreground with the grid visible and not paused: if the row is focused
                // and the grid is entered or the row has a real id, the refresh waits for a focus
                // change. Otherwise it refreshes now as a foreground strip.
                if (mDynamicallyUpdateContinueWatchingRowFeature.isUpdateContinueWatchingRowForegroundEnabled()
                        && mIsGridVisible && getView() != null && !mScreenPaused) {
                    // In case refresh event is triggered when foreground is enabled:
                    // If CWR is currently focused, then defer refresh until another card is focused
                    // Otherwise, refresh it now
                    if (mSelectedRow == cwrRow && (mSelectedRow.getId() != -1L || mEnteredGrid)) {
                        mDeferredCWRRef = getRefForRow(cwrRow);
                        return;
                    }
                    mLastCacheBustHandleTime = System.currentTimeMillis();
                    which = WHICH_REFRESH_STRIP;
                } else if (!mScreenPaused) {
                    return;
                }
                mLastCacheBustHandleTime = System.currentTimeMillis();
                loadChildItem(getRefForRow(cwrRow), which);
            }
        }
    }

    /**
     * Handles the strips ref message from the Media Browse Entrypoint
     *
     * @param stripRefEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStripsUpdated(RefreshMBGridEvent stripRefEvent) {
        // Reloads strips only for the pill layout without a nav bar; other layouts ignore this
        // event.
        Log.i(TAG, "Got updated strips for navmenuscreen");
        if (!mHasNavBar && mHasPills) {
            loadRows(stripRefEvent.getStrips());
        }
    }


    /**
     * Finds the first row at or after rowOffset whose ref contains the requested ref type (null
     * matches any row). It posts up to maxItems refs from the column offset with a cursor for the
     * next request. For example, 40 refs from column 30 with 20 wanted yields 10 refs and a cursor
     * at the next row, column 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestItemsEvent(RequestItemsEvent requestItemsEvent) {
        ArrayList<ListRow> row = mMbTwoDAdapter.getAddedItems();
        int rowPosition = requestItemsEvent.getRowOffset();
        int firstPosition = requestItemsEvent.getColunmOffset();
        int numItems = requestItemsEvent.getMaxItems();
        String channelRef = requestItemsEvent.getRefType();

        for (int i = rowPosition; i < row.size(); i++) {
            ChannelListRow presenterRow = (ChannelListRow) row.get(i);
            MediaBrowseItemData channelDataItem = (MediaBrowseItemData) presenterRow.getItemData();

            String rowRef = channelDataItem.getRef();
            // Rows that do not match are skipped; a matching row with nothing at the column offset
            // lets the scan go on with the same offset.
            if (channelRef != null && !rowRef.contains(channelRef)) {
                continue;
            }

            Channel channelData = (Channel) channelDataItem.getData();
            int lastPosition = Math.min(firstPosition + numItems, channelData.getRefs().size());
            List<String> rowRefs = channelData.getRefs().subList(firstPosition, lastPosition);
            if (rowRefs.size() > 0) {
                // if it reads the last item, it assumes you must need to load the next item
                if (lastPosition == channelData.getRefs().size()) {
                    i++;
                    lastPosition = 0;
                }
                mEventBus.post(new LoadRefsEvent(rowRefs, i, lastPosition, false));
                break;
            }
        }
    }

    /**
     * With orchestration and the screen not paused, the grid starts invisible and fades in over
     * the remote-settings duration once the state becomes READY. It fades only while visible, and
     * the observer removes itself after READY. Translation setup follows, after the base view
     * setup.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isUsingVisibilityOrchestration() && !mScreenPaused) {
            getView().setAlpha(0.0f);
            visibilityOrchestrationStateLiveData.observe(getViewLifecycleOwner(), new Observer<VisibilityOrchestrationState>() {
                @Override
                public void onChanged(VisibilityOrchestrationState visibilityOrchestrationState) {
                    if (VisibilityOrchestrationState.READY.equals(visibilityOrchestrationState)) {
                        if (mIsGridVisible && getView() != null) {
                            getView().animate()
                                    .setDuration(mRemoteSettings.getGRID_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS().getValue())
                                    .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE)).alpha(1);
                        }
                        visibilityOrchestrationStateLiveData.removeObserver(this);
                    }
                }
            });
        }

        initTranslationY(view);
    }

    @Inject
    void setFRFocusFeatureManager(FRFocusFeatureManager frFocusFeatureManager) {
        mFRFocusFeatureManager = frFocusFeatureManager;
    }

    @Inject
    void setAdultContentManager(AdultContentManager adultContentManager) {
        mAdultContentManager = adultContentManager;
    }

    @Inject
    void setRowHeaderPresenter(RowHeaderPresenter rowHeaderPresenter) {
        mRowHeaderPresenter = rowHeaderPresenter;
    }

    @Inject
    void setSearchResultsScreenUIStateBuilder(SearchResultsScreenUIStateBuilder searchResultsScreenUIStateBuilder) {
        mSearchResultsScreenUIStateBuilder = searchResultsScreenUIStateBuilder;
    }

    @Inject
    void setFindTabAlexaHintFeature(FindTabAlexaHintFeature findTabAlexaHintFeature) {
        mFindTabAlexaHintFeature = findTabAlexaHintFeature;
    }

    @Inject
    void setFindTabAlexaRotatingPromptsFeature(FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature) {
        mFindTabAlexaRotatingPromptsFeature = findTabAlexaRotatingPromptsFeature;
    }

    @Inject
    void setFindTabAlexaRotatingPromptsParentFeature(FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature) {
        mFindTabAlexaRotatingPromptsParentFeature = findTabAlexaRotatingPromptsParentFeature;
    }

    @Inject
    void setFindTabAlexaRotatingPromptsPhaseOneFeature(FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature) {
        mFindTabAlexaRotatingPromptsPhaseOneFeature = findTabAlexaRotatingPromptsPhaseOneFeature;
    }

    @Inject
    void setDynamicallyUpdateContinueWatchingRowFeature(
            DynamicallyUpdateContinueWatchingRowFeature dynamicallyUpdateContinueWatchingRowFeature) {
        mDynamicallyUpdateContinueWatchingRowFeature = dynamicallyUpdateContinueWatchingRowFeature;
    }

    @Inject
    void setLiveCardItemLoadListenerFactory(LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory) {
        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
    }

    @Inject
    void setHarmfulAppChecker(HarmfulAppChecker harmfulAppChecker) {
        mHarmfulAppChecker = harmfulAppChecker;
    }

    @Inject
    void setLiveProgramStationDataSource(IDataSource liveProgramStationDataSource) {
        mLiveProgramStationDataSource = liveProgramStationDataSource;
    }

    @Inject
    void setPerfEventFactory(PerfEventFactory perfEventFactory) {
        mPerfEventFactory = perfEventFactory;
    }

    /**
     * May be left unset; onCreate then builds a plain Debouncer for the empty-content check.
     */
    @Inject
    void setDebouncerFactory(DebouncerFactory debouncerFactory) {
        mDebouncerFactory = debouncerFactory;
    }

    @Inject
    void setTileUtils(TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }

    @Inject
    void setMetrics(IMetricsReporter metrics) {
        mMetrics = metrics;
    }

    Activity getActivityInternal() {
        return getActivity();
    }

    /**
     * pill_clicked clears the rows even without a view, and a missing view stops all further
     * handling. Visibility flags are updated next, then only the first matching branch of the
     * chain below runs.
     */
    @Override
    public void onReceiveMessage(String message, Object data, Object sender) {
        Log.i(TAG, "receives message: " + message);
        super.onReceiveMessage(message, data, sender);
        if ("pill_clicked".equals(message)) {
            mMbTwoDAdapter.clear();
            return;
        }
        View gridView = getView();

        if (gridView == null) {
            Log.wtf(TAG, "View is null");
            return;
        }

        // Rows are cleared on home press unless the parent is the home navigation node.
        if ("home_button_pressed".equals(message) && getNode().getParent() != null && !"KT_NAV_MENU_HOME".equals(getNode().getParent().getId())) {
            mVerticalRowAdapter.clear();
        }

        if ("grid_up".equals(message) || "grid_collapse".equals(message)) {
            mIsGridVisible = true;
        } else if ("grid_expand".equals(message)) {
            mIsGridVisible = false;
        }

        if ("primary_multi_row_grid_active".equals(message)) {
            float activeTy;
            ViewPropertyAnimator progAnimator;

            activeTy = gridView.getResources().getDimensionPixelSize(R.dimen.jarvis_two_focused_tab_grid_trans_y);
            // With rows, or no message view, only the find screen moves its grid (turning hints
            // off where supported) and other screens return. An empty screen moves the message
            // view instead.
            if (!mIsEmptyContent || mEmptyContentView == null) {
                if (!Util.isFindScreenRef(getNode().getRef())) {
                    return;
                }
                if (mFindTabAlexaRotatingPromptsParentFeature.isEnabled() &&
                        mFindTabAlexaRotatingPromptsFeature.isEnabled() &&
                        SearchButtonRotationManager.getInstance().isLocaleSupported(Locale.getDefault())) {
                    SearchButtonRotationManager.getInstance().setFindTabHintsEnabled(false);
                }
                progAnimator = gridView.animate();
            } else {
                progAnimator = mEmptyContentView.animate();
            }
            progAnimator.translationY(activeTy).setDuration(600L)
                    .setInterpolator(InterpolatorFactory.create(
                            InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
        } else if ("pill_row_focused".equals(message) || "pill_row_reappeared".equals(message)) {
            mIsPillPresent = true;
            // Focusing the pill row expands the rows and slides the grid to the unselected offset;
            // reappearing jumps toward the first-row position with the default animator duration.
            if ("pill_row_focused".equals(message)) {
                getRowsFragment().setCollapsed(false);
                gridView.animate()
                        .translationY(mUnselectedTranslationY)
                        .setDuration(GRID_SLIDE_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(
                                InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            } else {
                gridView.animate()
                        .translationY(getResources().getDimensionPixelSize(R.dimen.jarvis_two_first_row_trans_y));
            }
        } else if ("pill_row_disappeared".equals(message)) {
            mIsPillPresent = false;
            gridView.animate()
                    .translationY(getResources().getDimensionPixelSize(R.dimen.mb_navmenu_screen_hidden_y))
                    .setDuration(HERO_EXPAND_DURATION_MS)
                    .setInterpolator(InterpolatorFactory.create(
                            InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
        } else if (("featured_video_started_with_expansion".equals(message)) && !mHasNavBar) {
            gridView.setAlpha(PARTIAL_DIMMED_VALUE);
        } else if (("featured_video_stopped".equals(message) && !mHasNavBar) ||
                ("featured_video_started_collapsed_state".equals(message) && mHasNavBar)) {
            gridView.setAlpha(1);
        } else if ("grid_expand".equals(message)) {
            // Without a nav bar, the grid slides to mGridBottomY. Jarvis two nav bar layouts
            // without pills or far field fade out and slide, with auto or manual timing from
            // mFRFocusFeatureManager.
            if (!mHasNavBar) {
                gridView.animate()
                        .translationY(mGridBottomY)
                        .setDuration(HERO_EXPAND_DURATION_MS);
            } else if (!mHasPills && !mIsFarFieldExperience && mJarvisTwoEnabled) {
                gridView.animate().alpha(0)
                        .setDuration(mFRFocusFeatureManager.playAutoExpandAnimation() ? J2_FR_AUTO_EXPAND_OPACITY_DURATION_MS : J2_FR_MANUAL_EXPAND_OPACITY_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR));
                gridView.animate().translationY(mGridBottomY)
                        .setDuration(mFRFocusFeatureManager.playAutoExpandAnimation() ? J2_FR_AUTO_EXPAND_ANIMATION_DURATION_MS : J2_FR_MANUAL_EXPAND_ANIMATION_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(mFRFocusFeatureManager.playAutoExpandAnimation() ? InterpolatorFactory.InterpolatorType.AUTO_EXPAND_ACCELERATE_DECELERATE : InterpolatorFactory.InterpolatorType.DECELERATE));
            }

            // A pending empty check is cancelled and the message hidden, so it cannot appear while
            // the grid is expanded away.
            if (mEmptyContentView != null) {
                mEmptyContentCheckDebouncer.cancel();
                mEmptyContentView.setVisibility(View.GONE);
            }
        } else if (("grid_up".equals(message)) && (mIsEmptyContent) && (mEmptyContentView != null)) {
            // Reached only for an empty screen; the debounced check shows the message and
            // announces it for accessibility.
            checkDelayedEmptyContent(true);
        } else if ("grid_collapse".equals(message) || "hero_collapsed_up".equals(message)) {
            // An empty screen shows the message and slides it back to mEmptyViewResetY. Otherwise
            // layouts without a nav bar slide to the collapsed offset, and Jarvis two nav bar
            // layouts without pills fade in and return to the unselected offset when
            // moveUpWhenGridCollapse allows.
            if (mIsEmptyContent && mEmptyContentView != null) {
                mEmptyContentView.setVisibility(View.VISIBLE);
                gridView.setAlpha(1);

                ViewPropertyAnimator showAnimator = mEmptyContentView.animate().translationY(mEmptyViewResetY);
                showAnimator.setDuration(GRID_SLIDE_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(
                                InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            } else if (!mHasNavBar) {
                gridView.animate()
                        .translationY(mGridCollapsedTranslationY)
                        .setDuration(GRID_SLIDE_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(
                                InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                gridView.setAlpha(1);
            } else if (!mHasPills && mJarvisTwoEnabled && moveUpWhenGridCollapse(gridView)) {
                // Screens without a rotator keep their position on collapse.
                if (!mSupportCollapse) {
                    return;
                }
                gridView.animate().alpha(1).setDuration(J2_FR_COLLAPSE_OPACITY_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR));
                gridView.animate().translationY(mUnselectedTranslationY)
                        .setDuration(J2_FR_COLLAPSE_ANIMATION_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(
                                InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            }
        }
    }

    /**
     * True only for an input node when Jarvis two is disabled and the parent is not an
     * icon-with-text node; onCreateView then keeps the grid expanded.
     */
    private boolean isJarvisTwoInputNode() {
        return mIsInputNode && !mJarvisTwoEnabled && !mIsScreenParentNodeIconWithText;
    }
}
