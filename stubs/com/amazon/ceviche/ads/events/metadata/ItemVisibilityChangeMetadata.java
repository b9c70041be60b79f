// Stand-in for the Ceviche ads event library (com.amazon.ceviche.ads.events.metadata), which no registry serves.
package com.amazon.ceviche.ads.events.metadata;

import java.util.Map;

/** How the visibility of one item of a list changed. */
public class ItemVisibilityChangeMetadata {
    private final String mItemType;
    private final int mItemPosition;
    private final int mPreviousVisibility;
    private final int mCurrentVisibility;
    private final long mVisibilityChangeTimeStampInMillis;
    private final int mDataSourceId;
    private final Map<String, String> mAdditionalMetadata;

    public ItemVisibilityChangeMetadata(String itemType, int itemPosition, int previousVisibility,
                                        int currentVisibility, long visibilityChangeTimeStampInMillis,
                                        int dataSourceId, Map<String, String> additionalMetadata) {
        mItemType = itemType;
        mItemPosition = itemPosition;
        mPreviousVisibility = previousVisibility;
        mCurrentVisibility = currentVisibility;
        mVisibilityChangeTimeStampInMillis = visibilityChangeTimeStampInMillis;
        mDataSourceId = dataSourceId;
        mAdditionalMetadata = additionalMetadata;
    }

    public String getItemType() {
        return mItemType;
    }

    public long getVisibilityChangeTimeStampInMillis() {
        return mVisibilityChangeTimeStampInMillis;
    }

    public Map<String, String> getAdditionalMetadata() {
        return mAdditionalMetadata;
    }

    @Override
    public String toString() {
        return mItemType + "@" + mItemPosition + " " + mPreviousVisibility + "->" + mCurrentVisibility + "% at "
                + mVisibilityChangeTimeStampInMillis + " from " + mDataSourceId + " " + mAdditionalMetadata;
    }
}
