package com.amazon.tv.launcher.events.common;

import com.amazon.tv.leanback.events.IScreenListItemClickEvent;
import com.amazon.tv.leanback.metadata.IItemMetadata;
import com.amazon.tv.leanback.metadata.IListMetadata;
import com.amazon.tv.leanback.metadata.IScreenMetadata;

/**
 * This class captures the Screen Item Click Event.
 *
 * A screen list item click event is when a 'click' intended for the item is
 * received. This differs from <tt>ScreenListItemSelectionEvent</tt> as the focus
 * need not be on the list item when 'click'ing it.
 */
public class ScreenListItemClickEvent implements IScreenListItemClickEvent {

    /** List of all lists available on a screen with limited set of fields. */
    private final IScreenMetadata mScreenMetadata;

    /**
     * All items present in list with item on focus being selected or clicked. This may be
     * extended to hold multiple selected list in case of multi-selection.
     */
    private final IListMetadata mListMetadata;

    /** The list item which is selected or clicked. */
    private final IItemMetadata mItemMetadata;

    /**
     * This is the time of the click as supplied by the caller, returned by
     * getEventTimeStampInMillis.
     */
    private final long mTimeStampInMillis;

    /**
     * All arguments are stored as given. toString later calls methods on the item and list
     * metadata, so those two must not be null when it runs.
     */
    public ScreenListItemClickEvent(IScreenMetadata screenMetadata,
                                    IListMetadata listMetadata,
                                    IItemMetadata itemMetadata,
                                    long timeStampInMillis) {
        mScreenMetadata = screenMetadata;
        mListMetadata = listMetadata;
        mItemMetadata = itemMetadata;
        mTimeStampInMillis = timeStampInMillis;
    }

    @Override
    public long getEventTimeStampInMillis() {
        return mTimeStampInMillis;
    }

    @Override
    public IItemMetadata getItemMetdata() {
        return mItemMetadata;
    }

    @Override
    public IListMetadata getListMetadata() {
        return mListMetadata;
    }

    @Override
    public IScreenMetadata getScreenMetadata() {
        return mScreenMetadata;
    }

    @Override
    public String toString() {
        // For example, item 3 in the list at position 1 gives "CLICK at item in position 3 in a
        // list at position:1".
        return String.format("CLICK at item in position %d in a list at position:%d",
                             mItemMetadata.getItemPositionInList(),
                             mListMetadata.getListPositionOnScreen());
    }
}
