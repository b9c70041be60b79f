package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintSet;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.IContextMenuPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ItemCardContextMenuPresenter;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.ResumedStateDebouncer;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter
        implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());
    static final Intent NAV_BAR_ITEMS_COUNT_CHANGED_INTENT = new Intent("NAV_BAR_ITEMS_COUNT_ACTION");

    private IEndpointConfig mEndpointConfig;
    NavConstraintLayout mNavContainer;
    HorizontalGridView mGridView;

    private FocusState mFocusState = FocusState.UNKNOWN;

    private int mLastSelectedIndex;
    int mSelectedIndex;

    private ItemViewFocusChangeListener mItemViewFocusChangeListener;
    private final ContextMenuKeyListener mContextMenuKeyListener;
    private ContextMenuPresenterSelector mContextMenuPresenterSelector;
    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory mContextMenuPresenterSelectorFactory;

    private int mNavbarAppItemsCount;
    private int mNavBarItemsMoveUpY;
    private int mAppItemsShiftTransformPixels;

    private int mProfilesIconIndex;
    private int mInputIconIndex;
    private int mSearchIconIndex;

    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;
    private boolean mMenuItemsContainSymbols = true;
    boolean mIsMenuItemIcon = false;

    protected int mSuccessiveDpadLRKeyDown = 0;

    private ViewGroup mInputsView;
    private Icon mSearchView;
    private int mMenuItemWidth;
    private SettingsGlobalWrapper mSettingsGlobalWrapper;

    private NavigationNodeAdapter mAdapter;
    private BreadCrumb mBreadCrumb;
    private int mDefaultFocusPosition = 0;
    private boolean mHideOptionsWhenDefocused = false;
    private int mDebounceDuration = 100;
    private int mAdditionalFocusEnableDelayDurationMS = 500;
    private boolean mIsDataDirty = false;
    private boolean mIsOffline = false;
    private boolean mIsFrozenMode = false;
    private boolean mIsDisplayingEmptyPeek = false;
    private boolean mUnregisteredAppPeekChanged = false;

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

    private enum FocusState {
        UNKNOWN,
        FOCUSED,
        HERO,
        GRID
    }

    /**
     * Callback executed on node invalidation.
     */
    private final SceneNode.OnInvalidateListener mInvalidateListener = new SceneNode.OnInvalidateListener() {
        @Override
        public void onInvalidate(SceneNode node) {
        }

        @Override
        public void onInvalidateChildren(SceneNode node) {
            if ((node.getParent() == getNode()) || mIsDataDirty) {
                mIsDataDirty = false;

                // If the list shrank, clamp the selection to the last item (selected 5 with 3
                // items gives 2). An empty adapter leaves it at -1, and the reset below does not
                // apply because it needs at least one item.
                mSelectedIndex = Math.min(mSelectedIndex, mAdapter.size() - 1);
                // A negative index with items present means nothing valid was selected, so both
                // the current and last index fall back to the default focus position.
                if (mSelectedIndex < 0 && mAdapter.size() > 0) {
                    mSelectedIndex = mDefaultFocusPosition;
                    mLastSelectedIndex = mDefaultFocusPosition;
                }

                if (mIsDisplayingEmptyPeek && mIsOffline && "KT_NAV_MENU_HOME".equals(node.getId())) {
                    mIsDisplayingEmptyPeek = false;
                } else {
                    // While this flag is set, the adapter is not refreshed and the empty peek flag
                    // keeps its old value.
                    if (mUnregisteredAppPeekChanged) {
                        return;
                    }
                    mIsDisplayingEmptyPeek = true;
                    refreshAdapter();
                }
            }
        }
    };

    /**
     * This initializer reads mDebounceDuration, which is declared above and so already set to 100.
     * Moving that field below this one would make the debouncer see 0.
     */
    private final Debouncer mClickNodeInvalidator = new Debouncer(mDebounceDuration, new Runnable() {
        @Override
        public void run() {
            if (mNavigator != null) {
                mNavigator.navigateToNextNode(NavigationNodePresenterDIBase.this);
            }
        }
    });

    /**
     * This provides a convenient way of debouncing again and again when the tab is focussed
     * and the user is rapidly pressing left or right
     */
    private ResumedStateDebouncer mNodeInvalidator;
    private boolean mForceNodeInvalidation = false;

    public NavigationNodePresenterDIBase() {
        mLayoutId = 2131624070;
        new HandlerThread(getClass().getName(), 10).start();
        // Each left or right press restarts this debounce, so the node is only invalidated once
        // the selection settles.
        mNodeInvalidator = new ResumedStateDebouncer(mDebounceDuration, mLifecycleObservable, new Runnable() {
            @Override
            public void run() {
                // While a left or right key is still held, nothing runs, and focus search is not
                // re-enabled either.
                if (mSuccessiveDpadLRKeyDown != 0) {
                    return;
                }
                if (mNavigator != null && getNode().getState() == SceneNode.State.SELECTED) {
                    // The force flag is cleared only when an invalidation actually goes to the
                    // navigator.
                    mForceNodeInvalidation = false;
                    mNavigator.invalidateNode(getNode(), getSelectionChangeDirection());
                }
                // re-enable focus search on the main thread after an extra delay
                new Debouncer(mAdditionalFocusEnableDelayDurationMS, new Runnable() {
                    @Override
                    public void run() {
                        mNavContainer.enableFocusSearch();
                    }
                }, new Handler(Looper.getMainLooper())).call();
            }
        }) {
            @Override
            public void cancel() {
                // a forced invalidation must not be cancelled
                if (!NavigationNodePresenterDIBase.this.mForceNodeInvalidation) {
                    super.cancel();
                }
            }
        };
        mItemViewFocusChangeListener = createItemViewFocusChangeListener();
        mContextMenuKeyListener = new ContextMenuKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // The presenter's own key listener gets the key first. The context menu handling
                // runs only if that listener did not consume it.
                return NavigationNodePresenterDIBase.this.keyListener.onKey(view, keyCode, event)
                        || super.onKey(view, keyCode, event);
            }

            @Override
            protected boolean onMenuButtonUp(Context context) {
                final NavigationNodePresenterDIBase presenter = NavigationNodePresenterDIBase.this;
                ItemCard itemCard = (ItemCard) ((SceneNode) presenter.mAdapter.get(presenter.mSelectedIndex))
                        .getAdditionalProperty("tvAppItemCard");
                Logger.d(TAG, () -> "Context Menu onMenuButtonUp() callback invoked for the App Item");
                // A new selector is built on every menu press rather than reused.
                presenter.mContextMenuPresenterSelector =
                        presenter.mContextMenuPresenterSelectorFactory.create(new ClassExecutorSelector());
                if (presenter.mContextMenuPresenterSelector != null) {
                    IContextMenuPresenter contextMenuPresenter =
                            presenter.mContextMenuPresenterSelector.getContextMenuPresenter(itemCard);
                    // The press is consumed only when both a context menu presenter and an item
                    // card exist. Otherwise false lets the key fall through.
                    if (contextMenuPresenter != null && itemCard != null) {
                        contextMenuPresenter.onMenuButtonUp(presenter.getActivity(), itemCard, null,
                                new ClickStreamContext(), new ItemCardContextMenuPresenter.IOptimisticActionListener() {
                                    @Override
                                    public void onOptimisticAction(String actionType, String cardId) {
                                        // Optimistic updates without an action type or card id are
                                        // logged and dropped.
                                        if (actionType == null) {
                                            Logger.e(TAG, () -> "Received null action type!");
                                            return;
                                        }
                                        if (cardId == null) {
                                            Logger.e(TAG, () -> "Received null card id!");
                                            return;
                                        }
                                        presenter.handleOptimisticUpdate(actionType, cardId);
                                    }
                                });
                        presenter.broadcastMessage("context_menu_button_press", presenter, itemCard);
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private void addBreadCrumb(SceneNode node) {
        if (!mHideOptionsWhenDefocused) {
            Logger.w(TAG, () -> "bread crumbs are only supported when we visually isolate selected items");
            return;
        }
        if (node != null) {
            // The crumb is created once, using the presenter of the first node added, and every
            // later node is added to it.
            if ((mBreadCrumb == null) && (node.getContext() != null)) {
                mBreadCrumb = new BreadCrumb(node.getContext(), getStyles(), mNavContainer,
                        mAdapter.getPresenter(node));
            }
            mBreadCrumb.add(node, getBreadCrumbPosition());
        }
    }

    private void addGridViewOrientationText(ArrayList<String> navBarItems, Resources resources, int count) {
        // Slots are filled from count onward, in child order. An unrecognized id fills no slot, so
        // its place stays null at the end of the list.
        for (int iconPosition = 0; iconPosition < getNode().getChildren()
                .size(); iconPosition++) {
            String iconID = ((SceneNode) getNode().getChildren()
                    .get(iconPosition)).getId();
            switch (iconID) {
                case "KT_NAV_MENU_LIVE":
                    navBarItems.set(count, resources.getString(2131821244));
                    count++;
                    break;
                case "KT_NAV_MENU_HOME":
                    navBarItems.set(count, resources.getString(2131821241));
                    count++;
                    break;
                case "KT_NAV_MENU_GAMES":
                    navBarItems.set(count, resources.getString(2131821240));
                    count++;
                    break;
                case "KT_NAV_MENU_FIND":
                    navBarItems.set(count, resources.getString(2131821238));
                    count++;
                    break;
                case "KT_NAV_MENU_LIBRARY":
                    navBarItems.set(count, resources.getString(2131821246));
                    count++;
                    break;
                case "KT_NAV_MENU_FREE":
                    navBarItems.set(count, resources.getString(2131821239));
                    count++;
                    break;
                default:
                    Logger.e(TAG, () -> "The node id: " + iconID + " could not be recognized and added to orientation text");
            }
        }
    }

    private int addLeftIconOrientationText(ArrayList<String> navBarItems, Resources resources) {
        // This returns one past the highest slot used. With profiles at 0, search at 2 and no
        // input icon it returns 3, and slot 1 stays null until compaction.
        int count = 0;
        if (mDoesProfileIconExist) {
            navBarItems.set(mProfilesIconIndex, resources.getString(2131821247));
            count = Math.max(count, mProfilesIconIndex + 1);
        }
        if (mDoesInputIconExist) {
            navBarItems.set(mInputIconIndex, resources.getString(2131821242));
            count = Math.max(count, mInputIconIndex + 1);
        }
        if (mDoesSearchIconExist) {
            navBarItems.set(mSearchIconIndex, resources.getString(2131821248));
            count = Math.max(count, mSearchIconIndex + 1);
        }
        return count;
    }

    private void addRightIconOrientationText(ArrayList<String> navBarItems, Resources resources) {
        if ((!mIsOffline) && (!mIsFrozenMode)) {
            // These strings are appended after all child slots, so they always come last. The
            // first one is added only when online and not in frozen mode.
            navBarItems.add(resources.getString(2131821236));
        }
        navBarItems.add(resources.getString(2131821249));
    }

    private void assembleNavMenuOrientationText(StringBuilder str, Resources resources) {
        str.append(resources.getString(2131821119));
        str.append(" ");
        final int navBarChildCount = getNode().getChildren()
                .size();
        // The list is sized to the child count and filled with nulls, so the index-based set()
        // calls below stay within bounds.
        final ArrayList<String> navBarItems = new ArrayList<String>(Collections.nCopies(navBarChildCount, null));
        int position = addLeftIconOrientationText(navBarItems, resources);
        addGridViewOrientationText(navBarItems, resources, position);
        addRightIconOrientationText(navBarItems, resources);

        // for some uses cases there may be gaps in the expected index positions due to selectively adding icons
        // get rid of the corresponding gaps in the orientation text
        int count = 0;
        // This moves the non-null entries to the front in order. Entries past count keep stale
        // values and are never read.
        for (int iPosition = 0; iPosition < navBarItems.size(); iPosition++) {
            if (navBarItems.get(iPosition) != null) {
                navBarItems.set(count, navBarItems.get(iPosition));
                count++;
            }
        }
        // With three items the output is "A, B <separator> C. ". The string 2131821116 goes before
        // the last item, and a single item ends with ". ".
        for (int count2 = 0; count2 < count; count2++) {
            str.append(navBarItems.get(count2));
            final int nodePositionTwoAway = count2 + 2; // position of text 2 options away from current text
            // add commas (except if we are at the second last position)
            if (nodePositionTwoAway == count) {
                str.append(" ");
                str.append(resources.getString(2131821116));
                str.append(" ");
            } else if ((count2 + 1) == count) {
                str.append(". ");
            } else {
                str.append(", ");
            }
        }
        str.append(resources.getString(2131821118));
    }

    private String assembleNavContainerOrientationText() {
        Context context = getNode().getContext();
        if (context == null) {
            Logger.e(TAG, () -> "No context available");
            return "";
        }
        Resources resources = context.getResources();
        // The dozer check comes first, so it wins if both experiences report true.
        if (mEndpointConfig.isDozerExperience()) {
            return resources.getString(2131821127);
        }
        if (mEndpointConfig.isFullExperience()) {
            StringBuilder str = new StringBuilder();
            assembleNavMenuOrientationText(str, resources);
            if (!mIsOffline) {
                str.append(" ");
                str.append(resources.getString(2131821117));
            }
            Logger.d(TAG, () -> "Orientation text: " + str.toString());
            return str.toString();
        }
        // Neither experience, or no context, gives empty orientation text.
        return "";
    }

    private void animateNavBarItemsToCenterOfNavBar(boolean shouldAnimate) {
        for (int itemPosition = 0; itemPosition < mNavContainer.getChildCount(); itemPosition++) {
            View child = mNavContainer.getChildAt(itemPosition);
            // The translation is absolute, so repeated calls do not add up. With shouldAnimate
            // false the value is applied at once.
            if (shouldAnimate) {
                child.animate()
                        .translationY(mNavBarItemsMoveUpY);
            } else {
                child.setTranslationY(mNavBarItemsMoveUpY);
            }
        }
    }

    private void broadcastAppItemsCount(Context context) {
        // The setting is written and the broadcast sent only when the count changed. A missing
        // setting reads as 0, so a count of 0 is never broadcast.
        final int currentCount = mSettingsGlobalWrapper.getInt("numAppsOnNavBar", 0);
        if (currentCount != mNavbarAppItemsCount) {
            mSettingsGlobalWrapper.putInt("numAppsOnNavBar", mNavbarAppItemsCount);
            // Only receivers holding this permission get the broadcast, and the intent instance is
            // shared across all sends.
            context.sendBroadcast(NAV_BAR_ITEMS_COUNT_CHANGED_INTENT, "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT");
        }
    }

    private void addToAdapter(SceneNode sceneNode) {
        // The flag is set right away, even when the add itself is deferred.
        setAdjustTranslationYFlag(sceneNode);
        // Changing the adapter during a layout pass is deferred with post() until the pass ends.
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(sceneNode);
                }
            });
        } else {
            mAdapter.add(sceneNode);
        }
    }

    private void addToAdapter(int position, SceneNode sceneNode) {
        setAdjustTranslationYFlag(sceneNode);
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(position, sceneNode);
                }
            });
        } else {
            mAdapter.add(position, sceneNode);
        }
    }

    private void addToAdapter(int position, List<SceneNode> sceneNodes) {
        for (SceneNode sceneNode : sceneNodes) {
            setAdjustTranslationYFlag(sceneNode);
        }
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addAll(position, sceneNodes);
                    // This runs after addAll in the same step, so the default focus is computed
                    // against the nodes just inserted.
                    setDefaultFocusPosition(sceneNodes);
                }
            });
        } else {
            mAdapter.addAll(position, sceneNodes);
            setDefaultFocusPosition(sceneNodes);
        }
    }

    private void adjustAppItemsShift(SceneNode node) {
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Original Value: " + mAppItemsShiftTransformPixels);
        final int newMenuItemsWidth = getNewMenuItemsWidth();
        // The difference is added on every call and mMenuItemWidth is not updated here, so the
        // shift accumulates. With a width of 200 and a new width of 150, each call adds 50.
        mAppItemsShiftTransformPixels += mMenuItemWidth - newMenuItemsWidth;
        node.setAdditionalProperty("menuItemWidth", newMenuItemsWidth);
        node.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
        // This marks the node so its width is known to be already calculated.
        node.setAdditionalProperty("menuItemWidthAlreadyCalculated", Boolean.TRUE);
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Updated To: " + mAppItemsShiftTransformPixels);
        Logger.i(TAG,
                () -> "Original Menu Items Width : " + mMenuItemWidth + " New Menu Item Width : " + newMenuItemsWidth);
    }

    private void adjustMarginStart() {
        // The icon check runs second, so when both conditions hold its margin is the one that
        // stays.
        if (mMenuItemsContainSymbols && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166239));
        }
        if (mIsMenuItemIcon && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166237));
        }
    }

    // links the left side of the first view and the right side of the second view to each other
    private void adjustViewConstraints(View view, View otherView, View container) {
        if (view != null && otherView != null) {
            NavConstraintLayout layout = (NavConstraintLayout) container;
            ConstraintSet constraintSet = new ConstraintSet();
            // The constraints are copied from the current layout, so only these two links change
            // when the set is applied back.
            constraintSet.clone(layout);
            constraintSet.connect(view.getId(), ConstraintSet.LEFT, otherView.getId(), ConstraintSet.RIGHT);
            constraintSet.connect(otherView.getId(), ConstraintSet.RIGHT, view.getId(), ConstraintSet.LEFT);
            constraintSet.applyTo(layout);
        }
    }
}
