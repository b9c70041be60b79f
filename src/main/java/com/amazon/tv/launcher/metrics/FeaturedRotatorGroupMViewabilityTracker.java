/*
 * Listens on the EventBus for FeaturedRotatorViewabilityEvent posts and passes each visible
 * featured rotator item into the inherited delayed-reporting flow. The reportAdMetrics override
 * then turns an item or card into a ViewabilityAdEvent and hands it, with its props, to the
 * TrackAds tracker. The configured delay and visibility percentage come from the GroupM duration
 * and percentage entries of BlackbirdAdConfig. A swellDebounceTime passed to reportAdMetrics
 * replaces the configured delay for that one event.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.ViewabilityAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorViewabilityEvent;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.utils.Utils;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//Sends a GroupM ViewabilityEvent for an impression to record the moment the ad becomes viewable
public class FeaturedRotatorGroupMViewabilityTracker extends FeaturedRotatorBaseViewableImpressionTracker {

    /**
     * Built from the simple class name through Utils.safeTag; both the debug metadata log and the
     * info log use it.
     */
    private static final String TAG = Utils.safeTag(FeaturedRotatorGroupMViewabilityTracker.class.getSimpleName());

    /**
     * Fills AdditionalInfoData from the item or card, extracts the placement name and builds the
     * AdManager event props.
     */
    private final FeaturedRotatorUtils mFeaturedRotatorUtils;
    /**
     * Receives every finished ViewabilityAdEvent together with its EventProps.
     */
    private final TrackAds mAdManagerAdsTracker;
    /**
     * Builds both the EventProps and the ViewabilityAdEvent, so the two share one factory.
     */
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    private final RemoteSettings mRemoteSettings;

    /**
     * The executor and the dedupe feature go only to the base class; this class keeps the
     * remaining dependencies for reportAdMetrics.
     */
    @Inject
    public FeaturedRotatorGroupMViewabilityTracker(FeaturedRotatorUtils featuredRotatorUtils,
                                                   @Named("ShortLivedParallel") ExecutorService executorService,
                                                   EventBus bus,
                                                   TrackAds adManagerAdsTracker,
                                                   AdsTrackerEventFactory adsTrackerEventFactory,
                                                   RemoteSettings remoteSettings,
                                                   FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
        super(executorService, frAdImpressionDedupeFeature);
        mFeaturedRotatorUtils = featuredRotatorUtils;
        mAdManagerAdsTracker = adManagerAdsTracker;
        mRemoteSettings = remoteSettings;
        mAdsTrackerEventFactory = adsTrackerEventFactory;
        // Registration comes after every field is assigned, so an event delivered at once already
        // finds the dependencies set.
        bus.register(this);
    }

    /**
     * Also serves as the fallback delay in reportAdMetrics when no swellDebounceTime is given.
     */
    @Override
    public int getDebounceDuration() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.GROUPM_VIEWABILITY_DURATION);
    }

    /**
     * Percentage threshold read from config and handed to the base class through this override.
     */
    @Override
    protected int getFRVisibilityPercentageForCapping() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.GROUPM_VIEWABILITY_PERCENTAGE);
    }

    /**
     * Forwards the visible item, its index and the item fetcher from the bus event; no ItemCard or
     * swellDebounceTime comes from the event here.
     */
    @Subscribe
    public void onFeaturedRotatorViewabilityEvent(FeaturedRotatorViewabilityEvent featuredRotatorViewabilityEvent) {
        reportEventDelayed(featuredRotatorViewabilityEvent.getVisibleItem(), featuredRotatorViewabilityEvent.getItemIndex(),
                featuredRotatorViewabilityEvent.getVisibleItemFetcher());
    }

    /**
     * Decorates a fresh AdditionalInfoData from the item, or from the card when there is no item,
     * then normalizes the placement, picks the delay and sends a single viewability event.
     */
    @Override
    protected void reportAdMetrics(final FeaturedItem visibleItem, final ItemCard visibleCard, int itemIndex,
                              final Long swellDebounceTime) {
        // With neither an item nor a card there is nothing to decorate, so no event is sent.
        if (visibleItem == null && visibleCard == null) {
            return;
        }

        AdditionalInfoData additionalInfoData = new AdditionalInfoData();
        // The UNKNOWN default is always overwritten, because the guard above ensures that one of
        // the two branches runs.
        KsoItemType ksoItemType = KsoItemType.UNKNOWN;
        // The FeaturedItem wins when both are present; the card is used only when the item is
        // null.
        if (visibleItem != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, visibleItem, itemIndex);
        } else if (visibleCard != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, visibleCard, itemIndex);
        }

        // The placement comes from visibleItem even on the card path, where visibleItem is null.
        String placementName = mFeaturedRotatorUtils.extractPlacementName(visibleItem);

        Logger.d(TAG, () -> "ReportMetadata: " + additionalInfoData.getReportMetaData() + ", "
                + "AdditionalInfo: " + additionalInfoData.getAdditionalInfo());

        //The placement name "Launcher.Home.FR.1" is reported as "Launcher.FR".
        String reportMetaData = Objects.toString(additionalInfoData.getReportMetaData(), "");
        // Example: a null swellDebounceTime uses the configured duration, widened from int to
        // long; a value of 1500L is used unchanged as 1500.
        long delayTimeForCallbackExecution = swellDebounceTime == null ? getDebounceDuration() : swellDebounceTime;
        if ("Launcher.Home.FR.1".equals(placementName)) {
            placementName = "Launcher.FR";
        }

        // Uses the same decorated info and item type as the event, so the props and the event
        // describe the same impression.
        EventProps adManagerProps = FeaturedRotatorUtils.getImpressionTrackingEventPropsForAdManager(mAdsTrackerEventFactory, additionalInfoData, ksoItemType);


        // A null placement is sent as an empty string; the two blank arguments, the fixed label,
        // 100 and the chosen delay complete the event.
        ViewabilityAdEvent adManagerViewabilityAdEvent = mAdsTrackerEventFactory
                .createViewabilityAdEventWithAdManager(ItemType.FEATURED_ITEM,
                        Objects.toString(placementName, ""),
                        "", "",
                        reportMetaData,
                        "groupm",
                        100,
                        delayTimeForCallbackExecution);
        Log.i(TAG, "Reporting FR ViewabilityAdEvent to AdManager");
        // Each call that passes the null guard sends exactly one event.
        mAdManagerAdsTracker.trackViewabilityAdEvent(adManagerViewabilityAdEvent, adManagerProps);
    }
}
