package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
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

/**
 * Base presenter for the navigation bar node. It listens for scene changes and for updates to the
 * nav-menu CDA app items.
 */
public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter
        implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

    public static final String NAV_MENU_PREFIX = "KT_NAV_MENU";
    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());
    private static final String NAVIGATION_NODE_NAVBAR_PROFILE = "NAVIGATION_NODE_NAVBAR_PROFILE";
    private static final String PROFILE_ICON_LOADTIME_METRICS_IDENTIFIER = "profileIcon";
    private static final String NAVIGATION_NODE_NAVBAR_INPUTS = "Launcher_NavBar_InputsTab";
    private static final String NAVIGATION_NODE_NAVBAR_HOME = "Launcher_NavBar_HomeButton";
    private static final String NAVIGATION_NODE_NAVBAR_APP_ITEM = "Launcher_NavBar_AppItem";
    private static final String NAVIGATION_NODE_NAVBAR_APP_OVERFLOW = "Launcher_NavBar_AppOverflowIcon";
    static final String NAV_BAR_ITEMS_COUNT_CHANGED_PERMISSION =
            "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT";
    static final String NAV_BAR_ITEMS_COUNT_CHANGED_ACTION = "NAV_BAR_ITEMS_COUNT_ACTION";
    /**
     * One static Intent object is shared by every instance of this presenter, so anything set on
     * it stays for all of them.
     */
    static final Intent NAV_BAR_ITEMS_COUNT_CHANGED_INTENT =
            new Intent(NAV_BAR_ITEMS_COUNT_CHANGED_ACTION);
    private static final String HOME_BUTTON_LOADTIME_METRICS_IDENTIFIER = "homeButton";
    private static final long NAV_BAR_LOADING_OPACITY_DURATION_MS = 333;
    static final String APP_OVERFLOW_ICON_LOADTIME_METRICS_IDENTIFIER = "appOverflowIcon";
    private static final String ACCESSIBILITY_SPACE = " ";
    private static final String ACCESSIBILITY_COMMA = ", ";
    private static final String ACCESSIBILITY_PERIOD = ". ";
    private static final String TRANSLATED_MESSAGE_PARTIAL_DIM = "partial_dim";
    static final String TRANSLATED_MESSAGE_RESTORE = "restore";
    static final String TRANSLATED_MESSAGE_DIM = "dim";
    private static final String STYLE_SELECTION_SCALE = "selectionScale";
    private static final String STYLE_SELECTION_OPACITY = "selectionOpacity";
    private static final String STYLE_NORMAL_OPACITY = "normalOpacity";
    private static final String STYLE_MARGIN_ADJUSTMENTS = "marginAdjustments";
    private static final String STYLE_ITEM_MARGIN = "itemMargin";
    private static final String STYLE_INITIAL_NAV_BAR_LOADING_HEIGHT = "initialNavBarLoadingHeight";
    private static final String STYLE_COLLAPSED_TRACKING = "collapsedTracking";
    private static final String STYLE_EXTRA_LAYOUT_SPACE = "extraLayoutSpace";
    private static final String STYLE_MINIMUM_SCROLL_DURATION = "minimumScrollDuration";
    private static final String STYLE_TRACKING_ANIMATION_DURATION = "trackingAnimationDuration";
    private static final String STYLE_FOCUS_ANIMATION_DURATION = "focusAnimationDuration";
    private static final String STYLE_DIM_DURATION = "dimDuration";
    private static final String STYLE_PARTIALLY_DIMMED_ALPHA_VALUE = "partiallyDimmedValue";
    private static final String STYLE_DIMMED_ALPHA_VALUE = "dimmedValue";
    private static final String STYLE_TRACKING = "tracking";
    private static final String STYLE_EXPANDED_TRACKING = "expandedTracking";
    private static final String STYLE_SCROLL_DURATION_SCALE = "scrollDurationScale";
    private static final String STYLE_HIDE_OPTIONS_WHEN_DEFOCUSED = "hideOptionsWhenDefocused";
    private static final String STYLE_FADE_DURATION = "fadeDuration";
    /**
     * These strings are resolved by reflection against the View setters setAlpha and
     * setTranslationY, so they must match those names exactly.
     */
    private static final String ANIMATION_PROPERTY_OPACITY = "alpha";
    private static final String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private static final float ALPHA_ONE = 1.0F;
    private static final float ALPHA_ZERO = 0.0F;
    private static final double OPACITY_MAX = 1.0;
    private static final double OPACITY_MIN = 0.0;
    private static final long NAV_BAR_LOADING_SLIDING_DURATION_MS = 1333;
    private static final int NAV_BAR_SLIDE_UP_DURATION_MS = 600;
    private static final int NAV_BAR_SLIDE_DOWN_DURATION_MS = 533;
    private static final int NAV_BAR_OPACITY_HIDE_DURATION_MS = 266;
    private static final int NAV_BAR_OPACITY_REVEAL_DURATION_MS = 133;
    private static final long BREADCRUMB_SHOW_DURATION_MS = 400;
    private static final long BREADCRUMB_FADE_IN_DURATION_MS = 100;
    private static final int HERO_STATE_CHANGED_DURATION_MS = 666;
    private static final int NAV_BAR_TO_HERO_OPACITY_DURATION_MS = 166;
    /**
     * Unlike the other durations this is an instance field and not final, so each presenter can
     * change it.
     */
    private int mAdditionalFocusEnableDelayDurationMS = 500;

    private static final int DEBOUNCE_PERIOD = 200;
    private static final String NAVBAR = "Navbar";

    private static final int PROFILE_INDEX_IN_NAV_BAR = 0;
    /**
     * These offsets are applied differently from the absolute profile index 0. Settings and the
     * app overflow are placed relative to another position, 1 and 2 apart.
     */
    private static final int APP_OVERFLOW_INDEX_IN_NAV_BAR_OFFSET = 2;
    private static final int SETTINGS_INDEX_IN_NAV_BAR_OFFSET = 1;
    /**
     * Hard upper bound on app items in the nav bar, separate from the per-instance
     * mMaxAppsAllowedOnNavbarCount.
     */
    private static final int ABSOLUTE_MAX_APPS_NAV_BAR = 6;
    private static final String SETTINGS_HOME_TAG = "settings_row";
    /*
     * Other special item positions on navbar
     */
    private static final int ROW_INDEX_IN_NAV_BAR = 0;
    private static final int ROW_SPAN_IN_NAV_BAR = 1;
    private static final int FIRST_ROW_INDEX = 0;
    private static final int SECOND_ROW_INDEX = 1;
    /**
     * Value indicating position is currently undefined
     */
    static final int UNDEFINED_POSITION = -1;
    /**
     * Used for special cases where we need to represent a default state
     */
    private static final int DEFAULT_FOCUS_INDEX = 0;
    // used as an event label for metrics
    private static final String YAC_ROW_METRICS_LABEL = "yac_row";

    private CdaItemLaunchExecutorSelector mCdaItemLaunchExecutorSelector;
    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory
            mContextMenuPresenterSelectorFactory;
    private PresenterSelector mItemPresenterSelector;

    private static final String APP_ITEM = "appItem";
    private static final String HOME_KEY = "KT_NAV_MENU_HOME";
    private Function mDebouncerFactory;
    private NavigationItemPresenterSelectorFactory mNavigationItemPresenterSelectorFactory;
    private LeakCanaryAppWatcher mAppWatcher;
    private RemoteSettings mRemoteSettings;
    private NavMenuController mNavMenuController;
    private EventBus mEventBus;
    private PerfEventFactory mPerfEventFactory;
    private IMetricsReporter mMetrics;
    private IEndpointConfig mEndpointConfig;
    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloaderFactory;
    private LogWrapper mLogWrapper;
    private ICdaSerializationHelper mCdaSerializer;
    private NavBarResizeFeatureManager mNavBarResizeFeatureManager;
    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private SystraceMarker mSystraceMarker;
    private SleepIntentController.SleepStateObservable mSleepStateObservable;
    private AlexaClient mAlexaClient;
    private IsFirstBootChecker mIsFirstBootChecker;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
    private ContextualFeaturedRotatorFeature mContextualFeatureRotatorFeature;
    private NavigationNodeAdapter mAdapter;
    private int mAppItemMarginPixels;
    private int mAppItemWidthWithMarginPixels;
    private int mAppItemsShiftTransformPixels;
    private int mMaxAppsAllowedOnNavbarCount;
    private ProfilePickerIcon mProfileIcon;
    private SceneNode mAppOverflowSceneNode;
    boolean mIsAppOverflowSceneConfigured = false;
    /**
     * Default focus goes to position 0, which is also the profile slot in the nav bar.
     */
    private int mDefaultFocusPosition = DEFAULT_FOCUS_INDEX;
    private float mSelectionScale = ALPHA_ONE;
    private float mSelectionOpacity = ALPHA_ONE;
    private float mNormalOpacity = ALPHA_ONE;
    private int mOverflowIconWidthPixels;
    private int mProfileIconFocusedWidth;
    private int mProfileIconFocusedHeight;
    private boolean mHideOptionsWhenDefocused = false;
    private int mMenuItemMargin = DEFAULT_FOCUS_INDEX;
    private float mNormalTracking = ALPHA_ONE;
    private float mExpandedTracking = 2f;
    private float mCollapsedTracking = 0;
    private float mScrollDurationScale = 4;
    private int mExtraLayoutSpace = 500;
    private int mDebounceDuration = 100;
    private int mTrackingAnimationDuration = 300;
    private int mFocusAnimationDuration = 300;
    private int mFadeDuration = 250;
    private int mMinimumScrollDuration = 0;
    private int mDimDuration = 250;
    private float mDimmedAlphaValue = ALPHA_ZERO;
    /**
     * Lies between the fully dimmed value of 0 and the undimmed value of 1.0.
     */
    float mPartiallyDimmedAlphaValue = 0.3f;
    private SceneNodePresenterStyles mMarginAdjustments;
    private Debouncer mDebouncer;
    private boolean mIsDataDirty = false;
    /**
     * -1 here has the same meaning as UNDEFINED_POSITION: no index is known yet.
     */
    private int mStartingIndexForApps = -1;
    /**
     * Both effects start at 1.0 and only reach the layout through relayouts started by their
     * setters.
     */
    private final LayoutAnimationProperty mTracking = new LayoutAnimationProperty(ALPHA_ONE);
    private final LayoutAnimationProperty mDimEffect = new LayoutAnimationProperty(ALPHA_ONE);
    /**
     * -1 means no row has been focused yet.
     */
    private int mFocusedRowPosition = -1;
    private boolean mIsShowingBreadCrumb = false;
    private boolean mIsOffline = false;
    private boolean mIsFrozenMode = false;
    private boolean mIsDisplayingEmptyPeek = false;
    private boolean mIsUnregisteredWifiConnected = false;
    private boolean mUnregisteredAppPeekChanged = false;
    private MsaInstructionHelper mMsaInstructionHelper;
    private boolean mDeferringAppUpdates = false;
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);
    /**
     * Asks the controller for the CDA apps again. The results come back through the
     * NavMenuCdaAppItemsListener callbacks.
     */
    private Runnable mDeferredAppUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, () -> "Executing deferred CDA update");
            mNavMenuController.getCdaApps();
        }
    };

    private boolean mShowNavBarWhenExpanded;
    /*
     * Features
     */
    private boolean mIsNonMemberMode = false;

    private boolean mDoesInputIconExist = false;

    private boolean mDoesSearchIconExist = false;

    private boolean mDoesProfileIconExist = false;

    private int mInputIconIndex;
    private int mSearchIconIndex;
    private int mProfilesIconIndex;

    private boolean mMenuItemWidthAlreadyCalculated = false;
    private boolean mInForeground = true;

    /*
     * Nav bar
     */
    NavConstraintLayout mNavContainer;
    private ViewGroup mInputsView;
    private Icon mSearchView;
    private Icon mAppOverflowView;
    private Icon mSettingsView;
    HorizontalGridView mGridView;
    private TextView mNavItemBreadcrumb;
    private View mCurrentlyHighlightedNavItemView;
    private boolean mMenuItemsContainSymbols = true;
    private ValueAnimator mGridOpacityAnimator;
    private NavigationLayoutTransform mLayoutTransform;
    private boolean mProfileIconHidden = false;
    private boolean mIsSettingsMergedWithProfiles = false;
    private boolean mTrackFirstYACRowCardAppearance = true;
    private boolean mInSleepMode = false;
    private int mNavBarTopY;
    private int mNavBarCenterY;
    private int mNavBarBottomYHidden;
    private int mNavBarBottomYFrFocusVisible;
    private int mNavBarItemsMoveUpY;
    private long mStartLoadingTimeNano;
    /*
     * Context menu
     */
    private ContextMenuPresenterSelector mContextMenuPresenterSelector;
    boolean mIsMenuItemIcon = false;
    private int mMenuItemsCount;
    private int mNavbarAppItemsCount;
    private int mMenuItemWidth;
    int mSelectedIndex;
    private int mLastSelectedIndex;

    private Set<String> mBrowseGridAnalyticsIds = new HashSet<>();
    private IStateChangeListener mNavBarFeatureChangeListener;

    NavigationAdapterListener mNavigationAdapterListener = new NavigationAdapterListener();
    private final AtomicBoolean mIsFirstBootCheckDone = new AtomicBoolean(false);
    boolean mIsHeroExpanded = false;
    boolean mIsNavBarDimmed = false;
    boolean mPendingNavBarDimReset = false;
    private ValueAnimator mHeroOpacityAnimator;
    /**
     * Stays null until a tab is selected. The key listener passes it on as it is.
     */
    private String mCurrentSelectTabId = null;
    private BreadCrumb mBreadCrumb;
    private final UserIdentityManager.IProfileUpdateListener mProfileMetadataUpdateListener = new UserIdentityManager.IProfileUpdateListener() {
        @Override
        public void onProfileUpdated(ProfileMetadata profileMetadata) {
            Logger.i(TAG, () -> "Successfully received Profile avatar update");
            SceneNode profileNode = Util.getNodeByType(getNode(), "profileNodeType");
            // If either the profile node or the metadata is null, nothing is updated and the async
            // trace section is not ended. The end call's cookie 0 must match the cookie used when
            // the section began.
            if (profileNode != null && profileMetadata != null) {
                String avatarUri = profileMetadata.getAvatarUri();
                // A null avatar URI leaves both the stored property and the image unchanged. The
                // name is handled separately, so one can update without the other.
                if (avatarUri != null) {
                    Logger.i(TAG, () -> "Updated Profile avatar uri");
                    profileNode.setAdditionalProperty("profileAvatarUri",
                            avatarUri);
                    ImageView avatarImage = getProfileIconImageView();
                    if (avatarImage != null) {
                        loadProfileAvatarIntoView(profileMetadata.getAvatarUri(), avatarImage);
                    }
                }
                if (profileMetadata.getName() != null) {
                    profileNode.setAdditionalProperty("profileName",
                            profileMetadata.getName());
                }
                // Ends the NAVIGATION_NODE_NAVBAR_PROFILE async trace section
                Trace.endAsyncSection(NAVIGATION_NODE_NAVBAR_PROFILE, 0);
            }

        }
    };
    /**
     * Starts as an empty string rather than null.
     */
    String mBreadcrumbText = "";
    private boolean mIsOverFlowPeekRowSelected = false;
    // Focuses the FR once, then unregisters itself
    final OnVisibleItemsChangedListener mOnVisibleItemsChangedListener = new OnVisibleItemsChangedListener() {
        @Override
        public void onVisibleItemsChanged(final int position, final int itemCount) {
            focusOnFr();
            // Removing the listener inside its own callback makes focusOnFr run only for the first
            // visible-items change. To focus again it must be added again.
            mGridView.removeOnVisibleItemsChangedListener(this);
        }
    };
    private boolean clickedWithActionDown = false;
    private TabNavigationDirection tabNavigationDirection = TabNavigationDirection.UNKNOWN;
    protected int mSuccessiveDpadLRKeyDown = 0;
    private ClearNotificationDebouncer mClearNotificationDebouncer;
    final SleepIntentController.ISleepStateObserver mSleepStateObserver = new SleepIntentController.ISleepStateObserver() {
        @Override
        public void onSleep() {
            // Sleep mode is only recorded while the screen is off. This observer only ever sets
            // the flag to true and never clears it.
            if (!isScreenOn()) {
                mInSleepMode = true;
            }
            Logger.i(TAG, () -> "onSleep is called, set mInSleepMode: " + mInSleepMode);
        }
    };
    /**
     * Records the left/right direction and how long the key has been held, and sends the tab
     * switch once the key is released.
     */
    protected View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            int action = event.getAction();
            // Any key other than left or right resets the direction to UNKNOWN, including keys
            // that never reach the branch below.
            switch (event.getKeyCode()) {
                case (KeyEvent.KEYCODE_DPAD_LEFT):
                    tabNavigationDirection = TabNavigationDirection.LEFT;
                    break;
                case (KeyEvent.KEYCODE_DPAD_RIGHT):
                    tabNavigationDirection = TabNavigationDirection.RIGHT;
                    break;
                default:
                    tabNavigationDirection = TabNavigationDirection.UNKNOWN;
            }
            if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (action == KeyEvent.ACTION_DOWN) {
                    // The repeat count is 0 on the first press and grows while the key is held.
                    mSuccessiveDpadLRKeyDown = event.getRepeatCount();
                } else {
                    mSuccessiveDpadLRKeyDown = 0;
                    // mCurrentSelectTabId starts as null, so a release before any tab is chosen
                    // broadcasts null.
                    broadcastTabSwitch(mCurrentSelectTabId);
                }
            }
            // Returning false leaves the event unconsumed, so normal focus movement still handles
            // the key.
            return false;
        }
    };

    /**
     * A float the grid layout reads, animated with a decelerate curve. A change to it never moves
     * views directly; it only requests a layout pass.
     */
    private class LayoutAnimationProperty {
        private ObjectAnimator mAnimator;
        private float mValue;

        public LayoutAnimationProperty(final float value) {
            mValue = value;
        }

        public void animate(int startDelay, int duration, float... params) {
            if (mAnimator != null) {
                // Cancelling first keeps two animators from writing the same value at once. A new
                // animate call always takes over from the running one.
                mAnimator.cancel();
            }
            // The animator sets "value" by reflection, so setValue and getValue must keep those
            // exact names or the animation silently stops. With a single param, the start value is
            // read through getValue, so the animation runs from wherever the property currently
            // is.
            mAnimator = ObjectAnimator.ofFloat(this, "value", params);
            mAnimator.setDuration(duration);
            mAnimator.setInterpolator(new DecelerateInterpolator());
            mAnimator.setStartDelay(startDelay);
            mAnimator.start();
        }

        public float getValue() {
            return mValue;
        }

        /**
         * Every animated frame goes through this setter. That makes the grid lay out again, so the
         * layout can read the new value each frame.
         */
        public void setValue(final float value) {
            mValue = value;
            // A local copy of the field, so the null check and the requestLayout call see the same
            // grid.
            RecyclerView grid = mGridView;
            if (grid != null) {
                grid.requestLayout();
            }
        }
    }
}
