package com.amazon.tv.leanback.widget;

/**
 * Hears that the selected item was rebound in place (same position, new data).
 */
public interface OnSelectedItemUpdatedListener {
    void onSelectedItemUpdated(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);
}
