/*
 * Shows rows in a VerticalGridView built in code, bridging the ObjectAdapter through one
 * ItemBridgeAdapter whose bind hook wires each row's listeners and selected look. Settings made
 * before the view exists are kept in fields and replayed in onCreateView, while later calls to the
 * setters also push straight to the grid. Selection changes in the grid flow through
 * onRowSelected, which moves the selected flag and select level from the old row holder to the new
 * one. mSelectedViewHolder is cleared on unbind, on adapter swap and on view teardown, so a
 * recycled holder is not kept as selected across those events.
 */
package com.amazon.tv.leanback.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.tv.leanback.R;
import com.amazon.tv.leanback.scrolling.LayoutTransform;
import com.amazon.tv.leanback.util.VisibilityCalculator;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.OnItemViewClickedListener;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.OnItemVisibilityChangedListener;
import com.amazon.tv.leanback.widget.OnRowItemViewVisibilityChangedListener;
import com.amazon.tv.leanback.widget.OnRowsFragmentViewCreatedListener;
import com.amazon.tv.leanback.widget.OnSelectedItemUpdatedListener;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.leanback.widget.VerticalGridView;
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows an adapter of rows in a VerticalGridView, one row presenter per row. The selected row is
 * marked selected, so its presenter reports the selected item; item clicks and selections go to
 * the fragment's listeners.
 */
public class RowsFragment extends Fragment {

    /**
     * Supplied by the caller. It may be set before the view exists and is then attached in
     * onViewCreated through updateAdapter.
     */
    private ObjectAdapter mAdapter;
    private VerticalGridView mVerticalGridView;
    /**
     * One bridge adapter for the fragment's lifetime, so each recreated view reuses it and gets
     * mBridgeAdapterListener again.
     */
    private final ItemBridgeAdapter mBridgeAdapter = new ItemBridgeAdapter();
    /**
     * Last known selected row. It is restored in onViewCreated and returned by getSelectedPosition
     * while there is no grid.
     */
    private int mSelectedPosition = 0;
    /**
     * Holder of the row currently drawn selected. It is null when nothing is selected or that
     * holder was unbound.
     */
    private ItemBridgeAdapter.ViewHolder mSelectedViewHolder;

    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    private OnSelectedItemUpdatedListener mOnSelectedItemUpdatedListener;
    private OnRowItemViewVisibilityChangedListener mOnRowItemViewVisibilityChangedListener;
    private OnRowsFragmentViewCreatedListener mOnRowsFragmentViewCreatedListener;
    /**
     * Kept so listeners added before the view exists, or before a recreated view, are attached in
     * onCreateView.
     */
    private final List<OnVisibleItemsChangedListener> mOnVisibleItemsChangedListeners = new ArrayList<>();

    private boolean mRowScaleEnabled = true;
    private boolean mCollapsible;
    private boolean mCollapsed = true;
    private boolean mCanScrollVertically = true;
    private boolean mShowPartiallyVisibleItems = true;
    private boolean mShouldRequestFocus;
    /**
     * Integer.MIN_VALUE marks that no alignment offset was set, so the grid keeps its own default.
     */
    private int mAlignment = Integer.MIN_VALUE;
    private RecyclerView.SmoothScroller mScroller;
    /**
     * A separate flag, because a null scroller set on purpose must still be passed to the grid,
     * while an unset one must not.
     */
    private boolean mScrollerSet;
    private final VisibilityCalculator mVisibilityCalculator = new VisibilityCalculator();

