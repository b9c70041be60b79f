package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import androidx.tracing.Trace;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.ICdaSerializationHelper;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.ResumedStateDebouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.google.common.base.Function;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the navigation bar: start/stop lifecycle, view setup, accessibility delegates
 * and injected setters.
 */
public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    /**
     * Log tag shared by every log line in this presenter.
     */
    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());

    private NavigationNodeAdapter mAdapter;
    private AlexaClient mAlexaClient;
    private Icon mAppOverflowView;
    private LeakCanaryAppWatcher mAppWatcher;
    private BreadCrumb mBreadCrumb;
    private CdaItemLaunchExecutorSelector mCdaItemLaunchExecutorSelector;
    private ICdaSerializationHelper mCdaSerializer;
    private ClearNotificationDebouncer mClearNotificationDebouncer;
    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory mContextMenuPresenterSelectorFactory;
    private ContextualFeaturedRotatorFeature mContextualFeatureRotatorFeature;
    private Function mDebouncerFactory;
    private IEndpointConfig mEndpointConfig;
    private EventBus mEventBus;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private ValueAnimator mGridOpacityAnimator;
    HorizontalGridView mGridView;
    private ValueAnimator mHeroOpacityAnimator;
    private int mInputIconIndex;
    private ViewGroup mInputsView;
    private IsFirstBootChecker mIsFirstBootChecker;
    private LogWrapper mLogWrapper;
    private IMetricsReporter mMetrics;
    private MsaInstructionHelper mMsaInstructionHelper;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
    private NavBarResizeFeatureManager mNavBarResizeFeatureManager;
    NavConstraintLayout mNavContainer;
    private NavMenuController mNavMenuController;
    private NavigationItemPresenterSelectorFactory mNavigationItemPresenterSelectorFactory;
    private PerfEventFactory mPerfEventFactory;
    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloaderFactory;
    int mSelectedIndex;

    /**
     * Default position focused in the nav bar.
     */
    private int mDefaultFocusPosition = 0;

    /**
     * Default value for the nav menu opacity.
     */
    private float mNormalOpacity = 1;

    /**
     * Duration for animation of nav menu panel.
     */
    private int mDimDuration = 250;

    /**
     * Starting index for loading apps in the NavBar.
     */
    private int mStartingIndexForApps = -1;

    /**
     * opacity animator.
     */
    private final LayoutAnimationProperty mDimEffect = new LayoutAnimationProperty(1);

    /**
     * Whether or not the overflow peek row is selected.
     */
    private boolean mIsOverFlowPeekRowSelected = false;

    /**
     * position of the row focused
     * Initialized to negative 1, because initially nothing is supposed to be focused.
     */
    private int mFocusedRowPosition = -1;

    /**
     * Whether the breadcrumb is shown.
     */
    private boolean mIsShowingBreadCrumb = false;

    /**
     * Whether the Input icon exists
     */
    private boolean mDoesInputIconExist = false;

    /*
     * Keep track of whether we're in the foreground.
     */
    private boolean mInForeground = true;

    /**
     * Keep track of whether or not device is in sleep mode.
     */
    private boolean mInSleepMode = false;

    /**
     * Adapter listener for the nav bar items
     */
    NavigationAdapterListener mNavigationAdapterListener = new NavigationAdapterListener();

    /** Time at which loading of the nav bar started, in nanoseconds */
    private long mStartLoadingTimeNano;

    boolean mIsNavBarDimmed = false;
    boolean mPendingNavBarDimReset = false;

    /**
     * Set by reset() so that the next node invalidation is forced even if the selection looks
     * unchanged.
     */
    private boolean mForceNodeInvalidation = false;

    /**
     * Enum to keep track of the state of focus
     */
    private enum FocusState {
        UNKNOWN, // unknown state (default)
        FOCUSED, // something is focused
        HERO, // hero view is focused
        GRID // grid view is focused
    }

    /**
     * Returned to UNKNOWN on every reset().
     */
    private FocusState mFocusState = FocusState.UNKNOWN;

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }
    /**
     * Any value other than MENU_ITEM makes reset() move focus back to the default position, even
     * when the selected index already matches it.
     */
    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    private ResumedStateDebouncer mNodeInvalidator;

    private ItemViewFocusChangeListener mItemViewFocusChangeListener;

    @Override
    public void onStart() {
        Logger.i(TAG, () -> "onStart is called");
        super.onStart();
        mInForeground = true;
        // The node can be null here, so the invalidate listener is only attached when one exists.
        // onStop detaches it under the same check.
        if (getNode() != null) {
            getNode().addOnInvalidateListener(mInvalidateListener);
        }
        // The listener is only added when apps are loaded, but onStop removes it unconditionally.
        if (shouldLoadApps()) {
            mNavMenuController.addCdaAppItemsListener(this);
        }
        // The profile change flag is cleared right after broadcasting, so one profile change sends
        // "profile_changed" only once.
        if (mNavMenuController.isProfileChange()) {
            Logger.i(TAG, () -> "Broadcast message: profile_changed");
            broadcastMessage("profile_changed", NavigationNodePresenterDIBase.this, null);
            mNavMenuController.setProfileChange(false);
            // If "allow auto focus" behavior is enabled, we will focus the FR.
            if (mFRFocusFeatureManager.isFRAutoFocusEnabled()) {
                focusOnFr();
            }
        }
        // Focus search is turned back on last, after any FR focus request has been made.
        mNavContainer.enableFocusSearch();
    }

    @Override
    public void onStop () {
        Logger.i(TAG, () -> "onStop is called, mInSleepMode: " + mInSleepMode);
        super.onStop();
        // Cleared before the listener teardown below, so anything checking this flag during
        // teardown already sees the presenter as stopped.
        mInForeground = false;

        if (getNode() != null) {
            getNode().removeOnInvalidateListener(mInvalidateListener);
        }
        // Drops any pending debounced node invalidation so none fires while the presenter is
        // stopped.
        mNodeInvalidator.cancel();
        mNavMenuController.removeCdaAppItemsListener(this);
        mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The trace section covers only the super call and Y positioning. beginSection and
        // endSection must stay paired on this thread.
        Trace.beginSection("Launcher_NavBar_onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        setNavBarYPositions();
        Trace.endSection();
        // The long division truncates to whole milliseconds before widening to double. For
        // example, 12,700,000 ns divided by 1,000,000 gives 12.0, not 12.7.
        double timeToLoad = ((System.nanoTime() - mStartLoadingTimeNano) / TimeUnit.MILLISECONDS.toNanos(1));
        Logger.i(TAG, () -> "Components other than App Items on the nav bar took " + timeToLoad + " ms to load.");
        mNode.setAdditionalProperty("timeToLoadComponentsOtherThanAppItems", timeToLoad);
        // mark the components other than app items as loaded
        mNode.setAdditionalProperty("navBarComponentsOtherThanAppItemsLoaded", "true");
        // check if complete
        isLoadingComplete(mNode);
    }

    @Override
    public boolean reset(boolean skipTransition) {
        // The container is only reset when the selection has moved off the default position.
        if (mNavContainer != null && mSelectedIndex != mDefaultFocusPosition) {
            mNavContainer.reset();
        }

        boolean forceFocusToMenuItem = mCurrentTabSelection != CurrentTabSelection.MENU_ITEM;
        // A non-menu tab also forces the move, because that tab may be current while the index
        // still equals the default.
        if (mGridView != null && (
            mSelectedIndex != mDefaultFocusPosition || forceFocusToMenuItem)) {
            // Force the next node invalidation and move back to the default position.
            mForceNodeInvalidation = true;
            showPosition(mDefaultFocusPosition, false, skipTransition, "ktb_rbtn_hm");
            clearBreadCrumb();
        }
        mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

        if (mGridOpacityAnimator != null) {
            // Rewinds both opacity animators to their starting fraction. Either may still be null
            // if it was never created.
            mGridOpacityAnimator.setCurrentFraction(0);
        }
        if (mHeroOpacityAnimator != null) {
            mHeroOpacityAnimator.setCurrentFraction(0);
        }

        mFocusState = FocusState.UNKNOWN;

        // Always returns false.
        return false;
    }

    /**
     * Reset from the dim effect
     */
    void resetDim() {
        mDimEffect.animate(0, mDimDuration, 1);

        // The breadcrumb may not exist. In that case only the nav bar's own dim effect is animated
        // back.
        if (mBreadCrumb != null) {
            mBreadCrumb.resetDim(mDimDuration);
        }
    }

    /**
     * Reset the nav bar from the dim effect.
     */
    void resetNavBarDim() {
        // Both dim flags are cleared together, so no pending reset survives an explicit reset.
        mIsNavBarDimmed = false;
        mPendingNavBarDimReset = false;
        // Opacity is restored immediately to mNormalOpacity (1) before the dim animation is
        // reversed.
        mNavContainer.setAlpha(mNormalOpacity);
        resetDim();
    }

    @Inject
    void setAlexaClient(AlexaClient client) {
        mAlexaClient = client;
    }

    /**
     * Sets AccessibilityDelegate for the AppOverflowView
     */
    void setAppOverflowAccessibilityDelegate() {
        mAppOverflowView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The item count is read each time accessibility info is built, so it tracks the
                // current number of visible items.
                int numItems = getNumVisibleNavBarItems();
                info.setContentDescription(getString(2131820628));
                // The overflow item reports itself in row 0 at column numItems - 2. For example,
                // with 8 visible items it reports column 6.
                info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                0,
                                1,
                                numItems - 2,
                                numItems,
                                false
                        )
                );
            }
        });
    }

    @Inject
    void setAppWatcher(final LeakCanaryAppWatcher watcher) {
        Logger.d(TAG, () -> "SetAppWatcher");
        mAppWatcher = watcher;
    }

    @Inject
    void setCdaItemLaunchExecutorSelector(CdaItemLaunchExecutorSelector cdaItemLaunchExecutorSelector) {
        mCdaItemLaunchExecutorSelector = cdaItemLaunchExecutorSelector;
    }

    @Inject
    void setCdaSerializer(CdaSerializationHelper cdaSerializer) {
        mCdaSerializer = cdaSerializer;
    }

    /**
     * Init notification debouncer.
     */
    @Inject
    void setClearNotificationDebouncer(ClearNotificationDebouncer.Factory clearNotificationDebouncerFactory) {
        // The debouncer is created from getActivity() at injection time, so it is bound to
        // whichever activity is attached then.
        mClearNotificationDebouncer = clearNotificationDebouncerFactory.create(getActivity());
    }

    @Inject
    void setContextMenuPresenterSelectorFactory(ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory contextMenuPresenterSelectorFactory) {
        this.mContextMenuPresenterSelectorFactory = contextMenuPresenterSelectorFactory;
    }

    @Inject
    void setContextualFeatureRotatorFeature(final ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature) {
        mContextualFeatureRotatorFeature = contextualFeaturedRotatorFeature;
    }

    @Inject
    void setDebouncerFactory(Function debouncerFactory) {
        mDebouncerFactory = debouncerFactory;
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
    void setFRFocusFeatureManager(FRFocusFeatureManager FRFocusFeatureManager) {
        this.mFRFocusFeatureManager = FRFocusFeatureManager;
    }

    /**
     * Sets the position of the focused row.
     */
    void setFocusedRowPosition(int position) {
        mFocusedRowPosition = position;
    }

    /**
     * Sets AccessibilityDelegate for the InputsView
     */
    void setInputsViewAccessibilityDelegate() {
        // Set Inputs accessibility delegate if we have the Inputs icon
        if (mDoesInputIconExist && mInputsView != null) {
            mInputsView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // The column index comes from mInputIconIndex as it stands when the info is
                    // built, not when the delegate was set.
                    int inputsIndex = mInputIconIndex;
                    int numItems = getNumVisibleNavBarItems();
                    info.setContentDescription(getString(2131821197));
                    info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(
                            0,
                            1,
                            inputsIndex,
                            numItems,
                            false
                        )
                    );
                }
            });
        }
    }

    @Inject
    void setIsFirstBootChecker(IsFirstBootChecker isFirstBootChecker) {
        mIsFirstBootChecker = isFirstBootChecker;
    }

    /**
     * Sets if the overflow peek row is selected.
     */
    void setIsOverFlowPeekRowSelected(boolean isSelected) {
        mIsOverFlowPeekRowSelected = isSelected;
    }

    /**
     * Sets if the bread crumb is shown.
     */
    void setIsShowingBreadCrumb(boolean isShowingBreadCrumb) {
        mIsShowingBreadCrumb = isShowingBreadCrumb;
    }

    @Inject
    void setLogWrapper(LogWrapper logWrapper) {
        mLogWrapper = logWrapper;
    }

    @Inject
    void setMetrics(IMetricsReporter metrics) {
        mMetrics = metrics;
    }

    @Inject
    void setMsaInstructionHelper(MsaInstructionHelper msaInstructionHelper) {
        mMsaInstructionHelper = msaInstructionHelper;
    }

    @Inject
    void setNavBarAnalyticsTracker(NavBarAnalyticsTracker navBarAnalyticsTracker) {
        mNavBarAnalyticsTracker = navBarAnalyticsTracker;
    }

    /**
     * Sets the needed AdapterListener, OnItemViewClickedListener, FocusChangeListener and KeyListener
     */
    void setNavBarListeners(CommonListenerItemBridgeAdapter mItemBridgeAdapter) {
        // set NavBarListeners
        mItemBridgeAdapter.setAdapterListener(mNavigationAdapterListener);
        mItemBridgeAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                // With accessibility on, the node is invalidated and the clicked position shown
                // before any launch.
                if (Util.isAccessibilityEnabled(mNavContainer.getContext())) {
                    // With accessibility on, invalidate the node and show the clicked position.
                    mNavigator.invalidateNode(getNode());
                    showPosition(mAdapter.indexOf(item), true, true);
                }

                // Launch the clicked app item
                if (item instanceof SceneNode) {
                    SceneNode itemPresentation = (SceneNode) item;
                    LauncherCard tvAppItemCard = (LauncherCard) itemPresentation.getAdditionalProperty("tvAppItemCard");
                    if (tvAppItemCard == null) {
                        Logger.e(TAG, () -> "Card not set for item: " + itemPresentation.description());
                    } else {
                        if (tvAppItemCard instanceof ItemCard) {
                            // Play the click animation of the app tile
                            ((AppTile) itemViewHolder.view).createOnClickAnimationSet().start();

                            final ItemCard itemCard = (ItemCard) tvAppItemCard;
                            IExecutor executor = mCdaItemLaunchExecutorSelector.getExecutor(itemCard);
                            if (executor != null) {
                                // Launching needs only the context and the card. The remaining
                                // arguments are passed as null.
                                executor.execute(mNavContainer.getContext(), itemCard, null, null, null);

                                // Track the NavBar app carousel item click
                                if (tvAppItemCard.getCard() != null) {

                                    mNavBarAnalyticsTracker.trackNavBarAppCarouselItemClick(
                                        mAdapter.indexOf(item) - mStartingIndexForApps,
                                        Util.removeActorIdFromCardId(tvAppItemCard.getCard().getCardId()),
                                        tvAppItemCard.getCard().getProducerId(),
                                        false);
                                }
                            } else {
                                Logger.e(TAG, () -> "Cannot find executor for card: " + itemCard.getTitle());
                            }
                        }
                    }
                }
            }
        });
        // The focus listener is whatever mItemViewFocusChangeListener holds at this moment. A
        // later reassignment does not reach this adapter.
        mItemBridgeAdapter.setOnItemViewFocusChangeListener(mItemViewFocusChangeListener);
        mItemBridgeAdapter.setOnKeyListener(keyListener);
    }

    @Inject
    void setNavBarResizeFeatureManager(NavBarResizeFeatureManager navBarResizeFeatureManager) {
        mNavBarResizeFeatureManager = navBarResizeFeatureManager;
    }

    void setNavContainer(NavConstraintLayout navContainer) {
        mNavContainer = navContainer;
    }

    /**
     * Initializes AccessibilityDelegate for NavContainer.
     */
    void setNavContainerAccessibilityDelegate() {
        // The orientation text is built once, when the delegate is installed, and reused for every
        // accessibility query.
        String orientationText = assembleNavContainerOrientationText();

        mNavContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                SceneNode node = getNode();
                Context context = node.getContext();
                // Without a context the method returns right after the super call, so the node
                // carries no extras and no collection info.
                if (context == null) {
                    Logger.e(TAG, () -> "No context available");
                    return;
                }
                // The orientation text is only added for these two experience types.
                if (mEndpointConfig.isDozerExperience() || mEndpointConfig.isFullExperience()) {
                    info.getExtras().putString("com.amazon.accessibility.orientationText", orientationText);
                }
                Resources r = context.getResources();
                int numItems = getNumVisibleNavBarItems();

                info.getExtras().putString("com.amazon.accessibility.usageHint.remote", r.getString(2131821131));
                // The container reports numItems columns, matching the column indices that the
                // Inputs and overflow items report.
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(0, numItems, false));
            }
        });
    }

    @Inject
    void setNavMenuController(NavMenuController navMenuController) {
        mNavMenuController = navMenuController;
    }

    @Inject
    void setNavigationItemPresenterSelectorFactory(NavigationItemPresenterSelectorFactory navigationItemPresenterSelectorFactory) {
        mNavigationItemPresenterSelectorFactory = navigationItemPresenterSelectorFactory;
    }

    @Inject
    void setNavigationNodeAdapter(NavigationNodeAdapter navigationNodeAdapter) {
        mAdapter = navigationNodeAdapter;
    }

    @Inject
    void setPerfEventFactory(PerfEventFactory perfEventFactory) {
        mPerfEventFactory = perfEventFactory;
    }

    @Inject
    void setPreloaderFactory(HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory navMenuPreloader) {
        mPreloaderFactory = navMenuPreloader;
    }
}
