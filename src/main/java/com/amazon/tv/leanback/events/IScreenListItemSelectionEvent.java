package com.amazon.tv.leanback.events;

import com.amazon.tv.leanback.metadata.IItemMetadata;
import com.amazon.tv.leanback.metadata.IListMetadata;
import com.amazon.tv.leanback.metadata.IScreenMetadata;

/**
 * This event is generated for every item that is selected.
 */
public interface IScreenListItemSelectionEvent extends IEvent{

    /**
     * @return Item which was selected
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