    private final ItemBridgeAdapter.AdapterListener mBridgeAdapterListener = new ItemBridgeAdapter.AdapterListener() {
        @Override
        public void onBind(ItemBridgeAdapter.ViewHolder vh) {
            // Only row presenters have a row view holder with listeners and a selected state;
            // other items are bound untouched.
            if (!(vh.getPresenter() instanceof RowPresenter)) {
                return;
            }
            RowPresenter rowPresenter = (RowPresenter) vh.getPresenter();
            RowPresenter.ViewHolder rowVh = rowPresenter.getRowViewHolder(vh.getViewHolder());
            rowVh.setOnItemViewSelectedListener(mOnItemViewSelectedListener);
            rowVh.setOnItemViewClickedListener(mOnItemViewClickedListener);
            rowVh.setOnSelectedItemUpdatedListener(mOnSelectedItemUpdatedListener);
            rowPresenter.setRowViewExpanded(vh.getViewHolder(), true);
            if (rowVh instanceof ListRowPresenter.ViewHolder) {
                watchRowItems(vh, (ListRowPresenter.ViewHolder) rowVh);
            }
            // A rebound holder gets the selected look only if it is the holder recorded as
            // selected. Every other row is reset to unselected with select level 0, so recycled
            // views carry no stale highlight.
            boolean selected = vh == mSelectedViewHolder;
            rowPresenter.setRowViewSelected(vh.getViewHolder(), selected);
            // With row scaling disabled the level stays 0 even for the selected row.
            rowPresenter.setSelectLevel(vh.getViewHolder(), selected && mRowScaleEnabled ? 1f : 0f);
        }

        @Override
        public void onUnbind(ItemBridgeAdapter.ViewHolder vh) {
            // Forgetting the holder stops onRowSelected from later unselecting a view that by then
            // shows a different row.
            if (vh == mSelectedViewHolder) {
                mSelectedViewHolder = null;
            }
            if (vh.getPresenter() instanceof RowPresenter) {
                RowPresenter.ViewHolder rowVh = ((RowPresenter) vh.getPresenter()).getRowViewHolder(vh.getViewHolder());
                // Clearing the listeners keeps an unbound row from reporting clicks or selections
                // to the fragment.
                rowVh.setOnItemViewSelectedListener(null);
                rowVh.setOnItemViewClickedListener(null);
                rowVh.setOnSelectedItemUpdatedListener(null);
            }
        }
    };

    /**
     * Passes the items' visibility and in-place rebinds of the selected item of a row to the
     * fragment's listeners.
     */
    private void watchRowItems(final ItemBridgeAdapter.ViewHolder rowBridgeVh, final ListRowPresenter.ViewHolder rowVh) {
        // Nothing is forwarded when no visibility listener is set and the row has no selected-item
        // listener. Any item adapter listener set on an earlier call is then left in place.
        if (mOnRowItemViewVisibilityChangedListener == null && rowVh.getOnSelectedItemUpdatedListener() == null) {
            return;
        }
        // Replaces any listener set earlier on this row's item adapter, so repeat calls from
        // updateRowListeners do not stack listeners.
        rowVh.getBridgeAdapter().setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onBind(final ItemBridgeAdapter.ViewHolder itemVh) {
                if (itemVh.getViewHolder() instanceof VisibilityAwarePresenter.ViewHolder
                        && mOnRowItemViewVisibilityChangedListener != null) {
                    VisibilityAwarePresenter.ViewHolder visibilityVh = (VisibilityAwarePresenter.ViewHolder) itemVh.getViewHolder();
                    visibilityVh.setOnItemVisibilityChangedListener(new OnItemVisibilityChangedListener() {
                        @Override
                        public void onItemVisibilityChanged(float visibility, Object item, int position) {
                            // Checked again on each event, since the fragment's listener can be
                            // cleared or replaced after the item was bound.
                            if (mOnRowItemViewVisibilityChangedListener != null) {
                                // The row position is read when the event fires, not at bind time,
                                // so it follows the row if rows move.
                                mOnRowItemViewVisibilityChangedListener.onRowItemVisibilityChanged(visibility, item,
                                        rowBridgeVh.getAdapterPosition(), rowVh.getRow());
                            }
                        }
                    });
                    visibilityVh.onStartTrackingVisibility();
                }
                final OnSelectedItemUpdatedListener updatedListener = rowVh.getOnSelectedItemUpdatedListener();
                // A bind at the selected position of a selected row is reported as an update of
                // the selected item; binds at other positions, or in unselected rows, are not.
                if (updatedListener != null && rowVh.isSelected()
                        && itemVh.getAdapterPosition() == rowVh.getSelectedPosition()) {
                    updatedListener.onSelectedItemUpdated(itemVh.getViewHolder(), itemVh.getItem(),
                            rowVh, rowVh.getRow());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than inflated. Every setting stored before the view existed is
        // replayed onto it here.
        mVerticalGridView = new VerticalGridView(inflater.getContext(), null);
        mVerticalGridView.setId(R.id.container_list);
        mVerticalGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVerticalGridView.setCanScrollVertically(mCanScrollVertically);
        mVerticalGridView.styleAs2DList(mCollapsible, mCollapsed);
        mVerticalGridView.setShowPartiallyVisibleItems(mShowPartiallyVisibleItems);
        // Only a scroller given through setScroller replaces the grid's own.
        if (mScrollerSet) {
            mVerticalGridView.setScroller(mScroller);
        }
        if (mAlignment != Integer.MIN_VALUE) {
            mVerticalGridView.setWindowAlignmentOffset(mAlignment);
        }
        for (OnVisibleItemsChangedListener listener : mOnVisibleItemsChangedListeners) {
            mVerticalGridView.addOnVisibleItemsChangedListener(listener);
        }
        // Every row selection in the grid goes to onRowSelected. The cast holds because the grid
        // is only given mBridgeAdapter.
        mVerticalGridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child,
                                                  int position, int subposition, boolean changedItem) {
                onRowSelected((ItemBridgeAdapter.ViewHolder) child, position);
            }
        });
        // Set again on each view creation, because the bridge adapter outlives the view.
        mBridgeAdapter.setAdapterListener(mBridgeAdapterListener);
        return mVerticalGridView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached only once the grid exists. Then the remembered row is restored
        // without animation.
        updateAdapter();
        mVerticalGridView.setSelectedPosition(mSelectedPosition);
        if (mShouldRequestFocus) {
            mVerticalGridView.requestFocus();
        }
        if (mOnRowsFragmentViewCreatedListener != null) {
            // Called last, once the adapter, selection and focus request are in place.
            mOnRowsFragmentViewCreatedListener.OnRowsFragmentViewCreated();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared first so no holder from the destroyed view is kept. Detaching the adapter also
        // breaks the old grid's link to mBridgeAdapter, which lives on.
        mSelectedViewHolder = null;
        if (mVerticalGridView != null) {
            mVerticalGridView.setAdapter(null);
        }
        mVerticalGridView = null;
        super.onDestroyView();
    }

