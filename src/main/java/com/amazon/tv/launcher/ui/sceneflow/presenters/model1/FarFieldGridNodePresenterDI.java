/*
 * Switches a row grid between a near-field layout and a far-field mode driven by voice scroll
 * requests, and keeps a metadata snapshot and content advertisers current for the voice layer.
 * onScrollRequest first calls enableFarFieldExperience, which swaps in the far-field presenter
 * selector, drops the scroller, fixes the grid height and installs a key listener. Later requests
 * page the grid through handleTwoDGridScroll, and most key presses or certain broadcast messages
 * call disableFarFieldExperience, which restores the saved near-field settings. The top row index
 * and the ListState derived from it are shared by scrolling, key handling, metadata and hint
 * contexts, and every metadata change replaces mFarFieldListMetadata with a new object. onResume
 * registers with the nav screen helper and then, usually one main-thread turn later, hooks the
 * content dispatcher to the row adapter; onPause undoes both.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.cloverleaf.fos.R;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiSceneType;
import com.amazon.superbowltypes.events.localvoiceui.items.SupportedOperations;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.action.BaseExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;
import com.amazon.tv.launcher.ui.view.HintContextContentAdvertiser;
import com.amazon.tv.launcher.ui.view.IRecyclerViewContentAdvertiser;
import com.amazon.tv.launcher.ui.view.ListState;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.HintContext;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.leanback.scrolling.IAlphaAnimator;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;

/**
 * Subclasses supply the row adapter, row positions, click-stream contexts, element id and both
 * presenter selectors; this class decides when each selector is active and how the grid is paged.
 */
public abstract class FarFieldGridNodePresenterDI extends GridNodePresenterDI implements OnItemViewSelectedListener, FarFieldNavScreenHelper.IFarFieldNavScreen {

    /**
     * Tab node ids matched against the current navigator node label when scrolling up to the
     * navigation bar.
     */
    public static final String HOME_TAB_NODE_ID = "Home";

    public static final String FIND_TAB_NODE_ID = "Find";

    public static final String LIVE_TAB_NODE_ID = "Live";

    /**
     * Navigation keys put in the home intent's navigate_node extra; the home key is also the
     * fallback for any label not in NAVIGATION_TAB_NODE_IDS.
     */
    private static final String HOME_TAB_NAV_KEY = "KT_NAV_MENU_HOME";

    private static final String LIVE_TAB_NAV_KEY = "KT_NAV_MENU_LIVE";

    private static final String FIND_TAB_NAV_KEY = "KT_NAV_MENU_FIND";

    // Extras for launching NavigationActivity
    public static final String NAVIGATE_NODE_EXTRA_KEY = "navigate_node";

    public static final String SOURCE_EXTRA_KEY = "source";

    /**
     * Marks the home intent as coming from far-field voice scrolling.
     */
    public static final String FAR_FIELD_VOICE_SOURCE_EXTRA_VALUE = "FAR_FIELD_VOICE";

    /**
     * Passed to the Debouncer that batches visible-item changes before the actionable range is
     * rebuilt.
     */
    private static final int MIN_DURATION_FOR_VISIBILITY = 500;

    /**
     * Upward pages move the top row back by this many rows, clamped at 0; downward pages instead
     * jump to the lowest row that still has visible content.
     */
    private static final int FF_NUM_ROWS_PER_SCROLL = 3;

    // grid height used in far field mode
    private static final int LAYOUT_HEIGHT = 1480;

    /**
     * Visibility fractions at or below this count as off screen, so a row whose content area has
     * scrolled out is not chosen as the downward target.
     */
    private static final float EPSILON = 0.000001f;

    /**
     * Size of the TOPMOST UI action list without SCROLL_UP (SCROLL_DOWN and SCROLL_FORWARD).
     * Enable adds SCROLL_UP only when the list has exactly this size, and disable removes the last
     * entry only when it is larger, so repeated toggles never stack duplicates.
     */
    private static final int DEFAULT_TOPMOST_UIACTION_SIZE = 2;

    private static final String TAG = Utils.safeTag(FarFieldGridNodePresenterDI.class.getSimpleName());
    /**
     * Runs after the next layout following a disable that asked for focus: it moves focus to the
     * rows view when the node is selected, makes this presenter's own view non-focusable again and
     * unregisters itself. enableFarFieldExperience also removes it, in case that layout never
     * happened.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutCallback = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (mNode.getState() == SceneNode.State.SELECTED) {
                getRowsFragment().getView().requestFocus();
            }
            getView().setFocusable(false);
            getRowsFragment().getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };
    // For objects representing all screen states, map screen states to their corresponding supported
    // set of voice operations.
    private static final ImmutableMap SUPPORTED_OPERATIONS = ImmutableMap.of(
        ListState.UNDEFINED, new SupportedOperations[]{},
        ListState.TOPMOST, new SupportedOperations[]{SupportedOperations.PAGE_DOWN, SupportedOperations.INFO},
        ListState.MIDDLE, new SupportedOperations[]{SupportedOperations.PAGE_UP, SupportedOperations.PAGE_DOWN, SupportedOperations.INFO},
        ListState.BOTTOMMOST, new SupportedOperations[]{SupportedOperations.PAGE_UP});
    // For objects representing all screen states, map screen states to their corresponding supported
    // set of ui actions.
    private static final ImmutableMap UI_ACTIONS = ImmutableMap.of(
        ListState.UNDEFINED, new ArrayList<UIAction>() {
        }, ListState.TOPMOST, new ArrayList<>(Arrays.asList(UIAction.SCROLL_DOWN, UIAction.SCROLL_FORWARD)),
        ListState.MIDDLE, new ArrayList<>(Arrays.asList(UIAction.SCROLL_UP, UIAction.SCROLL_DOWN, UIAction.SCROLL_FORWARD)),
        ListState.BOTTOMMOST, new ArrayList<>(Arrays.asList(UIAction.SCROLL_UP)));
    /**
     * Scene type handed to the actionable content advertiser together with SUPPORTED_OPERATIONS
     * and UI_ACTIONS.
     */
    private static final LocalVoiceUiSceneType LOCAL_VOICE_UI_SCENE_TYPE = LocalVoiceUiSceneType.BROWSE;

    /**
     * Placeholder actionable and accessible range used until the first visibility or selection
     * update computes a real one; calculateFarFieldListMetadata compares against it like any other
     * range.
     */
    private static final Range<Integer> DEFAULT_ACTIONABLE_RANGE = Range.between(-1, -1);

