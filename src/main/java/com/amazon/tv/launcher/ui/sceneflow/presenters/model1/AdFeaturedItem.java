/*
 * Pairs a featured item with its ad ranking data in a holder whose fields never change after
 * construction; both references are kept as given, with no null checks.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.mediabrowse.model.AdRankingData;
import com.amazon.tv.mediabrowse.model.FeaturedItem;

public class AdFeaturedItem {
    private final AdRankingData mAdRankingData;
    private final FeaturedItem mFeaturedItem;

    public AdFeaturedItem(FeaturedItem featuredItem, AdRankingData adRankingData) {
        this.mFeaturedItem = featuredItem;
        this.mAdRankingData = adRankingData;
    }

    public AdRankingData getAdRankingData() {
        return this.mAdRankingData;
    }

    /**
     * Returns the same object as getFeaturedItem, typed as Object for callers that only need
     * something to display.
     */
    public Object getDisplayedItem() {
        return this.mFeaturedItem;
    }

    public FeaturedItem getFeaturedItem() {
        return this.mFeaturedItem;
    }
}
