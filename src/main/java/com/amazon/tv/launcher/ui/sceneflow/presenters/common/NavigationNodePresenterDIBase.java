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
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;
import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.glide.GlideImageLoader;
import com.amazon.tv.cardflow.CdaSerializationHelper;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.PrimaryButton;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.eventbus.HomeIntentEvent;
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TabSwitchEvent;
import com.amazon.tv.launcher.ui.data.NavigateToNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.IContextMenuPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ItemCardContextMenuPresenter;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.leanback.scrolling.LayoutState;
import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.OnChildLaidOutListener;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.ResumedStateDebouncer;
import com.amazon.venezia.launcher.ui.R;
import dagger.android.support.AndroidSupportInjection;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;
import lombok.EqualsAndHashCode;
import lombok.Generated;
import lombok.Getter;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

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


    private FocusState mFocusState = FocusState.UNKNOWN;

    private ItemViewFocusChangeListener mItemViewFocusChangeListener;
    private final ContextMenuKeyListener mContextMenuKeyListener;

    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
    String previousSelectedTabId = null;

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW,
    }

    private enum FocusState {
        UNKNOWN,
        FOCUSED,
        HERO,
        GRID,
    }

    /**
     * Callback executed on node invalidation.
     */
    private final SceneNode.OnInvalidateListener mInvalidateListener = new SceneNode.OnInvalidateListener() {
        @Override
        public void onInvalidate(SceneNode node) {
        }

        @Override
        public void onInvalidateChildren(SceneNode node) {
            if ((node.getParent() == getNode()) || mIsDataDirty) {
                mIsDataDirty = false;

                // If the list shrank, clamp the selection to the last item (selected 5 with 3
                // items gives 2). An empty adapter leaves it at -1, and the reset below does not
                // apply because it needs at least one item.
                mSelectedIndex = Math.min(mSelectedIndex, mAdapter.size() - 1);
                // A negative index with items present means nothing valid was selected, so both
                // the current and last index fall back to the default focus position.
                if (mSelectedIndex < 0 && mAdapter.size() > 0) {
                    mSelectedIndex = mDefaultFocusPosition;
                    mLastSelectedIndex = mDefaultFocusPosition;
                }

                if (mIsDisplayingEmptyPeek && mIsOffline && "KT_NAV_MENU_HOME".equals(node.getId())) {
                    mIsDisplayingEmptyPeek = false;
                } else {
                    // While this flag is set, the adapter is not refreshed and the empty peek flag
                    // keeps its old value.
                    if (mUnregisteredAppPeekChanged) {
                        return;
                    }
                    mIsDisplayingEmptyPeek = true;
                    refreshAdapter();
                }
            }
        }
    };

    /**
     * This initializer reads mDebounceDuration, which is declared above and so already set to 100.
     * Moving that field below this one would make the debouncer see 0.
     */
    private final Debouncer mClickNodeInvalidator = new Debouncer(mDebounceDuration, new Runnable() {
        @Override
        public void run() {
            if (mNavigator != null) {
                mNavigator.navigateToNextNode(NavigationNodePresenterDIBase.this);
            }
        }
    });

    /**
     * This provides a convenient way of debouncing again and again when the tab is focussed
     * and the user is rapidly pressing left or right
     */
    private ResumedStateDebouncer mNodeInvalidator;
    private boolean mForceNodeInvalidation = false;
    private final HandlerThread mHandlerThread;

    public NavigationNodePresenterDIBase() {
        mLayoutId = 2131624070;
        mHandlerThread = new HandlerThread(getClass().getName(), 10);
        mHandlerThread.start();
        // Each left or right press restarts this debounce, so the node is only invalidated once
        // the selection settles.
        mNodeInvalidator = new ResumedStateDebouncer(mDebounceDuration, mLifecycleObservable, new Runnable() {
            @Override
            public void run() {
                // While a left or right key is still held, nothing runs, and focus search is not
                // re-enabled either.
                if (mSuccessiveDpadLRKeyDown != 0) {
                    return;
                }
                if (mNavigator != null && getNode().getState() == SceneNode.State.SELECTED) {
                    // The force flag is cleared only when an invalidation actually goes to the
                    // navigator.
                    mForceNodeInvalidation = false;
                    mNavigator.invalidateNode(getNode(), getSelectionChangeDirection());
                }
                // re-enable focus search on the main thread after an extra delay
                new Debouncer(mAdditionalFocusEnableDelayDurationMS, new Runnable() {
                    @Override
                    public void run() {
                        mNavContainer.enableFocusSearch();
                    }
                }, new Handler(Looper.getMainLooper())).call();
            }
        }) {
            @Override
            public void cancel() {
                // a forced invalidation must not be cancelled
                if (!NavigationNodePresenterDIBase.this.mForceNodeInvalidation) {
                    super.cancel();
                }
            }
        };
        mItemViewFocusChangeListener = createItemViewFocusChangeListener();
        mContextMenuKeyListener = new ContextMenuKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // The presenter's own key listener gets the key first. The context menu handling
                // runs only if that listener did not consume it.
                return NavigationNodePresenterDIBase.this.keyListener.onKey(view, keyCode, event)
                        || super.onKey(view, keyCode, event);
            }

            @Override
            protected boolean onMenuButtonUp(Context context) {
                final NavigationNodePresenterDIBase presenter = NavigationNodePresenterDIBase.this;
                ItemCard itemCard = (ItemCard) ((SceneNode) presenter.mAdapter.get(presenter.mSelectedIndex))
                        .getAdditionalProperty("tvAppItemCard");
                Logger.d(TAG, () -> "Context Menu onMenuButtonUp() callback invoked for the App Item");
                // A new selector is built on every menu press rather than reused.
                presenter.mContextMenuPresenterSelector =
                        presenter.mContextMenuPresenterSelectorFactory.create(new ClassExecutorSelector());
                if (presenter.mContextMenuPresenterSelector != null) {
                    IContextMenuPresenter contextMenuPresenter =
                            presenter.mContextMenuPresenterSelector.getContextMenuPresenter(itemCard);
                    // The press is consumed only when both a context menu presenter and an item
                    // card exist. Otherwise false lets the key fall through.
                    if (contextMenuPresenter != null && itemCard != null) {
                        contextMenuPresenter.onMenuButtonUp(presenter.getActivity(), itemCard, null,
                                new ClickStreamContext(), new ItemCardContextMenuPresenter.IOptimisticActionListener() {
                                    @Override
                                    public void onOptimisticAction(String actionType, String cardId) {
                                        // Optimistic updates without an action type or card id are
                                        // logged and dropped.
                                        if (actionType == null) {
                                            Logger.e(TAG, () -> "Received null action type!");
                                            return;
                                        }
                                        if (cardId == null) {
                                            Logger.e(TAG, () -> "Received null card id!");
                                            return;
                                        }
                                        presenter.handleOptimisticUpdate(actionType, cardId);
                                    }
                                });
                        presenter.broadcastMessage("context_menu_button_press", presenter, itemCard);
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private void addBreadCrumb(SceneNode node) {
        if (!mHideOptionsWhenDefocused) {
            Logger.w(TAG, () -> "bread crumbs are only supported when we visually isolate selected items");
            return;
        }
        if (node != null) {
            // The crumb is created once, using the presenter of the first node added, and every
            // later node is added to it.
            if ((mBreadCrumb == null) && (node.getContext() != null)) {
                mBreadCrumb = new BreadCrumb(node.getContext(), getStyles(), mNavContainer,
                        mAdapter.getPresenter(node));
            }
            mBreadCrumb.add(node, getBreadCrumbPosition());
        }
    }

    private void addGridViewOrientationText(ArrayList<String> navBarItems, Resources resources, int count) {
        // Slots are filled from count onward, in child order. An unrecognized id fills no slot, so
        // its place stays null at the end of the list.
        for (int iconPosition = 0; iconPosition < getNode().getChildren()
                .size(); iconPosition++) {
            String iconID = ((SceneNode) getNode().getChildren()
                    .get(iconPosition)).getId();
            switch (iconID) {
                case "KT_NAV_MENU_LIVE":
                    navBarItems.set(count, resources.getString(2131821244));
                    count++;
                    break;
                case "KT_NAV_MENU_HOME":
                    navBarItems.set(count, resources.getString(2131821241));
                    count++;
                    break;
                case "KT_NAV_MENU_GAMES":
                    navBarItems.set(count, resources.getString(2131821240));
                    count++;
                    break;
                case "KT_NAV_MENU_FIND":
                    navBarItems.set(count, resources.getString(2131821238));
                    count++;
                    break;
                case "KT_NAV_MENU_LIBRARY":
                    navBarItems.set(count, resources.getString(2131821246));
                    count++;
                    break;
                case "KT_NAV_MENU_FREE":
                    navBarItems.set(count, resources.getString(2131821239));
                    count++;
                    break;
                default:
                    Logger.e(TAG, () -> "The node id: " + iconID + " could not be recognized and added to orientation text");
            }
        }
    }

    private int addLeftIconOrientationText(ArrayList<String> navBarItems, Resources resources) {
        // This returns one past the highest slot used. With profiles at 0, search at 2 and no
        // input icon it returns 3, and slot 1 stays null until compaction.
        int count = 0;
        if (mDoesProfileIconExist) {
            navBarItems.set(mProfilesIconIndex, resources.getString(2131821247));
            count = Math.max(count, mProfilesIconIndex + 1);
        }
        if (mDoesInputIconExist) {
            navBarItems.set(mInputIconIndex, resources.getString(2131821242));
            count = Math.max(count, mInputIconIndex + 1);
        }
        if (mDoesSearchIconExist) {
            navBarItems.set(mSearchIconIndex, resources.getString(2131821248));
            count = Math.max(count, mSearchIconIndex + 1);
        }
        return count;
    }

    private void addRightIconOrientationText(ArrayList<String> navBarItems, Resources resources) {
        if ((!mIsOffline) && (!mIsFrozenMode)) {
            // These strings are appended after all child slots, so they always come last. The
            // first one is added only when online and not in frozen mode.
            navBarItems.add(resources.getString(2131821236));
        }
        navBarItems.add(resources.getString(2131821249));
    }

    private void assembleNavMenuOrientationText(StringBuilder str, Resources resources) {
        str.append(resources.getString(2131821119));
        str.append(" ");
        final int navBarChildCount = getNode().getChildren()
                .size();
        // The list is sized to the child count and filled with nulls, so the index-based set()
        // calls below stay within bounds.
        final ArrayList<String> navBarItems = new ArrayList<String>(Collections.nCopies(navBarChildCount, null));
        int position = addLeftIconOrientationText(navBarItems, resources);
        addGridViewOrientationText(navBarItems, resources, position);
        addRightIconOrientationText(navBarItems, resources);

        // for some uses cases there may be gaps in the expected index positions due to selectively adding icons
        // get rid of the corresponding gaps in the orientation text
        int count = 0;
        // This moves the non-null entries to the front in order. Entries past count keep stale
        // values and are never read.
        for (int iPosition = 0; iPosition < navBarItems.size(); iPosition++) {
            if (navBarItems.get(iPosition) != null) {
                navBarItems.set(count, navBarItems.get(iPosition));
                count++;
            }
        }
        // With three items the output is "A, B <separator> C. ". The string 2131821116 goes before
        // the last item, and a single item ends with ". ".
        for (int count2 = 0; count2 < count; count2++) {
            str.append(navBarItems.get(count2));
            final int nodePositionTwoAway = count2 + 2; // position of text 2 options away from current text
            // add commas (except if we are at the second last position)
            if (nodePositionTwoAway == count) {
                str.append(" ");
                str.append(resources.getString(2131821116));
                str.append(" ");
            } else if ((count2 + 1) == count) {
                str.append(". ");
            } else {
                str.append(", ");
            }
        }
        str.append(resources.getString(2131821118));
    }

    private String assembleNavContainerOrientationText() {
        Context context = getNode().getContext();
        if (context == null) {
            Logger.e(TAG, () -> "No context available");
            return "";
        }
        Resources resources = context.getResources();
        // The dozer check comes first, so it wins if both experiences report true.
        if (mEndpointConfig.isDozerExperience()) {
            return resources.getString(2131821127);
        }
        if (mEndpointConfig.isFullExperience()) {
            StringBuilder str = new StringBuilder();
            assembleNavMenuOrientationText(str, resources);
            if (!mIsOffline) {
                str.append(" ");
                str.append(resources.getString(2131821117));
            }
            Logger.d(TAG, () -> "Orientation text: " + str.toString());
            return str.toString();
        }
        // Neither experience, or no context, gives empty orientation text.
        return "";
    }

    private void animateNavBarItemsToCenterOfNavBar(boolean shouldAnimate) {
        for (int itemPosition = 0; itemPosition < mNavContainer.getChildCount(); itemPosition++) {
            View child = mNavContainer.getChildAt(itemPosition);
            // The translation is absolute, so repeated calls do not add up. With shouldAnimate
            // false the value is applied at once.
            if (shouldAnimate) {
                child.animate()
                        .translationY(mNavBarItemsMoveUpY);
            } else {
                child.setTranslationY(mNavBarItemsMoveUpY);
            }
        }
    }

    private synchronized void broadcastAppItemsCount(Context context) {
        // The setting is written and the broadcast sent only when the count changed. A missing
        // setting reads as 0, so a count of 0 is never broadcast.
        final int currentCount = mSettingsGlobalWrapper.getInt("numAppsOnNavBar", 0);
        if (currentCount != mNavbarAppItemsCount) {
            mSettingsGlobalWrapper.putInt("numAppsOnNavBar", mNavbarAppItemsCount);
            // Only receivers holding this permission get the broadcast, and the intent instance is
            // shared across all sends.
            context.sendBroadcast(NAV_BAR_ITEMS_COUNT_CHANGED_INTENT, "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT");
        }
    }

    private void addToAdapter(SceneNode sceneNode) {
        // The flag is set right away, even when the add itself is deferred.
        setAdjustTranslationYFlag(sceneNode);
        // Changing the adapter during a layout pass is deferred with post() until the pass ends.
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(sceneNode);
                }
            });
        } else {
            mAdapter.add(sceneNode);
        }
    }

    private void addToAdapter(int position, SceneNode sceneNode) {
        setAdjustTranslationYFlag(sceneNode);
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(position, sceneNode);
                }
            });
        } else {
            mAdapter.add(position, sceneNode);
        }
    }

    private void addToAdapter(int position, List<SceneNode> sceneNodes) {
        for (SceneNode sceneNode : sceneNodes) {
            setAdjustTranslationYFlag(sceneNode);
        }
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addAll(position, sceneNodes);
                    // This runs after addAll in the same step, so the default focus is computed
                    // against the nodes just inserted.
                    setDefaultFocusPosition(sceneNodes);
                }
            });
        } else {
            mAdapter.addAll(position, sceneNodes);
            setDefaultFocusPosition(sceneNodes);
        }
    }

    private void adjustAppItemsShift(SceneNode node) {
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Original Value: " + mAppItemsShiftTransformPixels);
        final int newMenuItemsWidth = getNewMenuItemsWidth();
        // The difference is added on every call and mMenuItemWidth is not updated here, so the
        // shift accumulates. With a width of 200 and a new width of 150, each call adds 50.
        mAppItemsShiftTransformPixels += mMenuItemWidth - newMenuItemsWidth;
        node.setAdditionalProperty("menuItemWidth", newMenuItemsWidth);
        node.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
        // This marks the node so its width is known to be already calculated.
        node.setAdditionalProperty("menuItemWidthAlreadyCalculated", Boolean.TRUE);
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Updated To: " + mAppItemsShiftTransformPixels);
        Logger.i(TAG,
                () -> "Original Menu Items Width : " + mMenuItemWidth + " New Menu Item Width : " + newMenuItemsWidth);
    }

    private void adjustMarginStart() {
        // The icon check runs second, so when both conditions hold its margin is the one that
        // stays.
        if (mMenuItemsContainSymbols && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166239));
        }
        if (mIsMenuItemIcon && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166237));
        }
    }

    // links the left side of the first view and the right side of the second view to each other
    private void adjustViewConstraints(View view, View otherView, View container) {
        if (view != null && otherView != null) {
            NavConstraintLayout layout = (NavConstraintLayout) container;
            ConstraintSet constraintSet = new ConstraintSet();
            // The constraints are copied from the current layout, so only these two links change
            // when the set is applied back.
            constraintSet.clone(layout);
            constraintSet.connect(view.getId(), ConstraintSet.LEFT, otherView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(otherView.getId(), ConstraintSet.RIGHT, view.getId(), ConstraintSet.LEFT);
            constraintSet.applyTo(layout);
        }
    }

    private void broadcastTabSwitch(String tabLabel) {
        // A TabSwitchEvent is posted only when the label differs from the last one posted, so
        // refocusing the same tab sends nothing. The first call with a non-null label always
        // posts, because previousSelectedTabId starts as null.
        if (!Objects.equals(previousSelectedTabId, tabLabel)) {
            previousSelectedTabId = tabLabel;
            // Send tab switch events only when the selected tab is updated
            mEventBus.post(
                    new TabSwitchEvent(tabLabel, true));
        }

        // Only publish the tab selected event when no successive dpad left/right key press is pending
        if (mSuccessiveDpadLRKeyDown == 0) {
            if (mContextualFeatureRotatorFeature.isEnabled()) {
                TabSelectedEvent tabSelectedEvent = new TabSelectedEvent(tabLabel, tabNavigationDirection);
                broadcastMessage("nav_bar_tab_selected", this, tabSelectedEvent);
            }
        }
    }

    private int calculateMenuItemWidth(final SceneNode child) {
        int MenuItemWidth = 0;
        // The width is 0 when there is no context, when the node is not in the browse grid, or
        // when the label is null or measures zero wide.
        if (mNode.getContext() != null) {
            if (isNodeInBrowseGrid(child)) {
                if (Util.isNodeIcon(child)) {
                    MenuItemWidth = mNode.getContext().getResources().getDimensionPixelSize(R.dimen.text_icon_width);
                } else {
                    PrimaryButton tempTextView = new PrimaryButton(mNode.getContext());
                    Rect bounds = new Rect();
                    final String navItemText = Util.getLabelFromSceneNode(child, mNode.getContext());
                    if (navItemText != null) {
                        tempTextView.setText(navItemText);
                        tempTextView.getPaint()
                                    .getTextBounds(navItemText, 0, navItemText.length(), bounds);
                        if (bounds.width() != 0) {
                            // The measured width is the text's right edge plus one pixel plus both
                            // paddings. For example, bounds.left 2, width 100 and paddings 16 each
                            // give 2 + 100 + 1 + 32 = 135.
                            int withOnLeft = bounds.width() + bounds.left;
                            MenuItemWidth = withOnLeft + 1 + tempTextView.getPaddingEnd() + tempTextView.getPaddingStart();
                        }
                    }
                }
            }
        }
        return MenuItemWidth;
    }

    private void clearBreadCrumb() {
        if (mBreadCrumb != null) {
            mBreadCrumb.clear();
        }
    }

    private void clearHighlightedNavItemView() {
        if (mCurrentlyHighlightedNavItemView instanceof PrimaryButton) {
            ((PrimaryButton) mCurrentlyHighlightedNavItemView).clearHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof Icon) {
            ((Icon) mCurrentlyHighlightedNavItemView).clearHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof AppTile) {
            ((AppTile) mCurrentlyHighlightedNavItemView).clearHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof ProfilePickerIcon) {
            ((ProfilePickerIcon) mCurrentlyHighlightedNavItemView).clearHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof TextIcon) {
            ((TextIcon) mCurrentlyHighlightedNavItemView).clearHighlight();
        } else {
            Logger.e(TAG, () -> "cannot clear highlighted nav item view");
        }
    }

    private void clearTextBelowIcon() {
        if (mCurrentlyHighlightedNavItemView instanceof TextIcon) {
            ((TextIcon) mCurrentlyHighlightedNavItemView).setTextVisibility(false);
        }
    }

    private boolean containsUnicode(String mainNodeLabel) {
        for (char c : mainNodeLabel.toCharArray()) {
            // This returns true for any character that is neither a letter nor a space, so digits
            // and punctuation count. Non-Latin letters do not count, because Character.isLetter
            // accepts them. An empty label returns false.
            if (!Character.isLetter(c) && c != ' ' ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copy an existing card and change its rank
     *
     * @param card The original card
     * @param newRank would be the rank for the new copied card
     * @return 1. a new {@link Card} has exact same properties (producer Id, cardId, instanceId, actorId, PresentationData, groupId, etc)
     *            except for rank as the original card
     *         2. NULL if card creation failed(CardValidationException), also prints failure reason.
     */
    private Card copyCardWithRank(final Card card, int newRank) {
        // Optional fields are copied only when non-null. Dates are passed as epoch milliseconds
        // via getTime. On a validation failure the caller gets null and must check for it.
        try {
            final Card.Builder builder = new Card.Builder(card.getProducerId(),
                                                          card.getCardId(),
                                                          card.getTarget(),
                                                          card.getPresentationData(),
                                                          newRank)
                    .withPresentationVersion(card.getPresentationVersion())
                    .withInstanceId(card.getInstanceId());
            if (card.getActorId() != null) {
                builder.withActorId(card.getActorId());
            }
            if (card.getGroupId() != null) {
                builder.withGroupId(card.getGroupId());
            }
            if (card.getExtras() != null) {
                builder.withExtras(card.getExtras());
            }
            Date createTime = card.getCreateTime();
            if (createTime != null) {
                builder.withCreateTime(createTime.getTime());
            }
            Date cardExpiry = card.getExpiry();
            if (cardExpiry != null) {
                builder.withExpiry(cardExpiry.getTime());
            }
            return builder.build();
        } catch (CardValidationException exp) {
            Logger.e(TAG, () -> "Copying card failed! Message: " + exp.getMessage());
            return null;
        }
    }

    private SceneNode createAppOverflowNavNode() {
        // getOverflowRootNode and getOverflowRowNode look this id and the row id up by literal
        // match, so the ids must stay identical.
        return SceneNode.builder()
            .withId("l_app_overflow_nav_scenenode_id")
            .withLabel("com.amazon.tv.launcher:string/navigation_item_app_and_channels")
            .withTag("page")
            .build();
    }

    private SceneNode createAppOverflowPeekRowsNode() {
        return new NavMenuScreenSceneNode("overflow_peek_rows", "Overflow Peek Rows", "navmenu_screen", "[reftype=mb/screen,refid=APP_OVERFLOW]", false);
    }

    private SceneNode createAppOverflowRowNode() {
        return SceneNode.builder()
                .withId("l_app_overflow_row_scenenode_id")
                .withLabel("Overflow Row")
                .withTag("app_overflow_row")
                .build();
    }

    private ItemViewFocusChangeListener createItemViewFocusChangeListener() {
        return new ItemViewFocusChangeListener() {
            @Override
            public void onItemFocusChange(Presenter.ViewHolder viewHolder, Object item, boolean isFocused) {
                // Any focus gain resets the selection kind to MENU_ITEM and records the view as
                // the container's last focused view, before the item type is checked.
                if (isFocused) {
                    mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
                    mNavContainer.setLastFocusedView(viewHolder.view);
                }

                if (isFocused && item instanceof SceneNode) {
                    SceneNode node = (SceneNode) item;
                    // Perf recording starts only for tab screens, and only when perf stats are
                    // installed.
                    if (LTSUtil.isTabScreen(node.getLabel()) && BuellerApplication.getApplication().isPerfStatsInstalled()) {
                        // Start tracking perf for the tab switch with the tab name
                        final PerfEvent startEvent = mPerfEventFactory
                                .createPerfEvent(PerfEvent.EventStringProp.TAB_NAME, node.getLabel());

                        mPerfEventFactory
                                .startRecord(PerfRecorder.ActionTag.LAUNCHER_TAB_SWITCH, startEvent);
                    }

                    if (viewHolder.view instanceof AppTile) {
                        AppTile tile = (AppTile) viewHolder.view;
                        ItemCard tvAppItemCard = ((ItemCard) node.getAdditionalProperty("tvAppItemCard"));
                        if (tvAppItemCard == null) {
                            Logger.e(TAG, () -> "item card is null");
                            // Returning here also skips updateNavItemView and the tab-switch
                            // broadcast below, so a focused app tile without a "tvAppItemCard"
                            // gets no highlight and no TabSwitchEvent.
                            return;
                        }

                        mBreadcrumbText = tvAppItemCard.getTitle();
                        if (tile.isShowingNotification()) {
                            tile.clearNotification();
                            mClearNotificationDebouncer.callWithCardId(tvAppItemCard.getCard().getCardId());
                        }

                        if (tvAppItemCard.getCard() != null) {
                            mNavBarAnalyticsTracker.trackNavBarAppCarouselItemFocus(
                                    mAdapter.indexOf(item) - mStartingIndexForApps,
                                    Util.removeActorIdFromCardId(tvAppItemCard.getCard().getCardId()),
                                    tvAppItemCard.getCard().getProducerId(),
                                    false);
                        }

                    } else if (viewHolder.view instanceof PrimaryButton || viewHolder.view instanceof TextIcon) {
                        // Only offline, and only for the home menu node: each child carrying a
                        // SceneNode under "original_node" is swapped back for that node in the
                        // navigator.
                        if (mIsOffline && "KT_NAV_MENU_HOME".equals(node.getId())) {
                            // Replace each child that has an original node with that original node.
                            for (SceneNode sceneNodeMember : node.getChildren()) {
                               if (sceneNodeMember.getAdditionalProperty("original_node") != null
                                   && sceneNodeMember.getAdditionalProperty("original_node") instanceof SceneNode) {
                                   mNavigator.replaceNode(sceneNodeMember, (SceneNode)sceneNodeMember.getAdditionalProperty("original_node"), false);
                               }
                            }
                        }

                        if (mBrowseGridAnalyticsIds.contains(node.getId())) {
                            mNavBarAnalyticsTracker.trackBrowseGridItemFocus(node.getId());
                        }

                        mBreadcrumbText = Util.getLabelFromSceneNode(node, getNode().getContext());
                    }
                }

                // This runs on both focus gain and focus loss, so the highlight is cleared as well
                // as set here.
                updateNavItemView(isFocused, viewHolder.view);

                // Broadcast the tab switch when a tab header is focused
                if (isFocused && item instanceof SceneNode) {
                    final SceneNode focusedTab = (SceneNode) item;
                    mCurrentSelectTabId = focusedTab.getId();
                    broadcastTabSwitch(mCurrentSelectTabId);
                }
            }
        };
    }

    private List<SceneNode> createOverflowChildren() {
        List<SceneNode> children = new ArrayList<>();

        // The row node is added before the peek node, so the row is always the first overflow
        // child.
        children.add(createAppOverflowRowNode());

        final SceneNode overflowPeekRowsNode = createOverflowPeekNode();
        children.add(overflowPeekRowsNode);

        return children;
    }

    private SceneNode createOverflowNavNode() {
        // The overflow node is built once and cached. Later calls return the same instance, whose
        // children were added only at creation. It is null in the Dozer experience or when apps
        // are not loaded.
        if (!mEndpointConfig.isDozerExperience() && shouldLoadApps()) {
            if (mAppOverflowSceneNode != null) {
                return mAppOverflowSceneNode;
            }
            List<SceneNode> children = createOverflowChildren();
            mAppOverflowSceneNode = createAppOverflowNavNode();
            mAppOverflowSceneNode.addChildren(children);
            return mAppOverflowSceneNode;
        }
        return null;
    }

    private void decrementNavbarAppsItemCount() {
        // When the last app item is removed, the starting index goes back to -1 so that no stale
        // rank base remains. Each removal widens the shift by one item width. For example, a shift
        // of 0 with a 120 px item becomes 120.
        --mNavbarAppItemsCount;
        if (mNavbarAppItemsCount == 0) {
            this.mStartingIndexForApps = -1;
        }
        // The count is stored on the node before it is broadcast.
        getNode().setAdditionalProperty("numAppsOnNavBar", mNavbarAppItemsCount);
        broadcastAppItemsCount(getNode().getContext());
        mAppItemsShiftTransformPixels += mAppItemWidthWithMarginPixels;
        getNode().setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
    }

    private void dim(float end) {
        // The breadcrumb dims over the same mDimDuration to the same end value as the layout.
        mDimEffect.animate(0, mDimDuration, end);
        if (null != mBreadCrumb) {
            mBreadCrumb.dim(mDimDuration, end);
        }
    }

    private boolean doesOverflowNavExist() {
        return getOverflowRootNode() != null;
    }

    private int getBreadCrumbPosition() {
        View view = mGridView.getLayoutManager().findViewByPosition(mSelectedIndex);
        int breadCrumbTrail = 0;

        // The breadcrumb offset is the selected view's right edge, or 0 when that position has no
        // laid-out view.
        if (view != null) {
            breadCrumbTrail = view.getRight();
        }

        return breadCrumbTrail;
    }

    private int getColumnIdxforChildPosition(int childPosition) {
        // Child positions are shifted right by one column for each profile, search or input icon
        // present. For example, with profile and search present, child 2 maps to column 4.
        return Util.countBooleans(mDoesProfileIconExist, mDoesSearchIconExist, mDoesInputIconExist) + childPosition;
    }

    @SuppressLint("RestrictedApi")
    private ValueAnimator getHeroOpacityAnimator() {
        int colorTo;
        ValueAnimator colorAnimation;
        int colorFrom = getResources().getColor(R.color.nav_bottom_bottom_gradient_end_color);
        if (this.mShowNavBarWhenExpanded) {
            colorTo = 0;
        } else {
            colorTo = colorFrom;
        }
        // The animation always starts from 0 (transparent). When the nav bar is shown while
        // expanded, the target is also 0, so the background stays transparent for the 166 ms run.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), 0, colorTo);
        colorAnimation.setDuration(166L);
        colorAnimation.addUpdateListener(animation -> {
            // This assumes the container background is a GradientDrawable; any other drawable
            // fails the cast on the first update.
            GradientDrawable drawable = ((GradientDrawable)mNavContainer.getBackground());
            drawable.setColor((Integer)animation.getAnimatedValue());
        });
        return colorAnimation;
    }

    private int getIndexFromId(String id) {
        if (mAdapter == null) {
            return -1;
        }

        final int size = mAdapter.size();
        // The first matching id wins. The result is -1 when there is no adapter or no match.
        for (int i = 0; i < size; ++i) {
            if (StringUtils.equals(mAdapter.getStringId(i), id)) {
                return i;
            }
        }
        return -1;
    }

    private int getInsertNavbarPositionForItem(LauncherCard card) {
        for (int currentPosition = 0; currentPosition < mAdapter.size(); currentPosition++) {
            final SceneNode sceneNode = (SceneNode) mAdapter.get(currentPosition);
            if ("appItem".equals(sceneNode.getAdditionalProperty("sceneNodeType"))) {
                final LauncherCard launcherCard = getLauncherCard(sceneNode);
                // The card goes before the first app item whose rank is greater than or equal to
                // its own, so on equal ranks it lands ahead. Every adapter item is cast to
                // SceneNode, and every "appItem" node must carry a "tvAppItemCard".
                if (launcherCard.getRank() >= card.getRank()) {
                    return currentPosition;
                }
            }
        }
        // If no app item outranks the card, it is appended only while the navbar is below its app
        // limit. Otherwise -1 means the card has no navbar slot.
        if (mNavbarAppItemsCount < mMaxAppsAllowedOnNavbarCount) {
            return mAdapter.size();
        }
        return -1;
    }

    private LauncherCard getLauncherCard(final SceneNode sceneNode) {
        return (LauncherCard) sceneNode.getAdditionalProperty("tvAppItemCard");
    }

    /**
     * get position for the card from the node based on the card id
     * @param card
     * @return position
     */
    private int getNavbarPositionForItem(LauncherCard card) {
        for (int currentPosition = 0; currentPosition < mAdapter.size(); currentPosition++) {
            final SceneNode sceneNode = (SceneNode) mAdapter.get(currentPosition);
            final LauncherCard launcherCard = getLauncherCard(sceneNode);
            // Some nodes such as profile/search etc won't have LauncherCard associated with it.
            if (launcherCard != null && card.getCard().getCardId().equals(launcherCard.getCard().getCardId())) {
                return currentPosition;
            }
        }
        return -1;
    }

    private int getNewMenuItemsWidth() {
        int totalWidthOfNewMenuItems = 0;
        for (SceneNode child : mNode.getChildren()) {
            totalWidthOfNewMenuItems += calculateMenuItemWidth(child);
        }
        return totalWidthOfNewMenuItems;
    }

    private int getNumVisibleNavBarItems() {
        // The total is the number of icon and overflow flags set, plus 1, plus the grid's adapter
        // count. For example, 3 flags set and 6 items give 10.
        int navbarItems = Util.countBooleans(mDoesProfileIconExist, mDoesSearchIconExist, mDoesInputIconExist,
                mIsAppOverflowSceneConfigured) + 1;

        if (mGridView != null && mGridView.getAdapter() != null) {
            navbarItems += mGridView.getAdapter().getItemCount();
        }
        return navbarItems;
    }

    private SceneNode getOverflowRootNode() {
        for (SceneNode childNode : mNode.getChildren()) {
            if ("l_app_overflow_nav_scenenode_id".equals(childNode.getId())) {
                return childNode;
            }
        }
        return null;
    }

    private SceneNode getOverflowRowNode() {
        SceneNode overflowRowNode = null;
        for (SceneNode childNode : mNode.getChildren()) {
            if ("l_app_overflow_nav_scenenode_id".equals(childNode.getId())) {
                for (SceneNode overflowNode : childNode.getChildren()) {
                    if ("l_app_overflow_row_scenenode_id".equals(overflowNode.getId())) {
                        return overflowNode;
                    }
                }
            }
        }
        // The result is null when there is no overflow root or it has no row child.
        return overflowRowNode;
    }

    @SuppressWarnings("PMD")
    /**
     * There are two possibilities for the Profile Icon
     * - A standalone Profile Icon
     * - A combined Profile and Settings Icon
     */
    private ImageView getProfileIconImageView() {
        // When settings are merged with profiles, the image comes from the settings view, and it
        // is null if that view is not set.
        ImageView imageView = null;
        if (mIsSettingsMergedWithProfiles) {
            if (mSettingsView != null) {
                imageView = mSettingsView.getImageView();
            }
        } else {
            imageView = mProfileIcon;
        }
        return imageView;
    }

    private String getRefToPreload(SceneNode navbarSceneNode) {
        if (navbarSceneNode == null) {
            return null;
        }
        final List<SceneNode> navBarSceneNodeChildren = navbarSceneNode.getChildren();
        if (navBarSceneNodeChildren == null) {
            return null;
        }
        // Only the first NavMenuScreenSceneNode child's ref is used. A null node or null children
        // list yields null.
        for (SceneNode childNode : navBarSceneNodeChildren) {
            if (childNode instanceof NavMenuScreenSceneNode) {
                return childNode.getRef();
            }
        }

        return null;
    }

    private int getSelectionChangeDirection() {
        final int COLUMN_IDX_NOT_AVAILABLE_FLAG = -1;

        /**
         * Determine direction from last to current selection if two indices are valid
         */
        if (mLastSelectedIndex >= 0 && mSelectedIndex >= 0) {
            if (mLastSelectedIndex != mSelectedIndex) {
                return mSelectedIndex > mLastSelectedIndex ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
            }
        }
        return COLUMN_IDX_NOT_AVAILABLE_FLAG;
    }

  /**
   * Inner class so it can read the outer mNavbarAppItemsCount and mark the outer node as loaded.
   */
  public class AppItemsOnNavBarLoadedListener {
    boolean mAppItemsOnNavBarLoaded = false;
    int count = 0;

    public void counter() {
      count++;
    }

    public int getCount() {
      return count;
    }

    public int getNavbarAppItemsCount() {
      return mNavbarAppItemsCount;
    }

    public void setAppItemsOnNavBarLoaded(boolean appItemsOnNavBarLoaded, double loadTimeMs) {
      mAppItemsOnNavBarLoaded = appItemsOnNavBarLoaded;
      Logger.i(
          TAG,
          () -> "App Items on Nav Bar took " + loadTimeMs + " ms to load."
      );
      // Written as a node property so the loading-complete check below can see it.
      mNode.setAdditionalProperty("navBarAreAppItemsLoaded", "true");
      isLoadingComplete(getNode());
    }
  }


  /**
   * Checks run in priority order and the first match wins. Reordering them changes the margin used
   * when both the menu item icon and the input icon are present.
   */
  private int getStartMarginResourceId() {

    if (!mDoesInputIconExist && !mDoesSearchIconExist && mIsMenuItemIcon) {
      return 2131166237;
    }
    if (mDoesInputIconExist && mIsMenuItemIcon)
      return 2131166236;
    return mEndpointConfig.isDozerExperience()
        ? 2131166232
        : 2131166231;
  }


  private void handleClickOnAppOverflowItem() {
    mAppOverflowView.createOnClickAnimationSet().start();

    mNavBarAnalyticsTracker.trackNavBarItemClick(
        NavBarAnalyticsTracker.NavbarItem.APPS_OVERFLOW_ICON);

    try {
      final Context context = mAppOverflowView.getContext();
      context.startActivity(Intent.parseUri("amzn://apps/android?a_lib",
          Intent.URI_INTENT_SCHEME));
      Logger.i(TAG, () -> "Started AppStore for overflow");
    } catch (URISyntaxException e) {
      Logger.e(TAG, () -> "Failed to start App Library Activity! Reason: \n" + e.getMessage());
    }
  }

  private void handleHeroCollapsed() {
    mIsHeroExpanded = false;
    if (mIsNavBarDimmed && mPendingNavBarDimReset) {
      resetNavBarDim();
    }
  }

  private void handleOptimisticUpdate(final String action, final String cardId) {
    // Neither loop breaks, so when several entries carry the same card id, the last match is the
    // one modified.
    LauncherCard cardToModify = null;

    // First, check the MenuItems row
    for (int i = 0; i < mAdapter.size(); i++) {
      final LauncherCard launcherCard =
          (LauncherCard) ((SceneNode) mAdapter.get(i)).getAdditionalProperty("tvAppItemCard");
      if (launcherCard != null && launcherCard.getCard().getCardId().equals(cardId)) {
        cardToModify = launcherCard;
      }
    }

    // If the card was not found in the MenuItems row, check the Overflow row
    if (cardToModify == null) {
      final SceneNode overflowRoot = getOverflowRowNode();
      if (overflowRoot != null) {
        for (SceneNode overflowChild : overflowRoot.getChildren()) {
          final LauncherCard launcherCard =
              (LauncherCard) overflowChild.getAdditionalProperty("tvAppItemCard");
          if (launcherCard != null && launcherCard.getCard().getCardId().equals(cardId)) {
            cardToModify = launcherCard;
          }
        }
      }
    }

    // If no card was found in either row, there is nothing for us to modify.
    if (cardToModify == null) {
      Logger.e(TAG, () -> "Can't find the card for: " + cardId);
      return;
    }

    // Unknown actions are only logged. A card that cannot be found has already returned above.
    switch (action) {
      case "REMOVE_FROM_LIST":
        Logger.i(TAG, () -> "Optimistically removing app");
        onItemsDeleted(Collections.singletonList(cardToModify));
        break;
      case "MOVE_TO_FRONT_OF_LIST":
        try {
          Logger.i(TAG, () -> "Optimistically moving app to front");
          final LauncherCard firstCard =
              (LauncherCard) ((SceneNode) mAdapter.get(mStartingIndexForApps))
                  .getAdditionalProperty("tvAppItemCard");
          if (firstCard == null) {
            Logger.e(TAG, () -> "First item is missing the LauncherCard");
            return;
          }
          // Copy over the card to modify with a rank to force it to be first
          final Card clonedCard = copyCardWithRank(cardToModify.getCard(), firstCard.getRank() - 1);
          if (clonedCard != null) {
            onFilteredSingleItemSwapped(cardToModify, new ItemCard(clonedCard, mCdaSerializer));
            // Posted to the current thread's looper, so scrolling runs only after the swap has
            // been handled in this pass.
            new Handler().post(new Runnable() {
              @Override
              public void run() {
                showPosition(mStartingIndexForApps);
              }
            });
          }
        } catch (ProcessingException e) {
          Logger.e(TAG, () -> "Failed to update card!");
          Logger.e(TAG, e::getMessage);
        }
        break;
      default:
        Logger.i(TAG, () -> "Received an unsupported action: " + action);
    }
  }

  private void hideNavBarShowBreadcrumb() {
    mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
    // The nav bar is hidden at once, while the breadcrumb fades in over 100 ms and slides to x = 0
    // over 400 ms.
    mNavContainer.setAlpha(0f);

    mNavItemBreadcrumb.animate().setDuration(100).alpha(1).setInterpolator(
        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR)).start();
    mNavItemBreadcrumb.animate().setDuration(400).translationX(0).setInterpolator(
        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE)).start();
    // A null breadcrumb text is normalized to empty so the equals check below cannot throw.
    if (mBreadcrumbText == null) {
      mBreadcrumbText = "";
      Logger.e(TAG, () -> "breadcrumb text is null");
    }
    // setText is skipped when the text is unchanged.
    if (!mBreadcrumbText.equals(mNavItemBreadcrumb.getText())) {
      mNavItemBreadcrumb.setText(mBreadcrumbText);
    }
    mIsShowingBreadCrumb = true;
  }

  private void highlightFocusedNavItemView(int position) {
    if (mCurrentlyHighlightedNavItemView instanceof PrimaryButton) {
      final PrimaryButton navMenuItemView = (PrimaryButton) mCurrentlyHighlightedNavItemView;
      navMenuItemView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof Icon) {
      final Icon navIconView = (Icon) mCurrentlyHighlightedNavItemView;
      navIconView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof AppTile) {
      final AppTile appTileView = (AppTile) mCurrentlyHighlightedNavItemView;
      appTileView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof ProfilePickerIcon) {
      final ProfilePickerIcon profileIconView = (ProfilePickerIcon) mCurrentlyHighlightedNavItemView;
      profileIconView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof TextIcon) {
      final TextIcon searchTabView = (TextIcon) mCurrentlyHighlightedNavItemView;
      searchTabView.setHighlight();
    } else {
      Logger.e(TAG, () -> "cannot highlight nav item view");
    }
  }

  private void incrementNavbarAppsItemCount() {
    mNavbarAppItemsCount++;
    SceneNode node = getNode();
    node.setAdditionalProperty("numAppsOnNavBar", mNavbarAppItemsCount);
    // The count broadcast runs on a short-lived background executor, off the calling thread.
    AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
      @Override
      public void run() {
        broadcastAppItemsCount(getNode().getContext());
      }
    });
    // Each app moves the shift left by one item width plus margin. For example, with 120 px per
    // item, three apps give -360 px.
    mAppItemsShiftTransformPixels -= mAppItemWidthWithMarginPixels;
    node.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
  }

  private void initAdapter(SceneNodePresenterStyles stylesTokens,
      final Context context) {
    AppItemsOnNavBarLoadedListener appItemsOnNavBarLoadedListener = new AppItemsOnNavBarLoadedListener();
    mItemPresenterSelector = mNavigationItemPresenterSelectorFactory.createFor(stylesTokens, context,
        mContextMenuKeyListener, mLifecycleObservable, mMsaInstructionHelper,appItemsOnNavBarLoadedListener);
    mAdapter.setPresenterSelector(mItemPresenterSelector);
    // Only FilterableNode children get this presenter as a scene-change listener. The listener is
    // added before initFilter is called.
    for (SceneNode c : mNode.getChildren()) {
      if (c instanceof FilterableNode) {
        FilterableNode fn = (FilterableNode) c;
        fn.addListener(this);
        Logger.d(TAG, () -> "Listener added for " + c.getId());
        fn.initFilter();
      }
    }


    // Margin and width setup applies only to the node tagged "nav".
    if (mNode.getTag() != null && mNode.getTag().equals("nav")) {
      adjustMarginStart();
      calculateWidthsAndApps(context);
    }

    refreshAdapter();
  }

  private void insertAppInNavbar(final int index, final LauncherCard appCard) {
    // In the Dozer experience no apps are ever added to the nav bar.
    if (mEndpointConfig.isDozerExperience()) {
      Logger.e(TAG, () -> "Dozer experience, skip adding apps in navbar.");
      return;
    }

    if (index < 0) {
      Logger.e(TAG, () -> "Index out of bounds. Cannot insert app to NavBar.");
      return;
    }

    int nodeIndex = index;

    // An index past the end is clamped, so the app is appended.
    if (nodeIndex > mAdapter.size()) {
      nodeIndex = mAdapter.size();
    }

    // Set only once, by the first inserted app. Later inserts do not move it.
    if (mStartingIndexForApps == -1) {
      mStartingIndexForApps = nodeIndex;
    }

    final SceneNode appNode = Util.getAppSceneNodeByLauncherCard(appCard, "navmenu_screen");
    if (appNode == null) {
      Logger.e(
          TAG,
          () -> "Could not generate SceneNode for App. Skipped inserting the App to NavBar");
      return;
    }
    appNode.setAdditionalProperty("navbarStartLoadingTimeNano", mStartLoadingTimeNano);
    incrementNavbarAppsItemCount();

    if (nodeIndex == mAdapter.size()) {
      addToAdapter(appNode);
      if (mAppOverflowSceneNode != null) {
        // When an overflow node exists, the app goes before the last child so overflow stays at
        // the end.
        mNode.addChild(mNode.getChildren().size() - 1, appNode);
      } else {
        mNode.addChild(appNode);
      }
    } else {
      // Outside the menu-item tab, alterAdapter is used instead of a plain insert.
      if (mCurrentTabSelection != CurrentTabSelection.MENU_ITEM) {
        alterAdapter(nodeIndex, appNode);
      } else {
        addToAdapter(nodeIndex, appNode);
      }
      // Scene node children sit two positions ahead of the matching adapter position.
      mNode.addChild(nodeIndex + 2, appNode);
    }

    // In frozen mode on unregistered Wi-Fi, the app gets the unregistered peek instead of a
    // preload.
    if (mIsFrozenMode && mIsUnregisteredWifiConnected) {
      updateUnregisteredAppPeek(appNode);
    } else {
      preloadRef(getRefToPreload(appNode));
    }

    // The reported position is relative to the first app. For example, an adapter size of 8 with
    // apps starting at 3 gives position 4.
    mNavBarAnalyticsTracker.trackNavBarAppCarouselItemAppear(
        mAdapter.size() - 1 - mStartingIndexForApps,
        Util.removeActorIdFromCardId(appCard.getCard().getCardId()),
        appCard.getCard().getProducerId(), false);

    // Record metrics for YAC row impressions
    if (mTrackFirstYACRowCardAppearance) {
      mMetrics.recordCounterMetric(LauncherMetricsGroup2.Launcher.NavTabImpression.get(MetricsUtil.cleanStringForMetricName("yac_row")));
      mTrackFirstYACRowCardAppearance = false;
    }
  }

  /**
   * Insert the corresponding SceneNode into Overflow row node.
   */
  private void insertAppInOverflowRow(final LauncherCard appCard) {
    if (appCard == null) {
      Logger.i(TAG, () -> "Cannot insert app card to overflow row since the LauncherCard is null.");
      return;
    }
    final SceneNode overflowRoot = getOverflowRowNode();
    if (overflowRoot == null) {
      Logger.wtf(TAG, () -> "Overflow root node does not exist. Cannot add to Overflow row.");
      return;
    }

    final SceneNode appNode = Util.getAppSceneNodeByLauncherCard(appCard, "app_overflow_navmenu_screen");
    if (appNode == null) {
      Logger.e(TAG, () -> "Could not generate SceneNode for App. Skipped adding to Overflow row");
      return;
    }

    // Overflow children are kept in ascending rank order. -1 means no child ranks at or above the
    // new card, so the card is appended.
    int insertionUpdatesIndex = -1;
    final List<SceneNode> children = overflowRoot.getChildren();
    for (int i = 0; i < children.size(); ++i) {
      final LauncherCard card = getLauncherCard(children.get(i));
      // A card already present with the same card id ends the insert without any change.
      if (appCard.getCard().getCardId().equals(card.getCard().getCardId())) {
        // If we already have the card, don't re-insert it
        Logger.i(TAG,
            () ->
                "Card to insert is already present in Overflow row. Not inserting again in Overflow row.");
        return;
      }

      // If the card fits before this card's rank, insert it there and break
      if (card.getRank() >= appCard.getRank()) {
        insertionUpdatesIndex = i;
        break;
      }
    }

    if (insertionUpdatesIndex != -1) {
      overflowRoot.addChild(insertionUpdatesIndex, appNode);
    } else {
      overflowRoot.addChild(appNode);
    }
  }


  private boolean isNodeInBrowseGrid(SceneNode sceneNode) {

    // A null node counts as outside the grid.
    if (sceneNode == null) {
      return false;
    }
    // Every node is in the browse grid except profile, inputs, search, settings, app items and the
    // app overflow node.
    return !("profileNodeType".equals(sceneNode.getAdditionalProperty("sceneNodeType"))
        || "inputsNodeType".equals(sceneNode.getAdditionalProperty("sceneNodeType"))
        || "searchNodeType".equals(sceneNode.getAdditionalProperty("sceneNodeType"))
        || "l_settings".equals(sceneNode.getId())
        || "appItem".equals(sceneNode.getAdditionalProperty("sceneNodeType")) ||
        "l_app_overflow_nav_scenenode_id".equals(sceneNode.getId()));
  }

  private void onTreatmentChanged(FeatureTreatment featureTreatment) {
    onUpdateTreatment();
  }

  private void loadProfileAvatarIntoView(final String profileUrl, final ImageView profileIconView) {
    final SceneNode node = mNode;
    if (node == null || node.getContext() == null) {
      Logger.e(TAG, () -> "mNode is null or context is null");
      return;
    }
    final Context context = mNode.getContext();

    // Non-member and frozen modes always show the fixed fallback avatar and never load the profile
    // URL.
    if (mIsNonMemberMode || mIsFrozenMode) {
      profileIconView.setImageDrawable(context.getDrawable(2131231167));
    } else {
      getGlideImageLoaderInstance()
          .with(context)
          .load(profileUrl)
          .override(mProfileIconFocusedWidth, mProfileIconFocusedHeight)
          .usingLifecycleObservable(mLifecycleObservable)
          .listener(new ImageRequest.OnImageLoadedListener() {

            @Override
            public void onImageLoadFailed() {
              Logger.e(TAG, () -> "Profile icon failed to load. Using fallback avatar.");
            }

            @Override
            public void onImageLoaded() {
              // The duration is measured from the presenter's load start, not from when this image
              // request began.
              long duration = System.nanoTime() - mStartLoadingTimeNano;
              mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("profileIcon"), duration);
              Logger.i(TAG, () -> "Profile icon loaded successfully and it took " + TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS) + " ms to load." );
            }
          })
          .error(context.getDrawable(2131231167))
          .into(profileIconView);
    }
  }

  private int menuItemStartMargin(final Resources resources) {
    return resources.getDimensionPixelSize(getStartMarginResourceId());
  }

  private int menuItemsEndMargin(final Resources resources) {
    int dimenResId;
    final boolean noSymbolIconItemToDisplay =
        !mDoesInputIconExist && !mDoesSearchIconExist && !mMenuItemsContainSymbols;
    // A separate end margin applies only when there is no input icon, no search icon and no menu
    // item with a symbol.
    if (noSymbolIconItemToDisplay) {
      dimenResId = 2131166229;
    } else {
      dimenResId = 2131166230;
    }
    return resources.getDimensionPixelSize(dimenResId);
  }

    private void moveFirstAppFromOverflowToNavBar() {
        SceneNode overflowRowNode = getOverflowRowNode();
        // A missing or empty overflow row moves nothing.
        if (overflowRowNode != null && overflowRowNode.getChildren().size() != 0) {
            LauncherCard firstCard = getLauncherCard((SceneNode) overflowRowNode.getChildren().get(0));
            removeAppFromOverflowRow(firstCard);
            // The app is inserted right after the last app on the bar. For example, with apps
            // starting at 4 and 3 of them it goes to index 7.
            insertAppInNavbar(mStartingIndexForApps + mNavbarAppItemsCount, firstCard);
        }
    }

    private void moveLastAppFromNavbarToOverflowRow() {
        // The last app on the bar sits at mStartingIndexForApps + mNavbarAppItemsCount - 1. For
        // example, with 4 menu items first and 3 apps it is 4 + 3 - 1 = 6. It must not fall among
        // the menu items or past the adapter end.
        int lastAppIndex = mStartingIndexForApps + mNavbarAppItemsCount - 1;
        if (lastAppIndex >= mMenuItemsCount && lastAppIndex < mAdapter.size()) {
            SceneNode lastAppNode = (SceneNode) mAdapter.get(lastAppIndex);
            removeAppFromNavbar(lastAppIndex);
            insertAppInOverflowRow(getLauncherCard(lastAppNode));
            return;
        }
        Logger.e(TAG, () -> "Index is invalid while moving last App to overflow row: " + lastAppIndex);
    }

    private void setNavBarYPositions() {
        Context context;

        // The view's context is preferred, then the node's application context. If neither exists,
        // the Y positions keep their previous values.
        View rootView = getView();
        if (rootView != null) {
            context = rootView.getContext();
        } else {
            if (getNode().getContext() != null) {
                context = getNode().getContext().getApplicationContext();
            } else {
                Logger.e(TAG, () -> "Node context is null, fail to set the NavBar Default Y");
                return;
            }
        }

        Resources resources = context.getResources();

        mNavBarBottomYFrFocusVisible = resources.getDimensionPixelSize(2131166213);
        mNavBarBottomYHidden = resources.getDimensionPixelSize(2131166214);
        mNavBarItemsMoveUpY = resources.getDimensionPixelSize(2131166220);
    }


    /**
     * Disables focus search and schedules the node switch.
     */
    private void performNodeSwitch() {
        mNavContainer.disableFocusSearch();
        mNodeInvalidator.call();
    }

    /**
     * if the ref is not empty or null, preload the app
     */
    private void preloadRef(String ref) {
        // Null or empty refs are not preloaded.
        if (ref == null || ref.isEmpty()) {
            return;
        }
        HomescreensPreloadingUtil util = mPreloaderFactory.create();
        util.preloadRefs(Collections.singleton(ref), false);
    }

    private void refreshAdapter() {
        // The bar's app count is saved before the adapter is rebuilt.
        mSettingsGlobalWrapper.putInt("numAppsOnNavBar", mNavbarAppItemsCount);
        Logger.d(TAG, () -> "Refreshing Nav menu adapter");
        mAdapter.clear();
        mStartingIndexForApps = -1;
        List<SceneNode> children = mNode.getChildren();
        List<SceneNode> addedChildren = new ArrayList<>();
        SceneNode appsGroupSceneNode = null;
        for (SceneNode child : children) {
            // The apps group node is left out of the adapter and removed from mNode only after the
            // loop, so the child list is not changed while it is iterated.
            if ("appsGroupSceneNodeId".equals(child.getId())) {
                appsGroupSceneNode = child;
                continue;
            }
            if ("appItem".equals(child.getAdditionalProperty("sceneNodeType"))) {
                // This records the adapter position of the first app item. It stays -1 when there
                // are no apps.
                if (mStartingIndexForApps == -1) {
                    mStartingIndexForApps = addedChildren.size();
                }
            } else {
                // Non-app children must be in the browse grid. Offline with an empty peek, CDA
                // items that should not show are skipped as well.
                if (!isNodeInBrowseGrid(child)) {
                    continue;
                }
                if (mIsOffline && mIsDisplayingEmptyPeek && child instanceof FilterableCdaNavNode
                        && !((FilterableCdaNavNode) child).shouldShowMenuItem()) {
                    continue;
                }
                mBrowseGridAnalyticsIds.add(child.getId());
            }
            addedChildren.add(child);
        }
        if (appsGroupSceneNode != null) {
            mNode.removeChild(appsGroupSceneNode);
        }
        addToAdapter(0, addedChildren);
        updateCircularScrollIfDozer();
    }

    private void setDefaultFocusPosition(List<SceneNode> children) {
        // If several children are marked default, the last one wins. A child not in the adapter
        // yields position -1.
        for (SceneNode child : children) {
            int position = mAdapter.indexOf(child);
            if (child.getAdditionalProperty("defaultScreen") != null) {
                if ((Boolean) child.getAdditionalProperty("defaultScreen")) {
                    mDefaultFocusPosition = position;
                }
            }
        }
    }

    private void updateAdapter() {
        Logger.d(TAG, () -> "Update Nav Menu");
        List<SceneNode> children = mNode.getChildren();
        for (SceneNode child : children) {
            if (child instanceof FilterableNode) {
                int endMargin = menuItemsEndMargin(getResources());
                if (((FilterableNode) child).shouldShowMenuItem()) {
                    // Check whether this element has already been added to the adapter.
                    boolean isInAdapter = false;
                    // Membership is checked with equals, so an equal node already present is not
                    // added again.
                    for (int adapterPosition = 0; adapterPosition < mAdapter.size(); adapterPosition++) {
                        if (mAdapter.get(adapterPosition).equals(child)) {
                            isInAdapter = true;
                            break;
                        }
                    }
                    if (!isInAdapter) {
                        int menuItemPosition = child.getIndex();
                        Logger.d(TAG, () -> child.getLabel() + " tab added at " + menuItemPosition);

                        // If the menu item position is not within the current adapter, add it to the end of the adapter.
                        if (menuItemPosition >= mAdapter.size()) {
                            addToAdapter(child);
                        } else {
                            addToAdapter(menuItemPosition, child);
                        }

                        // Shift the apps by the width of the added menu item.
                        mAppItemsShiftTransformPixels = mAppItemsShiftTransformPixels - (calculateMenuItemWidth(child) + endMargin);
                        child.setAdditionalProperty("appShiftTransformPixels",
                                mAppItemsShiftTransformPixels);
                    }
                } else {
                    // Check to see if the menu item is to be deleted and if so, whether the user is on that tab or not.
                    if (mSelectedIndex == child.getIndex()) {
                        Logger.d(TAG, () -> "User on the tab to be deleted, marking data as dirty");
                        // If the user is currently on the tab to be deleted, the data is marked dirty.
                        mIsDataDirty = true;
                    } else {
                        Logger.d(TAG, () -> child.getLabel() + " tab removed");
                        // If not, remove the tab being deleted from the adapter.
                        mAdapter.remove(child);

                        // Shift the apps back by the width of the removed menu item.
                        mAppItemsShiftTransformPixels = mAppItemsShiftTransformPixels + (calculateMenuItemWidth(child) + endMargin);
                        child.setAdditionalProperty("appShiftTransformPixels",
                                mAppItemsShiftTransformPixels);
                    }
                }
            }
        }
    }

    private void setSelection(int newSelectionIndex) {
        setSelection(newSelectionIndex, null);
    }

    private void setSelection(int newSelectionIndex, String successRefTarget) {
        setSelection(newSelectionIndex, false, successRefTarget);
    }

    private void setSelection(int newSelectionIndex, boolean isClick, String successRefTarget) {
        mLastSelectedIndex = mSelectedIndex;

        if (mAdapter.size() > 0) {
            // Keep the last selected index within the current nav menu size.
            mLastSelectedIndex = Math.min(mSelectedIndex, mAdapter.size() - 1);

            mSelectedIndex = newSelectionIndex;

            // make sure new index is within the nav menu bounds
            mSelectedIndex = Math.max(mSelectedIndex, 0);
            mSelectedIndex = Math.min(mSelectedIndex, mAdapter.size() - 1);

            // Clicks go through the click debouncer, which navigates to the next node. Other moves
            // use the node invalidator.
            if (isClick) {
                mClickNodeInvalidator.call();
            } else {
                performNodeSwitch();
            }

        } else {
            // With an empty adapter no node switch is scheduled, and both indices equal -1, so no
            // click-stream context is set.
            mSelectedIndex = -1;
            mLastSelectedIndex = -1;
        }

        // Click-stream context is attached only when the selection actually changes. It names the
        // tab being left unless a ref target is given.
        if (mSelectedIndex != mLastSelectedIndex) {
            ClickStreamContext clickStreamContext = new ClickStreamContext();

            String refMarker = successRefTarget;
            if (refMarker == null) {
                // A previous index outside the adapter gives the ref marker "UNKNOWN".
                if (mLastSelectedIndex < 0 || mLastSelectedIndex >= mAdapter.size()) {
                    refMarker = "UNKNOWN";
                } else {
                    refMarker = ClickStreamUtils.generateRefMarker("nb",
                            MetricsUtil.cleanStringForMetricName(mAdapter.getStringId(mLastSelectedIndex)));
                }
            }
            clickStreamContext.setRefMarker(refMarker);

            SceneNode selectedNode = (SceneNode) mAdapter.get(mSelectedIndex);
            selectedNode.setAdditionalProperty("ClickStreamContextKey", clickStreamContext);
        }
    }

    private boolean shouldLoadApps() {
        // Apps are loaded while online, or while offline on a device that supports offline YAC
        // when it is in frozen mode and connected to an unregistered Wi-Fi.
        return (!mIsOffline) || (DeviceInfo.getInstance().deviceSupportsOfflineYAC() && mIsFrozenMode && mIsUnregisteredWifiConnected);
    }

    private void showNavBarHideBreadcrumb(Resources resources) {
        trackNavBarAppearMetrics();
        mNavContainer.setAlpha(1f);
        mNavItemBreadcrumb.setAlpha(0f);
        mNavItemBreadcrumb.setTranslationX(resources.getDimension(2131165404));
        mIsShowingBreadCrumb = false;
    }

    private void showPosition(int menuItemNumber) {
        showPosition(menuItemNumber, false, true);
    }

    private void showPosition(int menuItemNumber, boolean isClick, boolean smoothScroll) {
        showPosition(menuItemNumber, isClick, smoothScroll, null);
    }

    private void showPosition(int menuItemNumber, boolean isClick, boolean smoothScroll, String successSourceRef) {
        int position;
        setSelection(menuItemNumber, isClick, successSourceRef);
        mGridView.stopScroll();
        // A negative index only comes from an empty adapter.
        if (mSelectedIndex < 0) {
            return;
        }

        // Focus is pulled back to the grid when something other than a menu item has it. The index
        // set by setSelection is restored after requestFocus so focus handling cannot change the
        // target.
        boolean requestFocus = (mCurrentTabSelection != CurrentTabSelection.MENU_ITEM);
        if (requestFocus) {
            position = mSelectedIndex;
            mGridView.requestFocus();
            mSelectedIndex = position;
        }

        if (smoothScroll) {
            mGridView.setSelectedPositionSmooth(mSelectedIndex);
        } else {
            mGridView.setSelectedPosition(mSelectedIndex);
        }
    }

    private void showPositionById(NavigateToNode navigateToNode, boolean isClick) {
        if (navigateToNode == null) {
            return;
        }

        if ("l_settings".equals(navigateToNode.getNodeId())) {
            // The settings view is not contained in the adapter. Need to explicitly set focus to it.
            mSettingsView.requestFocus();
            return;
        }

        int position = getIndexFromId(navigateToNode.getNodeId());

        if (position >= 0) {
            if (navigateToNode.isFarFieldNavigation()) {
                // Far-field voice navigation carries its own ref marker.
                showPosition(position, false, isClick, "ktb_ff_vc");
            } else {
                showPosition(position, false, isClick);
            }
        } else {
            // Unknown ids are reported to Alexa only for far-field navigation; otherwise they are
            // ignored.
            if (navigateToNode.isFarFieldNavigation()) {
                String desc = "Node id with value: " + navigateToNode.getNodeId() + " not found while trying to navigate to the node.";
                mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE, desc);
            }
        }
    }

    private void trackNavBarAppearMetrics() {
        mNavBarAnalyticsTracker.trackNavBarAppear(
                doesOverflowNavExist(),
                mDoesInputIconExist,
                mDoesSearchIconExist,
                mDoesProfileIconExist,
                mIsSettingsMergedWithProfiles,
                getNode(), mBrowseGridAnalyticsIds);

        onNavBarAppCarouselAppear();
        boolean yacRowSeenAlready = false;
        for (SceneNode element : mNode.getChildren()) {
            String name = MetricsUtil.cleanStringForMetricName(element.getId());
            Object sceneNodeType = element.getAdditionalProperty("sceneNodeType");
            if ("appItem".equals(sceneNodeType)) {
                // All apps are counted once as the YAC row.
                if (yacRowSeenAlready) {
                    continue;
                }
                yacRowSeenAlready = true;
                name = "yac_row";
            } else if ("profileNodeType".equals(sceneNodeType)) {
                // Profile tabs are counted under their label rather than their id.
                name = element.getLabel();
            }
            mMetrics.recordCounterMetric(LauncherMetricsGroup2.Launcher.NavTabImpression.get(MetricsUtil.cleanStringForMetricName(name)));
        }
    }

    private void removeAppFromOverflowRow(LauncherCard card) {
        SceneNode rootNode = getOverflowRowNode();
        String cardId = card.getCard().getCardId();

        if (rootNode == null) {
            Logger.wtf(TAG, () -> "Did not find overflow root node. Cannot remove the card.");
            return;
        }

        SceneNode appNode = null;
        for (SceneNode child : rootNode.getChildren()) {
            // Only the first child whose id matches the card id is removed.
            if (!cardId.equals(child.getId())) {
                continue;
            }
            appNode = child;
            break;
        }

        if (appNode != null) {
            rootNode.removeChild(appNode);
        } else {
            Logger.e(TAG, () -> "Did not find the App in overflow row to remove");
        }
    }

    private void removeAppFromNavbar(int indexToRemove) {
        if (indexToRemove >= 0 && indexToRemove < mAdapter.size()) {
            // The count is decremented only for a valid index. An out-of-range index leaves
            // everything unchanged.
            decrementNavbarAppsItemCount();
            SceneNode appNode = (SceneNode) mAdapter.get(indexToRemove);
            // The app is removed from both the adapter and mNode so they stay in step.
            mAdapter.removeItems(indexToRemove, 1);
            mNode.removeChild(appNode);
        } else {
            Logger.e(TAG, () -> "Index out of bounds. Cannot remove App from NavBar.");
            return;
        }
    }

    private void updateAppInNavbar(int indexForUpdate, LauncherCard cardToBeUpdated) {
        SceneNode appNodeAtIndex;
        SceneNode newAppNode;

        newAppNode = Util.getAppSceneNodeByLauncherCard(cardToBeUpdated, "navmenu_screen");
        if (newAppNode == null) {
            Logger.e(TAG, () -> "Could not generate SceneNode for App. Skipped updating updating App in NavBar.");
            return;
        }

        // The flag copies mIsMenuItemIcon at the time the node is built.
        setAdjustTranslationYFlag(newAppNode);
        appNodeAtIndex = (SceneNode) mAdapter.get(indexForUpdate);

        // The new node takes the old one's position in both the adapter and the node tree.
        mAdapter.replace(indexForUpdate, newAppNode);
        mNode.replaceChild(appNodeAtIndex, newAppNode, false);

        // In frozen mode on an unregistered Wi-Fi the peek is updated instead of preloading the
        // app.
        if (mIsFrozenMode && mIsUnregisteredWifiConnected) {
            updateUnregisteredAppPeek(newAppNode);
        } else {
            preloadRef(getRefToPreload(newAppNode));
        }
    }

    private void onFilteredItemsUpdated(int oldCardIndex, int newCardIndex, List<LauncherCard> filteredItems) {
        // When every card is placed but the adapter still holds items from oldCardIndex on, they
        // are removed one by one at the same index until the adapter ends there.
        if (oldCardIndex < mAdapter.size() && newCardIndex == filteredItems.size()) {
            // All the filteredItems are placed; the apps left on the NavBar from oldCardIndex on are deleted.
            while (oldCardIndex < mAdapter.size()) {
                removeAppFromNavbar(oldCardIndex);
            }

        } else if (newCardIndex < filteredItems.size()) {
            // Fill the NavBar up to its capacity first.
            if (mNavbarAppItemsCount < mMaxAppsAllowedOnNavbarCount) {
                // Only as many cards as the bar has room for go to the bar. For example, with max
                // 6, 4 apps already there, 10 cards and newCardIndex 3: min(2, 7) + 3 = 5, so
                // cards 3 and 4 are added.
                int endIndexForNavbar = Math.min(mMaxAppsAllowedOnNavbarCount - mNavbarAppItemsCount,
                        filteredItems.size() - newCardIndex) + newCardIndex;
                onFilteredItemsAdded(filteredItems.subList(newCardIndex, endIndexForNavbar));
                newCardIndex = endIndexForNavbar;
            }

            SceneNode overflowRowNode = getOverflowRowNode();
            if (overflowRowNode != null) {
                List<SceneNode> overflowRowNodeList = overflowRowNode.getChildren();

                // Compare the apps in the Overflow row with the remaining cards and update those that differ.
                int overflowIndex;
                // Remaining cards are paired in order with overflow apps, and only differing pairs
                // are replaced.
                for (overflowIndex = 0;
                     overflowIndex < overflowRowNodeList.size() && newCardIndex < filteredItems.size();
                     overflowIndex++, newCardIndex++) {
                    LauncherCard cardInOverflowRow = getLauncherCard(overflowRowNodeList.get(overflowIndex));
                    if (!filteredItems.get(newCardIndex).equals(cardInOverflowRow)) {
                        updateAppInOverflowRow(cardInOverflowRow, filteredItems.get(newCardIndex));
                    }
                }

                // Delete the Overflow row apps that were not matched with any card.
                if (overflowIndex < overflowRowNodeList.size() && newCardIndex == filteredItems.size()) {
                    while (overflowIndex < overflowRowNodeList.size()) {
                        overflowRowNode.removeChild(overflowRowNodeList.get(overflowIndex));
                    }
                }
            }

            // Cards left after the overflow row ran out are appended.
            if (newCardIndex < filteredItems.size()) {
                onFilteredItemsAdded(filteredItems.subList(newCardIndex, filteredItems.size()));
            }
        }

        // The CDA dirty flag is cleared on every path, including when nothing changed.
        mCdaDataIsDirty.set(false);
    }

    private void setAdjustTranslationYFlag(SceneNode child) {
        child.setAdditionalProperty("shouldAdjustTranslationY", mIsMenuItemIcon);
    }

    private void setAppOverflowOnKeyListener() {
        View.OnKeyListener listener;
        if (mRemoteSettings.getClickOnActionDown().getValue()) {
            // Click on the first ACTION_DOWN of the center key, then pass the event on to the common key listener.
            listener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Only the first ACTION_DOWN of the center key clicks, so held-key repeats do
                    // not click again. The event is still passed to the common key listener.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0) {
                        clickedWithActionDown = true;
                        handleClickOnAppOverflowItem();
                    }
                    return keyListener.onKey(view, keyCode, event);
                }
            };
        } else {
            listener = keyListener;
        }
        mAppOverflowView.setOnKeyListener(listener);
    }

    private void onUpdateTreatment() {
        boolean newShowNavBarWhenExapnded = mFRFocusFeatureManager.showNavBarWhenExpanded();
        // The animator is rebuilt when the treatment changed or none exists yet.
        if (!(mShowNavBarWhenExpanded == newShowNavBarWhenExapnded && mHeroOpacityAnimator != null)) {
            mShowNavBarWhenExpanded = newShowNavBarWhenExapnded;
            mHeroOpacityAnimator = getHeroOpacityAnimator();
        }
    }

    private void setGridViewMarginStart(int marginStart) {
        ViewGroup.MarginLayoutParams gridViewParam = (ViewGroup.MarginLayoutParams) mGridView.getLayoutParams();
        gridViewParam.setMarginStart(marginStart);
        // The margin change is applied by setting the params back on the view.
        mGridView.setLayoutParams(gridViewParam);
    }

    /**
     * Replaces, in place, the overflow row child whose id equals the removed card's id, so the new
     * app takes the same position. On any failed lookup it only logs, and the row is left
     * unchanged.
     */
    private void updateAppInOverflowRow(LauncherCard launcherCardToRemove, LauncherCard launcherCardToAdd) {
        SceneNode overflowRoot = getOverflowRowNode();
        String launcherCardToRemoveId = launcherCardToRemove.getCard().getCardId();
        if (overflowRoot == null) {
            Logger.wtf(TAG, () -> "Did not find overflow root node. Cannot update the App in Overflow row.");
        } else {
            SceneNode cardToAdd = Util.getAppSceneNodeByLauncherCard(launcherCardToAdd, "app_overflow_navmenu_screen");
            if (cardToAdd != null) {
                List<SceneNode> children = overflowRoot.getChildren();
                SceneNode cardToRemove = null;
                // Only the first child with a matching id is replaced.
                for (SceneNode node : children) {
                    if (launcherCardToRemoveId.equals(node.getId())) {
                        cardToRemove = node;
                        break;
                    }
                }
                if (cardToRemove != null) {
                    overflowRoot.replaceChild(cardToRemove, cardToAdd, false);
                } else {
                    Logger.wtf(TAG, () -> "Did not find the App in overflow row to update.");
                }
            } else {
                Logger.wtf(TAG, () -> "Could not generate SceneNode for App. Skipped updating the App in Overflow row");
            }
        }
    }

    /**
     * Wraps focus: left from the first app goes to settings, and right from settings goes back to
     * the grid.
     */
    private void updateCircularScrollIfDozer() {
        // Do not update focus if the grid is empty.
        if (mGridView.getChildAt(0) == null) {
            return;
        }

        if (mEndpointConfig.isDozerExperience()) {
            mGridView.getChildAt(0).setNextFocusLeftId(mSettingsView.getId());
            mSettingsView.setNextFocusRightId(mGridView.getId());
        }
    }

    /**
     * Wraps focus only when the profile icon is hidden. It prefers the inputs view as the wrap
     * target and falls back to the first app.
     */
    private void updateCircularScrollIfNoProfileIcon() {
        if (!mProfileIconHidden) {
            return;
        }

        if (mDoesInputIconExist) {
            mInputsView.setNextFocusLeftId(mSettingsView.getId());
            mSettingsView.setNextFocusRightId(mInputsView.getId());
            return;
        // Do not update focus if the grid is empty.
        } else if (mGridView.getChildAt(0) == null) {
            return;
        }

        mGridView.getChildAt(0).setNextFocusLeftId(mSettingsView.getId());
        mSettingsView.setNextFocusRightId(mGridView.getId());
    }

    /**
     * Re-applies the selected scale to the highlighted item. Views that are neither AppTile nor
     * Icon are left as they are.
     */
    private void updateFocus() {
        if (mCurrentlyHighlightedNavItemView instanceof AppTile) {
            AppTile navItemAppTileView = (AppTile) mCurrentlyHighlightedNavItemView;
            navItemAppTileView.scaleAppForSelected();
        } else if (mCurrentlyHighlightedNavItemView instanceof Icon) {
            Icon navItemIconView = (Icon) mCurrentlyHighlightedNavItemView;
            navItemIconView.scaleIconForSelected();
        }
    }

    private void updateNavItemView(boolean hasFocus, View navItemView) {
        // -1 means no direction is passed to the spotlight.
        int direction = -1;
        if (navItemView != null && mCurrentlyHighlightedNavItemView != null) {
            final int[] currentlyHighlightedLocation = new int[2];
            mCurrentlyHighlightedNavItemView.getLocationInWindow(currentlyHighlightedLocation);

            final int currentlyHighlightedX = currentlyHighlightedLocation[0];

            final int[] currentLocation = new int[2];
            navItemView.getLocationInWindow(currentLocation);

            final int currentX = currentLocation[0];

            // Check if the navitem to focus is in the immediate left or right
            // if yes, then provide a direction
            final int THRESHOLD = 1;
            // With a threshold of 1, a direction is set only when the x positions differ by
            // exactly one pixel. With the highlight at 200, 201 gives FOCUS_RIGHT, 199 gives
            // FOCUS_LEFT, and 200 or 205 stay at -1.
            if (currentX <= (currentlyHighlightedX + THRESHOLD)
                    && currentX >= (currentlyHighlightedX - THRESHOLD)) {
                //add direction to pass to the spotlight code
                if (currentX > currentlyHighlightedX) {
                    direction = View.FOCUS_RIGHT;
                } else if (currentX != currentlyHighlightedX) {
                    direction = View.FOCUS_LEFT;
                }
            }
        }

        if (hasFocus) {
            // If navigation focus is moving from item to another, perform clean up of previous item.
            if (mCurrentlyHighlightedNavItemView != navItemView) {
                // Runs while the field still holds the previous item, before it is reassigned
                // below.
                clearHighlightedNavItemView();
            }
            mCurrentlyHighlightedNavItemView = navItemView;
            highlightFocusedNavItemView(direction);
            mNavContainer.playSpotlight(direction, navItemView);
        } else {
            mNavContainer.clearSpotlight();
            clearTextBelowIcon();
            if (FocusState.HERO.equals(mFocusState)) {
                clearHighlightedNavItemView();
            } else if (FocusState.GRID.equals(mFocusState)) {
                updateFocus();
            }
        }
    }

    /**
     * Swaps every child of the nav node for a single placeholder that carries the current frozen
     * and unregistered-wifi flags.
     */
    private void updateUnregisteredAppPeek(final SceneNode navNode) {
        final SceneNode appPeekSceneNode = SceneNode.builder()
                .withId("app_peek_id")
                .withLabel("App Peek")
                .withTag("offline_nav")
                .build();
        appPeekSceneNode.setAdditionalProperty("frozen_mode", mIsFrozenMode);
        appPeekSceneNode.setAdditionalProperty("unregistered_wifi_connected", mIsUnregisteredWifiConnected);

        // App peek has changed
        mUnregisteredAppPeekChanged = true;
        // Replace all children with unregistered app peek node
        if (!navNode.getChildren().isEmpty()) {
            navNode.clearChildren();
        }
        navNode.addChild(appPeekSceneNode);
    }

    /**
     * Inserts one node at insertPosition by taking off the tail and re-adding it behind the new
     * node. For [A,B,C,D] with X at 2, nodeList becomes [X,C,D], the adapter shrinks to [A,B], and
     * it ends as [A,B,X,C,D]. An insertPosition at or past the size appends the node at the end.
     */
    void alterAdapter(final int insertPosition, final SceneNode insertNode) {
        List<SceneNode> nodeList = new ArrayList<>();
        nodeList.add(insertNode);
        // Retrieve the rest of the original nodes and place in nodeList
        for (int index = insertPosition; index < mAdapter.size(); index++) {
            nodeList.add((SceneNode) mAdapter.get(index));
        }

        // Remove the original nodes that are after the insert position
        // so they do not overlap
        final int numItemsToRemove = mAdapter.size() - insertPosition;
        if (numItemsToRemove > 0) {
            mAdapter.removeItems(insertPosition, numItemsToRemove);
        }

        // Add all nodes to the adapter starting from the end of the current adapter
        mAdapter.addAll(mAdapter.size(), nodeList);
    }


    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        // These async sections share cookie 0. The app overflow one is ended in
        // configAppOverflowView, so the names and cookies must stay identical.
        Trace.beginAsyncSection("NAVIGATION_NODE_NAVBAR_PROFILE", 0);
        Trace.beginAsyncSection("Launcher_NavBar_InputsTab", 0);
        Trace.beginAsyncSection("Launcher_NavBar_HomeButton", 0);
        Trace.beginAsyncSection("Launcher_NavBar_AppOverflowIcon", 0);
        Trace.beginAsyncSection("Launcher_NavBar_AppItem", 0);
        Trace.beginSection("Launcher_NavBar_bind");
        super.bind(node, styles);

        // Each style lookup falls back to the current field value, so a key left out of the styles
        // keeps the value from the previous bind.
        mSelectionScale = styles.getFloat("selectionScale", mSelectionScale);
        mSelectionOpacity = styles.getFloat("selectionOpacity", mSelectionOpacity);
        mNormalOpacity = styles.getFloat("normalOpacity", mNormalOpacity);
        mHideOptionsWhenDefocused = styles.getBoolean("hideOptionsWhenDefocused", mHideOptionsWhenDefocused);

        mMenuItemMargin = styles.getDimension("itemMargin", node.getContext(), mMenuItemMargin);

        mMarginAdjustments = styles.getNestedStyles("marginAdjustments", null);

        mNormalTracking = styles.getFloat("tracking", mNormalTracking);
        // Restarts the tracking animation property at the normal tracking for this bind.
        mTracking.setValue(mNormalTracking);

        mExpandedTracking = styles.getFloat("expandedTracking", mExpandedTracking);
        mCollapsedTracking = styles.getFloat("collapsedTracking", mCollapsedTracking);

        mScrollDurationScale = styles.getFloat("scrollDurationScale", mScrollDurationScale);

        mExtraLayoutSpace = styles.getDimension("extraLayoutSpace", node.getContext(),
                mExtraLayoutSpace);

        mTrackingAnimationDuration = styles.getInteger("trackingAnimationDuration",
                mTrackingAnimationDuration);

        mFocusAnimationDuration = styles.getInteger("focusAnimationDuration", mFocusAnimationDuration);

        mFadeDuration = styles.getInteger("fadeDuration", mFadeDuration);
        mMinimumScrollDuration = styles.getInteger("minimumScrollDuration", mMinimumScrollDuration);

        mDimDuration = styles.getInteger("dimDuration", mDimDuration);
        mDimmedAlphaValue = styles.getFloat("dimmedValue", mDimmedAlphaValue);

        mPartiallyDimmedAlphaValue = styles.getFloat("partiallyDimmedValue", mPartiallyDimmedAlphaValue);

        // These keys are the ones written back by calculateWidthsAndApps. An absent key leaves the
        // field's earlier value in place, so the names must match on both sides.
        if (node.getAdditionalProperty("menuItemsCount") != null) {
            mMenuItemsCount = (int) node.getAdditionalProperty("menuItemsCount");
        }

        if (node.getAdditionalProperty("numAppsOnNavBar") != null) {
            mNavbarAppItemsCount = (int) node.getAdditionalProperty("numAppsOnNavBar");
        }

        if (node.getAdditionalProperty("menuItemWidth") != null) {
            mMenuItemWidth = (int) node.getAdditionalProperty("menuItemWidth");
        }

        if (node.getAdditionalProperty("appShiftTransformPixels") != null) {
            mAppItemsShiftTransformPixels = (int) node.getAdditionalProperty("appShiftTransformPixels");
        }

        if (node.getAdditionalProperty("maxAppsOnNavBar") != null) {
            mMaxAppsAllowedOnNavbarCount = (int) node.getAdditionalProperty("maxAppsOnNavBar");
        }

        if (node.getAdditionalProperty("is_offline") != null) {
            mIsOffline = (boolean) node.getAdditionalProperty("is_offline");
        }

        if (node.getAdditionalProperty("frozen_mode") != null) {
            mIsFrozenMode = (boolean) node.getAdditionalProperty("frozen_mode");
        }

        if (node.getAdditionalProperty("basic_mode") != null) {
            mIsNonMemberMode = (boolean) node.getAdditionalProperty("basic_mode");
        }

        if (node.getAdditionalProperty("unregistered_wifi_connected") != null) {
            mIsUnregisteredWifiConnected = (boolean)  node.getAdditionalProperty("unregistered_wifi_connected");
        }

        if (node.getAdditionalProperty("menuItemWidthAlreadyCalculated") != null) {
            mMenuItemWidthAlreadyCalculated = (boolean) node.getAdditionalProperty("menuItemWidthAlreadyCalculated");
        }

        // The shift relies on widths restored from a previous calculation, so it only runs once
        // that calculation has been flagged on the node.
        if (mIsFrozenMode && mIsUnregisteredWifiConnected && mMenuItemWidthAlreadyCalculated) {
            adjustAppItemsShift(node);
        }

        mDefaultFocusPosition = 0;

        // Initialize the flag that checks if the menu item have symbols in them
        for (SceneNode childNode : mNode.getChildren()) {
            if (Util.isNodeIconWithText(childNode, Util.getNodeByType(childNode, "inputsNodeType") != null)) {
                mMenuItemsContainSymbols = false;
                mIsMenuItemIcon = true;
                continue;
            }

            if (mNode.getContext() != null) {
                String navLabel = Util.getLabelFromSceneNode(childNode, mNode.getContext());
                // Children without a label leave the flag unchanged.
                if (navLabel != null) {
                    mMenuItemsContainSymbols &= containsUnicode(navLabel);
                }
            } else {
                Logger.e(TAG, () -> "The context in SceneNode is null");
            }
        }
        Trace.endSection();
    }

    /**
     * Works out how many apps fit beside the menu and icons, then stores the results on the node
     * and in global settings. The method does nothing unless the apps group node and its card list
     * exist.
     */
    void calculateWidthsAndApps(Context context) {
        SceneNode appItemsSceneNode = null;
        for (SceneNode sceneNode : mNode.getChildren()) {
            if ("appsGroupSceneNodeId".equals(sceneNode.getId())) {
                appItemsSceneNode = sceneNode;
                break;
            }
        }
        if (appItemsSceneNode == null) {
            Logger.i(TAG, () -> "No apps group scene node present. Not calculating widths for NavBar.");
            return;
        }

        Object launcherCardsListObject = appItemsSceneNode.getAdditionalProperty("appLauncherCardsList");
        if (launcherCardsListObject == null) {
            Logger.wtf(TAG, () -> "Launcher cards list is null in App Groups SceneNode.");
            return;
        }
        // The app count is reset to 0 here and is not recomputed in this method.
        mNavbarAppItemsCount = 0;
        mMenuItemsCount = 0;
        int totalMenuItemWidth = 0;
        int menuItemWidth;

        for (SceneNode menuNode : mNode.getChildren()) {
            menuItemWidth = calculateMenuItemWidth(menuNode);
            // Only menu items with a positive width are counted. Every width, including zero or
            // negative ones, still goes into the total.
            if (menuItemWidth > 0) {
                mMenuItemsCount++;
            }
            totalMenuItemWidth += menuItemWidth;
        }

        Resources resources = context.getResources();

        // Calculate total width of nav bar to determine how many apps can fit
        // inside and width of menu items
        int profileIconWidth = mProfileIconHidden ? 0
                : resources.getDimensionPixelSize(R.dimen.icon_unfocused_width);
        int profileIconMarginEnd = mProfileIconHidden ? 0
                : resources.getDimensionPixelSize(2131166243);
        int menuItemsStartMargin = menuItemStartMargin(resources);
        int unselectedIconWidth = resources.getDimensionPixelSize(R.dimen.icon_unfocused_width);
        int menuItemsEndMargin = menuItemsEndMargin(resources);
        int iconSpacingWidth = resources.getDimensionPixelSize(2131166243);

        int inputsIconWidth = 0;
        if (mInputsView != null) {
            // A TextIcon inputs view uses the text padding, while any other inputs view uses the
            // icon padding.
            if (mInputsView instanceof TextIcon) {
                int inputsTextIconWidth = resources.getDimensionPixelSize(R.dimen.inputs_icon_text_padding);
                inputsIconWidth = inputsTextIconWidth;
            } else {
                int inputsIconPadding = resources.getDimensionPixelSize(R.dimen.inputs_icon_padding);
                inputsIconWidth = inputsIconPadding;
            }
        }

        int searchIconWidth = 0;
        if (mSearchView != null) {
            searchIconWidth = resources.getDimensionPixelSize(R.dimen.inputs_icon_padding);
        }

        int searchIconAdjustment = 0;
        // The adjustment applies only when both the search and inputs views are present.
        if (mSearchView != null && mInputsView != null) {
            searchIconAdjustment = resources.getDimensionPixelSize(R.dimen.icon_width_adjustment);
        }

        int screenWidthPixels = resources.getDimensionPixelSize(2131166569);

        // Get available width by subtracting the profile icon and other nav items
        // from the screen width
        int availWidthForApps = screenWidthPixels
                - profileIconMarginEnd
                - profileIconWidth
                - menuItemsStartMargin
                - totalMenuItemWidth
                - menuItemsEndMargin
                - unselectedIconWidth
                - iconSpacingWidth
                - inputsIconWidth
                - searchIconWidth
                - searchIconAdjustment
                - mOverflowIconWidthPixels;

        // Integer division truncates, and the result is capped at 6. For example, 700 px available
        // with 150 px per app gives 4.
        mMaxAppsAllowedOnNavbarCount = Math.min(availWidthForApps / mAppItemWidthWithMarginPixels, 6);
        getNode().setAdditionalProperty("maxAppsOnNavBar", mMaxAppsAllowedOnNavbarCount);

        mSettingsGlobalWrapper.putInt("maxAppsOnNavBar",
                mMaxAppsAllowedOnNavbarCount);

        // Calculate value to shift app items to left on maximum right postion of profileIcon
        mAppItemsShiftTransformPixels = availWidthForApps;

        // Update node properties
        SceneNode navNode = getNode();
        navNode.setAdditionalProperty("menuItemWidthAlreadyCalculated", true);
        navNode.setAdditionalProperty("menuItemWidth", totalMenuItemWidth);
        navNode.setAdditionalProperty("menuItemsCount", mMenuItemsCount);
        navNode.setAdditionalProperty("numAppsOnNavBar", mNavbarAppItemsCount);
        navNode.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
        navNode.setAdditionalProperty("maxAppsOnNavBar", mMaxAppsAllowedOnNavbarCount);
    }

    void configAppOverflowView() {
        // Runs at most once. The flag is set before any work, so a repeated call does nothing.
        if (!mIsAppOverflowSceneConfigured && mAppOverflowView != null) {
            mIsAppOverflowSceneConfigured = true;

            Context context = getNode().getContext();

            // Shape and colour are applied only when a context is available. Visibility and focus
            // setup happen either way.
            if (context != null) {
                mAppOverflowView.setShape(Icon.Shape.SQUARE);
                mAppOverflowView.setUnselectedBackgroundColor(
                        context.getResources().getColor(R.color.gray_300));
            }

            mAppOverflowView.setVisibility(View.VISIBLE);
            mAppOverflowView.setFocusable(true);
            mAppOverflowView.setFocusableInTouchMode(true);
            setAppOverflowAccessibilityDelegate();
            // Moves settings' left neighbour and the grid's right neighbour to the overflow icon.
            mSettingsView.setNextFocusLeftId(mAppOverflowView.getId());
            mGridView.setNextFocusRightId(mAppOverflowView.getId());

            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning keeps every existing constraint of the container. Only the grid's end is
            // re-attached to the overflow icon's start.
            constraintSet.clone(mNavContainer);
            constraintSet.connect(mGridView.getId(),
                    ConstraintSet.END,
                    mAppOverflowView.getId(),
                    ConstraintSet.START);
            constraintSet.applyTo(mNavContainer);

            // Measured from mStartLoadingTimeNano. The log converts with truncation, so 45,600,000
            // ns is logged as 45 ms.
            long loadTimeNanos = System.nanoTime() - mStartLoadingTimeNano;
            mAppOverflowSceneNode.setAdditionalProperty("node_loaded", "true");
            mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("appOverflowIcon"), loadTimeNanos);
            Logger.i(TAG, () -> "App overflow icon took " +
                    TimeUnit.MILLISECONDS.convert(loadTimeNanos, TimeUnit.NANOSECONDS) + " ms to load.");
            // Closes the async section opened in bind with the same name and cookie.
            Trace.endAsyncSection("Launcher_NavBar_AppOverflowIcon", 0);
        }
    }

    private static final String NAV_BAR_ARE_APPS_LOADED = "navBarAreAppItemsLoaded";
    private static final String NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED = "navBarComponentsOtherThanAppItemsLoaded";
    private static final int INVALID_GRID_POSITION = -1;

    SceneNode createOverflowPeekNode() {
        Logger.i(TAG, () -> "Adding overflow peek rows node.");
        mMetrics.recordCounterMetric(LauncherMetrics.Launcher.AppOverflowDynamicRowPeek);
        SceneNode peekRowsNode = createAppOverflowPeekRowsNode();
        preloadRef("[reftype=mb/screen,refid=APP_OVERFLOW]");
        return peekRowsNode;
    }

    void focusOnFr() {
        Logger.i(TAG, () -> "call focusOnFr");
        // Only the first check after boot looks at the OTA state
        if (!mIsFirstBootCheckDone.getAndSet(true) && mIsFirstBootChecker.isFirstBootAfterOta()) {
            Logger.i(TAG, () -> "don't broadcast: fr_focus_first because device is just OTAed");
            return;
        }
        if (mFRFocusFeatureManager.isFRAutoFocusEnabled() && !mIsOffline && !mIsFrozenMode) {
            if (!mInSleepMode) {
                broadcastMessage("fr_focus_first", this, null);
                Logger.i(TAG, "broadcast: fr_focus_first");
            } else {
                Logger.i(TAG, "broadcast: highlight_fr");
                broadcastMessage("highlight_fr", this, null);
            }
            Logger.i(TAG, () -> "in Background: Clearing focus from home icon for Fr in Focus experiment.");
            clearHighlightedNavItemView();
        } else {
            Logger.i(TAG, () -> "don't broadcast: fr_focus_first");
        }
    }

    @Override
    public void isLoadingComplete(SceneNode node) {
        if (node.getAdditionalProperty(NAV_BAR_ARE_APPS_LOADED) == null ||
                node.getAdditionalProperty(NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED) == null) {
            return;
        }
        Logger.i(TAG, () -> "NAV_BAR_ARE_APPS_LOADED: " + node.getAdditionalProperty(NAV_BAR_ARE_APPS_LOADED));
        Logger.i(TAG, () -> "NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED: " + node.getAdditionalProperty(NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED));

        if (node.getAdditionalProperty(NAV_BAR_ARE_APPS_LOADED).equals("true") &&
                node.getAdditionalProperty(NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED).equals("true")) {
            if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                PerfEvent perfEvent = mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME, "Navbar");
                mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, perfEvent);
            }
            node.setAdditionalProperty("node_loaded", "true");
            Logger.i(TAG, () -> "Eventbus posting HomePageComponentLoadedEvent");
            mEventBus.post(new HomePageComponentLoadedEvent(node));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.beginSection("Launcher_NavBar_onCreate");
        mStartLoadingTimeNano = System.nanoTime();
        super.onCreate(savedInstanceState);
        Trace.endSection();
    }

    @Override
    public void onAttach(Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.beginSection("Launcher_NavBar_onCreateView");
        mNavBarResizeFeatureManager.setWeblabValue((String) mNode.getAdditionalProperty(
                "JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725"));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mNavBarResizeFeatureManager.shouldMergeSettingsAndProfiles()) {
            mProfileIconHidden = true;
            mIsSettingsMergedWithProfiles = true;
        }

        mNavContainer = view.findViewById(R.id.nav_static_components);
        mNavContainer.setSystraceMarker(mSystraceMarker);
        mGridView = view.findViewById(R.id.grid_area);

        Resources resources = view.getContext().getResources();
        mOverflowIconWidthPixels = resources.getDimensionPixelSize(R.dimen.icon_unfocused_width);
        mAppItemMarginPixels = resources.getDimensionPixelSize(R.dimen.app_item_margin);
        mAppItemWidthWithMarginPixels =
                resources.getDimensionPixelSize(R.dimen.app_tile_unfocused_width) + mAppItemMarginPixels;
        mNavBarTopY = resources.getDimensionPixelSize(R.dimen.navigation_bar_top);
        mNavBarCenterY = resources.getDimensionPixelSize(R.dimen.navigation_bar_center);


        // With accessibility on, a click moves focus to the view below
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isAccessibilityEnabled(v.getContext())) {
                    return;
                }
                View view = v.focusSearch(View.FOCUS_DOWN);
                if (view != null) {
                    view.requestFocus();
                }
            }
        };

        setupSettingsIcon(view, clickListener, Util.getNodeByTag(getNode(), "settings_row"));

        SceneNode profileNode = Util.getNodeByType(getNode(), "profileNodeType");
        setupProfileIcon(view, clickListener, profileNode);

        setupInputsTab(view, clickListener, Util.getNodeByType(getNode(), "inputsNodeType"));
        setUpSearchTab(view, clickListener, Util.getNodeByType(getNode(), "searchNodeType"));
        adjustViewConstraints(mSearchView, mInputsView, mNavContainer);

        mNavItemBreadcrumb = view.findViewById(R.id.nav_bar_item_breadcrumb);
        mNavItemBreadcrumb.setAlpha(0f);
        mNavItemBreadcrumb.setTranslationX(getResources().getDimensionPixelSize(R.dimen.breadcrumb_initial_translation_y));
        int mNavBarEndStateColor = getResources().getColor(R.color.navbar_container_color_after_nav_item_focus_change);
        GradientDrawable navContainerBackground = (GradientDrawable) mNavContainer.getBackground();
        navContainerBackground.setColor(Color.TRANSPARENT);

        if (mIsOffline) {
            animateNavBarItemsToCenterOfNavBar(true);
        }

        mGridOpacityAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, mNavBarEndStateColor);
        mGridOpacityAnimator.setDuration(266);
        mGridOpacityAnimator.addUpdateListener(animation ->
                navContainerBackground.setColor((Integer) animation.getAnimatedValue()));

        mNavBarFeatureChangeListener = options -> onTreatmentChanged((FeatureTreatment) options);
        mFRFocusFeatureManager.registerNavBarFeatureChangeListener(mNavBarFeatureChangeListener);
        onUpdateTreatment();

        initAdapter(getStyles(), container.getContext());
        SceneNode appOverflowNode = createOverflowNavNode();
        setupAppOverflowNode(view, appOverflowNode);
        CommonListenerItemBridgeAdapter commonAdapter = new CommonListenerItemBridgeAdapter(
                mAdapter,
                mRemoteSettings
        );
        setNavBarListeners(commonAdapter);

        if (mLayoutTransform == null) {
            mLayoutTransform = new NavigationLayoutTransform();
        }
        mGridView.setLayoutTransform(mLayoutTransform);
        mGridView.setExtraLayoutSpace(mExtraLayoutSpace);
        mGridView.setItemAnimator(null);
        mGridView.setAdapter(commonAdapter);
        mGridView.setItemMargin(0);

        mGridView.setWindowAlignment(3);
        mGridView.setFocusOutAllowed(true, true);
        mGridView.setFocusScrollStrategy(1);

        mGridView.setGravity(Gravity.CENTER_VERTICAL);

        setupNavAccessibilityIndexes();
        setNavContainerAccessibilityDelegate();
        setInputsViewAccessibilityDelegate();
        setSearchIconAccessibilityDelegate();
        setSettingsViewAccessibilityDelegate(profileNode);
        setProfileIconAccessibilityDelegate(profileNode);

        mGridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(
                    RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean startsScroll) {
                super.onChildViewHolderSelected(parent, child, position, subposition, startsScroll);
                setSelection(position);
            }
        });

        mGridView.addOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);
        mGridView.setOnChildLaidOutListener(new OnChildLaidOutListener() {
            @Override
            public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
                final int childPosition = position;
                view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                0,
                                1,
                                getColumnIdxforChildPosition(childPosition),
                                getNumVisibleNavBarItems(),
                                false,
                                false));
                    }
                });
            }
        });

        mGridView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(0, getNumVisibleNavBarItems(), false));
            }
        });

        mSleepStateObservable.registerObserver(mSleepStateObserver);

        EventBus.getDefault().register(this);

        Trace.endSection();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandlerThread.quitSafely();
        for (SceneNode subSceneNode : mNode.getChildren()) {
            if (subSceneNode instanceof FilterableNode) {
                ((FilterableNode) subSceneNode).removeListener(this);
            }
        }
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSleepStateObservable.unregisterObserver(mSleepStateObserver);
        mNavMenuController.unregisterCurrentProfileUpdateListener(mProfileMetadataUpdateListener);
        mFRFocusFeatureManager.unregisterNavBarFeatureChangeListener(mNavBarFeatureChangeListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFilteredItemsAdded(List<LauncherCard> cards) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        configAppOverflowView();
        for (LauncherCard launcherCard : cards) {
            if (getNavbarPositionForItem(launcherCard) != INVALID_GRID_POSITION) {
                Logger.d(TAG, () -> "Card to insert is already present in Adapter. Not inserting again");
                continue;
            }
            int insertNavbarPositionForCard = getInsertNavbarPositionForItem(launcherCard);
            if (insertNavbarPositionForCard == INVALID_GRID_POSITION) {
                insertAppInOverflowRow(launcherCard);
            } else if (mNavbarAppItemsCount == mMaxAppsAllowedOnNavbarCount) {
                // Navbar is full: move its last app to the overflow row, then retry
                moveLastAppFromNavbarToOverflowRow();
                onFilteredItemsAdded(Collections.singletonList(launcherCard));
            } else {
                insertAppInNavbar(insertNavbarPositionForCard, launcherCard);
            }
        }
        mCdaDataIsDirty.set(false);
    }

    @Override
    public void onFilteredItemsReplaced(List<LauncherCard> cards) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        if (mNavbarAppItemsCount == 0) {
            onFilteredItemsAdded(cards);
            return;
        }
        int i = mStartingIndexForApps, cardPosition = 0;
        while (i < mAdapter.size() && cardPosition < cards.size()) {
            SceneNode appNode = (SceneNode) mAdapter.get(i);
            if (!"appItem".equals(appNode.getAdditionalProperty("sceneNodeType"))) {
                break;
            }

            if (!cards.get(cardPosition).equals(getLauncherCard((SceneNode) mAdapter.get(i)))) {
                updateAppInNavbar(i, cards.get(cardPosition));
            }
            i++;
            cardPosition++;
        }
        onFilteredItemsUpdated(i, cardPosition, cards);
    }

    @Override
    public String getInternalId() {
        if ((mAdapter != null) && (mSelectedIndex >= 0) && (mSelectedIndex < mAdapter.size())) {
            return mAdapter.getStringId(mSelectedIndex);
        }

        return null;
    }

    @Override
    public Object getData() {
        if (mAdapter == null) {
            Logger.i(TAG, () -> "Adapter is null");
        } else if ((mSelectedIndex < 0) || (mSelectedIndex >= mAdapter.size())) {
            Logger.i(TAG, () -> "Selected index " + mSelectedIndex + " is out of range for adapter size: " + mAdapter.size());
        } else {
            return mAdapter.get(mSelectedIndex);
        }
        return null;
    }

    protected boolean isScreenOn() {
        SceneNode n = getNode();
        if (n == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with node == null");
            return true;
        }
        Context context = n.getContext();
        if (context == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with context == null");
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with pm == null");
            return true;
        }
        return powerManager.isInteractive();
    }

    SceneNode getAppOverflowSceneNode() {
        return mAppOverflowSceneNode;
    }

    final Icon getSettingsView() {
        return mSettingsView;
    }

    final Icon getAppOverflowView() {
        return mAppOverflowView;
    }

    NavConstraintLayout getNavContainer() {
        return mNavContainer;
    }

    protected String getSelectedTab() {
        return mCurrentSelectTabId;
    }

    @Generated
    public SleepIntentController.ISleepStateObserver getSleepStateObserver() {
        return mSleepStateObserver;
    }

    @Generated
    boolean isInSleepMode() {
        return mInSleepMode;
    }

    int getCardRank(SceneNode appNode) {
        LauncherCard launcherCard = getLauncherCard(appNode);
        if (launcherCard == null) {
            Logger.e(TAG, () -> "Launcher card does not exist in App sceneNode.");
            return -1;
        }
        return launcherCard.getRank();
    }

    @Override
    public void onChange() {
        updateAdapter();
    }

    public abstract GlideImageLoader getGlideImageLoaderInstance();

    /**
     * Plays the return animations when the node becomes selected, and defers app updates while the node
     * is active with the menu item tab selected.
     * @param lastInvisibleState previous node state
     * @param lastInvisibleCustomState previous node customState
     * @param currentState current node state
     * @param currentCustomState current node customState
     */
    @Override
    public void onNodeStateChange(SceneNode.State lastInvisibleState, String lastInvisibleCustomState,
                                  SceneNode.State currentState, String currentCustomState) {
        super.onNodeStateChange(lastInvisibleState, lastInvisibleCustomState, currentState, currentCustomState);

        Logger.i(TAG, () -> String.format("receives old state: %s, previousCustomState: %s, " +
                        "new state: %s, new customState: %s",
                lastInvisibleState, lastInvisibleCustomState, currentState, currentCustomState));

        // True only on the transition into SELECTED. Repeated SELECTED updates skip the return
        // animations below.
        boolean invisibleStateChanged = (lastInvisibleState != SceneNode.State.SELECTED)
                && (currentState == SceneNode.State.SELECTED);

        if (invisibleStateChanged) {
            if (mIsShowingBreadCrumb) {
                showNavBarHideBreadcrumb(mNavContainer.getContext().getResources());
            }

            if (FocusState.HERO.equals(mFocusState)) {
                if (getView() != null) {
                    getView().animate().cancel();
                    getView().animate()
                            .translationY(0f)
                            .setDuration(666)
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                }

                // When offline, neither the hero fade nor the item translation is reversed.
                if (!mIsOffline) {
                    // Clears the 100 ms delay set on hero expansion and uses a shorter 166 ms
                    // fade.
                    mHeroOpacityAnimator.setStartDelay(0);
                    mHeroOpacityAnimator.setDuration(166);
                    mHeroOpacityAnimator.reverse();
                }
            } else if (FocusState.GRID.equals(mFocusState)) {
                if (getView() != null) {
                    getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);

                    // animate nav bar down
                    final ObjectAnimator animator = ObjectAnimator.ofFloat(getView(),
                            "translationY", mNavBarTopY, 0).setDuration(533);
                    animator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));

                    animator.start();

                    getView().setLayerType(View.LAYER_TYPE_NONE, null);
                }

                // The fade back uses 133 ms, half of the 266 ms used on the way into the grid.
                mGridOpacityAnimator.setStartDelay(0);
                mGridOpacityAnimator.setDuration(133);
                mGridOpacityAnimator.reverse();

            }
            if (mNavContainer!=null && !mIsOffline) {
                for (int i=0 ; i < mNavContainer.getChildCount(); i++) {
                    mNavContainer.getChildAt(i).animate().translationY(0);
                }
            }
            // Set after the return animations so that a later selection does not replay them until
            // a new message sets HERO or GRID.
            mFocusState = FocusState.FOCUSED;

            // Still in sleep mode: keep the focus on FR
            if (mInSleepMode) {
                focusOnFr();
            }
        }

        // Created lazily on the first state change. An injected factory takes priority; otherwise
        // it uses a 200 ms debouncer on the main looper.
        if (mDebouncer == null) {
            mDebouncer = (mDebouncerFactory != null)
                ? (Debouncer) mDebouncerFactory.apply(mDeferredAppUpdateRunnable)
                : new Debouncer(200, mDeferredAppUpdateRunnable, new Handler(Looper.getMainLooper()));
        }

        // Defer app updates while the node is active and CurrentTabSelection.MENU_ITEM is selected.
        mDeferringAppUpdates = currentState == SceneNode.State.ACTIVE
                && mCurrentTabSelection == CurrentTabSelection.MENU_ITEM;

        // Run pending app updates once they are no longer deferred; otherwise cancel any scheduled run.
        if (mCdaDataIsDirty.get() && !mDeferringAppUpdates) {
            // Pending changes are replayed only once deferral ends. In every other case any
            // scheduled run is cancelled, including when deferral starts again.
            mDebouncer.call(mDeferredAppUpdateRunnable);
        } else {
            mDebouncer.cancel();
        }
    }

    /**
     * On home press, re-centers the nav bar when in the background and focuses FR while in sleep mode.
     */
    @Subscribe(sticky = true)
    public void onReceiveHomePress(HomeIntentEvent event) {
        if (getView() != null) {
            if (!mInForeground) {
               // In the background the nav bar jumps to the center without animation.
               getView().setTranslationY(mNavBarCenterY);
                animateNavBarItemsToCenterOfNavBar(false);
            }
        }
        // Screen is off or already asleep: enter sleep mode and focus FR
        if (getView() != null && (!isScreenOn() || mInSleepMode)) {
            Logger.i(TAG, () -> "Receive home press when it is sleep.");
            mInSleepMode = true;
            focusOnFr();
        }
    }

    @Override
    public void onFilteredSingleItemSwapped(LauncherCard itemToBeRemoved, LauncherCard itemToBeAdded) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }

        int navbarAppPositionRemoved = getNavbarPositionForItem(itemToBeRemoved);
        int navbarAppPositionAdded = getInsertNavbarPositionForItem(itemToBeAdded);

        if (navbarAppPositionRemoved != -1 && navbarAppPositionAdded != -1) {
            // App moved within the NavBar
            if (navbarAppPositionAdded == navbarAppPositionRemoved ||
                    navbarAppPositionAdded == (navbarAppPositionRemoved + 1)) {
                updateAppInNavbar(navbarAppPositionRemoved, itemToBeAdded);
            } else {
                removeAppFromNavbar(navbarAppPositionRemoved);
                // Position shift if the removed item is before the added position
                if(navbarAppPositionRemoved < navbarAppPositionAdded){
                    // Removing an earlier item shifts later slots left. For example, removed 2 and
                    // added 5 inserts at 4.
                    navbarAppPositionAdded = navbarAppPositionAdded - 1;
                }
                insertAppInNavbar(navbarAppPositionAdded, itemToBeAdded);
            }
        } else if (navbarAppPositionRemoved != -1 && navbarAppPositionAdded == -1) {
            // App moved from NavBar to the Overflow row

            SceneNode overflowRowNode = getOverflowRowNode();
            if(overflowRowNode == null){
                // Without an overflow row the change is dropped and the dirty flag is left as it
                // was.
                Logger.wtf(TAG, () -> "Overflow row does not exist. Cannot move the App from NavBar to overflow row.");
                return;
            }

            // Update in place if the removed app is the last one in the navbar and the overflow row is
            // empty or its first app's rank is not below the added app's rank
            if (navbarAppPositionRemoved == (mStartingIndexForApps + mNavbarAppItemsCount - 1) &&
                    (overflowRowNode.getChildren().size() == 0 ||
                    getCardRank(overflowRowNode.getChildren().get(0)) >= itemToBeAdded.getRank())) {
                // The item stays in the last navbar slot when the overflow row is empty or its
                // first app's rank is not below the new app's rank.
                updateAppInNavbar(navbarAppPositionRemoved, itemToBeAdded);
                return;
            } else {
                removeAppFromNavbar(navbarAppPositionRemoved);
                // Pulling the overflow head forward before inserting keeps the navbar app count
                // unchanged.
                moveFirstAppFromOverflowToNavBar();
                insertAppInOverflowRow(itemToBeAdded);
            }
        } else if (navbarAppPositionRemoved == -1 && navbarAppPositionAdded != -1) {
            // App moved from the Overflow to the Navbar

            moveLastAppFromNavbarToOverflowRow();
            removeAppFromOverflowRow(itemToBeRemoved);
            insertAppInNavbar(navbarAppPositionAdded, itemToBeAdded);
        } else {
            // App moved within the Overflow row
            removeAppFromOverflowRow(itemToBeRemoved);
            insertAppInOverflowRow(itemToBeAdded);
        }

        mCdaDataIsDirty.set(false);
    }

    /**
     * Updates an app that already exists in the browse menu, in the navbar if it is there,
     * otherwise in the overflow row.
     * @param itemToBeRemoved LauncherCard for the app to be updated
     * @param itemToBeAdded LauncherCard with the new metadata for the app
     */
    @Override
    public void onFilteredSingleItemUpdated(LauncherCard itemToBeRemoved, LauncherCard itemToBeAdded) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }

        int navbarAppPositionRemoved = getNavbarPositionForItem(itemToBeRemoved);
        // App was in the navbar
        if(navbarAppPositionRemoved != -1){
            updateAppInNavbar(navbarAppPositionRemoved, itemToBeAdded);
        }
        else{
            // App was not in the NavBar, so must be in the Overflow Row
            updateAppInOverflowRow(itemToBeRemoved, itemToBeAdded);
        }

        mCdaDataIsDirty.set(false);
    }

    @Override
    public void onItemsDeleted(List<LauncherCard> itemsToBeDeleted) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }

        // Cards are handled one at a time, so each position lookup sees the removals already made
        // for earlier cards.
        for(LauncherCard card: itemsToBeDeleted){
            // In Navbar
            int navbarAppPositionRemoved = getNavbarPositionForItem(card);
            if(navbarAppPositionRemoved != -1){
                removeAppFromNavbar(navbarAppPositionRemoved);
                // Refills the navbar from the overflow row so the navbar app count does not
                // shrink.
                moveFirstAppFromOverflowToNavBar();
            } else{
                // In Overflow Row
                removeAppFromOverflowRow(card);
            }
        }
        mCdaDataIsDirty.set(false);
    }


    /**
     * Analytics to track app items appeared in navbar.
     */
    void onNavBarAppCarouselAppear(){
        if(mAdapter == null){
            return;
        }

        boolean appearTrackingSent = false;
        for (int i = 0; i < mAdapter.size(); i++) {
            SceneNode node = (SceneNode) mAdapter.get(i);
            Object nodeType = node.getAdditionalProperty("sceneNodeType");
            if ("appItem".equals(nodeType)) {
                // Carousel appearance is tracked only once
                if (!appearTrackingSent) {
                    mNavBarAnalyticsTracker.trackNavBarAppCarouselAppear();
                    appearTrackingSent = true;
                }
                LauncherCard cardClicked = (LauncherCard) node.getAdditionalProperty("tvAppItemCard");
                if (cardClicked.getCard() != null) {
                    // The reported position is relative to the first app slot. For example,
                    // adapter index 4 with a start index of 2 reports 2.
                    mNavBarAnalyticsTracker.trackNavBarAppCarouselItemAppear(i - mStartingIndexForApps,
                            Util.removeActorIdFromCardId(cardClicked.getCard().getCardId()),
                            cardClicked.getCard().getProducerId(),
                            false);
                }
            }
        }
    }

    @Override
    public void onReceiveMessage(String message, Object msgSource, Object msgContents) {
        Logger.i(TAG, () -> "receives message: " + message);
        // Resources are read before the switch, so mNavContainer must be set before any message
        // arrives.
        Resources res = mNavContainer.getContext().getResources();

        switch (message) {
            case "hero_expanded":
                mIsHeroExpanded = true;
                mFocusState = FocusState.HERO;
                // Animate nav bar up from the current origin
                if (getView() != null) {
                    // The hidden position depends on whether FR focus keeps the nav bar visible
                    // when the hero expands.
                    int translationY = (mFRFocusFeatureManager.showNavBarWhenExpanded()) ?
                            mNavBarBottomYFrFocusVisible : mNavBarBottomYHidden;
                    getView().animate()
                            .translationY(translationY)
                            .setDuration(666)
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                }
                animateNavBarItemsToCenterOfNavBar(true);
                // Start the opacity animation
                mHeroOpacityAnimator.setStartDelay(100);
                mHeroOpacityAnimator.start();
                break;

            case "hero_collapsed_up":
                handleHeroCollapsed();
                break;

            case "hero_collapsed_down":
                handleHeroCollapsed();
                if (getView() != null) {
                    ((GradientDrawable) mNavContainer.getBackground()).setColor(Color.TRANSPARENT);
                }
                break;

            case "hero_focused":
                // Clear any highlighted nav item when the hero gets the focus
                clearHighlightedNavItemView();
                break;

            case "primary_multi_row_grid_active":
                // Animate nav bar changes
                if (getView() != null) {
                    getView().animate()
                            .translationY(mNavBarTopY)
                            .setDuration(600)
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));

                    animateNavBarItemsToCenterOfNavBar(true);
                }

                mGridOpacityAnimator.setDuration(266);
                mGridOpacityAnimator.setStartDelay(100);
                mGridOpacityAnimator.start();
                mFocusState = FocusState.GRID;
                break;

            case "app_overflow_peek_grid_active":
            // Falls through, so both messages restore the nav bar the same way.
            case "primary_multi_row_grid_inactive":
                // Leaving the overflow peek row: show the nav bar again
                if (mIsOverFlowPeekRowSelected) {
                    mIsOverFlowPeekRowSelected = false;
                    showNavBarHideBreadcrumb(res);
                }
                // Show the nav bar again if the focus was below the first row
                if (mFocusedRowPosition >= 1) {
                    showNavBarHideBreadcrumb(res);
                }
                break;
            case "app_overflow_peek_grid_selected":
                mIsOverFlowPeekRowSelected = true;
                hideNavBarShowBreadcrumb();
                break;

            case "farfield_grid_scroll_down":
                if (!mIsShowingBreadCrumb) {
                    hideNavBarShowBreadcrumb();
                }
                break;

            case "farfield_grid_top_index_zero":
                //Hide breadcrumb text if active and top row is focused in grid.
                if (mIsShowingBreadCrumb) {
                    showNavBarHideBreadcrumb(res);
                }
                break;

            case "settings_original_show_navbar":
                // Show the nav bar again
                trackNavBarAppearMetrics();
                mNavContainer.setAlpha(1.0f);
                break;

            case "animate_loading":
                // Fade in and slide up the nav bar while loading
                float initialY = getStyles().getFloat("initialNavBarLoadingHeight",
                        getResources().getDimensionPixelSize(2131166218));
                ObjectAnimator fade = ObjectAnimator.ofFloat(getView(), "alpha", 0.0f, 1.0f).setDuration(333);
                ObjectAnimator slide = ObjectAnimator.ofFloat(getView(), "translationY", initialY, 0).setDuration(1333);
                slide.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                AnimatorSet moveNavBar = new AnimatorSet();
                moveNavBar.playTogether(fade, slide);
                moveNavBar.start();
                break;

            case "farfield_multi_row_grid_inactive":
                showNavBarHideBreadcrumb(res);
                break;

            case "first_row_item_clicked":
                mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
                break;

            case "partial_dim":
                dim(mPartiallyDimmedAlphaValue);
                break;

            case "dim":
                mIsNavBarDimmed = true;
                // The remote opacity is clamped to [0, 1]. For example, 1.4 becomes 1.0 and -0.2
                // becomes 0.0.
                float navbarAlpha = (mFRFocusFeatureManager.showNavBarWhenExpanded()) ?
                        (float) Math.max(0.0, Math.min(1.0, mRemoteSettings.getNAV_BAR_OPACITY_FR_FULL_SCREEN().getValue())) :
                        mPartiallyDimmedAlphaValue;
                mNavContainer.setAlpha(navbarAlpha);
                // mDimmedAlphaValue is 0, so the dimmed content becomes fully transparent.
                dim(mDimmedAlphaValue);
                break;
            case "restore":
                // While the hero is expanded and dimmed with FR focus, the reset is only flagged
                // as pending instead of applied.
                if (mIsHeroExpanded && mIsNavBarDimmed && mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                    mPendingNavBarDimReset = true;
                } else {
                    resetNavBarDim();
                }
                break;

            case "focus_on_row_index":
                // The payload must be an Integer. Any other type throws ClassCastException, and
                // null throws NullPointerException on unboxing.
                int cardPosition = (int) msgContents;
                if(getView() != null){
                    if (!mIsShowingBreadCrumb && cardPosition >= 1) {
                        hideNavBarShowBreadcrumb();
                    } else if (mIsShowingBreadCrumb && cardPosition == 0) {
                        showNavBarHideBreadcrumb(res);
                    }
                }
                // Stored even without a view, because the grid inactive messages read it to decide
                // whether to show the nav bar.
                mFocusedRowPosition = cardPosition;
                break;

            case "app_overflow_selected_item_changed":
                // The payload must be a String or null. Any other type throws ClassCastException.
                mBreadcrumbText = (String) msgContents;
                break;

            case "app_overflow_optimistic_update":
                // Payloads of any other type are ignored.
                if (msgContents instanceof OptimisticUpdateContext) {
                    OptimisticUpdateContext context1 = (OptimisticUpdateContext) msgContents;
                    handleOptimisticUpdate(context1.getActionType(), context1.getCardId());
                }
                break;

            case "navigate_to_marker":
                final NavigateToNode node = (NavigateToNode) msgContents;
                mGridView.requestFocus();
                // The second argument is true only when this node is currently SELECTED.
                showPositionById(node, getNode().getState() == SceneNode.State.SELECTED);
                break;

            case "settings_expand_hide_navbar":
                // Hide the nav bar while settings are expanded
                mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
                mNavContainer.setAlpha(0.0f);
                break;
            default:
                break;
        }
        // The superclass sees every message after local handling, including unknown ones.
        super.onReceiveMessage(message, msgSource, msgContents);
    }

    @Override
    public void onResume() {
        Trace.beginSection("Launcher_NavBar_onResume");
        // The appear metrics run on a short-lived background executor so onResume does not wait on
        // them.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
            @Override
            public void run() {
                trackNavBarAppearMetrics();
            }
        });
        super.onResume();
        // Leave sleep mode once the screen is on
        if (isScreenOn()) {
            mInSleepMode = false;
        }
        Logger.i(TAG, () -> "onResume is called, set mInSleepMode: " + mInSleepMode);

        Trace.endSection();
    }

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

  private static final String PROFILE_NAME_KEY = "profileName";

  /**
   * Does nothing unless setupProfileIcon got past its hide checks.
   */
  void setProfileIconAccessibilityDelegate(SceneNode profileNode) {
    if (mDoesProfileIconExist && mProfileIcon != null) {
      View.AccessibilityDelegate delegate =
          new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                View host, AccessibilityNodeInfo info) {
              super.onInitializeAccessibilityNodeInfo(host, info);
              String profileName = null;
              if (profileNode != null) {
                profileName = (String) (profileNode.getAdditionalProperty(PROFILE_NAME_KEY));
              }
              // Read inside the callback, so index changes made after the delegate is attached are
              // still reported.
              final int mProfileCollectionIndex = mProfilesIconIndex;
              final int mRowCount = getNumVisibleNavBarItems();
              info.setContentDescription(
                  getString(R.string.a11y_navigation_bar_profile_icon,
                  (profileName == null) ? "" : profileName));
              info.setCollectionItemInfo(
                  AccessibilityNodeInfo.CollectionItemInfo.obtain(
                      0 /* rowIndex */,
                      1 /* rowSpan */,
                      mProfileCollectionIndex /* columnIndex */,
                      mRowCount /* columnSpan */,
                      false /* heading */));
            }
          };
      mProfileIcon.setAccessibilityDelegate(delegate);
    }
  }

  @Inject
  void setRemoteSettings(RemoteSettings remoteSettings) {
    mRemoteSettings = remoteSettings;
  }

  void setSearchIconAccessibilityDelegate() {
    // mSearchView is set only when the flag is set, so this guard also prevents a null view.
    if (mDoesSearchIconExist) {
      View.AccessibilityDelegate delegate =
          new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                View host, AccessibilityNodeInfo info) {
              super.onInitializeAccessibilityNodeInfo(host, info);
              final int mSearchCollectionIndex = mSearchIconIndex;
              final int mRowCount = getNumVisibleNavBarItems();
              info.setContentDescription(getString(R.string.a11y_navigation_bar_search_icon));
              info.setCollectionItemInfo(
                  AccessibilityNodeInfo.CollectionItemInfo.obtain(
                      0 /* rowIndex */,
                      1 /* rowSpan */,
                      mSearchCollectionIndex /* columnIndex */,
                      mRowCount /* columnSpan */,
                      false /* heading */));
            }
          };

      mSearchView.setAccessibilityDelegate(delegate);
    }
  }

  @Inject
  void setSettingsGlobalWrapper(SettingsGlobalWrapper settingsGlobalWrapper) {
    mSettingsGlobalWrapper = settingsGlobalWrapper;
  }

  /**
   * Not guarded by an existence flag, so setupSettingsIcon must run first to set mSettingsView.
   */
  void setSettingsViewAccessibilityDelegate(SceneNode profileNode) {
    View.AccessibilityDelegate delegate =
          new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                View host, AccessibilityNodeInfo info) {
              super.onInitializeAccessibilityNodeInfo(host, info);
              final int mRowCount = getNumVisibleNavBarItems();
              // Settings is reported as the last visible column, so with 4 visible nav bar items
              // its column index is 3. It is recomputed each time the node info is built.
              final int mSettingsCollectionIndex = mRowCount - 1;
              String profileName = null;
              if (profileNode != null) {
                profileName = (String) profileNode.getAdditionalProperty(PROFILE_NAME_KEY);
                if (profileName != null) {
                  // Trimming makes a whitespace-only name fall back to the plain settings
                  // description.
                  profileName = profileName.trim();
                }
              }
              String contentDescription =
                  StringUtils.isNotEmpty(profileName) && mIsSettingsMergedWithProfiles
                      ? getString(R.string.profile_name_with_settings_appended, profileName)
                      : getString(R.string.a11y_navigation_bar_settings_icon);
              info.setContentDescription(contentDescription);
              info.setCollectionItemInfo(
                  AccessibilityNodeInfo.CollectionItemInfo.obtain(
                      0 /* rowIndex */,
                      1 /* rowSpan */,
                      mSettingsCollectionIndex /* columnIndex */,
                      mRowCount /* columnSpan */,
                      false /* heading */));
            }
          };
      mSettingsView.setAccessibilityDelegate(delegate);
  }

  @Inject
  void setSleepStateObservable(SleepIntentController.SleepStateObservable sleepStateObservable) {
    mSleepStateObservable = sleepStateObservable;
  }

  @Inject
  void setSystraceMarker(SystraceMarker systraceMarker) {
    mSystraceMarker = systraceMarker;
  }

  /**
   * The indexes come from the existence flags, so call this only after the profile, inputs and
   * search setup methods have set them.
   */
  void setupNavAccessibilityIndexes() {
    // search icon is always last within visible index so check which views exist to place it
    // within the list.
    mProfilesIconIndex = 0;
    mInputIconIndex = Util.countBooleans(mDoesProfileIconExist);
    mSearchIconIndex = Util.countBooleans(mDoesProfileIconExist, mDoesInputIconExist);
  }

  /**
   * Returning true hides the child. Each special node (settings, inputs, profile, search, app
   * overflow) is shown only while its own tab is selected.
   */
  @Override
  public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
    if (child != null && "l_settings".equals(child.getId())) {
      return mCurrentTabSelection != CurrentTabSelection.SETTINGS;
    }
    if (child != null && "inputsNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
      return mCurrentTabSelection != CurrentTabSelection.INPUTS;
    }
    if (child != null && "profileNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
      return mCurrentTabSelection != CurrentTabSelection.PROFILES;
    }
    if (child != null && "searchNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
      return mCurrentTabSelection != CurrentTabSelection.SEARCH;
    }
    if (child != null
        && "l_app_overflow_nav_scenenode_id".equals(child.getId())) {
      return mCurrentTabSelection != CurrentTabSelection.APP_OVERFLOW;
    }
    boolean shouldHide = mCurrentTabSelection != CurrentTabSelection.MENU_ITEM;
    if (shouldHide) {
      return true;
    }
    // Any other child shows only on the menu-item tab, and only if it is the adapter item at
    // mSelectedIndex. The bounds check covers -1 and out-of-range indexes. A null child reaches
    // here and is always filtered.
    if (mAdapter != null
        && mSelectedIndex >= 0 && mSelectedIndex < mAdapter.size()
        && mAdapter.get(mSelectedIndex) != null
        && mAdapter.get(mSelectedIndex).equals(child)) {
      return false;
    }

    return true;
  }

  void setupProfileIcon(
      View rootView, View.OnClickListener onClickListener, SceneNode profileWrapperNode) {

    // Assigned before the early returns, so the inputs and search focus wiring can still point at
    // this view when it is hidden.
    mProfileIcon = rootView.findViewById(R.id.profile_icon);

    // The hide checks read mEndpointConfig and mProfileIconHidden, so both must be set before this
    // call.
    if (mEndpointConfig.isDozerExperience()) {
      Logger.i(TAG, () -> "Dozer experience, skip adding profile icon.");
      mProfileIcon.setVisibility(View.GONE);
      return;
    }
    if (mProfileIconHidden) {
      Logger.i(TAG, () -> "Hide profile icon.");
      mProfileIcon.setVisibility(View.GONE);
      return;
    }
    // Set only after both hide checks pass. This keeps a hidden icon out of the accessibility
    // delegate and the index layout.
    mDoesProfileIconExist = true;
    Resources resources = rootView.getContext().getResources();

    mProfileIcon.setOnClickListener(onClickListener);

    mProfileIconFocusedWidth =
        resources.getDimensionPixelOffset(R.dimen.icon_focused_width);
    mProfileIconFocusedHeight =
        resources.getDimensionPixelOffset(R.dimen.icon_focused_height);

    String uriStr = null;
    if (profileWrapperNode != null) {
      uriStr = (String) profileWrapperNode.getAdditionalProperty("profileAvatarUri");
    }
    if (uriStr != null && !uriStr.isEmpty()) {
      loadProfileAvatarIntoView(uriStr, mProfileIcon);
      Logger.d(TAG, () -> "Got a valid uri");
    } else {
      // No avatar uri, use the fallback avatar
      Logger.i(TAG, () -> "Setting fallback avatar");
      mProfileIcon.setImageDrawable(
          getActivity().getDrawable(R.drawable.fallback_profile_picture));
    }
    // Keeps the avatar current when the profile metadata changes later.
    mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);

    mProfileIcon.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            // Called on both focus gain and focus loss. The tab selection changes only on gain.
            performNodeSwitch();
            if (hasFocus) {
              mNavBarAnalyticsTracker.trackNavBarItemFocus(
                  NavBarAnalyticsTracker.NavbarItem.PROFILE_ICON);
              mCurrentTabSelection = CurrentTabSelection.PROFILES;
              mCurrentSelectTabId = "profileNodeType";
            }
            updateNavItemView(hasFocus, v);
          }
        });
    mProfileIcon.setOnKeyListener(this.keyListener);
  }

  /**
   * Run after setupInputsTab and setupProfileIcon. The margin and focus chain here read
   * mDoesInputIconExist, mInputsView and mProfileIcon.
   */
  void setUpSearchTab(
      View rootView, View.OnClickListener onClickListener, SceneNode searchNode) {
    ViewStub searchStub = rootView.findViewById(R.id.search_stub);
    // A ViewStub can be inflated only once, so this setup must not run twice for the same root
    // view.
    if (searchNode != null && searchStub != null) {
      View root = searchStub.inflate();
      mSearchView = root.findViewById(R.id.search_icon);
      mDoesSearchIconExist = true;

      mSearchView.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              performNodeSwitch();
              if (hasFocus) {
                mNavBarAnalyticsTracker.trackNavBarItemFocus(
                    NavBarAnalyticsTracker.NavbarItem.SEARCH_ICON);
                mCurrentTabSelection = CurrentTabSelection.SEARCH;
              }
              updateNavItemView(hasFocus, view);
            }
          });
      mSearchView.setOnClickListener(onClickListener);

      // Update grid layout based on available views
      ConstraintLayout.LayoutParams layoutParams =
          (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
      // Uses a different start margin depending on whether an inputs icon sits before the grid.
      layoutParams.setMarginStart(
          (mDoesInputIconExist
                  ? getResources().getDimensionPixelSize(R.dimen.navigation_grid_view_padding_left)
                  : getResources().getDimensionPixelSize(
                      R.dimen.navigation_grid_view_padding_left_right))
              );
      mGridView.setLayoutParams(layoutParams);

      mSearchView.setVisibility(View.VISIBLE);
      mSearchView.setFocusable(true);
      mSearchView.setFocusableInTouchMode(true);
      (mDoesInputIconExist ? mInputsView : mProfileIcon)
          .setNextFocusRightId(mSearchView.getId());
      if (mDoesInputIconExist) {
        mSearchView.setNextFocusLeftId(mInputsView.getId());
      }
      mGridView.setNextFocusLeftId(mSearchView.getId());

      // Use SceneNode's additional properties in order to pass this View around.
      searchNode.setAdditionalProperty("search_icon_view", mSearchView);
    }
  }

  void setupInputsTab(View rootView, View.OnClickListener onClickListener, SceneNode inputsNode) {

    boolean iconWithText = Util.isNodeIconWithText(inputsNode, true);

    // The with-text and icon-only variants use different stubs and icon ids. The focus ids below
    // must use the same choice.
    int viewId = iconWithText ? R.id.inputs_stub : R.id.inputs_stub_icon;
    ViewStub inputsStub = rootView.findViewById(viewId);
    if (inputsNode != null && inputsStub != null) {

      // Set before inflating the stub.
      setAdjustTranslationYFlag(inputsNode);
      rootView = inputsStub.inflate();
      int inputsIconId = iconWithText ? R.id.inputs_icon_with_text : R.id.inputs_icon;
      mInputsView = rootView.findViewById(inputsIconId);

      // Only the with-text variant gets a label.
      if (mInputsView instanceof TextIcon) {
        TextIcon textIcon = (TextIcon) mInputsView;
        String inputsText =
            Util.getLabelFromSceneNode(inputsNode, getNode().getContext());
        textIcon.setText(inputsText);
      }

      mDoesInputIconExist = true;
      mInputsView.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              performNodeSwitch();
              if (hasFocus) {
                mNavBarAnalyticsTracker.trackNavBarItemFocus(
                    NavBarAnalyticsTracker.NavbarItem.INPUTS_ICON);
                mCurrentTabSelection = CurrentTabSelection.INPUTS;
              }
              updateNavItemView(hasFocus, view);
            }
          });
      mInputsView.setOnClickListener(onClickListener);

      // Update grid layout based on available views
      ConstraintLayout.LayoutParams layoutParams =
          (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
      int rightGridPadding =
          iconWithText
              ? R.dimen.navigation_grid_view_padding_left_with_text
              : R.dimen.navigation_grid_view_padding_left_right;
      layoutParams.setMarginStart( getResources().getDimensionPixelSize(rightGridPadding));
      mGridView.setLayoutParams(layoutParams);

      mInputsView.setVisibility(View.VISIBLE);
      mInputsView.setFocusable(true);
      mInputsView.setFocusableInTouchMode(true);
      // Focus chain is profile, then inputs, then grid. Search setup may later put itself between
      // inputs and the grid.
      mGridView.setNextFocusLeftId(inputsIconId);
      mProfileIcon.setNextFocusRightId(inputsIconId);
    }
    // Runs even when no inputs tab was inflated. The name and cookie 0 must match the section's
    // begin call.
    Trace.endAsyncSection("Launcher_NavBar_InputsTab", 0);
  }

  void setupSettingsIcon(
      View rootView, View.OnClickListener onClickListener, SceneNode node) {
    mSettingsView = rootView.findViewById(R.id.settings_icon);
    final Resources resources = rootView.getContext().getResources();
    Map<String, Object> map = new HashMap<>(1);
    // The profile icon counts as removed only when it is hidden and its avatar is not shown on the
    // settings icon instead.
    map.put("navbar_profile_icon_removed",
            mProfileIconHidden && !mIsSettingsMergedWithProfiles);
    node.addAdditionalProperties(map);

    // gray settings icon background on non-SmartTV devices or for menu item icons
    if (!DeviceInfo.getInstance().isSmartTV() || mIsMenuItemIcon) {
      mSettingsView.setUnselectedBackgroundColor(
          getResources().getColor(R.color.gray_300));
    }
    mSettingsView.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            performNodeSwitch();
            if (hasFocus) {
              mNavBarAnalyticsTracker.trackNavBarItemFocus(
                  mIsSettingsMergedWithProfiles
                      ? NavBarAnalyticsTracker.NavbarItem.SETTINGS_PROFILE_ICON
                      : NavBarAnalyticsTracker.NavbarItem.SETTINGS_ICON);
              mCurrentTabSelection = CurrentTabSelection.SETTINGS;
              mBreadcrumbText = resources.getString(R.string.settings);
              mCurrentSelectTabId = "l_settings";
            }
            updateNavItemView(hasFocus, v);
          }
        });
    mSettingsView.setOnClickListener(onClickListener);
    mSettingsView.setOnKeyListener(this.keyListener);

    // In merged mode the settings icon shows the profile avatar, or the fallback picture when
    // there is no profile node or avatar uri.
    if (mIsSettingsMergedWithProfiles) {
      SceneNode profileNode = Util.getNodeByType(getNode(), "profileNodeType");

      if (profileNode != null) {
        mSettingsView.setHasStaticImage(true);
        mSettingsView.setEnablePadding(false);
        mSettingsView.setBadge(2131231222);
        String uriStr = (String) profileNode.getAdditionalProperty("profileAvatarUri");
        if (uriStr != null && !uriStr.isEmpty()) {
          loadProfileAvatarIntoView(uriStr, mSettingsView.getImageView());
        } else {
          // No avatar uri, use the fallback avatar
          mSettingsView.getImageView().setImageDrawable(
              getActivity().getDrawable(R.drawable.fallback_profile_picture));
        }
        mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);
      } else {
        mSettingsView.getImageView().setImageDrawable(
                getActivity().getDrawable(R.drawable.fallback_profile_picture));
      }
    }
  }

  void setupAppOverflowNode(View rootView, SceneNode appOverflowNode) {
    if (appOverflowNode != null) {
      // Guards against adding the same overflow node twice if setup runs again.
      if (!mNode.getChildren().contains(appOverflowNode)) {
        mNode.addChild(appOverflowNode);
      }

      setAdjustTranslationYFlag(appOverflowNode);
      mAppOverflowView = rootView.findViewById(R.id.app_overflow_icon);
      mAppOverflowView.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              performNodeSwitch();
              if (hasFocus) {
                mCurrentTabSelection = CurrentTabSelection.APP_OVERFLOW;
                mNavBarAnalyticsTracker.trackNavBarItemFocus(
                    NavBarAnalyticsTracker.NavbarItem.APPS_OVERFLOW_ICON);
                mBreadcrumbText = Util.getLabelFromSceneNode(appOverflowNode, getNode().getContext());
                mCurrentSelectTabId = "l_app_overflow_nav_scenenode_id";
              }
              updateNavItemView(hasFocus, view);
            }
          });
      setAppOverflowOnKeyListener();
      mAppOverflowView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // When the flag is set, this click only clears it and does nothing else, so the
              // overflow action does not run.
              if (clickedWithActionDown) {
                clickedWithActionDown = false;
                return;
              }
              handleClickOnAppOverflowItem();
            }
          });
    }
    // Configured only once the apps start index is known (not -1). This runs even when
    // appOverflowNode is null.
    if (mStartingIndexForApps != -1) {
      configAppOverflowView();
    }
  }

    class NavigationAdapterListener extends ItemBridgeAdapter.AdapterListener {
        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
            if (viewHolder.getItem() instanceof SceneNode) {
                // Only binding the home item records the load time and moves focus to the default
                // position. The time is measured from mStartLoadingTimeNano; the log line
                // truncates it to whole milliseconds.
                if ("KT_NAV_MENU_HOME".equals(((SceneNode) viewHolder.getItem()).getId())){
                    long endTimeNano = System.nanoTime();
                    long elapsedTimeNano = endTimeNano - mStartLoadingTimeNano;
                    mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("homeButton"), elapsedTimeNano);
                    Logger.i(TAG, () -> "Home button took "
                            +TimeUnit.MILLISECONDS.convert(elapsedTimeNano, TimeUnit.NANOSECONDS)+" ms to load.");
                    // The name and cookie 0 must match those used when the async section began, or
                    // the trace section is not closed.
                    Trace.endAsyncSection("Launcher_NavBar_HomeButton", 0);
                    showPosition(mDefaultFocusPosition, false, false, "ktb_rbtn_hm");
                }
                // Runs for every bound SceneNode, not only the home item.
                updateCircularScrollIfNoProfileIcon();
            }
        }
    }

    private class NavigationLayoutTransform extends LayoutTransform {
        public NavigationLayoutTransform() {
            this(new LayoutState());
        }

        public NavigationLayoutTransform(LayoutState attrs) {
            super(attrs);
        }

        @Override
        public void transformItemView(View view, float w, float h, int position) {
            super.transformItemView(view, w, h, position);
            Context context = getNode().getContext();
            String styleName = mAdapter.getStringId(position);
            // When context or resources are missing, no translation is set and the view keeps
            // whatever offset it had before.
            if (context != null && context.getResources() != null) {
                // No style table means no per-item margin adjustment.
                int adjustedMargin = mMarginAdjustments != null ?
                        mMarginAdjustments.getDimension(styleName, context, 0) : 0;
                Resources resources = context.getResources();
                if (view instanceof AppTile || view instanceof Icon) {
                    int internalMargin = resources.getDimensionPixelSize(R.dimen.sceneflow_navigation_app_item_internal_margin);
                    float translationX = 0;
                    // For app tiles and icons, the offset is menuCount*margin*t + adjustedMargin -
                    // (h + menuCount)*internalMargin*t + shift, where t is mTracking. With
                    // menuCount 3, margin 10, t 1, adjustedMargin 0, h 2, internalMargin 4 and
                    // shift 0, this gives 30 - 20 = 10.
                    translationX += (mMenuItemsCount * mMenuItemMargin) * mTracking.getValue();
                    translationX += adjustedMargin - (h + mMenuItemsCount) * internalMargin * mTracking.getValue();
                    translationX += mAppItemsShiftTransformPixels;
                    view.setTranslationX(translationX);
                } else {
                    // Other items get adjustedMargin - h*margin*t. With adjustedMargin 12, h 2,
                    // margin 10 and t 1, that is -8; with t 0 it stays at 12.
                    float translationX = 0;
                    translationX += adjustedMargin;
                    translationX -= h * mMenuItemMargin * mTracking.getValue();
                    view.setTranslationX(translationX);
                }
            } else {
                Logger.e(TAG, () -> String.format("Received null for %s",
                        context == null ? "context": "context.getResources()"));
            }
        }
    }

    private static class BreadCrumb {
        // Style keys read from SceneNodePresenterStyles
        private static final String STYLE_SPACING = "breadCrumbSpacing";
        private static final String STYLE_LABEL_SLIDE_DISTANCE = "breadCrumbLabelSlideDistance";
        private static final String STYLE_SEPARATOR_SLIDE_DISTANCE = "breadCrumbSeparatorSlideDistance";
        private static final String STYLE_LABEL_SLIDE_DURATION = "breadCrumbLabelSlideDuration";
        private static final String STYLE_SEPARATOR_SLIDE_DURATION = "breadCrumbSeparatorSlideDuration";
        private static final String STYLE_FADE_DURATION = "breadCrumbFadeDuration";
        private static final String STYLE_BASELINE_ADJUSTMENT = "breadCrumbBaselineAdjustment";
        private static final String STYLE_DECELERATION_FACTOR = "breadCrumbDecelerationFactor";

        private final ConstraintLayout mContainer;
        private final Presenter mItemPresenter;

        private int mBreadCrumbSpacing = 28;
        private int mBreadCrumbLabelSlideDistance = 100;
        private int mBreadCrumbSeparatorSlideDistance = 50;
        private int mBreadCrumbLabelSlideDuration = 650;
        private int mBreadCrumbSeparatorSlideDuration = 650;
        private int mBreadCrumbFadeDuration = 180;
        private int mBreadCrumbBaselineAdjustment = 0;
        private float mDecelerationFactor = 1.7f;

        private SceneNode mNode;
        private Presenter.ViewHolder mViewHolder;
        private ImageView mSeparator;
        private AnimatorSet mPendingAnimation;
        private int mSeparatorPosition;
        private int mLabelPosition;

        public BreadCrumb(Context context, SceneNodePresenterStyles styles,
                          ConstraintLayout container, Presenter itemPresenter) {
            // Each field's initial value is passed as the fallback, so missing style keys keep
            // these defaults. Durations are read through getDimension as well.
            mBreadCrumbSpacing = styles.getDimension(STYLE_SPACING, context, mBreadCrumbSpacing);
            mBreadCrumbLabelSlideDistance = styles.getDimension(STYLE_LABEL_SLIDE_DISTANCE, context, mBreadCrumbLabelSlideDistance);
            mBreadCrumbLabelSlideDuration = styles.getDimension(STYLE_LABEL_SLIDE_DURATION, context, mBreadCrumbLabelSlideDuration);
            mBreadCrumbSeparatorSlideDistance = styles.getDimension(STYLE_SEPARATOR_SLIDE_DISTANCE, context, mBreadCrumbSeparatorSlideDistance);
            mBreadCrumbSeparatorSlideDuration = styles.getDimension(STYLE_SEPARATOR_SLIDE_DURATION, context, mBreadCrumbSeparatorSlideDuration);
            mBreadCrumbFadeDuration = styles.getDimension(STYLE_FADE_DURATION, context, mBreadCrumbFadeDuration);
            mBreadCrumbBaselineAdjustment = styles.getDimension(STYLE_BASELINE_ADJUSTMENT, context, mBreadCrumbBaselineAdjustment);
            mDecelerationFactor = styles.getFloat(STYLE_DECELERATION_FACTOR, mDecelerationFactor);
            mContainer = container;
            mItemPresenter = itemPresenter;
        }

        public void add(SceneNode node, int position) {
            // Cancelling a pending clear() still fires its onAnimationEnd, which unbinds the
            // holder and sets mNode to null. A crumb re-added mid-fade-out is therefore treated as
            // new and reset below.
            cancelPendingAnimations();
            initializeViews();

            // With position 100, spacing 28 and a separator drawable 16 px wide, the separator
            // lands at 128 and the label at 128 + 28 + 16 = 172.
            mSeparatorPosition = position + mBreadCrumbSpacing;
            mLabelPosition = mSeparatorPosition + mBreadCrumbSpacing + mSeparator.getDrawable().getIntrinsicWidth();

            // Only a different node is snapped to its off-screen start: the label goes slide
            // distance to the right and the separator half as far by default, at zero alpha.
            // Re-adding the same node animates from wherever the views currently are.
            if (mNode != node) {
                mNode = node;
                resetViews(mLabelPosition + mBreadCrumbLabelSlideDistance,
                        mSeparatorPosition + mBreadCrumbSeparatorSlideDistance);
            }

            mItemPresenter.onBindViewHolder(mViewHolder, mNode);

            mViewHolder.view.setVisibility(View.VISIBLE);
            mSeparator.setVisibility(View.VISIBLE);

            AnimatorSet animator = createAnimator(mViewHolder.view, mLabelPosition,
                    mBreadCrumbLabelSlideDuration, 1.0f, mBreadCrumbFadeDuration);
            animator.play(createAnimator(mSeparator, mSeparatorPosition,
                    mBreadCrumbSeparatorSlideDuration, 1.0f, mBreadCrumbFadeDuration));

            playAnimationSet(animator);
        }

        public void clear() {
            if (mNode == null) {
                return;
            }

            cancelPendingAnimations();

            AnimatorSet animator = createAnimator(mViewHolder.view,
                    mLabelPosition + mBreadCrumbLabelSlideDistance,
                    mBreadCrumbLabelSlideDuration, 0.0f, mBreadCrumbFadeDuration);
            animator.play(createAnimator(mSeparator,
                    mSeparatorPosition + mBreadCrumbSeparatorSlideDistance,
                    mBreadCrumbSeparatorSlideDuration, 0.0f, mBreadCrumbFadeDuration));

            // Unbinding and reset wait for the fade-out to end. Because a cancel also ends the
            // set, they run when a later call interrupts the clear too.
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mItemPresenter.onUnbindViewHolder(mViewHolder);
                    resetViews(0, 0);
                    mNode = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            playAnimationSet(animator);
        }

        /**
         * dim and resetDim touch mViewHolder and mSeparator directly, so they may only run after
         * add() has created the views.
         */
        public void dim(int duration, float alpha) {
            cancelPendingAnimations();

            AnimatorSet animator = createAnimator(mViewHolder.view, mLabelPosition, duration, alpha, duration);
            animator.play(createAnimator(mSeparator, mSeparatorPosition, duration, alpha, duration));
            playAnimationSet(animator);
        }

        public void resetDim(int duration) {
            cancelPendingAnimations();

            AnimatorSet animator = createAnimator(mViewHolder.view, mLabelPosition, duration, 1.0f, duration);
            animator.play(createAnimator(mSeparator, mSeparatorPosition, duration, 1.0f, duration));
            playAnimationSet(animator);
        }

        private void cancelPendingAnimations() {
            if (mPendingAnimation != null) {
                mPendingAnimation.cancel();
                mPendingAnimation = null;
            }
        }

        private void initializeViews() {
            if (mViewHolder == null) {
                mViewHolder = mItemPresenter.onCreateViewHolder(mContainer);
                // Views are created and added to the container once, then reused for every later
                // crumb.
                mContainer.addView(mViewHolder.view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT));
            }

            if (mSeparator == null) {
                mSeparator = new ImageView(mContainer.getContext());
                mSeparator.setImageDrawable(mContainer.getContext().getDrawable(R.drawable.sceneflow_navigation_breadcrumb));
                mSeparator.setScaleType(ImageView.ScaleType.CENTER);
                mContainer.addView(mSeparator, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT));
            }
        }

        private AnimatorSet createAnimator(View view, float translationX,
                                           long slideDuration, float targetAlpha, long fadeDuration) {
            AnimatorSet animatorSet = new AnimatorSet();

            // A single target value animates from the property's current value, so an interrupted
            // slide or fade resumes from where it stopped.
            ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationX", translationX);
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", targetAlpha);
            slide.setDuration(slideDuration);
            slide.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));
            fade.setDuration(fadeDuration);
            fade.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));

            // Slide and fade start together, and the set ends when the longer one ends: 650 ms by
            // default, while the fade is done at 180 ms.
            animatorSet.playTogether(slide, fade);
            return animatorSet;
        }

        private void resetViews(float labelTranslationX, float separatorTranslationX) {
            if (mViewHolder != null) {
                mViewHolder.view.setVisibility(View.INVISIBLE);
                mViewHolder.view.setAlpha(0.0f);
                mViewHolder.view.setTranslationX(labelTranslationX);
                mViewHolder.view.setTranslationY(0);
            }
            if (mSeparator != null) {
                mSeparator.setVisibility(View.INVISIBLE);
                mSeparator.setAlpha(0.0f);
                mSeparator.setTranslationX(separatorTranslationX);
                // The label's vertical offset returns to 0, but the separator keeps the baseline
                // adjustment so it lines up with the label text.
                mSeparator.setTranslationY(mBreadCrumbBaselineAdjustment);
            }
        }

        private void playAnimationSet(AnimatorSet animatorSet) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs on cancel as well, since a cancelled set still reports its end.
                    mPendingAnimation = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            // Only the most recent set is tracked; cancelPendingAnimations stops just that one.
            mPendingAnimation = animatorSet;
            animatorSet.start();
        }
    }

    /**
     * Equality and hash code cover both fields, so two contexts with the same action type and card
     * id are equal.
     */
    @Getter
    @ToString
    @EqualsAndHashCode
    public static class OptimisticUpdateContext {

        private final String mActionType;
        private final String mCardId;

        public OptimisticUpdateContext(String actionType, String cardId) {
            mActionType = actionType;
            mCardId = cardId;
        }
    }
}
