/*
 * Row that carries a SearchListRow together with a search string; both are fixed in the
 * constructor and returned unchanged by the getters, and the row adds no other state.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.leanback.widget.Row;

public class SearchListRowWithSearchText extends Row {
    private final SearchListRow mSearchListRow;
    private final String mSearchText;

    public SearchListRowWithSearchText(String searchText, SearchListRow searchListRowData) {
        this.mSearchText = searchText;
        this.mSearchListRow = searchListRowData;
    }

    public SearchListRow getSearchListRow() {
        return this.mSearchListRow;
    }

    public String getSearchText() {
        return this.mSearchText;
    }
}
