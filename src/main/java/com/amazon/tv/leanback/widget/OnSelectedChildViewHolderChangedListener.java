package com.amazon.tv.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears that the view holder at the selected position was replaced (its item was rebound).
 */
public interface OnSelectedChildViewHolderChangedListener {
    void onSelectedChildViewHolderChanged(RecyclerView parent, RecyclerView.ViewHolder child, int position);
}
