package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.tracing.Trace;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.PrimaryButton;
import com.amazon.tv.jarvisuilibrary.buttons.ProfilePickerIcon;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.featuredrotator.domain.TabNavigationDirection;
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TabSwitchEvent;
import com.amazon.tv.launcher.metrics.launch.TabFullyDrawnKt;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    private NavigationNodeAdapter mAdapter;
    private ContextualFeaturedRotatorFeature mContextualFeatureRotatorFeature;
    private View mCurrentlyHighlightedNavItemView;
    private EventBus mEventBus;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
    NavConstraintLayout mNavContainer;
    private PerfEventFactory mPerfEventFactory;
    private SceneNode mAppOverflowSceneNode;
    private BreadCrumb mBreadCrumb;
    private ClearNotificationDebouncer mClearNotificationDebouncer;
    private final LayoutAnimationProperty mDimEffect = new LayoutAnimationProperty(1.0F);
    private int mDimDuration = 250;
    /**
     * -1 means there are no app items on the nav bar.
     */
    private int mStartingIndexForApps = -1;
    private boolean mShowNavBarWhenExpanded;
    protected int mSuccessiveDpadLRKeyDown = 0;
    private int mMaxAppsAllowedOnNavbarCount;
    private int mNavbarAppItemsCount;
    private int mAppItemWidthWithMarginPixels;
    private int mAppItemsShiftTransformPixels;
    private ProfilePickerIcon mProfileIcon;
    private Icon mSettingsView;
    HorizontalGridView mGridView;
    int mSelectedIndex;
    boolean mIsAppOverflowSceneConfigured = false;
    String mBreadcrumbText = "";
    private boolean mIsOffline = false;
    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;
    private boolean mIsSettingsMergedWithProfiles = false;
    private Set<String> mBrowseGridAnalyticsIds = new HashSet<>();
    private String mCurrentSelectTabId = null;
    private int mLastSelectedIndex;
    private TabNavigationDirection tabNavigationDirection = TabNavigationDirection.UNKNOWN;
    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
    String previousSelectedTabId = null;

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    private void broadcastTabSwitch(String tabId) {
        // Objects.equals is null-safe. A first call with a null id matches the initial null and
        // posts nothing. Refocusing the same tab does not post a second TabSwitchEvent, but the
        // TabSelectedEvent below can still be sent.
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
     * Returns 0 in these cases: no context, node not in the browse grid, null label, or text
     * bounds of zero width. Icons use a fixed dimension instead of measured text.
     */
    private int calculateMenuItemWidth(SceneNode sceneNode) {
        Context context = this.mNode.getContext();
        int i = 0;
        if (context != null) {
            if (!isNodeInBrowseGrid(sceneNode)) {
                return 0;
            }
            if (Util.isNodeIcon(sceneNode)) {
                return this.mNode.getContext().getResources().getDimensionPixelSize(2131166531);
            }
            // The button is created only to measure the label with its paint and padding.
            PrimaryButton primaryButton = new PrimaryButton(this.mNode.getContext());
            Rect rect = new Rect();
            String labelFromSceneNode = Util.getLabelFromSceneNode(sceneNode, this.mNode.getContext());
            if (labelFromSceneNode != null) {
                primaryButton.setText(labelFromSceneNode);
                primaryButton.getPaint().getTextBounds(labelFromSceneNode, 0, labelFromSceneNode.length(), rect);
                if (rect.width() != 0) {
                    // For example, bounds width 80 and left 2 with 24 px padding on each side
                    // gives 80 + 2 + 1 + 48 = 131.
                    i = rect.width() + rect.left + 1 + primaryButton.getPaddingEnd() + primaryButton.getPaddingStart();
                }
            }
        }
        return i;
    }

    private void clearBreadCrumb() {
        BreadCrumb breadCrumb = this.mBreadCrumb;
        if (breadCrumb != null) {
            breadCrumb.clear();
        }
    }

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
     * Returns true for any character that is not a letter or a space, so digits and punctuation
     * count as well. Character.isLetter accepts non-ASCII letters, so a name made only of letters
     * returns false. An empty string returns false.
     */
    private boolean containsUnicode(String str) {
        for (char c : str.toCharArray()) {
            if (!Character.isLetter(c) && c != ' ') {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the card with every field unchanged except the rank. Optional fields are copied
     * only when non-null, and dates are passed as epoch milliseconds. Returns null if validation
     * fails, so callers must handle null.
     */
    private Card copyCardWithRank(Card card, int i) {
        try {
            if (false) {
                throw (CardValidationException) null;
            }
            Card.Builder builder = new Card.Builder(card.getProducerId(), card.getCardId(), card.getTarget(), card.getPresentationData(), i)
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
        // This id must match the lookups in getOverflowRootNode and getOverflowRowNode.
        return SceneNode.builder().withId("l_app_overflow_nav_scenenode_id").withLabel("com.amazon.tv.launcher:string/navigation_item_app_and_channels").withTag("page").build();
    }

    private SceneNode createAppOverflowPeekRowsNode() {
        return new NavMenuScreenSceneNode("overflow_peek_rows", "Overflow Peek Rows", "navmenu_screen", "[reftype=mb/screen,refid=APP_OVERFLOW]", false);
    }

    private SceneNode createAppOverflowRowNode() {
        // getOverflowRowNode looks for this id under the overflow root node.
        return SceneNode.builder().withId("l_app_overflow_row_scenenode_id").withLabel("Overflow Row").withTag("app_overflow_row").build();
    }

    private ItemViewFocusChangeListener createItemViewFocusChangeListener() {
        return new ItemViewFocusChangeListener() {

            @Override
            public void onItemFocusChange(Presenter.ViewHolder viewHolder, Object obj, boolean z) {
                if (z) {
                    // The focused view is stored so the container can return focus to it.
                    NavigationNodePresenterDI.this.mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
                    NavigationNodePresenterDI.this.mNavContainer.setLastFocusedView(viewHolder.view);
                }
                if (z && (obj instanceof SceneNode)) {
                    SceneNode sceneNode = (SceneNode) obj;
                    if (LTSUtil.isTabScreen(sceneNode.getLabel()) && BuellerApplication.getApplication().isPerfStatsInstalled()) {
                        PerfEvent createPerfEvent = NavigationNodePresenterDI.this.mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.TAB_NAME, sceneNode.getLabel());
                        NavigationNodePresenterDI.this.mPerfEventFactory.startRecord(PerfRecorder.ActionTag.LAUNCHER_TAB_SWITCH, createPerfEvent);
                    }
                    View view = viewHolder.view;
                    if (view instanceof AppTile) {
                        AppTile appTile = (AppTile) view;
                        ItemCard itemCard = (ItemCard) sceneNode.getAdditionalProperty("tvAppItemCard");
                        if (itemCard == null) {
                            Logger.e(NavigationNodePresenterDI.TAG, () -> "item card is null");
                            // Returning here also skips updateNavItemView and broadcastTabSwitch,
                            // so an app tile without a "tvAppItemCard" property is neither
                            // highlighted nor reported as the selected tab.
                            return;
                        }
                        NavigationNodePresenterDI.this.mBreadcrumbText = itemCard.getTitle();
                        if (appTile.isShowingNotification()) {
                            appTile.clearNotification();
                            NavigationNodePresenterDI.this.mClearNotificationDebouncer.callWithCardId(itemCard.getCard().getCardId());
                        }
                        if (itemCard.getCard() != null) {
                            // Position is relative to the first app item, so the first app reports
                            // 0.
                            NavigationNodePresenterDI.this.mNavBarAnalyticsTracker.trackNavBarAppCarouselItemFocus(NavigationNodePresenterDI.this.mAdapter.indexOf(obj) - NavigationNodePresenterDI.this.mStartingIndexForApps, Util.removeActorIdFromCardId(itemCard.getCard().getCardId()), itemCard.getCard().getProducerId(), false);
                        }
                    } else if (view instanceof PrimaryButton) {
                        // When offline, focusing home swaps each child that carries an
                        // "original_node" property back to that stored node.
                        if (NavigationNodePresenterDI.this.mIsOffline && "KT_NAV_MENU_HOME".equals(sceneNode.getId())) {
                            Iterator<SceneNode> it = sceneNode.getChildren().iterator();
                            while (it.hasNext()) {
                                SceneNode next = it.next();
                                if (next.getAdditionalProperty("original_node") != null && (next.getAdditionalProperty("original_node") instanceof SceneNode)) {
                                    NavigationNodePresenterDI.this.mNavigator.replaceNode(next, (SceneNode) next.getAdditionalProperty("original_node"), false);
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
                            Iterator<SceneNode> it2 = sceneNode.getChildren().iterator();
                            while (it2.hasNext()) {
                                SceneNode next2 = it2.next();
                                if (next2.getAdditionalProperty("original_node") != null && (next2.getAdditionalProperty("original_node") instanceof SceneNode)) {
                                    NavigationNodePresenterDI.this.mNavigator.replaceNode(next2, (SceneNode) next2.getAdditionalProperty("original_node"), false);
                                }
                            }
                        }
                        if (NavigationNodePresenterDI.this.mBrowseGridAnalyticsIds.contains(sceneNode.getId())) {
                            NavigationNodePresenterDI.this.mNavBarAnalyticsTracker.trackBrowseGridItemFocus(sceneNode.getId());
                        }
                        NavigationNodePresenterDI navigationNodePresenterDI2 = NavigationNodePresenterDI.this;
                        navigationNodePresenterDI2.mBreadcrumbText = Util.getLabelFromSceneNode(sceneNode, navigationNodePresenterDI2.getNode().getContext());
                    }
                }
                // Runs on both focus gain and focus loss, so the previous view is updated as well.
                NavigationNodePresenterDI.this.updateNavItemView(z, viewHolder.view);
                if (z && (obj instanceof SceneNode)) {
                    NavigationNodePresenterDI navigationNodePresenterDI3 = NavigationNodePresenterDI.this;
                    navigationNodePresenterDI3.mCurrentSelectTabId = ((SceneNode) obj).getId();
                    navigationNodePresenterDI3.broadcastTabSwitch(navigationNodePresenterDI3.mCurrentSelectTabId);
                }
            }
        };
    }

    private List<SceneNode> createOverflowChildren() {
        List<SceneNode> arrayList = new ArrayList<>();
        arrayList.add(createAppOverflowRowNode());
        arrayList.add(createOverflowPeekNode());
        return arrayList;
    }

    /**
     * Returns null when apps are not loaded. Otherwise the node is built once and cached, so later
     * calls return the same instance with the same children.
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
     * Each removal widens the shift transform by one item width. With 200 px per item and a
     * current shift of 0, the shift becomes 200. Both values are published as node properties, and
     * the count is set before broadcastAppItemsCount runs.
     */
    private void decrementNavbarAppsItemCount() {
        int i = this.mNavbarAppItemsCount - 1;
        this.mNavbarAppItemsCount = i;
        // Once no app items remain, the start index goes back to -1, the same "no apps" value it
        // starts with.
        if (i == 0) {
            this.mStartingIndexForApps = -1;
        }
        getNode().setAdditionalProperty("numAppsOnNavBar", Integer.valueOf(this.mNavbarAppItemsCount));
        broadcastAppItemsCount(getNode().getContext());
        int i2 = this.mAppItemsShiftTransformPixels + this.mAppItemWidthWithMarginPixels;
        this.mAppItemsShiftTransformPixels = i2;
        getNode().setAdditionalProperty("appShiftTransformPixels", Integer.valueOf(i2));
    }

    private void dim(float f) {
        // The nav bar and the breadcrumb dim over the same duration so they stay in step.
        this.mDimEffect.animate(0, this.mDimDuration, f);
        BreadCrumb breadCrumb = this.mBreadCrumb;
        if (breadCrumb != null) {
            breadCrumb.dim(this.mDimDuration, f);
        }
    }

    private boolean doesOverflowNavExist() {
        return getOverflowRootNode() != null;
    }

    /**
     * Right edge of the selected item, or 0 while that position has no laid-out view.
     */
    private int getBreadCrumbPosition() {
        View findViewByPosition = mGridView.getLayoutManager().findViewByPosition(this.mSelectedIndex);
        if (findViewByPosition != null) {
            return findViewByPosition.getRight();
        }
        return 0;
    }

    /**
     * Columns are offset by the number of leading icons present. With profile and search present,
     * child 2 maps to column 4.
     */
    private int getColumnIdxforChildPosition(int i) {
        return Util.countBooleans(this.mDoesProfileIconExist, this.mDoesSearchIconExist, this.mDoesInputIconExist) + i;
    }

    @SuppressLint({"RestrictedApi"})
    private ValueAnimator getHeroOpacityAnimator() {
        int color = getResources().getColor(2131099955);
        // A color int of 0 is fully transparent. The animation always starts from transparent and
        // ends transparent when mShowNavBarWhenExpanded is set.
        int i = this.mShowNavBarWhenExpanded ? 0 : color;
        ValueAnimator ofObject = ValueAnimator.ofObject(new ArgbEvaluator(), 0, i);
        ofObject.setDuration(166L);
        // The container background must be a GradientDrawable, or this cast throws on the first
        // frame.
        ofObject.addUpdateListener(valueAnimator -> ((GradientDrawable) this.mNavContainer.getBackground())
                .setColor(((Integer) valueAnimator.getAnimatedValue()).intValue()));
        return ofObject;
    }

    private int getIndexFromId(String str) {
        ArrayObjectAdapter arrayObjectAdapter = this.mAdapter;
        if (arrayObjectAdapter == null) {
            return -1;
        }
        int size = arrayObjectAdapter.size();
        for (int i = 0; i < size; i++) {
            // StringUtils.equals is null-safe, so a null id matches the first item whose id is
            // also null.
            if (StringUtils.equals(this.mAdapter.getStringId(i), str)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the first app item whose rank is equal to or higher than the new card's rank, so the
     * new card goes ahead of existing cards with the same rank. Other node types are skipped. If
     * no such item exists, the card is appended only while the app count is below the maximum;
     * otherwise -1 means there is no room on the nav bar.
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
        int i2 = this.mNavbarAppItemsCount;
        int i3 = this.mMaxAppsAllowedOnNavbarCount;
        if (i2 < i3) {
            return this.mAdapter.size();
        }
        if (i2 == i3) {
            return -1;
        }
        return -1;
    }

    private LauncherCard getLauncherCard(SceneNode sceneNode) {
        return (LauncherCard) sceneNode.getAdditionalProperty("tvAppItemCard");
    }

    /**
     * Matches by card id only. Nodes without a card are skipped, and -1 means the card is not on
     * the nav bar.
     */
    private int getNavbarPositionForItem(LauncherCard launcherCard) {
        for (int i = 0; i < this.mAdapter.size(); i++) {
            LauncherCard launcherCard2 = getLauncherCard((SceneNode) this.mAdapter.get(i));
            if (launcherCard2 != null && launcherCard.getCard().getCardId().equals(launcherCard2.getCard().getCardId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Nodes outside the browse grid add 0 to the total.
     */
    private int getNewMenuItemsWidth() {
        Iterator<SceneNode> it = this.mNode.getChildren().iterator();
        int i = 0;
        while (it.hasNext()) {
            i += calculateMenuItemWidth(it.next());
        }
        return i;
    }

    private int getNumVisibleNavBarItems() {
        // The flags plus one fixed slot plus the adapter items. With profile, search and overflow
        // present and 5 adapter items, the total is 3 + 1 + 5 = 9. Without a grid or adapter, only
        // the fixed part is counted.
        int countBooleans = Util.countBooleans(this.mDoesProfileIconExist, this.mDoesSearchIconExist, this.mDoesInputIconExist, this.mIsAppOverflowSceneConfigured) + 1;
        HorizontalGridView horizontalGridView = this.mGridView;
        if (horizontalGridView == null || horizontalGridView.getAdapter() == null) {
            return countBooleans;
        }
        return countBooleans + this.mGridView.getAdapter().getItemCount();
    }

    private SceneNode getOverflowRootNode() {
        for (SceneNode sceneNode : this.mNode.getChildren()) {
            if ("l_app_overflow_nav_scenenode_id".equals(sceneNode.getId())) {
                return sceneNode;
            }
        }
        return null;
    }

    /**
     * Only the overflow root's direct children are searched for the row.
     */
    private SceneNode getOverflowRowNode() {
        for (SceneNode sceneNode : this.mNode.getChildren()) {
            if ("l_app_overflow_nav_scenenode_id".equals(sceneNode.getId())) {
                for (SceneNode sceneNode2 : sceneNode.getChildren()) {
                    if ("l_app_overflow_row_scenenode_id".equals(sceneNode2.getId())) {
                        return sceneNode2;
                    }
                }
                continue;
            }
        }
        return null;
    }

    private ImageView getProfileIconImageView() {
        // When settings is merged with profiles, the profile image is the settings icon's image,
        // or null if that view is absent.
        if (this.mIsSettingsMergedWithProfiles) {
            Icon icon = this.mSettingsView;
            return icon != null ? icon.getImageView() : null;
        }
        return this.mProfileIcon;
    }

    /**
     * Returns the ref of the first NavMenuScreenSceneNode child, or null for a null node, null
     * children or no such child.
     */
    private String getRefToPreload(SceneNode sceneNode) {
        if (sceneNode == null) {
            return null;
        }
        List<SceneNode> children = sceneNode.getChildren();
        if (children == null) {
            return null;
        }
        for (SceneNode sceneNode2 : children) {
            if (sceneNode2 instanceof NavMenuScreenSceneNode) {
                return sceneNode2.getRef();
            }
        }
        return null;
    }

    // Returns View.FOCUS_RIGHT (66) or View.FOCUS_LEFT (17), or -1 when the selection did not move
    private int getSelectionChangeDirection() {
        int i;
        int i2 = this.mLastSelectedIndex;
        // A negative index on either side means there is no usable prior or current selection.
        if (i2 < 0 || (i = this.mSelectedIndex) < 0 || i2 == i) {
            return -1;
        }
        return i > i2 ? 66 : 17;
    }
}
