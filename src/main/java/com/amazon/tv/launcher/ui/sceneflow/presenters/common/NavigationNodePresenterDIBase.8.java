package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import androidx.tracing.Trace;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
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
 * Presenter for the navigation bar: its app items, the overflow row, the breadcrumb and the nav bar animations.
 */
public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter implements
        FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());
    //Strictly alpha values must be in the range [0.0, 1.0]
    private float mDimmedAlphaValue = 0f;
    float mPartiallyDimmedAlphaValue = 0.3f;

    /**
     * Stays -1 until set, so app positions derived from it are off by one before then.
     */
    private int mStartingIndexForApps = -1;
    String mBreadcrumbText = "";

    NavConstraintLayout mNavContainer;
    private Debouncer mDebouncer;

    private Function mDebouncerFactory;

    HorizontalGridView mGridView;

    private int mNavbarAppItemsCount;
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;

    private NavigationNodeAdapter mAdapter;
    private RemoteSettings mRemoteSettings;
    private FRFocusFeatureManager mFRFocusFeatureManager;

    private boolean mIsOverFlowPeekRowSelected = false;
    private int mFocusedRowPosition = -1;

    private boolean mIsShowingBreadCrumb = false;
    private boolean mIsOffline = false;

    private boolean mDeferringAppUpdates = false;
    /**
     * Set whenever a change is skipped because of deferral, and cleared after a change is applied
     * directly.
     */
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);
    /**
     * Refetches the full CDA app list instead of replaying the individual changes that were
     * skipped while deferring.
     */
    private Runnable mDeferredAppUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i(TAG, () -> "Executing deferred CDA update");
            mNavMenuController.getCdaApps();
        }
    };

    private boolean mInForeground = true;
    private boolean mInSleepMode = false;

    protected enum CurrentTabSelection{
        MENU_ITEM,//main default state-where the focus is in the menu items in the navbar
        SETTINGS, //user has selected setting tab
        INPUTS,
        PROFILES, //user has selected profiles tab
        SEARCH, //user has selected search tab
        APP_OVERFLOW
    }
    boolean mIsHeroExpanded = false;
    boolean mIsNavBarDimmed = false;
    boolean mPendingNavBarDimReset = false;

    // Nav bar focus state, used to pick the animation when the node becomes selected again
    private enum FocusState {
        UNKNOWN, FOCUSED, HERO, GRID
    }
    /**
     * Stays UNKNOWN until a hero or grid message arrives, so no return animation plays before
     * then.
     */
    private FocusState mFocusState = FocusState.UNKNOWN;

    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;


    private ValueAnimator mHeroOpacityAnimator;
    private ValueAnimator mGridOpacityAnimator;

    private int mNavBarTopY;
    private int mNavBarCenterY;
    private int mNavBarBottomYHidden;
    private int mNavBarBottomYFrFocusVisible;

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
}
