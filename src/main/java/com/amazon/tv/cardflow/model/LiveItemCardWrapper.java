/*
 * Combines an item card's template, used only for the display name, with a LiveCardDataManager
 * that supplies every other field through get(ratingIndex), cast to LiveItemCardData. Instances
 * come from LiveItemCardCache, one per item card, so repeated lookups for a card reuse the same
 * manager until its entry is evicted. invalidateCache passes straight to the manager. The nested
 * observable exposes the card's rank for ranked lists.
 */
package com.amazon.tv.cardflow.model;

import android.content.Context;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.caching.LiveCardDataManager;
import com.amazon.tv.caching.LiveItemCardData;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.model.IRanked;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.ContentRating;

/**
 * Exposes the UI data of a live item card, read through its {@link LiveCardDataManager}.
 */
public class LiveItemCardWrapper {
    private final TvItemTemplate mTemplateData;
    private final LiveCardDataManager mLiveCardDataManager;

    LiveItemCardWrapper(final Context context, final ItemCard itemCard) {
        // Pairs the manager with the LiveItemCardData helper, which is what makes the casts in the
        // getters below hold; the metrics come from the global Dependencies.
        this(itemCard, new LiveCardDataManager(context, itemCard, LiveItemCardData.getHelper(),
                Dependencies.get().getMetrics()));
    }

    /**
     * Package-private entry for supplying a ready manager, which must yield LiveItemCardData or
     * every getter throws ClassCastException.
     */
    LiveItemCardWrapper(final ItemCard itemCard, LiveCardDataManager liveCardDataManager) {
        mTemplateData = itemCard.getTemplateData();
        mLiveCardDataManager = liveCardDataManager;
    }

    /**
     * Each getter makes its own get call with the index it is given, so reading several fields
     * costs one manager lookup apiece.
     */
    public String getBackgroundImageUrl(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getBackgroundImageUrl();
    }

    public ContentRating getContentRating(final int ratingIndex) {
        // The rating arrives from the data as a string and is turned into a ContentRating by Util.
        return Util.getContentRatingByString(((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getContentRating());
    }

    public String getDescription(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getDescription();
    }

    public String getDisplayName() {
        return mTemplateData.getDisplayName();
    }

    public int getEpisodeNumber(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getEpisodeNumber();
    }

    public String getImageUrl(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getImageUrl();
    }

    public long getProgramEndTime(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getProgramEndTime();
    }

    public long getProgramStartTime(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getProgramStartTime();
    }

    public String getProviderLogoUrl(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getProviderLogoUrl();
    }

    public int getSeasonNumber(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getSeasonNumber();
    }

    public String getSubTitle(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getSubTitle();
    }

    public String getTitle(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).getTitle();
    }

    public boolean hasClosedCaptions(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).hasClosedCaptions();
    }

    public boolean hasSigned(final int ratingIndex) {
        // Reads the signed-language flag from the live data.
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).hasSignedLanguage();
    }

    /**
     * Clears the manager's cache; this wrapper keeps no copy of the live data, so nothing else
     * needs resetting.
     */
    public void invalidateCache() {
        mLiveCardDataManager.invalidateCache();
    }

    public boolean isAudioDescribed(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).isAudioDesribed();
    }

    /**
     * Favorite state is always read at index 0, whatever index the other getters are given.
     */
    public boolean isFavorite() {
        return ((LiveItemCardData) mLiveCardDataManager.get(0)).isFavorite();
    }

    public boolean isHD(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).isHD();
    }

    public boolean isLive(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).isLive();
    }

    public boolean isNew(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).isNew();
    }

    public boolean shouldHideAddToFavorites(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).shouldHideAddToFavorites();
    }

    public boolean shouldShowCancelRecording(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).shouldShowCancelRecording();
    }

    public boolean shouldShowRecord(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).shouldShowRecord();
    }

    public boolean shouldShowRecordSeries(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).shouldShowRecordSeries();
    }

    public boolean shouldShowRecordingBadge(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).shouldShowRecordingBadge();
    }

    public boolean shouldShowRecordingOptions(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).shouldShowRecordingOptions();
    }

    public boolean shouldShowScheduledRecordingBadge(final int ratingIndex) {
        return ((LiveItemCardData) mLiveCardDataManager.get(ratingIndex)).shouldShowScheduledRecordingBadge();
    }

    /**
     * Ranked by the wrapped Card's own rank, not by any live data.
     */
    public static class LiveItemCardObservable extends ItemCardObservable implements IRanked {

        public LiveItemCardObservable(final ItemCard itemCard) {
            super(itemCard);
        }

        @Override
        public int getRank() {
            return getItemCard().getCard().getCardRank();
        }
    }
}
