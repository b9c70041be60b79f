/*
 * Listens on the EventBus for FeaturedRotatorViewabilityEvent posts and passes each visible
 * featured rotator item into the inherited delayed-reporting flow. The reportAdMetrics override
 * decorates the item or card, normalizes the placement name and sends a ViewabilityAdEvent through
 * TrackAds. The delay and percentage come from the MRC duration and percentage entries of
 * BlackbirdAdConfig, and an explicit swellDebounceTime replaces the delay for that event. Apart
 * from those config keys and the fixed label string, the flow matches the GroupM viewability
 * tracker step for step.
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

//Sends an MRC/IAB ViewabilityEvent for an impression to record the moment the ad becomes viewable
public class FeaturedRotatorMRCViewabilityTracker extends FeaturedRotatorBaseViewableImpressionTracker {

    /**
     * Built from the simple class name through Utils.safeTag, for the debug metadata log and the
     * info log.
     */
    private static final String TAG = Utils.safeTag(FeaturedRotatorMRCViewabilityTracker.class.getSimpleName());

    /**
     * Decorates AdditionalInfoData, extracts the placement name and builds the AdManager props.
     */
    private final FeaturedRotatorUtils mFeaturedRotatorUtils;
    /**
     * Receives every ViewabilityAdEvent built in reportAdMetrics.
     */
    private final TrackAds mAdManagerAdsTracker;
    /**
     * Creates both the props and the event for each report.
     */
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    private final RemoteSettings mRemoteSettings;

    /**
     * Passes the executor and the dedupe feature to the base class and keeps the rest for
     * reporting.
     */
    @Inject
    public FeaturedRotatorMRCViewabilityTracker(FeaturedRotatorUtils featuredRotatorUtils,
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
        // Registration comes last, so the fields are set before any event can arrive.
        bus.register(this);
    }

    /**
     * Also serves as the fallback delay in reportAdMetrics when swellDebounceTime is null.
     */
    @Override
    public int getDebounceDuration() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.MRC_VIEWABILITY_DURATION);
    }

    /**
     * Configured MRC visibility percentage, handed to the base class through this override.
     */
    @Override
    protected int getFRVisibilityPercentageForCapping() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.MRC_VIEWABILITY_PERCENTAGE);
    }

    /**
     * Passes the visible item, its index and the fetcher from the event; no card or swell time
     * comes from the bus.
     */
    @Subscribe
    public void onFeaturedRotatorViewabilityEvent(FeaturedRotatorViewabilityEvent featuredRotatorViewabilityEvent) {
        reportEventDelayed(featuredRotatorViewabilityEvent.getVisibleItem(), featuredRotatorViewabilityEvent.getItemIndex(),
                featuredRotatorViewabilityEvent.getVisibleItemFetcher());
    }

    /**
     * Decorates from the item first and the card second, picks the delay, rewrites the placement
     * name and sends exactly one viewability event.
     */
    @Override
    protected void reportAdMetrics(final FeaturedItem visibleItem, final ItemCard visibleCard, int itemIndex,
                              final Long swellDebounceTime) {
        // With no item and no card there is nothing to report, so the method returns before
        // building anything.
        if (visibleItem == null && visibleCard == null) {
            return;
        }

        AdditionalInfoData additionalInfoData = new AdditionalInfoData();
        // The UNKNOWN default never survives, because the guard above ensures one of the branches
        // assigns it.
        KsoItemType ksoItemType = KsoItemType.UNKNOWN;
        if (visibleItem != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, visibleItem, itemIndex);
        } else if (visibleCard != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, visibleCard, itemIndex);
        }

        // Reads from visibleItem even when only the card was present.
        String placementName = mFeaturedRotatorUtils.extractPlacementName(visibleItem);

        Logger.d(TAG, () -> "ReportMetadata: " + additionalInfoData.getReportMetaData() + ", "
                + "AdditionalInfo: " + additionalInfoData.getAdditionalInfo());

        //The placement name "Launcher.Home.FR.1" is reported as "Launcher.FR".
        String reportMetaData = Objects.toString(additionalInfoData.getReportMetaData(), "");
        // Example: with a swellDebounceTime of 2000L the event carries 2000; with null it carries
        // the configured MRC duration as a long.
        long delayTimeForCallbackExecution = swellDebounceTime == null ? getDebounceDuration() : swellDebounceTime;
        if ("Launcher.Home.FR.1".equals(placementName)) {
            placementName = "Launcher.FR";
        }

        // Built from the same decorated info and type as the event, so the two stay consistent.
        EventProps adManagerProps = FeaturedRotatorUtils.getImpressionTrackingEventPropsForAdManager(mAdsTrackerEventFactory, additionalInfoData, ksoItemType);


        // A null placement becomes an empty string; the fixed label, the value 100 and the chosen
        // delay follow the two blank arguments.
        ViewabilityAdEvent adManagerViewabilityAdEvent = mAdsTrackerEventFactory
                .createViewabilityAdEventWithAdManager(ItemType.FEATURED_ITEM,
                        Objects.toString(placementName, ""),
                        "", "",
                        reportMetaData,
                        "iab",
                        100,
                        delayTimeForCallbackExecution);
        Log.i(TAG, "Reporting FR ViewabilityAdEvent to AdManager");
        // Sends the event with its props in a single call for each report.
        mAdManagerAdsTracker.trackViewabilityAdEvent(adManagerViewabilityAdEvent, adManagerProps);
    }
}
