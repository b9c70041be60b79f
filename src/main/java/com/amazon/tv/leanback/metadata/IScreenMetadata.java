package com.amazon.tv.leanback.metadata;

import java.util.Map;

/**
 * Encapsulates metadata of a Screen.
 */
public interface IScreenMetadata {

    /**
     * @return additional metadata of the screen
     */
    Map getAdditionalMetadata();

    /**
     * Source id uniquely identifying the data source for the screen.
     */
    int getDataSourceId();

    /**
     * Screen name
     */
    String getScreenName();

    /**
     * @return Get Type of screen
     */
    ScreenType getScreenType();
}
