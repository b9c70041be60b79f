package com.amazon.tv.leanback.metadata;

/**
 * Item metadata with extra visibility information
 *
 */
public interface IItemVisibilityChangeMetadata extends IItemMetadata {

    /**
     *
     * @return Current visibility of the item
     */
    float getCurrentVisibility();

    /**
     *
     * @return previous visibility of the item
     */
    float getPreviousVisibility();

    /**
     * @return The timestamp of the visibility change
     */
    long getVisibilityChangeTimeStampInMillis();
}
