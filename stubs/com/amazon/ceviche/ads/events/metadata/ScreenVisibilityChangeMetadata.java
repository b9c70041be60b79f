// Stand-in for the Ceviche ads event library (com.amazon.ceviche.ads.events.metadata), which no registry serves.
package com.amazon.ceviche.ads.events.metadata;

import java.util.List;
import java.util.Map;

/** How the visibility of a screen, and of its lists, changed. */
public class ScreenVisibilityChangeMetadata {
    private final String mScreenType;
    private final String mScreenName;
    private final String mScreenSize;
    private final int mPreviousVisibility;
    private final int mCurrentVisibility;
    private final long mVisibilityChangeTimeStampInMillis;
    private final int mDataSourceId;
    private final Map<String, String> mAdditionalMetadata;
    private final List<ListVisibilityChangeMetadata> mListVisibilityChanges;

    public ScreenVisibilityChangeMetadata(String screenType, String screenName, String screenSize,
                                          int previousVisibility, int currentVisibility,
                                          long visibilityChangeTimeStampInMillis, int dataSourceId,
                                          Map<String, String> additionalMetadata,
                                          List<ListVisibilityChangeMetadata> listVisibilityChanges) {
        mScreenType = screenType;
        mScreenName = screenName;
        mScreenSize = screenSize;
        mPreviousVisibility = previousVisibility;
        mCurrentVisibility = currentVisibility;
        mVisibilityChangeTimeStampInMillis = visibilityChangeTimeStampInMillis;
        mDataSourceId = dataSourceId;
        mAdditionalMetadata = additionalMetadata;
        mListVisibilityChanges = listVisibilityChanges;
    }

    public String getScreenType() {
        return mScreenType;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public String getScreenSize() {
        return mScreenSize;
    }

    public List<ListVisibilityChangeMetadata> getListVisibilityChanges() {
        return mListVisibilityChanges;
    }

    @Override
    public String toString() {
        return mScreenType + "/" + mScreenName + " (" + mScreenSize + ") " + mPreviousVisibility + "->"
                + mCurrentVisibility + "% at " + mVisibilityChangeTimeStampInMillis + " from " + mDataSourceId
                + " " + mAdditionalMetadata + " " + mListVisibilityChanges;
    }
}
