package com.amazon.tv.leanback.metadata;

import java.util.List;

/**
 * Screen metadata with extra visibility information
 *
 */
public interface IScreenVisibilityChangeMetadata extends IScreenMetadata {

    /**
     *
     * @return Current visibility of the screen
     */
    float getCurrentVisibility();

    /**
     *
     * @return previous visibility of the screen
     */
    float getPreviousVisibility();

    /**
     * @return visibility of lists changed across current and previous
     */
    List<IListVisibilityChangeMetadata> getListVisibilityChanges();

    /**
     * @return The timestamp of the visibility change
     */
    long getVisibilityChangeTimeStampInMillis();

}
