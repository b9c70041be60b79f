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
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.ICdaSerializationHelper;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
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
 * Presenter for the navigation bar scene node.
 */
public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener,
        NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());

    private static final String COMPONENTS_OTHER_THAN_APPS_LOADED_PROPERTY_KEY = "navBarComponentsOtherThanAppItemsLoaded";
    private static final String TIME_TO_LOAD_PROPERTY_KEY = "timeToLoadComponentsOtherThanAppItems";

    /**
     * Position that is focused by default.
     */
    private int mDefaultFocusPosition = 0;

    /**
     * Represents the default opacity/transparency the navigation bar is set to.
     */
    private float mNormalOpacity = 1.0f;

    /**
     * Dimmer effect animation duration.
     */
    private int mDimDuration = 250;

    /**
     * Offset of the first CDA app item in the adapter.
     */
    private int mStartingIndexForApps = -1;

    /**
     * Dimmer effect animation property for bulk animations.
     */
    private final LayoutAnimationProperty mDimEffect = new LayoutAnimationProperty(1.0f);

    private AlexaClient mAlexaClient;

    private CdaItemLaunchExecutorSelector mCdaItemLaunchExecutorSelector;

    private ICdaSerializationHelper mCdaSerializer;

    private ContextualFeaturedRotatorFeature mContextualFeatureRotatorFeature;

    private MsaInstructionHelper mMsaInstructionHelper;

    private IsFirstBootChecker mIsFirstBootChecker;

    private LeakCanaryAppWatcher mAppWatcher;

    private ImageLoader mImageLoader;

    private EventBus mEventBus;

    private Icon mAppOverflowView;
    private IMetricsReporter mMetrics;
    private long mStartLoadingTimeNano;
    private NavigationNodeAdapter mAdapter;

    private IEndpointConfig mEndpointConfig;

    private BreadCrumb mBreadCrumb;

    private ClearNotificationDebouncer mClearNotificationDebouncer;

    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory mContextMenuPresenterSelectorFactory;

    private Function mDebouncerFactory;

    private FRFocusFeatureManager mFRFocusFeatureManager;

    private ValueAnimator mGridOpacityAnimator;

    private ValueAnimator mHeroOpacityAnimator;

    private ViewGroup mInputsView;

    private NavBarResizeFeatureManager mNavBarResizeFeatureManager;

    private boolean mIsOverFlowPeekRowSelected = false;

    private int mFocusedRowPosition = -1;

    private boolean mIsShowingBreadCrumb = false;

    protected boolean mIsFrozenMode = false;

    protected boolean mIsNonMemberMode = false;

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    private enum FocusState {
        UNKNOWN,
        FOCUSED,
        HERO,
        GRID
    }

    /**
     * Represents the index of the currently selected navigation menu item.
     */
    int mSelectedIndex;

    /**
     * Grid holding the navigation bar items.
     */
    HorizontalGridView mGridView;

    /**
     * Container view of the navigation bar.
     */
    NavConstraintLayout mNavContainer;

    /**
     * Provides the navigation menu state and the CDA app items.
     */
    private NavMenuController mNavMenuController;

    private int mInputIconIndex;

    private boolean mDoesInputIconExist = false;

    private LogWrapper mLogWrapper;

    /**
     * Whether the presenter is between onStart and onStop.
     */
    private boolean mInForeground = true;

    private boolean mIsAdapterBound = false;

    private boolean mInSleepMode = false;

    private ItemViewFocusChangeListener mItemViewFocusChangeListener;

    NavigationAdapterListener mNavigationAdapterListener = new NavigationAdapterListener();

    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;

    boolean mIsNavBarDimmed = false;
    boolean mPendingNavBarDimReset = false;

    private boolean mForceNodeInvalidation = false;

    private FocusState mFocusState = FocusState.UNKNOWN;
    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    /**
     * Look at docs for {@link ResumedStateDebouncer} to understand use of this.
     */
    private ResumedStateDebouncer mNodeInvalidator;

    @Override
    public void onResume() {
        Trace.beginSection("Launcher_NavBar_onResume");
        // Appear metrics are tracked on a short-lived background executor, so they may be recorded
        // after onResume has returned.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
            @Override
            public void run() {
                trackNavBarAppearMetrics();
            }
        });

        super.onResume();

        // Sleep mode is cleared only while the screen is on; otherwise the previous value is kept.
        if (isScreenOn()) {
            mInSleepMode = false;
        }
        Logger.i(TAG, () -> "onResume is called, set mInSleepMode: " + mInSleepMode);
        Trace.endSection();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        Logger.i(TAG, () -> "onStart is called");

        super.onStart();

        mInForeground = true;

        // The invalidate listener is registered per start/stop cycle; onStop removes it again.
        if (getNode() != null) {
            getNode().addOnInvalidateListener(mInvalidateListener);
        }

        // The app items listener is added only when apps should load, but onStop removes it
        // unconditionally.
        if (shouldLoadApps()) {
            mNavMenuController.addCdaAppItemsListener(this);
        }

        // The profile change flag is consumed once: broadcast, then cleared so the next onStart
        // does not repeat it.
        if (mNavMenuController.isProfileChange()) {
            Logger.i(TAG, () -> "Broadcast message: profile_changed");
            broadcastMessage("profile_changed", this, null);
            mNavMenuController.setProfileChange(false);
            if (mFRFocusFeatureManager.isFRAutoFocusEnabled()) {
                focusOnFr();
            }
        }

        mNavContainer.enableFocusSearch();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        Logger.i(TAG, () -> "onStop is called, mInSleepMode: " + mInSleepMode);

        super.onStop();

        mInForeground = false;

        if (getNode() != null) {
            getNode().removeOnInvalidateListener(mInvalidateListener);
        }

        // Pending node invalidations are cancelled so none fire while stopped.
        mNodeInvalidator.cancel();
        mNavMenuController.removeCdaAppItemsListener(this);
        mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // This trace section spans only the base view setup and the Y positions; it is closed
        // before the load time is measured.
        Trace.beginSection("Launcher_NavBar_onViewCreated");
        super.onViewCreated(rootView, savedInstanceState);

        setNavBarYPositions();
        Trace.endSection();

        // Both operands are longs, so the division truncates to whole milliseconds before widening
        // to double; 12,345,678 ns elapsed gives 12.0, not 12.345678.
        double timeToLoadComponentsOtherThanApps = (System.nanoTime() - mStartLoadingTimeNano) / TimeUnit.MILLISECONDS.toNanos(1L);

        Logger.i(TAG, () -> "Components other than App Items on the nav bar took " + timeToLoadComponentsOtherThanApps + " ms to load.");

        // Both properties are set before isLoadingComplete so it can see them; the loaded flag is
        // stored as the string "true".
        mNode.setAdditionalProperty(TIME_TO_LOAD_PROPERTY_KEY, timeToLoadComponentsOtherThanApps);
        mNode.setAdditionalProperty(COMPONENTS_OTHER_THAN_APPS_LOADED_PROPERTY_KEY, "true");
        isLoadingComplete(mNode);
    }

    @Override
    public boolean reset(boolean immediateFocusRequest) {
        // The container is reset only when the selection is away from the default position.
        if (mNavContainer != null) {
            if (mSelectedIndex != mDefaultFocusPosition) {
                mNavContainer.reset();
            }
        }

        // This must be read before mCurrentTabSelection is reset to MENU_ITEM below, or a tab
        // change would never force repositioning.
        boolean tabHasChanged = mCurrentTabSelection != CurrentTabSelection.MENU_ITEM;

        // Repositioning needs both the grid and a bound adapter; before binding, only the tab
        // selection and animators are reset.
        if (mGridView != null && mIsAdapterBound) {
            if (mSelectedIndex != mDefaultFocusPosition || tabHasChanged) {
                // Set before showPosition so the repositioning it triggers sees the forced
                // invalidation.
                mForceNodeInvalidation = true;
                showPosition(mDefaultFocusPosition, false, immediateFocusRequest, "ktb_rbtn_hm");
                clearBreadCrumb();
            }
        }

        // The tab is reset whether or not the grid was repositioned.
        mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
        // Both opacity animators are rewound to their start fraction.
        if (mGridOpacityAnimator != null) {
            mGridOpacityAnimator.setCurrentFraction(0.0f);
        }

        if (mHeroOpacityAnimator != null) {
            mHeroOpacityAnimator.setCurrentFraction(0.0f);
        }

        // Focus state is forgotten so the next focus change starts from UNKNOWN.
        mFocusState = FocusState.UNKNOWN;

        // This always reports false.
        return false;
    }

    void resetDim() {
        // Animates back to full opacity over mDimDuration, 250 ms unless changed.
        mDimEffect.animate(0, mDimDuration, 1.0f);
        if (mBreadCrumb != null) {
            mBreadCrumb.resetDim(mDimDuration);
        }
    }

    void resetNavBarDim() {
        // Clears any pending dim reset as well, since the dim is being reset now.
        mIsNavBarDimmed = false;
        mPendingNavBarDimReset = false;
        // The container goes straight to mNormalOpacity, while resetDim animates the dim effect
        // and breadcrumb.
        mNavContainer.setAlpha(mNormalOpacity);
        resetDim();
    }

    /**
     * @param alexaClient the mAlexaClient to use for Alexa functionality
     */
    @Inject
    void setAlexaClient(AlexaClient alexaClient) {
        mAlexaClient = alexaClient;
    }

    /**
     * Sets the accessibility delegate on the app overflow view.
     **/
    void setAppOverflowAccessibilityDelegate() {
        mAppOverflowView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                int count = getNumVisibleNavBarItems();
                info.setContentDescription(getString(2131820612));
                // The overflow entry is reported at column count - 2 with a column span of count;
                // with 7 visible items that is column 5 of span 7.
                info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1,
                        count - 2, count, false));
            }
        });
    }

    /**
     * @param appWatcher the mAppWatcher to use when checking for leaks
     */
    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Logger.d(TAG, () -> "SetAppWatcher");
        mAppWatcher = appWatcher;
    }

    /**
     * @param cdaItemLaunchExecutorSelector the selector
     */
    @Inject
    void setCdaItemLaunchExecutorSelector(CdaItemLaunchExecutorSelector cdaItemLaunchExecutorSelector) {
        mCdaItemLaunchExecutorSelector = cdaItemLaunchExecutorSelector;
    }

    /**
     * @param cdaSerializer the cdaSerializer to use
     */
    @Inject
    void setCdaSerializer(CdaSerializationHelper cdaSerializer) {
        mCdaSerializer = cdaSerializer;
    }

    @Inject
    void setClearNotificationDebouncer(ClearNotificationDebouncer.Factory clearNotificationDebouncerFactory) {
        // The debouncer is built from the activity available when injection runs.
        mClearNotificationDebouncer = clearNotificationDebouncerFactory.create(getActivity());
    }

    /**
     * @param contextMenuPresenterSelectorFactory for creating the presenter selector
     */
    @Inject
    void setContextMenuPresenterSelectorFactory(ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory contextMenuPresenterSelectorFactory) {
        mContextMenuPresenterSelectorFactory = contextMenuPresenterSelectorFactory;
    }


    @Inject
    void setContextualFeatureRotatorFeature(ContextualFeaturedRotatorFeature contextualFeatureRotatorFeature) {
        mContextualFeatureRotatorFeature = contextualFeatureRotatorFeature;
    }

    /**
     * @param debouncerFactory factory for debouncers
     */
    @Inject
    void setDebouncerFactory(Function debouncerFactory) {
        mDebouncerFactory = debouncerFactory;
    }

    /**
     * @param endpointConfig for determining application config information at runtime.
     */
    @Inject
    void setEndpointConfig(IEndpointConfig endpointConfig) {
        mEndpointConfig = endpointConfig;
    }

    /**
     * @param eventBus a global eventbus for messaging
     */
    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setFRFocusFeatureManager(FRFocusFeatureManager frFocusFeatureManager) {
        mFRFocusFeatureManager = frFocusFeatureManager;
    }

    void setFocusedRowPosition(int focusedRowPosition) {
        mFocusedRowPosition = focusedRowPosition;
    }

    /**
     * @param imageLoader loads images
     */
    @Inject
    void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    void setInputsViewAccessibilityDelegate() {
        // The delegate is installed only when the input icon exists and its view is set; otherwise
        // the view keeps its current delegate.
        if (mDoesInputIconExist && mInputsView != null) {
            mInputsView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    int itemIndex = mInputIconIndex;
                    int count = getNumVisibleNavBarItems();
                    info.setContentDescription(getString(2131821177));
                    // The column comes from mInputIconIndex as it is when accessibility queries
                    // the view, not when the delegate was installed.
                    info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1,
                            itemIndex, count, false));
                }
            });
        }
    }

    /**
     * @param isFirstBootChecker checks whether this is the first boot
     */
    @Inject
    void setIsFirstBootChecker(IsFirstBootChecker isFirstBootChecker) {
        mIsFirstBootChecker = isFirstBootChecker;
    }

    void setIsOverFlowPeekRowSelected(boolean isOverFlowPeekRowSelected) {
        mIsOverFlowPeekRowSelected = isOverFlowPeekRowSelected;
    }

    void setIsShowingBreadCrumb(boolean isShowingBreadCrumb) {
        mIsShowingBreadCrumb = isShowingBreadCrumb;
    }

    /**
     * @param logWrapper utility class to help logging
     */
    @Inject
    void setLogWrapper(LogWrapper logWrapper) {
        mLogWrapper = logWrapper;
    }

    @Inject
    void setMetrics(IMetricsReporter metrics) {
        mMetrics = metrics;
    }

    /**
     * Sets both modes directly for tests.
     */
    void setModeForTesting(boolean isNonMemberMode, boolean isFrozenMode) {
        mIsNonMemberMode = isNonMemberMode;
        mIsFrozenMode = isFrozenMode;
    }

    @Inject
    void setMsaInstructionHelper(MsaInstructionHelper msaInstructionHelper) {
        mMsaInstructionHelper = msaInstructionHelper;
    }

    /**
     * Attaches the adapter, click, focus and key listeners to the CommonListenerItemBridgeAdapter.
     **/
    void setNavBarListeners(CommonListenerItemBridgeAdapter clibAdapter) {
        // The adapter listener is a single shared instance created with this presenter.
        clibAdapter.setAdapterListener(mNavigationAdapterListener);

        clibAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                // With accessibility on, the clicked item also becomes the selected position
                // before any launch.
                if (Util.isAccessibilityEnabled(mNavContainer.getContext())) {
                    mNavigator.invalidateNode(getNode());
                    showPosition(mAdapter.indexOf(item), true, true);
                }

                if (item instanceof SceneNode) {
                    SceneNode node = (SceneNode) item;

                    LauncherCard card = (LauncherCard) node.getAdditionalProperty("tvAppItemCard");

                    // Without a card the click ends here: no release animation, launch or
                    // analytics.
                    if (card == null) {
                        Logger.e(TAG, () -> "Card not set for item: " + node.description());
                        return;
                    }

                    // Only ItemCard is launched; other LauncherCard types are ignored. The item
                    // view is cast to AppTile, so ItemCards must be shown in AppTile views.
                    if (card instanceof ItemCard) {
                        ((AppTile) itemViewHolder.view).createClickReleaseAnimation().start();

                        ItemCard itemCard = (ItemCard) card;
                        IExecutor executor = mCdaItemLaunchExecutorSelector.getExecutor(itemCard);

                        // A missing executor is only logged; analytics are recorded only after a
                        // launch and only when the card carries an inner card.
                        if (executor != null) {
                            executor.execute(mNavContainer.getContext(), itemCard, null, null, null);

                            if (card.getCard() != null) {
                                // The position is relative to the first app item; adapter index 7
                                // with apps starting at 4 is reported as 3.
                                mNavBarAnalyticsTracker.trackNavBarAppCarouselItemClick(mAdapter.indexOf(item) - mStartingIndexForApps, Util.removeActorIdFromCardId(card.getCard().getCardId()), card.getCard().getProducerId(), false);
                            }
                        } else {
                            Logger.e(TAG, () -> "Cannot find executor for card: " + itemCard.getTitle());
                        }
                    }
                }
            }

            @Override
            public void onItemPressed(Presenter.ViewHolder viewHolder) {
                // The press animation runs only for AppTile views; other item views get none.
                if (viewHolder.view instanceof AppTile) {
                    ((AppTile) viewHolder.view).createClickPressAnimation().start();
                }
            }
        });

        clibAdapter.setOnItemViewFocusChangeListener(mItemViewFocusChangeListener);
        clibAdapter.setOnKeyListener(keyListener);
    }

    @Inject
    void setNavBarAnalyticsTracker(NavBarAnalyticsTracker navBarAnalyticsTracker) {
        mNavBarAnalyticsTracker = navBarAnalyticsTracker;
    }

    @Inject
    void setNavBarResizeFeatureManager(NavBarResizeFeatureManager navBarResizeFeatureManager) {
        mNavBarResizeFeatureManager = navBarResizeFeatureManager;
    }

    void setNavContainer(NavConstraintLayout view) {
        mNavContainer = view;
    }

    void setNavContainerAccessibilityDelegate() {
        // The orientation text is assembled once when the delegate is installed, not on every
        // accessibility query.
        String orientationText = assembleNavContainerOrientationText();
        mNavContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                Context context = getNode().getContext();
                // Without a context only the base node info is filled in.
                if (context == null) {
                    Logger.e(TAG, () -> "No context available");
                    return;
                }
                // The orientation extra is added only in the full experience.
                if (mEndpointConfig.isFullExperience()) {
                    info.getExtras().putString("com.amazon.accessibility.orientationText", orientationText);
                }

                Resources res = context.getResources();
                int size = getNumVisibleNavBarItems();

                int index = 0;
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote",
                        res.getString(2131821109));
                // The first argument of CollectionInfo.obtain is the row count, so this reports 0
                // rows and the visible item count as columns.
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(index, size, false));
            }
        });
    }

    /**
     * @param navMenuController the injected controller
     */
    @Inject
    void setNavMenuController(NavMenuController navMenuController) {
        mNavMenuController = navMenuController;
    }
}