    private void onRowSelected(ItemBridgeAdapter.ViewHolder vh, int position) {
        // Stored before the early return, so the position stays current even when the same holder
        // is reported again.
        mSelectedPosition = position;
        if (mSelectedViewHolder == vh) {
            return;
        }
        // The previous row loses its selected flag and select level before the new one gains them,
        // so the old and new rows are not both drawn selected.
        if (mSelectedViewHolder != null && mSelectedViewHolder.getPresenter() instanceof RowPresenter) {
            RowPresenter presenter = (RowPresenter) mSelectedViewHolder.getPresenter();
            presenter.setRowViewSelected(mSelectedViewHolder.getViewHolder(), false);
            presenter.setSelectLevel(mSelectedViewHolder.getViewHolder(), 0f);
        }
        mSelectedViewHolder = vh;
        if (vh != null && vh.getPresenter() instanceof RowPresenter) {
            RowPresenter presenter = (RowPresenter) vh.getPresenter();
            presenter.setRowViewSelected(vh.getViewHolder(), true);
            presenter.setSelectLevel(vh.getViewHolder(), mRowScaleEnabled ? 1f : 0f);
        } else if (vh != null && mOnItemViewSelectedListener != null) {
            mOnItemViewSelectedListener.onItemSelected(null, vh.getItem(), null,
                    vh.getItem() instanceof Row ? (Row) vh.getItem() : null);
        }
    }

