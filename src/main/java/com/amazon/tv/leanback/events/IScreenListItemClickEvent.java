package com.amazon.tv.leanback.events;

import com.amazon.tv.leanback.metadata.IItemMetadata;
import com.amazon.tv.leanback.metadata.IListMetadata;
import com.amazon.tv.leanback.metadata.IScreenMetadata;

/**
 * This event is generated on click of an item in a list on a screen.
 */
public interface IScreenListItemClickEvent extends IEvent {

    /**
     * @return Item which was clicked on
     */
    IItemMetadata getItemMetdata();

    /**
     * @return reference to parent list
     */
    IListMetadata getListMetadata();

    /**
     * @return reference to parent screen
     */
    IScreenMetadata getScreenMetadata();
}
