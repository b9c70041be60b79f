// Stand-in for the Ceviche ads event library (com.amazon.ceviche.ads.events), which no registry serves.
package com.amazon.ceviche.ads.events;

import java.util.Map;

/** An event about one item of a list on a screen. */
public abstract class BaseScreenItemEvent {
    private final String mScreenType;
    private final String mScreenName;
    private final String mListType;
    private final String mListName;
    private final String mItemType;
    private final Map<String, String> mAdditionalMetadata;

    protected BaseScreenItemEvent(String screenType, String screenName, String listType, String listName,
                                  String itemType, Map<String, String> additionalMetadata) {
        mScreenType = screenType;
        mScreenName = screenName;
        mListType = listType;
        mListName = listName;
        mItemType = itemType;
        mAdditionalMetadata = additionalMetadata;
    }

    public String getScreenType() {
        return mScreenType;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public String getListType() {
        return mListType;
    }

    public String getListName() {
        return mListName;
    }

    public String getItemType() {
        return mItemType;
    }

    public Map<String, String> getAdditionMetadata() {
        return mAdditionalMetadata;
    }
}
