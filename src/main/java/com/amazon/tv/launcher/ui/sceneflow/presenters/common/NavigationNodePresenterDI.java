/*
 * Runs the launcher's navigation bar. The bar is a horizontal grid of menu tabs and app tiles,
 * with profile, inputs, search, settings and app-overflow icons around it, and it is driven by the
 * children of a SceneNode that are mirrored into mAdapter. Setters fill the dependencies during
 * onAttach. bind reads the styles and restores counters that were cached on the node. onCreateView
 * wires the views and builds the adapter. onStart subscribes to app-card callbacks, which insert,
 * swap, update and delete tiles across the bar and a separate overflow row. Each focus change
 * records the selection and the current tab, and then a debounced invalidation asks the navigator
 * to switch scenes. Messages from other presenters drive hiding, dimming, breadcrumbs and slide
 * animations.
 */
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
import android.animation.Animator;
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
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;
import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.caltrain.images.ImageRequest;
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
import com.amazon.tv.launcher.R;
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
import com.amazon.tv.launcher.metrics.launch.TabFullyDrawnKt;
import com.amazon.tv.launcher.ui.data.NavigateToNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.IContextMenuPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ItemCardContextMenuPresenter;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.leanback.scrolling.LayoutState;
import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.OnChildLaidOutListener;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.ResumedStateDebouncer;
import dagger.android.support.AndroidSupportInjection;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import javax.inject.Inject;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final int DEBOUNCE_PERIOD = 200;
    private static final int DEFAULT_FOCUS_INDEX = 0;
    private static final float ALPHA_ONE = 1.0f;
    private static final float ALPHA_ZERO = 0.0f;
    private static final double OPACITY_MAX = 1.0d;
    private static final double OPACITY_MIN = 0.0d;
    /**
     * Passed to ObjectAnimator as property names, so they must match the View setters setAlpha and
     * setTranslationY that ObjectAnimator finds by reflection.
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
    /**
     * Receivers need this permission to get the item-count broadcast; broadcastAppItemsCount
     * passes the same value as a string literal rather than through this constant.
     */
    static final String NAV_BAR_ITEMS_COUNT_CHANGED_PERMISSION = "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT";
    /**
     * A single Intent instance is shared by every broadcast, so it carries only its action and no
     * per-call extras.
     */
    static final Intent NAV_BAR_ITEMS_COUNT_CHANGED_INTENT = new Intent("NAV_BAR_ITEMS_COUNT_ACTION");
    static final String NAV_BAR_ITEMS_COUNT_CHANGED_ACTION = "NAV_BAR_ITEMS_COUNT_ACTION";
    /**
     * Matches the -1 sentinel that the index lookups such as getIndexFromId and
     * getNavbarPositionForItem return when nothing is found.
     */
    static final int UNDEFINED_POSITION = -1;
    static final String TRANSLATED_MESSAGE_RESTORE = "restore";
    static final String TRANSLATED_MESSAGE_DIM = "dim";
    private static final String TRANSLATED_MESSAGE_PARTIAL_DIM = "partial_dim";
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    /**
     * Holds the repeat count of a held left or right key, so it is 0 on the first press and grows
     * while the key auto-repeats. While it is non-zero, the debounced node switch does nothing and
     * broadcastTabSwitch holds back the tab-selected message, so a fast sweep across tabs does not
     * load every tab on the way.
     */
    protected int mSuccessiveDpadLRKeyDown=0;
    private static final int ABSOLUTE_MAX_APPS_NAV_BAR = 6;
    private static final String ACCESSIBILITY_COMMA = ", ";
    private static final String ACCESSIBILITY_PERIOD = ". ";
    private static final String ACCESSIBILITY_SPACE = " ";
    private static final String APP_ITEM = "appItem";
    private static final String YAC_ROW_METRICS_LABEL = "yac_row";
    private static final int FIRST_ROW_INDEX = 0; //Index of the navbar row
    private static final int SECOND_ROW_INDEX = 1; //Peek row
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

    /**
     * Applied to mDeferredAppUpdateRunnable the first time onNodeStateChange runs, to build
     * mDebouncer. When it is absent, a 200 ms Debouncer on the main looper is built instead.
     */
    private Function mDebouncerFactory;

    private static final String NAVBAR = "Navbar";

    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloaderFactory;

    /**
     * Builds and records the perf events for tab switches, in the focus listener, and for the
     * widget-drawn milestone, in isLoadingComplete; both are used only when perf stats are
     * installed.
     */
    private PerfEventFactory mPerfEventFactory;
    /**
     * ContextMenuPresenterSelectorFactory factory.
     */
    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory
            mContextMenuPresenterSelectorFactory;
    private ContextMenuPresenterSelector mContextMenuPresenterSelector;
    /**
     * Set in onCreateView from the node's experiment property before super.onCreateView runs; its
     * merge decision then hides the profile icon and folds the profile into the settings icon.
     */
    private NavBarResizeFeatureManager mNavBarResizeFeatureManager;
    private SystraceMarker mSystraceMarker;
    /**
     * This is the tracking value that the navigation container will collapse to.
     */
    private float mCollapsedTracking = 0;
    /**
     * Built lazily in onNodeStateChange. It runs the deferred CDA reload once the user stops
     * browsing the menu items, and it is cancelled whenever updates must stay deferred.
     */
    private Debouncer mDebouncer;
    /**
     * Created through the injected factory and bound to the current activity. It receives a card
     * ID whenever focus lands on an app tile that is showing a notification, after the tile's own
     * badge has been cleared.
     */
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
    /**
     * Injected list of the SceneNodes shown in the grid. refreshAdapter fills it from the node's
     * children in their order, and the app tiles start at mStartingIndexForApps. All of the
     * adapter mutations go through the addToAdapter helpers or through direct remove and replace
     * calls on the main thread.
     */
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
    /**
     * Consulted only for isFullExperience, which decides whether orientation text is spoken at
     * all.
     */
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
    /**
     * Profile avatar view. It stays in the layout but is set to GONE when mProfileIconHidden is
     * true, and setupInputsTab and setUpSearchTab link focus to it, so those setups assume it was
     * looked up first.
     */
    private ProfilePickerIcon mProfileIcon;
    /**
     * Pixel size of the focused profile icon, passed to the image loader's override so the avatar
     * is decoded at the size at which it is shown.
     */
    private int mProfileIconFocusedHeight;
    private int mProfileIconFocusedWidth;
    /**
     * Column positions used by the accessibility delegates. setupNavAccessibilityIndexes derives
     * them from which of the left-hand icons exist.
     */
    private int mProfilesIconIndex;
    private int mSearchIconIndex;
    private int mInputIconIndex;
    /**
     * Width reserved for the overflow icon when calculateWidthsAndApps works out how much room is
     * left for app tiles.
     */
    private int mOverflowIconWidthPixels;
    /**
     * Cap on the number of app tiles in the bar. It is computed in calculateWidthsAndApps, is
     * never above six, and is restored from the node in bind; cards beyond it go to the overflow
     * row.
     */
    private int mMaxAppsAllowedOnNavbarCount;
    /**
     * Vertical offsets read from dimension resources. The bar slides to the bottom offsets when
     * the hero expands, to mNavBarTopY when the multi-row grid becomes active, and its children
     * move by mNavBarItemsMoveUpY.
     */
    private int mNavBarBottomYFrFocusVisible;
    private int mNavBarBottomYHidden;
    private int mNavBarCenterY;
    private int mNavBarItemsMoveUpY;
    private int mNavBarTopY;
    /**
     * Mirrors FRFocusFeatureManager.showNavBarWhenExpanded. When it changes, onUpdateTreatment
     * rebuilds mHeroOpacityAnimator, because the end colour depends on it.
     */
    private boolean mShowNavBarWhenExpanded;
    /**
     * Set in onCreate. Every load-time metric in this class measures from this instant: home
     * button, profile icon, overflow icon, the components other than apps, and the app tiles
     * through the node property.
     */
    private long mStartLoadingTimeNano;
    /**
     * Nested style keyed by item string ID, giving a per-item extra horizontal offset in pixels.
     * It is 0 when the style or the key is missing.
     */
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
    /**
     * Created on the first addBreadCrumb call that has a context, and reused after that; dim and
     * clearBreadCrumb skip it while it is null.
     */
    private BreadCrumb mBreadCrumb;
    /**
     * Label of the item that last took focus. hideNavBarShowBreadcrumb shows it when the bar gives
     * way to the breadcrumb, and it is reset to an empty string if it was null.
     */
    String mBreadcrumbText = "";

    /**
     * Direction of the most recent key seen by keyListener. Any key other than left or right
     * resets it to UNKNOWN, and it travels with TabSelectedEvent.
     */
    private TabNavigationDirection tabNavigationDirection = TabNavigationDirection.UNKNOWN;
    /**
     * Listener for tab navigation (left/right)
     */
    protected View.OnKeyListener keyListener = (v, keyCodeArg, event) -> {
        // Records the direction first, so even a key that is not left or right leaves the
        // direction as UNKNOWN before the event carries on.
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

        // Only left and right keys touch the counter. While a key is held, repeatCount runs 0, 1,
        // 2 and so on; the key-up puts the counter back to 0 and broadcasts the current tab once,
        // so a sweep ends with a single selection message.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (action == KeyEvent.ACTION_DOWN) {
                final int repeatCount = event.getRepeatCount();
                mSuccessiveDpadLRKeyDown = repeatCount;
            } else {
                mSuccessiveDpadLRKeyDown = 0;
                broadcastTabSwitch(this.mCurrentSelectTabId);
            }
        }
        // Always returns false, so the key still reaches the normal focus handling; the listener
        // only watches the keys.
        return false;
    };
    /**
     * True between "hero_expanded" and either hero-collapsed message. While it is true, a
     * "restore" request for a dimmed bar is put off.
     */
    boolean mIsHeroExpanded = false;
    /**
     * Navigation bar grid view.
     */
    HorizontalGridView mGridView;
    /**
     * Set when a "restore" arrives while the hero is expanded and the dimmed bar is meant to stay
     * visible; handleHeroCollapsed performs the pending reset.
     */
    boolean mPendingNavBarDimReset = false;
    /**
     * Navigation bar context container view.
     */
    NavConstraintLayout mNavContainer;
    /**
     * Navigation menu controller.
     */
    private NavMenuController mNavMenuController;
    /**
     * Guards configAppOverflowView so it runs only once. getNumVisibleNavBarItems also counts it
     * as one visible column.
     */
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
    /**
     * Read by the field initializer of mClickNodeInvalidator and by the constructor. Field
     * initializers run in textual order before the constructor body, so both see 100 ms.
     */
    private int mDebounceDuration = 100;
    /**
     * Delay after a debounced node switch before focus search is switched back on, so a slow scene
     * swap cannot pull focus in the meantime.
     */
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
    /**
     * The durations below are milliseconds. The two alpha values are the targets used by the "dim"
     * and "partial_dim" messages; bind overrides them from the styles.
     */
    private int mMinimumScrollDuration = 0;
    private int mDimDuration = 250;
    private float mDimmedAlphaValue = 0.0f;
    float mPartiallyDimmedAlphaValue = 0.3f;
    /**
     * Set when updateAdapter has to leave the tab the user is on in place. The next children
     * invalidation of any node then rebuilds the adapter, not only an invalidation of a direct
     * child.
     */
    private boolean mIsDataDirty = false;
    /**
     * Adapter index of the first app tile, or -1 when the bar shows no apps. Positions sent to
     * analytics are relative to it: an item at index 6 with apps starting at 4 is reported as
     * position 2.
     */
    private int mStartingIndexForApps = -1;
    /**
     * Last row index from "focus_on_row_index"; a value of 1 or more makes the grid-inactive
     * messages bring the bar back.
     */
    private int mFocusedRowPosition = -1;
    private boolean mIsShowingBreadCrumb = false;
    private boolean mIsOffline = false;
    protected boolean mIsFrozenMode = false;
    /**
     * Toggled by onInvalidateChildren: set before each rebuild and cleared by the offline home
     * invalidation. While it is set offline, refreshAdapter drops tabs that ask not to be shown.
     */
    private boolean mIsDisplayingEmptyPeek = false;
    private boolean mIsUnregisteredWifiConnected = false;
    /**
     * Set once updateUnregisteredAppPeek has rebuilt an app's peek; after that, children
     * invalidations no longer rebuild the adapter.
     */
    private boolean mUnregisteredAppPeekChanged = false;
    /**
     * True while the node is ACTIVE and focus is on a menu item. The card callbacks then only mark
     * mCdaDataIsDirty so the tiles do not shift under the user.
     */
    private boolean mDeferringAppUpdates = false;
    /**
     * Set by each card callback that is skipped while updates are deferred and cleared after each
     * applied update. onNodeStateChange uses it to decide whether a reload is owed.
     */
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);
    /**
     * Requests the CDA apps once deferred updates are released.
     */
    private Runnable mDeferredAppUpdateRunnable = new Runnable() {
        // Asks the controller for the CDA apps again. The individual updates skipped while
        // deferring are never kept, so a full reload is the only way to catch up.
        @Override
        public void run() {
            Logger.i(TAG, () -> "Executing deferred CDA update");
            mNavMenuController.getCdaApps();
        }
    };
    protected boolean mIsNonMemberMode = false;
    /**
     * Existence flags set by the setup methods; column indexes, margins, orientation text and
     * visible-item counts are all derived from them.
     */
    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;
    private boolean mMenuItemWidthAlreadyCalculated = false;
    private boolean mInForeground = true;
    /**
     * Starts true and is ANDed in bind with containsUnicode for each label, so it stays true only
     * if every label has a character that is neither a letter nor a space; an icon-with-text child
     * forces it false.
     */
    private boolean mMenuItemsContainSymbols = true;
    boolean mIsMenuItemIcon = false;
    private boolean mProfileIconHidden = false;
    private boolean mIsSettingsMergedWithProfiles = false;
    /**
     * Lets insertAppInNavbar record the app-row impression counter only for the first app inserted
     * during this presenter's life.
     */
    private boolean mTrackFirstYACRowCardAppearance = true;
    /**
     * Set when the home item is first bound. reset only moves the grid once the adapter is bound,
     * so that the grid has views to select.
     */
    private boolean mIsAdapterBound = false;
    private boolean mInSleepMode = false;

    /**
     * IDs of the tabs that refreshAdapter placed in the grid; focus on these is reported as
     * browse-grid focus and the set goes with nav-bar appear events.
     */
    private Set<String> mBrowseGridAnalyticsIds = new HashSet<>();
    /**
     * Attached to the bridge adapter in setNavBarListeners so that binding the home item triggers
     * the first focus and the home load metric.
     */
    NavigationAdapterListener mNavigationAdapterListener = new NavigationAdapterListener();

    /**
     * This keeps track of the selected tab ID as you navigate around the navbar.
     */
    private String mCurrentSelectTabId = null;

    /**
     * Reused by "animate_loading" for the fade-and-slide entrance; "hero_expanded" ends it first
     * so its own translation is not overwritten.
     */
    private final AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Animated toward a dim alpha by dim and back to 1 by resetDim. Each animated step requests a
     * grid layout.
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
    /**
     * Makes focusOnFr ask the first-boot checker only on its first call; later calls skip the
     * check.
     */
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
        // Looks the profile node up again on every update, so the properties land on whichever
        // profile node is current.
        @Override
        public void onProfileUpdated(ProfileMetadata metadata) {
            Logger.i(TAG, () -> "Successfully received Profile avatar update");
            SceneNode profileNode = Util.getNodeByType(getNode(), "profileNodeType");
            if (profileNode != null && metadata != null) {
                String avatarUri = metadata.getAvatarUri();
                // Skips the image reload when no avatar URI is given, but the name below is still
                // applied.
                if (avatarUri != null) {
                    Logger.i(TAG, () -> "Updated Profile avatar uri");
                    profileNode.setAdditionalProperty("profileAvatarUri", avatarUri);
                    ImageView view = getProfileIconImageView();
                    if (view != null) {
                        loadProfileAvatarIntoView(metadata.getAvatarUri(), view);
                    }
                }
                if (metadata.getName() != null) {
                    profileNode.setAdditionalProperty("profileName", metadata.getName());
                }
                // Closes the profile trace section that bind opened; this runs only when both the
                // node and the metadata are present.
                Trace.endAsyncSection(NAVIGATION_NODE_NAVBAR_PROFILE, 0);
            }
        }
    };

    /**
     * Focuses the featured rotator once and then unregisters itself.
     */
    final OnVisibleItemsChangedListener mOnVisibleItemsChangedListener = new OnVisibleItemsChangedListener() {
        // Runs at the grid's first visible-items change, which happens once it has laid out, and
        // then removes itself, so the FR focus request happens once per view.
        @Override
        public void onVisibleItemsChanged(int firstVisible, int lastVisible) {
            focusOnFr();
            mGridView.removeOnVisibleItemsChangedListener(this);
        }
    };

    /**
     * A sleep signal counts only when PowerManager says the screen is no longer interactive;
     * onResume clears the flag again once the screen is on.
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
     * Float holder that ObjectAnimator drives through the "value" property, which it resolves by
     * reflection to getValue and setValue. Every set requests a grid layout, so the transforms are
     * recomputed on each animation frame.
     */
    private class LayoutAnimationProperty {
        private float mValue;
        private ObjectAnimator mAnimator;

        public LayoutAnimationProperty(float initialValue) {
            mValue = initialValue;
        }

        /**
         * Cancels any running animator first, so two animations never fight over the value. With a
         * single step, ObjectAnimator reads the start value from getValue and animates from there.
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

        public void setValue(float value) {
            mValue = value;
            if (mGridView != null) {
                mGridView.requestLayout();
            }
        }
    }

    /**
     * Which fixed icon, or the grid, currently has focus. shouldFilterChild uses it to choose
     * which child node the scene shows, and reset returns it to MENU_ITEM.
     */
    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    /**
     * Registered in onStart and removed in onStop, so adapter rebuilds happen only while the
     * presenter is started.
     */
    private final SceneNode.OnInvalidateListener mInvalidateListener = new SceneNode.OnInvalidateListener() {
        @Override
        public void onInvalidate(SceneNode node) {
            // Not used.
        }

        @Override
        public void onInvalidateChildren(SceneNode node) {
            // Reacts only when a direct child of this presenter's node has its children
            // invalidated, or when a deferred tab removal left the data dirty.
            if (node.getParent() == getNode() || mIsDataDirty) {
                mIsDataDirty = false;

                // Correct mSelectedIndex if it exceeds the adapter size.
                mSelectedIndex = Math.min(mSelectedIndex, mAdapter.size() - 1);

                // A negative selection with a non-empty adapter falls back to the default focus
                // position, and the previous index does too, so the direction computed next is -1.
                if((mSelectedIndex < 0) && (mAdapter.size() > 0)) {
                    mSelectedIndex = mDefaultFocusPosition;
                    mLastSelectedIndex = mDefaultFocusPosition;
                }

                // An offline home invalidation while the empty peek is shown only clears the flag;
                // it skips the rebuild.
                if (mIsDisplayingEmptyPeek && mIsOffline && "KT_NAV_MENU_HOME".equals(node.getId())) {
                    mIsDisplayingEmptyPeek = false;
                    return;
                }

                // Once an unregistered-Wi-Fi peek has been swapped in, rebuilding would drop it,
                // so the method stops here.
                if (mUnregisteredAppPeekChanged) {
                    return;
                }
                mIsDisplayingEmptyPeek = true;
                refreshAdapter();
            }
        }
    };

    /**
     * Set by reset so that mNodeInvalidator ignores cancel calls, such as the one in onStop, until
     * the forced switch has actually run.
     */
    private boolean mForceNodeInvalidation = false;

    /**
     * Debounced navigation to the next node, used when a selection comes from a click rather than
     * a focus move. It does nothing while no navigator is attached.
     */
    private final Debouncer mClickNodeInvalidator = new Debouncer(mDebounceDuration, new Runnable() {
        @Override
        public void run() {
            if (mNavigator != null) {
                mNavigator.navigateToNextNode(NavigationNodePresenterDI.this);
            }
        }
    });

    /**
     * Debounced scene switch for focus moves, built in the constructor; performNodeSwitch calls it
     * after disabling focus search.
     */
    private ResumedStateDebouncer mNodeInvalidator;

    /**
     * Where focus went relative to the bar: HERO after "hero_expanded", GRID after
     * "primary_multi_row_grid_active", FOCUSED once the node is SELECTED again, and UNKNOWN after
     * reset. It selects which return animation runs.
     */
    private FocusState mFocusState = FocusState.UNKNOWN;

    private enum FocusState {
        UNKNOWN,
        FOCUSED,
        HERO,
        GRID
    }

    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    private ItemViewFocusChangeListener mItemViewFocusChangeListener;

    private final ContextMenuKeyListener mContextMenuKeyListener = new ContextMenuKeyListener() {
        // Gives keyListener the first look. That listener always returns false, so the default
        // context-menu handling still runs.
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            return keyListener.onKey(view, keyCode, keyEvent) ||
                    super.onKey(view, keyCode, keyEvent);
        }

        @Override
        protected boolean onMenuButtonUp(Context context) {
            // Reads the app card of the selected adapter entry, so mSelectedIndex must be inside
            // the adapter when the menu key is released.
            ItemCard selectedCard = (ItemCard) ((SceneNode) mAdapter.get(mSelectedIndex)).getAdditionalProperty("tvAppItemCard");
            Logger.d(TAG, () -> "Context Menu onMenuButtonUp() callback invoked for the App Item");
            // A new selector is built on every menu press with a fresh class-based executor
            // selector.
            mContextMenuPresenterSelector = mContextMenuPresenterSelectorFactory.create(new ClassExecutorSelector());

            if (mContextMenuPresenterSelector != null) {
                IContextMenuPresenter presenter = mContextMenuPresenterSelector.getContextMenuPresenter(selectedCard);
                // Returns false, leaving the key unhandled, when the selected item has no card or
                // no presenter claims it.
                if ((presenter == null) || (selectedCard == null)) {
                    return false;
                }

                presenter.onMenuButtonUp(getActivity(), selectedCard, null, new ClickStreamContext(),
                        new ItemCardContextMenuPresenter.IOptimisticActionListener() {
                            // Receives the menu's optimistic action and applies it at once through
                            // handleOptimisticUpdate; callbacks missing an action or a card ID are
                            // logged and dropped.
                            @Override
                            public void onOptimisticAction(String actionType, String cardId) {
                                if (actionType == null) {
                                    Logger.e(TAG, () -> "Received null action type!");
                                    return;
                                }
                                if (cardId == null) {
                                    Logger.e(TAG, () -> "Received null card id!");
                                    return;
                                }
                                handleOptimisticUpdate(actionType, cardId);
                            }
                        });
                broadcastMessage("context_menu_button_press", NavigationNodePresenterDI.this, selectedCard);
                return true;
            }
            return false;
        }
    };

    /**
     * Last tab ID posted as a TabSwitchEvent; a repeat of the same ID posts nothing.
     */
    String previousSelectedTabId = null;

    /**
     * Started in the constructor and quit in onDestroy, where the field is cleared so a second
     * destroy does nothing.
     */
    private HandlerThread mBackgroundThread;

    /**
     * Sets the layout resource, starts a background-priority HandlerThread, and builds
     * mNodeInvalidator: a ResumedStateDebouncer tied to mLifecycleObservable that switches scenes
     * once focus has settled for mDebounceDuration ms.
     */
    public NavigationNodePresenterDI() {
        mLayoutId = 2131624071;
        HandlerThread thread = new HandlerThread(this.getClass().getName(),
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mBackgroundThread = thread;
        mNodeInvalidator = new ResumedStateDebouncer(mDebounceDuration, mLifecycleObservable,
                new Runnable() {
                    @Override
                    public void run() {
                        // A held left or right key leaves the counter non-zero, so the switch
                        // waits for the key-up, which broadcasts the tab.
                        if (mSuccessiveDpadLRKeyDown != 0) return;

                        // The navigator is asked to invalidate only while this node is SELECTED,
                        // passing the direction of the last move. Running clears the force flag
                        // set by reset.
                        if ((mNavigator != null) && (getNode().getState() == SceneNode.State.SELECTED)) {
                            mForceNodeInvalidation = false;
                            mNavigator.invalidateNode(getNode(), getSelectionChangeDirection());

                        }
                        // Focus search is turned back on 500 ms later even when no switch
                        // happened; performNodeSwitch had disabled it.
                        Debouncer debouncer = new Debouncer(mAdditionalFocusEnableDelayDurationMS, new Runnable(){
                            @Override
                            public void run() {
                                // Re-enable focus search once the delay has passed
                                mNavContainer.enableFocusSearch();
                            }
                        }, new Handler(Looper.getMainLooper()));
                        debouncer.call();
                    }
                }) {

            // A reset-driven switch must survive onStop and other cancel calls, so cancel is
            // ignored while mForceNodeInvalidation is true.
            @Override
            public void cancel() {
                if (!mForceNodeInvalidation) {
                    super.cancel();
                }
            }
        };

        // Built once so the same listener instance can be handed to the bridge adapter.
        mItemViewFocusChangeListener = createItemViewFocusChangeListener();
    }

    /**
     * Called from bind in frozen mode on unregistered Wi-Fi. It re-measures the current menu tabs
     * and moves the app shift by the change in width. Example: a stored width of 900 and a
     * measured width of 840 add 60 px to the shift. The new values are written back to the node.
     */
    private void adjustAppItemsShift(SceneNode lastElementInsertedNode) {
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Original Value: " + mAppItemsShiftTransformPixels);
        int currentMenuItemsWidth = getNewMenuItemsWidth();
        mAppItemsShiftTransformPixels += mMenuItemWidth - currentMenuItemsWidth;
        lastElementInsertedNode.setAdditionalProperty("menuItemWidth", currentMenuItemsWidth);
        lastElementInsertedNode.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
        lastElementInsertedNode.setAdditionalProperty("menuItemWidthAlreadyCalculated", true);
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Updated To: " + mAppItemsShiftTransformPixels);
        Logger.i(TAG, () -> "Original Menu Items Width : " + mMenuItemWidth + " New Menu Item Width : " + currentMenuItemsWidth);
    }

    /**
     * Defers the insert with post while the grid is computing a layout, because RecyclerView
     * rejects adapter changes in the middle of a layout. The translation flag is set first so the
     * presenter sees it at bind time.
     */
    private void addToAdapter(SceneNode newNode) {
        setAdjustTranslationYFlag(newNode);
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(newNode);
                }
            });
        }
        else {
            mAdapter.add(newNode);
        }
    }

    /**
     * Also records the default focus position, which needs indexOf and so must run after the nodes
     * are in the adapter; in the deferred case it runs inside the posted task for that reason.
     */
    private void addToAdapter(int index, List<SceneNode> newNodes) {
        for (SceneNode node : newNodes) {
            setAdjustTranslationYFlag(node);
        }
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addAll(index, newNodes);
                    setDefaultFocusPosition(newNodes);
                }
            });
        }
        else {
            mAdapter.addAll(index, newNodes);
            setDefaultFocusPosition(newNodes);
        }
    }

    /**
     * Positional form of the deferred insert; the index is taken when the task runs, not when it
     * was posted.
     */
    private void addToAdapter(int index, SceneNode newNode) {
        setAdjustTranslationYFlag(newNode);
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(index, newNode);
                }
            });
        }
        else {
            mAdapter.add(index, newNode);
        }
    }

    private void addGridViewOrientationText (ArrayList<String> textArray, Resources resources,
                                             int index) {
        // Walks every child in order and writes one spoken label per known menu ID from the given
        // index on. Icons, apps and unknown IDs are skipped without moving the index, so the
        // labels fill consecutive slots.
        for (int i = 0; i < getNode().getChildren().size(); i++) {
            String id = ((SceneNode) getNode().getChildren().get(i)).getId();
            switch (id) {
                case "KT_NAV_MENU_HOME":
                    textArray.set(index, resources.getString(2131821222));
                    // For any index of 0 or more this is just index plus 1.
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_FIND":
                    textArray.set(index, resources.getString(2131821219));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_LIVE":
                    textArray.set(index, resources.getString(2131821225));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_FREE":
                    textArray.set(index, resources.getString(2131821220));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_LIBRARY":
                    textArray.set(index, resources.getString(2131821227));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_GAMES":
                    textArray.set(index, resources.getString(2131821221));
                    index = Math.max(0, index + 1);
                    break;
                default:
                    Logger.e(TAG, () -> "The node id: " + id + " could not be recognized and added to orientation text");
                    continue;
            }
        }
    }

    private int addLeftIconOrientationText(ArrayList<String> textArray, Resources resources) {
        // returns the index right after the last left side icon
        int index = 0;
        // Example: profile, inputs and search present at indexes 0, 1 and 2 return 3; with no
        // left-hand icons it returns 0.
        if (mDoesProfileIconExist) {
            textArray.set(mProfilesIconIndex, resources.getString(2131821228));
            index = Math.max(0, mProfilesIconIndex + 1);
        }
        if (mDoesInputIconExist) {
            textArray.set(mInputIconIndex, resources.getString(2131821223));
            index = Math.max(index, mInputIconIndex + 1);
        }
        if (mDoesSearchIconExist) {
            textArray.set(mSearchIconIndex, resources.getString(2131821229));
            index = Math.max(index, mSearchIconIndex + 1);
        }
        return index;
    }

    private void addRightIconOrientationText(ArrayList<String> textArray, Resources resources) {
        // add appends past the nCopies slots, so these labels always come after the grid labels
        // and any empty slots; the second label is added unconditionally.
        if (!mIsOffline && !mIsFrozenMode) {
            textArray.add(resources.getString(2131821217));
        }
        textArray.add(resources.getString(2131821230));
    }

    private String assembleNavContainerOrientationText() {
        // Without a node context, or outside the full experience, the orientation text is an empty
        // string.
        Context mainContext = getNode().getContext();
        Resources res;
        if (mainContext != null) {
            res = mainContext.getResources();
        } else  {
            Logger.e(TAG, () -> "No context available");
            return "";
        }
        if (mEndpointConfig.isFullExperience()) {
            StringBuilder stringBuilder = new StringBuilder();
            assembleNavMenuOrientationText(stringBuilder, res);
            if (!mIsOffline) {
                stringBuilder.append(" ").append(res.getString(2131821095));
            }
            Logger.d(TAG, () -> "Orientation text: " + stringBuilder.toString());
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    private void assembleNavMenuOrientationText(StringBuilder stringBuilder, Resources res) {
        // The result has the form intro, the items, then a closing string, with a further hint
        // appended by the caller when online.
        stringBuilder.append(res.getString(2131821097));
        stringBuilder.append(" ");
        int numNavMenuItems = getNode().getChildren().size();
        // Sized to the child count with null slots, so that labels written at fixed column indexes
        // have a place to go.
        ArrayList<String> orientationTextArray = new ArrayList<>(Collections.nCopies(numNavMenuItems, null));
        int startIndexOfGridViewElements = addLeftIconOrientationText(orientationTextArray, res);
        addGridViewOrientationText(orientationTextArray, res, startIndexOfGridViewElements);
        addRightIconOrientationText(orientationTextArray, res);

        // shift elements over so empty entries are not included in the text
        int numTrueElements = 0;
        for(int i = 0; i < orientationTextArray.size(); i++) {
            if (orientationTextArray.get(i) != null) {
                orientationTextArray.set(numTrueElements++, orientationTextArray.get(i));
            }
        }

        for(int i = 0; i < numTrueElements; i++) {
            stringBuilder.append(orientationTextArray.get(i));
            // Example with labels A, B, C: "A, B", then the conjunction string and " C", then ". "
            // after C. The entry before the last gets the conjunction and the last gets a period.
            if (i + 2 == numTrueElements) {
                stringBuilder.append(" ").append(res.getString(2131821094)).append(" ");
            } else if ((i + 1) == numTrueElements) {
                stringBuilder.append(". ");
            } else {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(res.getString(2131821096));
    }

    /**
     * Moves every direct child of the container up by the same offset, either animated through
     * ViewPropertyAnimator or set immediately.
     */
    private void animateNavBarItemsToCenterOfNavBar(boolean isAnimated) {
        View childView = null;
        for (int i=0; i < mNavContainer.getChildCount(); ++i) {
            childView = mNavContainer.getChildAt(i);
            if (isAnimated) {
                childView.animate().translationY(mNavBarItemsMoveUpY);
            } else {
                childView.setTranslationY(mNavBarItemsMoveUpY);
            }
        }

    }

    /**
     * Synchronized because incrementNavbarAppsItemCount calls it from a short-lived background
     * task while other paths call it on the main thread. It broadcasts only when the stored global
     * value differs. Example: stored 3 and count 4 write 4 and broadcast; a second call at 4 does
     * nothing.
     */
    private synchronized void broadcastAppItemsCount(final Context context) {
        int numAppsCount = mSettingsGlobalWrapper.getInt("numAppsOnNavBar", 0);
        if (numAppsCount != mNavbarAppItemsCount) {
            mSettingsGlobalWrapper.putInt("numAppsOnNavBar", mNavbarAppItemsCount);
            context.sendBroadcast(NAV_BAR_ITEMS_COUNT_CHANGED_INTENT, "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT");
        }
    }

    private void addBreadCrumb(SceneNode NavigationNode) {
        // Breadcrumbs are built only when the style hides options on defocus.
        if (!mHideOptionsWhenDefocused) {
            Logger.w(TAG, () -> "bread crumbs are only supported when we visually isolate selected items");
            return;
        }
        if (NavigationNode != null) {
            if (mBreadCrumb == null && NavigationNode.getContext() != null) {
                // The breadcrumb reuses the presenter of the node's own item to render its label.
                mBreadCrumb = new BreadCrumb(NavigationNode.getContext(), getStyles(), mNavContainer, mAdapter.getPresenter(NavigationNode));
            }
            mBreadCrumb.add(NavigationNode, getBreadCrumbPosition());
        }
    }

    private void adjustMarginStart() {
        // Both checks can pass; the icon margin then overwrites the symbol margin because it is
        // set second.
        if (mMenuItemsContainSymbols && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166223));
        }
        if (mIsMenuItemIcon && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166221));
        }
    }

    private void adjustViewConstraints(View fromView, View toView, View parentView) {
        // Links the two views edge to edge in both directions within the container's constraints;
        // nothing happens unless both views exist.
        if (fromView == null || toView == null) {
            return;
        }
        NavConstraintLayout layout = (NavConstraintLayout) parentView;
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        set.connect(fromView.getId(), ConstraintSet.LEFT, toView.getId(), ConstraintSet.RIGHT);
        set.connect(toView.getId(), ConstraintSet.RIGHT, fromView.getId(), ConstraintSet.LEFT);
        set.applyTo(layout);
    }

    private void broadcastTabSwitch(String tabId) {
        // Posts a TabSwitchEvent and opens a destination trace section for supported tabs, but
        // only when the ID differs from the last one posted.
        if (!Objects.equals(this.previousSelectedTabId, tabId)) {
            this.previousSelectedTabId = tabId;
            if (TabFullyDrawnKt.getTabIdFullyDrawnSupportList().contains(tabId)) {
                Trace.beginAsyncSection("FTVL.NavigationEvent.home_destination." + TabFullyDrawnKt.tabIdToName(tabId), 0);
            }
            this.mEventBus.post(new TabSwitchEvent(tabId, true));
        }
        // The selection event is only sent while no successive D-pad left/right presses are counted
        if (this.mSuccessiveDpadLRKeyDown == 0 && this.mContextualFeatureRotatorFeature.isEnabled()) {
            broadcastMessage("nav_bar_tab_selected", this, new TabSelectedEvent(tabId, this.tabNavigationDirection));
        }
    }

    /**
     * Returns 0 for anything outside the browse grid, so icons, apps, settings and overflow do not
     * count, and 0 without a context or label. Icon tabs use a fixed dimension. Text tabs are
     * measured with a throwaway PrimaryButton: bounds width plus left bearing plus 1 plus both
     * paddings. Example: width 120, left 2 and padding 24 on each side give 171.
     */
    private int calculateMenuItemWidth(SceneNode sceneNode) {
        Context context = this.mNode.getContext();
        int width = 0;
        if (context != null) {
            if (!isNodeInBrowseGrid(sceneNode)) {
                return 0;
            }
            if (Util.isNodeIcon(sceneNode)) {
                return this.mNode.getContext().getResources().getDimensionPixelSize(2131166531);
            }
            PrimaryButton primaryButton = new PrimaryButton(this.mNode.getContext());
            Rect rect = new Rect();
            String label = Util.getLabelFromSceneNode(sceneNode, this.mNode.getContext());
            if (label != null) {
                primaryButton.setText(label);
                primaryButton.getPaint().getTextBounds(label, 0, label.length(), rect);
                if (rect.width() != 0) {
                    width = rect.width() + rect.left + 1 + primaryButton.getPaddingEnd() + primaryButton.getPaddingStart();
                }
            }
        }
        return width;
    }

    private void clearBreadCrumb() {
        BreadCrumb breadCrumb = this.mBreadCrumb;
        if (breadCrumb != null) {
            breadCrumb.clear();
        }
    }

    /**
     * Checks the view types in this order and clears the first type that matches; any other type,
     * including null, is only logged.
     */
    private void clearHighlightedNavItemView() {
        View view = this.mCurrentlyHighlightedNavItemView;
        if (view instanceof PrimaryButton) {
            ((PrimaryButton) view).clearHighlight();
        } else if (view instanceof Icon) {
            ((Icon) view).clearHighlight();
        } else if (view instanceof AppTile) {
            ((AppTile) view).clearHighlight();
        } else if (view instanceof ProfilePickerIcon) {
            ((ProfilePickerIcon) view).clearHighlight();
        } else if (view instanceof TextIcon) {
            ((TextIcon) view).clearHighlight();
        } else {
            Logger.e(TAG, () -> "cannot clear highlighted nav item view");
        }
    }

    private void clearTextBelowIcon() {
        View view = this.mCurrentlyHighlightedNavItemView;
        if (view instanceof TextIcon) {
            ((TextIcon) view).setTextVisibility(false);
        }
    }

    /**
     * Returns true as soon as one character is neither a letter nor a space. Example: "Live TV" is
     * false, while "Free+" and "4K" are true; an empty string is false.
     */
    private boolean containsUnicode(String text) {
        for (char c : text.toCharArray()) {
            if (!Character.isLetter(c) && c != ' ') {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the card with the new rank, copying the optional fields only when they are set and
     * carrying the dates over as epoch millis. Returns null when validation fails, and the callers
     * skip the update then.
     */
    private Card copyCardWithRank(Card card, int rank) {
        try {
            if (false) {
                throw (CardValidationException) null;
            }
            Card.Builder builder = new Card.Builder(card.getProducerId(), card.getCardId(), card.getTarget(), card.getPresentationData(), rank)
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
            Date expiry = card.getExpiry();
            if (expiry != null) {
                builder.withExpiry(expiry.getTime());
            }
            return builder.build();
        } catch (CardValidationException e) {
            Logger.e(TAG, () -> "Copying card failed! Message: " + e.getMessage());
            return null;
        }
    }

    private SceneNode createAppOverflowNavNode() {
        // Its ID is the marker that getOverflowRootNode, isNodeInBrowseGrid, shouldFilterChild and
        // the overflow focus listener all look for.
        return SceneNode.builder().withId("l_app_overflow_nav_scenenode_id").withLabel("com.amazon.tv.launcher:string/navigation_item_app_and_channels").withTag("page").build();
    }

    private SceneNode createAppOverflowPeekRowsNode() {
        // Its ref is the overflow screen that createOverflowPeekNode preloads as
        // OVERFLOW_POPUP_SCENE_REF.
        return new NavMenuScreenSceneNode("overflow_peek_rows", "Overflow Peek Rows", "navmenu_screen", "[reftype=mb/screen,refid=APP_OVERFLOW]", false);
    }

    private SceneNode createAppOverflowRowNode() {
        return SceneNode.builder().withId("l_app_overflow_row_scenenode_id").withLabel("Overflow Row").withTag("app_overflow_row").build();
    }

    /**
     * Builds the grid's focus listener. On focus gain it switches the tab to MENU_ITEM, remembers
     * the view for the container, starts perf recording for tab screens, prepares breadcrumb text
     * and analytics by view type, updates highlight and spotlight, and finally reports the tab
     * switch.
     */
    private ItemViewFocusChangeListener createItemViewFocusChangeListener() {
        return new ItemViewFocusChangeListener() {

            @Override
            public void onItemFocusChange(Presenter.ViewHolder viewHolder, Object item, boolean hasFocus) {
                if (hasFocus) {
                    NavigationNodePresenterDI.this.mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
                    NavigationNodePresenterDI.this.mNavContainer.setLastFocusedView(viewHolder.view);
                }
                if (hasFocus && (item instanceof SceneNode)) {
                    SceneNode sceneNode = (SceneNode) item;
                    if (LTSUtil.isTabScreen(sceneNode.getLabel()) && BuellerApplication.getApplication().isPerfStatsInstalled()) {
                        PerfEvent perfEvent = NavigationNodePresenterDI.this.mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.TAB_NAME, sceneNode.getLabel());
                        NavigationNodePresenterDI.this.mPerfEventFactory.startRecord(PerfRecorder.ActionTag.LAUNCHER_TAB_SWITCH, perfEvent);
                    }
                    View view = viewHolder.view;
                    // App tiles take the card title as breadcrumb text and clear a showing
                    // notification both on the tile and through the debouncer. A tile without a
                    // card returns early, skipping the highlight update and the tab broadcast.
                    if (view instanceof AppTile) {
                        AppTile appTile = (AppTile) view;
                        ItemCard itemCard = (ItemCard) sceneNode.getAdditionalProperty("tvAppItemCard");
                        if (itemCard == null) {
                            Logger.e(NavigationNodePresenterDI.TAG, () -> "item card is null");
                            return;
                        }
                        NavigationNodePresenterDI.this.mBreadcrumbText = itemCard.getTitle();
                        if (appTile.isShowingNotification()) {
                            appTile.clearNotification();
                            NavigationNodePresenterDI.this.mClearNotificationDebouncer.callWithCardId(itemCard.getCard().getCardId());
                        }
                        if (itemCard.getCard() != null) {
                            // The analytics position is relative to the first app: a tile at
                            // adapter index 6 with apps starting at 4 is reported as 2.
                            NavigationNodePresenterDI.this.mNavBarAnalyticsTracker.trackNavBarAppCarouselItemFocus(NavigationNodePresenterDI.this.mAdapter.indexOf(item) - NavigationNodePresenterDI.this.mStartingIndexForApps, Util.removeActorIdFromCardId(itemCard.getCard().getCardId()), itemCard.getCard().getProducerId(), false);
                        }
                    } else if (view instanceof PrimaryButton) {
                        // When offline, focusing home swaps every child that carries an
                        // "original_node" back to that node, so the online content returns.
                        if (NavigationNodePresenterDI.this.mIsOffline && "KT_NAV_MENU_HOME".equals(sceneNode.getId())) {
                            Iterator<SceneNode> it = sceneNode.getChildren().iterator();
                            while (it.hasNext()) {
                                SceneNode child = it.next();
                                if (child.getAdditionalProperty("original_node") != null && (child.getAdditionalProperty("original_node") instanceof SceneNode)) {
                                    NavigationNodePresenterDI.this.mNavigator.replaceNode(child, (SceneNode) child.getAdditionalProperty("original_node"), false);
                                }
                            }
                        }
                        if (NavigationNodePresenterDI.this.mBrowseGridAnalyticsIds.contains(sceneNode.getId())) {
                            NavigationNodePresenterDI.this.mNavBarAnalyticsTracker.trackBrowseGridItemFocus(sceneNode.getId());
                        }
                        NavigationNodePresenterDI navigationNodePresenterDI = NavigationNodePresenterDI.this;
                        navigationNodePresenterDI.mBreadcrumbText = Util.getLabelFromSceneNode(sceneNode, navigationNodePresenterDI.getNode().getContext());
                    } else if (view instanceof TextIcon) {
                        if (NavigationNodePresenterDI.this.mIsOffline && "KT_NAV_MENU_HOME".equals(sceneNode.getId())) {
                            Iterator<SceneNode> it = sceneNode.getChildren().iterator();
                            while (it.hasNext()) {
                                SceneNode child = it.next();
                                if (child.getAdditionalProperty("original_node") != null && (child.getAdditionalProperty("original_node") instanceof SceneNode)) {
                                    NavigationNodePresenterDI.this.mNavigator.replaceNode(child, (SceneNode) child.getAdditionalProperty("original_node"), false);
                                }
                            }
                        }
                        if (NavigationNodePresenterDI.this.mBrowseGridAnalyticsIds.contains(sceneNode.getId())) {
                            NavigationNodePresenterDI.this.mNavBarAnalyticsTracker.trackBrowseGridItemFocus(sceneNode.getId());
                        }
                        NavigationNodePresenterDI navigationNodePresenterDI = NavigationNodePresenterDI.this;
                        navigationNodePresenterDI.mBreadcrumbText = Util.getLabelFromSceneNode(sceneNode, navigationNodePresenterDI.getNode().getContext());
                    }
                }
                // Runs for focus loss too, so the highlight and spotlight are cleared when focus
                // leaves.
                NavigationNodePresenterDI.this.updateNavItemView(hasFocus, viewHolder.view);
                if (hasFocus && (item instanceof SceneNode)) {
                    NavigationNodePresenterDI navigationNodePresenterDI = NavigationNodePresenterDI.this;
                    // The tab ID is recorded and broadcast after the highlight work, so listeners
                    // see the new tab only once the view shows it.
                    navigationNodePresenterDI.mCurrentSelectTabId = ((SceneNode) item).getId();
                    navigationNodePresenterDI.broadcastTabSwitch(navigationNodePresenterDI.mCurrentSelectTabId);
                }
            }
        };
    }

    private List<SceneNode> createOverflowChildren() {
        List<SceneNode> children = new ArrayList<>();
        children.add(createAppOverflowRowNode());
        children.add(createOverflowPeekNode());
        return children;
    }

    /**
     * Returns null when apps should not load. Otherwise it builds the overflow node with its row
     * and peek children once and returns the same instance afterwards.
     */
    private SceneNode createOverflowNavNode() {
        if (!shouldLoadApps()) {
            return null;
        }
        SceneNode sceneNode = this.mAppOverflowSceneNode;
        if (sceneNode != null) {
            return sceneNode;
        }
        List<SceneNode> createOverflowChildren = createOverflowChildren();
        SceneNode createAppOverflowNavNode = createAppOverflowNavNode();
        createAppOverflowNavNode.addChildren(createOverflowChildren);
        this.mAppOverflowSceneNode = createAppOverflowNavNode;
        return createAppOverflowNavNode;
    }

    /**
     * Reverses incrementNavbarAppsItemCount: the shift grows back by one app width. Example: -300
     * with a 150 px app width becomes -150. A count of zero clears the starting index, and both
     * values are written to the node and the global setting.
     */
    private void decrementNavbarAppsItemCount() {
        int newCount = this.mNavbarAppItemsCount - 1;
        this.mNavbarAppItemsCount = newCount;
        if (newCount == 0) {
            this.mStartingIndexForApps = -1;
        }
        getNode().setAdditionalProperty("numAppsOnNavBar", Integer.valueOf(this.mNavbarAppItemsCount));
        broadcastAppItemsCount(getNode().getContext());
        int newShiftPixels = this.mAppItemsShiftTransformPixels + this.mAppItemWidthWithMarginPixels;
        this.mAppItemsShiftTransformPixels = newShiftPixels;
        getNode().setAdditionalProperty("appShiftTransformPixels", Integer.valueOf(newShiftPixels));
    }

    /**
     * Animates both the grid's dim property and an existing breadcrumb to the given alpha over
     * mDimDuration.
     */
    private void dim(float alpha) {
        this.mDimEffect.animate(0, this.mDimDuration, alpha);
        BreadCrumb breadCrumb = this.mBreadCrumb;
        if (breadCrumb != null) {
            breadCrumb.dim(this.mDimDuration, alpha);
        }
    }

    private boolean doesOverflowNavExist() {
        return getOverflowRootNode() != null;
    }

    private int getBreadCrumbPosition() {
        // Right edge of the selected child, used as the breadcrumb's anchor; it is 0 when that
        // position has no view, such as off-screen.
        View selectedView = mGridView.getLayoutManager().findViewByPosition(this.mSelectedIndex);
        if (selectedView != null) {
            return selectedView.getRight();
        }
        return 0;
    }

    private int getColumnIdxforChildPosition(int childPosition) {
        // Grid columns start after the left-hand icons that exist. Example: with profile and
        // inputs present, child 0 is column 2.
        return Util.countBooleans(this.mDoesProfileIconExist, this.mDoesSearchIconExist, this.mDoesInputIconExist) + childPosition;
    }

    /**
     * Builds the animator for the hero transition, from colour 0 to the container colour, or to 0
     * again when the bar stays visible while expanded. Each step writes into the container's
     * GradientDrawable, so that background must be a GradientDrawable.
     */
    @SuppressLint({"RestrictedApi"})
    private ValueAnimator getHeroOpacityAnimator() {
        int color = getResources().getColor(2131099955);
        int endColor = this.mShowNavBarWhenExpanded ? 0 : color;
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, endColor);
        animator.setDuration(166L);
        animator.addUpdateListener(valueAnimator -> ((GradientDrawable) this.mNavContainer.getBackground())
                .setColor(((Integer) valueAnimator.getAnimatedValue()).intValue()));
        return animator;
    }

    /**
     * Linear scan of the adapter by string ID; returns -1 when there is no adapter or no match.
     */
    private int getIndexFromId(String id) {
        ArrayObjectAdapter arrayObjectAdapter = this.mAdapter;
        if (arrayObjectAdapter == null) {
            return -1;
        }
        int size = arrayObjectAdapter.size();
        for (int i = 0; i < size; i++) {
            if (StringUtils.equals(this.mAdapter.getStringId(i), id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * App tiles are kept in ascending rank, so a card goes in front of the first tile whose rank
     * is at least its own. Otherwise it goes at the end while there is room, and -1 sends it to
     * overflow. Example: tiles ranked 1, 3, 5 at indexes 4, 5, 6 and a new rank of 4 give 6; a new
     * rank of 9 with 3 of 6 slots used gives the adapter size.
     */
    private int getInsertNavbarPositionForItem(LauncherCard launcherCard) {
        int i = 0;
        while (true) {
            if (i >= this.mAdapter.size()) {
                break;
            }
            SceneNode sceneNode = (SceneNode) this.mAdapter.get(i);
            if ("appItem".equals(sceneNode.getAdditionalProperty("sceneNodeType")) && getLauncherCard(sceneNode).getRank() >= launcherCard.getRank()) {
                return i;
            }
            i++;
        }
        int appItemsCount = this.mNavbarAppItemsCount;
        int maxAppItemsCount = this.mMaxAppsAllowedOnNavbarCount;
        if (appItemsCount < maxAppItemsCount) {
            return this.mAdapter.size();
        }
        if (appItemsCount == maxAppItemsCount) {
            return -1;
        }
        return -1;
    }

    private LauncherCard getLauncherCard(SceneNode sceneNode) {
        return (LauncherCard) sceneNode.getAdditionalProperty("tvAppItemCard");
    }

    /**
     * Finds the adapter index of the entry whose card has the same card ID; entries without a card
     * are skipped, and -1 means the card is not in the bar.
     */
    private int getNavbarPositionForItem(LauncherCard launcherCard) {
        for (int i = 0; i < this.mAdapter.size(); i++) {
            LauncherCard nodeCard = getLauncherCard((SceneNode) this.mAdapter.get(i));
            if (nodeCard != null && launcherCard.getCard().getCardId().equals(nodeCard.getCard().getCardId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sums calculateMenuItemWidth over all children, so only browse-grid tabs contribute.
     */
    private int getNewMenuItemsWidth() {
        Iterator<SceneNode> it = this.mNode.getChildren().iterator();
        int totalWidth = 0;
        while (it.hasNext()) {
            totalWidth += calculateMenuItemWidth(it.next());
        }
        return totalWidth;
    }

    private int getNumVisibleNavBarItems() {
        // Counts the fixed items, profile, search, inputs and configured overflow, plus one slot
        // that the settings delegate takes as the last column, then adds the grid items. Example:
        // profile, inputs and overflow with 8 grid items give 4 plus 8, which is 12.
        int fixedItemsCount = Util.countBooleans(this.mDoesProfileIconExist, this.mDoesSearchIconExist, this.mDoesInputIconExist, this.mIsAppOverflowSceneConfigured) + 1;
        HorizontalGridView horizontalGridView = this.mGridView;
        if (horizontalGridView == null || horizontalGridView.getAdapter() == null) {
            return fixedItemsCount;
        }
        return fixedItemsCount + this.mGridView.getAdapter().getItemCount();
    }

    /**
     * Finds the overflow root among the direct children by its fixed ID; null when it was never
     * added.
     */
    private SceneNode getOverflowRootNode() {
        for (SceneNode sceneNode : this.mNode.getChildren()) {
            if ("l_app_overflow_nav_scenenode_id".equals(sceneNode.getId())) {
                return sceneNode;
            }
        }
        return null;
    }

    /**
     * Returns the fixed-ID row child of the first overflow root found, or null when there is no
     * root or the root lacks the row.
     */
    private SceneNode getOverflowRowNode() {
        for (SceneNode sceneNode : this.mNode.getChildren()) {
            if ("l_app_overflow_nav_scenenode_id".equals(sceneNode.getId())) {
                for (SceneNode rowNode : sceneNode.getChildren()) {
                    if ("l_app_overflow_row_scenenode_id".equals(rowNode.getId())) {
                        return rowNode;
                    }
                }
                continue;
            }
        }
        return null;
    }

    private ImageView getProfileIconImageView() {
        // When settings and profile are merged, the avatar lives in the settings icon's image
        // view, which may not exist yet.
        if (this.mIsSettingsMergedWithProfiles) {
            Icon icon = this.mSettingsView;
            return icon != null ? icon.getImageView() : null;
        }
        return this.mProfileIcon;
    }

    /**
     * Returns the ref of the first child that is a NavMenuScreenSceneNode; null for a null node,
     * no children or no such child.
     */
    private String getRefToPreload(SceneNode sceneNode) {
        if (sceneNode == null) {
            return null;
        }
        List<SceneNode> children = sceneNode.getChildren();
        if (children == null) {
            return null;
        }
        for (SceneNode child : children) {
            if (child instanceof NavMenuScreenSceneNode) {
                return child.getRef();
            }
        }
        return null;
    }

    // Returns View.FOCUS_RIGHT (66) or View.FOCUS_LEFT (17), or -1 when the selection did not move
    private int getSelectionChangeDirection() {
        // Compares the previous and current selection. Example: moving from 2 to 5 gives
        // FOCUS_RIGHT; a negative index on either side, or no move, gives -1.
        int selectedIndex;
        int lastSelectedIndex = this.mLastSelectedIndex;
        if (lastSelectedIndex < 0 || (selectedIndex = this.mSelectedIndex) < 0 || lastSelectedIndex == selectedIndex) {
            return -1;
        }
        return selectedIndex > lastSelectedIndex ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
    }

    /**
     * Order matters: the presenter selector is installed before any node is added, the filterable
     * children get this listener and start filtering, and widths and the app cap are computed for
     * "nav" nodes before the first refresh so the insert logic knows the cap.
     */
    private void initAdapter(SceneNodePresenterStyles styles, Context context) {
        AppItemsOnNavBarLoadedListener appItemsOnNavBarLoadedListener = new AppItemsOnNavBarLoadedListener();
        mItemPresenterSelector = mNavigationItemPresenterSelectorFactory.createFor(styles, context, mContextMenuKeyListener, mLifecycleObservable, mMsaInstructionHelper, appItemsOnNavBarLoadedListener);
        mAdapter.setPresenterSelector((NavigationItemPresenterSelector) mItemPresenterSelector);

        for (SceneNode sceneNode : mNode.getChildren()) {
            if (sceneNode instanceof FilterableNode) {
                FilterableNode filterableSceneNode = (FilterableNode) sceneNode;
                filterableSceneNode.addListener(this);
                Logger.d(TAG, () -> "Listener added for " + sceneNode.getId());
                filterableSceneNode.initFilter();
            }
        }
        if (mNode.getTag() != null && mNode.getTag().equals("nav")) {
            adjustMarginStart();
            calculateWidthsAndApps(context);
        }
        refreshAdapter();
    }

    /**
     * Browse-grid items are the menu tabs; profile, inputs, search, settings, app tiles and the
     * overflow node are excluded, and null is not a grid item.
     */
    private boolean isNodeInBrowseGrid(SceneNode node) {
        if (node == null) {
            return false;
        }
        return !("profileNodeType".equals(node.getAdditionalProperty("sceneNodeType")) ||
                "inputsNodeType".equals(node.getAdditionalProperty("sceneNodeType")) ||
                "searchNodeType".equals(node.getAdditionalProperty("sceneNodeType")) ||
                "l_settings".equals(node.getId()) ||
                "appItem".equals(node.getAdditionalProperty("sceneNodeType")) ||
                "l_app_overflow_nav_scenenode_id".equals(node.getId()));
    }

    /**
     * Target of the feature-change listener: any treatment change re-checks the hero animator
     * setting.
     */
    private void _lambda$onCreateView$54(FeatureTreatment treatment) {
        onUpdateTreatment();
    }

    /**
     * Clears the expanded flag and runs a dim reset that was put off while the hero was open.
     */
    private void handleHeroCollapsed() {
        mIsHeroExpanded = false;
        if (mIsNavBarDimmed && mPendingNavBarDimReset) {
            resetNavBarDim();
        }
    }

    /**
     * Type dispatch like the one in clearHighlightedNavItemView; the index argument is not read.
     */
    private void highlightFocusedNavItemView(int prevIndex) {
        if (mCurrentlyHighlightedNavItemView instanceof PrimaryButton) {
            ((PrimaryButton) mCurrentlyHighlightedNavItemView).setHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof Icon) {
            ((Icon) mCurrentlyHighlightedNavItemView).setHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof AppTile) {
            ((AppTile) mCurrentlyHighlightedNavItemView).setHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof ProfilePickerIcon) {
            ((ProfilePickerIcon) mCurrentlyHighlightedNavItemView).setHighlight();
        } else if (mCurrentlyHighlightedNavItemView instanceof TextIcon) {
            ((TextIcon) mCurrentlyHighlightedNavItemView).setHighlight();
        } else {
            Logger.e(TAG, () -> "cannot highlight nav item view");
        }
    }

    /**
     * Hides the bar at once and brings in the breadcrumb: a 100 ms linear fade to full alpha and a
     * 400 ms decelerating slide of translationX to 0, from the offset set in onCreateView or
     * showNavBarHideBreadcrumb.
     */
    private void hideNavBarShowBreadcrumb() {
        mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
        mNavContainer.setAlpha(0.0f);

        mNavItemBreadcrumb.animate()
                .setDuration(100)
                .alpha(1.0f)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR))
                .start();
        mNavItemBreadcrumb.animate()
                .setDuration(400)
                .translationX(0)
                .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE))
                .start();
        if (mBreadcrumbText == null) {
            mBreadcrumbText = "";
            Logger.e(TAG, () -> "breadcrumb text is null");
        }
        // The text is set only when it changed, so the label is not relaid out on every show.
        if (!mBreadcrumbText.equals(mNavItemBreadcrumb.getText())) {
            mNavItemBreadcrumb.setText(mBreadcrumbText);
        }
        mIsShowingBreadCrumb = true;

    }

    /**
     * Moves the app shift left by one app width per added app. Example: a starting shift of 600
     * and 150 px apps leave 300 after two inserts. The broadcast runs on a background executor,
     * which is why broadcastAppItemsCount is synchronized.
     */
    private void incrementNavbarAppsItemCount() {
        mNavbarAppItemsCount++;
        getNode().setAdditionalProperty("numAppsOnNavBar", mNavbarAppItemsCount);

        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute( new Runnable() {
            @Override
            public void run() {
                broadcastAppItemsCount(getNode().getContext());
            }
        });

        // shift items to the left by one app item width for each added app
        mAppItemsShiftTransformPixels -= mAppItemWidthWithMarginPixels;
        getNode().setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
    }

    /**
     * The start margin depends on which left-hand icons exist and on whether the tabs are icons.
     */
    private int menuItemStartMargin(Resources resources){
        return resources.getDimensionPixelSize(getStartMarginResourceId());
    }

    private int menuItemsEndMargin(Resources resources){
        // dimension resource ids
        int resourceId;
        // The wider end margin applies when inputs or search exist or the labels contain symbols.
        if (!mDoesInputIconExist && !mDoesSearchIconExist && !mMenuItemsContainSymbols) {
            resourceId = 2131166214;
        } else {
            resourceId = 2131166215;
        }
        return resources.getDimensionPixelSize(resourceId);
    }

    private int getStartMarginResourceId(){
        // dimension resource ids
        int resourceId;
        if (!mDoesInputIconExist && !mDoesSearchIconExist && mIsMenuItemIcon) {
            resourceId = 2131166221;
        }
        else if (mDoesInputIconExist && mIsMenuItemIcon) {
            resourceId = 2131166220;
        } else{
            resourceId = 2131166216;
        }
        return resourceId;
    }

    /**
     * Plays the release animation, logs the click, and starts the app library through an intent
     * parsed with URI_INTENT_SCHEME; a parse failure is only logged.
     */
    private void handleClickOnAppOverflowItem() {
        mAppOverflowView.createClickReleaseAnimation().start();
        mNavBarAnalyticsTracker.trackNavBarItemClick(NavBarAnalyticsTracker.NavbarItem.APPS_OVERFLOW_ICON);
        try {
            Intent overflowIntent = Intent.parseUri("amzn://apps/android?a_lib", Intent.URI_INTENT_SCHEME);
            mAppOverflowView.getContext().startActivity(overflowIntent);
            Logger.i(TAG, () -> "Started AppStore for overflow");
        } catch (URISyntaxException e) {
            Logger.e(TAG, () -> "Failed to start App Library Activity! Reason: \n" + e.getMessage());
        }
    }

    /**
     * Finds the card by ID in the bar and then in the overflow row, where the last match wins.
     * REMOVE_FROM_LIST deletes it through onItemsDeleted. MOVE_TO_FRONT_OF_LIST copies it with the
     * rank of the first app minus one, so it sorts first, and swaps it in. Example: a head rank of
     * 10 gives 9.
     */
    private void handleOptimisticUpdate(String action, String cardId) {
        LauncherCard fullCard = null;
        for (int i = 0; i < mAdapter.size(); i++) {
            LauncherCard itemCard = (LauncherCard) ((SceneNode) mAdapter.get(i)).getAdditionalProperty("tvAppItemCard");
            if (itemCard != null && itemCard.getCard().getCardId().equals(cardId)) {
                fullCard = itemCard;
            }
        }
        if (fullCard == null) {
            SceneNode sceneNode = getOverflowRowNode();
            if (sceneNode != null) {
                for (SceneNode sn : sceneNode.getChildren()) {
                    LauncherCard itemCard = (LauncherCard) sn.getAdditionalProperty("tvAppItemCard");
                    if (itemCard != null && itemCard.getCard().getCardId().equals(cardId)) {
                        fullCard = itemCard;
                    }
                }
            }
        }

        if (fullCard == null) {
            Logger.e(TAG, () -> "Can't find the card for: " + cardId);
            return;
        }

        switch (action) {
            case "REMOVE_FROM_LIST":
                Logger.i(TAG, () -> "Optimistically removing app");
                onItemsDeleted(Collections.singletonList(fullCard));
                break;
            case "MOVE_TO_FRONT_OF_LIST":
                final LauncherCard oldCard = fullCard;
                try {
                    Logger.i(TAG, () -> "Optimistically moving app to front");
                    // This path needs mStartingIndexForApps to point at an app tile whose card is
                    // set; a missing card is logged and nothing moves.
                    SceneNode sceneNodeAtIndex = (SceneNode) mAdapter.get(mStartingIndexForApps);
                    LauncherCard headCard = (LauncherCard) sceneNodeAtIndex.getAdditionalProperty("tvAppItemCard");
                    if (headCard == null) {
                        Logger.e(TAG, () -> "First item is missing the LauncherCard");
                    } else {
                        Card newCard = copyCardWithRank(oldCard.getCard(), headCard.getRank() - 1);
                        if (newCard != null) {
                            ItemCard newItemCard = new ItemCard(newCard, mCdaSerializer);
                            // Focus is moved to the first app slot only after the next layout,
                            // when the swapped tile exists.
                            moveSelectionAfterLayoutUpdate(mStartingIndexForApps);
                            onFilteredSingleItemSwapped(fullCard, newItemCard);
                        }
                    }
                } catch (ProcessingException e) {
                    Logger.e(TAG, () -> "Failed to update card!");
                    Logger.e(TAG, () -> e.getMessage());
                }
                break;
            default:
                Logger.i(TAG, () -> "Received an unsupported action: " + action);
        }
    }

    /**
     * Out-of-range positions are clamped to the end, while negative ones are refused. The first
     * inserted app fixes mStartingIndexForApps. The count and shift are updated before the node
     * enters the adapter and the child list.
     */
    private void insertAppInNavbar(int appAdapterPosition, LauncherCard appItem) {
        if (appAdapterPosition < 0) {
            Logger.e(TAG, () -> "Index out of bounds. Cannot insert app to NavBar.");
            return;
        }
        if (appAdapterPosition > mAdapter.size()) {
            appAdapterPosition = mAdapter.size();
        }

        if (mStartingIndexForApps == -1) {
            mStartingIndexForApps = appAdapterPosition;
        }

        SceneNode appSceneNode = Util.getAppSceneNodeByLauncherCard(appItem, "navmenu_screen", mSceneflowTagSelector);
        if (appSceneNode != null) {
            appSceneNode.setAdditionalProperty("navbarStartLoadingTimeNano", mStartLoadingTimeNano);

            incrementNavbarAppsItemCount();

            // At the end of the bar, the child goes just before the overflow node when one exists,
            // so the overflow node stays last among the children.
            if (appAdapterPosition == mAdapter.size()) { // appending at the end
                addToAdapter(appSceneNode);
                if (mAppOverflowSceneNode != null) {
                    mNode.addChild(mNode.getChildren().size() - 1, appSceneNode);
                } else {
                    mNode.addChild(appSceneNode);
                }
            } else {
                // While a fixed icon has focus, the insert rebuilds the tail of the adapter
                // instead of doing a plain positional add.
                if (mCurrentTabSelection != CurrentTabSelection.MENU_ITEM) {
                    alterAdapter(appAdapterPosition, appSceneNode);
                } else {
                    addToAdapter(appAdapterPosition, appSceneNode);
                }
                mNode.addChild(appAdapterPosition + 2, appSceneNode);
            }

            // In frozen mode on unregistered Wi-Fi the app gets a placeholder peek; otherwise its
            // screen ref is preloaded.
            if (mIsFrozenMode && mIsUnregisteredWifiConnected) {
                updateUnregisteredAppPeek(appSceneNode);
            } else {
                preloadRef(getRefToPreload(appSceneNode));
            }

            // Reported as the position of the last adapter entry relative to the first app, so it
            // matches the new tile only when it was appended.
            mNavBarAnalyticsTracker.trackNavBarAppCarouselItemAppear(mAdapter.size() - 1 - mStartingIndexForApps, Util.removeActorIdFromCardId(appItem.getCard().getCardId()), appItem.getCard().getProducerId(), false);
            if (mTrackFirstYACRowCardAppearance) {
                // record an impression of the first YAC row card
                mMetrics.recordCounterMetric(LauncherMetricsGroup2.Launcher.NavTabImpression.get(MetricsUtil.cleanStringForMetricName("yac_row")));
                mTrackFirstYACRowCardAppearance = false;
            }
        } else {
            Logger.e(TAG, () -> "Could not generate SceneNode for App. Skipped inserting the App to NavBar");
        }
    }

    /**
     * The last app sits at start plus count minus 1. Example: start 4 with 6 apps gives 9. That
     * index must fall between the menu count and the adapter end, or nothing moves.
     */
    private void moveLastAppFromNavbarToOverflowRow() {
        int lastNavbarAppsIndex = mStartingIndexForApps + mNavbarAppItemsCount - 1;
        if (lastNavbarAppsIndex < mMenuItemsCount || lastNavbarAppsIndex >= mAdapter.size()) {
            Logger.e(TAG, () -> "Index is invalid while moving last App to overflow row: " + lastNavbarAppsIndex);
            return;
        }

        SceneNode lastAppSceneNode = (SceneNode) mAdapter.get(lastNavbarAppsIndex);
        removeAppFromNavbar(lastNavbarAppsIndex);
        insertAppInOverflowRow(getLauncherCard(lastAppSceneNode));
    }

    /**
     * Skips null cards and cards already in the row by ID, and otherwise keeps the row in
     * ascending rank by inserting before the first card with a rank at least as high, or
     * appending.
     */
    private void insertAppInOverflowRow(LauncherCard appItem) {
        if (appItem == null) {
            Logger.i(TAG, () -> "Cannot insert app card to overflow row since the LauncherCard is null.");
            return;
        }
        SceneNode overflowRootNode = getOverflowRowNode();
        if (overflowRootNode == null) {
            Logger.wtf(TAG, () -> "Overflow root node does not exist. Cannot add to Overflow row.");
            return;
        }
        SceneNode appSceneNode = Util.getAppSceneNodeByLauncherCard(appItem, "app_overflow_navmenu_screen", mSceneflowTagSelector);
        if (appSceneNode != null) {
            List<SceneNode> children = overflowRootNode.getChildren();
            int appAdapterPosition = -1;
            for (int i = 0; i < children.size(); i++) {
                LauncherCard itemCard = getLauncherCard(children.get(i));
                if (appItem.getCard().getCardId().equals(itemCard.getCard().getCardId())) {
                    Logger.i(TAG, () -> "Card to insert is already present in Overflow row. Not inserting again in Overflow row.");
                    return;
                }
                // insert before the first card whose rank is not lower than the new card's rank
                if (itemCard.getRank() >= appItem.getRank()) {
                    appAdapterPosition = i;
                    break;
                }
            }
            if (appAdapterPosition != -1) {
                overflowRootNode.addChild(appAdapterPosition, appSceneNode);
            } else {
                overflowRootNode.addChild(appSceneNode);
            }
        } else {
            Logger.e(TAG, () -> "Could not generate SceneNode for App. Skipped adding to Overflow row");
        }
    }

    /**
     * Takes the first, lowest-ranked card from the overflow row and appends it just after the last
     * app tile; nothing happens when the row is missing or empty.
     */
    private void moveFirstAppFromOverflowToNavBar() {
        SceneNode overFlowRootNode = getOverflowRowNode();
        if (overFlowRootNode == null || overFlowRootNode.getChildren().size() == 0) {
            return;
        }
        SceneNode firstChildNode = overFlowRootNode.getChildren().get(0);
        LauncherCard card = getLauncherCard(firstChildNode);
        removeAppFromOverflowRow(card);
        insertAppInNavbar(mStartingIndexForApps + mNavbarAppItemsCount, card);
    }

    /**
     * Handed to the item presenter selector, which drives the counter and the loaded flag. Marking
     * the apps as loaded sets the node flag and calls isLoadingComplete, which fires only once the
     * other components have reported too.
     */
    public class AppItemsOnNavBarLoadedListener {

        boolean mAppItemsOnNavBarLoaded = false;
        int count = 0;

        public void counter() {
            count += 1;
        }

        public int getCount() {
            return count;
        }

        public int getNavbarAppItemsCount() {
            return mNavbarAppItemsCount;
        }

        public void setAppItemsOnNavBarLoaded(boolean mAppItemsOnNavBarLoaded, double loadTime) {
            this.mAppItemsOnNavBarLoaded = mAppItemsOnNavBarLoaded;
            Logger.i(TAG, () -> "App Items on Nav Bar took " + loadTime + " ms to load.");
            mNode.setAdditionalProperty("navBarAreAppItemsLoaded", "true");
            isLoadingComplete(getNode());
        }
    }

    /**
     * pogoAppIndex is the adapter index where the in-place comparison stopped, and cdaAppIndex is
     * the first card not yet matched. Example with max 6: 4 tiles and 9 cards; tiles 0 to 3
     * matched, cards 4 and 5 fill the bar, cards 6 to 8 are compared with the overflow row, and
     * any remainder is added.
     */
    private void onFilteredItemsUpdated(int pogoAppIndex, int cdaAppIndex, List<LauncherCard> filteredItems) {
        // Check if there are any NavBar apps left.
        if (pogoAppIndex < mAdapter.size() && cdaAppIndex == filteredItems.size()) {
            while (pogoAppIndex < mAdapter.size()) {
                removeAppFromNavbar(pogoAppIndex);
            }
        } else if (cdaAppIndex < filteredItems.size()) { /// If there are new filteredItems in the list that needs either updating or adding
            // Add the apps that still fit on the navbar
            if (mNavbarAppItemsCount < mMaxAppsAllowedOnNavbarCount) {
                // We will add either the rest of the CDA cards if we have less than navbar's max capacity
                // or we'll add the complete max capacity items on navbar
                int cdaAppsWithPogoData = cdaAppIndex + StrictMath.min((mMaxAppsAllowedOnNavbarCount - mNavbarAppItemsCount),
                        filteredItems.size() - cdaAppIndex);
                int pointerForCdaSublist = cdaAppIndex;
                onFilteredItemsAdded(filteredItems.subList(pointerForCdaSublist, cdaAppsWithPogoData));
                cdaAppIndex = cdaAppsWithPogoData;
            }
            SceneNode appOverflowSceneNode = getOverflowRowNode();
            if (appOverflowSceneNode != null) {
                List<SceneNode> overflowRowChildNodes = appOverflowSceneNode.getChildren();
                int i = 0;
                // Update overflow row wherever the data is out of sync; continues this until either of the two lists are exhausted
                while (i < overflowRowChildNodes.size() && cdaAppIndex < filteredItems.size()) {
                    LauncherCard appSceneNodeCard = getLauncherCard(overflowRowChildNodes.get(i));
                    if (!filteredItems.get(cdaAppIndex).equals(appSceneNodeCard)) {
                        updateAppInOverflowRow(appSceneNodeCard, filteredItems.get(cdaAppIndex));
                    }
                    i++;
                    cdaAppIndex++;
                }
                // If the POGO entries remain while CDA entries are exhausted we need to remove them from the overflow row
                if (i < overflowRowChildNodes.size() && cdaAppIndex == filteredItems.size()) {
                    while (i < overflowRowChildNodes.size()) {
                        appOverflowSceneNode.removeChild(overflowRowChildNodes.get(i));
                    }
                }
            }
            // If CDA entries remain after updating the NavBar apps and the overflow row, they are new filteredItems
            // that need to be added
            if (cdaAppIndex < filteredItems.size()) {
                onFilteredItemsAdded(filteredItems.subList(cdaAppIndex, filteredItems.size()));
            }
        }
        mCdaDataIsDirty.set(false);
    }

    /**
     * Rebuilds the hero animator when the feature value changes or no animator exists yet, because
     * the animator's end colour is fixed when it is built.
     */
    private void onUpdateTreatment() {
        boolean newFrState = mFRFocusFeatureManager.showNavBarWhenExpanded();
        if(mShowNavBarWhenExpanded != newFrState || mHeroOpacityAnimator == null) {
            mShowNavBarWhenExpanded = newFrState;
            mHeroOpacityAnimator = getHeroOpacityAnimator();
        }
    }

    /**
     * Disables focus search until the debounced switch has run and its follow-up delay has passed,
     * so focus cannot jump during the scene change.
     */
    private void performNodeSwitch() {
        mNavContainer.disableFocusSearch();
        mNodeInvalidator.call();
    }

    /**
     * Null and empty refs are ignored; otherwise a new preloader loads the single ref.
     */
    private void preloadRef(String refToPreload) {
        if(refToPreload != null && !refToPreload.isEmpty()) {
            mPreloaderFactory.create().preloadRefs(Collections.singleton(refToPreload), false);
        }
    }

    /**
     * Rebuilds the adapter from the children. App items are always kept and also set the starting
     * index; other nodes are kept only if they belong to the browse grid. Offline with the empty
     * peek shown, tabs that ask not to be shown are dropped. The apps group node is then removed
     * from the children.
     */
    private void refreshAdapter() {
        // The global setting is written without a broadcast, so a later broadcastAppItemsCount
        // compares against this value.
        mSettingsGlobalWrapper.putInt("numAppsOnNavBar", mNavbarAppItemsCount);
        Logger.d(TAG, () -> "Refreshing Nav menu adapter");
        mAdapter.clear();
        mStartingIndexForApps = -1;
        List<SceneNode> refreshedList = new ArrayList<>();
        SceneNode appGroup = null;
        for(SceneNode sceneNode: mNode.getChildren()) {
            // Apps are kept; other nodes only when they are in the browse grid
            if("appsGroupSceneNodeId".equals(sceneNode.getId())) {
                appGroup = sceneNode;
            } else if ("appItem".equals(sceneNode.getAdditionalProperty("sceneNodeType"))){
                if(mStartingIndexForApps == -1) {
                    mStartingIndexForApps = refreshedList.size();
                }
                refreshedList.add(sceneNode);
            } else if (isNodeInBrowseGrid(sceneNode)) {
                if (mIsOffline && mIsDisplayingEmptyPeek && sceneNode instanceof FilterableCdaNavNode &&
                        !((FilterableCdaNavNode) sceneNode).shouldShowMenuItem()) {
                    continue;
                }
                mBrowseGridAnalyticsIds.add(sceneNode.getId());
                refreshedList.add(sceneNode);
            }
        }

        if (appGroup != null) {
            mNode.removeChild(appGroup);
        }
        addToAdapter(0, refreshedList);
    }

    /**
     * Validates the index, updates the count and shift first, then removes the entry from the
     * adapter and the same node from the children.
     */
    private void removeAppFromNavbar(int index) {
        if (index < 0 || index >= mAdapter.size()) {
            Logger.e(TAG, () -> "Index out of bounds. Cannot remove App from NavBar.");
            return;
        }
        decrementNavbarAppsItemCount();
        SceneNode appSceneNodeToRemove = (SceneNode) mAdapter.get(index);
        mAdapter.removeItems(index, 1);
        mNode.removeChild(appSceneNodeToRemove);
    }

    /**
     * Matches overflow nodes by node ID against the card ID, so overflow nodes are expected to
     * carry their card's ID as their ID.
     */
    private void removeAppFromOverflowRow(LauncherCard appToBeRemoved) {
        SceneNode appOverflowSceneNode = getOverflowRowNode();
        String appIdOfAppToBeRemoved = appToBeRemoved.getCard().getCardId();
        if (appOverflowSceneNode == null) {
            Logger.wtf(TAG, () -> "Did not find overflow root node. Cannot remove the card.");
            return;
        }
        // Get overflow row card which matches the id in CDA
        SceneNode appNodeToRemove = null;
        for (SceneNode appNode : appOverflowSceneNode.getChildren()) {
            if (appIdOfAppToBeRemoved.equals(appNode.getId())) {
                appNodeToRemove = appNode;
                break;
            }
        }
        if (appNodeToRemove != null) {
            appOverflowSceneNode.removeChild(appNodeToRemove);
        } else {
            Logger.e(TAG, () -> "Did not find the App in overflow row to remove");
        }
    }

    /**
     * Copies the icon-tab flag onto the node so its presenter can offset it vertically to match.
     */
    private void setAdjustTranslationYFlag(SceneNode appSceneNode) {
        appSceneNode.setAdditionalProperty("shouldAdjustTranslationY", mIsMenuItemIcon);
    }

    /**
     * Plays the press animation only on the first key-down of the center key, and then defers to
     * keyListener, which never consumes the key.
     */
    private void setAppOverflowOnKeyListener() {
        mAppOverflowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keycode, KeyEvent event) {
                int eventCode = event.getKeyCode();
                int eventAction = event.getAction();
                int repeatCount = event.getRepeatCount();
                // Play the press animation when the center key goes down
                if (eventCode == KeyEvent.KEYCODE_DPAD_CENTER && eventAction == KeyEvent.ACTION_DOWN && repeatCount == 0) {
                    mAppOverflowView.createClickPressAnimation().start();
                }
                return keyListener.onKey(v, keycode, event);
            }
        });
    }

    /**
     * Reads each node's index in the adapter; the last node flagged "defaultScreen" true wins, and
     * a missing flag leaves the position unchanged.
     */
    private void setDefaultFocusPosition(List<SceneNode> nodes) {
        for (SceneNode defaultNode : nodes) {
            int index = mAdapter.indexOf(defaultNode);
            if (defaultNode.getAdditionalProperty("defaultScreen") != null) {
                if ((Boolean) defaultNode.getAdditionalProperty("defaultScreen")) {
                    mDefaultFocusPosition = index;
                }
            }
        }
    }

    /**
     * Replaces only the start margin of the grid's existing layout params and reapplies them.
     */
    private void setGridViewMarginStart(int exitAngleAdjustmentDiff) {
        ViewGroup.MarginLayoutParams gridViewLayoutParams = (ViewGroup.MarginLayoutParams) mGridView.getLayoutParams();
        gridViewLayoutParams.setMarginStart(exitAngleAdjustmentDiff);
        mGridView.setLayoutParams(gridViewLayoutParams);
    }

    /**
     * Falls back to the application context when the view does not exist yet; without either
     * context the offsets keep their previous values.
     */
    private void setNavBarYPositions() {
        Context context;
        View view = getView();
        if (view != null) {
            context = view.getContext();
        } else if(getNode().getContext() != null) {
            context = getNode().getContext().getApplicationContext();
        } else {
            Logger.e(TAG, () -> "Node context is null, fail to set the NavBar Default Y");
            return;
        }
        Resources res = context.getResources();
        mNavBarBottomYFrFocusVisible = res.getDimensionPixelSize(2131166198);
        mNavBarBottomYHidden = res.getDimensionPixelSize(2131166199);
        mNavBarItemsMoveUpY = res.getDimensionPixelSize(2131166205);
    }

    private void setSelection(int index) {
        setSelection(index, null);
    }

    private void setSelection(int index, String refMarker) {
        setSelection(index, false, refMarker);
    }

    /**
     * Clamps and records the new selection, then triggers a debounced click navigation or a node
     * switch. Example: 5 items, selection 2 and a request for 9 leave last 2 and selected 4. An
     * empty adapter sets both to -1. A changed selection gets a click-stream context with a ref
     * marker built from the previous item's ID.
     */
    private void setSelection(int index, boolean invalidateClick, String refMarker) {
        mLastSelectedIndex = mSelectedIndex;
        if (mAdapter.size() > 0) {
            mLastSelectedIndex = StrictMath.min(mSelectedIndex, mAdapter.size() - 1);
            mSelectedIndex = StrictMath.max(index, 0);
            mSelectedIndex = StrictMath.min(mSelectedIndex, mAdapter.size() - 1);
            if (invalidateClick) {
                mClickNodeInvalidator.call();
            } else {
                performNodeSwitch();
            }
        } else {
            mSelectedIndex = -1;
            mLastSelectedIndex = -1;
        }
        if (mSelectedIndex != mLastSelectedIndex) {
            ClickStreamContext context = new ClickStreamContext();
            if (refMarker == null) {
                // The marker defaults to "UNKNOWN" when the previous index is outside the adapter.
                if(mLastSelectedIndex < 0 || mLastSelectedIndex >= mAdapter.size()) {
                    refMarker = "UNKNOWN";
                } else {
                    String focusedNavId = mAdapter.getStringId(mLastSelectedIndex);
                    refMarker = ClickStreamUtils.generateRefMarker("nb",
                            MetricsUtil.cleanStringForMetricName(focusedNavId));
                }
            }

            context.setRefMarker(refMarker);
            ((SceneNode)mAdapter.get(mSelectedIndex)).setAdditionalProperty("ClickStreamContextKey", context);
        }
    }

    private boolean shouldLoadApps() {
        // Apps load when online, or when offline on a device that supports offline YAC while in frozen mode
        // on an unregistered Wi-Fi connection.
        return !mIsOffline ||
                (DeviceInfo.getInstance().deviceSupportsOfflineYAC() && mIsFrozenMode && mIsUnregisteredWifiConnected);
    }

    /**
     * Shows the bar at full alpha, records appear metrics, and puts the breadcrumb back at its
     * hidden offset, ready for the next slide-in.
     */
    private void showNavBarHideBreadcrumb(Resources resources) {
        trackNavBarAppearMetrics();
        mNavContainer.setAlpha(1);
        mNavItemBreadcrumb.setAlpha(0);
        mNavItemBreadcrumb.setTranslationX(resources.getDimension(2131165400));
        mIsShowingBreadCrumb = false;
    }

    private void showPosition(int position, boolean invalidateClick, boolean selectSmooth) {
        showPosition(position, invalidateClick, selectSmooth, null);
    }

    /**
     * Stops any running scroll before selecting, so the new position is not overridden. The
     * request is ignored when the adapter is empty and the selection is -1.
     */
    private void showPosition(int position, boolean invalidateClick, boolean selectSmooth, String refMarker) {
        setSelection(position, invalidateClick, refMarker);
        mGridView.stopScroll();
        int selectedIndex = mSelectedIndex;
        if (selectedIndex >= 0) {
            // Requesting focus may change the selection, so it is restored afterwards
            boolean isOtherTabSelected = mCurrentTabSelection != CurrentTabSelection.MENU_ITEM;
            if(isOtherTabSelected) {
                mGridView.requestFocus();
                mSelectedIndex = selectedIndex;
            }
            if (selectSmooth) {
                mGridView.setSelectedPositionSmooth(mSelectedIndex);
            } else {
                mGridView.setSelectedPosition(mSelectedIndex);
            }
        }
    }

    /**
     * Settings is not in the adapter, so it is focused directly. Other IDs are looked up:
     * far-field requests are tagged "ktb_ff_vc", and an unknown far-field ID is reported to
     * mAlexaClient as an invalid directive.
     */
    private void showPositionById(NavigateToNode navigateToNode, boolean selectSmooth) {
        if(navigateToNode == null) {
            return;
        }
        if ("l_settings".equals(navigateToNode.getNodeId())) {
            mSettingsView.requestFocus();
        } else {
            int position = getIndexFromId(navigateToNode.getNodeId());
            if (position >= 0) {
                if (navigateToNode.isFarFieldNavigation()) {
                    showPosition(position, false, selectSmooth, "ktb_ff_vc");
                } else {
                    showPosition(position, false, selectSmooth);
                }
            } else {
                if(navigateToNode.isFarFieldNavigation()) {
                    mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE, "Node id with value: " + navigateToNode.getNodeId() + " not found while trying to navigate to the node.");
                }
            }
        }
    }

    /**
     * Records a nav-bar appear event and the app carousel impressions, then one counter per child:
     * every app item collapses into a single "yac_row" count, and profile nodes are counted by
     * label.
     */
    private void trackNavBarAppearMetrics() {
        mNavBarAnalyticsTracker.trackNavBarAppear(doesOverflowNavExist(), mDoesInputIconExist, mDoesSearchIconExist, mDoesProfileIconExist, mIsSettingsMergedWithProfiles,
                getNode(), mBrowseGridAnalyticsIds);
        onNavBarAppCarouselAppear();
        boolean yacRowRecorded = false;
        for(SceneNode node: mNode.getChildren()) {
            String nodeId = MetricsUtil.cleanStringForMetricName(node.getId());
            Object nodeTypeProperty = node.getAdditionalProperty("sceneNodeType");
            if ("appItem".equals(nodeTypeProperty)) {
                if(yacRowRecorded) {
                    continue;
                }
                nodeId = "yac_row";
                yacRowRecorded = true;
            } else if ("profileNodeType".equals(nodeTypeProperty)) {
                nodeId = node.getLabel();
            }
            mMetrics.recordCounterMetric(LauncherMetricsGroup2.Launcher.NavTabImpression.get(MetricsUtil.cleanStringForMetricName(nodeId)));
        }
    }

    /**
     * Syncs the adapter with each filterable child's show flag. New tabs are added at their child
     * index, or appended past the end, and removed tabs are dropped, with the app shift moved by
     * the tab width plus the end margin. Example: a 171 px tab and a 40 px margin shift the apps
     * by 211 px.
     */
    private void updateAdapter() {
        Logger.d(TAG, () -> "Update Nav Menu");
        for(SceneNode sceneNode: mNode.getChildren()) {
            if(sceneNode instanceof FilterableNode) {
                int adapterPosition;
                int endSpace =  menuItemsEndMargin(getResources());
                if(((FilterableNode) sceneNode).shouldShowMenuItem()) {
                    boolean isNodeAlreadyInAdapter = false;
                    for(adapterPosition = 0; adapterPosition < mAdapter.size(); adapterPosition++) {
                        if(mAdapter.get(adapterPosition).equals(sceneNode)) {
                            isNodeAlreadyInAdapter = true;
                            break;
                        }
                    }
                    if (isNodeAlreadyInAdapter) {
                        continue;
                    }
                    final int nodeIndexAfterFRUpdate = sceneNode.getIndex();
                    Logger.d(TAG, () -> sceneNode.getLabel() + " tab added at " + nodeIndexAfterFRUpdate);
                    if (nodeIndexAfterFRUpdate >= mAdapter.size()) {
                        addToAdapter(sceneNode);
                    } else {
                        addToAdapter(nodeIndexAfterFRUpdate, sceneNode);
                    }

                    int peekToIncrease = mAppItemsShiftTransformPixels
                            + (-calculateMenuItemWidth(sceneNode)-endSpace);
                    mAppItemsShiftTransformPixels = peekToIncrease;
                } else {
                    // The tab the user is standing on is not removed now; the data is marked dirty
                    // so the next invalidation rebuilds the adapter.
                    if(mSelectedIndex == sceneNode.getIndex()) {
                        Logger.d(TAG, () -> "User on the tab to be deleted, marking data as dirty");
                        mIsDataDirty = true;
                        continue;
                    }
                    Logger.d(TAG, () -> sceneNode.getLabel() + " tab removed");
                    mAdapter.remove(sceneNode);
                    int peekToDecrease = mAppItemsShiftTransformPixels
                            + (calculateMenuItemWidth(sceneNode)+endSpace);
                    mAppItemsShiftTransformPixels = peekToDecrease;
                }
                sceneNode.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
            }
        }
    }

    /**
     * Method to update the NavBar with the required App Item
     */
    private void updateAppInNavbar(int navBarItemToUpdateIndex, LauncherCard newAppCard) {
        // Builds the replacement node first and stops if it cannot be built. The old entry is then
        // replaced at the same index in both the adapter and the children, so the count and shift
        // do not change.
        SceneNode newAppSceneNodeOnNavBar = Util.getAppSceneNodeByLauncherCard(newAppCard,
                "navmenu_screen", mSceneflowTagSelector);
        if (newAppSceneNodeOnNavBar != null) {
            setAdjustTranslationYFlag(newAppSceneNodeOnNavBar);
        } else {
            Logger.e(TAG, () -> "Could not generate SceneNode for App. Skipped updating updating App in NavBar.");
            return;
        }
        SceneNode appSceneNodeToBeReplaced = (SceneNode) mAdapter.get(navBarItemToUpdateIndex);
        // Replace the app item in both the adapter and the node's children
        mAdapter.replace(navBarItemToUpdateIndex, newAppSceneNodeOnNavBar);
        mNode.replaceChild(appSceneNodeToBeReplaced, newAppSceneNodeOnNavBar, false);
        if (mIsFrozenMode && mIsUnregisteredWifiConnected) {
            updateUnregisteredAppPeek(newAppSceneNodeOnNavBar);
        } else {
            preloadRef(getRefToPreload(newAppSceneNodeOnNavBar));
        }
    }

    /**
     * Builds a node for the new card and replaces the overflow child whose ID equals the old
     * card's ID; a missing row, node or match is only logged.
     */
    private void updateAppInOverflowRow(LauncherCard appToBeReplaced, LauncherCard appCardToAdd) {
        SceneNode appOverflowSceneNode = getOverflowRowNode();
        String cardId = appToBeReplaced.getCard().getCardId();
        if (appOverflowSceneNode == null) {
            Logger.wtf(TAG, () -> "Did not find overflow root node. Cannot update the App in Overflow row.");
            return;
        }
        SceneNode overflowSceneNode = Util.getAppSceneNodeByLauncherCard(appCardToAdd, "app_overflow_navmenu_screen",
                mSceneflowTagSelector);
        if (overflowSceneNode == null) {
            Logger.wtf(TAG, () -> "Could not generate SceneNode for App. Skipped updating the App in Overflow row");
            return;
        }
        // Get the overflow row card which matches the ID in CDA
        SceneNode oldAppNode = null;
        for (SceneNode node : appOverflowSceneNode.getChildren()) {
            if (cardId.equals(node.getId())) {
                oldAppNode = node;
                break;
            }
        }
        if (oldAppNode != null) {
            appOverflowSceneNode.replaceChild(oldAppNode, overflowSceneNode, false);
        } else {
            Logger.wtf(TAG, () -> "Did not find the App in overflow row to update.");
        }
    }
    private static final String OVERFLOW_POPUP_SCENE_REF = "[reftype=mb/screen,refid=APP_OVERFLOW]";
    protected static final String NODE_LOADED = "node_loaded";
    private static final String APP_PEEK_ID = "app_peek_id";

    /**
     * Only matters when the profile icon is hidden. Focus wraps between settings and the leftmost
     * item, the inputs icon or else the first grid child, which must already be laid out.
     */
    private void updateCircularScrollIfNoProfileIcon() {
        if (!mProfileIconHidden) {
            return;
        }
        if (mDoesInputIconExist) {
            mInputsView.setNextFocusLeftId(mSettingsView.getId());
            mSettingsView.setNextFocusRightId(mInputsView.getId());
        } else {
            View firstGridItem = mGridView.getChildAt(0);
            if (firstGridItem == null) {
                return;
            }
            firstGridItem.setNextFocusLeftId(mSettingsView.getId());
            mSettingsView.setNextFocusRightId(mGridView.getId());
        }
    }

    /**
     * When focus moves into the content grid, the last tile or icon keeps its selected scale.
     */
    private void updateFocus() {
        if (mCurrentlyHighlightedNavItemView instanceof AppTile) {
            ((AppTile) mCurrentlyHighlightedNavItemView).scaleAppForSelected();
        } else if (mCurrentlyHighlightedNavItemView instanceof Icon) {
            ((Icon) mCurrentlyHighlightedNavItemView).scaleIconForSelected();
        }
    }

    /**
     * Works out the move direction from the window x of the old and new views, and then highlights
     * and spotlights on gain, or clears the spotlight and picks the highlight to keep on loss.
     */
    private void updateNavItemView(boolean hasFocus, View navItemView) {
        // Direction of the focus move, used for the highlight and spotlight
        int direction = -1;
        if (navItemView != null && mCurrentlyHighlightedNavItemView != null) {
            int[] previousLocation = new int[2];
            mCurrentlyHighlightedNavItemView.getLocationInWindow(previousLocation);
            int previousX = previousLocation[0];
            int[] newLocation = new int[2];
            navItemView.getLocationInWindow(newLocation);
            int newX = newLocation[0];
            // Shifts of one pixel or less count as no move. Example: 100 to 250 gives FOCUS_RIGHT,
            // and 100 to 101 gives -1.
            if (newX > previousX + 1 || newX < previousX - 1) {
                if (newX > previousX) {
                    direction = View.FOCUS_RIGHT;
                } else if (newX != previousX) {
                    direction = View.FOCUS_LEFT;
                }
            }
        }
        if (hasFocus) {
            if (mCurrentlyHighlightedNavItemView != navItemView) {
                clearHighlightedNavItemView();
            }
            mCurrentlyHighlightedNavItemView = navItemView;
            highlightFocusedNavItemView(direction);
            mNavContainer.playSpotlight(direction, navItemView);
        } else {
            mNavContainer.clearSpotlight();
            clearTextBelowIcon();
            // When focus left for the hero the highlight is cleared; when it left for the grid the
            // item keeps its selected scale.
            if (FocusState.HERO.equals(mFocusState)) {
                clearHighlightedNavItemView();
            } else if (FocusState.GRID.equals(mFocusState)) {
                updateFocus();
            }
        }
    }

    /**
     * Replaces all of the app node's children with one placeholder peek node that carries the
     * frozen and Wi-Fi flags, and marks the peek as changed so that invalidations stop rebuilding.
     */
    private void updateUnregisteredAppPeek(SceneNode node) {
        SceneNode appPeekNode = SceneNode.builder().withId(APP_PEEK_ID).withLabel("App Peek").withTag("offline_nav").build();
        appPeekNode.setAdditionalProperty("frozen_mode", mIsFrozenMode);
        appPeekNode.setAdditionalProperty("unregistered_wifi_connected", mIsUnregisteredWifiConnected);
        mUnregisteredAppPeekChanged = true;
        if (!node.getChildren().isEmpty()) {
            node.clearChildren();
        }
        node.addChild(appPeekNode);
    }

    /**
     * Re-adds the tail rather than inserting in place. Example: 8 items and position 5 collect the
     * new node plus items 5 to 7, remove those 3, and append the 4. A position past the end simply
     * appends.
     */
    void alterAdapter(int position, SceneNode node) {
        List<SceneNode> nodes = new ArrayList<>();
        nodes.add(node);
        for (int i = position; i < mAdapter.size(); i++) {
            nodes.add((SceneNode) mAdapter.get(i));
        }
        int removeCount = mAdapter.size() - position;
        if (removeCount > 0) {
            mAdapter.removeItems(position, removeCount);
        }
        mAdapter.addAll(mAdapter.size(), nodes);
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        Trace.beginAsyncSection("NAVIGATION_NODE_NAVBAR_PROFILE", 0);
        Trace.beginAsyncSection("Launcher_NavBar_InputsTab", 0);
        Trace.beginAsyncSection("Launcher_NavBar_HomeButton", 0);
        Trace.beginAsyncSection("Launcher_NavBar_AppOverflowIcon", 0);
        Trace.beginAsyncSection("Launcher_NavBar_AppItem", 0);
        Trace.beginSection("Launcher_NavBar_bind");
        super.bind(node, styles);
        mSelectionScale = styles.getFloat("selectionScale", mSelectionScale);
        mSelectionOpacity = styles.getFloat("selectionOpacity", mSelectionOpacity);
        mNormalOpacity = styles.getFloat("normalOpacity", mNormalOpacity);
        mHideOptionsWhenDefocused = styles.getBoolean("hideOptionsWhenDefocused", mHideOptionsWhenDefocused);
        mMenuItemMargin = styles.getDimension("itemMargin", node.getContext(), mMenuItemMargin);
        mMarginAdjustments = styles.getNestedStyles("marginAdjustments", null);
        // Sets both the resting tracking and the animated value, which also requests a layout.
        mTracking.setValue(mNormalTracking = styles.getFloat("tracking", mNormalTracking));
        mExpandedTracking = styles.getFloat("expandedTracking", mExpandedTracking);
        mCollapsedTracking = styles.getFloat("collapsedTracking", mCollapsedTracking);
        mScrollDurationScale = styles.getFloat("scrollDurationScale", mScrollDurationScale);
        mExtraLayoutSpace = styles.getDimension("extraLayoutSpace", node.getContext(), mExtraLayoutSpace);
        mTrackingAnimationDuration =  styles.getInteger("trackingAnimationDuration", mTrackingAnimationDuration);
        mFocusAnimationDuration = styles.getInteger("focusAnimationDuration", mFocusAnimationDuration);
        mFadeDuration = styles.getInteger("fadeDuration", mFadeDuration);
        mMinimumScrollDuration = styles.getInteger("minimumScrollDuration", mMinimumScrollDuration);
        mDimDuration = styles.getInteger("dimDuration", mDimDuration);
        mDimmedAlphaValue = styles.getFloat("dimmedValue", mDimmedAlphaValue);
        mPartiallyDimmedAlphaValue = styles.getFloat("partiallyDimmedValue", mPartiallyDimmedAlphaValue);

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
            mIsUnregisteredWifiConnected = (boolean) node.getAdditionalProperty("unregistered_wifi_connected");
        }
        if (node.getAdditionalProperty("menuItemWidthAlreadyCalculated") != null) {
            mMenuItemWidthAlreadyCalculated = (boolean) node.getAdditionalProperty("menuItemWidthAlreadyCalculated");
        }

        // Re-measures the menu width only in frozen mode on unregistered Wi-Fi when widths were
        // cached, because the tabs can differ there.
        if (mIsFrozenMode && mIsUnregisteredWifiConnected && mMenuItemWidthAlreadyCalculated) {
            adjustAppItemsShift(node);
        }

        // Reset here; refreshAdapter later fills it through setDefaultFocusPosition.
        mDefaultFocusPosition = 0;
        for (SceneNode childNode : mNode.getChildren()) {
            // Any icon-with-text child marks the tabs as icons; otherwise each label must contain
            // a non-letter character for the symbol flag to stay true.
            if (Util.isNodeIconWithText(childNode, Util.getNodeByType(childNode, "inputsNodeType") != null)) {
                mMenuItemsContainSymbols = false;
                mIsMenuItemIcon = true;
            } else if (mNode.getContext() != null) {
                String text = Util.getLabelFromSceneNode(childNode, mNode.getContext());
                if (text != null) {
                    mMenuItemsContainSymbols &= containsUnicode(text);
                }
            } else {
                Logger.e(TAG, () -> "The context in SceneNode is null");
            }
        }
        Trace.endSection();
    }

    /**
     * This method determines the amount of space present on the NavBar and how many apps can fit. It keeps all Menu items and their width as is, and leaves
     * area for 6 apps. Based on the width of each app and the static widths of menu items(Inputs, Settings, Home) it finds out how many apps can
     * be adjusted in the leftover space.
     */
    void calculateWidthsAndApps(final Context context) {
        // Returns early without an apps group node or its card list, leaving the cached widths in
        // place. Otherwise the tile and menu counts restart at zero and the menu width is
        // measured.
        SceneNode appsGroupSceneNode = mNode.getChildren().stream().filter(node -> "appsGroupSceneNodeId".equals(node.getId())).findFirst().orElse(null);

        if (appsGroupSceneNode == null) {
            Logger.i(TAG, () -> "No apps group scene node present. Not calculating widths for NavBar.");
            return;
        }

        if (appsGroupSceneNode.getAdditionalProperty("appLauncherCardsList") == null) {
            Logger.wtf(TAG, () -> "Launcher cards list is null in App Groups SceneNode.");
            return;
        }

        mNavbarAppItemsCount = 0;
        mMenuItemsCount = 0;
        int staticMenuItemWidth = 0;
        // Iterate over the NavBar children to get menu item total width
        for (SceneNode node : mNode.getChildren()) {
            int itemWidth = calculateMenuItemWidth(node);
            // Only browse-grid tabs have a positive width, so only they count as menu items.
            if (itemWidth > 0) {
                mMenuItemsCount++;
            }
            staticMenuItemWidth = staticMenuItemWidth + itemWidth;
        }

        // Create variables using which we will calculate the app widths
        Resources res = context.getResources();
        int maxAppsCount = 6;
        int profileIconEndMargin = mProfileIconHidden ? 0 : res.getDimensionPixelSize(2131165757);
        int profileIconWidth = mProfileIconHidden ? 0 : res.getDimensionPixelSize(2131166227);
        int menuItemsStartMargin = menuItemStartMargin(res);
        int menuIconWidth = res.getDimensionPixelSize(2131165757);
        int inputsIconWidth = 0;
        int menuItemsEndMargin = menuItemsEndMargin(res);
        int menuItemsEndPadding = res.getDimensionPixelSize(2131166227);
        int screenWidth = res.getDimensionPixelSize(2131166557);

        if (mInputsView != null) {
            inputsIconWidth = (mInputsView instanceof TextIcon)
                    ? res.getDimensionPixelSize(2131165775)
                    : res.getDimensionPixelSize(2131165774);
        }

        int searchIconWidth = 0;
        if (mSearchView != null) {
            searchIconWidth = res.getDimensionPixelSize(2131165774);
        }

        int searchToInputsIconPadding = 0;
        if (mSearchView != null && mInputsView != null) {
            searchToInputsIconPadding = res.getDimensionPixelSize(2131165758);
        }

        // Width left for app tiles once every fixed element is taken away. Example: a 1920 screen
        // minus fixed elements totalling 1220 leaves 700.
        int leftShiftWidth = screenWidth - profileIconEndMargin - profileIconWidth - menuItemsStartMargin
                - staticMenuItemWidth - menuItemsEndMargin - menuIconWidth - menuItemsEndPadding - inputsIconWidth - searchIconWidth - searchToInputsIconPadding - mOverflowIconWidthPixels;
        // Example: 700 divided by 150 px per tile gives 4, and min(4, 6) keeps 4.
        mMaxAppsAllowedOnNavbarCount = Math.min(leftShiftWidth / mAppItemWidthWithMarginPixels, maxAppsCount);

        getNode().setAdditionalProperty("maxAppsOnNavBar", mMaxAppsAllowedOnNavbarCount);
        mSettingsGlobalWrapper.putInt("maxAppsOnNavBar", mMaxAppsAllowedOnNavbarCount);

        // The starting shift equals the free width; each app insert then subtracts one tile width.
        mAppItemsShiftTransformPixels = leftShiftWidth;
        SceneNode navigationNode = getNode();
        navigationNode.setAdditionalProperty("menuItemWidthAlreadyCalculated", true);
        navigationNode.setAdditionalProperty("menuItemWidth", staticMenuItemWidth);
        navigationNode.setAdditionalProperty("menuItemsCount", mMenuItemsCount);
        navigationNode.setAdditionalProperty("numAppsOnNavBar", mNavbarAppItemsCount);
        navigationNode.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
        navigationNode.setAdditionalProperty("maxAppsOnNavBar", mMaxAppsAllowedOnNavbarCount);
    }

    /**
     * Configures the App Overflow view in the NavBar
     */
    void configAppOverflowView() {
        // Runs once, and only after the overflow view exists. It styles and shows the icon, links
        // focus from the grid and settings to it, constrains the grid to end at it, and records
        // the overflow load time.
        if (mIsAppOverflowSceneConfigured || mAppOverflowView == null) {
            return;
        }

        mIsAppOverflowSceneConfigured = true;
        Context context = getNode().getContext();
        if (context != null) {
            mAppOverflowView.setShape(Icon.Shape.SQUARE);
            mAppOverflowView.setUnselectedBackgroundColor(context.getResources().getColor(2131099822));
        }
        mAppOverflowView.setVisibility(View.VISIBLE);
        mAppOverflowView.setFocusable(true);
        mAppOverflowView.setFocusableInTouchMode(true);

        setAppOverflowAccessibilityDelegate();

        mSettingsView.setNextFocusLeftId(mAppOverflowView.getId());
        mGridView.setNextFocusRightId(mAppOverflowView.getId());

        // Ends the grid at the icon's start so the tiles never run under the overflow icon.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mNavContainer);
        constraintSet.connect(mGridView.getId(), ConstraintSet.END, mAppOverflowView.getId(), ConstraintSet.START);
        constraintSet.applyTo(mNavContainer);

        // Measured from mStartLoadingTimeNano; the node property marks the overflow node as
        // loaded.
        long loadDuration = System.nanoTime() - mStartLoadingTimeNano;
        mAppOverflowSceneNode.setAdditionalProperty(NODE_LOADED, "true");
        mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("appOverflowIcon"), loadDuration);
        Logger.i(TAG, () -> "App overflow icon took " + TimeUnit.MILLISECONDS.convert(loadDuration, TimeUnit.NANOSECONDS) + " ms to load.");
        Trace.endAsyncSection("Launcher_NavBar_AppOverflowIcon", 0);
    }

    SceneNode createOverflowPeekNode() {
        // Counts the dynamic peek and preloads the overflow screen each time a peek node is built.
        Logger.i(TAG, () -> "Adding overflow peek rows node.");
        mMetrics.recordCounterMetric(LauncherMetrics.Launcher.AppOverflowDynamicRowPeek);
        SceneNode overflowPeekNode = createAppOverflowPeekRowsNode();
        preloadRef(OVERFLOW_POPUP_SCENE_REF);
        return overflowPeekNode;
    }

    /**
     * Broadcasts a message asking to move focus to the FR, unless the device has just been updated
     * or the FR auto focus does not apply.
     */
    void focusOnFr() {
        // Tries focus only when auto focus is on and the device is online and not frozen. When
        // asleep it asks for a highlight instead of focus. In both cases the home highlight is
        // cleared.
        Logger.i(TAG, () -> "call focusOnFr");
        // getAndSet makes the first-boot check run on the first call only; a first boot after an
        // update returns without broadcasting.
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

    SceneNode getAppOverflowSceneNode() {
        return mAppOverflowSceneNode;
    }

    final Icon getAppOverflowView() {
        return mAppOverflowView;
    }

    protected String getSelectedTab() {
        return mCurrentSelectTabId;
    }

    int getCardRank(SceneNode node) {
        // Rank of the node's card, or -1 when the node has no card.
        LauncherCard card = getLauncherCard(node);
        if (card == null) {
            Logger.e(TAG, () -> "Launcher card does not exist in App sceneNode.");
            return -1;
        }
        return card.getRank();
    }

    NavConstraintLayout getNavContainer() {
        return mNavContainer;
    }

    @Override
    public Object getData() {
        if (mAdapter == null) {
            Logger.i(TAG, () -> "Adapter is null");
            return null;
        }

        if ((mSelectedIndex < 0) || (mSelectedIndex >= mAdapter.size())) {
            Logger.i(TAG, () -> "Selected index "
                    + mSelectedIndex + " is out of range for adapter size: " + mAdapter.size());
            return null;
        }

        return mAdapter.get(mSelectedIndex);
    }

    @Override
    public String getInternalId() {
        if (mAdapter == null) {
            return null;
        } else {
            return ((mSelectedIndex < 0) || (mSelectedIndex >= mAdapter.size())) ?
                    null : mAdapter.getStringId(mSelectedIndex);
        }
    }

    SceneNode.OnInvalidateListener getInvalidateListener() {
        return mInvalidateListener;
    }

    final Icon getSettingsView() {
        return mSettingsView;
    }

    public SleepIntentController.ISleepStateObserver getSleepStateObserver() {
        return mSleepStateObserver;
    }

    boolean isDisplayingEmptyPeek() {
        return mIsDisplayingEmptyPeek;
    }

    boolean isInSleepMode() {
        return mInSleepMode;
    }

    /**
     * Checks whether both nav bar loading flags of the node are set to "true"; if so, records the
     * widget-drawn perf event, marks the node as loaded and posts a HomePageComponentLoadedEvent.
     * @param node the node that has been initialized
     */
    @Override
    public void isLoadingComplete(SceneNode node) {
        // Both flags must be present and equal to "true". Only then are the perf event recorded,
        // the node marked loaded and the event posted; an absent flag ends the check quietly.
        if (node.getAdditionalProperty("navBarAreAppItemsLoaded") != null) {
            if (node.getAdditionalProperty("navBarComponentsOtherThanAppItemsLoaded") != null) {
                Logger.i(TAG, () -> "NAV_BAR_ARE_APPS_LOADED: "
                        + node.getAdditionalProperty("navBarAreAppItemsLoaded"));
                Logger.i(TAG, () -> "NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED: "
                        + node.getAdditionalProperty("navBarComponentsOtherThanAppItemsLoaded"));

                if (node.getAdditionalProperty("navBarAreAppItemsLoaded").equals("true")) {
                    if (node.getAdditionalProperty("navBarComponentsOtherThanAppItemsLoaded").equals("true")) {
                        if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                            final PerfEvent event = mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME, "Navbar");
                            mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, event);
                        }
                        node.setAdditionalProperty("node_loaded", "true");

                        Logger.i(TAG, () -> "Eventbus posting HomePageComponentLoadedEvent");

                        mEventBus.post(new HomePageComponentLoadedEvent(node));
                    }
                }
            }
        }
    }

    /**
     * Assumes the screen is on whenever it cannot tell, because there is no node, context or
     * PowerManager, so the sleep state is not entered without evidence.
     */
    protected boolean isScreenOn() {
        SceneNode node = getNode();
        if (node == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with node == null");
            return true;
        }

        Context context = node.getContext();
        if (context == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with context == null");
            return true;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with pm == null");
            return true;
        }

        return pm.isInteractive();
    }

    /**
     * Non-member and frozen modes always get the placeholder avatar. Otherwise the image loader
     * fetches the URI, marked to survive cache clears, at the focused size and tied to the
     * lifecycle, with the placeholder on error and a load-time metric on success.
     */
    protected void loadProfileAvatarIntoView(final String imageUrl, ImageView view) {
        if (mNode == null || mNode.getContext() == null) {
            Logger.e(TAG, () -> "mNode is null or context is null");
            return;
        }

        Context context = mNode.getContext();
        if (mIsNonMemberMode || mIsFrozenMode) {
            view.setImageDrawable(context.getDrawable(2131231172));
        } else {
            mImageLoader.with(context)
                    .load(ImageUrlFragmentCodec.keepDuringCacheClear(imageUrl))
                    .override(mProfileIconFocusedWidth, mProfileIconFocusedHeight)
                    .usingLifecycleObservable(mLifecycleObservable)
                    .listener(new ImageRequest.OnImageLoadedListener() {
                        @Override
                        public void onImageLoadFailed() {
                            Logger.e(TAG, () -> "Profile icon failed to load. Using fallback avatar.");
                        }

                        @Override
                        public void onImageLoaded() {
                            long elapsedMetricsTime = System.nanoTime() - mStartLoadingTimeNano;
                            mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("profileIcon"), elapsedMetricsTime);
                            Logger.i(TAG, () -> "Profile icon loaded successfully and it took "
                                    + TimeUnit.MILLISECONDS.convert(elapsedMetricsTime, TimeUnit.NANOSECONDS) + " ms to load.");
                        }
                    })
                    .error(context.getDrawable(2131231172))
                    .into(view);
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself and then selects the position, so
     * the move happens after the adapter change is laid out.
     */
    void moveSelectionAfterLayoutUpdate(final int position) {
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showPosition(position);
            }
        });
    }

    /**
     * Injects dependencies before attaching to the Activity.
     *
     * @param activity The Activity being attached to.
     */
    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so every injected field is set before the base
        // class continues the attach.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onChange() {
        updateAdapter();
    }

    /**
     * Records the start time used for the profile icon load metric.
     *
     * @param savedInstanceState The previously saved state, or {@code null}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The load clock starts before super.onCreate so base-class setup is included in every
        // load time.
        Trace.beginSection("Launcher_NavBar_onCreate");

        mStartLoadingTimeNano = System.nanoTime();

        super.onCreate(savedInstanceState);

        Trace.endSection();
    }

    /**
     * Builds the nav bar view: sets up its tabs and icons, the app grid with its adapter and
     * accessibility info, and registers the sleep-state observer and the event bus subscriber.
     *
     * @param inflater The LayoutInflater used to inflate views.
     * @param parent   The parent view of the presenter's UI.
     * @param icicle   The previously saved state, or {@code null}.
     * @return Return the View for Presenter.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle icicle) {
        // The experiment value must reach the resize manager before super.onCreateView, because
        // the merge decision below reads it.
        Trace.beginSection("Launcher_NavBar_onCreateView");

        mNavBarResizeFeatureManager.setWeblabValue((String) this.mNode.getAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725"));

        View view = super.onCreateView(inflater, parent, icicle);

        // Merging hides the profile icon and makes settings carry the avatar; both flags must be
        // set before the icons are set up.
        if (mNavBarResizeFeatureManager.shouldMergeSettingsAndProfiles()) {
            mProfileIconHidden = true;
            mIsSettingsMergedWithProfiles = true;
        }

        mNavContainer = view.findViewById(2131428053);
        mNavContainer.setSystraceMarker(mSystraceMarker);

        mGridView = view.findViewById(2131428014);

        Resources res = view.getContext().getResources();
        mOverflowIconWidthPixels = res.getDimensionPixelSize(2131165757);
        mAppItemMarginPixels = res.getDimensionPixelSize(2131166207);
        // The width of one app tile includes its margin, and the width math and shifts divide by
        // this value.
        mAppItemWidthWithMarginPixels = res.getDimensionPixelSize(2131165348) + mAppItemMarginPixels;

        mNavBarTopY = res.getDimensionPixelSize(2131166206);
        mNavBarCenterY = res.getDimensionPixelSize(2131166208);

        // Used by the icons as their click handler; it acts only when accessibility is on, moving
        // focus down into the content.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.isAccessibilityEnabled(view.getContext())) {
                    return;
                }

                View nextFocusView = view.focusSearch(View.FOCUS_DOWN);
                if (nextFocusView != null) {
                    nextFocusView.requestFocus();
                }
            }
        };

        // Settings comes first and profile before inputs and search, because those setups link
        // focus to mProfileIcon.
        setupSettingsIcon(view, onClickListener, Util.getNodeByTag(getNode(), "settings_row"));

        SceneNode navProfileNode = Util.getNodeByType(getNode(), "profileNodeType");
        setupProfileIcon(view, onClickListener, navProfileNode);

        setupInputsTab(view, onClickListener, Util.getNodeByType(getNode(), "inputsNodeType"));
        setUpSearchTab(view, onClickListener, Util.getNodeByType(getNode(), "searchNodeType"));
        adjustViewConstraints(mSearchView, mInputsView, mNavContainer);

        mNavItemBreadcrumb = view.findViewById(2131427523);
        mNavItemBreadcrumb.setAlpha(0f);
        mNavItemBreadcrumb.setTranslationX(getResources().getDimensionPixelSize(2131165400));
        final int focusColor = getResources().getColor(2131099954);

        // The background drawable is mutated by both opacity animators, so it starts transparent.
        GradientDrawable bgDrawable = (GradientDrawable) mNavContainer.getBackground();
        bgDrawable.setColor(Color.TRANSPARENT);

        if (mIsOffline) {
            animateNavBarItemsToCenterOfNavBar(true);
        }

        // Fades the bar's background in from transparent; it is reversed when the node is selected
        // again.
        mGridOpacityAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, focusColor);
        mGridOpacityAnimator.setDuration(266L);
        mGridOpacityAnimator.addUpdateListener(animator -> {
            bgDrawable.setColor((int) animator.getAnimatedValue());
        });

        mNavBarFeatureChangeListener = treatment -> _lambda$onCreateView$54((FeatureTreatment) treatment);
        mFRFocusFeatureManager.registerNavBarFeatureChangeListener(mNavBarFeatureChangeListener);

        // Builds the hero animator before any hero message can arrive.
        onUpdateTreatment();

        // The adapter is filled before the overflow setup, because configAppOverflowView runs
        // there only if refreshAdapter found app items.
        initAdapter(getStyles(), parent.getContext());
        setupAppOverflowNode(view, createOverflowNavNode());
        CommonListenerItemBridgeAdapter bridgeAdapter = new CommonListenerItemBridgeAdapter(mAdapter, mRemoteSettings);
        setNavBarListeners(bridgeAdapter);

        if (mLayoutTransform == null) {
            mLayoutTransform = new NavigationLayoutTransform();
        }

        mGridView.setLayoutTransform(mLayoutTransform);
        mGridView.setExtraLayoutSpace(mExtraLayoutSpace);
        mGridView.setItemAnimator(null);
        mGridView.setAdapter(bridgeAdapter);
        mGridView.setItemMargin(0);
        // Keeps both edges aligned and lets focus leave the grid sideways; the item animator is
        // cleared so inserts and removals change instantly.
        mGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE);
        mGridView.setFocusOutAllowed(true, true);
        mGridView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
        mGridView.setGravity(Gravity.CENTER_VERTICAL);

        // Done after all icons are set up, because the indexes depend on their existence flags.
        setupNavAccessibilityIndexes();
        setNavContainerAccessibilityDelegate();
        setInputsViewAccessibilityDelegate();
        setSearchIconAccessibilityDelegate();
        setSettingsViewAccessibilityDelegate(navProfileNode);
        setProfileIconAccessibilityDelegate(navProfileNode);

        // Every selection change in the grid goes through setSelection, which triggers the
        // debounced scene switch.
        mGridView.setOnChildViewHolderSelectedListener(
                new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPposition, boolean byMouse) {
                        super.onChildViewHolderSelected(parent, child, position, subPposition, byMouse);
                        setSelection(position);
                    }
                });

        mGridView.addOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);

        mGridView.setOnChildLaidOutListener(new OnChildLaidOutListener() {
            @Override
            public void onChildLaidOut(ViewGroup parent, View view,
                                       int position, long id) {
                // Each laid-out child reports its column, offset by the left-hand icons, and the
                // full visible count for screen readers.
                view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setCollectionItemInfo(
                                AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1,
                                        getColumnIdxforChildPosition(position),
                                        getNumVisibleNavBarItems(),
                                        false, false));
                    }
                });
            }
        });

        mGridView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(0,
                        getNumVisibleNavBarItems(),
                        false));
            }
        });

        // The sleep observer, the event bus registration and the listeners above are undone in
        // onDestroyView.
        mSleepStateObservable.registerObserver(mSleepStateObserver);

        // Registering with the default bus delivers any sticky HomeIntentEvent right away.
        EventBus.getDefault().register(this);

        Trace.endSection();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (SceneNode child : mNode.getChildren()) {
            if (child instanceof FilterableNode) {
                ((FilterableNode) child).removeListener(this);
            }
        }

        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }

        if (mBackgroundThread != null) {
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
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

        // Configures the overflow icon before the first app arrives, since this is the first point
        // at which apps are known to exist.
        configAppOverflowView();

        for (LauncherCard card : cards) {
            if (getNavbarPositionForItem(card) != -1) {
                Logger.d(TAG, () -> "Card to insert is already present in Adapter. Not inserting again");
                continue;
            }

            int dstPosition = getInsertNavbarPositionForItem(card);

            if (dstPosition == -1) {
                insertAppInOverflowRow(card);
                continue;
            } else if (mNavbarAppItemsCount == mMaxAppsAllowedOnNavbarCount) {
                // Navbar is full: push its last app to the overflow row, then retry this card.
                moveLastAppFromNavbarToOverflowRow();
                onFilteredItemsAdded(Collections.singletonList(card));
                continue;
            }

            insertAppInNavbar(dstPosition, card);
        }

        mCdaDataIsDirty.set(false);
    }

    /**
     * Reports the carousel appearance once, then one appearance per app tile at its position
     * relative to the first app; it does nothing without an adapter.
     */
    void onNavBarAppCarouselAppear() {
        if (mAdapter == null) {
            return;
        }
        boolean navBarAppearTracked = false;
        for (int i = 0; i < mAdapter.size(); i++) {
            SceneNode navNode = (SceneNode) mAdapter.get(i);
            if ("appItem".equals(navNode.getAdditionalProperty("sceneNodeType"))) {
                if (!navBarAppearTracked) {
                    mNavBarAnalyticsTracker.trackNavBarAppCarouselAppear();
                    navBarAppearTracked = true;
                }
                LauncherCard tvAppItem = (LauncherCard) navNode.getAdditionalProperty("tvAppItemCard");
                if (tvAppItem.getCard() != null) {
                    mNavBarAnalyticsTracker.trackNavBarAppCarouselItemAppear(
                            i - mStartingIndexForApps,
                            Util.removeActorIdFromCardId(tvAppItem.getCard().getCardId()),
                            tvAppItem.getCard().getProducerId(),
                            false);
                }
            }
        }
    }

    // Subscribe FR FOCUS Event Handlers

    @Subscribe(sticky = true)
    public void onReceiveHomePress(HomeIntentEvent pressHomeEvent) {
        // When the app is in the background, a home press moves the bar to its center position
        // without animation. When the screen is off or the device is asleep, it marks sleep and
        // requests FR focus.
        if (getView() != null && !mInForeground) {
            getView().setTranslationY(mNavBarCenterY);
            animateNavBarItemsToCenterOfNavBar(false);
        }

        if (getView() != null) {
            if (!isScreenOn() || mInSleepMode) {
                Logger.i(TAG, () -> "Receive home press when it is sleep.");
                mInSleepMode = true;
                focusOnFr();
            }
        }
    }

    // implement FilterableNode.SceneChangeListener

    @Override
    public void onFilteredItemsReplaced(List<LauncherCard> newFilteredList) {
        // Falls back to a plain add when the bar has no apps. Otherwise it walks the tiles and the
        // cards together, replacing mismatches in place and stopping at the first entry that is
        // not an app; the rest is handed to onFilteredItemsUpdated.
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        if (mNavbarAppItemsCount == 0) {
            onFilteredItemsAdded(newFilteredList);
            return;
        }
        int navNodeIndex = mStartingIndexForApps;
        int cardIndex = 0;
        while (navNodeIndex < mAdapter.size()  && cardIndex < newFilteredList.size()) {
            SceneNode navNode = (SceneNode) mAdapter.get(navNodeIndex);
            if (!"appItem".equals(
                    navNode.getAdditionalProperty("sceneNodeType"))) {
                break;
            }
            LauncherCard launcherCard = getLauncherCard(navNode);
            if (!newFilteredList.get(cardIndex).equals(launcherCard)) {
                updateAppInNavbar(navNodeIndex, newFilteredList.get(cardIndex));
            }
            cardIndex++;
            navNodeIndex++;
        }
        onFilteredItemsUpdated(navNodeIndex, cardIndex, newFilteredList);
    }

    @Override
    public void onFilteredSingleItemSwapped(LauncherCard oldCard, LauncherCard swappedCard) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        int oldCardPosInNavbar = getNavbarPositionForItem(oldCard);
        int swappedCardPosInNavbar = getInsertNavbarPositionForItem(swappedCard);
        if (oldCardPosInNavbar != -1 && swappedCardPosInNavbar != -1) {
            // swap within the NavBar
            if (swappedCardPosInNavbar == oldCardPosInNavbar ||
                    swappedCardPosInNavbar == (oldCardPosInNavbar + 1)) {
                updateAppInNavbar(oldCardPosInNavbar, swappedCard);
            } else {
                removeAppFromNavbar(oldCardPosInNavbar);
                // removing the old card shifts the later positions down by one
                if (oldCardPosInNavbar < swappedCardPosInNavbar) {
                    swappedCardPosInNavbar = swappedCardPosInNavbar - 1;
                }
                insertAppInNavbar(swappedCardPosInNavbar, swappedCard);
            }
        } else if (oldCardPosInNavbar == -1 && swappedCardPosInNavbar != -1) {
            // From OverflowRow to NavBar
            moveLastAppFromNavbarToOverflowRow();
            removeAppFromOverflowRow(oldCard);
            insertAppInNavbar(swappedCardPosInNavbar, swappedCard);
        } else if (oldCardPosInNavbar != -1 && swappedCardPosInNavbar == -1) {
            SceneNode overFlowRow = getOverflowRowNode();
            if (overFlowRow == null) {
                final String errMessage = "Overflow row does not exist. Cannot move the App from "
                        + "NavBar to overflow row.";
                Logger.wtf(TAG, ()-> errMessage);
                return;
            }
            // If the old card is the last tile and the swapped card still ranks no higher than the
            // first overflow card, or overflow is empty, it simply replaces that tile.
            if (oldCardPosInNavbar == (mStartingIndexForApps + mNavbarAppItemsCount - 1)) {
                List<SceneNode> overFlowRowCards = overFlowRow.getChildren();
                if (overFlowRowCards.size() == 0
                        || getCardRank(overFlowRowCards.get(0)) >= swappedCard.getRank()) {
                    updateAppInNavbar(oldCardPosInNavbar, swappedCard);
                    return;
                }
            }
            // Otherwise the tile leaves the bar, the best overflow card moves up, and the swapped
            // card joins overflow in rank order.
            removeAppFromNavbar(oldCardPosInNavbar);
            moveFirstAppFromOverflowToNavBar();
            insertAppInOverflowRow(swappedCard);
        } else if (oldCardPosInNavbar == -1 && swappedCardPosInNavbar == -1) {
            removeAppFromOverflowRow(oldCard);
            insertAppInOverflowRow(swappedCard);
        }
        mCdaDataIsDirty.set(false);
    }

    @Override
    public void onFilteredSingleItemUpdated(LauncherCard oldCard, LauncherCard updatedCard) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        int cardPosInNavbar = getNavbarPositionForItem(oldCard);
        if (cardPosInNavbar != -1) {
            updateAppInNavbar(cardPosInNavbar, updatedCard);
        } else {
            updateAppInOverflowRow(oldCard, updatedCard);
        }
        mCdaDataIsDirty.set(false);
    }

    @Override
    public void onItemsDeleted(List<LauncherCard> deletedItems) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        for (LauncherCard cardToDelete : deletedItems) {
            int cardPosInNavbar = getNavbarPositionForItem(cardToDelete);
            if (cardPosInNavbar != -1) {
                removeAppFromNavbar(cardPosInNavbar);
                moveFirstAppFromOverflowToNavBar();
            } else {
                removeAppFromOverflowRow(cardToDelete);
            }
        }
        mCdaDataIsDirty.set(false);
    }

    @Override
    public void onNodeStateChange(SceneNode.State oldState, String oldCustomState, SceneNode.State newState,
                                  String newCustomState) {

        super.onNodeStateChange(oldState, oldCustomState, newState, newCustomState);

        Logger.i(TAG, () ->
                String.format("receives old state: %s, previousCustomState: %s, new state: %s, " +
                                "new customState: %s",
                        oldState, oldCustomState, newState, newCustomState));
        if (oldState != SceneNode.State.SELECTED && newState == SceneNode.State.SELECTED) {

            // Restore the NavBar in place of the breadcrumb
            if (mIsShowingBreadCrumb) {
                showNavBarHideBreadcrumb(mNavContainer.getContext().getResources());
            }

            final Animator animator;
            if (FocusState.HERO.equals(mFocusState)) {
                if (getView() != null) {
                    // Trigger NavBar translation and opacity change
                    getView().animate().cancel();
                    getView().animate().translationY(0).setDuration(666).setInterpolator(
                            InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                }
                if (!mIsOffline) {
                    // Runs the hero background animation backwards, fading it out, over 166 ms.
                    mHeroOpacityAnimator.setStartDelay(0);
                    mHeroOpacityAnimator.setDuration(166);
                    mHeroOpacityAnimator.reverse();
                }
            } else if (FocusState.GRID.equals(mFocusState)) {
                // Translate the nav bar from mNavBarTopY back to its resting position
                if (getView() != null) {
                    // A hardware layer is requested for the slide but is reset to none right after
                    // start, as the calls run synchronously.
                    getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    animator = ObjectAnimator.ofFloat(getView(),
                            "translationY", mNavBarTopY, 0).setDuration(533);
                    animator.setInterpolator(
                            InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                    animator.start();
                    getView().setLayerType(View.LAYER_TYPE_NONE, null);
                }
                mGridOpacityAnimator.setStartDelay(0);
                mGridOpacityAnimator.setDuration(133);
                mGridOpacityAnimator.reverse();
            }
            if (mNavContainer != null && !mIsOffline) {
                for (int i = 0; i < mNavContainer.getChildCount(); i++) {
                    mNavContainer.getChildAt(i).animate().translationY(0);
                }
            }
            mFocusState = FocusState.FOCUSED;

            if (mInSleepMode) {
                focusOnFr();
            }
        }

        if (mDebouncer == null) {
            mDebouncer =
                    ((mDebouncerFactory != null) ? (Debouncer) mDebouncerFactory.apply(mDeferredAppUpdateRunnable)
                            : new Debouncer(200, mDeferredAppUpdateRunnable, new Handler(Looper.getMainLooper())));
        }

        // Example: an ACTIVE node with a menu item focused defers; the same node with the settings
        // icon focused does not.
        mDeferringAppUpdates = newState == SceneNode.State.ACTIVE
                && mCurrentTabSelection == CurrentTabSelection.MENU_ITEM;
        if (mCdaDataIsDirty.get() && !mDeferringAppUpdates) {
            mDebouncer.call(mDeferredAppUpdateRunnable);
        } else {
            mDebouncer.cancel();
        }
    }

    @Override
    public void onReceiveMessage(String msg, Object from, Object data) {
        Logger.i(TAG, ()-> "receives message: " + msg);
        Resources r = mNavContainer.getContext().getResources();
        switch (msg) {
            // A downward collapse also clears the bar's background colour; an upward one only ends
            // the expanded state.
            case "hero_collapsed_down":
                handleHeroCollapsed();
                if (getView() != null) {
                    ((GradientDrawable) mNavContainer.getBackground()).setColor(0);
                }
                break;
            case "hero_collapsed_up":
                handleHeroCollapsed();
                break;
            case "hero_focused":
                clearHighlightedNavItemView();
                break;
            // Slides the bar to its hidden bottom offset, or to the visible one when the bar stays
            // shown, centers its items and fades in the hero background after 100 ms.
            case "hero_expanded":
                mIsHeroExpanded = true;
                mFocusState = FocusState.HERO;
                if (getView() != null) {
                    float defaultHeroExpandedYPosition = mNavBarBottomYHidden;
                    if (mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                        defaultHeroExpandedYPosition = mNavBarBottomYFrFocusVisible;
                    }
                    animatorSet.end();
                    getView().animate().translationY(defaultHeroExpandedYPosition).setDuration(666).setInterpolator(
                            InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                }
                animateNavBarItemsToCenterOfNavBar(true);
                mHeroOpacityAnimator.setStartDelay(100);
                mHeroOpacityAnimator.start();
                break;
            case "navigate_to_marker":
                mGridView.requestFocus();
                // Smooth scrolling is used only while this node is SELECTED; otherwise the
                // selection jumps.
                NavigateToNode navigateToNode = (NavigateToNode) data;
                showPositionById(navigateToNode, getNode().getState() == SceneNode.State.SELECTED);
                break;

            case "farfield_grid_scroll_down":
                if (!mIsShowingBreadCrumb) {
                    hideNavBarShowBreadcrumb();
                }
                break;
            // Peek-row selection always hides the bar; the later active or inactive message brings
            // it back.
            case "app_overflow_peek_grid_selected":
                mIsOverFlowPeekRowSelected = true;
                hideNavBarShowBreadcrumb();
                break;
            case "app_overflow_peek_grid_active":
            case "primary_multi_row_grid_inactive":
                if (mIsOverFlowPeekRowSelected) {
                    mIsOverFlowPeekRowSelected = false;
                    showNavBarHideBreadcrumb(r);
                }
                // A row index of 1 or more also restores the bar, so the bar can be shown a second
                // time here.
                if (mFocusedRowPosition >= 1) {
                    showNavBarHideBreadcrumb(r);
                }
                break;

            // Sets the container's alpha at once and animates the dim value. When the bar stays
            // visible, the alpha comes from remote settings clamped to the range 0 to 1: 1.4
            // becomes 1.0 and -0.2 becomes 0.0.
            case "dim":
                mIsNavBarDimmed = true;
                float defaultOpacity = mPartiallyDimmedAlphaValue;
                if (mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                    double limitOpacity = Math.min(1.0, mRemoteSettings.getNAV_BAR_OPACITY_FR_FULL_SCREEN().getValue());
                    defaultOpacity = (float) Math.max(0.0, limitOpacity);
                }
                mNavContainer.setAlpha(defaultOpacity);
                dim(mDimmedAlphaValue);
                break;
            case "restore":
                // Defer the dim reset while the hero is expanded with the NavBar shown dimmed
                if (mIsHeroExpanded && mIsNavBarDimmed && mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                    mPendingNavBarDimReset = true;
                } else {
                    resetNavBarDim();
                }
                break;
            case "partial_dim":
                dim(mPartiallyDimmedAlphaValue);
                break;
            // Stores the label the overflow grid reports, for the next breadcrumb.
            case "app_overflow_selected_item_changed":
                mBreadcrumbText = (String) data;
                break;
            // Only OptimisticUpdateContext payloads are applied; any other payload is ignored.
            case "app_overflow_optimistic_update":
                if (data instanceof OptimisticUpdateContext) {
                    OptimisticUpdateContext context = (OptimisticUpdateContext) data;
                    handleOptimisticUpdate(context.getActionType(), context.getCardId());
                }
                break;
            case "first_row_item_clicked":
                mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
                break;
            case "settings_original_show_navbar":
                trackNavBarAppearMetrics();
                mNavContainer.setAlpha(1.0f);
                break;
            case "settings_expand_hide_navbar":
                mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
                mNavContainer.setAlpha(0.0f);
                break;
            case "farfield_multi_row_grid_inactive":
                showNavBarHideBreadcrumb(r);
                break;
            case "farfield_grid_top_index_zero":
                if (mIsShowingBreadCrumb) {
                    showNavBarHideBreadcrumb(r);
                }
                break;
            // Row 1 or below hides the bar behind the breadcrumb, and going back to row 0 restores
            // it. The row is stored even without a view.
            case "focus_on_row_index":
                if (getView() != null) {
                    if (!mIsShowingBreadCrumb && (int) data >= 1) {
                        hideNavBarShowBreadcrumb();
                    } else if ((mIsShowingBreadCrumb && (int) data == 0)) {
                        showNavBarHideBreadcrumb(r);
                    }
                }
                mFocusedRowPosition = (int) data;
                break;
            // Slides the bar up to mNavBarTopY over 600 ms and fades in the background after 100
            // ms, so the return path knows to reverse from GRID.
            case "primary_multi_row_grid_active":
                if (getView() != null) {
                    getView().animate().translationY(mNavBarTopY).setDuration(600).setInterpolator(
                            InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                    animateNavBarItemsToCenterOfNavBar(true);
                }
                mGridOpacityAnimator.setDuration(266);
                mGridOpacityAnimator.setStartDelay(100);
                mGridOpacityAnimator.start();
                mFocusState = FocusState.GRID;
                break;
            // Fades the view in over 333 ms while it slides up from the loading height over 1333
            // ms, using the shared animatorSet.
            case "animate_loading":
                float initialNavBarTranslateY = getStyles()
                        .getFloat("initialNavBarLoadingHeight",
                                getResources().getDimensionPixelSize(2131166203));
                Animator animatorAlpha = ObjectAnimator.ofFloat(getView(), "alpha", 0, 1).setDuration(333);
                Animator animator = ObjectAnimator.ofFloat(getView(),
                        "translationY", initialNavBarTranslateY, 0).setDuration(1333);
                animator.setInterpolator(
                        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
                animatorSet.playTogether(animatorAlpha, animator);
                animatorSet.start();
                break;
        }

        super.onReceiveMessage(msg, from, data);
    }

    private static final String COMPONENTS_OTHER_THAN_APPS_LOADED_PROPERTY_KEY = "navBarComponentsOtherThanAppItemsLoaded";
    private static final String TIME_TO_LOAD_PROPERTY_KEY = "timeToLoadComponentsOtherThanAppItems";

    @Override
    public void onResume() {
        Trace.beginSection("Launcher_NavBar_onResume");
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
            @Override
            public void run() {
                trackNavBarAppearMetrics();
            }
        });

        super.onResume();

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
        // Listens for invalidations and card callbacks only while started; card callbacks are
        // skipped when apps should not load. A pending profile change is broadcast once and may
        // focus the FR.
        Logger.i(TAG, () -> "onStart is called");

        super.onStart();

        mInForeground = true;

        if (getNode() != null) {
            getNode().addOnInvalidateListener(mInvalidateListener);
        }

        if (shouldLoadApps()) {
            mNavMenuController.addCdaAppItemsListener(this);
        }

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
        // Cancels the pending switch, which the override ignores after reset, stops card callbacks
        // and records the bar disappearing.
        Logger.i(TAG, () -> "onStop is called, mInSleepMode: " + mInSleepMode);

        super.onStop();

        mInForeground = false;

        if (getNode() != null) {
            getNode().removeOnInvalidateListener(mInvalidateListener);
        }

        mNodeInvalidator.cancel();
        mNavMenuController.removeCdaAppItemsListener(this);
        mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        Trace.beginSection("Launcher_NavBar_onViewCreated");
        super.onViewCreated(rootView, savedInstanceState);

        setNavBarYPositions();
        Trace.endSection();

        // Both operands are long, so this is whole-millisecond division before widening. Example:
        // 45,678,901 ns gives 45.0.
        double timeToLoadComponentsOtherThanApps = (System.nanoTime() - mStartLoadingTimeNano) / TimeUnit.MILLISECONDS.toNanos(1L);

        Logger.i(TAG, () -> "Components other than App Items on the nav bar took " + timeToLoadComponentsOtherThanApps + " ms to load.");

        mNode.setAdditionalProperty(TIME_TO_LOAD_PROPERTY_KEY, timeToLoadComponentsOtherThanApps);
        mNode.setAdditionalProperty(COMPONENTS_OTHER_THAN_APPS_LOADED_PROPERTY_KEY, "true");
        isLoadingComplete(mNode);
    }

    @Override
    public boolean reset(boolean immediateFocusRequest) {
        if (mNavContainer != null) {
            if (mSelectedIndex != mDefaultFocusPosition) {
                mNavContainer.reset();
            }
        }

        boolean tabHasChanged = mCurrentTabSelection != CurrentTabSelection.MENU_ITEM;

        if (mGridView != null && mIsAdapterBound) {
            if (mSelectedIndex != mDefaultFocusPosition || tabHasChanged) {
                mForceNodeInvalidation = true;
                showPosition(mDefaultFocusPosition, false, immediateFocusRequest, "ktb_rbtn_hm");
                clearBreadCrumb();
            }
        }

        mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
        if (mGridOpacityAnimator != null) {
            mGridOpacityAnimator.setCurrentFraction(0.0f);
        }

        if (mHeroOpacityAnimator != null) {
            mHeroOpacityAnimator.setCurrentFraction(0.0f);
        }

        mFocusState = FocusState.UNKNOWN;

        return false;
    }

    /**
     * Animates the dim value and any breadcrumb back to full opacity over mDimDuration.
     */
    void resetDim() {
        mDimEffect.animate(0, mDimDuration, 1.0f);
        if (mBreadCrumb != null) {
            mBreadCrumb.resetDim(mDimDuration);
        }
    }

    /**
     * Clears both dim flags and puts the container back at the style's normal opacity rather than
     * full alpha.
     */
    void resetNavBarDim() {
        mIsNavBarDimmed = false;
        mPendingNavBarDimReset = false;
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
        // Reports the overflow icon as the column just before settings, which takes the last
        // column; the count is read each time the info is built.
        mAppOverflowView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                int count = getNumVisibleNavBarItems();
                info.setContentDescription(getString(2131820612));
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
        // Uses getActivity during injection, so the debouncer is bound to whichever activity is
        // current then.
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
        // Reports the inputs icon at its computed column among all visible items; nothing is
        // installed unless the icon exists.
        if (mDoesInputIconExist && mInputsView != null) {
            mInputsView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    int itemIndex = mInputIconIndex;
                    int count = getNumVisibleNavBarItems();
                    info.setContentDescription(getString(2131821177));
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
        // Wires the bridge adapter's listeners. A click with accessibility on switches to the item
        // at once; an app card launches through its executor with click analytics, and a missing
        // executor is logged.
        clibAdapter.setAdapterListener(mNavigationAdapterListener);

        clibAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                if (Util.isAccessibilityEnabled(mNavContainer.getContext())) {
                    // With accessibility on, a click selects immediately and uses the click
                    // invalidator, because no focus move would trigger the switch.
                    mNavigator.invalidateNode(getNode());
                    showPosition(mAdapter.indexOf(item), true, true);
                }

                if (item instanceof SceneNode) {
                    SceneNode node = (SceneNode) item;

                    LauncherCard card = (LauncherCard) node.getAdditionalProperty("tvAppItemCard");

                    if (card == null) {
                        Logger.e(TAG, () -> "Card not set for item: " + node.description());
                        return;
                    }

                    if (card instanceof ItemCard) {
                        ((AppTile) itemViewHolder.view).createClickReleaseAnimation().start();

                        ItemCard itemCard = (ItemCard) card;
                        IExecutor executor = mCdaItemLaunchExecutorSelector.getExecutor(itemCard);

                        if (executor != null) {
                            executor.execute(mNavContainer.getContext(), itemCard, null, null, null);

                            if (card.getCard() != null) {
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
        // The orientation text is built once here, so later changes to the tabs do not reach it.
        String orientationText = assembleNavContainerOrientationText();
        mNavContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                Context context = getNode().getContext();
                if (context == null) {
                    Logger.e(TAG, () -> "No context available");
                    return;
                }
                if (mEndpointConfig.isFullExperience()) {
                    info.getExtras().putString("com.amazon.accessibility.orientationText", orientationText);
                }

                Resources res = context.getResources();
                int size = getNumVisibleNavBarItems();

                int index = 0;
                // The usage hint and collection size are refreshed on every info request; the
                // orientation text is added only in the full experience.
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote",
                        res.getString(2131821109));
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

    @Inject
    void setNavigationItemPresenterSelectorFactory(NavigationItemPresenterSelectorFactory factory) {
        this.mNavigationItemPresenterSelectorFactory = factory;
    }

    @Inject
    void setNavigationNodeAdapter(NavigationNodeAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Inject
    void setPerfEventFactory(PerfEventFactory factory) {
        this.mPerfEventFactory = factory;
    }

    @Inject
    void setPreloaderFactory(HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory preloaderFactory) {
        this.mPreloaderFactory = preloaderFactory;
    }

    /**
     * Set up accessibility row/col info for profile icon. This allows
     * screen talkback to speak the row/col number of the profile icon.
     */
    void setProfileIconAccessibilityDelegate(final SceneNode profileNode) {
        // Reads the profile name when the info is built, so renames show up. The description falls
        // back to an empty name.
        if (!mDoesProfileIconExist || mProfileIcon == null) {
            return;
        }
        mProfileIcon.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                String profileName = profileNode != null
                        ? (String) profileNode.getAdditionalProperty("profileName") : null;
                final int colIndex = mProfilesIconIndex;
                final int rowCount = getNumVisibleNavBarItems();
                info.setContentDescription(getString(2131821319,
                                                     profileName == null ? "" : profileName));
                info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(0,
                                                                        1,
                                                                        colIndex,
                                                                        rowCount,
                                                                        false));
            }
        });
    }

    public void setProfileIconHidden(boolean hideProfileIcon) {
        mProfileIconHidden = hideProfileIcon;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    @Inject
    void setSceneflowTagSelector(SceneflowTagSelector selector) {
        this.mSceneflowTagSelector = selector;
    }

    /**
     * Set up accessibility row/col info for search icon. This allows
     * screen talkback to speak the row/col number of the search icon.
     */
    void setSearchIconAccessibilityDelegate() {
        // set accessibility delegate of search icon
        if (mDoesSearchIconExist) {
            // Reports the search icon at its computed column; nothing is installed unless the icon
            // exists.
            mSearchView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    final int colIndex = mSearchIconIndex;
                    final int rowCount = getNumVisibleNavBarItems();
                    info.setContentDescription(getString(2131821180));
                    info.setCollectionItemInfo(
                            AccessibilityNodeInfo.CollectionItemInfo.obtain(0,
                                                                            1,
                                                                            colIndex,
                                                                            rowCount,
                                                                            false));
                }
            });
        }
    }

    @Inject
    void setSettingsGlobalWrapper(SettingsGlobalWrapper settingsGlobalWrapper) {
        this.mSettingsGlobalWrapper = settingsGlobalWrapper;
    }

    /**
     * Set up accessibility row/col info for Settings icon. This allows
     * screen talkback to speak the row/col number of the Settings icon.
     * @param profileNode If this is not null and the Settings icon is merged with the profile,
     *                    the profile name is used in the content description.
     */
    void setSettingsViewAccessibilityDelegate(final SceneNode profileNode) {
        // Settings is reported as the last column. A profile name is used only when settings and
        // profile are merged and the trimmed name is not empty.
        mSettingsView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                final int rowCount = getNumVisibleNavBarItems();
                final int colIndex = rowCount - 1;
                String profileName = profileNode != null ?
                        (String) profileNode.getAdditionalProperty("profileName") : null;
                if (profileName != null) {
                    profileName = profileName.trim();
                }
                info.setContentDescription(
                        (StringUtils.isNotEmpty(profileName) && mIsSettingsMergedWithProfiles)
                            ? getString(2131821629, profileName)
                            : getString(2131821183));
                info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(0,
                                                                        1,
                                                                        colIndex,
                                                                        rowCount,
                                                                        false));
            }
        });
    }

    @Inject
    void setSleepStateObservable(SleepIntentController.SleepStateObservable sleepStateObservable) {
        this.mSleepStateObservable = sleepStateObservable;
    }

    @Inject
    void setSystraceMarker(SystraceMarker systraceMarker) {
        this.mSystraceMarker = systraceMarker;
    }

    /**
     * Inflate the search icon layout
     */
    void setUpSearchTab(View v, final View.OnClickListener safeClickListener,
                        SceneNode searchNodeSub) {
        // Inflates the search stub only when a search node and the stub exist. It links focus from
        // inputs, or from the profile icon when there are no inputs, and from the grid, and stores
        // the view on the node.
        ViewStub stub = v.findViewById(R.id.nav_search_stub);
        if (null == searchNodeSub || stub == null) {
            return;
        }

        View inflatedStub = stub.inflate();
        mSearchView = inflatedStub.findViewById(R.id.icon_search);
        mDoesSearchIconExist = true;
        mSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Every focus change on the icon, gain or loss, schedules a scene switch.
                performNodeSwitch();
                if(hasFocus){
                    mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.SEARCH_ICON);
                    mCurrentTabSelection = CurrentTabSelection.SEARCH;
                }

                updateNavItemView(hasFocus, view);
            }
        });
        mSearchView.setOnClickListener(safeClickListener);

        ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
        int marginRes = 2131166217;

        if (mDoesInputIconExist) {
            marginRes = 2131166218;
        }
        marginParams.setMarginStart(getResources().getDimensionPixelSize(marginRes));
        mGridView.setLayoutParams(marginParams);
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setFocusable(true);
        mSearchView.setFocusableInTouchMode(true);

        if (mDoesInputIconExist) {
            mSearchView.setNextFocusLeftId(mInputsView.getId());
            mInputsView.setNextFocusRightId(mSearchView.getId());
        } else {
            mProfileIcon.setNextFocusRightId(mSearchView.getId());
        }
        mGridView.setNextFocusLeftId(mSearchView.getId());

        searchNodeSub.setAdditionalProperty("search_icon_view", mSearchView);
    }

    /**
     * Configure the app overflow icon.
     *
     * @param appOverflowNode node for the app overflow item to add to the nav-bar
     */
    void setupAppOverflowNode(View v, final SceneNode appOverflowNode) {
        // Adds the overflow node to the children once, marks it for vertical adjustment and wires
        // focus, key and click handling. The icon is configured now only if apps are already in
        // the adapter; otherwise the first app insert configures it.
        if (appOverflowNode != null) {

            if (!mNode.getChildren().contains(appOverflowNode)) {
                mNode.addChild(appOverflowNode);
            }

            setAdjustTranslationYFlag(appOverflowNode);

            mAppOverflowView = v.findViewById(R.id.icon_plus);
            mAppOverflowView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    performNodeSwitch();

                    if(hasFocus){
                        mCurrentTabSelection = CurrentTabSelection.APP_OVERFLOW;
                        mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.APPS_OVERFLOW_ICON);
                        mBreadcrumbText = Util.getLabelFromSceneNode(appOverflowNode, getNode().getContext());
                        mCurrentSelectTabId = "l_app_overflow_nav_scenenode_id";
                    }

                    updateNavItemView(hasFocus, view);
                }
            });

            setAppOverflowOnKeyListener();

            mAppOverflowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    handleClickOnAppOverflowItem();
                }
            });
        }

        if (mStartingIndexForApps != -1) {
            configAppOverflowView();
        }
    }

    /**
     * Inflate the inputs layout
     */
    void setupInputsTab(View v, final View.OnClickListener safeClickListener,
                        SceneNode inputDestinationNodeSub) {
        // Chooses the text-with-icon layout when the node asks for it, and inflates it only with a
        // node and a stub. It fills the label, sets the grid margin and links focus from the grid
        // and the profile icon. The trace section ends in every case.
        boolean isTextWithIconInputDestination =
                Util.isNodeIconWithText(inputDestinationNodeSub, true);
        ViewStub stub = v.findViewById(isTextWithIconInputDestination
                                               ? R.id.nav_inputs_icon_text_stub
                                               : R.id.nav_inputs_stub);
        if (null != inputDestinationNodeSub && stub != null) {

            setAdjustTranslationYFlag(inputDestinationNodeSub);

            View inflatedStub = stub.inflate();

            mInputsView = inflatedStub.findViewById(isTextWithIconInputDestination
                                                            ? R.id.icon_inputs_with_text
                                                            : R.id.icon_inputs);
            if (mInputsView instanceof TextIcon) {
                // Fill in the label after inflation
                String label = Util.getLabelFromSceneNode(inputDestinationNodeSub, getNode().getContext());
                ((TextIcon)mInputsView).setText(label);
            }
            mDoesInputIconExist = true;
            mInputsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    performNodeSwitch();
                    if(hasFocus){
                        mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.INPUTS_ICON);
                        mCurrentTabSelection = CurrentTabSelection.INPUTS;
                    }

                    updateNavItemView(hasFocus, view);
                }
            });

            mInputsView.setOnClickListener(safeClickListener);

            ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
            int marginRes = isTextWithIconInputDestination
                    ? 2131166219 : 2131166217;
            marginParams.setMarginStart(getResources().getDimensionPixelSize(marginRes));
            mGridView.setLayoutParams(marginParams);
            mInputsView.setVisibility(View.VISIBLE);
            mInputsView.setFocusable(true);
            mInputsView.setFocusableInTouchMode(true);

            mGridView.setNextFocusLeftId(isTextWithIconInputDestination
                                                 ? R.id.icon_inputs_with_text
                                                 : R.id.icon_inputs);

            mProfileIcon.setNextFocusRightId(isTextWithIconInputDestination
                                                     ? R.id.icon_inputs_with_text
                                                     : R.id.icon_inputs);
        }

        Trace.endAsyncSection("Launcher_NavBar_InputsTab", 0);
    }

    /**
     * Set accessibility row index
     *
     */
    void setupNavAccessibilityIndexes() {
        // Example: with profile and inputs present, inputs is column 1 and search 2; without
        // profile, inputs is 0.
        mProfilesIconIndex = 0; // profile is always first column
        mInputIconIndex = Util.countBooleans(mDoesProfileIconExist);
        mSearchIconIndex = Util.countBooleans(mDoesProfileIconExist, mDoesInputIconExist);
    }

    /**
     * Configure the profile icon and load the profile avatar from the profile node,
     * falling back to a placeholder avatar.
     */
    void setupProfileIcon(View v, final View.OnClickListener safeClickListener, SceneNode profileNodeSub) {
        // A hidden profile icon is set to GONE and nothing else is wired, including the
        // profile-update listener.
        mProfileIcon = v.findViewById(R.id.icon_profile);
        if (mProfileIconHidden) {
            Logger.i(TAG, () -> "Hide profile icon.");
            mProfileIcon.setVisibility(View.GONE);
            return;
        }

        mDoesProfileIconExist = true;
        Resources res = v.getContext().getResources();
        mProfileIcon.setOnClickListener(safeClickListener);
        mProfileIconFocusedWidth = res.getDimensionPixelOffset(2131165751);
        mProfileIconFocusedHeight = res.getDimensionPixelOffset(2131165750);

        String profileAvatarUri = profileNodeSub != null
                ? (String) profileNodeSub.getAdditionalProperty("profileAvatarUri") : null;

        // An avatar URI that is null or empty shows the placeholder drawable.
        if (profileAvatarUri != null && !profileAvatarUri.isEmpty()) {
            loadProfileAvatarIntoView(profileAvatarUri, mProfileIcon);
            Logger.d(TAG, () -> "Got a valid uri");
        } else {
            Logger.i(TAG, () -> "Setting fallback avatar");
            mProfileIcon.setImageDrawable(getActivity().getDrawable(2131231172));
        }

        mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);

        mProfileIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                performNodeSwitch();

                if(hasFocus){
                    mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.PROFILE_ICON);
                    mCurrentTabSelection = CurrentTabSelection.PROFILES;
                    mCurrentSelectTabId = "profileNodeType";
                }

                updateNavItemView(hasFocus, view);
            }
        });
        mProfileIcon.setOnKeyListener(keyListener);
    }

    /**
     * Set up the UX for the settings icon. Also, this will merge the Profile icon into the Settings icon.
     */
    void setupSettingsIcon(final View v, final View.OnClickListener safeClickListener,
                           SceneNode settingsDestinationNodeSub) {
        // The settings node must be present, because it receives the removed-profile flag before
        // anything else runs.
        mSettingsView = v.findViewById(R.id.icon_settings);
        final Resources res = v.getContext().getResources();

        // Marks whether the profile icon is hidden while the Settings icon is not merged
        // with the profile icon.
        HashMap<String,Object> properties = new HashMap<>(1);
        properties.put("navbar_profile_icon_removed",
                        mProfileIconHidden && !mIsSettingsMergedWithProfiles);
        settingsDestinationNodeSub.addAdditionalProperties(properties);

        // The unselected background is set unless the device is a smart TV with text tabs.
        if (!DeviceInfo.getInstance().isSmartTV() || mIsMenuItemIcon) {
            mSettingsView.setUnselectedBackgroundColor(
                    getResources().getColor(2131099822));
        }

        mSettingsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                performNodeSwitch();

                if(hasFocus){
                    mNavBarAnalyticsTracker.trackNavBarItemFocus(mIsSettingsMergedWithProfiles
                            ? NavBarAnalyticsTracker.NavbarItem.SETTINGS_PROFILE_ICON : NavBarAnalyticsTracker.NavbarItem.SETTINGS_ICON);
                    mCurrentTabSelection = CurrentTabSelection.SETTINGS;
                    mBreadcrumbText = res.getString(2131821624);
                    mCurrentSelectTabId = "l_settings";

                    Trace.beginAsyncSection("FTVL.NavigationEvent.home_destination.settings_row", 0);
                }

                updateNavItemView(hasFocus, view);
            }
        });

        mSettingsView.setOnClickListener(safeClickListener);
        mSettingsView.setOnKeyListener(keyListener);

        // When merged, settings shows the profile avatar with a badge and listens for profile
        // updates; the placeholder is used when there is no profile node or no URI.
        if (mIsSettingsMergedWithProfiles) {
            // Use the profile node's avatar for the merged settings icon.
            SceneNode profileNodeSub = Util.getNodeByType(getNode(), "profileNodeType");
            if (profileNodeSub != null) {
                mSettingsView.setHasStaticImage(true);
                mSettingsView.setEnablePadding(false);
                mSettingsView.setBadge(2131231228);

                String profileAvatarUri = (String) profileNodeSub.getAdditionalProperty("profileAvatarUri");
                if (profileAvatarUri != null && !profileAvatarUri.isEmpty()) {
                    loadProfileAvatarIntoView(profileAvatarUri, mSettingsView.getImageView());
                } else {
                    mSettingsView.getImageView().setImageDrawable(getActivity().getDrawable(2131231172));
                }
                mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);

            } else {
                mSettingsView.getImageView().setImageDrawable(getActivity().getDrawable(2131231172));
            }
        }
    }

    @Override
    public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
        if (child != null && "l_settings".equals(child.getId())) {
            return !(mCurrentTabSelection == CurrentTabSelection.SETTINGS);
        } else if (child != null && "inputsNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
            return !(mCurrentTabSelection == CurrentTabSelection.INPUTS);
        } else if (child != null && "profileNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
            return !(mCurrentTabSelection == CurrentTabSelection.PROFILES);
        } else if (child != null && "searchNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
            // Show the search node only while search is selected.
            return !(mCurrentTabSelection == CurrentTabSelection.SEARCH);
        } else if (child != null && "l_app_overflow_nav_scenenode_id".equals(child.getId())) {
            return !(mCurrentTabSelection == CurrentTabSelection.APP_OVERFLOW);
        } else if (mCurrentTabSelection != CurrentTabSelection.MENU_ITEM) {
            // Filter all other nodes since the user has selected search (or any other Tab selection including Profile and Inputs)
            return true;
        }
        if (mAdapter != null) {
            if (mSelectedIndex >= 0 && mSelectedIndex < mAdapter.size()) {
                return !(mAdapter.get(mSelectedIndex) != null && mAdapter.get(mSelectedIndex).equals(child));
            }
        }
        return true;
    }

    /**
     * Defaults to a focus-driven switch with smooth scrolling.
     */
    void showPosition(int index) {
        showPosition(index, false, true);
    }

    /**
     * Holds the action type and card id of an optimistic update.
     */
    public static class OptimisticUpdateContext {
        /**
         * Value type with null-aware equals, canEqual symmetry and a matching hashCode.
         */
        private final String mActionType;
        private final String mCardId;

        public OptimisticUpdateContext(String actionType, String cardId) {
            mActionType = actionType;
            mCardId = cardId;
        }

        protected boolean canEqual(Object other) {
            return other instanceof OptimisticUpdateContext;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof OptimisticUpdateContext)) {
                return false;
            }
            OptimisticUpdateContext that = (OptimisticUpdateContext) other;
            if (!that.canEqual(this)) {
                return false;
            }
            String actionType = getActionType();
            String otherActionType = that.getActionType();
            if (actionType == null ? otherActionType != null : !actionType.equals(otherActionType)) {
                return false;
            }
            String cardId = getCardId();
            String otherCardId = that.getCardId();
            if (cardId == null ? otherCardId != null : !cardId.equals(otherCardId)) {
                return false;
            }
            return true;
        }

        public String getActionType() {
            return mActionType;
        }

        public String getCardId() {
            return mCardId;
        }

        @Override
        public int hashCode() {
            String actionType = getActionType();
            // Uses 43 for a null field and folds with 59. Example: both fields null give (43 + 59)
            // × 59 + 43, which is 6061.
            int result = (actionType == null ? 43 : actionType.hashCode()) + 59;
            String cardId = getCardId();
            return result * 59 + (cardId != null ? cardId.hashCode() : 43);
        }

        @Override
        public String toString() {
            return "NavigationNodePresenterDI.OptimisticUpdateContext(mActionType=" + getActionType() + ", mCardId="
                    + getCardId() + ")";
        }
    }

    /**
     * Draws a separator and a label to the right of the selected item and animates them in and
     * out. Styles set the spacing, slide distances and durations, and only one animation runs at a
     * time through mPendingAnimation.
     */
    private static class BreadCrumb {
        private static final String STYLE_SPACING = "breadCrumbSpacing";
        private static final String STYLE_LABEL_SLIDE_DISTANCE = "breadCrumbLabelSlideDistance";
        private static final String STYLE_SEPARATOR_SLIDE_DISTANCE = "breadCrumbSeparatorSlideDistance";
        private static final String STYLE_LABEL_SLIDE_DURATION = "breadCrumbLabelSlideDuration";
        private static final String STYLE_SEPARATOR_SLIDE_DURATION = "breadCrumbSeparatorSlideDuration";
        private static final String STYLE_FADE_DURATION = "breadCrumbFadeDuration";
        private static final String STYLE_BASELINE_ADJUSTMENT = "breadCrumbBaselineAdjustment";
        private static final String STYLE_DECELERATION_FACTOR = "breadCrumbDecelerationFactor";

        private final Presenter mItemPresenter;
        private final ConstraintLayout mContainer;

        private int mBreadCrumbSpacing = 28;
        private int mBreadCrumbLabelSlideDistance = 100;
        private int mBreadCrumbSeparatorSlideDistance = 50;
        private int mBreadCrumbLabelSlideDuration = 650;
        private int mBreadCrumbSeparatorSlideDuration = 650;
        private int mBreadCrumbFadeDuration = 180;
        private int mBreadCrumbBaselineAdjustment = 0;

        private SceneNode mNode;
        private Presenter.ViewHolder mViewHolder;
        private ImageView mSeparator;

        private int mSeparatorPosition;
        private int mLabelPosition;

        private AnimatorSet mPendingAnimation;

        private float mDecelerationFactor = 1.7f;

        public BreadCrumb(Context context, SceneNodePresenterStyles styles, ConstraintLayout container, Presenter itemPresenter) {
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

        private void cancelPendingAnimations() {
            if (mPendingAnimation != null) {
                mPendingAnimation.cancel();
                mPendingAnimation = null;
            }
        }

        /**
         * Single-value animators start from the view's current translation and alpha, so an
         * interrupted animation carries on from where it stopped.
         */
        private AnimatorSet createAnimator(View view, float startX, long durationX, float alpha, long durationAlpha) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(view, "translationX", startX);
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", alpha);
            translationAnimation.setDuration(durationX);
            translationAnimation.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));
            alphaAnimation.setDuration(durationAlpha);
            alphaAnimation.setInterpolator(new DecelerateInterpolator(mDecelerationFactor));
            set.playTogether(translationAnimation, alphaAnimation);
            return set;
        }

        /**
         * Builds the label view holder and the separator once, adding both to the container.
         */
        private void initializeViews() {
            if (mViewHolder == null) {
                mViewHolder = mItemPresenter.onCreateViewHolder(mContainer);
                mContainer.addView(mViewHolder.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
            }

            if (mSeparator == null) {
                mSeparator = new ImageView(mContainer.getContext());
                mSeparator.setImageDrawable(mContainer.getContext().getDrawable(2131230840));
                mSeparator.setScaleType(ImageView.ScaleType.CENTER);
                mContainer.addView(mSeparator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT));
            }
        }

        /**
         * Remembers the set so the next call can cancel it; the end callback clears the reference.
         */
        private void playAnimationSet(AnimatorSet animation) {
            animation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mPendingAnimation = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mPendingAnimation = animation;
            animation.start();
        }

        /**
         * Hides both views at zero alpha at the given offsets; the separator also gets its
         * baseline adjustment.
         */
        private void resetViews(float labelTranslationX, float separatorTranslationX) {
            if (mViewHolder != null) {
                mViewHolder.view.setVisibility(View.INVISIBLE);
                mViewHolder.view.setAlpha(0f);
                mViewHolder.view.setTranslationX(labelTranslationX);
                mViewHolder.view.setTranslationY(0);
            }
            if (mSeparator != null) {
                mSeparator.setVisibility(View.INVISIBLE);
                mSeparator.setAlpha(0f);
                mSeparator.setTranslationX(separatorTranslationX);
                mSeparator.setTranslationY(mBreadCrumbBaselineAdjustment);
            }
        }

        /**
         * Example: position 500, spacing 28 and a 16 px separator give separator 528 and label
         * 572. A new node starts at 672 and 578 and slides left; the same node only re-animates
         * from where it is.
         */
        public void add(SceneNode node, int position) {
            cancelPendingAnimations();
            initializeViews();
            mSeparatorPosition = position + mBreadCrumbSpacing;
            mLabelPosition = mSeparatorPosition + mBreadCrumbSpacing + mSeparator.getDrawable().getIntrinsicWidth();
            if (mNode != node) {
                mNode = node;
                resetViews(mLabelPosition + mBreadCrumbLabelSlideDistance, mSeparatorPosition + mBreadCrumbSeparatorSlideDistance);
            }
            mItemPresenter.onBindViewHolder(mViewHolder, mNode);
            mViewHolder.view.setVisibility(View.VISIBLE);
            mSeparator.setVisibility(View.VISIBLE);
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition, mBreadCrumbLabelSlideDuration, 1f, mBreadCrumbFadeDuration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition, mBreadCrumbSeparatorSlideDuration, 1f, mBreadCrumbFadeDuration);
            labelSet.play(separatorSet);
            playAnimationSet(labelSet);
        }

        /**
         * Does nothing when no node is shown. Otherwise both views slide right and fade out, then
         * the label is unbound and the views reset at 0 when the animation ends.
         */
        public void clear() {
            // Already null, nothing to clear
            if (mNode == null) {
                return;
            }
            cancelPendingAnimations();
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition + mBreadCrumbLabelSlideDistance, mBreadCrumbLabelSlideDuration, 0f, mBreadCrumbFadeDuration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition + mBreadCrumbSeparatorSlideDistance, mBreadCrumbSeparatorSlideDuration, 0f, mBreadCrumbFadeDuration);
            labelSet.play(separatorSet);
            labelSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mItemPresenter.onUnbindViewHolder(mViewHolder);
                    resetViews(0f, 0f);
                    mNode = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            playAnimationSet(labelSet);
        }

        /**
         * Keeps the positions and animates only the alpha of both views, over the given duration;
         * it needs initialized views.
         */
        public void dim(int duration, float alpha) {
            cancelPendingAnimations();
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition, duration, alpha, duration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition, duration, alpha, duration);
            labelSet.play(separatorSet);
            playAnimationSet(labelSet);
        }

        public void resetDim(int duration) {
            cancelPendingAnimations();
            AnimatorSet labelSet = createAnimator(mViewHolder.view, mLabelPosition, duration, 1f, duration);
            AnimatorSet separatorSet = createAnimator(mSeparator, mSeparatorPosition, duration, 1f, duration);
            labelSet.play(separatorSet);
            playAnimationSet(labelSet);
        }
    }

    /**
     * Shifts navigation items horizontally, with separate offsets for menu items
     * and app tiles or icons.
     */
    private class NavigationLayoutTransform extends LayoutTransform {

        public NavigationLayoutTransform() {
            this(new LayoutState());
        }

        public NavigationLayoutTransform(LayoutState layoutState) {
            super(layoutState);
        }

        /**
         * Runs the base transform, then adds a horizontal offset. App tiles and icons move by the
         * per-item adjustment, minus (offset + menu count) × tile offset scaled by tracking, plus
         * tracking × menu count × margin, plus the app shift. Menu items move by the adjustment
         * minus offset × margin × tracking.
         */
        @Override
        public void transformItemView(View view, float fraction, float offset, int position) {
            super.transformItemView(view, fraction, offset, position);
            Context ctx = getNode().getContext();
            String id = mAdapter.getStringId(position);
            if (ctx == null || ctx.getResources() == null) {
                Logger.e(TAG, () -> String.format("Received null for %s", ctx == null ? "context" : "context.getResources()"));
            } else {
                int adjustment = mMarginAdjustments != null ? mMarginAdjustments.getDimension(id, ctx, 0) : 0;
                Resources res = ctx.getResources();

                if (view instanceof AppTile || view instanceof Icon) {
                    int APP_TILE_OFFSET = res.getDimensionPixelSize(2131166207);
                    // Example: tracking 1, 3 menu items, margin 20, offset 0.5, tile offset 12,
                    // adjustment 0 and shift -300 give -42 + 60 - 300, which is -282 px.
                    float mAppItemTranslateX = mTracking.getValue() * (mMenuItemsCount * mMenuItemMargin);
                    view.setTranslationX(
                            (adjustment) - ((offset + mMenuItemsCount) * APP_TILE_OFFSET) * mTracking.getValue() + mAppItemTranslateX + mAppItemsShiftTransformPixels
                    );
                } else {
                    view.setTranslationX(
                            (adjustment) - (offset * mMenuItemMargin) * mTracking.getValue()
                    );
                }
            }
        }
    }

    class NavigationAdapterListener extends ItemBridgeAdapter.AdapterListener {
        /**
         * When the home item is bound, it records the home load time, ends its trace section,
         * focuses the default position and marks the adapter bound. Every bind of a node refreshes
         * the focus wrap used when the profile icon is hidden.
         */
        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder viewHolder) {
            if (viewHolder.getItem() instanceof SceneNode) {
                // Once the home button is bound, record its load time and focus the default position.
                if ("KT_NAV_MENU_HOME".equals(((SceneNode)viewHolder.getItem()).getId())) {
                    long homeButtonDuration = System.nanoTime() - mStartLoadingTimeNano;
                    mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("homeButton"), homeButtonDuration);
                    Logger.i(TAG, () -> "Home button took " +
                            TimeUnit.MILLISECONDS.convert(homeButtonDuration, TimeUnit.NANOSECONDS)
                            + " ms to load.");
                    Trace.endAsyncSection("Launcher_NavBar_HomeButton", 0);
                    NavigationNodePresenterDI.this.showPosition(mDefaultFocusPosition, false, false, "ktb_rbtn_hm");
                    mIsAdapterBound = true;
                }

                // update circular scrolling whenever nodes get bound
                updateCircularScrollIfNoProfileIcon();
            }
        }
    }

}
