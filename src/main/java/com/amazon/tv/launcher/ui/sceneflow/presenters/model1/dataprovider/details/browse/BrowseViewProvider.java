/*
 * Builds and drives a serial-content browser made of two HorizontalGridViews: a browse grid of
 * episode and season items and a shortcut grid whose positions map onto browse positions.
 * createViewController picks a controller by element name. For the carousel element it inflates a
 * layout holding both grids and wraps them in a SerialBrowseViewController. Each updateView pulls
 * the current BrowseModel from the ViewDataProvider and swaps both grids' adapters, and the
 * model's index maps keep the two selections in step. Two reentrancy flags stop a selection change
 * in one grid from echoing back from the other. The first selection event only posts a jump to the
 * model's default index.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browse;

import android.content.Context;
import android.database.Observable;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.images.cache.FocusInScreen;
import com.amazon.tv.launcher.ui.leanback.presenters.SerialBrowseShortcutItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.EpisodeBrowseItemPresenter;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.SeasonBrowseItemPresenter;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.BaseGridView;
import com.amazon.tv.leanback.widget.BoundListPresenterSelector;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class BrowseViewProvider extends ViewProvider {
    /**
     * Element names that createViewController dispatches on.
     */
    static final String PROP_SERIAL_CONTENT = "serialContentCarousel";
    static final String PROP_SERIAL_CONTENT_JUMPER = "serialContentSwitcher";
    private final Context mContext;
    /**
     * The shims and view factory are kept only to inflate each controller's layout and to hand to
     * each new SerialBrowseViewController.
     */
    private final HorizontalGridViewShim mHorizontalGridViewShim;
    private final ItemBridgeAdapterShim mItemBridgeAdapterShim;
    private final RemoteSettings mRemoteSettings;
    private final ViewDataProvider mViewDataProvider;
    private final ViewFactory mViewFactory;

    /**
     * Maps between the two grids' positions. Callers treat -1 from getBrowseIndex,
     * getShortcutIndex or getClickIndex as no match and leave the selection alone.
     * getDefaultBrowseIndex is ignored when it is negative.
     */
    public interface BrowseModel {
        ObjectAdapter getBrowseAdapter();

        int getBrowseIndex(int shortcutIndex);

        OnItemSelectedListener getBrowseItemSelectedListener();

        int getClickIndex(int browseIndex);

        int getDefaultBrowseIndex();

        ObjectAdapter getShortcutAdapter();

        int getShortcutIndex(int browseIndex);
    }

    /**
     * Forwards notifyDataSetChanged unchanged; the package-private constructor lets a caller
     * supply a different instance.
     */
    static class ItemBridgeAdapterShim {
        ItemBridgeAdapterShim() {
        }

        void notifyDataSetChanged(ItemBridgeAdapter adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards three HorizontalGridView setters unchanged, so a caller of the package-private
     * constructor can substitute how gravity and listeners are installed.
     */
    static class HorizontalGridViewShim {
        HorizontalGridViewShim() {
        }

        void setGravity(HorizontalGridView view, int flags) {
            view.setGravity(flags);
        }

        void setOnKeyInterceptListener(HorizontalGridView view, BaseGridView.OnKeyInterceptListener listener) {
            view.setOnKeyInterceptListener(listener);
        }

        void setOnChildViewHolderSelectedListener(HorizontalGridView view, OnChildViewHolderSelectedListener listener) {
            view.setOnChildViewHolderSelectedListener(listener);
        }
    }

    /**
     * Called with the bound item on each browse selection change after the default selection has
     * been handled.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(Object item);
    }

    /**
     * Asked for a fresh BrowseModel on every updateView; BrowseDataProvider implements it.
     */
    public interface ViewDataProvider {
        BrowseModel getBrowseModel();
    }

    /**
     * Owns the browse and shortcut grids inside the inflated LinearLayout and wires their adapters
     * and their click, key and selection listeners once in the constructor. mBrowseModel stays
     * null until the first updateView, so several listeners check it before use.
     */
    static final class SerialBrowseViewController extends ViewProvider.ViewController {
        /**
         * These values equal the literals used below: a one-second delay, 1000 of extra layout
         * space, and a jump range of 5.
         */
        private static final int MARGIN_DELAY_MS = 1000;
        private static final int MARGIN_SIZE = 1000;
        private static final int MAX_SCROLL_RANGE = 5;
        private static final String TAG = Utils.safeTag(SerialBrowseViewController.class.getSimpleName());
        final Context mContext;
        private final HorizontalGridView mBrowseView;
        private BrowseModel mBrowseModel;
        /**
         * False until the browse grid reports its first non-null selection. That first event is
         * spent on focusing the grid and posting the jump to the default index.
         */
        private boolean mDefaultSelected;
        private final ItemBridgeAdapterShim mItemBridgeAdapterShim;
        private final HorizontalGridViewShim mHorizontalGridViewShim;
        /**
         * Reentrancy guards: each is true while its grid's selection is being handled or set, so
         * the sync method into that grid returns early instead of bouncing the change back.
         */
        private boolean mIsUpdatingBrowseSelection;
        private boolean mIsUpdatingShortcutSelection;
        /**
         * Weak, so this field alone does not keep a recycled shortcut view alive; it starts empty
         * so the first selection has nothing to clear.
         */
        private WeakReference<View> mLastSelectedShortcutView = new WeakReference<>(null);
        private RemoteSettings mRemoteSettings;
        private final HorizontalGridView mShortcutView;
        private final BoundListPresenterSelector mShortcutPresenterSelector;

        private SerialBrowseViewController(LinearLayout root, HorizontalGridView browseView, HorizontalGridView shortcutView, Context context, ViewDataProvider dataProvider, ItemBridgeAdapterShim itemBridgeAdapterShim, HorizontalGridViewShim horizontalGridViewShim, Observable lifecycleObservable, RemoteSettings remoteSettings) {
            super(root, dataProvider);
            this.mContext = context;
            this.mItemBridgeAdapterShim = itemBridgeAdapterShim;
            this.mHorizontalGridViewShim = horizontalGridViewShim;
            this.mRemoteSettings = remoteSettings;
            this.mBrowseView = browseView;
            this.mShortcutView = shortcutView;
            this.mIsUpdatingBrowseSelection = false;
            this.mIsUpdatingShortcutSelection = false;
            // Four presenters, one per layout resource; updateView later gives this selector the
            // first and last shortcut items.
            this.mShortcutPresenterSelector = new BoundListPresenterSelector(new SerialBrowseShortcutItemPresenter(2131230941), new SerialBrowseShortcutItemPresenter(2131230938), new SerialBrowseShortcutItemPresenter(2131230940), new SerialBrowseShortcutItemPresenter(2131230939));
            this.mDefaultSelected = false;
            // Runs after every field is assigned because both init methods read the context, shims
            // and remote settings. The cast throws ClassCastException if the observable is another
            // Observable type.
            initSerialBrowseView((SceneNodeLifecycleObservable) lifecycleObservable);
            initShortcutView();
        }

        private void initSerialBrowseView(SceneNodeLifecycleObservable lifecycleObservable) {
            HorizontalGridView browseView = this.mBrowseView;
            browseView.styleAsRow(true, this.mContext.getResources().getDimension(2131165401));
            // 16 is Gravity.CENTER_VERTICAL.
            this.mHorizontalGridViewShim.setGravity(this.mBrowseView, 16);
            // Deferred by one second after setup; the grid keeps its prior extra layout space
            // until then.
            this.mBrowseView.postDelayed(new Runnable() {
                public void run() {
                    BrowseViewProvider.SerialBrowseViewController.this.mBrowseView.setExtraLayoutSpace(1000);
                }
            }, TimeUnit.SECONDS.toMillis(1));
            // Browse items get a presenter by runtime class; only EpisodeBrowseItem and
            // SeasonBrowseItem are registered here.
            ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
            classPresenterSelector.addClassPresenter(EpisodeBrowseItem.class, new EpisodeBrowseItemPresenter(lifecycleObservable, this.mRemoteSettings));
            classPresenterSelector.addClassPresenter(SeasonBrowseItem.class, new SeasonBrowseItemPresenter(lifecycleObservable, this.mRemoteSettings));
            // Starts with an empty ArrayObjectAdapter; updateView swaps in the model's browse
            // adapter.
            CommonListenerItemBridgeAdapter itemBridgeAdapter = new CommonListenerItemBridgeAdapter(new ArrayObjectAdapter(), classPresenterSelector, this.mRemoteSettings);
            this.mBrowseView.setAdapter(itemBridgeAdapter);
            itemBridgeAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                    if (item instanceof BrowseItem) {
                        BrowseItem browseItem = (BrowseItem) item;
                        // A click may move the selection first. For example, if position 4 is
                        // selected and getClickIndex(4) returns 2, the grid jumps to 2, yet
                        // executeClick still runs on the item that was clicked.
                        int browseIndex = SerialBrowseViewController.this.mBrowseView.getSelectedPosition();
                        int clickIndex = SerialBrowseViewController.this.mBrowseModel.getClickIndex(browseIndex);
                        if (clickIndex != browseIndex) {
                            SerialBrowseViewController serialBrowseViewController = SerialBrowseViewController.this;
                            serialBrowseViewController.updateViewSelection(serialBrowseViewController.mBrowseView, clickIndex);
                        }
                        View view = itemViewHolder.view;
                        browseItem.executeClick(SerialBrowseViewController.this.mContext, null);
                    }
                }

                public void onItemPressed(Presenter.ViewHolder itemViewHolder) {
                }
            });
            this.mHorizontalGridViewShim.setOnKeyInterceptListener(this.mBrowseView, new BaseGridView.OnKeyInterceptListener() {
                public boolean onInterceptKeyEvent(KeyEvent event) {
                    // Only the first ACTION_DOWN (action 0, repeat count 0) is handled; key-up and
                    // auto-repeat events pass through unconsumed.
                    if (event.getAction() != 0 || event.getRepeatCount() != 0) {
                        return false;
                    }
                    // Key code 19 is DPAD_UP: focus moves to the shortcut row and the event is
                    // consumed, so the grid does not act on it too.
                    if (event.getKeyCode() == 19) {
                        SerialBrowseViewController.this.mShortcutView.requestFocus();
                        return true;
                    } else if (event.getKeyCode() != 85) {
                        return false;
                    } else {
                        // The play key is consumed even with no model or no selected position
                        // (-1), and then nothing happens. A selected item that is not a BrowseItem
                        // is only logged.
                        if (SerialBrowseViewController.this.mBrowseModel != null && SerialBrowseViewController.this.mBrowseView.getSelectedPosition() >= 0) {
                            Object selectedItem = SerialBrowseViewController.this.mBrowseModel.getBrowseAdapter().get(SerialBrowseViewController.this.mBrowseView.getSelectedPosition());
                            if (selectedItem instanceof BrowseItem) {
                                ((BrowseItem) selectedItem).executePlayButton(SerialBrowseViewController.this.mContext, null);
                            } else {
                                String selectedItemName = selectedItem == null ? "null" : selectedItem.getClass().getSimpleName();
                                Log.w(SerialBrowseViewController.TAG, "Play button pressed on unknown item of type " + selectedItemName + ", doing nothing");
                            }
                        }
                        return true;
                    }
                }
            });
            this.mHorizontalGridViewShim.setOnChildViewHolderSelectedListener(this.mBrowseView, new OnChildViewHolderSelectedListener() {
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subposition, boolean changedItem) {
                    super.onChildViewHolderSelected(parent, holder, position, subposition, changedItem);
                    // Runs for every browse selection event, including the first one and events
                    // with a null holder.
                    FocusInScreen.positionChangedInGrid(parent.getContext(), position, 0);
                    // Raised first so that the shortcut listener reached through
                    // updateShortcutSelection cannot call back into updateBrowseSelection. Every
                    // exit path lowers it again.
                    SerialBrowseViewController.this.mIsUpdatingBrowseSelection = true;
                    if (holder == null) {
                        SerialBrowseViewController.this.mIsUpdatingBrowseSelection = false;
                        return;
                    }
                    try {
                        // The first real selection only focuses the grid and posts the default
                        // jump. The item listener and the shortcut sync run on later selection
                        // events, such as the one the posted jump produces.
                        if (!SerialBrowseViewController.this.mDefaultSelected) {
                            SerialBrowseViewController.this.mBrowseView.requestFocus();
                            SerialBrowseViewController.this.setSelectionToDefault();
                            SerialBrowseViewController.this.mDefaultSelected = true;
                        } else {
                            Object browseItem = ((ItemBridgeAdapter.ViewHolder) holder).getItem();
                            if (SerialBrowseViewController.this.mBrowseModel != null) {
                                OnItemSelectedListener listener = SerialBrowseViewController.this.mBrowseModel.getBrowseItemSelectedListener();
                                if (listener != null) {
                                    listener.onItemSelected(browseItem);
                                }
                            }
                            SerialBrowseViewController.this.updateShortcutSelection(position);
                        }
                        SerialBrowseViewController.this.mIsUpdatingBrowseSelection = false;
                    } catch (Throwable e) {
                        SerialBrowseViewController.this.mIsUpdatingBrowseSelection = false;
                        throw e;
                    }
                }
            });
            this.mBrowseView.setImportantForAccessibility(1);
            AccessibilityUtils.setAmazonAccessibilityDelegate(this.mBrowseView, new AmazonAccessibilityDelegate().withOrientationText(this.mContext.getResources().getString(2131821693)));
        }

        /**
         * Posted to a Handler on the calling thread's looper, so the jump happens after the
         * current selection callback returns. The model is read when the runnable runs, and a
         * negative default index leaves the selection where it is.
         */
        private void setSelectionToDefault() {
            new Handler().post(new Runnable() {
                public void run() {
                    if (SerialBrowseViewController.this.mBrowseModel != null) {
                        int defaultSelectionPosition = SerialBrowseViewController.this.mBrowseModel.getDefaultBrowseIndex();
                        if (defaultSelectionPosition >= 0) {
                            SerialBrowseViewController.this.mBrowseView.setSelectedPosition(defaultSelectionPosition);
                        }
                    }
                }
            });
        }

        /**
         * The shortcut grid starts empty like the browse grid and uses the four-presenter selector
         * built in the constructor.
         */
        private void initShortcutView() {
            CommonListenerItemBridgeAdapter itemBridgeAdapter = new CommonListenerItemBridgeAdapter(new ArrayObjectAdapter(), this.mShortcutPresenterSelector, this.mRemoteSettings);
            this.mShortcutView.setAdapter(itemBridgeAdapter);
            itemBridgeAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
                public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                    // A shortcut click hands focus back to the browse grid. It then jumps the grid
                    // to the browse position the model maps the shortcut's selected position to,
                    // and -1 leaves it unmoved.
                    SerialBrowseViewController.this.mBrowseView.requestFocus();
                    if (SerialBrowseViewController.this.mBrowseModel != null) {
                        SerialBrowseViewController serialBrowseViewController = SerialBrowseViewController.this;
                        serialBrowseViewController.updateViewSelection(serialBrowseViewController.mBrowseView, SerialBrowseViewController.this.mBrowseModel.getBrowseIndex(SerialBrowseViewController.this.mShortcutView.getSelectedPosition()));
                    }
                }

                public void onItemPressed(Presenter.ViewHolder itemViewHolder) {
                }
            });
            this.mHorizontalGridViewShim.setOnChildViewHolderSelectedListener(this.mShortcutView, new OnChildViewHolderSelectedListener() {
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subposition, boolean changedItem) {
                    super.onChildViewHolderSelected(parent, holder, position, subposition, changedItem);
                    SerialBrowseViewController.this.mIsUpdatingShortcutSelection = true;
                    if (holder == null) {
                        SerialBrowseViewController.this.mIsUpdatingShortcutSelection = false;
                        return;
                    }
                    try {
                        // Only one shortcut view is marked selected and accessible at a time. The
                        // previous one gets importance 2 (NO) and loses its selected state before
                        // the new holder's view gets importance 1 (YES).
                        View view = (View) SerialBrowseViewController.this.mLastSelectedShortcutView.get();
                        if (view != null) {
                            view.setImportantForAccessibility(2);
                            view.setSelected(false);
                        }
                        holder.itemView.setImportantForAccessibility(1);
                        holder.itemView.setSelected(true);
                        SerialBrowseViewController.this.mLastSelectedShortcutView = new WeakReference<>(holder.itemView);
                        // Browse follows the shortcut row only while that row holds focus. A
                        // shortcut change made from updateShortcutSelection while the browse grid
                        // has focus does not bounce back.
                        if (SerialBrowseViewController.this.mShortcutView.hasFocus()) {
                            SerialBrowseViewController.this.updateBrowseSelection(position);
                        }
                    } finally {
                        SerialBrowseViewController.this.mIsUpdatingShortcutSelection = false;
                    }
                }
            });
        }

        /**
         * Moves the browse grid to the model's position for a shortcut. It returns early while the
         * browse grid's own selection is being handled, which breaks the browse, shortcut, browse
         * loop.
         */
        private void updateBrowseSelection(int shortcutPosition) {
            if (!this.mIsUpdatingBrowseSelection) {
                BrowseModel browseModel = this.mBrowseModel;
                if (browseModel != null) {
                    this.mIsUpdatingBrowseSelection = true;
                    updateViewSelection(this.mBrowseView, browseModel.getBrowseIndex(shortcutPosition));
                    this.mIsUpdatingBrowseSelection = false;
                }
            }
        }

        /**
         * Mirrors updateBrowseSelection in the other direction, with -1 meaning no position on
         * either side. For example, if browse position 7 maps to -1, the shortcut selection stays
         * unchanged.
         */
        private void updateShortcutSelection(int browsePosition) {
            if (!this.mIsUpdatingShortcutSelection) {
                BrowseModel browseModel = this.mBrowseModel;
                if (browseModel != null) {
                    this.mIsUpdatingShortcutSelection = true;
                    if (browsePosition != -1) {
                        int shortcutIndex = browseModel.getShortcutIndex(browsePosition);
                        if (shortcutIndex != -1) {
                            this.mShortcutView.setSelectedPosition(shortcutIndex);
                        }
                    }
                    this.mIsUpdatingShortcutSelection = false;
                }
            }
        }

        /**
         * Ignores -1 and skips the jump when the grid is already at that position.
         */
        private void updateViewSelection(HorizontalGridView view, int position) {
            if (position == -1) {
                return;
            }
            if (view.getSelectedPosition() != position) {
                view.jumpTo(position, 5);
            }
        }

        /**
         * Only the browse grid's adapter is detached, after the base class unbinds.
         */
        public void onUnbindFromScene() {
            super.onUnbindFromScene();
            this.mBrowseView.setAdapter(null);
        }

        public void updateView(String element, int[] offset, Node node) {
            // The model is re-read on every update and stored before the adapters change, so any
            // listener fired by the swap sees the new model. A null model gives both grids an
            // empty adapter.
            BrowseModel updatedBrowseModel = ((ViewDataProvider) getDataSource()).getBrowseModel();
            this.mBrowseModel = updatedBrowseModel;
            ObjectAdapter objectAdapter = updatedBrowseModel != null ? updatedBrowseModel.getBrowseAdapter() : new ArrayObjectAdapter();
            ItemBridgeAdapter itemBridgeAdapter = (ItemBridgeAdapter) this.mBrowseView.getAdapter();
            itemBridgeAdapter.setAdapter(objectAdapter);
            BrowseModel browseModel = this.mBrowseModel;
            ObjectAdapter shortcutAdapter = browseModel != null ? browseModel.getShortcutAdapter() : new ArrayObjectAdapter();
            ((ItemBridgeAdapter) this.mShortcutView.getAdapter()).setAdapter(shortcutAdapter);
            // With one shortcut, the same item is passed as both boundaries. With none, the
            // selector keeps the boundaries it had before.
            if (shortcutAdapter.size() > 0) {
                this.mShortcutPresenterSelector.setBoundaryItems(shortcutAdapter.get(0), shortcutAdapter.get(shortcutAdapter.size() - 1));
            }
            // Only the browse adapter is explicitly refreshed, and only when a model exists.
            if (this.mBrowseModel != null) {
                this.mItemBridgeAdapterShim.notifyDataSetChanged(itemBridgeAdapter);
            }
        }
    }

    /**
     * Package-private so a caller can supply its own ViewFactory and shims; the public constructor
     * below passes new default ones.
     */
    BrowseViewProvider(Context context, ViewDataProvider browseModelDataProvider, ViewFactory viewFactory, ItemBridgeAdapterShim itemBridgeAdapterShim, HorizontalGridViewShim horizontalGridViewShim, SceneNodeLifecycleObservable lifecycleObservable, RemoteSettings remoteSettings) {
        super(lifecycleObservable);
        this.mContext = context;
        this.mViewDataProvider = browseModelDataProvider;
        this.mViewFactory = viewFactory;
        this.mItemBridgeAdapterShim = itemBridgeAdapterShim;
        this.mHorizontalGridViewShim = horizontalGridViewShim;
        this.mRemoteSettings = remoteSettings;
    }

    public BrowseViewProvider(Context context, ViewDataProvider browseModelDataProvider, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, RemoteSettings remoteSettings) {
        this(context, browseModelDataProvider, new ViewFactory(), new ItemBridgeAdapterShim(), new HorizontalGridViewShim(), sceneNodeLifecycleObservable, remoteSettings);
    }

    /**
     * Gives the switcher element an empty View whose updateView does nothing; the shortcut row
     * itself lives in the carousel controller's layout.
     */
    private ViewProvider.ViewController createSerialBrowseShortcutViewController() {
        final View view = new View(this.mContext);
        return new ViewProvider.ViewController(view, new Object()) {
            public void updateView(String element, int[] offset, Node node) {
            }
        };
    }

    private ViewProvider.ViewController createSerialBrowseViewController() {
        // Casts the inflated root to LinearLayout and both found views to HorizontalGridView. The
        // layout must hold both grid ids with those types, or a ClassCastException follows.
        LinearLayout linearLayout = (LinearLayout) this.mViewFactory.inflateView(this.mContext, 2131624204);
        return new SerialBrowseViewController(linearLayout, (HorizontalGridView) this.mViewFactory.findViewById(linearLayout, R.id.serial_browse_view), (HorizontalGridView) this.mViewFactory.findViewById(linearLayout, R.id.serial_browse_jumper_view), this.mContext, this.mViewDataProvider, this.mItemBridgeAdapterShim, this.mHorizontalGridViewShim, this.mLifecycleObservable, this.mRemoteSettings);
    }

    /**
     * The literal "serialContentSwitcher" equals PROP_SERIAL_CONTENT_JUMPER; any other element
     * name yields null.
     */
    protected ViewProvider.ViewController createViewController(String element, int[] offset, Node node) {
        switch (element) {
            case "serialContentSwitcher":
                return createSerialBrowseShortcutViewController();
            case PROP_SERIAL_CONTENT:
                return createSerialBrowseViewController();
            default:
                return null;
        }
    }
}
