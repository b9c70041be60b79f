/*
 * Exposes a live preview item card's display name from its template, and its title, subtitle and
 * background image from a LiveCardDataManager built with the LivePreviewItemCardData helper;
 * instances come from LivePreviewItemCardCache.
 */
package com.amazon.tv.cardflow.model;

import android.content.Context;

import com.amazon.firecard.template.TvLivePreviewItemTemplate;
import com.amazon.tv.caching.LiveCardDataManager;
import com.amazon.tv.caching.LivePreviewItemCardData;
import com.amazon.tv.launcher.Dependencies;

/**
 * Exposes the UI data of a live preview item card, read through its {@link LiveCardDataManager}.
 */
public class LivePreviewItemCardWrapper {
    private final TvLivePreviewItemTemplate mTemplateData;
    private final LiveCardDataManager mLiveCardDataManager;

    LivePreviewItemCardWrapper(final Context context, final ItemCard itemCard) {
        this(itemCard, new LiveCardDataManager(context, itemCard, LivePreviewItemCardData.getHelper(),
                Dependencies.get().getMetrics()));
    }

    LivePreviewItemCardWrapper(final ItemCard itemCard, final LiveCardDataManager liveCardDataManager) {
        // The cast requires the item card to carry a TvLivePreviewItemTemplate; any other template
        // throws ClassCastException here.
        mTemplateData = (TvLivePreviewItemTemplate) itemCard.getTemplateData();
        mLiveCardDataManager = liveCardDataManager;
    }

    public String getBackgroundImageUrl(final int ratingIndex) {
        return ((LivePreviewItemCardData) mLiveCardDataManager.get(ratingIndex)).getBackgroundImageUrl();
    }

    public String getDisplayName() {
        return mTemplateData.getDisplayName();
    }

    public String getSubTitle(final int ratingIndex) {
        return ((LivePreviewItemCardData) mLiveCardDataManager.get(ratingIndex)).getSubTitle();
    }

    public String getTitle(final int ratingIndex) {
        return ((LivePreviewItemCardData) mLiveCardDataManager.get(ratingIndex)).getTitle();
    }

    /**
     * Adds nothing to ItemCardObservable and, unlike the live item variant, implements no rank.
     */
    public static class LivePreviewItemCardObservable extends ItemCardObservable {

        public LivePreviewItemCardObservable(final ItemCard itemCard) {
            super(itemCard);
        }
    }
}
