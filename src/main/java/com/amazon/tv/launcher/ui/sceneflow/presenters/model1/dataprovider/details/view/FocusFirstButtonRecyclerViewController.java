/*
 * Sets up a row of action buttons in a RecyclerView and, when focus first enters the row, moves it
 * to the first button once. `create` builds this controller only for an
 * `IActionButtonsViewDataProvider`, whose adapter, click listener and focus listener back the
 * three hooks. Otherwise it builds a static view. `updateView` runs the superclass binding first
 * and then attaches an item focus listener to `mItemBridgeAdapter`. That listener does the
 * redirect, clears `mChangedFocusToFirstItem` when focus leaves the row, and forwards every focus
 * change to the provider.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;

public abstract class FocusFirstButtonRecyclerViewController<D> extends ButtonRecyclerViewController {
    /**
     * True once focus has been moved to child 0 during the current stay of focus inside the row;
     * the focus listener clears it as soon as no child holds focus, so the next entry redirects
     * again.
     */
    private boolean mChangedFocusToFirstItem;

    public FocusFirstButtonRecyclerViewController(ViewFactory viewFactory, Object dataSource,
                                                  Context context, PresenterSelector presenterSelector, RemoteSettings remoteSettings) {
        super(viewFactory, dataSource, context, presenterSelector, remoteSettings);
    }

    public static ViewProvider.ViewController create(Context context, ViewProvider.IViewDataProvider viewDataProvider,
                                        ViewFactory viewFactory,
                                        PresenterSelector presenterSelector, RemoteSettings remoteSettings) {
        if (viewDataProvider instanceof IActionButtonsViewDataProvider) {
            final IActionButtonsViewDataProvider provider = (IActionButtonsViewDataProvider) viewDataProvider;
            // Each hook casts `getDataSource()` back to the provider type and asks it for the
            // adapter or listener, so the provider decides what the buttons show and do.
            return new FocusFirstButtonRecyclerViewController<IActionButtonsViewDataProvider>(viewFactory, provider, context, presenterSelector, remoteSettings) {
                @Override
                protected ObjectAdapter getButtonAdapter(Context context, String sceneName, int[] segmentIds) {
                    return ((IActionButtonsViewDataProvider) getDataSource()).getActionsAdapter(context, sceneName, segmentIds);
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
        } else {
            // Providers without action buttons get a plain static view, so no focus handling
            // applies to them.
            return new ViewProvider.StaticViewController(viewFactory.createView(context) /*rootView*/);
        }
    }

    /**
     * `View.hasFocus` is true when the child or any of its descendants holds focus, so focus
     * inside a button's nested view still counts as focus in the row.
     */
    private boolean recyclerViewHasFocus() {
        RecyclerView recyclerView = (RecyclerView) getView();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i).hasFocus()) return true;
        }
        return false;
    }

    /**
     * For example, with three laid-out children, the flag clear and focus on child 1, this returns
     * true and focus jumps to child 0. With a single child it returns false, because there is
     * nothing to redirect.
     */
    private boolean shouldChangeFocus() {
        RecyclerView recyclerView = (RecyclerView) getView();
        return !mChangedFocusToFirstItem && recyclerView.getChildCount() > 1 && recyclerViewHasFocus();
    }

    @Override
    public void updateView(String sceneName, int[] segmentIds, Node visResult) {
        super.updateView(sceneName, segmentIds, visResult);
        mItemBridgeAdapter.setOnItemViewFocusChangeListener(new ItemViewFocusChangeListener() {
            @Override
            public void onItemFocusChange(Presenter.ViewHolder itemViewHolder, Object item, boolean hasFocus) {
                if (shouldChangeFocus()) {
                    RecyclerView recyclerView = (RecyclerView) getView();
                    recyclerView.getChildAt(0).requestFocus();
                    // Set after the request so that later focus moves within the row, such as
                    // scrolling right from child 0, are left alone.
                    mChangedFocusToFirstItem = true;
                }
                // Checked after the redirect: once focus has moved out of every child, the flag
                // resets for the next time the row gains focus.
                if (!recyclerViewHasFocus()) {
                    mChangedFocusToFirstItem = false;
                }

                // The listener is fetched from the provider on each change and may be null, in
                // which case the change is not forwarded.
                ObjectFocusChangeListener focusChangeListener = getButtonFocusChangeListener(mContext, mObjectAdapter);
                if (focusChangeListener != null) {
                    focusChangeListener.onObjectFocusChange(item, hasFocus);
                }
            }
        });
    }
}
