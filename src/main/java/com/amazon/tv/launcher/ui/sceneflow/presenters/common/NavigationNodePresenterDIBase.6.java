package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.tracing.Trace;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.venezia.launcher.ui.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the nav bar: binds style and node properties, sizes the app area, and wires focus
 * between the menu, app grid, settings and overflow icon.
 */
public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter
        implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());
    HorizontalGridView mGridView;
    NavConstraintLayout mNavContainer;
    private ViewGroup mInputsView;
    private Icon mSettingsView;
    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    private Icon mSearchView;
    private Icon mAppOverflowView;
    boolean mIsAppOverflowSceneConfigured = false;
    private SceneNode mAppOverflowSceneNode;
    private IMetricsReporter mMetrics;
    private long mStartLoadingTimeNano;
    private IEndpointConfig mEndpointConfig;
    private int mMenuItemsCount;
    private int mNavbarAppItemsCount;
    private int mMaxAppsAllowedOnNavbarCount;
    private int mMenuItemWidth;
    private int mAppItemsShiftTransformPixels;
    private View mCurrentlyHighlightedNavItemView;
    private NavigationNodeAdapter mAdapter;
    private int mDefaultFocusPosition = 0;
    private float mSelectionScale = 1.0f;
    private float mSelectionOpacity = 1.0f;
    private float mNormalOpacity = 1.0f;
    // Set the default to false
    private boolean mHideOptionsWhenDefocused = false;
    private int mMenuItemMargin = 0;
    private SceneNodePresenterStyles mMarginAdjustments;

    private float mNormalTracking = 1.00f;
    private float mExpandedTracking = 2.00f;
    private float mCollapsedTracking = 0.00f;

    private float mScrollDurationScale = 4f;

    private int mExtraLayoutSpace = 500;
    private int mTrackingAnimationDuration = 300;
    private int mFocusAnimationDuration = 300;
    private int mFadeDuration = 250;
    private int mDimDuration = 250;
    private int mMinimumScrollDuration = 0;
    private float mDimmedAlphaValue = 0.0f;
    float mPartiallyDimmedAlphaValue = 0.3f;

    // Use the LayoutAnimationProperty to animate tracking
    private final LayoutAnimationProperty mTracking = new LayoutAnimationProperty(1.0f);
    private boolean mIsOffline = false;
    private boolean mIsFrozenMode = false;
    private boolean mIsUnregisteredWifiConnected = false;
    private boolean mUnregisteredAppPeekChanged = false;
    private boolean mIsNonMemberMode = false;
    private boolean mDoesInputIconExist = false;
    private boolean mMenuItemWidthAlreadyCalculated = false;
    private boolean mMenuItemsContainSymbols = true;
    boolean mIsMenuItemIcon = false;
    private boolean mProfileIconHidden = false;

    private int mAppItemWidthWithMarginPixels;
    private int mOverflowIconWidthPixels;

    private FocusState mFocusState = FocusState.UNKNOWN;

    /**
     * How the nav bar was last left: on defocus, HERO clears the highlight, GRID re-applies the
     * selected scale, and the other states keep it.
     */
    private enum FocusState {
        UNKNOWN,
        FOCUSED,
        HERO,
        GRID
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

}
