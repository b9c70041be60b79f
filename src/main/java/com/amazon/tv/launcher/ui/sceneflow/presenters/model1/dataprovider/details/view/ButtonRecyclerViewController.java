/*
 * Wraps a horizontal RecyclerView of action buttons whose items, click handling and focus handling
 * come from a data provider. The static create factory either builds an anonymous subclass that
 * forwards the three abstract hooks to an IActionButtonsViewDataProvider, or falls back to an
 * empty static view. Each updateView call fetches a fresh ObjectAdapter, builds the bridge adapter
 * only on the first call, and reinstalls the click, focus and attach listeners. Those listeners
 * share mFocusState, which lets the first attached button, or a button index chosen by
 * AccidentalPurchaseMitigationManager, take focus once per update.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.util.AccidentalPurchaseMitigationManager;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.google.common.base.Preconditions;

public abstract class ButtonRecyclerViewController<D> extends ViewProvider.ViewController {
    private static final String TAG = Logger.getTag(ButtonRecyclerViewController.class.getSimpleName());
    /**
     * Used for resource lookups in the accessibility delegate and passed to every hook and
     * listener lookup.
     */
    protected final Context mContext;
    /**
     * Stays null until the first updateView call creates it and sets it on the RecyclerView; later
     * calls reuse it.
     */
    protected CommonListenerItemBridgeAdapter mItemBridgeAdapter;
    /**
     * Replaced on every updateView, so the click and focus listeners, which read it when they
     * fire, always pass the latest adapter to the hooks.
     */
    protected ObjectAdapter mObjectAdapter;
    /**
     * DONT_FOCUS disables auto focus, YET_TO_FOCUS lets the next attached button try to take
     * focus, and FOCUSED means a requestFocus call has already succeeded.
     */
    private FocusState mFocusState = FocusState.DONT_FOCUS;
    private final PresenterSelector mPresenterSelector;
    private final RemoteSettings mRemoteSettings;
    /**
     * Kept so updateView can restore the starting focus state every time new data arrives.
     */
    private final boolean mShouldRequestFocus;

    public interface IActionButtonsViewDataProvider {
        ObjectAdapter getActionsAdapter(Context context, String str, int[] iArr);

        ObjectClickedListener getActionsClickedListener(Context context, ObjectAdapter objectAdapter);

        ObjectFocusChangeListener getActionsFocusChangeListener(Context context, ObjectAdapter objectAdapter);

        boolean usePrimaryEntitledStyling();
    }

    enum FocusState {
        DONT_FOCUS,
        YET_TO_FOCUS,
        FOCUSED
    }

    public interface ObjectClickedListener {
        void onObjectClicked(Object obj);
    }

    public interface ObjectFocusChangeListener {
        void onObjectFocusChange(Object obj, boolean z);
    }

    /**
     * Called once per updateView with that call's event name and params; the result becomes
     * mObjectAdapter.
     */
    protected abstract ObjectAdapter getButtonAdapter(Context context, String str, int[] iArr);

    /**
     * Looked up again on every click rather than cached, and a null result makes the click a
     * no-op.
     */
    protected abstract ObjectClickedListener getButtonClickedListener(Context context, ObjectAdapter objectAdapter);

    /**
     * Looked up again on every focus change; a null result skips only the callback, not the
     * focus-state bookkeeping.
     */
    protected abstract ObjectFocusChangeListener getButtonFocusChangeListener(Context context, ObjectAdapter objectAdapter);

    public ButtonRecyclerViewController(ViewFactory viewFactory, D dataProvider, Context context, PresenterSelector presenterSelector, RemoteSettings remoteSettings) {
        // Delegates with shouldRequestFocus set to false, so controllers built this way never take
        // focus automatically.
        this(viewFactory, dataProvider, context, presenterSelector, false, remoteSettings);
    }

    public ButtonRecyclerViewController(ViewFactory viewFactory, D dataProvider, Context context, PresenterSelector presenterSelector, boolean shouldRequestFocus, RemoteSettings remoteSettings) {
        super(viewFactory.createRecyclerView(context), dataProvider);
        // The null checks run after super has already received the data provider, because the
        // super call has to come first.
        Preconditions.checkNotNull(dataProvider, "Data source cannot be null for the view controller");
        Preconditions.checkNotNull(context, "Context cannot be null for the view controller");
        final RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setDescendantFocusability(262144);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Removing the item animator means a rebind swaps the buttons with no change animation.
        recyclerView.setItemAnimator(null);
        this.mContext = context;
        this.mPresenterSelector = presenterSelector;
        this.mRemoteSettings = remoteSettings;
        this.mItemBridgeAdapter = null;
        this.mObjectAdapter = null;
        recyclerView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.getExtras().putString("com.amazon.accessibility.orientationText",
                        ButtonRecyclerViewController.this.mContext.getResources().getString(2131821686));
                info.getExtras().putString("com.amazon.accessibility.usageHint.remote",
                        ButtonRecyclerViewController.this.mContext.getResources().getString(2131821687));
                // The item count is read from the adapter each time node info is built, so the
                // single-row collection size follows the current button list.
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(1, recyclerView.getAdapter().getItemCount(), false));
            }
        });
        this.mShouldRequestFocus = shouldRequestFocus;
        // This initial value is set again at the end of every updateView.
        this.mFocusState = shouldRequestFocus ? FocusState.YET_TO_FOCUS : FocusState.DONT_FOCUS;
    }

    public static ViewProvider.ViewController create(Context context, ViewProvider.IViewDataProvider dataProvider, ViewFactory viewFactory, PresenterSelector presenterSelector, boolean shouldRequestFocus, RemoteSettings remoteSettings) {
        // Providers that don't implement the button interface get an empty static view, so callers
        // always receive a non-null controller.
        if (dataProvider instanceof IActionButtonsViewDataProvider) {
            return new ButtonRecyclerViewController<IActionButtonsViewDataProvider>(viewFactory, (IActionButtonsViewDataProvider) dataProvider, context, presenterSelector, shouldRequestFocus, remoteSettings) {
                @Override
                protected ObjectAdapter getButtonAdapter(Context context, String eventName, int[] params) {
                    return ((IActionButtonsViewDataProvider) getDataSource()).getActionsAdapter(context, eventName, params);
                }

                @Override
                protected ObjectClickedListener getButtonClickedListener(Context context, ObjectAdapter objectAdapter) {
                    return ((IActionButtonsViewDataProvider) getDataSource()).getActionsClickedListener(context, objectAdapter);
                }

                @Override
                protected ObjectFocusChangeListener getButtonFocusChangeListener(Context context, ObjectAdapter objectAdapter) {
                    return ((IActionButtonsViewDataProvider) getDataSource()).getActionsFocusChangeListener(context, objectAdapter);
                }
            };
        }
        return new ViewProvider.StaticViewController(viewFactory.createView(context));
    }

    public FocusState getFocusState() {
        return this.mFocusState;
    }

    public CommonListenerItemBridgeAdapter getItemBridgeAdapter() {
        return this.mItemBridgeAdapter;
    }

    @Override
    public void updateView(String eventName, int[] params, Node eventData) {
        this.mObjectAdapter = getButtonAdapter(this.mContext, eventName, params);
        // Only the first call builds the bridge adapter, passing it that call's ObjectAdapter.
        if (this.mItemBridgeAdapter == null) {
            this.mItemBridgeAdapter = new CommonListenerItemBridgeAdapter(this.mObjectAdapter, this.mPresenterSelector, this.mRemoteSettings);
            ((RecyclerView) getView()).setAdapter(this.mItemBridgeAdapter);
        }
        // The click and focus listeners are replaced on every updateView, so only one of each is
        // ever active.
        this.mItemBridgeAdapter.setOnItemViewClickedListener(new ItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
                ObjectClickedListener listener = ButtonRecyclerViewController.this.getButtonClickedListener(ButtonRecyclerViewController.this.mContext, ButtonRecyclerViewController.this.mObjectAdapter);
                if (listener != null) {
                    listener.onObjectClicked(item);
                }
            }

            @Override
            public void onItemPressed(Presenter.ViewHolder itemViewHolder) {
            }
        });
        this.mItemBridgeAdapter.setOnItemViewFocusChangeListener(new ItemViewFocusChangeListener() {
            @Override
            public void onItemFocusChange(Presenter.ViewHolder itemViewHolder, Object item, boolean hasFocus) {
                ObjectFocusChangeListener listener = ButtonRecyclerViewController.this.getButtonFocusChangeListener(ButtonRecyclerViewController.this.mContext, ButtonRecyclerViewController.this.mObjectAdapter);
                if (listener != null) {
                    listener.onObjectFocusChange(item, hasFocus);
                }
                // When focus leaves the whole list and auto focus is enabled, the state drops back
                // to YET_TO_FOCUS so the next button that attaches can take focus again.
                if (!((RecyclerView) ButtonRecyclerViewController.this.getView()).hasFocus() && ButtonRecyclerViewController.this.mFocusState != FocusState.DONT_FOCUS) {
                    ButtonRecyclerViewController.this.mFocusState = FocusState.YET_TO_FOCUS;
                }
            }
        });
        this.mItemBridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onAttachedToWindow(ItemBridgeAdapter.ViewHolder holder) {
                super.onAttachedToWindow(holder);
                AccidentalPurchaseMitigationManager accidentalPurchaseMitigationManager = AccidentalPurchaseMitigationManager.getInstance();
                // Runs for every attached holder, but only acts while focus is still pending, so
                // at most one successful requestFocus happens per pending period.
                if (ButtonRecyclerViewController.this.mFocusState == FocusState.YET_TO_FOCUS) {
                    int buttonIndex = accidentalPurchaseMitigationManager.getActionButtonFocusOverrideIndex();
                    // An override index of -1 means no override, so the holder that just attached
                    // takes focus; if requestFocus returns false the state stays YET_TO_FOCUS and
                    // the next attach retries.
                    if (buttonIndex == -1) {
                        ButtonRecyclerViewController.this.mFocusState = holder.getViewHolder().view.requestFocus() ? FocusState.FOCUSED : ButtonRecyclerViewController.this.mFocusState;
                    } else if (((RecyclerView) ButtonRecyclerViewController.this.getView()).getChildAt(buttonIndex) != null) {
                        Logger.i(ButtonRecyclerViewController.TAG, "Focusing on button at index %d " + buttonIndex);
                        ButtonRecyclerViewController.this.mFocusState = ((RecyclerView) ButtonRecyclerViewController.this.getView()).getChildAt(buttonIndex).requestFocus() ? FocusState.FOCUSED : ButtonRecyclerViewController.this.mFocusState;
                        // The metric and the reset of both action indexes run after the focus
                        // attempt at the override index, even if requestFocus returned false.
                        accidentalPurchaseMitigationManager.recordButtonFocusMetric(buttonIndex);
                        accidentalPurchaseMitigationManager.setWatchTrailerActionIndex(-1);
                        accidentalPurchaseMitigationManager.setAddToWatchListActionIndex(-1);
                    }
                }
            }
        });
        // Resetting here after every update lets each new set of buttons take initial focus once
        // when shouldRequestFocus is true.
        this.mFocusState = this.mShouldRequestFocus ? FocusState.YET_TO_FOCUS : FocusState.DONT_FOCUS;
    }
}
