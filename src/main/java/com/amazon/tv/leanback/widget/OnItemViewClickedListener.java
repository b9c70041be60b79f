package com.amazon.tv.leanback.widget;

/**
 * Hears which item of which row is clicked.
 */
public interface OnItemViewClickedListener {
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);
}
