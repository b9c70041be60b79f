// Stand-in for the Ceviche ads event library (com.amazon.ceviche.ads.events.metadata), which no registry serves.
package com.amazon.ceviche.ads.events.metadata;

import java.util.List;
import java.util.Map;

/** How the visibility of one list of a screen, and of its items, changed. */
public class ListVisibilityChangeMetadata {
    private final String mListType;
    private final String mListName;
    private final int mListSize;
    private final int mListPosition;
    private final int mPreviousVisibility;
    private final int mCurrentVisibility;
    private final long mVisibilityChangeTimeStampInMillis;
    private final int mDataSourceId;
    private final Map<String, String> mAdditionalMetadata;
    private final List<ItemVisibilityChangeMetadata> mItemVisibilityChanges;

    public ListVisibilityChangeMetadata(String listType, String listName, int listSize, int listPosition,
                                        int previousVisibility, int currentVisibility,
                                        long visibilityChangeTimeStampInMillis, int dataSourceId,
                                        Map<String, String> additionalMetadata,
                                        List<ItemVisibilityChangeMetadata> itemVisibilityChanges) {
        mListType = listType;
        mListName = listName;
        mListSize = listSize;
        mListPosition = listPosition;
        mPreviousVisibility = previousVisibility;
        mCurrentVisibility = currentVisibility;
        mVisibilityChangeTimeStampInMillis = visibilityChangeTimeStampInMillis;
        mDataSourceId = dataSourceId;
        mAdditionalMetadata = additionalMetadata;
        mItemVisibilityChanges = itemVisibilityChanges;
    }

    public String getListType() {
        return mListType;
    }

    public String getListName() {
        return mListName;
    }

    public List<ItemVisibilityChangeMetadata> getItemVisibilityChanges() {
        return mItemVisibilityChanges;
    }

    @Override
    public String toString() {
        return mListType + "/" + mListName + "@" + mListPosition + " (" + mListSize + ") " + mPreviousVisibility
                + "->" + mCurrentVisibility + "% at " + mVisibilityChangeTimeStampInMillis + " from "
                + mDataSourceId + " " + mAdditionalMetadata + " " + mItemVisibilityChanges;
    }
}
