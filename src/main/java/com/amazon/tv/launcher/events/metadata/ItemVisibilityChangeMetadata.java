/*
 * Immutable record of one item's visibility change. It pairs the previous and current visibility
 * values with the time of the change and an elapsed duration, plus the item's object, type, list
 * position and data source. Every field is set once in the constructor and returned as-is by its
 * getter. The additional-metadata map is held by reference rather than copied, so edits made
 * through it by the caller after construction are visible to readers.
 */
package com.amazon.tv.launcher.events.metadata;

import com.amazon.tv.leanback.metadata.IItemVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.ItemType;

import java.util.Map;

public class ItemVisibilityChangeMetadata
        implements IItemVisibilityChangeMetadata {
    private final Object mItemObject;
    private final ItemType mItemType;
    private final int mItemPositionInList;
    private final float mPreviousVisibility;
    private final float mCurrentVisibility;
    private final long mVisibilityChangeTimestampMs;
    private final int mDatasourceId;
    private final Map mAdditionalMetadata;
    private final long mElapsedTimeInMs;

    /**
     * Nine positional arguments that include two adjacent floats and two longs, so swapping
     * previousVisibility with currentVisibility, or the timestamp with elapsedTimeInMs, still
     * compiles; keep call sites in exactly this order.
     */
    public ItemVisibilityChangeMetadata(Object itemObject, ItemType itemType, int itemPositionInList,
                                        float previousVisibility, float currentVisibility,
                                        long visibilityChangeTimestampMs, int datasourceId,
                                        Map additionalMetadata, long elapsedTimeInMs) {
        mItemObject = itemObject;
        mItemType = itemType;
        mItemPositionInList = itemPositionInList;
        mPreviousVisibility = previousVisibility;
        mCurrentVisibility = currentVisibility;
        mVisibilityChangeTimestampMs = visibilityChangeTimestampMs;
        mDatasourceId = datasourceId;
        mAdditionalMetadata = additionalMetadata;
        mElapsedTimeInMs = elapsedTimeInMs;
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
     * Returns elapsedTimeInMs exactly as supplied; nothing here ties it to the visibility
     * timestamp, so the two values are only consistent if the caller computed them together.
     */
    public long getElapsedTimeInMillis() {
        return this.mElapsedTimeInMs;
    }

    @Override
    public int getItemPositionInList() {
        return this.mItemPositionInList;
    }

    @Override
    public float getPreviousVisibility() {
        return this.mPreviousVisibility;
    }

    @Override
    public long getVisibilityChangeTimeStampInMillis() {
        return this.mVisibilityChangeTimestampMs;
    }

    @Override
    public Object getItemObject() {
        return this.mItemObject;
    }

    @Override
    public ItemType getItemType() {
        return this.mItemType;
    }
}
