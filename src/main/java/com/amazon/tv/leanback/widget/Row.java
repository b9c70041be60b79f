package com.amazon.tv.leanback.widget;

/**
 * One row of a rows grid: an id and an optional header.
 */
public class Row {

    private HeaderItem mHeaderItem;
    private long mId = ObjectAdapter.NO_ID;

    public Row(long id, HeaderItem headerItem) {
        setId(id);
        setHeaderItem(headerItem);
    }

    public Row(HeaderItem headerItem) {
        setHeaderItem(headerItem);
    }

    public Row() {
    }

    public final HeaderItem getHeaderItem() {
        return mHeaderItem;
    }

    public final void setHeaderItem(HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    public final void setId(long id) {
        mId = id;
    }

    /**
     * The row's own id, or else its header's id.
     */
    public final long getId() {
        if (mId == ObjectAdapter.NO_ID && mHeaderItem != null) {
            return mHeaderItem.getId();
        }
        return mId;
    }

    /**
     * Whether the row is shown by a row presenter (and so gets a RowPresenter.ViewHolder).
     */
    public boolean isRenderedAsRowView() {
        return true;
    }
}
