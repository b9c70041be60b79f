package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.tracing.Trace;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    private static final String OVERFLOW_POPUP_SCENE_REF = "[reftype=mb/screen,refid=APP_OVERFLOW]";
    protected static final String NODE_LOADED = "node_loaded";
    private static final String APP_PEEK_ID = "app_peek_id";

    private NavigationNodeAdapter mAdapter;
    boolean mIsAppOverflowSceneConfigured = false;
    HorizontalGridView mGridView;
    NavConstraintLayout mNavContainer;
    private SceneNode mAppOverflowSceneNode;
    private int mDefaultFocusPosition = 0;
    private float mSelectionScale = 1f;
    private float mSelectionOpacity = 1f;
    private float mNormalOpacity = 1f;
    private boolean mHideOptionsWhenDefocused = false;
    private int mMenuItemMargin = 0;
    private SceneNodePresenterStyles mMarginAdjustments;
    private float mNormalTracking = 1.0f;
    private float mExpandedTracking = 2.0f;
    private float mCollapsedTracking = 0.0f;
    private float mScrollDurationScale = 4f;
    private int mExtraLayoutSpace = 500;
    private int mTrackingAnimationDuration = 300;
    private int mFocusAnimationDuration = 300;
    private int mFadeDuration = 250;
    private int mMinimumScrollDuration = 0;
    private int mDimDuration = 250;
    private float mDimmedAlphaValue = 0;
    float mPartiallyDimmedAlphaValue = 0.3f;
    private final LayoutAnimationProperty mTracking = new LayoutAnimationProperty(1.0f);
    private boolean mIsOffline = false;
    protected boolean mIsFrozenMode = false;
    private boolean mIsUnregisteredWifiConnected = false;
    private boolean mUnregisteredAppPeekChanged = false;
    protected boolean mIsNonMemberMode = false;
    private Icon mAppOverflowView;
    private ViewGroup mInputsView;
    private boolean mDoesInputIconExist = false;
    private Icon mSettingsView;
    private Icon mSearchView;
    private int mOverflowIconWidthPixels;
    private boolean mMenuItemWidthAlreadyCalculated = false;
    private int mMaxAppsAllowedOnNavbarCount;
    private int mNavbarAppItemsCount;
    private int mMenuItemsCount;
    private boolean mMenuItemsContainSymbols = true;
    boolean mIsMenuItemIcon = false;
    private boolean mProfileIconHidden = false;
    private boolean mInSleepMode = false;
    private int mAppItemsShiftTransformPixels;
    private int mMenuItemWidth;
    private int mAppItemWidthWithMarginPixels;
    private long mStartLoadingTimeNano;
    private FocusState mFocusState = FocusState.UNKNOWN;
    private View mCurrentlyHighlightedNavItemView;
    private IMetricsReporter mMetrics;
    private IsFirstBootChecker mIsFirstBootChecker;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    private final AtomicBoolean mIsFirstBootCheckDone = new AtomicBoolean(false);

    private void updateCircularScrollIfNoProfileIcon() {
        // Focus only wraps around when the profile icon is hidden.
        if (!mProfileIconHidden) {
            return;
        }
        // With an inputs icon, focus wraps between inputs and settings. Otherwise it wraps between
        // settings and the first grid child.
        if (mDoesInputIconExist) {
            mInputsView.setNextFocusLeftId(mSettingsView.getId());
            mSettingsView.setNextFocusRightId(mInputsView.getId());
        } else {
            View firstGridItem = mGridView.getChildAt(0);
            // If the grid has no children yet, no wrap is wired. A later call is needed once items
            // exist.
            if (firstGridItem == null) {
                return;
            }
            firstGridItem.setNextFocusLeftId(mSettingsView.getId());
            mSettingsView.setNextFocusRightId(mGridView.getId());
        }
    }

    private void updateFocus() {
        // Views that are neither AppTile nor Icon are left unscaled.
        if (mCurrentlyHighlightedNavItemView instanceof AppTile) {
            ((AppTile) mCurrentlyHighlightedNavItemView).scaleAppForSelected();
        } else if (mCurrentlyHighlightedNavItemView instanceof Icon) {
            ((Icon) mCurrentlyHighlightedNavItemView).scaleIconForSelected();
        }
    }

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
            if (newX <= previousX + 1 && newX >= previousX - 1) {
                if (newX > previousX) {
                    direction = View.FOCUS_RIGHT;
                } else if (newX != previousX) {
                    direction = View.FOCUS_LEFT;
                }
            }
        }
        if (hasFocus) {
            // The old highlight is cleared only when focus moved to a different view, so
            // refocusing the same view keeps its highlight.
            if (mCurrentlyHighlightedNavItemView != navItemView) {
                clearHighlightedNavItemView();
            }
            mCurrentlyHighlightedNavItemView = navItemView;
            highlightFocusedNavItemView(direction);
            mNavContainer.playSpotlight(direction, navItemView);
        } else {
            mNavContainer.clearSpotlight();
            clearTextBelowIcon();
            // On focus loss toward the hero, the highlight is dropped. Toward the grid, the last
            // item keeps its selected scale. Other states leave it as is.
            if (FocusState.HERO.equals(mFocusState)) {
                clearHighlightedNavItemView();
            } else if (FocusState.GRID.equals(mFocusState)) {
                updateFocus();
            }
        }
    }

    private void updateUnregisteredAppPeek(SceneNode node) {
        // All children are replaced by a single placeholder that carries the frozen and wifi
        // flags, so any earlier peek content is discarded.
        SceneNode appPeekNode = SceneNode.builder().withId(APP_PEEK_ID).withLabel("App Peek").withTag("offline_nav").build();
        appPeekNode.setAdditionalProperty("frozen_mode", mIsFrozenMode);
        appPeekNode.setAdditionalProperty("unregistered_wifi_connected", mIsUnregisteredWifiConnected);
        mUnregisteredAppPeekChanged = true;
        if (!node.getChildren().isEmpty()) {
            node.clearChildren();
        }
        node.addChild(appPeekNode);
    }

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
        // Inserts node at position and shifts the old tail right. The tail is copied before
        // removal because removeItems drops those entries. For example, [A, B, C] with position 1
        // and node X becomes [A, X, B, C]. A position at or past the end just appends node.
        mAdapter.addAll(mAdapter.size(), nodes);
    }

    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles styles) {
        // These async sections stay open after bind returns and are closed by name with cookie 0
        // elsewhere. The app overflow one ends in configAppOverflowView. The synchronous bind
        // section is closed by the endSection at the end of this method.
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
        // Sets the current tracking and mNormalTracking to the same styled value.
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

        // Each value is copied only when its key is present, so a missing key keeps the field's
        // previous value. These keys are the ones calculateWidthsAndApps writes, which lets a
        // rebind restore the computed layout without remeasuring.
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

        // menuItemWidthAlreadyCalculated is only set by calculateWidthsAndApps, so the shift is
        // applied only after a measurement has run.
        if (mIsFrozenMode && mIsUnregisteredWifiConnected && mMenuItemWidthAlreadyCalculated) {
            adjustAppItemsShift(node);
        }

        // Default focus returns to the first position on every bind.
        mDefaultFocusPosition = 0;
        for (SceneNode childNode : mNode.getChildren()) {
            if (Util.isNodeIconWithText(childNode, Util.getNodeByType(childNode, "inputsNodeType") != null)) {
                mMenuItemsContainSymbols = false;
                mIsMenuItemIcon = true;
            } else if (mNode.getContext() != null) {
                String text = Util.getLabelFromSceneNode(childNode, mNode.getContext());
                if (text != null) {
                    // The flag starts true and is cleared by any label for which containsUnicode
                    // is false, or by any icon-with-text item. It is not reset in bind, so once
                    // cleared it stays false.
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
        SceneNode appsGroupSceneNode = mNode.getChildren().stream().filter(node -> "appsGroupSceneNodeId".equals(node.getId())).findFirst().orElse(null);

        if (appsGroupSceneNode == null) {
            Logger.i(TAG, () -> "No apps group scene node present. Not calculating widths for NavBar.");
            return;
        }

        if (appsGroupSceneNode.getAdditionalProperty("appLauncherCardsList") == null) {
            Logger.wtf(TAG, () -> "Launcher cards list is null in App Groups SceneNode.");
            return;
        }

        // Counts are rebuilt from scratch. numAppsOnNavBar is therefore stored as 0 by this
        // method.
        mNavbarAppItemsCount = 0;
        mMenuItemsCount = 0;
        int staticMenuItemWidth = 0;
        // Iterate over the NavBar children to get menu item total width
        for (SceneNode node : mNode.getChildren()) {
            int itemWidth = calculateMenuItemWidth(node);
            if (itemWidth > 0) {
                // Only children with a positive measured width count as menu items.
                mMenuItemsCount++;
            }
            staticMenuItemWidth = staticMenuItemWidth + itemWidth;
        }

        // Create variables using which we will calculate the app widths
        Resources res = context.getResources();
        int maxAppsCount = 6;
        // With the profile icon hidden, both its width and its end margin count as 0.
        int profileIconEndMargin = mProfileIconHidden ? 0 : res.getDimensionPixelSize(2131165757);
        int profileIconWidth = mProfileIconHidden ? 0 : res.getDimensionPixelSize(2131166227);
        int menuItemsStartMargin = menuItemStartMargin(res);
        int menuIconWidth = res.getDimensionPixelSize(2131165757);
        int inputsIconWidth = 0;
        int menuItemsEndMargin = menuItemsEndMargin(res);
        int menuItemsEndPadding = res.getDimensionPixelSize(2131166227);
        int screenWidth = res.getDimensionPixelSize(2131166557);

        if (mInputsView != null) {
            // TextIcon and other inputs views use different width resources.
            inputsIconWidth = (mInputsView instanceof TextIcon)
                    ? res.getDimensionPixelSize(2131165775)
                    : res.getDimensionPixelSize(2131165774);
        }

        int searchIconWidth = 0;
        if (mSearchView != null) {
            searchIconWidth = res.getDimensionPixelSize(2131165774);
        }

        int searchToInputsIconPadding = 0;
        // The gap between search and inputs exists only when both icons are present.
        if (mSearchView != null && mInputsView != null) {
            searchToInputsIconPadding = res.getDimensionPixelSize(2131165758);
        }

        // Space left for apps is the screen width minus every fixed item, margin and padding.
        // Items that are absent (hidden profile, no inputs, no search) contribute 0.
        int leftShiftWidth = screenWidth - profileIconEndMargin - profileIconWidth - menuItemsStartMargin
                - staticMenuItemWidth - menuItemsEndMargin - menuIconWidth - menuItemsEndPadding - inputsIconWidth - searchIconWidth - searchToInputsIconPadding - mOverflowIconWidthPixels;
        // Integer division rounds down and the result is capped at maxAppsCount. For example, 1000
        // px left over with 150 px per app gives 6, and 700 px gives 4.
        // mAppItemWidthWithMarginPixels must be nonzero here, or the division throws
        // ArithmeticException.
        mMaxAppsAllowedOnNavbarCount = Math.min(leftShiftWidth / mAppItemWidthWithMarginPixels, maxAppsCount);

        // The cap is stored both on the node, for rebinds, and in global settings.
        getNode().setAdditionalProperty("maxAppsOnNavBar", mMaxAppsAllowedOnNavbarCount);
        mSettingsGlobalWrapper.putInt("maxAppsOnNavBar", mMaxAppsAllowedOnNavbarCount);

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
        // This runs once. The flag is set before any work, so a repeated call returns early.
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

        // Settings (moving left) and the app grid (moving right) both reach the overflow icon,
        // which sits between them.
        mSettingsView.setNextFocusLeftId(mAppOverflowView.getId());
        mGridView.setNextFocusRightId(mAppOverflowView.getId());

        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps the container's existing constraints. Only the grid's end edge is moved to
        // the overflow icon's start.
        constraintSet.clone(mNavContainer);
        constraintSet.connect(mGridView.getId(), ConstraintSet.END, mAppOverflowView.getId(), ConstraintSet.START);
        constraintSet.applyTo(mNavContainer);

        // Measured from mStartLoadingTimeNano, so that must be set before this runs for the
        // duration to mean anything.
        long loadDuration = System.nanoTime() - mStartLoadingTimeNano;
        mAppOverflowSceneNode.setAdditionalProperty(NODE_LOADED, "true");
        mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("appOverflowIcon"), loadDuration);
        Logger.i(TAG, () -> "App overflow icon took " + TimeUnit.MILLISECONDS.convert(loadDuration, TimeUnit.NANOSECONDS) + " ms to load.");
        Trace.endAsyncSection("Launcher_NavBar_AppOverflowIcon", 0);
    }

    SceneNode createOverflowPeekNode() {
        Logger.i(TAG, () -> "Adding overflow peek rows node.");
        mMetrics.recordCounterMetric(LauncherMetrics.Launcher.AppOverflowDynamicRowPeek);
        SceneNode overflowPeekNode = createAppOverflowPeekRowsNode();
        // The popup scene is preloaded when the peek node is created.
        preloadRef(OVERFLOW_POPUP_SCENE_REF);
        return overflowPeekNode;
    }

    /**
     * Broadcasts a message asking to move focus to the FR, unless the device has just been updated
     * or the FR auto focus does not apply.
     */
    void focusOnFr() {
        Logger.i(TAG, () -> "call focusOnFr");
        // getAndSet makes only the first call consult isFirstBootAfterOta. Later calls skip the
        // check because the && short-circuits, so they can broadcast even right after an OTA.
        if (!mIsFirstBootCheckDone.getAndSet(true) && mIsFirstBootChecker.isFirstBootAfterOta()) {
            Logger.i(TAG, () -> "don't broadcast: fr_focus_first because device is just OTAed");
            return;
        }
        // Auto focus is skipped while offline or in frozen mode. In sleep mode the item is only
        // highlighted instead of focused.
        if (mFRFocusFeatureManager.isFRAutoFocusEnabled() && !mIsOffline && !mIsFrozenMode) {
            if (!mInSleepMode) {
                broadcastMessage("fr_focus_first", this, null);
                Logger.i(TAG, "broadcast: fr_focus_first");
            } else {
                Logger.i(TAG, "broadcast: highlight_fr");
                broadcastMessage("highlight_fr", this, null);
            }
            Logger.i(TAG, () -> "in Background: Clearing focus from home icon for Fr in Focus experiment.");
            // Removes the nav highlight so only the newly targeted item shows as selected.
            clearHighlightedNavItemView();
        } else {
            Logger.i(TAG, () -> "don't broadcast: fr_focus_first");
        }
    }

    private enum FocusState {
        UNKNOWN, FOCUSED, HERO, GRID
    }

    SceneNode getAppOverflowSceneNode() {
        return mAppOverflowSceneNode;
    }

    final Icon getAppOverflowView() {
        return mAppOverflowView;
    }
}
