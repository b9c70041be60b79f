package com.amazon.tv.leanback.widget;

/**
 * Hears which item of which row is selected.
 */
public interface OnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);
}
