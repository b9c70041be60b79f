/*
 * Immutable holder that exposes one item's type, object, list position, data source and extra data
 * through IItemMetadata. The constructor stores each argument once and every getter returns the
 * stored value unchanged. The additional-metadata map is kept by reference, so later changes the
 * caller makes to that map show through getAdditionalMetadata.
 */
package com.amazon.tv.launcher.events.metadata;

import com.amazon.tv.leanback.metadata.IItemMetadata;
import com.amazon.tv.leanback.metadata.ItemType;

import java.util.Map;

public class ItemMetadata implements IItemMetadata {
    private final int mDatasourceId;
    private final Map mAdditionalMetadata;
    private final Object mItem;
    private final ItemType mItemType;
    private final int mItemPosInList;

    /**
     * The argument order differs from the field order: type comes first and the data-source id
     * fourth, after the list position.
     */
    public ItemMetadata(ItemType mItemType, Object mItem, int mItemPosInList, int mDatasourceId, Map mAdditionalMetadata) {
        this.mItemType = mItemType;
        this.mItem = mItem;
        this.mItemPosInList = mItemPosInList;
        this.mDatasourceId = mDatasourceId;
        this.mAdditionalMetadata = mAdditionalMetadata;
    }

    @Override
    public Map getAdditionalMetadata() {
        return this.mAdditionalMetadata;
    }

    @Override
    public int getItemPositionInList() {
        return this.mItemPosInList;
    }

    @Override
    public int getDataSourceId() {
        return this.mDatasourceId;
    }

    @Override
    public Object getItemObject() {
        return this.mItem;
    }

    @Override
    public ItemType getItemType() {
        return this.mItemType;
    }
}
