package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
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
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.venezia.launcher.ui.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Base presenter for the navigation bar node.
 */
public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter
                                                    implements FilterableNode.SceneChangeListener,
                                                               NavMenuController.NavMenuCdaAppItemsListener {

    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());

    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    private BreadCrumb mBreadCrumb;

    HorizontalGridView mGridView;
    private NavigationNodeAdapter mAdapter;
    int mSelectedIndex;
    private int mLastSelectedIndex;

    private int mMaxAppsAllowedOnNavbarCount;
    private int mNavbarAppItemsCount;
    private int mAppItemWidthWithMarginPixels;
    private int mAppItemsShiftTransformPixels;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;

    private EventBus mEventBus;
    boolean mIsAppOverflowSceneConfigured = false;
    private SceneNode mAppOverflowSceneNode;
    private int mDimDuration = 250;

    /*
     * Index in the adapter at which the app items start, or -1 when there are none.
     * Used to calculate the rank of an app item from its index.
     */
    private int mStartingIndexForApps = -1;
    private final LayoutAnimationProperty mDimEffect = new LayoutAnimationProperty(1.0f);
    private IEndpointConfig mEndpointConfig;
    NavConstraintLayout mNavContainer;
    private View mCurrentlyHighlightedNavItemView;
    private Icon mSettingsView;
    private PerfEventFactory mPerfEventFactory;
    /**
     * On focus this becomes the app card title or the node label.
     */
    String mBreadcrumbText = StringUtils.EMPTY;
    private boolean mShowNavBarWhenExpanded;
    private boolean mIsOffline = false;

    private ProfilePickerIcon mProfileIcon;
    private boolean mDoesProfileIconExist, mDoesSearchIconExist, mDoesInputIconExist;
    private boolean mIsSettingsMergedWithProfiles = false;
    private Set<String> mBrowseGridAnalyticsIds = new HashSet<>();

    private String mCurrentSelectTabId = null;
    private ClearNotificationDebouncer mClearNotificationDebouncer;
    private ContextualFeaturedRotatorFeature mContextualFeatureRotatorFeature;
    /**
     * A non-zero value suppresses TabSelectedEvent in broadcastTabSwitch.
     */
    protected int mSuccessiveDpadLRKeyDown = 0;
    private TabNavigationDirection tabNavigationDirection = TabNavigationDirection.UNKNOWN;
    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;
    /**
     * This holds the last label sent in a TabSwitchEvent and is used to drop repeats.
     */
    String previousSelectedTabId = null;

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
}
