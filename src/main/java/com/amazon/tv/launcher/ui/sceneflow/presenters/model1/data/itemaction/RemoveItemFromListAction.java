/*
 * Generic action that removes an item from a list row, keeping both the item and the row for
 * whoever handles it.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.itemaction;

import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.google.common.base.Preconditions;

public abstract class RemoveItemFromListAction<ItemType, RowType extends DataListRow> extends Action {
    private final ItemType mItem;
    private final RowType mListRow;

    public RemoveItemFromListAction(ItemType item, RowType listRow, String primaryText) {
        super(primaryText, null);
        // These checks run after super, and a null item or row makes Guava throw
        // NullPointerException with the given message.
        Preconditions.checkNotNull(item, "item must not be null");
        Preconditions.checkNotNull(listRow, "listRow must not be null");
        this.mItem = item;
        this.mListRow = listRow;
    }

    public ItemType getItem() {
        return this.mItem;
    }

    public RowType getListRow() {
        return this.mListRow;
    }

    /**
     * Returns a fixed suffix. The method is not final, so subclasses may return another one.
     */
    public String getRefMarkerSuffix() {
        return "rm";
    }
}
