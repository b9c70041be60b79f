package com.amazon.tv.leanback.metadata;

import java.util.List;

/**
 * List metadata with extra visibility information
 *
 */
public interface IListVisibilityChangeMetadata extends IListMetadata {

    /**
     *
     * @return Current visibility of the list
     */
    float getCurrentVisibility();

    /**
     *
     * @return previous visibility of the list
     */
    float getPreviousVisibility();

    /**
     * @return visibility stamps for all the items changed visibility
     * across current and previous visibility of parent list
     */
    List<IItemVisibilityChangeMetadata> getItemVisibilityChanges();

    /**
     * @return The timestamp of the visibility change
     */
    long getVisibilityChangeTimeStampInMillis();
}
