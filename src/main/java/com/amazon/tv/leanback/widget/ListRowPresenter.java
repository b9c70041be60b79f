/*
 * Builds each list row as a ListRowView and, when a ListRow is bound, feeds its adapter through a
 * per-row ListRowPresenterItemBridgeAdapter into the row's HorizontalGridView.
 * initializeRowViewHolder wires the grid's callbacks once per holder. Child selection is reported
 * through selectChildView, center and enter keys pass through interceptItemKey first, and keys the
 * grid leaves unhandled go to the row's OnKeyListener. Row height and row count are read when
 * holders are created and initialized, so setting them affects only rows made after the call.
 */
package com.amazon.tv.leanback.widget;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Presents a ListRow as a HorizontalGridView of its items, each shown by the presenter its
 * adapter picks. Item selection and clicks go to the row holder's listeners; the row's key
 * listener gets the keys the items leave unhandled.
 */
public class ListRowPresenter extends RowPresenter {

    /**
     * A row presenter whose rows return to a position other than the first when reset.
     */
    public interface ChangeableResetPositionListPresenter {
        /**
         * Read by resetSelectedRowView when this presenter implements the interface. The result is
         * passed to the grid as is.
         */
        int getDefaultResetPosition(RowPresenter.ViewHolder rowViewHolder);
    }

    /**
     * The holder of one list row: its view, grid and bridge adapter.
     */
    public static class ViewHolder extends RowPresenter.ViewHolder {
        final ListRowPresenter mListRowPresenter;
        final HorizontalGridView mGridView;
        /**
         * Null until initializeRowViewHolder runs. onBindRowViewHolder and onUnbindRowViewHolder
         * use it without a null check.
         */
        ItemBridgeAdapter mItemBridgeAdapter;

        public ViewHolder(View rootView, HorizontalGridView gridView, ListRowPresenter p) {
            super(rootView);
            mGridView = gridView;
            mListRowPresenter = p;
        }

        public final ListRowPresenter getListRowPresenter() {
            return mListRowPresenter;
        }

        public final HorizontalGridView getGridView() {
            return mGridView;
        }

        public final ItemBridgeAdapter getBridgeAdapter() {
            return mItemBridgeAdapter;
        }

        public int getSelectedPosition() {
            return mGridView.getSelectedPosition();
        }

        /**
         * Returns null when no view holder exists for that adapter position, for instance when the
         * item is not laid out.
         */
        public Presenter.ViewHolder getItemViewHolder(int position) {
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mGridView
                    .findViewHolderForAdapterPosition(position);
            return ibvh == null ? null : ibvh.getViewHolder();
        }

        @Override
        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return getItemViewHolder(getSelectedPosition());
        }

