package com.amazon.tv.leanback.metadata;

import java.util.Map;

/**
 * Encapsulates metadata of a list.
 */
public interface IListMetadata {

    /**
     * @return additional metadata of the list
     */
    Map getAdditionalMetadata();

    /**
     * Source id uniquely identifying the data source for the list.
     */
    int getDataSourceId();

    /**
     * List name
     */
    String getListName();

    /** Position of List on Screen */
    int getListPositionOnScreen();

    /** Size of List */
    int getListSize();

    /**
     * @return Type of List
     */
    ListType getListType();
}
