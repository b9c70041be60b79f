/*
 * Hosts a RowsFragment of rows inside one scene node and turns what happens in it into broadcasts,
 * animations, analytics and LTS events; subclasses supply the row adapter, the click stream
 * context and the context-action executor selector. The constructor creates the RowsFragment and
 * key listeners, onAttach injects dependencies and builds analytics, onCreate registers impression
 * trackers and the LTS event manager, and onCreateView adds the fragment, sets its adapter and
 * wires its click, selection and visibility listeners. The selection listener keeps mSelectedItem,
 * mSelectedRow and mSelectedRowViewHolder current, and the menu and click paths read them.
 * onNodeStateChange and onReceiveMessage move focus, the spotlight and the view's translationY.
 * The lifecycle methods use mIsForeGround and delayed runnables on mHandler to post snapshots and
 * screen appear or disappear metrics.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.superbowltypes.directives.alexauicontroller.Element;
import com.amazon.superbowltypes.directives.alexauicontroller.ElementWithChildren;
import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.GridNodePresenterAnalytics;
import com.amazon.tv.analytics.ItemAnalyticElementWrapper;
import com.amazon.tv.analytics.ItemAnalyticsTracker;
import com.amazon.tv.analytics.RowAnalyticsTracker;
import com.amazon.tv.analytics.ScreenAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.cards.GridSpotlightView;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.common.ResourceLoader;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.events.metadata.TriggerEventType;
import com.amazon.tv.launcher.events.refresh.OnItemUiUpdateListener;
import com.amazon.tv.launcher.events.util.GridLTSEventManager;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig;
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider;
import com.amazon.tv.launcher.images.cache.FocusInScreen;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.UsedTriggerImpressionTracker;
import com.amazon.tv.launcher.metrics.clickstream.BaseImpressionTracker;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.ItemClickedEvent;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.TwoDVerticalAdapter;
import com.amazon.tv.launcher.ui.datarequesters.IPagingDataSourceRequester;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.ui.sceneflow.observable.IRowsFetcher;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.DPADSupportedListRowPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.IContextMenuPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.MenuButtonListener;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.csm.BaseVoiceMetadataExtractor;
import com.amazon.tv.launcher.util.csm.CsmUtils;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.launcher.weblab.PVDEAmazonOriginalsCWExperiment;
import com.amazon.tv.launcher.weblab.PVDEContinueWatchingExperiment;
import com.amazon.tv.launcher.weblab.PVDEDetailsPageDeeplinkExperiment;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ItemLayoutPositionFacet;
import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ListRowView;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnItemViewClickedListener;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.OnRowItemViewVisibilityChangedListener;
import com.amazon.tv.leanback.widget.OnRowsFragmentViewCreatedListener;
import com.amazon.tv.leanback.widget.OnSelectedItemUpdatedListener;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowContainerView;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.ShortItem;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.UserNavigationTracker;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base for grid scene nodes; a concrete subclass must implement createRowListAdapter,
 * getClickStreamContext and getDefaultContextActionExecutorSelector. As an
 * OnItemViewClickedListener it posts an ItemClickedEvent, as an OnVisibleItemsChangedListener it
 * fans visibility changes out to every impression tracker, and as an OnItemUiUpdateListener it
 * re-broadcasts the selection when the selected item is replaced in place.
 */
