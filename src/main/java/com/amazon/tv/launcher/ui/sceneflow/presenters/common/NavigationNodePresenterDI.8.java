package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.eventbus.HomeIntentEvent;
import com.amazon.tv.launcher.ui.data.NavigateToNode;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.google.common.base.Function;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presents the navigation bar. It moves and dims the bar in response to scene messages and keeps
 * the app items in the bar and the overflow row in step with filtered card changes. Card changes
 * are held back while the user is browsing the bar.
 */
public class NavigationNodePresenterDI extends SceneNodePresenter
        implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

    private enum FocusState {
        UNKNOWN, FOCUSED, HERO, GRID
    }
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    private float mDimmedAlphaValue = 0f;
    float mPartiallyDimmedAlphaValue = 0.3f;
    private int mStartingIndexForApps = -1;
    String mBreadcrumbText = "";
    private boolean mIsOverFlowPeekRowSelected = false;
    private int mFocusedRowPosition = -1;
    private boolean mIsShowingBreadCrumb = false;
    private boolean mIsOffline = false;
    private boolean mDeferringAppUpdates = false;
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);

    HorizontalGridView mGridView;

    NavConstraintLayout mNavContainer;

    protected enum CurrentTabSelection {
        MENU_ITEM, SETTINGS, INPUTS, PROFILES, SEARCH, APP_OVERFLOW

    }

    private NavigationNodeAdapter mAdapter;
    private Debouncer mDebouncer;
    private Function mDebouncerFactory;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private ValueAnimator mGridOpacityAnimator;
    private ValueAnimator mHeroOpacityAnimator;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
    private int mNavBarBottomYFrFocusVisible;
    private int mNavBarBottomYHidden;
    private int mNavBarCenterY;
    private int mNavBarTopY;
    private int mNavbarAppItemsCount;
    private RemoteSettings mRemoteSettings;
    /**
     * The deferred path refetches the whole app list rather than replaying the individual change
     * events that were skipped.
     */
    private Runnable mDeferredAppUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, ()-> "Executing deferred CDA update");
            mNavMenuController.getCdaApps();
        }
    };
    private boolean mInForeground = true;
    private boolean mInSleepMode = false;
    boolean mIsHeroExpanded = false;
    boolean mIsNavBarDimmed = false;
    boolean mPendingNavBarDimReset = false;
    private final AnimatorSet animatorSet = new AnimatorSet();

    private FocusState mFocusState = FocusState.UNKNOWN;
    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    void onNavBarAppCarouselAppear() {
        if (mAdapter == null) {
            return;
        }
        boolean navBarAppearTracked = false;
        // The carousel-appear event is sent at most once per call, and only if at least one app
        // item exists.
        for (int i = 0; i < mAdapter.size(); i++) {
            SceneNode navNode = (SceneNode) mAdapter.get(i);
            if ("appItem".equals(navNode.getAdditionalProperty("sceneNodeType"))) {
                if (!navBarAppearTracked) {
                    mNavBarAnalyticsTracker.trackNavBarAppCarouselAppear();
                    navBarAppearTracked = true;
                }
                LauncherCard tvAppItem = (LauncherCard) navNode.getAdditionalProperty("tvAppItemCard");
                if (tvAppItem.getCard() != null) {
                    // The position is relative to the first app slot: node 5 with apps starting at
                    // 3 reports 2. Cards with no inner card are not reported.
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
        // When returning from the background, the bar is snapped to its centre offset before items
        // are centred.
        if (getView() != null && !mInForeground) {
            getView().setTranslationY(mNavBarCenterY);
            animateNavBarItemsToCenterOfNavBar(false);
        }

        if (getView() != null) {
            // A home press while the screen is off, or already in sleep mode, keeps sleep mode and
            // moves focus to the FR target.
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
        // Skipped events are not queued. Setting the dirty flag is the only trace, and it triggers
        // a full refetch later.
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        // With no app items in the bar yet, the whole list is treated as additions.
        if (mNavbarAppItemsCount == 0) {
            onFilteredItemsAdded(newFilteredList);
            return;
        }
        // Bar nodes and new cards are walked in lockstep from the first app slot. Only slots whose
        // card differs are rewritten. The walk stops at the first node that is not an app item.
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
        // Receives the positions where the walk stopped, so it handles cards left over or bar
        // slots left over.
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
            // The old card holds the last bar slot. The swapped card keeps that slot when the
            // overflow row is empty or its first card's rank is not lower than the swapped card's
            // rank.
            if (oldCardPosInNavbar == (mStartingIndexForApps + mNavbarAppItemsCount - 1)) {
                List<SceneNode> overFlowRowCards = overFlowRow.getChildren();
                if (overFlowRowCards.size() == 0
                        || getCardRank(overFlowRowCards.get(0)) >= swappedCard.getRank()) {
                    updateAppInNavbar(oldCardPosInNavbar, swappedCard);
                    return;
                }
            }
            // Remove, refill the bar from the head of the overflow row, then place the swapped
            // card in the overflow row. This keeps the bar's app count fixed.
            removeAppFromNavbar(oldCardPosInNavbar);
            moveFirstAppFromOverflowToNavBar();
            insertAppInOverflowRow(swappedCard);
        } else if (oldCardPosInNavbar == -1 && swappedCardPosInNavbar == -1) {
            removeAppFromOverflowRow(oldCard);
            insertAppInOverflowRow(swappedCard);
        }
        // An update applied directly leaves the shown data current, so the dirty flag is cleared.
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
                // Refill the freed bar slot from the overflow row so the bar keeps its count.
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
        // Only the transition into SELECTED restores position and opacity. Repeated SELECTED
        // states do nothing here.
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
                    mHeroOpacityAnimator.setStartDelay(0);
                    mHeroOpacityAnimator.setDuration(166);
                    // Reversing plays the hero dimming back to full opacity. This is skipped while
                    // offline.
                    mHeroOpacityAnimator.reverse();
                }
            } else if (FocusState.GRID.equals(mFocusState)) {
                // Translate the nav bar from mNavBarTopY back to its resting position
                if (getView() != null) {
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
                // Plays back faster (133 ms) than the 266 ms forward run started on grid
                // activation.
                mGridOpacityAnimator.reverse();
            }
            if (mNavContainer != null && !mIsOffline) {
                for (int i = 0; i < mNavContainer.getChildCount(); i++) {
                    mNavContainer.getChildAt(i).animate().translationY(0);
                }
            }
            mFocusState = FocusState.FOCUSED;

            // Sleep mode keeps pulling focus to the FR target each time the bar is selected.
            if (mInSleepMode) {
                focusOnFr();
            }
        }

        // The debouncer is created lazily on the first state change. An injected factory takes
        // precedence over the 200 ms default on the main looper.
        if (mDebouncer == null) {
            mDebouncer =
                    ((mDebouncerFactory != null) ? (Debouncer) mDebouncerFactory.apply(mDeferredAppUpdateRunnable)
                            : new Debouncer(200, mDeferredAppUpdateRunnable, new Handler(Looper.getMainLooper())));
        }

        // Card changes are deferred only while this node is ACTIVE and the menu-item tab is
        // selected. Any other state or tab lets them apply at once.
        mDeferringAppUpdates = newState == SceneNode.State.ACTIVE
                && mCurrentTabSelection == CurrentTabSelection.MENU_ITEM;
        // Once deferral ends with changes pending, a single debounced refetch replaces the skipped
        // events. Otherwise any pending refetch is cancelled so it cannot land while the user
        // browses again.
        if (mCdaDataIsDirty.get() && !mDeferringAppUpdates) {
            mDebouncer.call(mDeferredAppUpdateRunnable);
        } else {
            mDebouncer.cancel();
        }
    }

    @Override
    public void onReceiveMessage(String msg, Object from, Object data) {
        Logger.i(TAG, ()-> "receives message: " + msg);
        // mNavContainer must be set before any message arrives, because its resources are read
        // before dispatch.
        Resources r = mNavContainer.getContext().getResources();
        switch (msg) {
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
            case "hero_expanded":
                mIsHeroExpanded = true;
                mFocusState = FocusState.HERO;
                if (getView() != null) {
                    // The bar is hidden below by default. It stays visible at the FR-focus offset
                    // when the feature shows it during expansion.
                    float defaultHeroExpandedYPosition = mNavBarBottomYHidden;
                    if (mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                        defaultHeroExpandedYPosition = mNavBarBottomYFrFocusVisible;
                    }
                    // The loading animation jumps to its end so its translation cannot override
                    // the hero one.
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
                NavigateToNode navigateToNode = (NavigateToNode) data;
                showPositionById(navigateToNode, getNode().getState() == SceneNode.State.SELECTED);
                break;

            case "farfield_grid_scroll_down":
                if (!mIsShowingBreadCrumb) {
                    hideNavBarShowBreadcrumb();
                }
                break;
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
                // Leaving the grid with a row below the first one focused also brings the bar
                // back.
                if (mFocusedRowPosition >= 1) {
                    showNavBarHideBreadcrumb(r);
                }
                break;

            case "dim":
                mIsNavBarDimmed = true;
                float defaultOpacity = mPartiallyDimmedAlphaValue;
                if (mFRFocusFeatureManager.showNavBarWhenExpanded()) {
                    // The remote opacity is clamped to 0..1: 1.4 becomes 1.0 and -0.2 becomes 0.0.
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
            case "app_overflow_selected_item_changed":
                // The payload must be a String or null, or the cast throws.
                mBreadcrumbText = (String) data;
                break;
            case "app_overflow_optimistic_update":
                // Payloads of other types are ignored.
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
            case "focus_on_row_index":
                if (getView() != null) {
                    // The payload must be a non-null Integer. Row 1 or deeper swaps the bar for
                    // the breadcrumb, and row 0 restores the bar.
                    if (!mIsShowingBreadCrumb && (int) data >= 1) {
                        hideNavBarShowBreadcrumb();
                    } else if ((mIsShowingBreadCrumb && (int) data == 0)) {
                        showNavBarHideBreadcrumb(r);
                    }
                }
                // Stored so grid-inactive messages know whether a lower row was focused.
                mFocusedRowPosition = (int) data;
                break;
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
            case "animate_loading":
                // A style value overrides the default start offset. The bar fades in over 333 ms
                // and slides up to 0 over 1333 ms.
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

        // The base class sees every message after the local handling, including unmatched ones.
        super.onReceiveMessage(msg, from, data);
    }
}
