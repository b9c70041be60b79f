package com.amazon.tv.leanback.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears which child of a grid is selected; child is null when the grid has none.
 */
public abstract class OnChildViewHolderSelectedListener {

    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean changedItem) {
    }

    /**
     * Called once the selected child has scrolled into its aligned place.
     */
    public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
