/*
 * Shows a scene node's children as a horizontal row of app tiles and ties the row to scene
 * navigation. onCreateView fills an adapter from the node's children and wires click, focus and
 * selection listeners into the grid. Each selection change is recorded and then, through a
 * debouncer, asks the navigator to invalidate the node with a left or right direction. Child
 * invalidations rebuild the adapter through a second debouncer. Node state changes and broadcast
 * messages slide or fade the row. Card ids that carry notification dots are tracked so that a
 * message can be sent when the last dot is cleared by focus.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.CdaItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.ui.sceneflow.data.ClearNotificationDebouncer;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.IContextMenuPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ItemCardContextMenuPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AppOverflowRowAdapterFactory;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.ResumedStateDebourcerFactory;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.ResumedStateDebouncer;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * {@link SceneNodePresenter} that shows the Overflow Apps Carousel.
 */
public class AppOverflowNodePresenterDI
        extends SceneNodePresenter {

    private static final String TAG = Util.safeTag(AppOverflowNodePresenterDI.class.getSimpleName());
    /**
     * FIRST_INDEX is the lowest valid adapter position. UNSELECTED_INDEX marks "no selection", and
     * the code treats any negative index as unset.
     */
    private static final int FIRST_INDEX = 0;
    private static final int UNSELECTED_INDEX = -1;
    private static final int OVERFLOW_SLIDE_UP_DURATION_MS = 600;
    private static final int OVERFLOW_SLIDE_DOWN_DURATION_MS = 533;
    private static final int HERO_STATE_CHANGED_DURATION_MS = 666;
    private static final int APP_OVERFLOW_ROW_TOP_Y = 0;
    private static final float ALPHA_ONE = 1.0f;
    private static final float ALPHA_ZERO = 0.0f;

    private CdaItemLaunchExecutorSelector mCdaItemLaunchExecutorSelector;

    private ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory mContextMenuPresenterSelectorFactory;

    private AppOverflowRowAdapterFactory mAppOverflowRowAdapterFactory;
    private LeakCanaryAppWatcher mAppWatcher;

    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;

    private RemoteSettings mRemoteSettings;

    private MsaInstructionHelper mMsaInstructionHelper;

    private HorizontalGridView mGridView;
    private ArrayObjectAdapter mAdapter;

    /**
     * This is the grid position last reported by the selection listener, and it stays -1 until the
     * first selection. It is used as the adapter index for the context menu and as the position
     * sent in click and focus analytics.
     */
    private int mSelectedIndex = UNSELECTED_INDEX;

    /**
     * This is the value mSelectedIndex held before the latest setSelection call, and it is
     * compared with mSelectedIndex to derive the navigation direction.
     */
    private int mLastSelectedIndex = UNSELECTED_INDEX;

    /**
     * Created in setResumedStateDebouncerFactory during injection, so it is null until onAttach
     * has run.
     */
    private ResumedStateDebouncer mNodeInvalidator;

    /**
     * Read only when the two debouncers are created, so changing it after injection has no effect
     * on them.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private int mDebounceDuration = 300;

    /**
     * Pixel offset read in onCreateView and used as the translationY target when the row expands.
     * It is 0 until the view is created.
     */
    private int mAppOverflowExpandedY;

    private ClearNotificationDebouncer mClearNotificationDebouncer;

    /**
     * Holds the card ids of children whose TvAppItemTemplate reports a notification.
     * refreshAdapter rebuilds it, and focusing a tile that shows a dot removes that tile's id.
     */
    private Set<String> mChildrenWithNotifications = new HashSet<String>();

    /**
     * Set by "hero_expanded" and cleared by "app_overflow_peek_row_appear", so the peek-row
     * slide-up runs only right after the hero expanded.
     */
    private boolean mHeroHasFocus = false;
    /**
     * Flips on each "app_overflow_peek_grid_unselected" message, so carousel-appear analytics fire
     * only on every other such message.
     */
    private boolean mIsNavigatedBackFromOverflowPeekGrid = false;
    private ResumedStateDebouncer mRefreshAdapterDebouncer;

    /**
     * Constructor that sets mLayoutId
     */
    public AppOverflowNodePresenterDI() {
        super();
        // This layout must contain the HorizontalGridView with id app_item_row that onCreateView
        // looks up.
        mLayoutId = R.layout.scene_overflow_app_items;
    }

    /**
     * @return the direction we moved during the selection change being reported, or -1 if unknown.
     */
    private int getSelectionChangeDirection() {
        // Worked cases: last 2 and selected 3 give FOCUS_RIGHT, and last 3 and selected 1 give
        // FOCUS_LEFT. The first selection, where last is -1, returns -1, and so does reselecting
        // the same index.
        if (mLastSelectedIndex < FIRST_INDEX || mSelectedIndex < FIRST_INDEX
                || mLastSelectedIndex == mSelectedIndex) {
            return -1;
        }

        return mSelectedIndex > mLastSelectedIndex
                // Left to right (to the right)
                ? View.FOCUS_RIGHT
                // Right to left (to the left)
                : View.FOCUS_LEFT;
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so the setter-injected factories, trackers and
        // debouncers are set before onCreateView and onStart use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter must exist before the bridge adapter below wraps it. initAdapter also fills
        // it from mNode's children right away.
        initAdapter();

        Resources resources = rootView.getContext().getResources();
        mAppOverflowExpandedY = resources.getDimensionPixelSize(R.dimen.y_app_overflow_row_expanded);
        int spacing           = resources.getDimensionPixelSize(R.dimen.x_overflow_app_row_app_tile_padding);

        mGridView = rootView.findViewById(R.id.app_item_row);
        // The bridge adapter forwards item clicks and focus changes from the grid's view holders
        // to the two listeners set next.
        CommonListenerItemBridgeAdapter bridgeAdapter =
                new CommonListenerItemBridgeAdapter(mAdapter, mRemoteSettings);

        bridgeAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder holder, Object item) {
                // Items that are not SceneNode are ignored. Each SceneNode carries its card under
                // the "tvAppItemCard" property.
                if (!(item instanceof SceneNode)) {
                    return;
                }

                SceneNode node = (SceneNode) item;
                LauncherCard card = (LauncherCard) node.getAdditionalProperty("tvAppItemCard");
                if (card == null) {
                    Log.e(TAG, "Card not set for item: " + node.description());
                    return;
                }

                // Only ItemCard cards are launched. Any other LauncherCard is left alone without
                // logging.
                if (card instanceof ItemCard) {
                    ItemCard tvAppItemCard = (ItemCard) card;
                    // The executor is chosen per card. When none is found, nothing is launched and
                    // no click analytics are sent.
                    final IExecutor executor = mCdaItemLaunchExecutorSelector.getExecutor(tvAppItemCard);
                    if (executor != null) {
                        executor.execute(rootView.getContext(), tvAppItemCard, null /*root*/, null /*action*/, null /*clickStream*/);
                        if (card.getCard() != null) {
                            // The position reported is mSelectedIndex, the last grid selection,
                            // rather than a position taken from the clicked holder.
                            mNavBarAnalyticsTracker.trackNavBarAppCarouselItemClick(mSelectedIndex,
                                    card.getCard().getCardId(), card.getCard().getProducerId(), true);
                        }
                    } else {
                        Log.e(TAG, "Cannot find executor for card: " + tvAppItemCard.getTitle());
                    }
                }
            }
        });

        bridgeAdapter.setOnItemViewFocusChangeListener(new ItemViewFocusChangeListener() {

            @Override
            public void onItemFocusChange(Presenter.ViewHolder holder, Object item, boolean gainedFocus) {
                // Each item is cast to SceneNode and its "tvAppItemCard" property to ItemCard with
                // no type check, so every row item must hold that shape.
                final ItemCard itemCard = (ItemCard) ((SceneNode) item).getAdditionalProperty("tvAppItemCard");
                if (itemCard == null) {
                    Log.e(TAG, "item card is null");
                    return;
                }
                final String title = itemCard.getTitle();
                // The title is broadcast on both focus gain and focus loss.
                AppOverflowNodePresenterDI.this.broadcastMessage("app_overflow_selected_item_changed",
                        AppOverflowNodePresenterDI.this, title);
                final View view = holder.view;

                // Highlight and notification handling apply only when the tile view is an AppTile.
                // The title broadcast above happens for every view.
                if (view instanceof AppTile) {
                    final AppTile tile = (AppTile) view;

                    if (gainedFocus) {

                        if (itemCard.getCard() != null) {
                            mNavBarAnalyticsTracker.trackNavBarAppCarouselItemFocus(mSelectedIndex,
                                    itemCard.getCard().getCardId(), itemCard.getCard().getProducerId(), true);
                        }

                        tile.setHighlight();

                    } else {
                        tile.clearHighlight();
                    }

                    // Focusing a tile that shows a dot clears the dot on screen, passes the card
                    // id to the clear-notification debouncer and drops it from the tracked set.
                    // When the set becomes empty, the cleared message is broadcast through the
                    // navigator, if one is present.
                    if (gainedFocus && tile.isShowingNotification()) {
                        tile.clearNotification();
                        mClearNotificationDebouncer.callWithCardId(itemCard.getCard().getCardId());
                        mChildrenWithNotifications.remove(itemCard.getCard().getCardId());
                        if (mChildrenWithNotifications.isEmpty()) {
                            SceneNavigator navigator = getNavigator();
                            if (navigator != null) {
                                Log.i(TAG, "Notifying the world that notifications dots are all cleared.");
                                navigator.broadcastMessage(
                                        "app_overflow_notifications_cleared",
                                        this,
                                        null);
                            }
                        }
                    }
                }
            }
        });

        mGridView.setAdapter(bridgeAdapter);
        // Aligns the grid's scrolling window to its low edge. setItemMargin then applies the
        // dimension-based gap between tiles.
        mGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_LOW_EDGE);
        mGridView.setItemMargin(spacing);

        mGridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition,
                    boolean selected) {
                super.onChildViewHolderSelected(parent, child, position, subposition, selected);
                // Every selection change goes through setSelection, which records the indices and
                // schedules the debounced node invalidation.
                setSelection(position);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destruction, the presenter is handed to the leak watcher when one was injected.
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onNodeStateChange(SceneNode.State oldState, String previousState, SceneNode.State newState, String description) {
        final View view = getView();
        if (view == null) {
            Log.wtf(TAG, "View is null. Cannot animate");
            return;
        }
        // Only two transitions animate. VISIBLE or ACTIVE to SELECTED slides the row to
        // mAppOverflowExpandedY and broadcasts expand. SELECTED to VISIBLE slides it back to 0 and
        // broadcasts collapse. Any other pair, such as ACTIVE to VISIBLE, leaves the row where it
        // is.
        if ((oldState == SceneNode.State.VISIBLE || oldState == SceneNode.State.ACTIVE) &&
                newState == SceneNode.State.SELECTED) {
            // Slide up...
            view.animate()
                    .translationY(mAppOverflowExpandedY)
                    .setDuration(OVERFLOW_SLIDE_UP_DURATION_MS)
                    .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            broadcastMessage("app_overflow_expand", this, null);
        } else if (oldState == SceneNode.State.SELECTED &&
                newState == SceneNode.State.VISIBLE) {
            // Slide down...
            view.animate()
                    .translationY(APP_OVERFLOW_ROW_TOP_Y)
                    .setDuration(OVERFLOW_SLIDE_DOWN_DURATION_MS)
                    .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
            broadcastMessage("app_overflow_collapse", this, null);
        }
    }

    /**
     * Does nothing before initAdapter has created the adapter. Otherwise it reports the carousel
     * appearance once and then one appear event per position whose card is present, using the
     * adapter index as the position.
     */
    void onOverflowAppCarouselAppear() {
        if (mAdapter == null) {
            return;
        }

        mNavBarAnalyticsTracker.trackOverflowAppCarouselAppear();
        for (int position = 0; position < mAdapter.size(); position++) {
            SceneNode sceneNode = ((SceneNode) mAdapter.get(position));
            LauncherCard itemCard = (LauncherCard) sceneNode.getAdditionalProperty("tvAppItemCard");
            if (itemCard != null && itemCard.getCard() != null) {
                mNavBarAnalyticsTracker.trackNavBarAppCarouselItemAppear(position,
                        itemCard.getCard().getCardId(), itemCard.getCard().getProducerId(), true);
            }
        }
    }


    @Override
    public void onReceiveMessage(String name, Object sender, Object params) {
        // The base class handles the message first. The row's own reactions are skipped once the
        // view is gone.
        super.onReceiveMessage(name, sender, params);

        final View view = getView();
        if (view == null) {
            Log.wtf(TAG, "View is null. Cannot animate");
            return;
        }

        switch (name) {
            // Moves the row to the bring-back offset and remembers that the hero has focus for the
            // next peek-row message.
            case "hero_expanded":
                view.animate()
                        .translationY(getResources().getDimension(R.dimen.y_app_overflow_row_top_bring_back))
                        .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE));
                mHeroHasFocus = true;
                break;
            case "app_overflow_peek_row_appear":
                // The slide-up runs only if "hero_expanded" came first. The flag is cleared either
                // way, so a second peek-row message does not animate.
                if (mHeroHasFocus) {
                    // Slide up...
                    view.animate()
                            .translationY(getResources().getDimension(R.dimen.y_app_overflow_row_top_open))
                            .setDuration(HERO_STATE_CHANGED_DURATION_MS)
                            .setInterpolator(InterpolatorFactory.create(
                                    InterpolatorFactory.InterpolatorType.DECELERATE));
                }

                mHeroHasFocus = false;
                break;
            case "app_overflow_peek_grid_unselected":
                // The row becomes opaque again on every unselect, but analytics alternate. The
                // first message fires appear events and sets the flag, the second only resets it,
                // and the third fires again.
                view.setAlpha(ALPHA_ONE);
                if (!mIsNavigatedBackFromOverflowPeekGrid) {
                    onOverflowAppCarouselAppear();
                    mIsNavigatedBackFromOverflowPeekGrid = true;
                } else {
                    mIsNavigatedBackFromOverflowPeekGrid = false;
                }
                break;
            case "app_overflow_peek_grid_selected":
                // Hides the row, without removing it, while the peek grid is selected.
                view.setAlpha(ALPHA_ZERO);
                break;
            default:
                /* Do nothing */
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The invalidate listener is added here and removed in onStop, so child changes refresh
        // the adapter only while the presenter is started.
        if (getNode() != null) {
            getNode().addOnInvalidateListener(mInvalidateListener);
        }

        // Appear analytics fire on every start, as well as on alternate peek-grid unselect
        // messages.
        onOverflowAppCarouselAppear();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending debounced invalidations and refreshes are cancelled so neither runs after the
        // presenter stops.
        mNodeInvalidator.cancel();
        mRefreshAdapterDebouncer.cancel();
        if (getNode() != null) {
            getNode().removeOnInvalidateListener(mInvalidateListener);
        }
    }

    private void initAdapter() {
        // The adapter factory receives this listener. When the menu button is released, it opens
        // the context menu for the card at mSelectedIndex, which is the grid selection and not
        // necessarily the view that got the key.
        ContextMenuKeyListener menuKeyListener = new ContextMenuKeyListener() {
            @Override
            protected boolean onMenuButtonUp(Context context) {
                SceneNode selectedItem = (SceneNode) mAdapter.get(mSelectedIndex);
                if (selectedItem == null) {
                    Log.e(TAG, "selectedItem is null");
                    return false;
                }

                ItemCard selectedItemCard = (ItemCard) selectedItem.getAdditionalProperty("tvAppItemCard");
                if (selectedItemCard == null) {
                    Log.e(TAG, "selectedItemCard is null");
                    return false;
                }

                // Get the Menu Presenter and Invoke it
                ContextMenuPresenterSelector selector = mContextMenuPresenterSelectorFactory.create(new ClassExecutorSelector());
                IContextMenuPresenter menuPresenter = selector.getContextMenuPresenter(selectedItemCard);
                if (menuPresenter == null) {
                    Log.e(TAG, "menuPresenter is null");
                    return false;
                }

                // The optimistic-action callback forwards actionType and cardId as an
                // OptimisticUpdateContext broadcast. If either is null, it logs and drops the
                // action.
                menuPresenter.onMenuButtonUp(
                        getActivity(), selectedItemCard, /*parentHolder*/ null, new ClickStreamContext(),
                        new ItemCardContextMenuPresenter.IOptimisticActionListener() {
                            @Override
                            public void onOptimisticAction(final String actionType,
                                                           final String cardId) {
                                if (actionType == null) {
                                    Log.e(TAG, "Received null action type!");
                                    return;
                                }

                                if (cardId == null) {
                                    Log.e(TAG, "Received null card id!");
                                    return;
                                }

                                broadcastMessage("app_overflow_optimistic_update", this,
                                        new NavigationNodePresenterDI.OptimisticUpdateContext(actionType, cardId));
                            }
                        }
                );

                // The press is broadcast with the card after the menu presenter is invoked.
                // Returning true marks the key as handled, and every early return above reports
                // false.
                broadcastMessage("context_menu_button_press", this, selectedItemCard);
                Log.d(TAG, "Context Menu onMenuButtonUp() callback invoked for the App Item: " +
                        (selectedItemCard.getCard() != null ? selectedItemCard.getCard().getCardId() : null));

                return true;
            }
        };

        // No item spacing is passed to the factory. The gap between tiles comes from setItemMargin
        // in onCreateView.
        mAdapter = mAppOverflowRowAdapterFactory.createFor(menuKeyListener,
                mLifecycleObservable, mMsaInstructionHelper, /* itemSpacing */ null);
        refreshAdapter();
    }

    private void refreshAdapter() {
        // The adapter is fully cleared and refilled, so its positions match the order of mNode's
        // children.
        mAdapter.clear();
        mAdapter.addAll(0, mNode.getChildren());

        // Check for notifications.
        mChildrenWithNotifications.clear();
        for (SceneNode child : mNode.getChildren()) {
            ItemCard childItemCard = (ItemCard) child.getAdditionalProperty("tvAppItemCard");
            if (childItemCard != null &&
                    childItemCard.getTemplateData() instanceof TvAppItemTemplate) {
                TvAppItemTemplate itemInfo = (TvAppItemTemplate) childItemCard.getTemplateData();
                if (itemInfo.getIsNotificationPresent()) {
                    mChildrenWithNotifications.add(childItemCard.getCard().getCardId());
                }
            }
        }
    }

    /**
     * Update the selection
     *
     * @param selectedIndex The new selected index
     */
    private void setSelection(int selectedIndex) {
        // The old index is saved before it is overwritten so that getSelectionChangeDirection can
        // compare the two. The invalidation itself is debounced, so a fast scroll across several
        // tiles collapses into fewer navigator calls.
        mLastSelectedIndex = mSelectedIndex;
        mSelectedIndex = selectedIndex;
        mNodeInvalidator.call();
    }

    @Inject
    void setAppOverflowRowAdapterFactory(AppOverflowRowAdapterFactory factory) {
        this.mAppOverflowRowAdapterFactory = factory;
    }

    @Inject
    void setAppWatcher(LeakCanaryAppWatcher appWatcher) {
        Log.d(TAG, "SetAppWatcher");
        this.mAppWatcher = appWatcher;
    }

    @Inject
    void setCdaItemLaunchExecutorSelector(CdaItemLaunchExecutorSelector selector) {
        this.mCdaItemLaunchExecutorSelector = selector;
    }

    /**
     * The debouncer is built with getActivity() at injection time, which happens in onAttach.
     */
    @Inject
    void setClearNotificationDebouncer(ClearNotificationDebouncer.Factory factory) {
        mClearNotificationDebouncer = factory.create(getActivity());
    }

    @Inject
    void setContextMenuPresenterSelectorFactory(
            ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory factory) {
        this.mContextMenuPresenterSelectorFactory = factory;
    }

    @Inject
    void setMsaInstructionHelper(MsaInstructionHelper msaInstructionHelper) {
        this.mMsaInstructionHelper = msaInstructionHelper;
    }

    @Inject
    void setNavBarAnalyticsTracker(NavBarAnalyticsTracker navBarAnalyticsTracker) {
        this.mNavBarAnalyticsTracker = navBarAnalyticsTracker;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setResumedStateDebouncerFactory(ResumedStateDebourcerFactory factory) {
        // The invalidation runs only when a navigator is set and the node is SELECTED. It passes
        // the left or right direction, or -1 when the direction is unknown.
        mNodeInvalidator = factory.createDebouncer(mDebounceDuration, mLifecycleObservable,
                new Runnable() {
                    @Override
                    public void run() {
                        if (mNavigator != null && getNode().getState() == SceneNode.State.SELECTED) {
                            mNavigator.invalidateNode(getNode(), getSelectionChangeDirection());
                        }
                    }
                });

        // Adapter rebuilds requested by child invalidation are debounced with the same duration,
        // so bursts of child changes trigger fewer refreshAdapter calls.
        mRefreshAdapterDebouncer = factory.createDebouncer(mDebounceDuration, mLifecycleObservable,
                new Runnable() {
                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });
    }

    /**
     * Only child invalidations matter here. Invalidations of the node itself are ignored.
     */
    private final SceneNode.OnInvalidateListener mInvalidateListener = new SceneNode.OnInvalidateListener() {
        @Override
        public void onInvalidate(SceneNode node) {
            // do nothing.
        }

        @Override
        public void onInvalidateChildren(SceneNode node) {
            // Only refresh if we are the appropriate node making the adapter
            if (node == getNode()) {
                mRefreshAdapterDebouncer.call();
            }
        }
    };

    @Override
    public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
        // Returning true filters the child out. In VISIBLE state every child is filtered.
        // Otherwise only the child at a valid mSelectedIndex is kept, and if there is no valid
        // selection every child is filtered. For example, in SELECTED state with index 2 of 5,
        // only item 2 passes.
        if (getNode().getState() == SceneNode.State.VISIBLE) {
            return true;
        } else if (mAdapter != null && mSelectedIndex >= FIRST_INDEX && mSelectedIndex < mAdapter.size()) {
            return !mAdapter.get(mSelectedIndex).equals(child);
        } else {
            return true;
        }
    }

}