        /**
         * Does what getSelectedItemViewHolder does, but returns the bound item rather than its
         * presenter holder.
         */
        @Override
        public Object getSelectedItem() {
            ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) mGridView
                    .findViewHolderForAdapterPosition(getSelectedPosition());
            return ibvh == null ? null : ibvh.getItem();
        }
    }

    /**
     * Bridges a row's items and wires their clicks to the row holder's click listener.
     */
    class ListRowPresenterItemBridgeAdapter extends ItemBridgeAdapter {
        final ListRowPresenter.ViewHolder mRowViewHolder;

        ListRowPresenterItemBridgeAdapter(ListRowPresenter.ViewHolder rowViewHolder) {
            mRowViewHolder = rowViewHolder;
        }

        @Override
        protected void onBind(final ItemBridgeAdapter.ViewHolder viewHolder) {
            // The click listener is attached only when the row has an item click listener at bind
            // time. A listener set later reaches items only as they are bound again.
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                viewHolder.mHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder is looked up from the grid at click time, so the reported
                        // item is the one bound to the view at that moment.
                        ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                                mRowViewHolder.mGridView.getChildViewHolder(viewHolder.itemView);
                        // Checked again because the row's listener may have been cleared since
                        // bind.
                        if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                            mRowViewHolder.getOnItemViewClickedListener().onItemClicked(viewHolder.mHolder,
                                    ibh.mItem, mRowViewHolder, (Row) mRowViewHolder.mRow);
                        }
                    }
                });
            }
        }

        @Override
        protected void onUnbind(ItemBridgeAdapter.ViewHolder viewHolder) {
            // Mirrors onBind: the click listener is removed only in the case where onBind would
            // have set one.
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                viewHolder.mHolder.view.setOnClickListener(null);
            }
        }
    }

    /**
     * May be null, in which case interceptItemKey skips long-press handling.
     */
    private final ItemKeyListener mItemKeyListener;
    private final int mCardType;
    private final boolean mClickOnActionDown;
    /**
     * Applied to the grid only when it is above 1. The value 1 leaves the grid's own row count.
     */
    private int mNumRows = 1;
    /**
     * 0 means the grid keeps its own row height.
     */
    private int mRowHeight;

    public ListRowPresenter() {
        this(null, 0, false);
    }

    /**
     * Items are not zoomed on focus by this presenter; the only factor callers pass is 0 (none).
     */
    public ListRowPresenter(int focusZoomFactor) {
        this(null, 0, false);
    }

    public ListRowPresenter(boolean clickOnActionDown) {
        this(null, 0, clickOnActionDown);
    }

    public ListRowPresenter(ItemKeyListener itemKeyListener, int cardType) {
        this(itemKeyListener, cardType, false);
    }

    public ListRowPresenter(ItemKeyListener itemKeyListener, int cardType, boolean clickOnActionDown) {
        mItemKeyListener = itemKeyListener;
        mCardType = cardType;
        mClickOnActionDown = clickOnActionDown;
    }

    public int getCardType() {
        return mCardType;
    }

    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
    }

    public int getRowHeight() {
        return mRowHeight;
    }

    /**
     * Read in initializeRowViewHolder, so rows already initialized keep their count.
     */
    public void setNumRows(int numRows) {
        mNumRows = numRows;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        ListRowView rowView = new ListRowView(parent.getContext());
        if (mRowHeight != 0) {
            rowView.getGridView().setRowHeight(mRowHeight);
        }
        return new ViewHolder(rowView, rowView.getGridView(), this);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
        final ViewHolder rowViewHolder = (ViewHolder) holder;
        // Each row holder gets its own bridge adapter, because that adapter keeps the row holder
        // for reporting clicks.
        rowViewHolder.mItemBridgeAdapter = new ListRowPresenterItemBridgeAdapter(rowViewHolder);
        if (mNumRows > 1) {
            rowViewHolder.mGridView.setNumRows(mNumRows);
        }
        rowViewHolder.mGridView.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // fireEvent is true, so a selected row reports each newly selected child to its
                // item selection listener.
                selectChildView(rowViewHolder, view, true);
            }
        });
        rowViewHolder.mGridView.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                return interceptItemKey(rowViewHolder, event);
            }
        });
        rowViewHolder.mGridView.setOnUnhandledKeyListener(new BaseGridView.OnUnhandledKeyListener() {
            @Override
            public boolean onUnhandledKey(KeyEvent event) {
                // The row's own key listener receives the row's root view as the source, not the
                // grid.
                return rowViewHolder.getOnKeyListener() != null
                        && rowViewHolder.getOnKeyListener().onKey(rowViewHolder.view, event.getKeyCode(), event);
            }
        });
    }

    /**
     * A long press of the center key goes to the item key listener when button remapping is on;
     * with click-on-down, the center and enter keys click the selected item as they go down.
     */
    private boolean interceptItemKey(ViewHolder rowViewHolder, KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean centerKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
        // Every other key returns false at once and is left to the grid.
        if (!centerKey) {
            return false;
        }
        // Repeat count 1 is the first auto-repeat of a held key, so a long press fires once per
        // hold and later repeats fall through. Example: hold center with remapping and
        // click-on-down on. Down with repeat 0 clicks the item, repeat 1 calls onCenterLongPress,
        // and repeat 2 and the up are consumed with no action.
        if (mItemKeyListener != null && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 1 && mItemKeyListener.isButtonRemappingEnabled()) {
            return mItemKeyListener.onCenterLongPress();
        }
        // With click-on-down, every center or enter event that gets here is consumed, ups and
        // repeats included, so the grid's own handling never sees them. Only the first down
        // clicks.
        if (mClickOnActionDown) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                View focused = rowViewHolder.mGridView.getFocusedChild();
                if (focused != null) {
                    RecyclerView.ViewHolder ibh = rowViewHolder.mGridView.getChildViewHolder(focused);
                    // A focused view whose holder is not a bridge holder is not clicked.
                    if (ibh instanceof ItemBridgeAdapter.ViewHolder) {
                        ((ItemBridgeAdapter.ViewHolder) ibh).getViewHolder().view.performClick();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reports the item of view (or none) as the row's selected item.
     */
    protected void selectChildView(ViewHolder rowViewHolder, View view, boolean fireEvent) {
        // A non-null view is reported only while the row itself is selected. A null view is
        // reported whenever fireEvent is set and a listener exists, whatever the row's state.
        if (view != null) {
            if (rowViewHolder.mSelected) {
                ItemBridgeAdapter.ViewHolder ibh = (ItemBridgeAdapter.ViewHolder)
                        rowViewHolder.mGridView.getChildViewHolder(view);
                if (fireEvent && rowViewHolder.getOnItemViewSelectedListener() != null) {
                    rowViewHolder.getOnItemViewSelectedListener().onItemSelected(
                            ibh.mHolder, ibh.mItem, rowViewHolder, rowViewHolder.mRow);
                }
            }
        } else if (fireEvent && rowViewHolder.getOnItemViewSelectedListener() != null) {
            rowViewHolder.getOnItemViewSelectedListener().onItemSelected(
                    null, null, rowViewHolder, rowViewHolder.mRow);
        }
    }

    /**
     * Moves the row's selection back to its default position: the one its presenter names, or
     * the first item.
     */
    public void resetSelectedRowView(RowPresenter.ViewHolder holder, boolean smooth) {
        ViewHolder rowViewHolder = (ViewHolder) holder;
        // Example: if this presenter implements ChangeableResetPositionListPresenter and returns
        // 3, the selection moves to item 3; any other presenter moves it to 0.
        int position = this instanceof ChangeableResetPositionListPresenter
                ? ((ChangeableResetPositionListPresenter) this).getDefaultResetPosition(holder) : 0;
        if (smooth) {
            rowViewHolder.mGridView.setSelectedPositionSmooth(position);
        } else {
            rowViewHolder.mGridView.setSelectedPosition(position);
        }
    }

    @Override
    protected void dispatchItemSelectedListener(RowPresenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = (ViewHolder) holder;
        ItemBridgeAdapter.ViewHolder itemViewHolder = (ItemBridgeAdapter.ViewHolder)
                vh.mGridView.findViewHolderForAdapterPosition(vh.mGridView.getSelectedPosition());
        // When the selected position has no laid-out holder, the base class does the reporting.
        if (itemViewHolder == null) {
            super.dispatchItemSelectedListener(holder, selected);
            return;
        }
        // When a holder exists, deselecting reports nothing here.
        if (selected && vh.getOnItemViewSelectedListener() != null) {
            vh.getOnItemViewSelectedListener().onItemSelected(itemViewHolder.getViewHolder(),
                    itemViewHolder.mItem, vh, vh.getRow());
        }
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        ListRow rowItem = (ListRow) item;
        // The bridge gets the row's items before it is handed to the grid, so the grid sees a
        // filled adapter from the start.
        vh.mItemBridgeAdapter.setAdapter(rowItem.getAdapter());
        vh.mGridView.setAdapter(vh.mItemBridgeAdapter);
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // The grid lets go of the bridge before the bridge is cleared, and the base unbind runs
        // last.
        vh.mGridView.setAdapter(null);
        vh.mItemBridgeAdapter.clear();
        super.onUnbindRowViewHolder(holder);
    }

    @Override
    public void freeze(RowPresenter.ViewHolder holder, boolean freeze) {
        ViewHolder vh = (ViewHolder) holder;
        // Freezing stops scrolling, and unfreezing turns it back on.
        vh.mGridView.setScrollEnabled(!freeze);
    }

    @Override
    public void setEntranceTransitionState(RowPresenter.ViewHolder holder, boolean afterEntrance) {
        // Before the entrance transition the grid's children are hidden; after it they are shown.
        super.setEntranceTransitionState(holder, afterEntrance);
        ((ViewHolder) holder).mGridView.setChildrenVisibility(afterEntrance ? View.VISIBLE : View.INVISIBLE);
    }
}
