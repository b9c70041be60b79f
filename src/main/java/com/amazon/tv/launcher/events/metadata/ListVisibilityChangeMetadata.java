/*
 * Immutable snapshot of one list's visibility change, holding the list's identity (type, name,
 * size, screen position, data source), the previous and current visibility, the change timestamp
 * and an elapsed time. It also carries a nested list of item-level changes supplied by the caller,
 * which makes it the middle layer between screen-level and item-level change records. Fields are
 * written once in the constructor and read back unchanged by the getters.
 */
package com.amazon.tv.launcher.events.metadata;

import com.amazon.tv.leanback.metadata.IListVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.ListType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListVisibilityChangeMetadata implements IListVisibilityChangeMetadata {
    private final float mCurrentVisibility;
    private final float mPreviousVisibility;
    private final long mVisibilityChangedTimestampMs;
    private final int mDatasourceId;
    private final int mListPositionOnScreen;
    private final List mListItemVisibilityChangeMetadata;
    private final Map mAdditionalMetadata;
    private final ListType mListType;
    private final long mElapsedTimeInMs;
    private final int mListSize;
    private final String mListName;

    /**
     * Eleven positional arguments; the two visibility floats and the two longs (timestamp and
     * elapsed time) are each easy to swap silently, so match this exact order at every call site.
     */
    public ListVisibilityChangeMetadata(ListType listType, String listName, int listSize, int listPositionOnScreen, float previousVisibility,
                                        float currentVisibility, long visibilityChangedTimestampMs, int datasourceId, Map additionalMetadata,
                                        List listItemVisibilityChanges, long elapsedTimeInMs) {
        this.mListType = listType;
        this.mListPositionOnScreen = listPositionOnScreen;
        this.mPreviousVisibility = previousVisibility;
        this.mCurrentVisibility = currentVisibility;
        this.mVisibilityChangedTimestampMs = visibilityChangedTimestampMs;
        this.mDatasourceId = datasourceId;
        this.mAdditionalMetadata = additionalMetadata;
        this.mElapsedTimeInMs = elapsedTimeInMs;
        // A null list becomes a new empty ArrayList, so getItemVisibilityChanges never returns
        // null; a non-null list is stored by reference, not copied, so the caller's later edits to
        // it are seen here.
        this.mListItemVisibilityChangeMetadata = (listItemVisibilityChanges == null ? new ArrayList() : listItemVisibilityChanges);
        this.mListName = listName;
        this.mListSize = listSize;
    }

    @Override
    public Map getAdditionalMetadata() {
        return this.mAdditionalMetadata;
    }

    @Override
    public float getCurrentVisibility() {
        return this.mCurrentVisibility;
    }

    @Override
    public int getDataSourceId() {
        return this.mDatasourceId;
    }

    /**
     * Named getElapsedTimeInMs, while the item-level record uses getElapsedTimeInMillis; callers
     * must use the exact name of each class.
     */
    public long getElapsedTimeInMs() {
        return this.mElapsedTimeInMs;
    }

    @Override
    public List getItemVisibilityChanges() {
        return this.mListItemVisibilityChangeMetadata;
    }

    @Override
    public String getListName() {
        return this.mListName;
    }

    @Override
    public int getListPositionOnScreen() {
        return this.mListPositionOnScreen;
    }

    @Override
    public int getListSize() {
        return this.mListSize;
    }

    @Override
    public ListType getListType() {
        return this.mListType;
    }

    @Override
    public float getPreviousVisibility() {
        return this.mPreviousVisibility;
    }

    @Override
    public long getVisibilityChangeTimeStampInMillis() {
        return this.mVisibilityChangedTimestampMs;
    }
}
