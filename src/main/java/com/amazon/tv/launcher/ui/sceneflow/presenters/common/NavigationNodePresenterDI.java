package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.tracing.Trace;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.ICdaSerializationHelper;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.ProfilePickerIcon;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.featuredrotator.domain.TabNavigationDirection;
import com.amazon.tv.launcher.features.IStateChangeListener;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.profile.ProfileMetadata;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.google.common.base.Function;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import org.greenrobot.eventbus.EventBus;

public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final int DEBOUNCE_PERIOD = 200;
    private static final int DEFAULT_FOCUS_INDEX = 0;
    private static final float ALPHA_ONE = 1.0f;
    private static final float ALPHA_ZERO = 0.0f;
    private static final double OPACITY_MAX = 1.0d;
    private static final double OPACITY_MIN = 0.0d;
    /**
     * Property names resolved by ObjectAnimator to View.setAlpha and View.setTranslationY. A
     * misspelt name finds no setter, and the animation has no effect.
     */
    private static final String ANIMATION_PROPERTY_OPACITY = "alpha";
    private static final String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private static final long NAV_BAR_LOADING_OPACITY_DURATION_MS = 333L;
    private static final long NAV_BAR_LOADING_SLIDING_DURATION_MS = 1333L;
    private static final int NAV_BAR_OPACITY_HIDE_DURATION_MS = 266;
    private static final int NAV_BAR_OPACITY_REVEAL_DURATION_MS = 133;
    private static final int NAV_BAR_SLIDE_DOWN_DURATION_MS = 533;
    private static final int NAV_BAR_SLIDE_UP_DURATION_MS = 600;
    private static final int NAV_BAR_TO_HERO_OPACITY_DURATION_MS = 166;
    private static final int HERO_STATE_CHANGED_DURATION_MS = 666;
    static final String NAV_BAR_ITEMS_COUNT_CHANGED_PERMISSION = "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT";
    /**
     * A single static Intent shared by every instance. Its action must stay equal to
     * NAV_BAR_ITEMS_COUNT_CHANGED_ACTION.
     */
    static final Intent NAV_BAR_ITEMS_COUNT_CHANGED_INTENT = new Intent("NAV_BAR_ITEMS_COUNT_ACTION");
    static final String NAV_BAR_ITEMS_COUNT_CHANGED_ACTION = "NAV_BAR_ITEMS_COUNT_ACTION";
    /**
     * Sentinel for "no position"; mStartingIndexForApps and mFocusedRowPosition start at this same
     * -1.
     */
    static final int UNDEFINED_POSITION = -1;
    static final String TRANSLATED_MESSAGE_RESTORE = "restore";
    static final String TRANSLATED_MESSAGE_DIM = "dim";
    private static final String TRANSLATED_MESSAGE_PARTIAL_DIM = "partial_dim";
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    /**
     * Repeat count of the current left/right hold; 0 when no key is held.
     */
    protected int mSuccessiveDpadLRKeyDown=0;
    /**
     * Hard upper bound on app items in the nav bar. mMaxAppsAllowedOnNavbarCount is a separate
     * field.
     */
    private static final int ABSOLUTE_MAX_APPS_NAV_BAR = 6;
    private static final String ACCESSIBILITY_COMMA = ", ";
    private static final String ACCESSIBILITY_PERIOD = ". ";
    private static final String ACCESSIBILITY_SPACE = " ";
    private static final String APP_ITEM = "appItem";
    private static final String YAC_ROW_METRICS_LABEL = "yac_row";
    private static final int FIRST_ROW_INDEX = 0; //Index of the navbar row
    private static final int SECOND_ROW_INDEX = 1; //Peek row
    /**
     * With the profile icon at index p, settings sits at p + 1 and app overflow at p + 2. For p =
     * 0 that gives settings 1 and overflow 2.
     */
    private static final int PROFILE_INDEX_IN_NAV_BAR = 0; //Index of the profile icon in the navbar menu
    private static final int SETTINGS_INDEX_IN_NAV_BAR_OFFSET = 1; //Settings icon index is the index of the Profiles icon + 1
    private static final int APP_OVERFLOW_INDEX_IN_NAV_BAR_OFFSET = 2; //The app overflow index is 2 greater than the Profiles icon index
    private static final long BREADCRUMB_SHOW_DURATION_MS = 400L;
    private static final long BREADCRUMB_FADE_IN_DURATION_MS = 100L;
    private static final int ROW_INDEX_IN_NAV_BAR = 0; //The row will be the first row (all navbar items are on one row...)
    protected static final String PROFILE_ICON_LOADTIME_METRICS_IDENTIFIER = "profileIcon";
    /**
     * Metrics collection identifier for the home button.
     */
    private static final String HOME_BUTTON_LOADTIME_METRICS_IDENTIFIER = "homeButton";
    private static final String NAVIGATION_NODE_NAVBAR_PROFILE = "NAVIGATION_NODE_NAVBAR_PROFILE";
    /**
     * Metrics collection identifier for the app overflow button.
     */
    static final String APP_OVERFLOW_ICON_LOADTIME_METRICS_IDENTIFIER = "appOverflowIcon";
    private static final String NAVIGATION_NODE_NAVBAR_APP_ITEM = "Launcher_NavBar_AppItem";
    private static final String NAVIGATION_NODE_NAVBAR_APP_OVERFLOW = "Launcher_NavBar_AppOverflowIcon";
    private static final String NAVIGATION_NODE_NAVBAR_INPUTS = "Launcher_NavBar_InputsTab";
    private static final String NAVIGATION_NODE_NAVBAR_HOME = "Launcher_NavBar_HomeButton";
    private static final int ROW_SPAN_IN_NAV_BAR = 1; //Number of rows one item takes in the navbar
    private static final String HOME_KEY = "KT_NAV_MENU_HOME";

    /**
     * Style keys paired with the fields below; each field keeps its default when its key is not
     * supplied.
     */
    private static final String STYLE_COLLAPSED_TRACKING = "collapsedTracking";
    private static final String STYLE_DIMMED_ALPHA_VALUE = "dimmedValue";
    private static final String STYLE_DIM_DURATION = "dimDuration";
    private static final String STYLE_EXPANDED_TRACKING = "expandedTracking";
    private static final String STYLE_EXTRA_LAYOUT_SPACE = "extraLayoutSpace";
    private static final String STYLE_FADE_DURATION = "fadeDuration";
    private static final String STYLE_FOCUS_ANIMATION_DURATION = "focusAnimationDuration";
    private static final String STYLE_HIDE_OPTIONS_WHEN_DEFOCUSED = "hideOptionsWhenDefocused";
    private static final String STYLE_INITIAL_NAV_BAR_LOADING_HEIGHT = "initialNavBarLoadingHeight";
    private static final String STYLE_ITEM_MARGIN = "itemMargin";
    private static final String STYLE_MARGIN_ADJUSTMENTS = "marginAdjustments";
    private static final String STYLE_MINIMUM_SCROLL_DURATION = "minimumScrollDuration";
    private static final String STYLE_NORMAL_OPACITY = "normalOpacity";
    private static final String STYLE_PARTIALLY_DIMMED_ALPHA_VALUE = "partiallyDimmedValue";
    private static final String STYLE_SCROLL_DURATION_SCALE = "scrollDurationScale";
    private static final String STYLE_SELECTION_OPACITY = "selectionOpacity";
    private static final String STYLE_SELECTION_SCALE = "selectionScale";
    private static final String STYLE_TRACKING = "tracking";
    private static final String STYLE_TRACKING_ANIMATION_DURATION = "trackingAnimationDuration";

    private Function mDebouncerFactory;

    private static final String NAVBAR = "Navbar";

    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloaderFactory;

    private PerfEventFactory mPerfEventFactory;
    /**
     * ContextMenuPresenterSelectorFactory factory.
     */
    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory
            mContextMenuPresenterSelectorFactory;
    private ContextMenuPresenterSelector mContextMenuPresenterSelector;
    private NavBarResizeFeatureManager mNavBarResizeFeatureManager;
    private SystraceMarker mSystraceMarker;
    /**
     * This is the tracking value that the navigation container will collapse to.
     */
    private float mCollapsedTracking = 0;
    private Debouncer mDebouncer;
    private ClearNotificationDebouncer mClearNotificationDebouncer;
    /**
     * The instantaneous value that maps to current scene node.
     */
    int mSelectedIndex;
    /**
     * Animator for animating the dimming effect.
     */
    private ValueAnimator mGridOpacityAnimator;
    /**
     * Animator for fading in/out the hero.
     */
    private ValueAnimator mHeroOpacityAnimator;
    /**
     * Assistant that executes supported actions of a launchable.
     */
    private CdaItemLaunchExecutorSelector mCdaItemLaunchExecutorSelector;
    private  NavigationNodeAdapter mAdapter;
    private AlexaClient mAlexaClient;
    /**
     * Header on the grid.
     */
    private TextView mNavItemBreadcrumb;
    /**
     * {@link PresenterSelector} for the individual app items in the nav menu.
     */
    private NavigationItemPresenterSelectorFactory mNavigationItemPresenterSelectorFactory;
    private IEndpointConfig mEndpointConfig;
    /**
     * {@link PresenterSelector} for the individual items in the nav menu.
     */
    private PresenterSelector mItemPresenterSelector;
    /**
     * The view of the focused nav item.
     */
    private View mCurrentlyHighlightedNavItemView;
    /**
     * Number of items in the first row of the grid.
     */
    private int mMenuItemsCount;
    /**
     * App items in the first rows of the grid.
     */
    private int mNavbarAppItemsCount;
    /**
     * Width in pixels of each item in the grid.
     */
    private int mMenuItemWidth;
    /**
     * Image loader to load app icons.
     */
    private ImageLoader mImageLoader;
    /**
     * Scene node that represents the more apps scene on the nav menu.
     */
    private SceneNode mAppOverflowSceneNode;
    /**
     * View for app overflow item.
     */
    private Icon mAppOverflowView;
    /**
     * View for input sources icon item.
     */
    private ViewGroup mInputsView;
    /**
     * View for settings icon item.
     */
    private Icon mSettingsView;
    /**
     * View for search icon item.
     */
    private Icon mSearchView;
    private ProfilePickerIcon mProfileIcon;
    private int mProfileIconFocusedHeight;
    private int mProfileIconFocusedWidth;
    private int mProfilesIconIndex;
    private int mSearchIconIndex;
    private int mInputIconIndex;
    private int mOverflowIconWidthPixels;
    private int mMaxAppsAllowedOnNavbarCount;
    private int mNavBarBottomYFrFocusVisible;
    private int mNavBarBottomYHidden;
    private int mNavBarCenterY;
    private int mNavBarItemsMoveUpY;
    private int mNavBarTopY;
    private boolean mShowNavBarWhenExpanded;
    private long mStartLoadingTimeNano;
    private SceneNodePresenterStyles mMarginAdjustments;
    private NavigationLayoutTransform mLayoutTransform;
    private LogWrapper mLogWrapper;
    private IMetricsReporter mMetrics;
    private MsaInstructionHelper mMsaInstructionHelper;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private ContextualFeaturedRotatorFeature mContextualFeatureRotatorFeature;
    private SceneflowTagSelector mSceneflowTagSelector;
    /**
     * Boolean determining if the dimming effect is currently active.
     */
    boolean mIsNavBarDimmed = false;
    /**
     * Tracking for whether or not the current selected item is the overflow peek row.
     */
    private boolean mIsOverFlowPeekRowSelected = false;

    /**
     * The last index that had focus in the 1st row.
     */
    private int mLastSelectedIndex;
    private boolean clickedWithActionDown=false;
    private BreadCrumb mBreadCrumb;
    String mBreadcrumbText = "";

    private TabNavigationDirection tabNavigationDirection = TabNavigationDirection.UNKNOWN;
    /**
     * Listener for tab navigation (left/right)
     */
    protected View.OnKeyListener keyListener = (v, keyCodeArg, event) -> {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode){
            case KeyEvent.KEYCODE_DPAD_LEFT:
                tabNavigationDirection = TabNavigationDirection.LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                tabNavigationDirection = TabNavigationDirection.RIGHT;
                break;
            default:
                tabNavigationDirection = TabNavigationDirection.UNKNOWN;
                break;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (action == KeyEvent.ACTION_DOWN) {
                // Zero on the first press and growing while the key is held. The count tells a
                // single step apart from a held auto-repeat.
                final int repeatCount = event.getRepeatCount();
                mSuccessiveDpadLRKeyDown = repeatCount;
            } else {
                // Any non-down action on left or right, normally the key up, clears the count and
                // reports the tab switch. One hold therefore produces a single broadcast, at
                // release, with whichever tab is selected by then.
                mSuccessiveDpadLRKeyDown = 0;
                broadcastTabSwitch(this.mCurrentSelectTabId);
            }
        }
        return false;
    };
    boolean mIsHeroExpanded = false;
    /**
     * Navigation bar grid view.
     */
    HorizontalGridView mGridView;
    boolean mPendingNavBarDimReset = false;
    /**
     * Navigation bar context container view.
     */
    NavConstraintLayout mNavContainer;
    /**
     * Navigation menu controller.
     */
    private NavMenuController mNavMenuController;
    boolean mIsAppOverflowSceneConfigured = false;
    /**
     * Default focus position on navigation row.
     */
    private int mDefaultFocusPosition = DEFAULT_FOCUS_INDEX;
    /**
     * Multiplier to scale the grid view item widths.
     */
    private float mSelectionScale = 1f;
    /**
     * Multiplier for scaling up the opacity on the grid view item when selected.
     */
    private float mSelectionOpacity = 1f;
    /**
     * The default opacity of the grid view item, used to reset back to instead of {@link #ALPHA_ONE}.
     */
    private float mNormalOpacity = ALPHA_ONE;
    /**
     * Boolean determining if the options are hidden when the peek row is focused.
     */
    private boolean mHideOptionsWhenDefocused = false;
    /**
     * Margins for grid view items.
     */
    private int mMenuItemMargin = 0;
    /**
     * Pixel shift applied to the app items.
     */
    private int mAppItemsShiftTransformPixels;
    /**
     * Width of a single menu item plus the margin in pixels.
     */
    private int mAppItemWidthWithMarginPixels;
    /**
     * Margin of an app item in pixels.
     */
    private int mAppItemMarginPixels;
    /**
     * Percentage of how many pixels an menu item takes up of the screen that we should attempt to
     * display at the same time.
     */
    private float mNormalTracking = 1f;
    /**
     * Percentage of how many pixels an menu item takes up of the screen that we should attempt to
     * display at the same time when the hero is expanded.
     */
    private float mExpandedTracking = 2f;
    /**
     * Scalar value to compute scroll duration for the animated tracking slide.
     */
    private float mScrollDurationScale = 4f;
    /**
     * Pixel value for the view recycler to keep views around without generating additional viewholders.
     */
    private int mExtraLayoutSpace = 500;
    private int mDebounceDuration = 100;
    private int mAdditionalFocusEnableDelayDurationMS = 500;
    /**
     * Duration for the tracking animation.
     */
    private int mTrackingAnimationDuration = 300;
    /**
     * Duration for the focus animation.
     */
    private int mFocusAnimationDuration = 300;
    /**
     * Duration of fade-in/fade-out of option menu text.
     */
    private int mFadeDuration = 250;
    private int mMinimumScrollDuration = 0;
    private int mDimDuration = 250;
    private float mDimmedAlphaValue = 0.0f;
    float mPartiallyDimmedAlphaValue = 0.3f;
    private boolean mIsDataDirty = false;
    private int mStartingIndexForApps = -1;
    private int mFocusedRowPosition = -1;
    private boolean mIsShowingBreadCrumb = false;
    private boolean mIsOffline = false;
    protected boolean mIsFrozenMode = false;
    private boolean mIsDisplayingEmptyPeek = false;
    private boolean mIsUnregisteredWifiConnected = false;
    private boolean mUnregisteredAppPeekChanged = false;
    private boolean mDeferringAppUpdates = false;
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);
    /**
     * Requests the CDA apps once deferred updates are released.
     */
    private Runnable mDeferredAppUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, () -> "Executing deferred CDA update");
            mNavMenuController.getCdaApps();
        }
    };
    protected boolean mIsNonMemberMode = false;
    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;
    private boolean mMenuItemWidthAlreadyCalculated = false;
    private boolean mInForeground = true;
    private boolean mMenuItemsContainSymbols = true;
    boolean mIsMenuItemIcon = false;
    private boolean mProfileIconHidden = false;
    private boolean mIsSettingsMergedWithProfiles = false;
    private boolean mTrackFirstYACRowCardAppearance = true;
    private boolean mIsAdapterBound = false;
    private boolean mInSleepMode = false;

    /**
     * A set, so each analytics id is kept once however often it is added.
     */
    private Set<String> mBrowseGridAnalyticsIds = new HashSet<>();
    NavigationAdapterListener mNavigationAdapterListener = new NavigationAdapterListener();

    /**
     * This keeps track of the selected tab ID as you navigate around the navbar.
     */
    private String mCurrentSelectTabId = null;

    private final AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Both properties start at 1.0, which is the value layout sees before any animation has run.
     */
    private final LayoutAnimationProperty mDimEffect = new LayoutAnimationProperty(1.0f);
    /**
     * Animation property that backs the tracking value.
     */
    private final LayoutAnimationProperty mTracking = new LayoutAnimationProperty(1.0f);

    /**
     * CDA serialization helper.
     */
    private ICdaSerializationHelper mCdaSerializer;

    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    /**
     * Observable sleep state.
     */
    private SleepIntentController.SleepStateObservable mSleepStateObservable;
    private final AtomicBoolean mIsFirstBootCheckDone = new AtomicBoolean(false);
    private IsFirstBootChecker mIsFirstBootChecker;
    /**
     * Event bus.
     */
    private EventBus mEventBus;

    /**
     * Remote settings manager.
     */
    private RemoteSettings mRemoteSettings;

    private LeakCanaryAppWatcher mAppWatcher;
    private IStateChangeListener mNavBarFeatureChangeListener;

    /**
     * Updates the profile node and avatar when the profile metadata changes.
     */
    private final UserIdentityManager.IProfileUpdateListener mProfileMetadataUpdateListener = new UserIdentityManager.IProfileUpdateListener() {
        @Override
        public void onProfileUpdated(ProfileMetadata metadata) {
            Logger.i(TAG, () -> "Successfully received Profile avatar update");
            SceneNode profileNode = Util.getNodeByType(getNode(), "profileNodeType");
            if (profileNode != null && metadata != null) {
                String avatarUri = metadata.getAvatarUri();
                if (avatarUri != null) {
                    Logger.i(TAG, () -> "Updated Profile avatar uri");
                    profileNode.setAdditionalProperty("profileAvatarUri", avatarUri);
                    // The avatar URI is stored on the node even when no icon view exists yet, so a
                    // later bind can still pick it up. Only the live view is reloaded here.
                    ImageView view = getProfileIconImageView();
                    if (view != null) {
                        loadProfileAvatarIntoView(metadata.getAvatarUri(), view);
                    }
                }
                if (metadata.getName() != null) {
                    profileNode.setAdditionalProperty("profileName", metadata.getName());
                }
                // Must use the same section name and cookie 0 as the matching begin call, or the
                // trace section never closes.
                Trace.endAsyncSection(NAVIGATION_NODE_NAVBAR_PROFILE, 0);
            }
        }
    };

    /**
     * Focuses the featured rotator once and then unregisters itself.
     */
    final OnVisibleItemsChangedListener mOnVisibleItemsChangedListener = new OnVisibleItemsChangedListener() {
        @Override
        public void onVisibleItemsChanged(int firstVisible, int lastVisible) {
            focusOnFr();
            mGridView.removeOnVisibleItemsChangedListener(this);
        }
    };

    /**
     * Sets the flag only when the screen is actually off, so a sleep callback while the screen is
     * still on is ignored. This observer never clears the flag.
     */
    final SleepIntentController.ISleepStateObserver mSleepStateObserver = new SleepIntentController.ISleepStateObserver() {
        @Override
        public void onSleep() {
            if (!isScreenOn()) {
                mInSleepMode = true;
            }
            Logger.i(TAG, () -> "onSleep is called, set mInSleepMode: " + mInSleepMode);
        }
    };

    /**
     * Float holder whose changes relayout the grid. ObjectAnimator reaches it by reflection
     * through the property name "value", so getValue and setValue must keep those exact names and
     * stay public. Renaming them makes the animation silently do nothing. It is an inner class so
     * that setValue can reach mGridView.
     */
    private class LayoutAnimationProperty {
        private float mValue;
        private ObjectAnimator mAnimator;

        public LayoutAnimationProperty(float initialValue) {
            mValue = initialValue;
        }

        /**
         * Cancels any running animator first, so two animations never write the same value in
         * turn. With a single step, ObjectAnimator starts from the current getValue(), so an
         * interrupted animation continues from where it stopped rather than jumping.
         */
        public void animate(int delay, int duration, float ... steps) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mAnimator = ObjectAnimator.ofFloat(this, "value", steps);
            mAnimator.setDuration(duration);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.setStartDelay(delay);
            mAnimator.start();
        }

        public float getValue() {
            return mValue;
        }

        /**
         * Each animation frame lands here. requestLayout makes the grid lay out again with the new
         * value. The null check lets the property be set or animated before the grid exists.
         */
        public void setValue(float value) {
            mValue = value;
            if (mGridView != null) {
                mGridView.requestLayout();
            }
        }
    }

}
