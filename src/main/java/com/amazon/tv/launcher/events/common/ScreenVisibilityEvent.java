package com.amazon.tv.launcher.events.common;

import com.amazon.tv.leanback.events.IScreenVisibilityEvent;
import com.amazon.tv.leanback.metadata.IItemVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.IListVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.IScreenVisibilityChangeMetadata;

import java.util.Iterator;
import java.util.List;

/**
 * This is a snapshot of item visibility across the lists on a screen, with the times needed to
 * judge how fresh it is.
 */
public class ScreenVisibilityEvent implements IScreenVisibilityEvent {

    private final IScreenVisibilityChangeMetadata mScreenVisibilityChangeMetadata;

    /**
     * Time elapsed between screen becoming visible and screen becoming invisible.
     *
     * If screen going invisible, this value will be only be greater than zero if the screen
     * had been visible before and hence the elapsed time is available.
     *
     * Zero initially when screen is invisible and monitoring is just getting started.
     */
    private final long mElapsedTimeInMs;

    /**
     * The value is stored as given. No ordering against mEventTsInMs is enforced here.
     */
    private final long mOldestVisibilityChangeTsMs;

    private final long mEventTsInMs;

    /** See corresponding getter for details on the params passed in the constructor. */
    public ScreenVisibilityEvent(IScreenVisibilityChangeMetadata screenVisibilityChangeMetadata,
            long eventTsInMs, long oldestVisibilityChangeTsMs, long elapsedTimeInMs) {
        mScreenVisibilityChangeMetadata = screenVisibilityChangeMetadata;
        mEventTsInMs = eventTsInMs;
        mOldestVisibilityChangeTsMs = oldestVisibilityChangeTsMs;
        mElapsedTimeInMs = elapsedTimeInMs;
    }

    public long getElapsedTimeInMs() {
        return mElapsedTimeInMs;
    }

    /** When event was posted whether the screen was visible or not. */
    @Override
    public long getEventTimeStampInMillis() {
        return mEventTsInMs;
    }

    /**
     * Timestamp of the most recent change in screen visibility that triggered this event. If the
     * event was triggered after expiry of visibility interval timeout, then this is the time when
     * timeout started and hence the time of oldest visibility change triggering this event.
     *
     * If visibility state changed for lots of items on screen before the current interval timeout
     * expired. This timestamp will the time when the oldest(in time) visibility change happened.
     * In an interval, the oldest change visibility might not correspond to the one that set the
     * timer.
     *
     * In such a scenario the newest visibility changes might not be available though the event
     * carries fresh visibility data. So this timestamp should be used along with the visibility
     * interval timeout to get an idea whether this timestamp is fresher in which case the interval
     * is from the current time to (current time - visibility interval timeout) and not from the
     * before the given timestamp.
     */
    public long getOldestVisibilityChangeTsMs() {
        return mOldestVisibilityChangeTsMs;
    }

    @Override
    public IScreenVisibilityChangeMetadata getScreenVisibilityMetadata() {
        return mScreenVisibilityChangeMetadata;
    }

    /**
     * Returns true only when every item in every list reports a current visibility of exactly 0.0.
     * A screen with no lists, or with lists that have no items, counts as invisible. Any nonzero
     * value, even 0.01, counts as visible.
     */
    public boolean isScreenInvisible() {
        Iterator<IListVisibilityChangeMetadata> listVisibilityChangeMetadataIterator =
                mScreenVisibilityChangeMetadata.getListVisibilityChanges().iterator();

        while(listVisibilityChangeMetadataIterator.hasNext()) {

            List<IItemVisibilityChangeMetadata> itemVisibilityChangeMetadataList =
                    listVisibilityChangeMetadataIterator.next().getItemVisibilityChanges();

            Iterator<IItemVisibilityChangeMetadata> listItemIterator =
                    itemVisibilityChangeMetadataList.iterator();

            IItemVisibilityChangeMetadata itemVisibilityChangeMetadata = null;

            while(listItemIterator.hasNext()) {

                itemVisibilityChangeMetadata = listItemIterator.next();

                // The comparison is exact, so a tiny rounding remainder above zero is treated as
                // visible.
                if (itemVisibilityChangeMetadata.getCurrentVisibility() != 0.0) {
                    return false;
                }
            }
        }

        // Reached when no item had nonzero visibility, including when there were no items at all.
        return true;
    }

    /**
     * Returns a string representation of item visibility snapshot. If the additional metadata is
     * null then the item is an empty item, otherwise a media item.
     *
     * An example is follows: 0: [1, 1.0, M] [2, 0.78, M] [3, 0.32, M] [4, 0.25, E] [5, 0.70, E]
     *                        1: [1, 0.33, M] [2, 0.30, M] [3, 0.17, M]
     *   In list 0, item #4 and #5 have no media metadata. They are empty items.
     */
    @Override
    public String toString() {
        // Each list becomes one line: its position, then one bracket per item holding the item
        // position, its visibility and E or M.
        StringBuilder stringBuilder = new StringBuilder("Snapshot:\n");

        for (IListVisibilityChangeMetadata list :
                mScreenVisibilityChangeMetadata.getListVisibilityChanges()) {

            stringBuilder.append(list.getListPositionOnScreen());
            stringBuilder.append(": ");

            for (IItemVisibilityChangeMetadata item : list.getItemVisibilityChanges()) {
                // Only null decides the type. Any non-null metadata, even an empty object, prints
                // as M.
                String itemType = item.getAdditionalMetadata() == null ? "E" : "M";
                stringBuilder.append("[");
                stringBuilder.append(item.getItemPositionInList());
                stringBuilder.append(", ");
                // The raw value is printed without rounding, unlike the two-decimal values in the
                // example above.
                stringBuilder.append(item.getCurrentVisibility());
                stringBuilder.append(", ");
                stringBuilder.append(itemType);
                stringBuilder.append("] ");
            }

            // Every list ends its own line, even one with no items, which prints as just its
            // position and a colon.
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }
}