    /**
     * Returns the click stream context for the given row.
     */
    protected abstract ClickStreamContext getClickStreamContextForRow(final Row row);

    /**
     * For the current row, returns the row index.
     */
    protected abstract int getRowPosition(final Row row);

    /**
     * Returns the row adapter.
     */
    protected abstract ObjectAdapter getRowAdapter();

    /**
     * Provides the presenter selector to be set when in far field experience.
     */
    protected abstract PresenterSelector provideFarFieldPresenterSelector(final Context context, final SceneNodePresenterStyles styles);

    /**
     * Provides the presenter selector to be set when in near field experience.
     */
    protected abstract PresenterSelector provideNearFieldPresenterSelector(final Context context, final SceneNodePresenterStyles styles);

    /**
     * Maps tab node labels to their navigation keys; only these three labels get their own key.
     */
    private static final ImmutableMap NAVIGATION_TAB_NODE_IDS = ImmutableMap.of(
        HOME_TAB_NODE_ID, HOME_TAB_NAV_KEY,
        FIND_TAB_NODE_ID, FIND_TAB_NAV_KEY,
        LIVE_TAB_NODE_ID, LIVE_TAB_NAV_KEY);
    /**
     * Chooses and runs the launch action in onRowLaunched; when it is null, every launch fails
     * through the callback.
     */
    private final BaseExecutorSelector mRowLaunchExecutorSelector;
    private FarFieldNavScreenHelper mFarFieldNavScreenHelper;
    /**
     * Observes the row adapter while resumed and owns content advertising; it is created once per
     * instance, so registering and unregistering use the same object.
     */
    private final FarFieldGridNodeContentDispatcher mFarFieldGridNodeContentDispatcher;
    /**
     * True between onPause and onResume; visibility callbacks and dispatcher updates are skipped
     * while it is set, and the deferred resume work checks it.
     */
    private boolean mIsGridInBackground;
    private LauncherViewFactory mLauncherViewFactory;
    protected HintContextContentAdvertiser mHintContextContentAdvertiser;

    /**
     * When true, onResume defers processOnResume by posting it to the main looper;
     * setAsyncOnResume can make it run inline.
     */
    private boolean mAsyncOnResume = true;
    /**
     * Tracks whether the dispatcher is registered as an adapter observer, so onPause only
     * unregisters what was registered and a late deferred resume does not register twice.
     */
    private boolean mDispatcherRegistered = false;
    /**
     * Window alignment read from a dimension in onCreateView and reapplied when leaving far-field
     * mode.
     */
    private int mNearFieldWindowOffset = 0;
    // near field presenter related variables
    private PresenterSelector mNearFieldPresenterSelector;
    private ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
    /**
     * Scroller saved on enable, when the grid's scroller is set to null, and restored on disable.
     */
    private RecyclerView.SmoothScroller mNearFieldScroller;
    private boolean mUseVoiceBrowseAnalytics;

    private VoiceBrowseAnalyticsTracker mVoiceBrowseAnalyticsTracker;

    /**
     * Grid extra layout space saved on enable, because far-field mode sets it to 0.
     */
    private int mNearFieldExtraLayoutSpace;

    // farfield presenter related variables
    private PresenterSelector mFarFieldPresenterSelector;

    /**
     * Row treated as the top of the far-field page; updated on item selection, scrolls and back
     * presses, and used to derive mScreenState. It can be -1 after a scroll that found no target.
     */
    protected int mTopRowIndex;

    protected IMetricsReporter mMetricsReporter;

    /**
     * Position of the page in the list; it selects the supported operations, UI actions and hint
     * context values.
     */
    private ListState mScreenState = ListState.UNDEFINED;
    /**
     * Snapshot returned by getFarFieldListMetadata. Every update builds a new instance that copies
     * the unchanged fields, so a reference comparison, as in
     * getVisibleItemsAndCreateRowPositionObjects, tells whether anything changed.
     */
    private FarFieldListMetadata mFarFieldListMetadata =
        new FarFieldListMetadata(DEFAULT_ACTIONABLE_RANGE, DEFAULT_ACTIONABLE_RANGE, mScreenState, false, Util.getShouldAckVizziniFromStartingActivity(getActivity()),
            null, "", false);
    /**
     * Replaceable through setDebouncer.
     */
    private Debouncer mDebouncer = new Debouncer(MIN_DURATION_FOR_VISIBILITY);
    /**
     * Grid height restored on disable; it starts at 736 and is overwritten with the real layout
     * height whenever far-field mode is entered with a view.
     */
    private int mNearFieldHeight = 736;

    /**
     * Rebuilds the metadata after visible positions settle, setting the actionable and accessible
     * ranges to the same range. With the off-screen launch feature on, that range comes from the
     * selected row; otherwise it is the visible window, e.g. positions 2 to 5 give [2,5].
     */
    private final OnVisibleItemsChangedListener mOnVisibleItemsChangedListener =
        new OnVisibleItemsChangedListener() {

            @Override
            public void onVisibleItemsChanged(final int startingPosition,
                                              final int endingPosition) {
                // debounce visibility changes before updating the actionable list
                mDebouncer.call(new Runnable() {
                    @Override
                    public void run() {
                        Range<Integer> actionableRange;
                        if (mSISIOffScreenLaunchFeature.isEnabled()) {
                            actionableRange = findActionableRange();
                        } else {
                            actionableRange = Range.between(startingPosition, endingPosition);
                        }
                        mFarFieldListMetadata = new FarFieldListMetadata(actionableRange, actionableRange, mScreenState, mIsFarFieldExperience,
                            Util.getShouldAckVizziniFromStartingActivity(getActivity()), getNode().getContext(), getElementId(), getIsFarFieldSearch());
                        // stop handling item visibility changed when grid is in background
                        if (!mIsGridInBackground) {
                            // The dispatcher hears about the new window only while the grid is in
                            // the foreground, but the metadata above is refreshed either way.
                            mFarFieldGridNodeContentDispatcher.onVisibleItemsChanged(startingPosition, endingPosition);
                        }
                    }
                });
            }
        };

    /**
     * Injected; decides in the visibility callback how the actionable range is found, and is
     * passed to the dispatcher when advertising starts.
     */
    private SISIOffScreenLaunchFeature mSISIOffScreenLaunchFeature;

