package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.config.DeviceInfoBase;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.data.NavigateToNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableCdaNavNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.ResumedStateDebouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

// Base presenter of the launcher's navigation bar: menu items, apps on the bar and the app overflow row.
public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter
        implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());

    private NavigationNodeAdapter mAdapter;
    private AlexaClient mAlexaClient;

    // Y positions of the nav bar.
    private int mNavBarBottomYHidden;
    private int mNavBarBottomYFrFocusVisible;
    private int mNavBarItemsMoveUpY;

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    int mSelectedIndex;
    private int mLastSelectedIndex;
    private int mDefaultFocusPosition = 0;

    // Number of menu items on the Nav Bar.
    private int mMenuItemsCount;

    // Set when a tab to be removed is still selected.
    private boolean mIsDataDirty = false;
    private int mStartingIndexForApps = -1;
    private int mNavbarAppItemsCount;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
    HorizontalGridView mGridView;
    NavConstraintLayout mNavContainer;
    private TextView mNavItemBreadcrumb;
    private boolean mIsShowingBreadCrumb = false;

    // holds the preloading factory
    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloaderFactory;
    private RemoteSettings mRemoteSettings;

    private FRFocusFeatureManager mFRFocusFeatureManager;
    private boolean mShowNavBarWhenExpanded;
    private ValueAnimator mHeroOpacityAnimator;

    private Icon mAppOverflowView;

    // App shift transform in pixels.
    private int mAppItemsShiftTransformPixels;

    private IMetricsReporter mMetrics;

    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    private int mMaxAppsAllowedOnNavbarCount;

    private boolean mIsOffline = false;

    private boolean mIsFrozenMode = false;
    private boolean mIsDisplayingEmptyPeek = false;

    private boolean mIsUnregisteredWifiConnected = false;


    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);

    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;

    boolean mIsMenuItemIcon = false;

    private boolean mIsSettingsMergedWithProfiles = false;

    private Set<String> mBrowseGridAnalyticsIds = new HashSet<>();

    private Icon mSettingsView;
    private boolean clickedWithActionDown = false;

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

    private ResumedStateDebouncer mNodeInvalidator;


    /**
     * Used for clicks: navigates to the next node once the debounce duration has passed.
     */
    private final Debouncer mClickNodeInvalidator = new Debouncer(mDebounceDuration,
            new Runnable() {
                @Override
                public void run() {
                    if (mNavigator != null) {
                        mNavigator.navigateToNextNode(NavigationNodePresenterDIBase.this);
                    }
                }
            });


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
        return (!mIsOffline) || (DeviceInfoBase.getInstance().deviceSupportsOfflineYAC() && mIsFrozenMode && mIsUnregisteredWifiConnected);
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
}
