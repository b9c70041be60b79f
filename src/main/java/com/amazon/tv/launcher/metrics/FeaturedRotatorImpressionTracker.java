/*
 * Listens on the EventBus for FeaturedRotatorViewabilityEvent posts and passes each visible
 * featured rotator item into the inherited delayed-reporting flow. Its reportAdMetrics override
 * builds an ImpressionAdEvent and sends it with props to the TrackAds tracker. When the decorated
 * item type is RANKER_AD, it also emits an extra metric through the IMetricsReporter. The duration
 * and percentage are read from the regular-impression entries of BlackbirdAdConfig.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.ImpressionAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorViewabilityEvent;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.util.Utils;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Unlike the viewability trackers, this class passes no delay to the event factory and also writes
 * to a second metrics sink.
 */
public class FeaturedRotatorImpressionTracker extends FeaturedRotatorBaseViewableImpressionTracker {

    /**
     * Built from the simple class name through Utils.safeTag and used for the debug and info logs.
     */
    private static final String TAG = Utils.safeTag(FeaturedRotatorImpressionTracker.class.getSimpleName());

    private final FeaturedRotatorUtils mFeaturedRotatorUtils;
    private final TrackAds mAdManagerAdsTracker;
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    private final RemoteSettings mRemoteSettings;
    /**
     * Used only for the extra metric sent when the item type is RANKER_AD.
     */
    private final IMetricsReporter mMetricsReporter;

    /**
     * Takes one dependency more than the viewability trackers: the IMetricsReporter.
     */
    @Inject
    public FeaturedRotatorImpressionTracker(FeaturedRotatorUtils featuredRotatorUtils,
                                            @Named("ShortLivedParallel") ExecutorService executorService,
                                            EventBus bus,
                                            TrackAds adManagerAdsTracker,
                                            AdsTrackerEventFactory adsTrackerEventFactory,
                                            RemoteSettings remoteSettings,
                                            IMetricsReporter metricsReporter,
                                            FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
        super(executorService, frAdImpressionDedupeFeature);
        mFeaturedRotatorUtils = featuredRotatorUtils;
        mAdManagerAdsTracker = adManagerAdsTracker;
        mRemoteSettings = remoteSettings;
        mMetricsReporter = metricsReporter;
        mAdsTrackerEventFactory = adsTrackerEventFactory;
        // Registration comes after every field is assigned, so an event delivered at once finds
        // the dependencies set.
        bus.register(this);
    }

    /**
     * Configured regular-impression duration, handed to the base class through this override.
     */
    @Override
    public int getDebounceDuration() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.REGULAR_IMPRESSION_DURATION);
    }

    /**
     * Configured regular-impression visibility percentage, handed to the base class through this
     * override.
     */
    @Override
    protected int getFRVisibilityPercentageForCapping() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.REGULAR_IMPRESSION_PERCENTAGE);
    }

    /**
     * Forwards the visible item, its index and the item fetcher; no ItemCard or swellDebounceTime
     * comes from the bus event.
     */
    @Subscribe
    public void onFeaturedRotatorViewabilityEvent(final FeaturedRotatorViewabilityEvent event) {
        reportEventDelayed(event.getVisibleItem(), event.getItemIndex(), event.getVisibleItemFetcher());
    }

    /**
     * Decorates a fresh AdditionalInfoData from the item, or from the card when there is no item,
     * sends a single impression event, and may then send the additional RANKER_AD metric.
     */
    @Override
    protected void reportAdMetrics(final FeaturedItem visibleItem, final ItemCard visibleCard, int itemIndex,
                              final Long swellDebounceTime) {
        // With neither an item nor a card, neither the impression nor the extra metric is sent.
        if (visibleItem == null && visibleCard == null) {
            return;
        }

        AdditionalInfoData additionalInfoData = new AdditionalInfoData();
        // The UNKNOWN default is always replaced, because the guard ensures that one branch below
        // runs; the RANKER_AD check later depends on that result.
        KsoItemType ksoItemType = KsoItemType.UNKNOWN;
        if (visibleItem != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, visibleItem, itemIndex);
        } else if (visibleCard != null) {
            ksoItemType = mFeaturedRotatorUtils.decorateEvent(additionalInfoData, visibleCard, itemIndex);
        }

        // Taken from visibleItem even on the card path, where visibleItem is null.
        String placementName = mFeaturedRotatorUtils.extractPlacementName(visibleItem);

        Logger.d(TAG, () -> "ReportMetadata: " + additionalInfoData.getReportMetaData() + ", "
                + "AdditionalInfo: " + additionalInfoData.getAdditionalInfo());

        //The placement name "Launcher.Home.FR.1" is reported as "Launcher.FR".
        String reportMetaData = Objects.toString(additionalInfoData.getReportMetaData(), "");
        if ("Launcher.Home.FR.1".equals(placementName)) {
            placementName = "Launcher.FR";
        }

        EventProps adManagerProps = FeaturedRotatorUtils.getImpressionTrackingEventPropsForAdManager(mAdsTrackerEventFactory, additionalInfoData, ksoItemType);


        // A null placement falls back to "Launcher.FR" here, whereas the viewability trackers send
        // an empty string.
        ImpressionAdEvent adManagerImpressionAdEvent = mAdsTrackerEventFactory
                .createImpressionAdEventWithAdManager(ItemType.FEATURED_ITEM,
                        Objects.toString(placementName, "Launcher.FR"),
                        "", "",
                        reportMetaData);
        Log.i(TAG, "Reporting FR ImpressionAdEvent to AdManager");
        // The impression goes out before the extra metric, so a failure in the extra metric cannot
        // hold back the impression.
        mAdManagerAdsTracker.trackImpressionAdEvent(adManagerImpressionAdEvent, adManagerProps);


        // Report set-U or inlineBanner Ad Impression
        if (ksoItemType == KsoItemType.RANKER_AD) {
            // Gets visibleItem, which is null when the type came from the card path.
            WcapMetricsInstrumentationUtils.tryEmittingInlineBannerOrSetuFRMetric(mMetricsReporter, LauncherMetricsGroup2.LauncherWcap.LauncherSetuAdImpression, visibleItem);
        }
    }
}
