package com.amazon.tv.launcher.events.common;

import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;
import com.amazon.tv.leanback.metadata.IItemMetadata;
import com.amazon.tv.leanback.metadata.IListMetadata;
import com.amazon.tv.leanback.metadata.IScreenMetadata;

/**
 * This class captures the Screen Item Selection Event.
 *
 */
public class ScreenListItemSelectionEvent implements IScreenListItemSelectionEvent {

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
     * This is the time of the selection as supplied by the caller. It is kept separate from the
     * elapsed focus duration below.
     */
    private final long mTimeStampInMillis;

    /**
     * Number of millis that elapsed between the time the card gained focus until the time the card
     * lost focus.
     */
    private final long mElapsedTimeInMillis;

    /**
     * The elapsed time is taken as given, not computed from the timestamp. toString dereferences
     * the item and list metadata, so those must be non-null.
     */
    public ScreenListItemSelectionEvent(IScreenMetadata screenMetadata,
                                        IListMetadata listMetadata,
                                        IItemMetadata itemMetadata,
                                        long timeStampInMillis,
                                        long elapsedTimeInMillis) {

        mScreenMetadata = screenMetadata;
        mListMetadata = listMetadata;
        mItemMetadata = itemMetadata;
        mTimeStampInMillis = timeStampInMillis;
        mElapsedTimeInMillis = elapsedTimeInMillis;
    }

    /**
     * Returns number of millis that elapsed between the time the card gained focus until the time
     * the card lost focus.
     */
    public long getElapsedTimeInMs() {
        return mElapsedTimeInMillis;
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

        // For example, item 0 in the list at position 2 gives "SELECT at item in position 0 in a
        // list at position:2". The elapsed time is not included.
        return String.format(
                "SELECT at item in position %d in a list at position:%d",
                mItemMetadata.getItemPositionInList(), mListMetadata.getListPositionOnScreen());
    }
}
