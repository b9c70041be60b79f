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

public class NavigationNodePresenterDI extends SceneNodePresenter implements FilterableNode.SceneChangeListener,
        NavMenuController.NavMenuCdaAppItemsListener {

    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    static final Intent NAV_BAR_ITEMS_COUNT_CHANGED_INTENT = new Intent("NAV_BAR_ITEMS_COUNT_ACTION");
    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory mContextMenuPresenterSelectorFactory;
    private ContextMenuPresenterSelector mContextMenuPresenterSelector;
    private IEndpointConfig mEndpointConfig;
    private BreadCrumb mBreadCrumb;
    private NavigationNodeAdapter mAdapter;
    HorizontalGridView mGridView;
    NavConstraintLayout mNavContainer;
    private ViewGroup mInputsView;
    private Icon mSearchView;
    private int mDefaultFocusPosition = 0;
    int mSelectedIndex;
    private int mLastSelectedIndex;
    private int mMenuItemWidth;
    private int mAppItemsShiftTransformPixels;
    private boolean mHideOptionsWhenDefocused = false;
    private int mDebounceDuration = 100;
    private int mAdditionalFocusEnableDelayDurationMS = 500;
    private boolean mIsDataDirty = false;
    private boolean mIsOffline = false;
    protected boolean mIsFrozenMode = false;
    private boolean mIsDisplayingEmptyPeek = false;
    private boolean mUnregisteredAppPeekChanged = false;
    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;
    private boolean mMenuItemsContainSymbols = true;
    boolean mIsMenuItemIcon = false;
    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    private int mInputIconIndex, mSearchIconIndex, mProfilesIconIndex;
    private int mNavbarAppItemsCount;
    private int mNavBarItemsMoveUpY;

    protected int mSuccessiveDpadLRKeyDown = 0;

    private final SceneNode.OnInvalidateListener mInvalidateListener = new SceneNode.OnInvalidateListener() {
        @Override
        public void onInvalidate(SceneNode node) {
            // Not used.
        }

        @Override
        public void onInvalidateChildren(SceneNode node) {
            // React only when the invalidated node is a direct child of this presenter's node, or
            // when an earlier change left the data flagged dirty; the dirty flag is cleared before
            // anything else so it is consumed once.
            if (node.getParent() == getNode() || mIsDataDirty) {
                mIsDataDirty = false;

                // Correct mSelectedIndex if it exceeds the adapter size.
                mSelectedIndex = Math.min(mSelectedIndex, mAdapter.size() - 1);

                // A negative index is reset to the default position only when items exist; with an
                // empty adapter it stays -1.
                if((mSelectedIndex < 0) && (mAdapter.size() > 0)) {
                    mSelectedIndex = mDefaultFocusPosition;
                    mLastSelectedIndex = mDefaultFocusPosition;
                }

                // While offline and showing the empty peek, the first home invalidation only
                // clears that flag and skips the refresh; the next one refreshes.
                if (mIsDisplayingEmptyPeek && mIsOffline && "KT_NAV_MENU_HOME".equals(node.getId())) {
                    mIsDisplayingEmptyPeek = false;
                    return;
                }

                if (mUnregisteredAppPeekChanged) {
                    return;
                }
                mIsDisplayingEmptyPeek = true;
                refreshAdapter();
            }
        }
    };

    private boolean mForceNodeInvalidation = false;

    /**
     * Field initializers run in textual order, so mDebounceDuration is already 100 here; declaring
     * this field above it would pass 0. Rapid clicks inside that window collapse into one
     * navigation.
     */
    private final Debouncer mClickNodeInvalidator = new Debouncer(mDebounceDuration, new Runnable() {
        @Override
        public void run() {
            if (mNavigator != null) {
                mNavigator.navigateToNextNode(NavigationNodePresenterDI.this);
            }
        }
    });

    private ResumedStateDebouncer mNodeInvalidator;

    private FocusState mFocusState = FocusState.UNKNOWN;

    private enum FocusState {
        UNKNOWN,
        FOCUSED,
        HERO,
        GRID
    }

    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    private ItemViewFocusChangeListener mItemViewFocusChangeListener;

    private final ContextMenuKeyListener mContextMenuKeyListener = new ContextMenuKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // The shared key listener gets the event first; the context-menu handling runs only if
            // it did not consume it.
            return keyListener.onKey(view, keyCode, keyEvent) ||
                    super.onKey(view, keyCode, keyEvent);
        }

        @Override
        protected boolean onMenuButtonUp(Context context) {
            // The card is read from the node at the current selection; it may be null, which is
            // handled below.
            ItemCard selectedCard = (ItemCard) ((SceneNode) mAdapter.get(mSelectedIndex)).getAdditionalProperty("tvAppItemCard");
            Logger.d(TAG, () -> "Context Menu onMenuButtonUp() callback invoked for the App Item");
            mContextMenuPresenterSelector = mContextMenuPresenterSelectorFactory.create(new ClassExecutorSelector());

            if (mContextMenuPresenterSelector != null) {
                IContextMenuPresenter presenter = mContextMenuPresenterSelector.getContextMenuPresenter(selectedCard);
                // Returning false leaves the menu key unconsumed when no card or no presenter
                // matches.
                if ((presenter == null) || (selectedCard == null)) {
                    return false;
                }

                presenter.onMenuButtonUp(getActivity(), selectedCard, null, new ClickStreamContext(),
                        new ItemCardContextMenuPresenter.IOptimisticActionListener() {
                            @Override
                            public void onOptimisticAction(String actionType, String cardId) {
                                // Callbacks with a null action type or card id are logged and
                                // dropped, never forwarded.
                                if (actionType == null) {
                                    Logger.e(TAG, () -> "Received null action type!");
                                    return;
                                }
                                if (cardId == null) {
                                    Logger.e(TAG, () -> "Received null card id!");
                                    return;
                                }
                                handleOptimisticUpdate(actionType, cardId);
                            }
                        });
                // The broadcast is sent only after the presenter has been invoked.
                broadcastMessage("context_menu_button_press", NavigationNodePresenterDI.this, selectedCard);
                return true;
            }
            return false;
        }
    };

    String previousSelectedTabId = null;

    public NavigationNodePresenterDI() {
        mLayoutId = 2131624071;
        HandlerThread thread = new HandlerThread(this.getClass().getName(),
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mNodeInvalidator = new ResumedStateDebouncer(mDebounceDuration, mLifecycleObservable,
                new Runnable() {
                    @Override
                    public void run() {
                        // While left/right presses are still counted, skip this run entirely,
                        // including the focus re-enable below.
                        if (mSuccessiveDpadLRKeyDown != 0) return;

                        // Invalidate only while this node is selected; clearing the force flag
                        // lets cancel() work again.
                        if ((mNavigator != null) && (getNode().getState() == SceneNode.State.SELECTED)) {
                            mForceNodeInvalidation = false;
                            mNavigator.invalidateNode(getNode(), getSelectionChangeDirection());

                        }
                        // A fresh debouncer on the main looper, since it touches views; focus
                        // search comes back 500 ms after the invalidation.
                        Debouncer debouncer = new Debouncer(mAdditionalFocusEnableDelayDurationMS, new Runnable(){
                            @Override
                            public void run() {
                                // Re-enable focus search once the delay has passed
                                mNavContainer.enableFocusSearch();
                            }
                        }, new Handler(Looper.getMainLooper()));
                        debouncer.call();
                    }
                }) {

            @Override
            public void cancel() {
                // While a forced invalidation is pending, cancel requests are ignored so it still
                // runs.
                if (!mForceNodeInvalidation) {
                    super.cancel();
                }
            }
        };

        mItemViewFocusChangeListener = createItemViewFocusChangeListener();
    }

    private void adjustAppItemsShift(SceneNode lastElementInsertedNode) {
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Original Value: " + mAppItemsShiftTransformPixels);
        int currentMenuItemsWidth = getNewMenuItemsWidth();
        // Shift grows by the width lost, e.g. original 300 and current 260 adds 40; a wider
        // current width reduces it.
        mAppItemsShiftTransformPixels += mMenuItemWidth - currentMenuItemsWidth;
        lastElementInsertedNode.setAdditionalProperty("menuItemWidth", currentMenuItemsWidth);
        lastElementInsertedNode.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
        lastElementInsertedNode.setAdditionalProperty("menuItemWidthAlreadyCalculated", true);
        Logger.i(TAG, () -> "mAppItemShiftTransformPixels Updated To: " + mAppItemsShiftTransformPixels);
        Logger.i(TAG, () -> "Original Menu Items Width : " + mMenuItemWidth + " New Menu Item Width : " + currentMenuItemsWidth);
    }

    private void addToAdapter(SceneNode newNode) {
        setAdjustTranslationYFlag(newNode);
        // RecyclerView rejects adapter changes during layout, so the add is posted; code running
        // right after this returns may still see the old contents.
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(newNode);
                }
            });
        }
        else {
            mAdapter.add(newNode);
        }
    }

    private void addToAdapter(int index, List<SceneNode> newNodes) {
        for (SceneNode node : newNodes) {
            setAdjustTranslationYFlag(node);
        }
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addAll(index, newNodes);
                    // Default focus is chosen only after the nodes are in the adapter.
                    setDefaultFocusPosition(newNodes);
                }
            });
        }
        else {
            mAdapter.addAll(index, newNodes);
            setDefaultFocusPosition(newNodes);
        }
    }

    private void addToAdapter(int index, SceneNode newNode) {
        setAdjustTranslationYFlag(newNode);
        if (mGridView.isComputingLayout()) {
            mGridView.post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.add(index, newNode);
                }
            });
        }
        else {
            mAdapter.add(index, newNode);
        }
    }

    private void addGridViewOrientationText (ArrayList<String> textArray, Resources resources,
                                             int index) {
        // Each recognized id fills the next slot after the left icons; unknown ids are logged and
        // take no slot.
        for (int i = 0; i < getNode().getChildren().size(); i++) {
            String id = ((SceneNode) getNode().getChildren().get(i)).getId();
            switch (id) {
                case "KT_NAV_MENU_HOME":
                    textArray.set(index, resources.getString(2131821222));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_FIND":
                    textArray.set(index, resources.getString(2131821219));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_LIVE":
                    textArray.set(index, resources.getString(2131821225));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_FREE":
                    textArray.set(index, resources.getString(2131821220));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_LIBRARY":
                    textArray.set(index, resources.getString(2131821227));
                    index = Math.max(0, index + 1);
                    break;
                case "KT_NAV_MENU_GAMES":
                    textArray.set(index, resources.getString(2131821221));
                    index = Math.max(0, index + 1);
                    break;
                default:
                    Logger.e(TAG, () -> "The node id: " + id + " could not be recognized and added to orientation text");
                    continue;
            }
        }
    }

    /**
     * Fills profile, input and search slots in that order and returns one past the highest filled
     * icon index, or 0 when none exist.
     */
    private int addLeftIconOrientationText(ArrayList<String> textArray, Resources resources) {
        // returns the index right after the last left side icon
        int index = 0;
        if (mDoesProfileIconExist) {
            textArray.set(mProfilesIconIndex, resources.getString(2131821228));
            index = Math.max(0, mProfilesIconIndex + 1);
        }
        if (mDoesInputIconExist) {
            textArray.set(mInputIconIndex, resources.getString(2131821223));
            index = Math.max(index, mInputIconIndex + 1);
        }
        if (mDoesSearchIconExist) {
            textArray.set(mSearchIconIndex, resources.getString(2131821229));
            index = Math.max(index, mSearchIconIndex + 1);
        }
        return index;
    }

    private void addRightIconOrientationText(ArrayList<String> textArray, Resources resources) {
        // These are appended after the child-sized slots; the first only when online and not in
        // frozen mode, the second always.
        if (!mIsOffline && !mIsFrozenMode) {
            textArray.add(resources.getString(2131821217));
        }
        textArray.add(resources.getString(2131821230));
    }

    private String assembleNavContainerOrientationText() {
        Context mainContext = getNode().getContext();
        Resources res;
        if (mainContext != null) {
            res = mainContext.getResources();
        } else  {
            Logger.e(TAG, () -> "No context available");
            // Without a context no text is built and an empty string is returned.
            return "";
        }
        // Only the full experience gets orientation text; otherwise it is empty.
        if (mEndpointConfig.isFullExperience()) {
            StringBuilder stringBuilder = new StringBuilder();
            assembleNavMenuOrientationText(stringBuilder, res);
            if (!mIsOffline) {
                stringBuilder.append(" ").append(res.getString(2131821095));
            }
            Logger.d(TAG, () -> "Orientation text: " + stringBuilder.toString());
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    private void assembleNavMenuOrientationText(StringBuilder stringBuilder, Resources res) {
        stringBuilder.append(res.getString(2131821097));
        stringBuilder.append(" ");
        int numNavMenuItems = getNode().getChildren().size();
        // One null slot per child; slots never filled stay null and are dropped below.
        ArrayList<String> orientationTextArray = new ArrayList<>(Collections.nCopies(numNavMenuItems, null));
        int startIndexOfGridViewElements = addLeftIconOrientationText(orientationTextArray, res);
        addGridViewOrientationText(orientationTextArray, res, startIndexOfGridViewElements);
        addRightIconOrientationText(orientationTextArray, res);

        // shift elements over so empty entries are not included in the text
        int numTrueElements = 0;
        // Compacts non-null entries to the front in place; entries past numTrueElements are stale
        // but never read.
        for(int i = 0; i < orientationTextArray.size(); i++) {
            if (orientationTextArray.get(i) != null) {
                orientationTextArray.set(numTrueElements++, orientationTextArray.get(i));
            }
        }

        // Entries are joined with commas, the resource string goes between the last two, and a
        // period ends the list, e.g. A, B, C gives "A, B <string> C. "; a single entry gives "A.
        // ".
        for(int i = 0; i < numTrueElements; i++) {
            stringBuilder.append(orientationTextArray.get(i));
            if (i + 2 == numTrueElements) {
                stringBuilder.append(" ").append(res.getString(2131821094)).append(" ");
            } else if ((i + 1) == numTrueElements) {
                stringBuilder.append(". ");
            } else {
                stringBuilder.append(", ");
            }
        }

        stringBuilder.append(res.getString(2131821096));
    }

    private void animateNavBarItemsToCenterOfNavBar(boolean isAnimated) {
        View childView = null;
        for (int i=0; i < mNavContainer.getChildCount(); ++i) {
            childView = mNavContainer.getChildAt(i);
            // Animated moves go through the view animator; otherwise the offset is applied at
            // once.
            if (isAnimated) {
                childView.animate().translationY(mNavBarItemsMoveUpY);
            } else {
                childView.setTranslationY(mNavBarItemsMoveUpY);
            }
        }

    }

    private void broadcastAppItemsCount(final Context context) {
        int numAppsCount = mSettingsGlobalWrapper.getInt("numAppsOnNavBar", 0);
        // The setting is written and the broadcast sent only when the count changed; receivers
        // must hold the named permission.
        if (numAppsCount != mNavbarAppItemsCount) {
            mSettingsGlobalWrapper.putInt("numAppsOnNavBar", mNavbarAppItemsCount);
            context.sendBroadcast(NAV_BAR_ITEMS_COUNT_CHANGED_INTENT, "com.amazon.tv.launcher.permission.SEND_CARDS_INTENT");
        }
    }

    private void addBreadCrumb(SceneNode NavigationNode) {
        // Breadcrumbs are shown only when unselected options are hidden on defocus.
        if (!mHideOptionsWhenDefocused) {
            Logger.w(TAG, () -> "bread crumbs are only supported when we visually isolate selected items");
            return;
        }
        if (NavigationNode != null) {
            // The breadcrumb view is created lazily from the first node that has a context.
            if (mBreadCrumb == null && NavigationNode.getContext() != null) {
                mBreadCrumb = new BreadCrumb(NavigationNode.getContext(), getStyles(), mNavContainer, mAdapter.getPresenter(NavigationNode));
            }
            mBreadCrumb.add(NavigationNode, getBreadCrumbPosition());
        }
    }

    private void adjustMarginStart() {
        // Both checks can pass; the second runs last, so its margin then wins.
        if (mMenuItemsContainSymbols && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166223));
        }
        if (mIsMenuItemIcon && mInputsView == null && mSearchView == null) {
            setGridViewMarginStart(getResources().getDimensionPixelSize(2131166221));
        }
    }

    private void adjustViewConstraints(View fromView, View toView, View parentView) {
        // Nothing changes unless both views exist.
        if (fromView == null || toView == null) {
            return;
        }
        NavConstraintLayout layout = (NavConstraintLayout) parentView;
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        // Both edges are linked, chaining the views to each other rather than one-way.
        set.connect(fromView.getId(), ConstraintSet.LEFT, toView.getId(), ConstraintSet.RIGHT);
        set.connect(toView.getId(), ConstraintSet.RIGHT, fromView.getId(), ConstraintSet.LEFT);
        set.applyTo(layout);
    }
}
