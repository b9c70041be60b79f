// Stand-in for the GameCircle service types: the badge a recommendation leads to.
package com.amazon.gamecircle.ux.types.recommendations;

public class RecommendationReward {
    private final String mCatalogId;
    private final String mTitle;
    private final String mIconUrl;
    private final String mDescription;
    private final String mProgressDescription;

    public RecommendationReward(String catalogId, String title, String iconUrl, String description, String progressDescription) {
        mCatalogId = catalogId;
        mTitle = title;
        mIconUrl = iconUrl;
        mDescription = description;
        mProgressDescription = progressDescription;
    }

    public String getCatalogId() {
        return mCatalogId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getProgressDescription() {
        return mProgressDescription;
    }
}
