/*
 * Extends DataListRow with a recent-row flag fixed at construction and overrides isRecentRow to
 * report it. The three constructors differ only in whether an id and a header item are passed to
 * the parent.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.launcher.ui.sceneflow.data.ItemData;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;

public class FrozenListRow extends DataListRow<ItemData<String, String>> {

    /**
     * Final, so a row cannot switch between recent and non-recent after it is created.
     */
    private final boolean mIsRecent;

    public FrozenListRow(long id, HeaderItem headerItem, ArrayObjectAdapter adapter, ItemData<String, String> itemData, boolean isRecentRow) {
        super(id, headerItem, adapter, itemData);
        this.mIsRecent = isRecentRow;
    }

    public FrozenListRow(ArrayObjectAdapter adapter, ItemData<String, String> itemData, boolean isRecentRow) {
        super(adapter, itemData);
        this.mIsRecent = isRecentRow;
    }

    public FrozenListRow(HeaderItem headerItem, ArrayObjectAdapter adapter, ItemData<String, String> itemData, boolean isRecentRow) {
        super(headerItem, adapter, itemData);
        this.mIsRecent = isRecentRow;
    }

    @Override
    public boolean isRecentRow() {
        return mIsRecent;
    }
}
