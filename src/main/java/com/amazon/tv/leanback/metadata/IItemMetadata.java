package com.amazon.tv.leanback.metadata;

import java.util.Map;

/**
 * Encapsulates metadata of item.
 */
public interface IItemMetadata {

    /**
     * @return additional metadata of the item
     */
    Map<String, String> getAdditionalMetadata();

    /**
     * Source id uniquely identifying the data source for parent list.
     */
    int getDataSourceId();


    /**
     * Position of item in list.
     *
     * @return position of item
     */
    int getItemPositionInList();

    /**
     * The item itself.
     */
    Object getItemObject();

    ItemType getItemType();
}