public abstract class GridNodePresenterDI extends SceneNodePresenter implements OnItemViewClickedListener,
        OnVisibleItemsChangedListener, OnItemUiUpdateListener {

    /**
     * Callback held in mButtonClickListener; its default implementation routes a click into
     * itemClicked using the row view holder of the last selected row, so it depends on
     * onItemSelected having run at least once.
     */
    public interface ButtonClickListener {
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item);
    }

    /**
     * Keys looked up in the node's SceneNodePresenterStyles. Within this class bind reads
     * collapsible, clipChildren, spotlightEnabled, the sampled-interpolator flag and
     * canScrollVertically, and the animate_loading message reads the initial height, translation
     * duration and opacity duration keys.
     */
    protected static final String STYLE_CAN_SCROLL_VERTICALLY = "canScrollVertically";
    protected static final String STYLE_CLIP_CHILDREN = "clipChildren";
    protected static final String STYLE_GRID_COLLAPSIBLE_BOOLEAN = "collapsible";
    protected static final String STYLE_GRID_COLLAPSED_TRANSLATION_Y_WITH_ROTATOR =
            "translationYWhenGridCollapsedWithRotator";
    protected static final String STYLE_GRID_COLLAPSED_TRANSLATION_Y_WITHOUT_ROTATOR =
            "translationYWhenGridCollapsedWithoutRotator";
    protected static final String STYLE_GRID_SELECTED_TRANSLATION_Y = "translationYWhenSelected";
    protected static final String STYLE_GRID_UNSELECTED_WITH_ROTATOR_TRANSLATION_Y =
            "translationYWhenUnselectedYWithRotator";
    protected static final String STYLE_GRID_UNSELECTED_WITHOUT_ROTATOR_TRANSLATION_Y =
            "translationYWhenUnselectedYWithoutRotator";
    protected static final String STYLE_GRID_FARFIELD_SCROLL_SEARCH_RESULT_TRANSLATION_Y =
            "translationYSearchResultScroll";
    protected static final String STYLE_GRID_FARFIELD_SCROLL_SEARCH_RESULT_FIRST_TIME_FARFIELD_TRANSLATION_Y =
            "translationYSearchResultFirstTimeFarFieldScroll";
    protected static final String STYLE_GRID_OPACITY_DURATION = "gridOpacityDuration";
    protected static final String STYLE_GRID_TRANSLATION_Y_DURATION = "gridTranslationYDuration";
    protected static final String STYLE_INITIAL_GRID_TRANSLATION_Y_HEIGHT = "initialGridTranslationYHeight";
    protected static final String STYLE_SPOTLIGHT_ENABLED = "spotlightEnabled";
    protected static final String STYLE_USE_SAMPLEDINTERPOLATOR_FOR_TRANSLATION_Y =
            "useSampledInterpolatorForTranslationY";

    /**
     * Property names handed to ObjectAnimator.ofFloat, which resolves them to the View's
     * setTranslationY and setAlpha setters by name, so they must match those setters exactly.
     */
    protected static final String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    protected static final String ANIMATION_PROPERTY_OPACITY = "alpha";

    /**
     * Fallbacks for animate_loading when the styles lack a value: the grid fades in over 333 ms
     * while sliding for 1333 ms from 190 px down to mUnselectedTranslationY.
     */
    protected static final int DEFAULT_GRID_OPACITY_DURATION_MS = 333;
    protected static final int DEFAULT_GRID_TRANSLATION_DURATION_MS = 1333;
    protected static final float DEFAULT_INITIAL_GRID_TRANSLATION_Y_HEIGHT_PX = 190.0f;
    protected static final int DEFAULT_UNSELECTED_TRANSLATION_Y_PX = 314;
    protected static final int DEFAULT_FEATURELESS_UNSELECTED_TRANSLATION_Y_PX = 0;
    protected static final int DEFAULT_SELECTED_TRANSLATION_Y_PX = 110;
    /**
     * Both Find-grid runnables, on first-item selection and on leaving SELECTED, wait this long
     * before re-dispatching a global layout.
     */
    protected static final int FIND_GRID_VISIBILITY_DELAY_MS = 600; // Delay for Find scene to grid visibility.
    private static final String RESET_ANIMATION = "reset";
    protected static final int DEFAULT_TRANSITION_ANIMATION_DURATION = 250;

    /**
     * Static tag for this presenter. Used during logging.
     */
    private static final String TAG = "GridNodePresenterDI";
    /**
     * Added to getFrAnimationDuration before the rows view asks for focus; with the default 666 ms
     * hero duration the minimum total delay is 30 + 667 = 697 ms.
     */
    public static final long ROW_FRAGMENT_REQUEST_FOCUS_DELAY = 30L;
    /**
     * bind compares the node tag with FROZEN_GRID_ID to set mIsFrozen, while onResume compares the
     * node id with both frozen ids to decide whether onScreenAppear is delayed.
     */
    private static final String FROZEN_GRID_ID = "frozen_grid";
    private static final String FROZEN_REGISTERED_GRID_ID = "frozen_registered_grid";
    /**
     * Adapter position of the top row; launchDpadAnimation, listRowPresenterHelper and reset all
     * address this row only.
     */
    private static final int FIRST_ROW_INDEX = 0;
    private static final int LAUNCH_RECENT_DELAY = 0;
    /**
     * Scale written back onto the first row's header view in grid_collapse so an enlarged header
     * returns to normal size.
     */
    private static final float ROW_HEADER_SCALE_ORIGINAL = 1.0f;
    protected static final int GRID_ORIGINAL_Y = 100;
    /**
     * Absolute translationY target used by grid_expand, not an offset from the current position.
     */
    protected static final int GRID_EXPAND_Y = 600;
    /**
     * Used only when RemoteSettings has not been injected by the time onAttach runs.
     */
    private static final int DEFAULT_SCROLL_DEBOUNCE_TIME = 700;
    /**
     * Delay in onStart before posting the LTS snapshot; the runnable re-checks mIsForeGround
     * because onPause or onStop may run during it.
     */
    public static final long ONSTART_FOREGROUND_CHECK_DELAY_MS = 650;
    /**
     * Collapse slides down over 533 ms, activation slides up over 600 ms, and grid_up uses the 666
     * ms hero duration.
     */
    protected static final int GRID_SLIDE_DOWN_ANIMATION_DURATION = 533;
    protected static final int GRID_SLIDE_UP_ANIMATION_DURATION = 600;
    protected static final int GRID_ALPHA_ANIMATION_DURATION = 166;
    protected static final int HERO_STATE_CHANGED_DURATION_MS = 666;
    /**
     * A frozen grid's onScreenAppear is posted this long after onResume, and onPause removes it if
     * it has not run.
     */
    private static final int METRIC_DELAY_MS = 700;
    /**
     * An item counts as visible only when strictly more than 40 percent of its area is on screen;
     * exactly 40 is excluded.
     */
    public static final int EXPECTED_VISIBILITY_PERCENTAGE = 40;
    /**
     * AnimatorSet.setDuration applies to each child, so each half of the spotlight blink (fade
     * out, fade in) takes 150 ms, 300 ms in all.
     */
    private static final int SPOTLIGHT_ANIM_DURATION = 150;
    /**
     * Row item visibility callbacks above this value refresh the impression trackers; zero still
     * updates the LTS snapshot.
     */
    private static final double ZERO_VISIBILITY = 0;

    /*
     * Track the most recent GridNodePresenterDI instance started
     */
    private static WeakReference<GridNodePresenterDI> sLastSnapshotReporter = null;
    /**
     * Alpha endpoints for the spotlight blink and the animate_loading fade-in.
     */
    public static final float INVISIBLE_OPACITY_VALUE = 0.0f;
    public static final float NORMAL_OPACITY_VALUE = 1.0f;

    /**
     * Filled by field injection when AndroidSupportInjection.inject runs in onAttach;
     * setContextualHintsFeature can replace it.
     */
    @Inject
    protected ContextualHintsFeature mContextualHintsFeature;

    /**
     * Set true by grid_collapse and false by the grid-active messages; the delayed focus runnable
     * in onNodeStateChange checks it so a grid that collapsed during the delay does not take focus
     * back.
     */
    @SuppressWarnings("checkstyle:VisibilityModifier")
    public boolean mLeftGrid = false;
    protected float mSelectedTranslationY = 0;
    /**
     * Resting offset of the collapsed grid: target of grid_collapse and grid_up, end value of
     * animate_loading, and the threshold in moveUpWhenGridCollapse.
     */
    protected float mUnselectedTranslationY = 100;
    protected float mGridCollapsedTranslationY = 0;

    protected boolean mSupportCollapse = false;
    protected boolean mUseSampledInterpolatorForTranslationY = false;
    /**
     * Check in the navbar that if there is a pill along with the navbar or not.
     */
    protected boolean mIsPillPresent = false;
    /**
     * Check in the navbar that if there are a presence of pills or not.
     */
    protected boolean mHasPills = false;
    /**
     * Check in the navbar that if there are a presence of navbar or not.
     */
    protected boolean mHasNavBar = true;

    /**
     * When true, the row focus broadcast, the navmenu scroll translation, grid_expand and the
     * collapse repositioning are all skipped.
     */
    protected boolean mIsFarFieldExperience = false;

    // Flag for nodes which have icon with string text on them
    protected boolean mIsScreenParentNodeIconWithText = false;
    /**
     * When true, grid_expand keeps the view where it is, collapse animates only if the grid is not
     * already at or below its resting offset, and the two isJarvisTwo checks return false.
     */
    protected boolean mJarvisTwoEnabled = false;

    /**
     * Set in onCreateView; onNodeStateChange and reset do nothing before it is true, because they
     * need the RowsFragment's views and mSpotlight.
     */
    private boolean mIsViewCreated = false;
    private Wcap2RefreshFeature mWcap2RefreshFeature;
    /**
     * Trackers notified on every visibility change; addImpressionTracker and
     * removeImpressionTracker keep this list and the image-load observers in step.
     */
    protected List<BaseImpressionTracker> mImpressionTrackers = new ArrayList<>();
    /**
     * Computes the visible rows afresh on each call rather than caching them; setRowsFetcher can
     * replace it.
     */
    protected IRowsFetcher mRowsFetcher = new IRowsFetcher() {
        @Override
        public List<RowPositionVisibility> getVisibleRows() {
            return getVisibleItemsAndCreateRowPositionObjects();
        }
    };
    protected PowerManager mPowerManager;
    protected PlaybackManager mPlaybackManager;
    private IMetricsReporter mMetricsReporter;
    private TriggerTypeObserver mTriggerTypeObserver;
    /**
     * Every delayed runnable in this class is posted here, and onDestroy clears all of them at
     * once with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler;
    /**
     * Last item reported by the selection or update listeners; read by the menu key paths,
     * onItemUiUpdateSucceeded and the re-broadcasts on resume and grid activation.
     */
    protected Object mSelectedItem;
    /**
     * Index of mSelectedItem in its row's adapter, or -1 when findItemIndex cannot resolve it;
     * onItemUiUpdateSucceeded compares update positions against it.
     */
    private int mSelectedItemIndex = -1;
    /**
     * Set on each item selection and read by mButtonClickListener; it stays null until the first
     * selection.
     */
    private RowPresenter.ViewHolder mSelectedRowViewHolder;
    private Analytics mAnalytics;

    private LeakCanaryAppWatcher mAppWatcher;
    private ISimClientDataExtractorSelector mSimClientDataExtractorSelector;

    private GridNodePresenterAnalytics mGridNodePresenterAnalytics;
    private UsedTriggerImpressionTracker mUsedTriggerImpressionTracker;
    protected EventBus mEventBus;
    private GridLTSEventManager mGridLTSEventManager;
    private Lazy<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheck;
    private ValueAnimator mGridAlphaAnimator;
    /**
     * Built in onCreateView once mSpotlight exists, as a fade-out then fade-in of the spotlight.
     */
    private final AnimatorSet mBlinkAnimation;
    protected ExpandUiStatePublishingFeature mExpandUiStatePublishingFeature;
    protected PVDEContinueWatchingExperiment mPvdeContinueWatchingExperiment;
    protected PVDEAmazonOriginalsCWExperiment mPvdeAmazonOriginalsCWExperiment;
    protected PVDEDetailsPageDeeplinkExperiment mPvdeDetailsPageDeeplinkExperiment;
    /**
     * Feature flag sampled once per onCreateView; when true each selection calls sendUIStateUpdate
     * with the scroll debouncer.
     */
    private boolean mIsExpandUiStatePublishingFeature;

    /**
     * Styled flags consulted by reset: the staged ones let a successful scrollback report
     * completion, and mResetRowsFragment lets a full reset jump to the first row.
     */
    private boolean mStagedReset = false;
    protected boolean mStagedResetVertical = false;
    protected boolean mResetRowsFragment = false;
    protected boolean mStyledIsCollapsible = false;

    private boolean mShouldClipChildren = false;
    private boolean mSpotlightEnabled = true;

    /**
     * Passed to RowsFragment in reset as the limits for horizontal and vertical scrollback; both
     * can be overridden from styles in bind.
     */
    protected int mMaxHorizontalScrollbackRange = 7;
    protected int mMaxVerticalScrollbackRange = 3;

    protected boolean mCanScrollVertically = true;
    /**
     * True while the grid is SELECTED or the rows fragment holds focus; the row focus broadcast
     * and navmenu scroll translation happen only while it is true.
     */
    protected boolean mEnteredGrid = false;
    /**
     * Set by grid_expand and cleared by grid_up, which also makes the view visible again since
     * grid_expand may have hidden it.
     */
    private boolean mIsGridExpanded = false;

    /**
     * Node-kind flags set from the node tag and ref in bind; they pick which collapse, scroll and
     * activation behaviour applies.
     */
    protected boolean mIsAppOverflowPeekSceneNode = false;
    protected boolean mIsNavMenuSceneNode = false;
    protected boolean mIsYACNode = false;
    protected boolean mIsAppOverflowNode = false;
    protected boolean mIsLibraryNode = false;
    protected boolean mIsInputNode = false;

    protected Row mSelectedRow;
    /**
     * True only for nodes tagged with FROZEN_GRID_ID; grid activation then leaves such a grid's
     * translationY unchanged.
     */
    private boolean mIsFrozen = false;
    /**
     * Stays true until the first key event reaches mContextMenuKeyListener; while true, selecting
     * in a SearchListRow forces the horizontal selection back to position 0.
     */
    private boolean mShouldFirstItemBeSelected = true;
    /**
     * Created in onAttach and handed to sendUIStateUpdate; an existing debouncer is kept across
     * re-attach when RemoteSettings is present.
     */
    private Debouncer mScrollDebouncer;
    /**
     * Row index last broadcast as focus_on_row_index, or -1; grid_collapse passes it to
     * resetRowPosition when it is non-negative.
     */
    private int mScrolledRowIndex = -1;
    /**
     * Created in the constructor so listeners and tests can reach it before onCreateView adds it
     * as a child fragment.
     */
    protected RowsFragment mRowsFragment;
    private final RowsFragmentUtil mRowsFragmentUtil;
    private ChildFragmentManager mChildFragmentManager;
    protected final ItemKeyListener mItemKeyListener;
    protected final ContextMenuKeyListener mContextMenuKeyListener;
    protected ServiceController mServiceController;
    protected RemoteSettings mRemoteSettings;
    protected OnItemViewClickedListener mOnItemViewClickedListener;
    protected OnItemViewSelectedListener mOnItemViewSelectedListener;
    protected SISINearFieldFeatureUtil mSISINearFieldFeatureUtil;
    protected SISIFarFieldFeatureUtil mSISIFarFieldFeatureUtil;
    protected ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory mContextMenuPresenterSelectorFactory;
    protected ContextMenuPresenterSelector mContextMenuPresenterSelector;

    protected NotificationManager mNotificationManager;
    protected GridSpotlightView mSpotlight;
    protected MenuButtonListener mMenuButtonListener;
    protected ImageLoadObservable mImageLoadedListener;
    protected ButtonClickListener mButtonClickListener;
    protected ResourceLoader mResourceLoader;
    protected ImageLoader mImageLoader;
    /**
     * Extra offset in pixels from initTranslationY, non-zero only when the parent node asks for
     * adjustment.
     */
    protected int mAdjustTranslationY;
    protected AccessibilityManager mAccessibilityManager;
    /**
     * Delayed onScreenAppear for frozen grids, kept so onPause can remove it from mHandler.
     */
    private Runnable mMetricsRunnable;
    private IEndpointConfig mEndpointConfig;
    /**
     * Set true in onStart and onResume and false in onPause and onStop; gates the delayed snapshot
     * post and makes onItemUiUpdateSucceeded ignore updates while in the foreground.
     */
    protected boolean mIsForeGround;
    private FRAnimationConfig mFRAnimationConfig;

    /**
     * Fragments need a public no-argument constructor; the LTS manager is left null here and
     * created in onCreate.
     */
    public GridNodePresenterDI() {
        this(new RowsFragmentUtil(), new ChildFragmentManager(),
                new Handler(), null);
    }

    /**
     * Test-visible constructor that accepts substitute helpers; a non-null gridLTSEventManager
     * stops onCreate from building one.
     */
    @VisibleForTesting
    GridNodePresenterDI(RowsFragmentUtil rowsFragmentUtil, ChildFragmentManager childFragmentManager,
                        Handler handler, GridLTSEventManager gridLTSEventManager) {
        mRowsFragmentUtil = rowsFragmentUtil;
        mRowsFragment = mRowsFragmentUtil.newRowsFragment();
        mChildFragmentManager = childFragmentManager;

        // Setting views, individual presenters shouldn't have to worry about views and observers etc.
        mLayoutId = R.layout.sf__presenter_mode1_grid_node;
        mHandler = handler;
        // Key listener for items: remapping is decided by the lazily resolved feature check, and a
        // centre long-press opens the menu like the menu button does.
        mItemKeyListener = new ItemKeyListener() {
            @Override
            public boolean isButtonRemappingEnabled() {
                // Lazy.get resolves the dependency on first use, so this needs injection from
                // onAttach to have happened before any key arrives.
                return menuButtonRemapFeatureCheck.get().isEnabled();
            }

            @Override
            public boolean onCenterLongPress() {
                // Returning false when no menu listener exists lets the key event continue to
                // other handlers.
                if (mMenuButtonListener != null) {
                    if (mMetricsReporter != null) {
                        mMetricsReporter.recordCounterMetric(
                                LauncherMetricsGroup2.MenuButtonRemappingFeature.InvokeFromCenterLongPressButton);
                    }
                    return mMenuButtonListener.onMenuButtonUp(mSelectedItem, mSelectedRow);
                }
                return false;
            }
        };

        // Context-menu key listener: every key clears mShouldFirstItemBeSelected before the base
        // class handles it, and the menu-button path reports a metric and delegates to
        // mMenuButtonListener.
        mContextMenuKeyListener = new ContextMenuKeyListener() {
            @Override
            public boolean onKey(@NonNull View v, int keyCode, @NonNull KeyEvent event) {
                Log.d(TAG, "onKey " + keyCode);

                if (mShouldFirstItemBeSelected) {
                    mShouldFirstItemBeSelected = false;
                }

                return super.onKey(v, keyCode, event);
            }

            @Override
            protected boolean onMenuButtonUp(Context context) {
                // When the remap check disables the context menu, menu presses are not consumed.
                if (menuButtonRemapFeatureCheck.get().isContextMenuDisabled()) {
                    return false;
                }

                if (mMenuButtonListener != null) {
                    if (mMetricsReporter != null) {
                        mMetricsReporter.recordCounterMetric(
                                LauncherMetricsGroup2.MenuButtonRemappingFeature.InvokeFromHamburgerButton);
                    }
                    return mMenuButtonListener.onMenuButtonUp(mSelectedItem, mSelectedRow);
                }
                return false;
            }
        };

        // Defaults set here can be replaced by subclasses through the protected fields.
        mMenuButtonListener = new DefaultMenuButtonListener();
        mImageLoadedListener = new ImageLoadObservable();
        mGridLTSEventManager = gridLTSEventManager;
        mBlinkAnimation = new AnimatorSet();

        mButtonClickListener = new ButtonClickListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                // Assumes a row was already selected; the row is read from the stored view holder,
                // not passed by the caller.
                itemClicked(itemViewHolder, item, mSelectedRowViewHolder, mSelectedRowViewHolder.getRow());
            }
        };
    }

    /**
     * Opens a context menu for an item when the selector has a presenter for it; returns true only
     * when a menu was shown and the context_menu_button_press broadcast sent.
     */
    protected class DefaultMenuButtonListener implements MenuButtonListener {

        @Override
        public boolean onMenuButtonUp(Object item, @Nullable Row row) {
            // The selector is created in onCreateView, so the menu button only works once the view
            // exists.
            IContextMenuPresenter contextMenuPresenter = mContextMenuPresenterSelector.getContextMenuPresenter(item);
            if (contextMenuPresenter != null) {
                // Built and tagged with "cm" before the card-type check, so button cards and short
                // items still build a context that is then discarded.
                ClickStreamContext itemClickStreamContext = getClickStreamContext(item, row);
                itemClickStreamContext.appendRefMarkerTag("cm");
                // No context menu for button cards and short items
                if (item instanceof TvButtonItemCardWrapper || item instanceof ShortItem) {
                    return false;
                } else {
                    // The action argument is null; the presenter gets only the activity, item, row
                    // and click stream context.
                    contextMenuPresenter.onMenuButtonUp(getActivity(), item, row,
                            itemClickStreamContext, null /*action*/);
                    broadcastMessage("context_menu_button_press", GridNodePresenterDI.this, item);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Runs on every selection: focus on a RitaInputCdaItem triggers the inputs hint, and any other
     * item hides it.
     */
    @SuppressWarnings("CheckReturnValue")
    private void broadcastInputsHintVisibleCheck(Object item) {
        // Check the newly selected item and show INPUTS context hint if focus
        // lands on an Inputs node.
        String msg = "hide_inputs_context_hint";
        if (item instanceof RitaInputCdaItem) {
            msg = "trigger_inputs_context_hint";
        }
        broadcastMessage(msg, this, item);
    }

    /**
     * Sends item_selection only while the node is SELECTED, otherwise item_selection_non_active;
     * when SELECTED and the wrapped item has no context-menu presenter,
     * item_selection_no_context_menu_support is sent first.
     */
    private void broadcastItemSelection(Object item) {
        String msg = "item_selection_non_active";
        if (getNode().getState() == SceneNode.State.SELECTED) {
            // Every caller passes an ItemAnalyticElementWrapper; the context-menu lookup uses the
            // unwrapped item.
            ItemAnalyticElementWrapper wrapper = (ItemAnalyticElementWrapper) item;
            if (mContextMenuPresenterSelector.getContextMenuPresenter(wrapper.getItem()) == null) {
                broadcastMessage("item_selection_no_context_menu_support", this, item);
            }
            msg = "item_selection";
        }

        broadcastMessage(msg, this, item);
    }

    /**
     * Boolean logic to determine if elements should be selectable or non-selectable.
     */
    protected List<Element> getElements(final boolean isSelectable) {
        // Builds one element per row that is at least half visible, with children from
        // getChildElements; the element id is the 1-based row position, so row position 2 gets id
        // "3".
        final List<RowPositionVisibility> visibleRows = getVisibleItemsAndCreateRowPositionObjects();

        List<Element> elements = new ArrayList<Element>();
        // Null means the RowsFragment could not report visibility, which yields no elements rather
        // than an error.
        if (visibleRows == null) {
            return elements;
        }
        // Non-selectable elements get an empty action list and no ordinal, so only the id and
        // entity describe them.
        List<UIAction> uiAction = isSelectable ? Collections.singletonList(UIAction.SELECT)
                : Collections.<UIAction>emptyList();
        int ordinal;
        List<Element> childElements;

        for ( int i = 0; i < visibleRows.size(); i++) {
            RowPositionVisibility rowData = visibleRows.get(i);
            // The 0.5 threshold is inclusive: a row exactly half visible is included.
            if (rowData.getVisibility() >= 0.5) {
                Row row = rowData.getRow();
                BaseVoiceMetadataExtractor extractor = (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector
                        .getSimClientDataExtractor(row);
                // Rows with no extractor are skipped and consume no ordinal of their own, because
                // the ordinal comes from the row position, not the loop counter.
                if (extractor == null) {
                    continue;
                }
                Entity entity = extractor.getUIElementEntity(row);

                ordinal = rowData.getPosition() + 1;
                childElements = getChildElements(rowData, ordinal);

                Element.BaseElementBuilder builder = (ElementWithChildren.Builder) new ElementWithChildren.Builder()
                        .setElementId(String.valueOf(ordinal))
                        .setEntity(entity);

                if (isSelectable) {
                    builder.setOrdinal(ordinal);
                }

                elements.add(((ElementWithChildren.Builder) builder.setUISupportedActions(uiAction))
                        .setElements(childElements).build());
            }
        }
        return elements;
    }

    /**
     * Waits at least one millisecond longer than the hero state change; with a 400 ms background
     * scale the result is max(400, 667) = 667 ms.
     */
    private int getFrAnimationDuration() {
        // Add a delay equal to the Feature Row background image scale animation on select.
        return Math.max(mFRAnimationConfig.getBackgroundScaleDurationMillis(),
                HERO_STATE_CHANGED_DURATION_MS + 1);
    }

    /**
     * Only ChannelListRow and SearchListRow give children; any other row type returns an empty
     * list. Each visible item without an extractor is skipped.
     */
    private List<Element> getChildElements(RowPositionVisibility rowData, int rowOrdinal) {
        List<Element> childElements = new ArrayList<Element>();
        // Positions come from the horizontal grid's adapter and are used directly as indexes into
        // the row's ObjectAdapter, so the two must index alike.
        List<Integer> visibleItems = getVisibleItemsInRow(rowData.getPosition());

        ObjectAdapter listRowAdapter;
        if (rowData.getRow() instanceof ChannelListRow) {
            listRowAdapter = ((ChannelListRow) rowData.getRow()).getAdapter();
        } else if (rowData.getRow() instanceof SearchListRow) {
            listRowAdapter = ((SearchListRow) rowData.getRow()).getAdapter();
        } else {
            return new ArrayList<>();
        }

        for ( int j = 0; j < visibleItems.size(); j++) {
            Object item = listRowAdapter.get((int) visibleItems.get(j));
            BaseVoiceMetadataExtractor extractor = (BaseVoiceMetadataExtractor) mSimClientDataExtractorSelector
                    .getSimClientDataExtractor(item);
            if (extractor == null) {
                continue;
            }

            Entity entity = extractor.getUIElementEntity(item);

            // Add one using the position since ordinals are only positive.
            int encodedOrdinal = CsmUtils.encodeOrdinal(rowOrdinal, visibleItems.get(j) + 1);

            Element child = ((Element.Builder) new Element.Builder()
                    .setElementId(String.valueOf(encodedOrdinal))
                    .setEntity(entity)).setUISupportedActions(Collections.singletonList(UIAction.SELECT))
                    .build();

            childElements.add(child);
        }
        return childElements;
    }

    /**
     * Returns -1 when the adapter is neither a TwoDVerticalAdapter nor an ArrayObjectAdapter, when
     * the row is not found, or when a TwoDVerticalAdapter is asked about a row that is not a
     * ListRow.
     */
    private int getRowPosition(Row row) {
        ObjectAdapter rowAdapter = mRowsFragment.getAdapter();
        int rowIndex = -1;
        if (rowAdapter instanceof TwoDVerticalAdapter) {
            TwoDVerticalAdapter rowAdapters = (TwoDVerticalAdapter) rowAdapter;
            if (row instanceof ListRow) {
                rowIndex = rowAdapters.indexOf((ListRow) row);
            }
        } else if (rowAdapter instanceof ArrayObjectAdapter) {
            rowIndex = ((ArrayObjectAdapter) rowAdapter).indexOf(row);
        }
        return rowIndex;
    }

    /**
     * Percentage of the view's area on screen, truncated to an int: a 200x100 view with a 150x100
     * visible rect gives 15000 / 20000 = 0.75, so 75. Hidden, off-screen or zero-sized views give
     * 0.
     */
    private int getVisibilityPercentage(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect) && view.getHeight() != 0 && view.getWidth() != 0) {
            // The float cast keeps the division from truncating to 0 before the multiplication by
            // 100.
            return (int) ((rect.height() * rect.width() / (float) (view.getHeight() *
                    view.getWidth())) * 100);
        }
        return 0;
    }

    /**
     * Click handling in fixed order: the external listener, the BaseListRow hook with the grid's
     * selected position, row- or item-level analytics, then an LTS CLICK event when LTS is on.
     */
    private void itemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                             RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (mOnItemViewClickedListener != null) {
            mOnItemViewClickedListener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
        }
        if (row instanceof BaseListRow) {
            // The row view holder is cast to ListRowPresenter.ViewHolder, so BaseListRow rows must
            // be shown by a ListRowPresenter.
            int index = ((ListRowPresenter.ViewHolder) rowViewHolder).getGridView().getSelectedPosition();
            ((BaseListRow) row).onItemClicked(item, index);
        }
        if (item instanceof BillboardChannel) {
            mGridNodePresenterAnalytics.trackRowClickedBasedOnData(item);
        } else {
            mGridNodePresenterAnalytics.onItemClicked(itemViewHolder, item, rowViewHolder, row);
        }

        if (LTSUtil.isLTSEnabled() && mEventBus != null && itemViewHolder != null) {
            int rowNumber = getRowPosition(row);
            int itemIndex;
            // The layout position facet is preferred; otherwise the index is looked up in the
            // row's adapter and may be -1.
            if (itemViewHolder.getFacet(ItemLayoutPositionFacet.class) != null) {
                ItemLayoutPositionFacet itemLayoutPositionFacet = (ItemLayoutPositionFacet) itemViewHolder
                        .getFacet(ItemLayoutPositionFacet.class);
                itemIndex = itemLayoutPositionFacet.getPosition();
            } else {
                itemIndex = findItemIndex(row, item);
            }

            // LTS positions start at 1 instead of 0
            rowNumber += 1;
            itemIndex += 1;

            // Both numbers are 1-based here: row 0, item 4 is posted as row 1, item 5, and an
            // unresolved index of -1 becomes 0.
            mGridLTSEventManager.postEvent(row, item, rowNumber, itemIndex, TriggerEventType.CLICK);
        }
    }

    /**
     * Runs the d-pad hint animation on the top row only, and returns quietly when that row is not
     * laid out or its presenter does not support it.
     */
    private void launchDpadAnimation() {
        RecyclerView verticalGridView = mRowsFragment.getVerticalGridView();
        if (verticalGridView == null) {
            return;
        }
        ItemBridgeAdapter.ViewHolder innerViewHolder = (ItemBridgeAdapter.ViewHolder) verticalGridView
                .findViewHolderForAdapterPosition(FIRST_ROW_INDEX);
        if (innerViewHolder != null) {
            RowPresenter rowPresenter = (ListRowPresenter) innerViewHolder.getPresenter();

            if (rowPresenter == null) {
                return;
            }
            ListRowPresenter.ViewHolder listRowPresenterVh = (ListRowPresenter.ViewHolder) rowPresenter
                    .getRowViewHolder(innerViewHolder.getViewHolder());

            if (rowPresenter instanceof DPADSupportedListRowPresenter && listRowPresenterVh != null) {
                ((DPADSupportedListRowPresenter) rowPresenter).launchDpadAnimation(listRowPresenterVh, true);
            }
        }
    }

    /**
     * Returns the top row's ListRowPresenter and bridge view holder, or a pair of nulls when the
     * grid, holder or presenter is missing; callers check only the first element, which is null in
     * every failure case.
     */
    private Pair<ListRowPresenter, ItemBridgeAdapter.ViewHolder> listRowPresenterHelper() {
        RecyclerView verticalGridView = mRowsFragment.getVerticalGridView();
        if (verticalGridView == null) {
            return new Pair<>(null, null);
        }
        ItemBridgeAdapter.ViewHolder innerViewHolder = (ItemBridgeAdapter.ViewHolder) verticalGridView
                .findViewHolderForAdapterPosition(FIRST_ROW_INDEX);
        if (innerViewHolder == null) {
            return new Pair<>(null, null);
        }
        Presenter rowPresenter = innerViewHolder.getPresenter();
        if (rowPresenter == null || !(rowPresenter instanceof ListRowPresenter)) {
            return new Pair<>(null, null);
        } else {
            return new Pair<>((ListRowPresenter) rowPresenter, innerViewHolder);
        }
    }

    /**
     * True only when both views exist and neither already has focus, so the delayed focus request
     * cannot take focus from inside the grid.
     */
    private boolean shouldRequestRowFragmentFocus() {
        View rowsFragmentView = mRowsFragment.getView();
        View thisView = getView();
        return thisView != null && !thisView.hasFocus() &&
                rowsFragmentView != null && !rowsFragmentView.hasFocus();
    }

    /**
     * Wires a tracker to the lifecycle, row fetcher and remote settings and subscribes it to image
     * loads; mRemoteSettings must already be injected, which holds for the calls from onAttach and
     * onCreate.
     */
    protected void addImpressionTracker(BaseImpressionTracker impressionTracker) {
        impressionTracker.setLifecycleObservable(mLifecycleObservable);
        impressionTracker.setRowsFetcher(mRowsFetcher);
        impressionTracker.setRemoteSettings(mRemoteSettings);
        mImageLoadedListener.registerObserver(impressionTracker.getImageLoadedListener());
        mImpressionTrackers.add(impressionTracker);
    }

    /**
     * Style values fall back to the current field values, so a later bind without a key keeps the
     * earlier value; spotlightEnabled and the sampled interpolator flag reset to their fixed
     * defaults instead.
     */
    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        super.bind(node, styles);

        // The power manager is null until injection, and a non-interactive device reports no
        // navigation.
        if (mPowerManager != null && mPowerManager.isInteractive()) {
            // report a major user navigation when grid shows
            UserNavigationTracker.getInstance().reportUserNavigated(
                    UserNavigationTracker.NavigationSize.MAJOR);
        }

        mStagedReset = styles.getBoolean("stagedReset", mStagedReset);
        mStagedResetVertical = styles.getBoolean("stagedResetVertical", mStagedResetVertical);
        mResetRowsFragment = styles.getBoolean("resetRowsFragment", mResetRowsFragment);
        mMaxHorizontalScrollbackRange = styles.getInteger("maxHorizontalScrollbackRange",
                mMaxHorizontalScrollbackRange);
        mMaxVerticalScrollbackRange = styles.getInteger("maxVerticalScrollbackRange",
                mMaxVerticalScrollbackRange);
        mStyledIsCollapsible = styles.getBoolean(STYLE_GRID_COLLAPSIBLE_BOOLEAN, mStyledIsCollapsible);
        mShouldClipChildren = styles.getBoolean(STYLE_CLIP_CHILDREN, mShouldClipChildren);
        mSpotlightEnabled = styles.getBoolean(STYLE_SPOTLIGHT_ENABLED, true);
        mUseSampledInterpolatorForTranslationY = styles.getBoolean(STYLE_USE_SAMPLEDINTERPOLATOR_FOR_TRANSLATION_Y,
                false);
        mCanScrollVertically = styles.getBoolean(STYLE_CAN_SCROLL_VERTICALLY, mCanScrollVertically);

        // The tag picks one node kind; only navmenu_screen nodes with a parent are further
        // classified by ref and by the parent's tvAppItemCard property.
        if ("app_overflow_navmenu_screen".equals(node.getTag())) {
            mIsAppOverflowPeekSceneNode = true;
        } else if ("navmenu_screen".equals(node.getTag())) {
            mIsNavMenuSceneNode = true;
            SceneNode parent = node.getParent();
            if (parent != null) {
                Object additionalProperty = parent.getAdditionalProperty("tvAppItemCard");
                if (additionalProperty != null && additionalProperty instanceof ItemCard) {
                    mIsYACNode = true;
                }
                if ("[reftype=mb/screen,refid=LIBRARY]".equals(node.getRef())) {
                    mIsLibraryNode = true;
                }
                if ("[reftype=mb/screen,refid=INPUT]".equals(node.getRef())) {
                    mIsInputNode = true;
                }
                if ("[reftype=mb/screen,refid=APPS_J2]".equals(node.getRef())) {
                    mIsAppOverflowNode = true;
                }
            }
        } else if (FROZEN_GRID_ID.equals(node.getTag())) {
            mIsFrozen = true;
        }

        // This property overrides the ref-based input flag and must hold a Boolean, or the cast
        // fails.
        if (node.getAdditionalProperty("frozen_input_row") != null) {
            mIsInputNode = (Boolean) node.getAdditionalProperty("frozen_input_row");
        }
        // Uses the node just stored by super.bind, with the input flag as finally decided above.
        mIsScreenParentNodeIconWithText = Util.isNodeIconWithText(getNode().getParent(), mIsInputNode);
    }

    /**
     * All three trackers share the injected Analytics instance, so this must run after injection;
     * the last argument is null.
     */
    protected GridNodePresenterAnalytics createAnalytics() {
        return new GridNodePresenterAnalytics(new ScreenAnalyticsTracker(mAnalytics),
                new RowAnalyticsTracker(mAnalytics),
                new ItemAnalyticsTracker(mAnalytics),
                null);
    }

    /**
     * Shadows and rounded corners default to the stock FireTV item style unless the styles
     * override them.
     */
    protected ListRowPresenter createListRowPresenter(SceneNodePresenterStyles styles) {
        ListRowPresenter listRowPresenter = new ListRowPresenter(null, 0);
        ItemStyleFacet itemStyleFacet = new ItemStyleFacet();
        itemStyleFacet.setShadowEnabled(styles.getBoolean("itemShadowEnabled",
                ItemStyleFacet.FIRETV_DEFAULT_STYLE.getShadowEnabled()));
        itemStyleFacet.setRoundedCornersEnabled(styles.getBoolean(
                "itemRoundedCornersEnabled",
                ItemStyleFacet.FIRETV_DEFAULT_STYLE.getRoundedCornersEnabled()));
        listRowPresenter.setFacet(ItemStyleFacet.class, itemStyleFacet);

        return listRowPresenter;
    }

    /**
     * Each subclass <i>must</i> implement this method and return the
     * {@link com.amazon.tv.leanback.widget.ObjectAdapter} that is set on the
     * {@link com.amazon.tv.leanback.app.RowsFragment}.  The ObjectAdapter is the
     * backing source of items when they are shown, hidden, repositioned,
     * or set to the selected item.
     *
     * @param node The {@link SceneNode} to which this {@link SceneNodePresenter}
     *             is attached.
     */
    protected abstract ObjectAdapter createRowListAdapter(SceneNode node,
                                                          SceneNodePresenterStyles styles);

    /**
     * Pairs the item with its analytic element; broadcastItemSelection depends on receiving this
     * wrapper type.
     */
    protected ItemAnalyticElementWrapper createWrapper(Object item) {
        AnalyticElement analyticElement = mGridNodePresenterAnalytics.getAnalyticElement(item);
        return new ItemAnalyticElementWrapper(item, analyticElement);
    }

    /**
     * Returns null unless the row is a DataListRow backed by an ArrayObjectAdapter; an index
     * outside the adapter is not checked here.
     */
    protected Object findItemInRowAtIndex(Row targetRow, int targetItemIdx) {
        if (targetRow instanceof DataListRow) {
            ObjectAdapter listAdapter = ((DataListRow) targetRow).getAdapter();
            if (listAdapter instanceof ArrayObjectAdapter) {
                return ((ArrayObjectAdapter) listAdapter).get(targetItemIdx);
            }
        }
        return null;
    }

    /**
     * Returns -1 for other row or adapter types and when the item is not in the adapter.
     */
    protected int findItemIndex(Row row, Object item) {
        if (row instanceof DataListRow) {
            ObjectAdapter listAdapter = ((DataListRow) row).getAdapter();
            if (listAdapter instanceof ArrayObjectAdapter) {
                return ((ArrayObjectAdapter) listAdapter).indexOf(item);
            }
        }
        return -1;
    }

    protected abstract ClickStreamContext getClickStreamContext(Object item, Row row);

    /**
     * Override this method to set the default executor selector for the context menu
     */
    protected abstract BaseExecutorSelector getDefaultContextActionExecutorSelector();

    /**
     * Returns null here; a subclass overrides it to supply an executor.
     */
    protected IExecutor getDefaultActionExecutor(Object itemParam) {
        return null;
    }

    protected IEndpointConfig getEndpointConfig() {
        return mEndpointConfig;
    }

    public GridNodePresenterAnalytics getGridNodePresenterAnalytics() {
        return mGridNodePresenterAnalytics;
    }

    protected RowsFragment getRowsFragment() {
        return mRowsFragment;
    }

    /**
     * Pairs each reported row position with its Row and visible fraction; negative positions are
     * dropped, and the order follows the map's key set.
     */
    protected List<RowPositionVisibility> getVisibleItemsAndCreateRowPositionObjects() {
        Map<Integer, Float> visibleRows = getVisibleItemsPositionsAndVisibility();
        if (visibleRows == null) {
            return null;
        }

        ObjectAdapter adapter = mRowsFragment.getAdapter();
        List<RowPositionVisibility> resultList = new ArrayList<RowPositionVisibility>();
        for (int rowPosition : visibleRows.keySet()) {
            if (rowPosition >= 0) {
                Row row = (Row) adapter.get(rowPosition);
                resultList.add(new RowPositionVisibility(row, rowPosition, visibleRows.get(rowPosition)));
            }
        }

        return resultList;
    }

    /**
     * Walks the view tree: the fragment root's first child must be a VerticalGridView, the row
     * holder's second child a ListRowView, and its horizontal grid is scanned. Any mismatch
     * returns an empty list.
     */
    protected List<Integer> getVisibleItemsInRow(int position) {
        View rowView = getRowsFragment().getView();
        List<Integer> visibleItemPositions = new ArrayList<>();

        if (!(rowView instanceof ViewGroup)) {
            Log.e(TAG, "rowView is null or not a ViewGroup");
            return visibleItemPositions;
        }

        ViewGroup rowLayout = (ViewGroup) rowView;
        if (rowLayout.getChildCount() == 0 || !(rowLayout.getChildAt(0) instanceof VerticalGridView)) {
            Log.e(TAG, "First child is not a VerticalGridView");
            return visibleItemPositions;
        }

        VerticalGridView verticalGridView = (VerticalGridView) rowLayout.getChildAt(0);

        if (verticalGridView == null || verticalGridView.getAdapter() == null) {
            Log.e(TAG, "VerticalGridView or its adapter is null");
            return visibleItemPositions;
        }

        RecyclerView.ViewHolder holder = verticalGridView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            View parentLayoutView = holder.itemView;

            if (parentLayoutView instanceof RowContainerView
                    && ((RowContainerView)parentLayoutView).getChildCount() >= 2
                    && ((RowContainerView)parentLayoutView).getChildAt(1) instanceof ListRowView) {

                ListRowView listRowView = (ListRowView)((RowContainerView)parentLayoutView).getChildAt(1);

                RecyclerView horizontalGridView = listRowView.getGridView();

                if (horizontalGridView != null && horizontalGridView.getAdapter() != null) {
                    int itemCount = horizontalGridView.getAdapter().getItemCount();

                    // Every adapter position is tried, but only positions with a laid-out view can
                    // count as visible.
                    for (int i = 0; i < itemCount; i++) {
                        // Throws NullPointerException if the horizontal grid has no layout
                        // manager.
                        Objects.requireNonNull(horizontalGridView.getLayoutManager());
                        View view = horizontalGridView.getLayoutManager().findViewByPosition(i);
                        if (view != null) {
                            int visibility = getVisibilityPercentage(view);
                            if (visibility > EXPECTED_VISIBILITY_PERCENTAGE) {
                                visibleItemPositions.add(i);
                            }
                        }
                    }
                }
            }
        }
        return visibleItemPositions;
    }

    /**
     * Returns a {@link Map} of the visible rows and its visibility
     *
     * @return A map from row position to the visible fraction of the row's content area.
     */
    protected Map<Integer, Float> getVisibleItemsPositionsAndVisibility() {
        // Delegates to the RowsFragment; getVisibleItemsAndCreateRowPositionObjects treats a null
        // result as no data.
        return mRowsFragment.getVisibleRowsAndContentAreaVisibility();
    }

    /**
     * No-op when the spotlight is disabled in styles; otherwise mSpotlight must have been found in
     * onCreateView.
     */
    protected void hideSpotlight() {
        if (mSpotlightEnabled) {
            mSpotlight.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the parent's shouldAdjustTranslationY flag and, when set, loads the adjustment
     * dimension in pixels; otherwise the adjustment is 0.
     */
    protected void initTranslationY(View nodeView) {
        boolean isRotatorPresent = Util.getAdditionalProperty(getNode().getParent(),
                "shouldAdjustTranslationY");
        mAdjustTranslationY = isRotatorPresent
                ? mResourceLoader.getResources()
                .getDimensionPixelSize(R.dimen.navmenu_grid_translation_y_adjustment) : 0;
    }

    /**
     * True only for an app overflow node while Jarvis two is off; enabling it makes the node
     * collapse like any other grid.
     */
    protected boolean isJarvisTwoAppOverflowNode() {
        return mIsAppOverflowNode && mJarvisTwoEnabled ? false : mIsAppOverflowNode;
    }

    /**
     * True only for a library node while Jarvis two is off.
     */
    protected boolean isJarvisTwoLibraryNode() {
        return mIsLibraryNode && mJarvisTwoEnabled ? false : mIsLibraryNode;
    }

    /**
     * True when the view sits at or below the resting offset, for example translationY 314 against
     * 100.
     */
    protected boolean moveUpWhenGridCollapse(View nodeView) {
        boolean moveUp = nodeView.getTranslationY() >= mUnselectedTranslationY;
        Log.i(TAG, "moveUpWhenGridCollapse: " + moveUp);
        return moveUp;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach so every injected field and setter is filled before
        // base-class attach logic and the analytics below.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);

        // Picks the GridNodePresenterAnalytics overload, which also registers the analytics as an
        // impression tracker.
        setAnalytics(createAnalytics());

        // An existing debouncer is kept when settings exist, but a missing RemoteSettings replaces
        // it with the 700 ms default on every attach.
        if (mScrollDebouncer == null && mRemoteSettings != null) {
            int debouncerTime = mRemoteSettings.getUISTATE_SCROLL_DEBOUNCER_DELAY().getValue();
            mScrollDebouncer = new Debouncer(debouncerTime);
            Log.i(TAG, "Got value from RemoteSettings. Debouncer scroll time is " + debouncerTime);
        } else if (mRemoteSettings == null) {
            Log.i(TAG, "RemoteSettings not yet initialized, using default value for scroll debounce time");
            mScrollDebouncer = new Debouncer(DEFAULT_SCROLL_DEBOUNCE_TIME);
        }

        // Built with the application context, the injected event bus and the lifecycle observable;
        // onCreate passes it to the LTS manager.
        mTriggerTypeObserver = new TriggerTypeObserver(activity.getApplicationContext(), mEventBus, mLifecycleObservable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after onAttach, so the injected used-trigger tracker joins the analytics tracker in
        // the list.
        if (mUsedTriggerImpressionTracker != null) {
            addImpressionTracker(mUsedTriggerImpressionTracker);
        }

        // Built here rather than in the constructor because it needs injected dependencies and the
        // trigger observer from onAttach.
        if (mGridLTSEventManager == null) {
            mGridLTSEventManager = new GridLTSEventManager(mEventBus, getNode(), mRowsFragment, mTriggerTypeObserver,
                    mWcap2RefreshFeature, mRemoteSettings, mMetricsReporter);
        }
    }

    /**
     * Inflates the created view (rootView) with the layout resource,
     * adds the RowsFragment, sets its adapter and gets the SpotlightView
     * from the inflated view.
     * Sets on the RowsFragment - Item View Clicked Listener, Item View
     * Selected Listener, On Visible Items Changed Listener and
     * On Row Items View Visibility Changed Listener.
     *
     * @param inflater           The {@link LayoutInflater} that has inflated
     *                           this {@link SceneNodePresenter}
     * @param container          The parent to which this view should be attached
     * @param savedInstanceState If non-null, then this fragment is
     *                           being re-constructed from a previous saved state as
     *                           given here.
     * @return Return the View for the
     * {@link com.amazon.tv.sceneflow.scene.SceneNodePresenter}'s UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates mLayoutId, set in the constructor; initTranslationY then needs
        // the node parent from bind.
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initTranslationY(rootView);

        // The context-menu selector only exists from this point, so menu handling and
        // broadcastItemSelection depend on the view having been created.
        mContextMenuPresenterSelector = mContextMenuPresenterSelectorFactory
                .create(getDefaultContextActionExecutorSelector());

        mIsViewCreated = true;

        // FragmentTransaction.commit is asynchronous, so the rows view arrives later; clipChildren
        // is applied through the view-created callback below.
        mChildFragmentManager.addFragment(this, R.id.rows_fragment, mRowsFragment);
        // Adapter creation is delegated to the subclass with the bound node and styles.
        mRowsFragmentUtil.setAdapter(mRowsFragment, createRowListAdapter(mNode, mStyles));

        // Collapsible and vertical-scroll settings come from the styles read in bind.
        mRowsFragment.enableRowScaling(true);
        mRowsFragment.setCollapsible(mStyledIsCollapsible);
        mRowsFragment.setCanScrollVertically(mCanScrollVertically);

        mRowsFragment.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @SuppressWarnings("checkstyle:JavadocMethod")
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                itemClicked(itemViewHolder,item,rowViewHolder, row);
            }
        });

        // Sampled once here; later flag changes apply only after the view is recreated.
        mIsExpandUiStatePublishingFeature = mExpandUiStatePublishingFeature.isEnabledAndRefresh();

        /*
         * handler for when the selected item is updated in place (data is reloaded and
         * updated). The wrapper/data broadcasted by this listener includes the most recent updates.
         */
        mRowsFragment.setOnSelectedItemUpdatedListener(new OnSelectedItemUpdatedListener() {
            @Override
            public void onSelectedItemUpdated(Presenter.ViewHolder itemViewHolder, Object item,
                                              RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Refreshes the stored item and row only; the row view holder and item index keep
                // their values from the last real selection.
                mSelectedItem = item;
                mSelectedRow = row;
                AnalyticElement analyticElement =
                        mGridNodePresenterAnalytics.getAnalyticElement(item);
                ItemAnalyticElementWrapper wrapper =
                        new ItemAnalyticElementWrapper(item, analyticElement);
                broadcastItemSelection(wrapper);
                mGridNodePresenterAnalytics.onItemSelected(itemViewHolder, item, rowViewHolder, row);
            }
        });

        // Main selection path: store selection, run row hooks, report focus position, broadcast,
        // drive paging, notify the external listener, scroll the navmenu grid, and record
        // analytics and an LTS SELECT event.
        mRowsFragment.setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Row row) {
                mSelectedRowViewHolder = rowViewHolder;
                mSelectedItem = item;
                broadcastInputsHintVisibleCheck(item);

                // Row hooks fire only when the row changes, with the new row's onSelected before
                // the previous row's onUnselected.
                if (mSelectedRow != row) {
                    if (row instanceof BaseListRow) {
                        ((BaseListRow) row).onSelected();
                    }
                    if (mSelectedRow instanceof BaseListRow) {
                        ((BaseListRow) mSelectedRow).onUnselected();
                    }
                }
                mSelectedRow = row;
                // -1 when the row is not a DataListRow with an array adapter, which
                // onItemUiUpdateSucceeded then never matches.
                mSelectedItemIndex = findItemIndex(row, item);
                if (rootView.getContext() != null) {
                    FocusInScreen.positionChangedInGrid(
                        rootView.getContext(),
                        mSelectedItemIndex,
                        getRowPosition(row)
                    );
                }

                broadcastItemSelection(createWrapper(item));

                UserNavigationTracker.getInstance().reportUserNavigated(
                        UserNavigationTracker.NavigationSize.MINOR);

                ListRowPresenter.ViewHolder listRowViewHolder = (ListRowPresenter.ViewHolder) rowViewHolder;
                // For search rows the first selection is forced to position 0 until a key has been
                // pressed.
                if (row instanceof SearchListRow) {
                    int index = listRowViewHolder.getGridView().getSelectedPosition();
                    if (mShouldFirstItemBeSelected) {
                        listRowViewHolder.getGridView().setSelectedPosition(0);
                        index = 0;
                    }
                    ((BaseListRow) row).onItemSelected(item, index);
                } else if (row instanceof BaseListRow) {
                    int index = listRowViewHolder.getGridView().getSelectedPosition();
                    ((BaseListRow) row).onItemSelected(item, index);
                } else if (row instanceof IDataSourceRequesterRow) {
                    IDataSourceRequesterRow temp = (IDataSourceRequesterRow) row;

                    // Paging requesters fetch data around the selected horizontal position; a
                    // negative position, meaning no selection, is skipped.
                    if (temp.getDataSourceRequester() instanceof IPagingDataSourceRequester) {
                        int index = listRowViewHolder.getGridView().getSelectedPosition();
                        if (index >= 0) {
                            ((IPagingDataSourceRequester) temp.getDataSourceRequester())
                                    .requestDataForIndex(index);
                        }
                    }
                }

                if (mIsExpandUiStatePublishingFeature) {
                    sendUIStateUpdate(mScrollDebouncer);
                }

                if (mOnItemViewSelectedListener != null) {
                    mOnItemViewSelectedListener.onItemSelected(itemViewHolder, item, rowViewHolder, row);
                }

                // The row focus broadcast and scroll only happen once the grid has been entered,
                // can scroll vertically, has a non-null item and is not the app overflow peek
                // node.
                if (mEnteredGrid && mCanScrollVertically && item != null
                        && !mIsAppOverflowPeekSceneNode) {
                    int actualRowNumber = getRowPosition(row);
                    if (!mIsFarFieldExperience) {
                        broadcastMessage("focus_on_row_index", this, actualRowNumber);
                        mScrolledRowIndex = actualRowNumber;
                    }
                    if ((mIsNavMenuSceneNode || mIsAppOverflowPeekSceneNode)
                            && !mIsFarFieldExperience) {
                        // The navmenu translation depends on the item: billboard channels use the
                        // card-flow grid offset, the top row its own dimension, and other rows the
                        // standard grid offset.
                        float scrollPosition;
                        if (item instanceof BillboardChannel) {
                            scrollPosition = getView().getResources().getDimension(R.dimen.cf__grid_y);
                        } else if (actualRowNumber == FIRST_ROW_INDEX) {
                            scrollPosition = getResources().getDimension(2131165729);
                        } else {
                            scrollPosition = getResources().getDimension(R.dimen.grid_y);
                        }
                        rootView.animate().translationY(scrollPosition);
                    }
                }

                if (item instanceof BillboardChannel) {
                    int actualRowNumber = getRowPosition(row);
                    mGridNodePresenterAnalytics.trackRowSelectedBasedOnData(item, actualRowNumber);
                } else {
                    mGridNodePresenterAnalytics.onItemSelected(itemViewHolder, item, rowViewHolder, row);
                }

                // Unlike clicks, select events also need the device to be interactive;
                // mPowerManager must be injected here.
                if (LTSUtil.isLTSEnabled() && mEventBus != null && itemViewHolder != null
                        && mPowerManager.isInteractive()) {
                    int rowNumber = getRowPosition(row);
                    int itemIndex;
                    if (itemViewHolder.getFacet(ItemLayoutPositionFacet.class) != null) {
                        ItemLayoutPositionFacet itemLayoutPositionFacet = (ItemLayoutPositionFacet) itemViewHolder
                                .getFacet(ItemLayoutPositionFacet.class);
                        itemIndex = itemLayoutPositionFacet.getPosition();
                    } else {
                        itemIndex = findItemIndex(row, item);
                    }

                    // LTS positions start at 1 instead of 0
                    rowNumber += 1;
                    itemIndex += 1;

                    mGridLTSEventManager.postEvent(row, item, rowNumber, itemIndex, TriggerEventType.SELECT);
                    // When the first item of the Find grid is selected, re-dispatch a global layout
                    // after a delay.
                    if ("Find".equals(mNode.getLabel()) && itemIndex == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View focussedSceneView = getView();
                                if (focussedSceneView != null) {
                                    ViewTreeObserver viewTreeObserver = focussedSceneView.getViewTreeObserver();
                                    if (viewTreeObserver != null) {
                                        viewTreeObserver.dispatchOnGlobalLayout();
                                    }
                                }
                            }
                        }, FIND_GRID_VISIBILITY_DELAY_MS);
                    }
                }
            }
        });

        // Visible-item changes reach onVisibleItemsChanged(int, int), which refreshes every
        // impression tracker.
        mRowsFragment.addOnVisibleItemsChangedListener(this);

        mRowsFragment.setOnRowsFragmentViewCreatedListener(new OnRowsFragmentViewCreatedListener() {
            @Override
            public void OnRowsFragmentViewCreated() {
                ((ViewGroup) mRowsFragment.getView()).setClipChildren(mShouldClipChildren);
            }
        });

        mRowsFragment.setOnRowItemViewVisibilityChangedListener(
                new OnRowItemViewVisibilityChangedListener() {
                    @Override
                    public void onRowItemVisibilityChanged(float visibilityPercentage, Object item, int rowPos, Row row) {
                        // Every visibility change updates the LTS snapshot, but only a positive
                        // visibility refreshes the impression trackers.
                        mGridLTSEventManager.updateSnapshot(visibilityPercentage, item, rowPos, row);
                        if (visibilityPercentage > ZERO_VISIBILITY) {
                            GridNodePresenterDI.this.onVisibleItemsChanged();
                        }
                    }
                });
        // The spotlight must exist before the blink animators target it; showSpotlight and
        // hideSpotlight use it later.
        mSpotlight = (GridSpotlightView) rootView.findViewById(R.id.spotlight);
        mBlinkAnimation.playSequentially(
                ObjectAnimator.ofFloat(mSpotlight, View.ALPHA, INVISIBLE_OPACITY_VALUE),
                ObjectAnimator.ofFloat(mSpotlight, View.ALPHA, NORMAL_OPACITY_VALUE)
        );
        mBlinkAnimation.setDuration(SPOTLIGHT_ANIM_DURATION);
        return rootView;
    }

    /**
     * Removes all listeners and performs all the clean up
     * operations of this presenter.
     */
    @Override
    public void onDestroy() {
        // Trackers are detached before super.onDestroy; listeners and LTS state are then cleared,
        // and pending runnables are dropped so none run against a destroyed presenter.
        removeImpressionTracker(mGridNodePresenterAnalytics);
        removeImpressionTracker(mUsedTriggerImpressionTracker);
        super.onDestroy();
        mRowsFragment.removeOnVisibleItemsChangedListener(this);
        mRowsFragment.setOnRowItemViewVisibilityChangedListener(null);
        mGridLTSEventManager.cleanup();
        // Cancels every pending focus, Find layout, metrics and snapshot runnable in one call.
        mHandler.removeCallbacksAndMessages(null);
        // LeakCanary watch
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {

        // Posts row and item indexes 0-based, or -1 when unresolved, unlike the 1-based LTS
        // positions; mEventBus must be injected.
        String tag = getNode().getId();
        int rowIndex = getRowPosition(row);
        int itemIndex = findItemIndex(row, item);
        mEventBus.post(new ItemClickedEvent(item, row, tag, rowIndex, itemIndex));
    }

    @Override
    public void onItemUiUpdateSucceeded(Object item, int position) {

        // Updates are ignored while in the foreground; only a backgrounded grid re-syncs its
        // selection.
        if (mIsForeGround) {
            return;
        }

        // Acts only when the update is for the stored selection at the stored index; it then
        // re-reads that slot and, if a different object now sits there, adopts and broadcasts it.
        if (mSelectedItem != null &&
                position == mSelectedItemIndex &&
                mSelectedItem.equals(item)) {

            Object currentSelectedItem = findItemInRowAtIndex(mSelectedRow, mSelectedItemIndex);
            if (!mSelectedItem.equals(currentSelectedItem)) {
                // selected item replaced by new item
                mSelectedItem = currentSelectedItem;
                broadcastItemSelection(createWrapper(currentSelectedItem));
            }
        }
    }

    /**
     * Handle when a node changes states: SELECTED, VISIBLE, ACTIVE, and
     * INACTIVE
     *
     * @param before    state before transition
     * @param beforeTag tag for state before transition
     * @param after     state after transition
     * @param afterTag  tag for state after transition
     */
    @Override
    public void onNodeStateChange(SceneNode.State before, String beforeTag,
                                  SceneNode.State after, String afterTag) {
        // super runs first; nothing else happens until the view and rows fragment exist.
        super.onNodeStateChange(before, beforeTag, after, afterTag);

        // Ensure the row fragment view is created before we apply any further states
        if (!mIsViewCreated) {
            return;
        }

        // Entering SELECTED marks the grid entered, shows the spotlight, and asks for focus after
        // the feature-row animation unless focus is already inside.
        if (before != SceneNode.State.SELECTED && after == SceneNode.State.SELECTED) {

            mRowsFragment.setEnteredState(true);
            mEnteredGrid = true;
            showSpotlight();

            if (mIsAppOverflowPeekSceneNode) {
                broadcastMessage("app_overflow_peek_grid_selected", this, null);
            }

            if (!shouldRequestRowFragmentFocus()) {
                return;
            }

            // Request focus on the rows after the Feature Row animation delay
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    View rowsView = mRowsFragment.getView();
                    // The rows view may be gone, or the grid collapsed, by the time the delayed
                    // request runs.
                    if (rowsView != null && !mLeftGrid) {
                        rowsView.requestFocus();
                    }
                }
            }, ROW_FRAGMENT_REQUEST_FOCUS_DELAY + getFrAnimationDuration());
        } else if (before == SceneNode.State.SELECTED && after != SceneNode.State.SELECTED) {

            // Leaving SELECTED undoes the entered state and sends
            // item_selection_no_context_menu_support with the last selected item.
            mRowsFragment.setEnteredState(false);
            mEnteredGrid = false;
            hideSpotlight();

            broadcastMessage("item_selection_no_context_menu_support", this, mSelectedItem);
            // clear the last focused grid position, as grid is not in active state
            FocusInScreen.positionNotInGrid(getView().getContext());

            // These broadcasts apply only when the node drops to VISIBLE, not to other states.
            if (after == SceneNode.State.VISIBLE && mIsAppOverflowPeekSceneNode) {
                broadcastMessage("app_overflow_peek_grid_active", null, null);
            }

            if (after == SceneNode.State.VISIBLE && !mHasNavBar && !mHasPills) {
                broadcastMessage("primary_multi_row_grid_inactive",
                        null, null);
            }

            // Leaving a Find grid re-dispatches a global layout after the same delay used on
            // first-item selection.
            if ("Find".equals(mNode.getLabel())) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View focussedSceneView = getView();
                        if (focussedSceneView != null) {
                            ViewTreeObserver viewTreeObserver = focussedSceneView.getViewTreeObserver();
                            if (viewTreeObserver != null) {
                                viewTreeObserver.dispatchOnGlobalLayout();
                            }
                        }
                    }
                }, FIND_GRID_VISIBILITY_DELAY_MS);
            }
        }
    }

    @Override
    @SuppressWarnings("checkstyle:JavadocMethod")
    public void onPause() {
        mIsForeGround = false;
        super.onPause();
        // A frozen grid cancels its pending delayed onScreenAppear; frozen and MbTwoD grids send
        // no onScreenDisappear here.
        boolean isFrozenGrid = this instanceof FrozenGridNodePresenterDI;
        if (isFrozenGrid) {
            // a FrozenGridNodePresenterDI drops its pending delayed onScreenAppear when paused
            mHandler.removeCallbacks(mMetricsRunnable);
        }
        if (!(this instanceof MbTwoDNodePresenterDI) && !isFrozenGrid) {
            mGridNodePresenterAnalytics.onScreenDisappear(this);
        }
    }

    @Override
    public void onReceiveMessage(String message, Object sender, Object data) {

        Log.i(TAG, "receives message: " + message);

        // super handles the message first; a missing view stops processing and is logged as a
        // should-never-happen failure.
        super.onReceiveMessage(message, sender, data);

        final View rootView = getView();
        if (rootView == null) {
            Log.wtf(TAG, "view is null");
            return;
        }

        mSupportCollapse = true;
        // The three activation messages clear mLeftGrid, re-broadcast and re-track the selection,
        // expand the rows, and move the grid by pill or navbar layout.
        if ("primary_multi_row_grid_active".equals(message)
                || "primary_full_screen_multi_row_grid_active"
                .equals(message)
                || "landing_multi_row_grid_active".equals(message)) {
            mLeftGrid = false;

            mGridNodePresenterAnalytics.enteredGrid();

            if (mSelectedItem != null) {
                createWrapper(mSelectedItem);
                broadcastItemSelection(createWrapper(mSelectedItem));
                if (mSelectedRow instanceof ListRow) {
                    mGridNodePresenterAnalytics.trackItemSelected(mSelectedItem,
                            findItemIndex(mSelectedRow, mSelectedItem), (ListRow) mSelectedRow);
                }
            }

            if (mRowsFragment.isCollapsed()) {
                mRowsFragment.setCollapsed(false);
            }

            // With a pill the grid moves to the collapsible position; with a navbar the landing
            // message leaves translationY alone; otherwise a fixed dimension is used.
            if (mIsPillPresent) {
                rootView.animate().translationY(getResources()
                        .getDimensionPixelSize(R.dimen.cf__collapsible_grid_y));
            } else if (mHasNavBar) { // Has a pill or navbar and otherwise has a landing screen with feature rows and
                // a multi grid.
                if (!"landing_multi_row_grid_active".equals(message)) {
                    if (mIsAppOverflowPeekSceneNode) {
                        rootView.animate()
                                .translationY(getResources()
                                        .getDimensionPixelSize(R.dimen.grid_collapse_translation_y_with_navbar))
                                .setDuration(GRID_SLIDE_UP_ANIMATION_DURATION)
                                .setInterpolator(InterpolatorFactory
                                        .create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                        // The peek node returns early, skipping the d-pad animation and the
                        // first-row reset below.
                        return;
                    } else {
                        // Frozen grids keep their current translationY on activation.
                        if (!mIsFrozen) {
                            rootView.animate()
                                    .translationY(getView().getResources()
                                            .getDimension(2131165729))
                                    .setDuration(GRID_SLIDE_UP_ANIMATION_DURATION)
                                    .setInterpolator(
                                            InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                        }
                    }
                }
            } else {
                rootView.animate().translationY(getResources()
                        .getDimensionPixelSize(2131165734));
            }

            // After repositioning, the top row's d-pad hint runs and its selected-row view is
            // reset in its active form.
            launchDpadAnimation();

            Pair<ListRowPresenter, ItemBridgeAdapter.ViewHolder> presenterHelper = listRowPresenterHelper();
            ListRowPresenter listRowPresenter = presenterHelper.first;

            if (listRowPresenter == null) {
                return;
            }

            listRowPresenter.resetSelectedRowView(
                    listRowPresenter.getRowViewHolder(presenterHelper.second.getViewHolder()), true);

        } else if ("grid_collapse".equals(message)) {
            mLeftGrid = true;
            mGridNodePresenterAnalytics.leftGrid();
            if (mSupportCollapse) {
                if (!mIsAppOverflowPeekSceneNode && !mIsYACNode &&
                        !isJarvisTwoAppOverflowNode() && !isJarvisTwoLibraryNode()) {
                    mRowsFragment.setCollapsed(true);
                } else {
                    // APP_OVERFLOW_PEEK and YAC grids are not collapsed
                    mRowsFragment.setCollapsed(false);
                }
                if (!mHasPills && mHasNavBar && !mIsFarFieldExperience) {
                    // Reset the row position if a row was scrolled to
                    if (mScrolledRowIndex >= 0) {
                        mRowsFragment.resetRowPosition(mScrolledRowIndex);
                    }
                    if (rootView.getVisibility() == View.INVISIBLE ||
                            rootView.getVisibility() == View.GONE) {
                        rootView.setVisibility(View.VISIBLE);
                    }

                    // With Jarvis two off the slide always runs; with it on the slide runs only
                    // when the grid is still above the resting offset.
                    if (!mJarvisTwoEnabled || !moveUpWhenGridCollapse(rootView)) {
                        rootView.setAlpha(1f);
                        rootView.animate().translationY(mUnselectedTranslationY)
                                .setDuration(GRID_SLIDE_DOWN_ANIMATION_DURATION)
                                .setInterpolator(
                                        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                    }
                }
            }

            // The header scale and selected-row view are reset only when the top row is laid out.
            Pair<ListRowPresenter, ItemBridgeAdapter.ViewHolder> presenterHelper = listRowPresenterHelper();
            ListRowPresenter listRowPresenter = presenterHelper.first;
            if (listRowPresenter == null) {
                return;
            }

            RowPresenter.ViewHolder listRowPresenterVh =
                    listRowPresenter.getRowViewHolder(presenterHelper.second.getViewHolder());
            Presenter.ViewHolder viewHolder = listRowPresenterVh.getHeaderViewHolder();
            viewHolder.view.setScaleX(ROW_HEADER_SCALE_ORIGINAL);
            viewHolder.view.setScaleY(ROW_HEADER_SCALE_ORIGINAL);

            listRowPresenter.resetSelectedRowView(
                    listRowPresenter.getRowViewHolder(presenterHelper.second.getViewHolder()), false);

            // Clears the active item so LTS no longer treats a collapsed grid's item as focused.
            if (mGridLTSEventManager != null) {
                mGridLTSEventManager.resetActiveItem();
            }
        } else if ("grid_up".equals(message)) {
            // Slides back to the resting offset and restores visibility if grid_expand had hidden
            // the view.
            mGridNodePresenterAnalytics.leftGrid();
            if (mSupportCollapse && !mHasPills && mHasNavBar) {
                rootView.animate()
                        .translationY(mUnselectedTranslationY)
                        .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                if (mIsGridExpanded) {
                    rootView.setVisibility(View.VISIBLE);
                }
                mIsGridExpanded = false;
            }
        } else if ("grid_expand".equals(message)
                && !mHasPills && mHasNavBar && !mIsFarFieldExperience) {
            // With Jarvis two off, the grid slides to the absolute expand offset and becomes
            // invisible at once while the slide runs.
            if (!mJarvisTwoEnabled) {
                rootView.animate()
                        .translationY(GRID_EXPAND_Y)
                        .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                rootView.setVisibility(View.INVISIBLE);
            }
            mIsGridExpanded = true;
        } else if ("app_overflow_expand".equals(message)) {
            // Moves by a relative amount from the current translationY, so repeated messages keep
            // moving the grid.
            mRowsFragment.setCollapsed(false);
            rootView.animate()
                    .translationYBy(mRowsFragment.getResources().getDimension(R.dimen.exit_transition_x_reference))
                    .setDuration(GRID_SLIDE_UP_ANIMATION_DURATION)
                    .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
        }

        // Checked separately from the chain above, so it runs whatever the earlier branches did.
        if ("animate_loading".equals(message)) {
            float startTranslationYHeight = getStyles().getFloat(
                    STYLE_INITIAL_GRID_TRANSLATION_Y_HEIGHT,
                    DEFAULT_INITIAL_GRID_TRANSLATION_Y_HEIGHT_PX);

            int translationYDuration = getStyles().getInteger(STYLE_GRID_TRANSLATION_Y_DURATION,
                    DEFAULT_GRID_TRANSLATION_DURATION_MS);
            int opacityDuration = getStyles().getInteger(STYLE_GRID_OPACITY_DURATION,
                    DEFAULT_GRID_OPACITY_DURATION_MS);

            // With the defaults the view slides from 190 px to mUnselectedTranslationY over 1333
            // ms while alpha goes from 0 to 1 in the first 333 ms.
            AnimatorSet set = new AnimatorSet();
            Animator translateAnimator = ObjectAnimator
                    .ofFloat(rootView, ANIMATION_PROPERTY_TRANSLATION_Y, startTranslationYHeight,
                            mUnselectedTranslationY)
                    .setDuration(translationYDuration);
            translateAnimator.setInterpolator(
                    InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
            set.playTogether(
                    ObjectAnimator.ofFloat(rootView, ANIMATION_PROPERTY_OPACITY, INVISIBLE_OPACITY_VALUE,
                            NORMAL_OPACITY_VALUE)
                            .setDuration(opacityDuration),
                    translateAnimator);

            set.start();
        }
    }

    @Override
    @SuppressWarnings("checkstyle:JavadocMethod")
    public void onResume() {

        // Still true from onStart when the fragment is starting; false when resuming straight
        // after onPause. Only the starting case re-broadcasts the selection below.
        boolean resumeStart = mIsForeGround;
        mIsForeGround = true;

        super.onResume();

        // mPowerManager must be injected by now; navigation is reported only while the device is
        // interactive.
        if (mPowerManager.isInteractive()) {
            // Only report a major user navigation when the device is interactive
            UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);
        }

        if (!(this instanceof MbTwoDNodePresenterDI)) {
            // Frozen grids with a frozen id delay onScreenAppear by METRIC_DELAY_MS; MbTwoD grids
            // send none here.
            if (this instanceof FrozenGridNodePresenterDI && (FROZEN_GRID_ID.equals(getNode().getId())
                    || FROZEN_REGISTERED_GRID_ID.equals(getNode().getId()))) {
                // onScreenAppear is sent after METRIC_DELAY_MS for a {@link FrozenGridNodePresenterDI}
                mMetricsRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mGridNodePresenterAnalytics.onScreenAppear(GridNodePresenterDI.this, getNode(), null);
                    }
                };
                mHandler.postDelayed(mMetricsRunnable, METRIC_DELAY_MS);
            } else {
                mGridNodePresenterAnalytics.onScreenAppear(this, getNode(), null);
            }
        }
        // enteredGrid is reported on every resume, even for grids that skipped onScreenAppear.
        mGridNodePresenterAnalytics.enteredGrid();
        if (resumeStart) {
            if (mSelectedItem != null) {
                broadcastItemSelection(createWrapper(mSelectedItem));
                if (mSelectedRow instanceof ListRow) {
                    int selectedItemIndex = findItemIndex(mSelectedRow, mSelectedItem);
                    mGridNodePresenterAnalytics.trackItemSelected(mSelectedItem, selectedItemIndex, (ListRow) mSelectedRow);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("checkstyle:JavadocMethod")
    public void onStart() {
        mIsForeGround = true;
        super.onStart();
        // The snapshot is posted only if the grid is still in the foreground after the delay.
        if (mPowerManager.isInteractive()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // foreground state may have changed during the delay
                    if (mIsForeGround) {
                        mGridLTSEventManager.postCurrentSnapshot();
                        Log.i(TAG, "Post current snapshot when in foreground.");
                    } else {
                        Log.i(TAG, "Trying to post current snapshot when not in foreground, ignore.");
                    }
                }
            }, ONSTART_FOREGROUND_CHECK_DELAY_MS);

            // Records this instance in a static weak reference, shared by all grids, only when the
            // device is interactive.
            sLastSnapshotReporter = new WeakReference<>(GridNodePresenterDI.this);
        }

        // Gives the used-trigger tracker an immediate visibility pass on start.
        if (mUsedTriggerImpressionTracker != null) {
            mUsedTriggerImpressionTracker.visibilityChanged(mRowsFetcher);
        }
    }

    @Override
    @SuppressWarnings("checkstyle:JavadocMethod")
    public void onStop() {
        mIsForeGround = false;
        super.onStop();
        // Posts an empty LTS snapshot whenever any grid has ever recorded itself in the static
        // reference, not only this one.
        if (sLastSnapshotReporter != null) {
            mGridLTSEventManager.postEmptySnapShot();
        }
        if (mUsedTriggerImpressionTracker != null) {
            mUsedTriggerImpressionTracker.onActiveItemsBecomeInvisible();
        }
    }

    /**
     * Fans the change out to every registered tracker, which pulls current rows through
     * mRowsFetcher.
     */
    public void onVisibleItemsChanged() {
        // change on row visibility
        for (BaseImpressionTracker impressionTracker : mImpressionTrackers) {
            impressionTracker.visibilityChanged(mRowsFetcher);
        }
    }

    @Override
    public void onVisibleItemsChanged(int start, int count) {
        // The range arguments are ignored; trackers always recompute from the fetcher.
        onVisibleItemsChanged();
    }

    /**
     * Unregisters the tracker's image-load observer as well; this is called for both trackers
     * during onDestroy.
     */
    protected void removeImpressionTracker(BaseImpressionTracker impressionTracker) {
        mImpressionTrackers.remove(impressionTracker);
        mImageLoadedListener.unregisterObserver(impressionTracker.getImageLoadedListener());
    }

    /**
     * Resets the grid, either by scrolling back (scrollback),
     * or else by resetting the adapter of the RowsFragment.
     *
     * @param scrollback Whether to scroll back (true), or
     *                   reset the RowsFragment's adapter (false).
     * @return True when the view has been OK'd to move into the next state
     */
    @Override
    public boolean reset(boolean scrollback) {
        // Scrollback tries the horizontal reset first and returns true only when it succeeds and
        // staged reset is on; otherwise, even after a horizontal success, the vertical reset runs
        // under its own staged flag.
        if (mIsViewCreated) {
            if (scrollback) {
                if (mRowsFragment.resetCurrentRow(mMaxHorizontalScrollbackRange)
                        && mStagedReset) {
                    return true;
                } else if (mRowsFragment.resetRowPosition(mMaxVerticalScrollbackRange)
                        && mStagedResetVertical) {
                    return true;
                }
            } else {
                // Re-assigning the same adapter makes the RowsFragment rebind its rows; without
                // mResetRowsFragment the selection is left where it is and false is returned.
                mRowsFragment.setAdapter(mRowsFragment.getAdapter());

                if (mResetRowsFragment) {
                    mRowsFragment.setSelectedPosition(FIRST_ROW_INDEX);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirrors the SELECTED transition for focus changes, without broadcasts or a delayed focus
     * request.
     */
    protected void rowFragmentFocusChange(boolean rowsFragmentHasFocus) {
        if (rowsFragmentHasFocus) {
            mRowsFragment.setEnteredState(true);
            mEnteredGrid = true;
            showSpotlight();
        } else {
            mRowsFragment.setEnteredState(false);
            mEnteredGrid = false;
            hideSpotlight();
        }
    }

    /**
     * Does nothing here; it is a protected hook a subclass can override to publish UI state
     * through the debouncer.
     */
    protected void sendUIStateUpdate(Debouncer debouncer) {

    }

    @Inject
    void setAccessibilityManager(AccessibilityManager accessibilityManager) {
        mAccessibilityManager = accessibilityManager;
    }

    @Inject
    void setAnalytics(Analytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * Replaces the analytics and registers it as an impression tracker; calling it twice registers
     * both instances.
     */
    protected void setAnalytics(GridNodePresenterAnalytics analytics) {
        mGridNodePresenterAnalytics = analytics;
        addImpressionTracker(analytics);
    }

    // LeakCanary watchers
    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        // LeakCanary watch
        Log.d(TAG, "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    @VisibleForTesting
    void setChildFragmentManager(ChildFragmentManager childFragmentManager) {
        mChildFragmentManager = childFragmentManager;
    }

    @Inject
    void setContextMenuPresenterSelectorFactory(
            ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory selectorFactory) {
        mContextMenuPresenterSelectorFactory = selectorFactory;
    }

    public void setContextualHintsFeature(ContextualHintsFeature contextualHintsFeature) {
        mContextualHintsFeature = contextualHintsFeature;
    }

    @Inject
    void setEndpointConfig(IEndpointConfig endpointConfig) {
        mEndpointConfig = endpointConfig;
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setExpandUiStatePublishingFeature(
            ExpandUiStatePublishingFeature expandUiStatePublishingFeature) {
        mExpandUiStatePublishingFeature = expandUiStatePublishingFeature;
    }

    @Inject
    void setFRAnimationConfig(FRAnimationConfigProvider config) {
        // Stores the config returned at injection time; getFrAnimationDuration reads its
        // background scale duration.
        mFRAnimationConfig = config.getLatest();
    }
    @Inject
    void setISimClientDataExtractorSelector(ISimClientDataExtractorSelector simClientDataExtractorSelector) {
        mSimClientDataExtractorSelector = simClientDataExtractorSelector;
    }

    @Inject
    void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    @Inject
    void setMenuButtonRemapFeatureCheck(
            Lazy<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheck) {
        this.menuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setNotificationManager(NotificationManager notificationManager) {
        mNotificationManager = notificationManager;
    }

    protected void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    protected void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }

    @Inject
    void setPVDEDContinueWatchingExperiment(
            PVDEContinueWatchingExperiment pvdeContinueWatchingExperiment) {
        mPvdeContinueWatchingExperiment = pvdeContinueWatchingExperiment;
    }
    @Inject
    void setPVDEDetailsPageDeeplinkExperiment(
            PVDEDetailsPageDeeplinkExperiment pvdeDetailsPageDeeplinkExperiment) {
        mPvdeDetailsPageDeeplinkExperiment = pvdeDetailsPageDeeplinkExperiment;
    }

    @Inject
    void setPlaybackManager(PlaybackManager playbackManager) {
        mPlaybackManager = playbackManager;
    }

    @Inject
    void setPowerManager(PowerManager powerManager) {
        mPowerManager = powerManager;
    }

    @Inject
    void setPvdeAmazonOriginalsCWExperiment(
            PVDEAmazonOriginalsCWExperiment pvdeAmazonOriginalsCWExperiment) {
        mPvdeAmazonOriginalsCWExperiment = pvdeAmazonOriginalsCWExperiment;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setResourceLoader(ResourceLoader resourceLoader) {
        mResourceLoader = resourceLoader;
    }

    @VisibleForTesting
    void setRowsFetcher(IRowsFetcher rowsFetcher) {
        mRowsFetcher = rowsFetcher;
    }

    @VisibleForTesting
    void setRowsFragment(RowsFragment rowsFragment) {
        mRowsFragment = rowsFragment;
    }

    /**
     * Requires the rows fragment's view to exist; the view is marked important for accessibility
     * before the delegate is set.
     */
    public void setRowsFragmentAccessibilityDelegate(View.AccessibilityDelegate delegate) {
        getRowsFragment().getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        getRowsFragment().getView().setAccessibilityDelegate(delegate);
    }

    @Inject
    void setSISIFarFieldFeatureUtil(SISIFarFieldFeatureUtil siSIFarFieldFeatureUtil) {
        mSISIFarFieldFeatureUtil = siSIFarFieldFeatureUtil;
    }

    @Inject
    void setSISINearFieldFeatureUtil(SISINearFieldFeatureUtil sisiNearFieldFeatureUtil) {
        mSISINearFieldFeatureUtil = sisiNearFieldFeatureUtil;
    }

    @Inject
    void setServiceController(ServiceController serviceController) {
        mServiceController = serviceController;
    }

    @Inject
    void setUsedTriggerImpressionTracker(UsedTriggerImpressionTracker usedTriggerImpressionTracker) {
        mUsedTriggerImpressionTracker = usedTriggerImpressionTracker;
    }

    @Inject
    void setWcap2RefreshFeature(Wcap2RefreshFeature wcap2RefreshFeature) {
        mWcap2RefreshFeature = wcap2RefreshFeature;
    }

    /**
     * No-op when the spotlight is disabled in styles.
     */
    protected void showSpotlight() {
        if (mSpotlightEnabled) {
            mSpotlight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Internal class used to make RowsFragmentUtil constructor visible.
     */
    public static class RowsFragmentUtil {
        /**
         * The constructor takes this helper, so the test-visible constructor can supply a
         * substitute that creates or drives the RowsFragment differently.
         */
        public RowsFragment newRowsFragment() {
            return new RowsFragment();
        }

        public ObjectAdapter getAdapter(RowsFragment rowsFragment) {
            return rowsFragment.getAdapter();
        }

        public void setAdapter(RowsFragment rowsFragment, ObjectAdapter adapter) {
            rowsFragment.setAdapter(adapter);
        }

        public void setSelectedPosition(RowsFragment rowsFragment, int rowPosition,
                                        boolean smooth) {
            rowsFragment.setSelectedPosition(rowPosition, smooth);
        }
    }

    /**
     * Internal class used to make ChildFragmentManager constructor visible.
     */
    public static class ChildFragmentManager {

        /**
         * Adds the rows fragment to the given container through the parent's child fragment
         * manager; commit schedules the transaction rather than running it immediately.
         */
        public void addFragment(Fragment parentFragment, int layoutId, RowsFragment childFragment) {
            parentFragment.getChildFragmentManager()
                    .beginTransaction()
                    .add(layoutId, childFragment, null)
                    .commit();
        }
    }
}
