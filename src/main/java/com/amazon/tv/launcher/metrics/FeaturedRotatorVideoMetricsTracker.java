/*
 * Reports video playback events for a featured rotator item, which may be a FeaturedItem or an
 * ItemCard. setItem must run first: it records the item, its slot index and its placement name,
 * and until then reportPlayerState does nothing. Each state change goes to the Draper helper, for
 * featured items only, and to the inherited ad tracking path. That path's report events are
 * decorated through FeaturedRotatorUtils with the item's metadata and type. The current item is
 * held in two mutually exclusive fields that setItem keeps in step.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.util.DraperVideoMetricsTrackerHelper;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.mediabrowse.model.FeaturedItem;

import javax.inject.Inject;

public class FeaturedRotatorVideoMetricsTracker extends AdVideoMetricsTracker {

    private final FeaturedRotatorUtils mFeaturedRotatorUtils;

    private FeaturedItem mFeaturedItem;
    private ItemCard mItemCard;
    private DraperVideoMetricsTrackerHelper mDraperVideoMetricsTrackerHelper;

    /**
     * Slot index of the current item. setItem records it whatever the item's type, and it is
     * passed to decorateEvent.
     */
    private int mItemIndex;

    @Inject
    public FeaturedRotatorVideoMetricsTracker(FeaturedRotatorUtils featuredRotatorUtils,
                                              TrackAds adManagerAdsTracker,
                                              AdsTrackerEventFactory eventFactory,
                                              RemoteSettings settings,
                                              DraperVideoMetricsTrackerHelper draperVideoMetricsTrackerHelper) {
        super(adManagerAdsTracker, eventFactory, settings);
        mFeaturedRotatorUtils = featuredRotatorUtils;
        mDraperVideoMetricsTrackerHelper = draperVideoMetricsTrackerHelper;
    }

    /**
     * Draper reporting needs a FeaturedItem, so a tracker holding only an ItemCard skips it. The
     * remote setting is read on each call and passed to the helper together with a deferred report
     * of this state.
     */
    private void reportDraperEvent(PlayerState.State state, MediaPlayerMetadata metadata,
                                   MediaPlayerError mediaPlayerError) {
        if (mFeaturedItem == null) {
            return;
        }
        boolean useAsyncJackson = mRemoteSettings.getUseAsyncJacksonConversion().getValue();
        // The lambda captures the arguments, so the helper decides when the report actually runs.
        Runnable draperReportEventRunnable = () -> reportOnDraperPlayerState(state, metadata, mediaPlayerError);
        mDraperVideoMetricsTrackerHelper.setItemThenReport(mFeaturedItem, useAsyncJackson, draperReportEventRunnable);
    }

    private void reportOnDraperPlayerState(PlayerState.State state, MediaPlayerMetadata mediaPlayerMetadata,
                                           MediaPlayerError mediaPlayerError) {

        if (state == PlayerState.State.ERROR) {
            mDraperVideoMetricsTrackerHelper.reportOnPlayerError(mediaPlayerError);
        } else {
            mDraperVideoMetricsTrackerHelper.reportOnPlayerStateChanged(state, mediaPlayerMetadata);
        }
    }

    /**
     * When an item card is set, it is decorated instead of the featured item. The resulting type
     * is stored on the base tracker before the info is returned.
     */
    @Override
    protected AdditionalInfoData createVideoErrorReportEvent() {
        AdditionalInfoData additionalInfoData = new AdditionalInfoData();
        KsoItemType ksoItemType;
        if (mItemCard != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, mItemCard, mItemIndex);
        } else {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, mFeaturedItem, mItemIndex);
        }
        super.setKsoItemType(ksoItemType);
        return additionalInfoData;
    }

    /**
     * Uses the same decoration as the error event, so state and error reports carry the same
     * additional info for a given item.
     */
    @Override
    protected AdditionalInfoData createVideoStateReportEvent() {
        AdditionalInfoData additionalInfoData = new AdditionalInfoData();
        KsoItemType ksoItemType;
        if (mItemCard != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, mItemCard, mItemIndex);
        } else {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, mFeaturedItem, mItemIndex);
        }
        super.setKsoItemType(ksoItemType);
        return additionalInfoData;
    }

    /**
     * Nothing is reported before setItem has stored a recognized item. The Draper report is issued
     * first, then the base tracker's error or state-change path.
     */
    public void reportPlayerState(PlayerState.State state,
                                  MediaPlayerMetadata metadata,
                                  MediaPlayerError mediaPlayerError) {
        if (mFeaturedItem == null && mItemCard == null) {
            return;
        }

        reportDraperEvent(state, metadata, mediaPlayerError);

        if (state == PlayerState.State.ERROR) {
            reportOnPlayerError(mediaPlayerError);
        } else {
            reportOnPlayerStateChanged(state, metadata, null);
        }
    }

    /**
     * The index is stored for every item type. Setting one kind of item clears the field of the
     * other kind; an unrecognized item clears both.
     */
    @Override
    public void setItem(Object item, int itemIndex) {
        ItemType itemType;
        mItemIndex = itemIndex;
        if (item instanceof FeaturedItem) {
            super.setItem(item, itemIndex);
            mFeaturedItem = (FeaturedItem) item;
            mItemCard = null;
            final String placementName = mFeaturedRotatorUtils.extractPlacementName(mFeaturedItem);
            // The home default placement is reported to the base tracker as Launcher.FR; every
            // other resolved name passes through unchanged.
            super.setPlacementName("Launcher.Home.FR.1".equals(placementName) ? "Launcher.FR" : placementName);
            itemType = ItemType.FEATURED_ITEM;
        } else if (item instanceof ItemCard) {
            super.setItem(item, itemIndex);
            mItemCard = (ItemCard) item;
            mFeaturedItem = null;
            // No placement is looked up for cards, so the placement is reset to empty rather than
            // left over from a previous item.
            super.setPlacementName("");
            itemType = ItemType.FEATURED_ITEM;
        } else {
            // An unrecognized item, including null, also clears the base tracker's item and is
            // typed UNKNOWN.
            super.setItem(null, itemIndex);
            mFeaturedItem = null;
            mItemCard = null;
            super.setPlacementName("");
            itemType = ItemType.UNKNOWN;
        }
        super.setPhysicalItemType(itemType);
    }
}
