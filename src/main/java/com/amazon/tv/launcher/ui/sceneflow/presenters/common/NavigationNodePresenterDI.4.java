package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.amazon.firecard.Card;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.cardflow.ICdaSerializationHelper;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.PrimaryButton;
import com.amazon.tv.jarvisuilibrary.buttons.ProfilePickerIcon;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for the nav scene node. It registers itself as the scene-change listener on every
 * FilterableNode child in initAdapter, and receives CDA app item updates through
 * NavMenuCdaAppItemsListener.
 */
public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;

    private NavigationNodeAdapter mAdapter;
    NavConstraintLayout mNavContainer;
    private IMetricsReporter mMetrics;
    private TextView mNavItemBreadcrumb;
    private PresenterSelector mItemPresenterSelector;
    private NavigationItemPresenterSelectorFactory mNavigationItemPresenterSelectorFactory;
    private View mCurrentlyHighlightedNavItemView;
    private SceneNode mAppOverflowSceneNode;
    private Icon mAppOverflowView;
    private int mMenuItemsCount;
    private int mAppItemWidthWithMarginPixels;
    private int mAppItemsShiftTransformPixels;
    private long mStartLoadingTimeNano;
    private int mNavbarAppItemsCount;
    private MsaInstructionHelper mMsaInstructionHelper;
    /**
     * Stays -1 until the first app is inserted, then stays fixed at that adapter position. Moving
     * an app to the front, the carousel impression index and the last-navbar-app lookup all count
     * from here.
     */
    private int mStartingIndexForApps = -1;

    String mBreadcrumbText = "";
    private boolean mIsShowingBreadCrumb = false;
    protected boolean mIsFrozenMode = false;
    private boolean mIsUnregisteredWifiConnected = false;
    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mMenuItemsContainSymbols = true;
    boolean mIsMenuItemIcon = false;
    private boolean mTrackFirstYACRowCardAppearance = true;

    boolean mIsHeroExpanded = false;
    // Whether or not the nav bar is currently in a dimmed state.
    boolean mIsNavBarDimmed = false;
    // If set, this flag indicates that the nav bar should be un-dimmed at the next opportunity,
    // e.g. once the hero row has collapsed.
    boolean mPendingNavBarDimReset = false;

    private SceneflowTagSelector mSceneflowTagSelector;
    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
    private ICdaSerializationHelper mCdaSerializer;
    private final ContextMenuKeyListener mContextMenuKeyListener;

    /**
     * Listeners are attached before initFilter so that any change raised by the first filtering
     * reaches this presenter. refreshAdapter runs last so the adapter reflects the children after
     * filtering and layout measurement.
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
        // Margins, widths and app slots are only computed for the node tagged "nav". A null tag
        // skips them.
        if (mNode.getTag() != null && mNode.getTag().equals("nav")) {
            adjustMarginStart();
            calculateWidthsAndApps(context);
        }
        refreshAdapter();
    }

    /**
     * False for null and for profile, inputs, search, settings, app item and app overflow nodes.
     * Every other node counts as part of the browse grid.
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
     * The treatment value is not read; any update triggers a full onUpdateTreatment.
     */
    private void _lambda$onCreateView$54(FeatureTreatment treatment) {
        onUpdateTreatment();
    }

    /**
     * A dim reset deferred while the hero was expanded is applied here. It runs only when the bar
     * is still dimmed and a reset is pending.
     */
    private void handleHeroCollapsed() {
        mIsHeroExpanded = false;
        if (mIsNavBarDimmed && mPendingNavBarDimReset) {
            resetNavBarDim();
        }
    }

    /**
     * Each widget type has its own setHighlight, so the view is matched type by type. A null or
     * unlisted view is only logged.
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
     * The nav container vanishes at once, while the breadcrumb fades in over 100 ms and slides to
     * translationX 0 over 400 ms. The two animators are started separately so each keeps its own
     * duration and interpolator.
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
        // A null breadcrumb is turned into an empty string so the equals below cannot throw. The
        // text is only set when it differs from what is shown.
        if (mBreadcrumbText == null) {
            mBreadcrumbText = "";
            Logger.e(TAG, () -> "breadcrumb text is null");
        }
        if (!mBreadcrumbText.equals(mNavItemBreadcrumb.getText())) {
            mNavItemBreadcrumb.setText(mBreadcrumbText);
        }
        mIsShowingBreadCrumb = true;

    }

    /**
     * The new count is published on the node as "numAppsOnNavBar", and the broadcast runs on the
     * short-lived executor instead of the calling thread.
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
        // With an app width plus margin of 200 px, three apps move the shift 600 px further left
        // than its starting value.
        getNode().setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
    }

    private int menuItemStartMargin(Resources resources){
        return resources.getDimensionPixelSize(getStartMarginResourceId());
    }

    /**
     * The first dimension applies only when there is no input icon, no search icon and the menu
     * items have no symbols.
     */
    private int menuItemsEndMargin(Resources resources){
        // dimension resource ids
        int resourceId;
        if (!mDoesInputIconExist && !mDoesSearchIconExist && !mMenuItemsContainSymbols) {
            resourceId = 2131166214;
        } else {
            resourceId = 2131166215;
        }
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Checked in order: icon menu items without input or search icons, then icon menu items with
     * an input icon, then the default.
     */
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
     * The release animation and the analytics event come before the launch, so both happen even
     * when the URI cannot be parsed.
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
     * The card is looked up by id first in the navbar adapter. The overflow row is searched only
     * when the navbar has no match, and an unknown id just logs and returns.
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
                    SceneNode sceneNodeAtIndex = (SceneNode) mAdapter.get(mStartingIndexForApps);
                    LauncherCard headCard = (LauncherCard) sceneNodeAtIndex.getAdditionalProperty("tvAppItemCard");
                    if (headCard == null) {
                        Logger.e(TAG, () -> "First item is missing the LauncherCard");
                    } else {
                        // The copy is ranked one below the current first app so it sorts ahead of
                        // it. For example, a head rank of 5 gives the moved card rank 4.
                        Card newCard = copyCardWithRank(oldCard.getCard(), headCard.getRank() - 1);
                        if (newCard != null) {
                            ItemCard newItemCard = new ItemCard(newCard, mCdaSerializer);
                            // The selection is moved to the first app slot before the swap so
                            // focus follows the moved app.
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
     * Negative positions are rejected, and positions past the end are clamped so the app is
     * appended.
     */
    private void insertAppInNavbar(int appAdapterPosition, LauncherCard appItem) {
        if (appAdapterPosition < 0) {
            Logger.e(TAG, () -> "Index out of bounds. Cannot insert app to NavBar.");
            return;
        }
        if (appAdapterPosition > mAdapter.size()) {
            appAdapterPosition = mAdapter.size();
        }

        // Only the first inserted app sets the starting index.
        if (mStartingIndexForApps == -1) {
            mStartingIndexForApps = appAdapterPosition;
        }

        SceneNode appSceneNode = Util.getAppSceneNodeByLauncherCard(appItem, "navmenu_screen", mSceneflowTagSelector);
        if (appSceneNode != null) {
            appSceneNode.setAdditionalProperty("navbarStartLoadingTimeNano", mStartLoadingTimeNano);

            incrementNavbarAppsItemCount();

            if (appAdapterPosition == mAdapter.size()) { // appending at the end
                addToAdapter(appSceneNode);
                // When an overflow node exists it is the last child, so the app goes just before
                // it to keep overflow at the end.
                if (mAppOverflowSceneNode != null) {
                    mNode.addChild(mNode.getChildren().size() - 1, appSceneNode);
                } else {
                    mNode.addChild(appSceneNode);
                }
            } else {
                if (mCurrentTabSelection != CurrentTabSelection.MENU_ITEM) {
                    alterAdapter(appAdapterPosition, appSceneNode);
                } else {
                    addToAdapter(appAdapterPosition, appSceneNode);
                }
                mNode.addChild(appAdapterPosition + 2, appSceneNode);
            }

            // In frozen mode on unregistered wifi the app gets the unregistered peek instead of a
            // preload.
            if (mIsFrozenMode && mIsUnregisteredWifiConnected) {
                updateUnregisteredAppPeek(appSceneNode);
            } else {
                preloadRef(getRefToPreload(appSceneNode));
            }

            // The index is measured from the first app slot. For example, with apps starting at 6
            // and an adapter size of 9, it reports 2.
            mNavBarAnalyticsTracker.trackNavBarAppCarouselItemAppear(mAdapter.size() - 1 - mStartingIndexForApps, Util.removeActorIdFromCardId(appItem.getCard().getCardId()), appItem.getCard().getProducerId(), false);
            // The YAC row impression is counted only once per presenter.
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
     * The last navbar app sits at start plus count minus one. For example, a start of 6 with 4
     * apps gives index 9. An index inside the menu items or past the adapter end is rejected.
     */
    private void moveLastAppFromNavbarToOverflowRow() {
        int lastNavbarAppsIndex = mStartingIndexForApps + mNavbarAppItemsCount - 1;
        if (lastNavbarAppsIndex < mMenuItemsCount || lastNavbarAppsIndex >= mAdapter.size()) {
            Logger.e(TAG, () -> "Index is invalid while moving last App to overflow row: " + lastNavbarAppsIndex);
            return;
        }

        // The node is read before removal, because removing it shifts the adapter.
        SceneNode lastAppSceneNode = (SceneNode) mAdapter.get(lastNavbarAppsIndex);
        removeAppFromNavbar(lastNavbarAppsIndex);
        insertAppInOverflowRow(getLauncherCard(lastAppSceneNode));
    }

    /**
     * Overflow children are kept in ascending rank order. A child with the same card id met during
     * the scan stops the insert.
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
     * A missing or empty overflow row is a no-op. Otherwise the first overflow app is placed in
     * the slot right after the last navbar app.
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
     * count is independent of the outer app count. getNavbarAppItemsCount reads the presenter's
     * live value each call.
     */
    public class AppItemsOnNavBarLoadedListener {
        int count = 0;
        boolean mAppItemsOnNavBarLoaded = false;

        public void counter() {
            count++;
        }

        public int getCount() {
            return count;
        }

        public int getNavbarAppItemsCount() {
            return mNavbarAppItemsCount;
        }
        public void setAppItemsOnNavBarLoaded(boolean appsRefreshed, double timeSpent) {
            mAppItemsOnNavBarLoaded = appsRefreshed;
            Logger.i(TAG,() -> "App Items on Nav Bar took " + timeSpent + " ms to load.");
            mNode.setAdditionalProperty("navBarAreAppItemsLoaded", "true");

            isLoadingComplete(getNode());
        }
    }
}