    /**
     * Constructor.
     */
    public FarFieldGridNodePresenterDI(final BaseExecutorSelector rowLaunchExecutorSelector) {
        mRowLaunchExecutorSelector = rowLaunchExecutorSelector;
        mFarFieldGridNodeContentDispatcher = new FarFieldGridNodeContentDispatcher();
        // Voice Browse Analytics is used unless a subclass opts out
        mUseVoiceBrowseAnalytics = true;
    }

    /**
     * Collects advertisers from provideContentAdvertisers, which subclasses may extend, and hands
     * them to the dispatcher; called from onViewCreated.
     */
    private void addContentAdvertisers(final View root) {
        final List<IRecyclerViewContentAdvertiser> contentAdvertisers = provideContentAdvertisers(root);
        mFarFieldGridNodeContentDispatcher.addContentAdvertisers(contentAdvertisers);
    }

    /**
     * Calculates the actionable range from the selected row and the number of visible rows.
     */
    private Range<Integer> findActionableRange() {
        // Example: selected row at position 4 with 3 visible items gives [4,6]; with no visible
        // items the range collapses to [4,4], and with no selected row it starts at 0.
        final int visibleRowsSize = getVisibleItemsPositionsAndVisibility().size();
        final int startingRange = mSelectedRow == null ? 0 : getRowPosition(mSelectedRow);
        final int endingRange = (visibleRowsSize == 0) ? startingRange : (startingRange + visibleRowsSize - 1);
        return Range.between(startingRange, endingRange);
    }

    private VerticalGridView findGridViewFromRoot(final View view) {
        // Looks up the grid by its layout id; callers change its height and extra layout space.
        return (VerticalGridView) view.findViewById(R.id.container_list);
    }

    /**
     * Exposes the shared action lists, including the SCROLL_UP entry that may sit in TOPMOST while
     * far-field mode is active.
     */
    static ImmutableMap getUiActions() {
        return UI_ACTIONS;
    }

