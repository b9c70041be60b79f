/*
 * Holds a leanback row whose visible main adapter is kept in step with two side adapters: a data
 * adapter of content cards and a direction item adapter whose first entry can act as a leading
 * button card (TvButtonItemCardWrapper). Callers fill the side adapters through their lazy getters
 * and then call updateDataItemCard or updateDirectionItemCard to splice them into the main
 * adapter. The row also carries a typed item payload, optional data and display controllers, and a
 * debouncer that callers can use when removing the row. Both update methods read the side adapter
 * fields directly, so both getters must have been called before either update method runs.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datarequesters.IDataSourceRequester;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.google.common.base.Preconditions;

public class DataListRow<ItemType> extends ListRow implements IDataSourceRequesterRow {
    /**
     * Debounce window, in milliseconds, for the debouncer exposed by getRemovalDebouncer.
     */
    private static final int ROW_REMOVAL_DEBOUNCE_PERIOD_MS = 10;
    @NonNull
    private final ArrayObjectAdapter mMainAdapter;
    @NonNull
    protected final ItemType mItemData;
    /**
     * Created lazily by getDataAdapter; stays null until that getter is called.
     */
    private ArrayObjectAdapter mDataAdapter;
    private IDataController mDataController;
    private IDataSourceRequester mDataSourceRequester;
    /**
     * Created lazily by getDirectionItemAdapter; when it has items, its first item is placed at
     * the front of the main adapter.
     */
    private ArrayObjectAdapter mDirectionItemAdapter;
    @Nullable
    private IDisplayController mDisplayController;
    private final Debouncer mRemovalDebouncer = new Debouncer(ROW_REMOVAL_DEBOUNCE_PERIOD_MS);
    @Nullable
    private IDisplayController mSecondaryDisplayController;

    public DataListRow(long id, @NonNull HeaderItem header, @NonNull ArrayObjectAdapter adapter, @NonNull ItemType itemData) {
        super(id, header, adapter);
        this.mMainAdapter = adapter;
        this.mItemData = itemData;
    }

    public DataListRow(@NonNull HeaderItem header, @NonNull ArrayObjectAdapter adapter, @NonNull ItemType itemData) {
        super(header, adapter);
        this.mMainAdapter = adapter;
        this.mItemData = itemData;
    }

    public DataListRow(@NonNull ArrayObjectAdapter adapter, @NonNull ItemType itemData) {
        super(adapter);
        this.mMainAdapter = adapter;
        this.mItemData = itemData;
    }

    @NonNull
    public ArrayObjectAdapter getDataAdapter() {
        if (this.mDataAdapter == null) {
            this.mDataAdapter = new ArrayObjectAdapter();
        }
        return this.mDataAdapter;
    }

    @Nullable
    public IDataController getDataController() {
        return this.mDataController;
    }

    @Nullable
    public IDataSourceRequester getDataSourceRequester() {
        return this.mDataSourceRequester;
    }

    public ArrayObjectAdapter getDirectionItemAdapter() {
        if (this.mDirectionItemAdapter == null) {
            this.mDirectionItemAdapter = new ArrayObjectAdapter();
        }
        return this.mDirectionItemAdapter;
    }

    @Nullable
    public IDisplayController getDisplayController() {
        return this.mDisplayController;
    }

    @NonNull
    public ItemType getItemData() {
        return this.mItemData;
    }

    @NonNull
    public Debouncer getRemovalDebouncer() {
        return this.mRemovalDebouncer;
    }

    @Nullable
    public IDisplayController getSecondaryDisplayController() {
        return this.mSecondaryDisplayController;
    }

    /**
     * Returns false here; subclasses can override it to mark a recent row.
     */
    public boolean isRecentRow() {
        return false;
    }

    public boolean remove(Object item) {
        ObjectAdapter adapter = getAdapter();
        // Throws IllegalArgumentException if the row's current adapter is not an
        // ArrayObjectAdapter; otherwise returns whether the item was found and removed.
        Preconditions.checkArgument(adapter instanceof ArrayObjectAdapter, "ChannelListRow's adapter is not an ArrayObjectAdapter. This should not be possible.");
        return ((ArrayObjectAdapter) adapter).remove(item);
    }

    public void setDataController(@Nullable IDataController dataController) {
        this.mDataController = dataController;
    }

    @Deprecated
    public void setDataSourceRequester(IDataSourceRequester dataSourceRequester) {
        this.mDataSourceRequester = dataSourceRequester;
    }

    public void setDisplayController(@Nullable IDisplayController displayController) {
        this.mDisplayController = displayController;
    }

    public void setSecondaryDisplayController(@Nullable IDisplayController displayController) {
        this.mSecondaryDisplayController = displayController;
    }

    /**
     * Replaces the data cards in the main adapter with the current data adapter contents while
     * keeping any leading button card. If the main adapter is empty, direction items go first and
     * data follows: 1 direction item and 3 data items give [B, D1, D2, D3].
     */
    public void updateDataItemCard() {
        if (this.mMainAdapter.size() <= 0) {
            if (this.mDirectionItemAdapter.size() > 0) {
                this.mMainAdapter.addAll(0, this.mDirectionItemAdapter.unmodifiableList());
                this.mMainAdapter.addAll(this.mDirectionItemAdapter.size(), this.mDataAdapter.unmodifiableList());
            } else {
                this.mMainAdapter.addAll(0, this.mDataAdapter.unmodifiableList());
            }
        } else if (this.mMainAdapter.get(0) instanceof TvButtonItemCardWrapper) {
            // With a leading button, the old data count is the size minus one. For example, [B,
            // o1, o2] gives 2, inserting [D1, D2, D3] at 1 gives [B, D1, D2, D3, o1, o2], and
            // removeItems(4, 2) then drops o1 and o2.
            int mainAdapterSizeBeforeChange = this.mMainAdapter.size() - 1;
            this.mMainAdapter.addAll(1, this.mDataAdapter.unmodifiableList());
            this.mMainAdapter.removeItems(this.mDataAdapter.size() + 1, mainAdapterSizeBeforeChange);
        } else {
            // Without a button, every existing item is old data: the new data is inserted at 0 and
            // the old items, now starting at data.size(), are removed.
            int mainAdapterSizeBeforeChange = this.mMainAdapter.size();
            this.mMainAdapter.addAll(0, this.mDataAdapter.unmodifiableList());
            this.mMainAdapter.removeItems(this.mDataAdapter.size(), mainAdapterSizeBeforeChange);
        }
        // If the row is still empty, a change over an empty range is sent so that observers are
        // notified even though nothing was added.
        if (this.mMainAdapter.size() == 0) {
            this.mMainAdapter.notifyArrayItemRangeChanged(0, 0);
        }
    }

    /**
     * Does nothing on an empty main adapter, because updateDataItemCard adds direction items in
     * that case. An existing button is swapped for the first direction item; otherwise all
     * direction items are prepended.
     */
    public void updateDirectionItemCard() {
        if (this.mMainAdapter.size() > 0) {
            if (this.mMainAdapter.get(0) instanceof TvButtonItemCardWrapper) {
                if (this.mDirectionItemAdapter.size() > 0) {
                    this.mMainAdapter.replace(0, this.mDirectionItemAdapter.get(0));
                }
            } else {
                this.mMainAdapter.addAll(0, this.mDirectionItemAdapter.unmodifiableList());
            }
        }
    }
}
