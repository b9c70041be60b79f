package com.amazon.tv.launcher.ui.search;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Model for {@link com.amazon.tv.launcher.ui.search.SearchFilterDialog}. Contains all data needed by SearchFilterDialog to
 * populate UI correctly.
 *
 */
public class SearchFilterDataModel {

    /**
     * Represents the data adapter to use in the recycler view
     */
    public RecyclerView.Adapter mDataAdapter;

    /**
     * Show the sort message
     */
    public boolean showSortMessage;

    /**
     * Show the "clear all filters" message
     */
    public Boolean mShowClearAllMsg;

    /**
     * Title string
     */
    public String mTitle;

    /**
     * Selected position in the recycler view, -1 implies no selection
     */
    public int mSelectedPos;
}
