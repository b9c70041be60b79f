/*
 * Reports featured rotator clicks to the ad tracker as click events. Clicks arrive as
 * FeaturedRotatorClickEvent through the event bus or as direct reportEvent calls. The clicked
 * object is unwrapped to a FeaturedItem or ItemCard, and FeaturedRotatorUtils fills the report
 * metadata and chooses the KsoItemType. The event and its properties are then built through
 * AdsTrackerEventFactory.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.ClickAdEvent;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorClickEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.util.Utils;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FeaturedRotatorClickTracker {

    private static final String TAG = Utils.safeTag(FeaturedRotatorClickTracker.class.getSimpleName());

    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    private final FeaturedRotatorUtils mFeaturedRotatorUtils;
    private final RemoteSettings mRemoteSettings;
    private final TrackAds mAdManagerAdsTracker;

    @Inject
    public FeaturedRotatorClickTracker(
            FeaturedRotatorUtils featuredRotatorUtils,
            TrackAds adManagerAdsTracker,
            AdsTrackerEventFactory adsTrackerEventFactory,
            RemoteSettings remoteSettings) {
        mFeaturedRotatorUtils = featuredRotatorUtils;
        mAdManagerAdsTracker = adManagerAdsTracker;

        mRemoteSettings = remoteSettings;
        mAdsTrackerEventFactory = adsTrackerEventFactory;
    }

    /**
     * Called by greenrobot EventBus for each FeaturedRotatorClickEvent, but only while this
     * instance is registered with a bus.
     */
    @Subscribe
    public void onFeaturedRotatorClickedEvent(FeaturedRotatorClickEvent event) {
        reportEvent(event.getItem(), event.getItemIndex());
    }

    public void reportEvent(Object item, int itemIndex) {
        FeaturedItem featuredItem = null;
        ItemCard itemCard = null;
        // An AdFeaturedItem is unwrapped to its inner FeaturedItem. Any other type leaves both
        // values null and is dropped by the early return below.
        if (item instanceof AdFeaturedItem) {
            featuredItem = ((AdFeaturedItem)item).getFeaturedItem();
        } else if (item instanceof FeaturedItem) {
            featuredItem = (FeaturedItem) item;
        } else if (item instanceof ItemCard) {
            itemCard = (ItemCard) item;
        }
        if (featuredItem == null && itemCard == null) {
            return;
        }
        AdditionalInfoData reportMetaData = new AdditionalInfoData();
        // An ItemCard takes precedence. Either overload fills reportMetaData and returns the
        // KsoItemType used for the event properties.
        KsoItemType ksoItemType = itemCard != null ?
                mFeaturedRotatorUtils.decorateEvent(reportMetaData, itemCard, itemIndex)
                : mFeaturedRotatorUtils.decorateEvent(reportMetaData, featuredItem, itemIndex);
        String placement = mFeaturedRotatorUtils.extractPlacementName(featuredItem);
        Logger.d(TAG, () -> "ReportMetadata: " + reportMetaData.getReportMetaData()
                + ", AdditionalInfo: " + reportMetaData.getAdditionalInfo());
        // Null metadata is sent as an empty info string.
        String metadata = Objects.toString(reportMetaData.getReportMetaData(), "");
        // Only this exact placement name is renamed; for example, "Launcher.Home.FR.1" is sent as
        // "Launcher.FR", and any other name passes through unchanged.
        if ("Launcher.Home.FR.1".equals(placement)) {
            placement = "Launcher.FR";
        }
        EventProps eventProps = FeaturedRotatorUtils.getClickTrackingEventPropsForAdManager(
                mAdsTrackerEventFactory, reportMetaData, ksoItemType);
        // The content type is always FEATURED_ITEM, even for ItemCard clicks, and adUnit and
        // creative are blank.
        ClickAdEvent clickAdEvent = mAdsTrackerEventFactory.createClickAdEventWithAdManager(
                ItemType.FEATURED_ITEM, Objects.toString(placement, ""), "", "", metadata);
        Log.i(TAG, "Reporting FR ClickAdEvent to AdManager");
        mAdManagerAdsTracker.trackClickAdEvent(clickAdEvent, eventProps);
    }

}