    /**
     * Moves the selection one far-field page in the given direction, then updates the top index,
     * screen state and metadata, forcing far-field mode on in the metadata. An index of -1 means
     * no target: no row is selected, the indicator is hidden and updateScreenState turns the state
     * UNDEFINED.
     */
    private void handleTwoDGridScroll(final FarFieldNavScreenHelper.ScrollDirection direction, final TextView selectionIndicator) {
        int index = -1;
        switch (direction) {
            case UP:
                // scroll up by FF_NUM_ROWS_PER_SCROLL rows, stopping at the first row
                index = mTopRowIndex - FF_NUM_ROWS_PER_SCROLL;
                if (index < 0) {
                    index = 0;
                }
                // when already at the top, scroll up to the navigation bar
                if (mSISIFarFieldFeatureUtil.isFeatureEnabled() && mScreenState == ListState.TOPMOST) {
                    scrollUpToNavigationBar();
                }
                // Tells other listeners that the page reached row 0; the key listener sends the
                // same message after a back press.
                if (index == 0) {
                    broadcastMessage("farfield_grid_top_index_zero", getNode(), null);
                }
                break;
            case DOWN:
                // iterate through visible rows and find the index of the bottom-most row that is actually scrolled on screen.
                index = -1;
                // Keys are row positions and values are visibility fractions. Example: {3:1.0,
                // 4:0.6, 5:0.0} gives 4, because row 5 is not above EPSILON. The lowest visible
                // row becomes the new selection, so the next page starts where the last one ended.
                final Map<Integer, Float> visibleRowsSet = getRowsFragment().getVisibleRowsAndContentAreaVisibility();
                for (Map.Entry<Integer, Float> entry : visibleRowsSet.entrySet()) {
                    if (entry.getKey() > index && entry.getValue() > EPSILON) {
                        index = entry.getKey();
                    }
                }
                // if index is larger than number of rows, set it to the largest row
                if (index >= getRowAdapter().size()) {
                    index = getRowAdapter().size() - 1;
                }
                broadcastMessage("farfield_grid_scroll_down", getNode(), null);
                break;
            default:
                // An unknown direction leaves the index at -1, so no row is selected.
                Log.e(TAG, "Invalid scroll direction received.");
            break;
        }
        // show the selection indicator only when the top row is selected
        if (selectionIndicator != null) {
            if (index != 0) {
                selectionIndicator.setVisibility(View.GONE);
            } else {
                selectionIndicator.setVisibility(View.VISIBLE);
            }
        }
        if (index > -1) {
            // Selection is deferred when the rows view lacks window focus: a one-shot listener
            // selects the captured index once focus returns, then removes itself.
            if (!getRowsFragment().getView().hasWindowFocus()) {
                final int targetPos = index;
                getRowsFragment().getView().getViewTreeObserver().
                    addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                        @Override
                        public void onWindowFocusChanged(final boolean hasFocus) {
                            if (hasFocus) {
                                getRowsFragment().getView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                                getRowsFragment().setSelectedPosition(targetPos, true);
                            }
                        }
                    });
            } else {
                getRowsFragment().setSelectedPosition(index, true);
            }
            // Records the direction and target row unless a subclass called
            // notifyIgnoreVoiceBrowse.
            if (mUseVoiceBrowseAnalytics) {
                mVoiceBrowseAnalyticsTracker.trackScroll(direction.toString(), index);
            }
        }

        // Runs even for -1, so the screen state follows the attempted scroll.
        syncTopIndexAndScreenState(index);

        // Keeps the ranges and the remaining fields, but takes the new state and search flag and
        // sets in-far-field to true.
        mFarFieldListMetadata = new FarFieldListMetadata(mFarFieldListMetadata.getActionableRange(), /* actionalable range */
            mFarFieldListMetadata.getAccessibleRange(), /* accessiblerange*/
            mScreenState, /* listState */true, /* isInFarFieldMode */
            mFarFieldListMetadata.getShouldBroadcastAcknowledgeDirective(), /* shouldBroadcastAcknowledgeDirective */
            mFarFieldListMetadata.getContext(), /* context */
            mFarFieldListMetadata.getElementId(), /*sceneNodeId*/
            getIsFarFieldSearch()); /* isFarFieldSearch*/
    }

    /**
     * Registers the dispatcher on the row adapter before listening for visible-item changes, then
     * advertises the element id; mDispatcherRegistered keeps onPause and the deferred runnable in
     * step with this registration.
     */
    private void processOnResume() {
        // Pushes a state set before resume, such as TOPMOST from onStart, into the metadata.
        updateFarFieldListMetadataWithScreenState();
        getRowAdapter().registerObserver(mFarFieldGridNodeContentDispatcher);
        mDispatcherRegistered = true;

        getRowsFragment().addOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);

        startAdvertisingElementIdChanges();
    }

    // When the user scrolls up from the topmost row, we should trigger a navigation event
    // to return them to the navigation bar so navigation can resume.
    private void scrollUpToNavigationBar() {
        Log.i(TAG, "At top of farfield grid, scrolling up to navigation bar...");

        // Example: current label Live gives KT_NAV_MENU_LIVE; any label not in the map falls back
        // to the home key.
        final String currentTabLabel = getNavigator().getCurrentNode().getLabel();
        String navKey = HOME_TAB_NAV_KEY;
        if (NAVIGATION_TAB_NODE_IDS.containsKey(currentTabLabel)) {
            navKey = (String) NAVIGATION_TAB_NODE_IDS.get(currentTabLabel);
        }

        // A MAIN/HOME intent carrying the target navigation key and the far-field source; the
        // activity that receives it chooses the tab.
        final Intent intent = new Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_HOME)
            .putExtra(NAVIGATE_NODE_EXTRA_KEY, navKey)
            .putExtra(SOURCE_EXTRA_KEY, FAR_FIELD_VOICE_SOURCE_EXTRA_VALUE);
        getContext().startActivity(intent);
    }

    /**
     * Copies mScreenState into the metadata only when it is defined and differs, so an unchanged
     * state keeps the same metadata object.
     */
    private void updateFarFieldListMetadataWithScreenState() {
        if (mScreenState != ListState.UNDEFINED && mScreenState != mFarFieldListMetadata.getListState()) {
            mFarFieldListMetadata = new FarFieldListMetadata(mFarFieldListMetadata.getActionableRange(), /* actionalable range */
                mFarFieldListMetadata.getAccessibleRange(), /* accessiblerange*/
                mScreenState, /* listState */
                mFarFieldListMetadata.isInFarFieldMode(), /* isInFarFieldMode */
                mFarFieldListMetadata.getShouldBroadcastAcknowledgeDirective(), /* shouldBroadcastAcknowledgeDirective */
                mFarFieldListMetadata.getContext(), /* context */
                mFarFieldListMetadata.getElementId(), /*sceneNodeId*/
                mFarFieldListMetadata.isFarFieldSearch()); /* isFarFieldSearch */
        }
    }

    /**
     * Derives the state from the top index and row count. With 10 rows, 0 is TOPMOST, 9
     * BOTTOMMOST, 4 MIDDLE, and -1 or 10 UNDEFINED; an empty adapter is always UNDEFINED. With one
     * row, 0 is TOPMOST because that test comes first.
     */
    private void updateScreenState(final int topRowIndex) {
        ListState state;
        final int rowAdapterCount = getRowAdapter().size();
        if (rowAdapterCount == 0) {
            state = ListState.UNDEFINED;
        } else if (topRowIndex == 0) {
            state = ListState.TOPMOST;
        } else if (topRowIndex == rowAdapterCount - 1) {
            state = ListState.BOTTOMMOST;
        } else if (topRowIndex > 0 && topRowIndex  < rowAdapterCount - 1) {
            state = ListState.MIDDLE;
        } else {
            state = ListState.UNDEFINED;
        }
        mScreenState = state;
    }

    /**
     * Disable far field experience.
     */
    protected void disableFarFieldExperience(final boolean shouldFocusFirstRowAfterDisablingFFExperience) {
        // Leaves far-field mode and restores the near-field setup. With the flag, the grid
        // expands, enters its entered state and is laid out again so mOnGlobalLayoutCallback can
        // move focus to it; without it, the grid collapses and selection returns to row 0.
        broadcastMessage("farfield_multi_row_grid_inactive", getNode(), null);
        // Removes the key listener installed by enable, so keys stop being consumed.
        getView().setOnKeyListener(null);

        if (shouldFocusFirstRowAfterDisablingFFExperience) {
            getRowsFragment().getView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutCallback);
        }
        // Alpha animation is switched off in far-field mode and back on here.
        if (getRowsFragment().getLayoutTransform() instanceof IAlphaAnimator) {
            ((IAlphaAnimator) getRowsFragment().getLayoutTransform()).setUseAlphaAnimation(true);
        }

        // restore the near field scroller
        getRowsFragment().setScroller(mNearFieldScroller);
        getRowAdapter().setPresenterSelector(mNearFieldPresenterSelector);
        getRowsFragment().setShowPartiallyVisibleItems(true);
        getRowsFragment().setCollapsible(true);
        // restore the near field window alignment offset
        getRowsFragment().setAlignment(mNearFieldWindowOffset);
        if (shouldFocusFirstRowAfterDisablingFFExperience) {
            getRowsFragment().setCollapsed(false);
            getRowsFragment().setEnteredState(true);
            getRowsFragment().getView().requestLayout();
        } else {
            getRowsFragment().setCollapsed(true);
            getRowsFragment().setEnteredState(false);
            getRowsFragment().setSelectedPosition(0);
        }
        // Removes every _farfield suffix added by enable, e.g. grid_farfield becomes grid.
        String tag = getNode().getTag();
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.replaceAll("_farfield", "");
            getNode().setTag(tag);
        }
        mIsFarFieldExperience = false;
        // Clears far-field mode, the acknowledge flag and the search flag, and takes the
        // application context and current element id.
        mFarFieldListMetadata = new FarFieldListMetadata(mFarFieldListMetadata.getActionableRange(), /* actionalable range */
            mFarFieldListMetadata.getAccessibleRange(), /* accessiblerange*/
            mScreenState, /* listState */
            false, /* isInFarFieldMode */
            false, /* shouldBroadcastAcknowledgeDirective */
            getActivity().getApplicationContext(), /* context */
            getElementId(), /*sceneNodeId*/
            false); /* isFarFieldSearch */
        // onChanged makes the dispatcher reprocess the latest row visibility now that far-field
        // mode is off; this is skipped while paused.
        if (!mIsGridInBackground) {
            // process most recent rowVisibility after disabling farField nav
            mFarFieldGridNodeContentDispatcher.onChanged();
        }

        // Restores the height and extra layout space saved by enable, or the 736 default when
        // enable never saved them.
        VerticalGridView gridView = findGridViewFromRoot(getRowsFragment().getView());
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = mNearFieldHeight;
        gridView.setExtraLayoutSpace(mNearFieldExtraLayoutSpace);
        gridView.setLayoutParams(layoutParams);
        if (mSISIFarFieldFeatureUtil.isFeatureEnabled()) {
            // UI_ACTIONS is static, so this changes the TOPMOST list for every instance; the last
            // entry is the SCROLL_UP added by enable.
            if (((ArrayList) UI_ACTIONS.get(ListState.TOPMOST)).size() > DEFAULT_TOPMOST_UIACTION_SIZE) {
                int scrollUpPosition = ((ArrayList) UI_ACTIONS.get(ListState.TOPMOST)).size() - 1;
                ((ArrayList) UI_ACTIONS.get(ListState.TOPMOST)).remove(scrollUpPosition);
            }
        }
        if (mUseVoiceBrowseAnalytics) {
            // Reports the disappearance with the current top row.
            mVoiceBrowseAnalyticsTracker.trackDisappear(getNode().getLabel(), mTopRowIndex);
        }
    }

    /**
     * Enable far field experience
     */
    protected void enableFarFieldExperience() {
        // Enters far-field mode: focuses this presenter's view, replaces the presenter selector
        // and scroller, stops partial rows and collapsing, installs a key listener that consumes
        // keys, fixes the grid height and starts content advertising.
        final View view = getRowsFragment().getView();
        final VerticalGridView gridView = findGridViewFromRoot(view);

        // On a find screen the state is set to BOTTOMMOST and the first item is selected.
        if (Util.isFindScreenRef(getNode().getRef())) {
            mScreenState = ListState.BOTTOMMOST;
            updateFarFieldListMetadataWithScreenState();
            // focus the first item on the find screen
            gridView.setSelectedPosition(0);
        }

        mIsFarFieldExperience = true;
        if (view != null) {
            // Drops a pending refocus left by an earlier disable, so it cannot take focus away
            // after entering.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutCallback);
        }

        // This view must be focusable and focused to receive the key events handled by the
        // listener below.
        getView().setFocusable(true);
        getView().requestFocus();

        if (getRowsFragment().getLayoutTransform() instanceof IAlphaAnimator) {
            ((IAlphaAnimator) getRowsFragment().getLayoutTransform()).setUseAlphaAnimation(false);
        }
        String tag = getNode().getTag();
        if (!TextUtils.isEmpty(tag)) {
            tag = tag + "_farfield";
            getNode().setTag(tag);
        }
        // Saved so that disable can put it back.
        mNearFieldScroller = getRowsFragment().getScroller();
        getRowsFragment().setScroller(null);
        getRowAdapter().setPresenterSelector(mFarFieldPresenterSelector);

        getRowsFragment().setShowPartiallyVisibleItems(false);
        getRowsFragment().setEnteredState(false);
        getRowsFragment().setCollapsible(false);
        getRowsFragment().setCollapsed(false);
        broadcastMessage("farfield_multi_row_grid_active", getNode(), null);
        mFarFieldListMetadata = new FarFieldListMetadata(mFarFieldListMetadata.getActionableRange(), /* actionalable range */
            mFarFieldListMetadata.getAccessibleRange(), /* accessiblerange*/
            mScreenState, /* listState */
            true, /* isInFarFieldMode */
            Util.getShouldAckVizziniFromStartingActivity(getActivity()), /* shouldBroadcastAcknowledgeDirective */
            getActivity().getApplicationContext(), /* context */
            getElementId(), /*sceneNodeId*/
            getIsFarFieldSearch()); /* isFarFieldSearch */
        // Advertising starts only after the metadata above has been rebuilt with in-far-field
        // true.
        mFarFieldGridNodeContentDispatcher.startAdvertisingContentChanges(mSISIOffScreenLaunchFeature);

        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent keyEvent) {

                // key presses are consumed while in far field mode
                if (mIsFarFieldExperience) {
                    // Back with the grid not at the top goes to row 0 instead of leaving: the down
                    // event (action 0) is consumed and the move happens on the up event. Example:
                    // with top row 6, back returns to row 0 and stays in far-field mode, and a
                    // second back then leaves.
                    if (mTopRowIndex != 0 && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyEvent.getAction() == 0) {
                            return true;
                        }
                        getRowsFragment().setSelectedPosition(0, true);
                        mTopRowIndex = 0;
                        broadcastMessage("farfield_grid_top_index_zero", getNode(), null);
                    } else {
                        // Any other key leaves far-field mode. The focus flag is true for non-back
                        // keys and, for back, only when a subclass overrides
                        // shouldGridAcquireFocusFromFarFieldToNearFieldOnBackPress.
                        disableFarFieldExperience(
                            keyCode != KeyEvent.KEYCODE_BACK || shouldGridAcquireFocusFromFarFieldToNearFieldOnBackPress());
                    }
                    // Recomputes the state from mTopRowIndex after either branch.
                    updateScreenState(mTopRowIndex);
                    return true;
                }
                // Outside far-field mode, keys pass through.
                return false;
            }
        });
        if (view != null) {
            // Saves the near-field height and extra space, then fixes the height at LAYOUT_HEIGHT
            // pixels and removes the extra layout space.
            ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
            mNearFieldHeight = layoutParams.height;
            mNearFieldExtraLayoutSpace = gridView.getExtraLayoutSpace();
            layoutParams.height = LAYOUT_HEIGHT;
            gridView.setExtraLayoutSpace(0);
            gridView.setLayoutParams(layoutParams);
        }
        if (mSISIFarFieldFeatureUtil.isFeatureEnabled()) {
            // Adds SCROLL_UP to the shared TOPMOST list only while it is at its base size, so the
            // entry is added once however many times far-field mode is entered.
            if (((ArrayList) UI_ACTIONS.get(ListState.TOPMOST)).size() == DEFAULT_TOPMOST_UIACTION_SIZE) {
                // allow scrolling up from the top row to the navigation bar
                ((ArrayList) UI_ACTIONS.get(ListState.TOPMOST)).add(UIAction.SCROLL_UP);
            }
        }
        if (mUseVoiceBrowseAnalytics) {
            // Reports the appearance with the current top row.
            mVoiceBrowseAnalyticsTracker.trackAppear(getNode().getLabel(), mTopRowIndex);
        }
    }

    @Override
    public Activity getActivityForNode() {
        return getActivity();
    }

    protected abstract String getElementId();

    @Override
    public FarFieldListMetadata getFarFieldListMetadata() {
        return mFarFieldListMetadata;
    }

    protected int getGridSlideAnimationDuration() {
        // Read from an integer resource.
        return getResources().getInteger(R.integer.ff_grid_slide_animation_duration);
    }

    /**
     * Method for the subclass to provide implementation on if it handles farfield search or not.
     */
    public abstract boolean getIsFarFieldSearch();

    protected LauncherViewFactory getLauncherViewFactory() {
        return mLauncherViewFactory;
    }

    @Override
    public String getNavScreenSceneId() {
        return getElementId();
    }

    @Override
    public ListState getNavScreenState() {
        return mScreenState;
    }

    @Override
    public Object getRow(final int topRowIndex) {
        // Returns null when there is no adapter or the index is at or past the end.
        if (getRowAdapter() != null && topRowIndex < getRowAdapter().size()) {
            return getRowAdapter().get(topRowIndex);
        }
        return null;
    }

    @Override
    public ISimClientDataExtractorSelector getSimClientDataExtractorSelector() {
        return mSimClientDataExtractorSelector;
    }

    ValueAnimator getValueAnimator(final int startColor, final int endColor) {
        // Interpolates between two colors in ARGB space.
        return ValueAnimator.ofArgb(startColor, endColor);
    }

    /**
     * Returns the visible items as {@link RowPositionVisibility} objects.
     */
    @Override
    public List<RowPositionVisibility> getVisibleItems() {
        return getVisibleItemsAndCreateRowPositionObjects();
    }

    @Override
    protected List<RowPositionVisibility> getVisibleItemsAndCreateRowPositionObjects() {
        // In far-field mode this also refreshes the actionable range. When
        // calculateFarFieldListMetadata replaces the metadata, the dispatcher gets
        // onItemRangeChanged for the accessible range, e.g. [4,6] gives start 4 and count 3.
        final List<RowPositionVisibility> visibleItemsList = super.getVisibleItemsAndCreateRowPositionObjects();
        if (mIsFarFieldExperience) {
            final FarFieldListMetadata currentFarFieldListMetadata = mFarFieldListMetadata;
            // metadata will be updated if the actionable range changes
            mFarFieldGridNodeContentDispatcher.calculateFarFieldListMetadata();
            // if mFarFieldListMetadata is not changed, do not update the accessible range by calling itemRangeChanged
            if (mFarFieldListMetadata != currentFarFieldListMetadata) {
                final int accessibleStartingRange = mFarFieldListMetadata.getAccessibleRange().getMinimum();
                final int accessibleRangeSize = mFarFieldListMetadata.getAccessibleRange().getMaximum() - accessibleStartingRange + 1;
                mFarFieldGridNodeContentDispatcher.onItemRangeChanged(accessibleStartingRange, accessibleRangeSize);
            }
        }
        return visibleItemsList;
    }

    /**
     * Returns whether the fragment is in far field experience mode.
     */
    public boolean inFarFieldExperience() {
        return mIsFarFieldExperience;
    }

    protected abstract boolean isFarFieldSupported();

    /**
     * Stops this presenter from tracking analytics through {@link VoiceBrowseAnalyticsTracker}.
     */
    protected void notifyIgnoreVoiceBrowse() {
        // Clears the flag read by scroll, enable, disable and onResume, so the tracker gets no
        // events and navScreenAdded receives false.
        mUseVoiceBrowseAnalytics = false;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Adds the node label to the styles under screenTab before both presenter selectors are
        // built, so they are created with it.
        getStyles().getStyles().put("screenTab", getNode().getLabel());
        mNearFieldPresenterSelector = provideNearFieldPresenterSelector(activity, getStyles());
        mFarFieldPresenterSelector = provideFarFieldPresenterSelector(activity, getStyles());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root != null) {
            // Reads the near-field alignment here so that disable can restore it.
            mNearFieldWindowOffset = root.getResources().getDimensionPixelOffset(R.dimen.st_primary_border);
            getRowsFragment().setAlignment(mNearFieldWindowOffset);
        }
        return root;
    }

    @Override
    public void onItemSelected(final Presenter.ViewHolder itemViewHolder, final Object item,
                               final RowPresenter.ViewHolder rowViewHolder, final Row row) {
        // Every selected item moves the top index to its row, keeping the state in line with
        // focus.
        syncTopIndexAndScreenState(getRowPosition(row));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set first, so visibility callbacks and a still-pending resume runnable stop acting.
        mIsGridInBackground = true;
        if (isFarFieldSupported()) {
            // Far-field work is only undone when isFarFieldSupported, matching onResume.
            mFarFieldNavScreenHelper.navScreenRemoved(this);
            mFarFieldGridNodeContentDispatcher.stopAdvertisingContentChanges();
            if (mDispatcherRegistered) {
                getRowAdapter().unregisterObserver(mFarFieldGridNodeContentDispatcher);
                mDispatcherRegistered = false;
            }
        }
    }

    @Override
    public void onReceiveMessage(final String message, final Object sender, final Object data) {
        super.onReceiveMessage(message, sender, data);
        // A home press or navigate_to_marker sent by this activity while in far-field mode leaves
        // the mode without focusing the grid and announces that the navigation bar is selected.
        if (("home_button_pressed".equals(message) || "navigate_to_marker".equals(message)) && sender == getActivity() && mIsFarFieldExperience) {
            // toggle exit mode
            disableFarFieldExperience(false);
            broadcastMessage("nav_bar_selected", getNode(), null);
        } else if ("request_hint_context".equals(message) && mHintContextContentAdvertiser != null) {
            // Answers with this presenter's current hint contexts; does nothing when
            // provideContentAdvertisers skipped the hint advertiser.
            broadcastMessage("hint_context_changed", this, mHintContextContentAdvertiser.getHintContextList());
        } else if (mIsFarFieldExperience && "grid_collapse".equals(message) && sender instanceof SceneNode) {
            SceneNode node = (SceneNode) sender;
            // Only a grid_collapse sent by a node whose id is FR leaves far-field mode.
            if (node.getId() != null && node.getId().equals("FR")) {
                disableFarFieldExperience(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsGridInBackground = false;
        if (isFarFieldSupported()) {
            // Also passes whether voice browse analytics are on.
            mFarFieldNavScreenHelper.navScreenAdded(this, mUseVoiceBrowseAnalytics);
            // processOnResume may be deferred to a later turn of the main thread, where it runs
            // unless paused or already registered. Tests can switch it off with setAsyncOnResume.
            if (mAsyncOnResume) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the work if the grid was paused before the post ran or if it is
                        // already registered.
                        if (!mIsGridInBackground && !mDispatcherRegistered) {
                            processOnResume();
                        }
                    }
                });
            } else {
                processOnResume();
            }
        }
    }

    @Override
    public void onRowLaunched(Object row, final int position, final IExecutorCallback failureCallback) {
        final Activity activity = getActivity();
        // Fails through the callback, if one is given, when there is no activity, no executor
        // selector, or the item is not a Row.
        if (activity == null || mRowLaunchExecutorSelector == null || !(row instanceof Row)) {
            if (failureCallback != null) {
                failureCallback.onFailure(row);
            }
            return;
        }

        // The selector picks and runs the executor for the row with its click-stream context.
        mRowLaunchExecutorSelector.findAndExecute(activity, row, failureCallback, getClickStreamContextForRow((Row) row), null);
    }

    @Override
    public void onScrollRequest(final FarFieldNavScreenHelper.ScrollDirection direction, final TextView selectionIndicator) {
        // The first scroll request only enters far-field mode; later ones move the grid.
        if (mIsFarFieldExperience) {
            handleTwoDGridScroll(direction, selectionIndicator);
        } else {
            enableFarFieldExperience();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks a non-empty grid as TOPMOST on its first start; a state that is already defined is
        // kept.
        if (mScreenState == ListState.UNDEFINED && getRowAdapter() != null && getRowAdapter().size() > 0) {
            mScreenState = ListState.TOPMOST;
        }
        // Paired with the removal in onStop, so onItemSelected only fires while started.
        setOnItemViewSelectedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        setOnItemViewSelectedListener(null);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Advertisers are added once the view exists, because the accessible advertiser is
            // built from the root.
            addContentAdvertisers(view);
        }
    }

    /**
     * Allow subclasses to provide other {@link IRecyclerViewContentAdvertiser}
     */
    protected List<IRecyclerViewContentAdvertiser> provideContentAdvertisers(final View root) {
        // Builds the accessible, actionable and, except for the video details grid class,
        // hint-context advertisers in that order. The actionable and hint advertisers get the
        // shared UI_ACTIONS map, so the SCROLL_UP added in far-field mode reaches them.
        final List<IRecyclerViewContentAdvertiser> contentAdvertisers = new ArrayList<>();
        contentAdvertisers.add(mLauncherViewFactory.createAccessibleContentAdvertiser(
            root, getRowAdapter(), mSimClientDataExtractorSelector, new AmazonAccessibilityDelegate()));
        contentAdvertisers.add(mLauncherViewFactory.createActionableContentAdvertiser(getRowAdapter(), SUPPORTED_OPERATIONS, shouldAdvertiseCurrentViewsToAlexa(),
            mSimClientDataExtractorSelector, LOCAL_VOICE_UI_SCENE_TYPE, UI_ACTIONS, mEventBus, mSISIFarFieldFeatureUtil, mSISINearFieldFeatureUtil));
        // the video details grid does not use the hint context advertiser
        final boolean isVdpGrid = getClass().getSimpleName().equals("VideoDetailsGridNodePresenterDI");
        if (!isVdpGrid) {
            mHintContextContentAdvertiser = mLauncherViewFactory.createHintContextContentAdvertiser(getNavigator(), provideHintContextSupplier(),
                mMetricsReporter, getRowAdapter(), mSimClientDataExtractorSelector, UI_ACTIONS, mContextualHintsFeature);
            contentAdvertisers.add(mHintContextContentAdvertiser);
        }
        return contentAdvertisers;
    }

    protected HintContextContentAdvertiser.IHintContextSupplier provideHintContextSupplier() {
        // Passes the parent node id, or null for a root node; the supplier compares it with a
        // navigation key.
        String parentId = (getNode().getParent() != null) ? getNode().getParent().getId() : null;
        return new FarFieldGridNodeHintContextSupplier(parentId);
    }

    /**
     * Package-private switch for running processOnResume inline.
     */
    void setAsyncOnResume(final boolean asyncOnResume) {
        mAsyncOnResume = asyncOnResume;
    }

    void setDebouncer(final Debouncer debouncer) {
        mDebouncer = debouncer;
    }

    /**
     * Replaces the snapshot; later updates copy their unchanged fields from it.
     */
    public void setFarFieldListMetadata(final FarFieldListMetadata farFieldListMetadata) {
        mFarFieldListMetadata = farFieldListMetadata;
    }

    @Inject
    void setFarFieldNavScreenHelper(final FarFieldNavScreenHelper farFieldNavScreenHelper) {
        mFarFieldNavScreenHelper = farFieldNavScreenHelper;
    }

    @Inject
    void setLauncherViewFactory(final LauncherViewFactory launcherViewFactory) {
        mLauncherViewFactory = launcherViewFactory;
    }

    @Inject
    @Override
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        // Read when the hint advertiser is built in onViewCreated.
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setSISIOffScreenLaunchFeature(SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature) {
        mSISIOffScreenLaunchFeature = sisiOffScreenLaunchFeature;
    }

    @Inject
    void setSimClientDataExtractorSelector(final ISimClientDataExtractorSelector simClientDataExtractorSelector) {
        mSimClientDataExtractorSelector = simClientDataExtractorSelector;
    }

    @Inject
    void setVoiceBrowseAnalyticsTracker(final VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker) {
        mVoiceBrowseAnalyticsTracker = voiceBrowseAnalyticsTracker;
    }

    /**
     * Grid nodes advertise their current views to Alexa.
     */
    @Override
    public boolean shouldAdvertiseCurrentViewsToAlexa() {
        // Passed to the actionable advertiser; subclasses may override it.
        return true;
    }

    // scene filter
    @Override
    public boolean shouldFilterChild(final SceneNode parent, final SceneNode child) {
        // No child scenes are filtered out.
        return false;
    }

    protected boolean shouldGridAcquireFocusFromFarFieldToNearFieldOnBackPress() {
        // Default false: back leaves far-field mode without pulling focus onto the grid.
        return false;
    }

    protected void startAdvertisingContentChanges() {
        // Shared by enable and startAdvertisingElementIdChanges.
        mFarFieldGridNodeContentDispatcher.startAdvertisingContentChanges(mSISIOffScreenLaunchFeature);
    }

    protected void startAdvertisingElementIdChanges() {
        // Refreshes the element id and state in the metadata before advertising starts, so
        // advertisers see the current id.
        mFarFieldListMetadata = new FarFieldListMetadata(mFarFieldListMetadata.getActionableRange(), /* actionablerange */
            mFarFieldListMetadata.getAccessibleRange(), /* accessible range*/
            mScreenState, /* listState */
            mFarFieldListMetadata.isInFarFieldMode(), /* isInFarFieldMode */
            mFarFieldListMetadata.getShouldBroadcastAcknowledgeDirective(), /* shouldBroadcastAcknowledgeDirective */
            mFarFieldListMetadata.getContext(), /* context */
            getElementId(), /*sceneNodeId*/
            mFarFieldListMetadata.isFarFieldSearch()); /* isFarFieldSearch */
        startAdvertisingContentChanges();
    }

    void syncTopIndexAndScreenState(final int topRowIndex) {
        // The index and state must change together, since other code reads both.
        mTopRowIndex = topRowIndex;
        updateScreenState(topRowIndex);
    }

    /**
     * Builds the hint contexts for a screen: one context for focus and list position, plus a cues
     * context on the near-field home screen.
     */
    protected static class FarFieldGridNodeHintContextSupplier implements HintContextContentAdvertiser.IHintContextSupplier {

        /**
         * Compared with mNavKey to tell the home screen from the others.
         */
        private static final String HOME_TAB_NAV_KEY = "KT_NAV_MENU_HOME";

        // navigation key of the parent node, used to pick the hint contexts
        private final String mNavKey;

        protected FarFieldGridNodeHintContextSupplier(String navKey) {
            mNavKey = navKey;
        }

        /**
         * In far field a list-position value is added before IN_FOCUS: MIDDLE gives [LIST_MIDDLE,
         * IN_FOCUS], while UNDEFINED or near field gives [IN_FOCUS].
         */
        private HintContext getAlexaHintContext(final ListState screenState, final boolean inFarField) {
            final String resource = "FTV_LAUNCHER";
            final String applicationId = getApplicationId(inFarField);

            final List<String> contextValues = new ArrayList<>();
            if (inFarField) {
                switch (screenState) {
                    case TOPMOST:
                        contextValues.add("LIST_FIRST");
                        break;
                    case MIDDLE:
                        contextValues.add("LIST_MIDDLE");
                        break;
                    case BOTTOMMOST:
                        contextValues.add("LIST_LAST");
                        break;
                    default:
                        break;
                }
            }
            contextValues.add("IN_FOCUS");
            return new HintContext(resource, applicationId, contextValues);
        }

        private HintContext getCuesContext(final boolean inFarField) {
            // Only the near-field home screen gets the cues context; otherwise null is returned,
            // which getHintContextList skips.
            if (Objects.equals(mNavKey, HOME_TAB_NAV_KEY) && !inFarField) {
                final String resource = "AVL_CUES";
                final String applicationId = "LAUNCHER";

                final List<String> contextValues = new ArrayList<>();
                contextValues.add("HOME");
                return new HintContext(resource, applicationId, contextValues);
            } else {
                return null;
            }
        }

        /**
         * Far field always gives FAR_FIELD_BROWSE_SCREEN; near field gives NEAR_FIELD_HOME_SCREEN
         * for the home key and NEAR_FIELD_BROWSE_SCREEN otherwise. Subclasses may override it.
         */
        protected String getApplicationId(boolean inFarField) {
            final String applicationId;
            if (Objects.equals(mNavKey, HOME_TAB_NAV_KEY)) {
                applicationId = "NEAR_FIELD_HOME_SCREEN";
            } else {
                applicationId = "NEAR_FIELD_BROWSE_SCREEN";
            }

            return (inFarField ? "FAR_FIELD_BROWSE_SCREEN" : applicationId);
        }

        @Override
        public List<HintContext> getHintContextList(final ListState screenState, final boolean inFarField) {

            // The list always holds the first context, and holds two entries only on the
            // near-field home screen.
            final List<HintContext> hintContextList = new ArrayList<>();
            hintContextList.add(getAlexaHintContext(screenState, inFarField));

            HintContext cuesHintContext = getCuesContext(inFarField);
            if (cuesHintContext != null) {
                hintContextList.add(cuesHintContext);
            }

            return hintContextList;
        }
    }

    /**
     * Inner class, so it can read and replace the presenter's metadata and call
     * findActionableRange.
     */
    private class FarFieldGridNodeContentDispatcher extends BaseRecyclerViewContentDispatcher {

        /**
         * Recalculates the actionable range from the current selection and updates the metadata when it changes.
         */
        @Override
        public FarFieldListMetadata calculateFarFieldListMetadata() {
            // Compares the old and new actionable ranges by boxed value with equals; only a change
            // creates new metadata, so callers can detect a change by reference. A null old range
            // leaves the metadata as it is.
            final Range<Integer> oldRange = mFarFieldListMetadata.getActionableRange();
            final Range<Integer> newRange = findActionableRange();

            if (oldRange != null && (!oldRange.getMinimum().equals(newRange.getMinimum()) || !oldRange.getMaximum().equals(newRange.getMaximum()))) {
                Log.i(TAG, "FarField actionable range is updated. StartRange = " + newRange.getMinimum() + ", endRange = " + newRange.getMaximum());
                mFarFieldListMetadata = new FarFieldListMetadata(newRange, /* actionalable range */
                    mFarFieldListMetadata.getAccessibleRange(), /* accessible range*/
                    mScreenState, /* listState */
                    mFarFieldListMetadata.isInFarFieldMode(), /* isInFarFieldMode */
                    mFarFieldListMetadata.getShouldBroadcastAcknowledgeDirective(), /* shouldBroadcastAcknowledgeDirective */
                    mFarFieldListMetadata.getContext(), /* context */
                    mFarFieldListMetadata.getElementId(), /* sceneNodeId */
                    getIsFarFieldSearch()); /* isFarFieldSearch */
            }

            // Returns the current metadata whether or not it changed.
            return mFarFieldListMetadata;
        }
    }
}
