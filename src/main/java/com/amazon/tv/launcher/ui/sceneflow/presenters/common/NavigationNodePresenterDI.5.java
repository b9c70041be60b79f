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
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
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
import com.amazon.tv.launcher.util.SceneflowTagSelector;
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

/**
 * Controls the navigation bar, its menu items, app items and overflow row.
 */
public class NavigationNodePresenterDI extends SceneNodePresenter
        implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

    /**
     * Set to -1 when the adapter is empty.
     */
    int mSelectedIndex;
    private int mDefaultFocusPosition = 0;
    private boolean mIsDataDirty = false;
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    private NavigationNodeAdapter mAdapter;
    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloaderFactory;
    private int mAppItemsShiftTransformPixels;
    /**
     * Adapter position of the first app item, or -1 when the adapter holds no app item.
     */
    private int mStartingIndexForApps = -1;
    // Debounces clicks so that only the last one navigates to the next node
    private final Debouncer mClickNodeInvalidator = new Debouncer(mDebounceDuration, new Runnable() {
        @Override
        public void run() {
            if(mNavigator != null) {
                mNavigator.navigateToNextNode(NavigationNodePresenterDI.this);
            }
        }
    });
    private boolean mShowNavBarWhenExpanded;
    private boolean mIsShowingBreadCrumb = false;
    private boolean mIsOffline = false;
    protected boolean mIsFrozenMode = false;
    private boolean mIsDisplayingEmptyPeek = false;
    private boolean mIsUnregisteredWifiConnected = false;
    // Cleared once the CDA data has been applied to the nav bar
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);
    private ValueAnimator mHeroOpacityAnimator;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private ResumedStateDebouncer mNodeInvalidator;
    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    /**
     * The kind of tab that currently holds the selection.
     */
    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
    private int mLastSelectedIndex;
    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;
    boolean mIsMenuItemIcon = false;
    private boolean mIsSettingsMergedWithProfiles = false;

    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    private AlexaClient mAlexaClient;
    private Set<String> mBrowseGridAnalyticsIds = new HashSet<>();
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;

    // Metrics
    private IMetricsReporter mMetrics;

    // navbar app carousal
    private int mNavbarAppItemsCount;
    private int mMaxAppsAllowedOnNavbarCount;
    private Icon mAppOverflowView;
    private Icon mSettingsView;
   
    
    HorizontalGridView mGridView;
    NavConstraintLayout mNavContainer;
    
    private TextView mNavItemBreadcrumb;
    private int mNavBarBottomYFrFocusVisible;
    private int mNavBarBottomYHidden;
    private int mNavBarItemsMoveUpY;
    private SceneflowTagSelector mSceneflowTagSelector;

    /**
     * Reconciles the nav bar apps (adapter positions from pogoAppIndex) and the overflow row with
     * the filtered CDA list (from cdaAppIndex). Nav bar slots are filled first, then overflow
     * entries are updated in order, and any CDA entries left over are added.
     */
    private void onFilteredItemsUpdated(int pogoAppIndex, int cdaAppIndex, List<LauncherCard> filteredItems) {
        // Check if there are any NavBar apps left.
        if (pogoAppIndex < mAdapter.size() && cdaAppIndex == filteredItems.size()) {
            // Each call shrinks the adapter by one at pogoAppIndex, so the loop ends once no
            // adapter items remain past that index.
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
                // Cards placed on the nav bar are skipped when the overflow row is reconciled
                // below.
                cdaAppIndex = cdaAppsWithPogoData;
            }
            SceneNode appOverflowSceneNode = getOverflowRowNode();
            if (appOverflowSceneNode != null) {
                List<SceneNode> overflowRowChildNodes = appOverflowSceneNode.getChildren();
                int i = 0;
                // Update overflow row wherever the data is out of sync; continues this until either of the two lists are exhausted
                while (i < overflowRowChildNodes.size() && cdaAppIndex < filteredItems.size()) {
                    LauncherCard appSceneNodeCard = getLauncherCard(overflowRowChildNodes.get(i));
                    // Entries are matched by position, so an equal card in the same slot is left
                    // untouched.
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
        // Cleared on every path, including when neither branch runs because both lists are already
        // in step.
        mCdaDataIsDirty.set(false);
    }

    private void onUpdateTreatment() {
        boolean newFrState = mFRFocusFeatureManager.showNavBarWhenExpanded();
        // The animator is rebuilt only when the FR treatment changes or none exists yet.
        if(mShowNavBarWhenExpanded != newFrState || mHeroOpacityAnimator == null) {
            mShowNavBarWhenExpanded = newFrState;
            mHeroOpacityAnimator = getHeroOpacityAnimator();
        }
    }

    private void performNodeSwitch() {
        // Focus search is turned off before the debounced node switch is scheduled.
        mNavContainer.disableFocusSearch();
        mNodeInvalidator.call();
    }

    private void preloadRef(String refToPreload) {
        // Null or empty refs are skipped, so nothing is preloaded for them.
        if(refToPreload != null && !refToPreload.isEmpty()) {
            mPreloaderFactory.create().preloadRefs(Collections.singleton(refToPreload), false);
        }
    }

    /**
     * Rebuilds the adapter from the node's children. The nav bar app count is published first, and
     * the app start index is reset so the first app item found sets it again.
     */
    private void refreshAdapter() {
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
                // While offline and showing the empty peek, CDA nav items that should not be shown
                // are dropped. They are also left out of the analytics ids.
                if (mIsOffline && mIsDisplayingEmptyPeek && sceneNode instanceof FilterableCdaNavNode &&
                        !((FilterableCdaNavNode) sceneNode).shouldShowMenuItem()) {
                    continue;
                }
                // This is a set, so repeated refreshes record each id only once.
                mBrowseGridAnalyticsIds.add(sceneNode.getId());
                refreshedList.add(sceneNode);
            }
        }

        // The apps group is removed after the loop rather than during it, so the children list is
        // not changed while it is being iterated.
        if (appGroup != null) {
            mNode.removeChild(appGroup);
        }
        addToAdapter(0, refreshedList);
    }

    private void removeAppFromNavbar(int index) {
        // An out-of-range index only logs, and leaves the app count and the node tree unchanged.
        if (index < 0 || index >= mAdapter.size()) {
            Logger.e(TAG, () -> "Index out of bounds. Cannot remove App from NavBar.");
            return;
        }
        decrementNavbarAppsItemCount();
        // The node is read before removal so it can also be detached from the scene node's
        // children.
        SceneNode appSceneNodeToRemove = (SceneNode) mAdapter.get(index);
        mAdapter.removeItems(index, 1);
        mNode.removeChild(appSceneNodeToRemove);
    }

    private void removeAppFromOverflowRow(LauncherCard appToBeRemoved) {
        SceneNode appOverflowSceneNode = getOverflowRowNode();
        String appIdOfAppToBeRemoved = appToBeRemoved.getCard().getCardId();
        if (appOverflowSceneNode == null) {
            Logger.wtf(TAG, () -> "Did not find overflow root node. Cannot remove the card.");
            return;
        }
        // Get overflow row card which matches the id in CDA
        SceneNode appNodeToRemove = null;
        // Only the first child whose id equals the card id is removed.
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

    private void setAdjustTranslationYFlag(SceneNode appSceneNode) {
        appSceneNode.setAdditionalProperty("shouldAdjustTranslationY", mIsMenuItemIcon);
    }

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
                // Every key is still passed on to the shared key listener, so this wrapper only
                // adds the animation.
                return keyListener.onKey(v, keycode, event);
            }
        });
    }

    private void setDefaultFocusPosition(List<SceneNode> nodes) {
        // If several nodes are flagged, the last one wins. A flagged node that is not in the
        // adapter sets the position to -1.
        for (SceneNode defaultNode : nodes) {
            int index = mAdapter.indexOf(defaultNode);
            if (defaultNode.getAdditionalProperty("defaultScreen") != null) {
                // A non-Boolean value under this key throws ClassCastException here.
                if ((Boolean) defaultNode.getAdditionalProperty("defaultScreen")) {
                    mDefaultFocusPosition = index;
                }
            }
        }
    }

    private void setGridViewMarginStart(int exitAngleAdjustmentDiff) {
        ViewGroup.MarginLayoutParams gridViewLayoutParams = (ViewGroup.MarginLayoutParams) mGridView.getLayoutParams();
        gridViewLayoutParams.setMarginStart(exitAngleAdjustmentDiff);
        // The params are set back on the view so the new margin is applied on the next layout.
        mGridView.setLayoutParams(gridViewLayoutParams);
    }

    private void setNavBarYPositions() {
        Context context;
        View view = getView();
        // The view's context is preferred, with the node's application context as a fallback. If
        // neither exists, the stored Y positions keep their previous values.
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

    private void setSelection(int index, boolean invalidateClick, String refMarker) {
        // Clamps the target into [0, size - 1]. With 5 items, index 7 becomes 4 and index -2
        // becomes 0. An empty adapter sets both indices to -1, so no click stream context is
        // written.
        mLastSelectedIndex = mSelectedIndex;
        if (mAdapter.size() > 0) {
            mLastSelectedIndex = StrictMath.min(mSelectedIndex, mAdapter.size() - 1);
            mSelectedIndex = StrictMath.max(index, 0);
            mSelectedIndex = StrictMath.min(mSelectedIndex, mAdapter.size() - 1);
            // With invalidateClick, navigation goes through the click debouncer. Otherwise focus
            // search is disabled and the resumed-state debouncer is called.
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
            // With no explicit marker, it is built from the previously selected item, or falls
            // back to "UNKNOWN" when that index is outside the adapter.
            if (refMarker == null) {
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

    private void showNavBarHideBreadcrumb(Resources resources) {
        trackNavBarAppearMetrics();
        mNavContainer.setAlpha(1);
        // The breadcrumb is hidden by alpha and moved by a fixed offset rather than removed.
        mNavItemBreadcrumb.setAlpha(0);
        mNavItemBreadcrumb.setTranslationX(resources.getDimension(2131165400));
        mIsShowingBreadCrumb = false;
    }

    private void showPosition(int position, boolean invalidateClick, boolean selectSmooth) {
        showPosition(position, invalidateClick, selectSmooth, null);
    }

    private void showPosition(int position, boolean invalidateClick, boolean selectSmooth, String refMarker) {
        setSelection(position, invalidateClick, refMarker);
        mGridView.stopScroll();
        int selectedIndex = mSelectedIndex;
        // The index is negative only when the adapter was empty.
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

    private void showPositionById(NavigateToNode navigateToNode, boolean selectSmooth) {
        // A null request is ignored.
        if(navigateToNode == null) {
            return;
        }
        // Settings is focused directly, because it is not found by position in the grid.
        if ("l_settings".equals(navigateToNode.getNodeId())) {
            mSettingsView.requestFocus();
        } else {
            int position = getIndexFromId(navigateToNode.getNodeId());
            if (position >= 0) {
                // Far-field navigation tags the selection with its own ref marker.
                if (navigateToNode.isFarFieldNavigation()) {
                    showPosition(position, false, selectSmooth, "ktb_ff_vc");
                } else {
                    showPosition(position, false, selectSmooth);
                }
            } else {
                // An unknown node id is reported back to Alexa only for far-field navigation.
                // Other requests with an unknown id do nothing.
                if(navigateToNode.isFarFieldNavigation()) {
                    mAlexaClient.sendError(AlexaClient.ErrorType.INVALID_DIRECTIVE, "Node id with value: " + navigateToNode.getNodeId() + " not found while trying to navigate to the node.");
                }
            }
        }
    }

    private void trackNavBarAppearMetrics() {
        // Records nav bar appearance before counting per-tab impressions.
        mNavBarAnalyticsTracker.trackNavBarAppear(doesOverflowNavExist(), mDoesInputIconExist, mDoesSearchIconExist, mDoesProfileIconExist, mIsSettingsMergedWithProfiles,
                getNode(), mBrowseGridAnalyticsIds);
        onNavBarAppCarouselAppear();
        boolean yacRowRecorded = false;
        for(SceneNode node: mNode.getChildren()) {
            String nodeId = MetricsUtil.cleanStringForMetricName(node.getId());
            Object nodeTypeProperty = node.getAdditionalProperty("sceneNodeType");
            // All app items together count as one "yac_row" impression. Later app items are
            // skipped.
            if ("appItem".equals(nodeTypeProperty)) {
                if(yacRowRecorded) {
                    continue;
                }
                nodeId = "yac_row";
                yacRowRecorded = true;
            } else if ("profileNodeType".equals(nodeTypeProperty)) {
                // Profile tabs are counted by label instead of id.
                nodeId = node.getLabel();
            }
            mMetrics.recordCounterMetric(LauncherMetricsGroup2.Launcher.NavTabImpression.get(MetricsUtil.cleanStringForMetricName(nodeId)));
        }
    }

    private void updateAdapter() {
        Logger.d(TAG, () -> "Update Nav Menu");
        // Only FilterableNode children are added or removed here. Other children are left as they
        // are.
        for(SceneNode sceneNode: mNode.getChildren()) {
            if(sceneNode instanceof FilterableNode) {
                int adapterPosition;
                int endSpace =  menuItemsEndMargin(getResources());
                if(((FilterableNode) sceneNode).shouldShowMenuItem()) {
                    boolean isNodeAlreadyInAdapter = false;
                    // A node already present in the adapter is skipped, and its shift property is
                    // not rewritten.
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
                    // Inserts at the node's own index, or appends when that index is past the
                    // adapter's end.
                    if (nodeIndexAfterFRUpdate >= mAdapter.size()) {
                        addToAdapter(sceneNode);
                    } else {
                        addToAdapter(nodeIndexAfterFRUpdate, sceneNode);
                    }

                    // Adding a tab moves the app items by its width plus end margin. With width
                    // 120 and margin 16, a shift of 0 becomes -136, and removing the tab brings it
                    // back to 0.
                    int peekToIncrease = mAppItemsShiftTransformPixels
                            + (-calculateMenuItemWidth(sceneNode)-endSpace);
                    mAppItemsShiftTransformPixels = peekToIncrease;
                } else {
                    // Removing the tab the user is on is deferred. The data is marked dirty and
                    // the shift is left unchanged.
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
                // The running shift is stored on each node added or removed here.
                sceneNode.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
            }
        }
    }

    /**
     * Method to update the NavBar with the required App Item
     */
    private void updateAppInNavbar(int navBarItemToUpdateIndex, LauncherCard newAppCard) {
        SceneNode newAppSceneNodeOnNavBar = Util.getAppSceneNodeByLauncherCard(newAppCard,
                "navmenu_screen", mSceneflowTagSelector);
        // If no node can be built for the card, the method returns before the adapter or the
        // children are touched.
        if (newAppSceneNodeOnNavBar != null) {
            setAdjustTranslationYFlag(newAppSceneNodeOnNavBar);
        } else {
            Logger.e(TAG, () -> "Could not generate SceneNode for App. Skipped updating updating App in NavBar.");
            return;
        }
        SceneNode appSceneNodeToBeReplaced = (SceneNode) mAdapter.get(navBarItemToUpdateIndex);
        // Replace the app item in both the adapter and the node's children
        mAdapter.replace(navBarItemToUpdateIndex, newAppSceneNodeOnNavBar);
        // The adapter and the children list are changed together so that positions stay in step.
        mNode.replaceChild(appSceneNodeToBeReplaced, newAppSceneNodeOnNavBar, false);
        // In frozen mode on unregistered Wi-Fi, the peek is refreshed instead of preloading the
        // ref.
        if (mIsFrozenMode && mIsUnregisteredWifiConnected) {
            updateUnregisteredAppPeek(newAppSceneNodeOnNavBar);
        } else {
            preloadRef(getRefToPreload(newAppSceneNodeOnNavBar));
        }
    }

    private void updateAppInOverflowRow(LauncherCard appToBeReplaced, LauncherCard appCardToAdd) {
        SceneNode appOverflowSceneNode = getOverflowRowNode();
        // The old card's id identifies the overflow entry to replace.
        String cardId = appToBeReplaced.getCard().getCardId();
        if (appOverflowSceneNode == null) {
            Logger.wtf(TAG, () -> "Did not find overflow root node. Cannot update the App in Overflow row.");
            return;
        }
        // The new node is built before the lookup. If no matching entry is found, it is logged and
        // the new node is not added.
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
}