    private void updateAdapter() {
        // The old holder belongs to the previous data, so it is forgotten before the swap.
        mSelectedViewHolder = null;
        mBridgeAdapter.setAdapter(mAdapter);
        if (mVerticalGridView != null) {
            mVerticalGridView.setAdapter(mBridgeAdapter);
        }
    }

    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        // Before the view exists, only the field is set; onViewCreated attaches it.
        if (mVerticalGridView != null) {
            updateAdapter();
        }
    }

    public ObjectAdapter getAdapter() {
        return mAdapter;
    }

    public VerticalGridView getVerticalGridView() {
        return mVerticalGridView;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, true);
    }

    public void setSelectedPosition(int position, boolean smooth) {
        // Stored even without a grid, so onViewCreated restores it later.
        mSelectedPosition = position;
        if (mVerticalGridView != null) {
            if (smooth) {
                mVerticalGridView.setSelectedPositionSmooth(position);
            } else {
                mVerticalGridView.setSelectedPosition(position);
            }
        }
    }

    public int getSelectedPosition() {
        // The grid's live selection when there is a grid, otherwise the last position stored.
        return mVerticalGridView != null ? mVerticalGridView.getSelectedPosition() : mSelectedPosition;
    }

    /**
     * Moves the selection back to the first row: scrolled when it is at most maxRange rows away,
     * else jumped. Returns false when the first row is already selected.
     */
    public boolean resetRowPosition(int maxRange) {
        int position = getSelectedPosition();
        if (position <= 0) {
            return false;
        }
        // Example: with row 5 selected and maxRange 3, 5 > 3 gives a jump; with row 2 selected, it
        // scrolls smoothly.
        setSelectedPosition(0, position <= maxRange);
        return true;
    }

    /**
     * Selects row rowPosition and jumps that row to item itemPosition. Returns false when the row
     * has no list row view on screen.
     */
    public boolean resetRowPosition(int rowPosition, int itemPosition) {
        // The row is looked up right after this. If it has no holder laid out yet, the lookup
        // gives null and false is returned.
        setSelectedPosition(rowPosition, false);
        RecyclerView.ViewHolder holder = mVerticalGridView != null
                ? mVerticalGridView.findViewHolderForAdapterPosition(rowPosition) : null;
        if (!(holder instanceof ItemBridgeAdapter.ViewHolder)
                || !(((ItemBridgeAdapter.ViewHolder) holder).getPresenter() instanceof ListRowPresenter)) {
            return false;
        }
        ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) holder;
        ListRowPresenter.ViewHolder rowVh = (ListRowPresenter.ViewHolder)
                ((ListRowPresenter) vh.getPresenter()).getRowViewHolder(vh.getViewHolder());
        // The item is jumped to without animation.
        rowVh.getGridView().setSelectedPosition(itemPosition);
        return true;
    }

    /**
     * Moves the selected row back to its default item: scrolled when at most maxRange items away,
     * else jumped. Returns false when it is already there (or no list row is selected).
     */
    public boolean resetCurrentRow(int maxRange) {
        if (mSelectedViewHolder == null || !(mSelectedViewHolder.getPresenter() instanceof ListRowPresenter)) {
            return false;
        }
        ListRowPresenter presenter = (ListRowPresenter) mSelectedViewHolder.getPresenter();
        ListRowPresenter.ViewHolder rowVh = (ListRowPresenter.ViewHolder)
                presenter.getRowViewHolder(mSelectedViewHolder.getViewHolder());
        // Presenters that can change their reset position give it per row; all others reset to the
        // first item.
        int defaultPosition = presenter instanceof ListRowPresenter.ChangeableResetPositionListPresenter
                ? ((ListRowPresenter.ChangeableResetPositionListPresenter) presenter).getDefaultResetPosition(rowVh) : 0;
        int position = rowVh.getSelectedPosition();
        if (position == defaultPosition) {
            return false;
        }
        // The second argument is true only within maxRange. Example: default 0, selected item 7,
        // maxRange 5 gives 7 > 5, so false.
        presenter.resetSelectedRowView(rowVh, Math.abs(position - defaultPosition) <= maxRange);
        return true;
    }

    /**
     * How much of each laid-out row is on screen, by row position.
     */
    public Map<Integer, Float> getVisibleRowsAndContentAreaVisibility() {
        // LinkedHashMap keeps the entries in child order. Without a grid, the result is empty.
        Map<Integer, Float> visibility = new LinkedHashMap<>();
        if (mVerticalGridView == null) {
            return visibility;
        }
        for (int i = 0; i < mVerticalGridView.getChildCount(); i++) {
            View child = mVerticalGridView.getChildAt(i);
            int position = mVerticalGridView.getChildAdapterPosition(child);
            // Children with no adapter position are left out.
            if (position != RecyclerView.NO_POSITION) {
                // Holders that are not bridge holders are listed at 0 instead of being measured.
                visibility.put(position, mVerticalGridView.getChildViewHolder(child) instanceof ItemBridgeAdapter.ViewHolder
                        ? mVisibilityCalculator.calculateVisibility(child) : 0f);
            }
        }
        return visibility;
    }

    public void enableRowScaling(boolean enable) {
        // Read only when rows are bound or selected, so rows already on screen keep their select
        // level until they are rebound or reselected.
        mRowScaleEnabled = enable;
    }

    public void setCollapsible(boolean collapsible) {
        mCollapsible = collapsible;
        // Like the other view settings below, stored for the next onCreateView and pushed to the
        // grid at once when the view exists.
        if (mVerticalGridView != null) {
            mVerticalGridView.setCollapsible(collapsible);
        }
    }

    public boolean isCollapsible() {
        return mCollapsible;
    }

    public void setCollapsed(boolean collapsed) {
        mCollapsed = collapsed;
        if (mVerticalGridView != null) {
            mVerticalGridView.setCollapsed(collapsed);
        }
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        mCanScrollVertically = canScrollVertically;
        if (mVerticalGridView != null) {
            mVerticalGridView.setCanScrollVertically(canScrollVertically);
        }
    }

    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        mShowPartiallyVisibleItems = showPartiallyVisibleItems;
        if (mVerticalGridView != null) {
            mVerticalGridView.setShowPartiallyVisibleItems(showPartiallyVisibleItems);
        }
    }

    /**
     * Sets the offset of the rows' alignment line from the top.
     */
    public void setAlignment(int windowAlignOffsetTop) {
        // Passing Integer.MIN_VALUE is pushed to a live grid, but on the next view creation it
        // reads as unset and is not replayed.
        mAlignment = windowAlignOffsetTop;
        if (mVerticalGridView != null) {
            mVerticalGridView.setWindowAlignmentOffset(windowAlignOffsetTop);
        }
    }

    public void setScroller(RecyclerView.SmoothScroller scroller) {
        mScroller = scroller;
        mScrollerSet = true;
        if (mVerticalGridView != null) {
            mVerticalGridView.setScroller(scroller);
        }
    }

    public RecyclerView.SmoothScroller getScroller() {
        // Before the view exists this is the stored scroller, which may be null. Afterwards it is
        // whatever the grid holds.
        return mVerticalGridView != null ? mVerticalGridView.getScroller() : mScroller;
    }

    public LayoutTransform getLayoutTransform() {
        // Null until the view is created and after it is destroyed.
        return mVerticalGridView != null ? mVerticalGridView.getLayoutTransform() : null;
    }

    /**
     * Tells the rows' transform whether the user is in the grid (rows shown selected) or has
     * left it.
     */
    public void setEnteredState(boolean entered) {
        // Does nothing while there is no view.
        LayoutTransform transform = getLayoutTransform();
        if (transform != null) {
            transform.handleEvent(entered ? LayoutTransform.VERTICAL_GRIDVIEW_ENTER_EVENT
                    : LayoutTransform.VERTICAL_GRIDVIEW_LEAVE_EVENT);
        }
    }

    public void setShouldRequestFocus(boolean shouldRequestFocus) {
        // Read only in onViewCreated, so it must be set before the view is created to take effect.
        mShouldRequestFocus = shouldRequestFocus;
    }

    public void addOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener) {
        // Adding the same listener twice keeps two entries in the list, and both are replayed onto
        // later views.
        mOnVisibleItemsChangedListeners.add(listener);
        if (mVerticalGridView != null) {
            mVerticalGridView.addOnVisibleItemsChangedListener(listener);
        }
    }

    public void removeOnVisibleItemsChangedListener(OnVisibleItemsChangedListener listener) {
        // Removes one matching entry from the list and unhooks the listener from the live grid.
        mOnVisibleItemsChangedListeners.remove(listener);
        if (mVerticalGridView != null) {
            mVerticalGridView.removeOnVisibleItemsChangedListener(listener);
        }
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
        // Pushed to rows already bound; rows bound later pick it up in onBind.
        updateRowListeners();
    }

    public OnItemViewSelectedListener getOnItemViewSelectedListener() {
        return mOnItemViewSelectedListener;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        updateRowListeners();
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return mOnItemViewClickedListener;
    }

    public void setOnSelectedItemUpdatedListener(OnSelectedItemUpdatedListener listener) {
        mOnSelectedItemUpdatedListener = listener;
        updateRowListeners();
    }

    public void setOnRowItemViewVisibilityChangedListener(OnRowItemViewVisibilityChangedListener listener) {
        // Not pushed to rows already bound. Rows whose items were bound while it was null forward
        // no visibility until those items rebind, or until another listener setter runs
        // updateRowListeners.
        mOnRowItemViewVisibilityChangedListener = listener;
    }

    public void setOnRowsFragmentViewCreatedListener(OnRowsFragmentViewCreatedListener listener) {
        // Called from onViewCreated, so it must be set before then to be told about this view.
        mOnRowsFragmentViewCreatedListener = listener;
    }

    /**
     * Walks only the holders attached as children. Holders in the recycler pool get the listeners
     * when onBind next runs for them.
     */
    private void updateRowListeners() {
        if (mVerticalGridView == null) {
            return;
        }
        for (int i = 0; i < mVerticalGridView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = mVerticalGridView.getChildViewHolder(mVerticalGridView.getChildAt(i));
            if (holder instanceof ItemBridgeAdapter.ViewHolder
                    && ((ItemBridgeAdapter.ViewHolder) holder).getPresenter() instanceof RowPresenter) {
                ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) holder;
                RowPresenter.ViewHolder rowVh = ((RowPresenter) vh.getPresenter()).getRowViewHolder(vh.getViewHolder());
                rowVh.setOnItemViewSelectedListener(mOnItemViewSelectedListener);
                rowVh.setOnItemViewClickedListener(mOnItemViewClickedListener);
                rowVh.setOnSelectedItemUpdatedListener(mOnSelectedItemUpdatedListener);
                if (rowVh instanceof ListRowPresenter.ViewHolder) {
                    // Re-arms item forwarding so it matches the listeners just set.
                    watchRowItems(vh, (ListRowPresenter.ViewHolder) rowVh);
                }
            }
        }
    }
}
