/*
 * Reports MRC viewability impressions for inline ads and tile ads to the placement controller. The
 * thresholds and the debounce duration come from the MRC entries of the ad config. Like the GroupM
 * tracker, it sends reports only if the remote allowlist contains "InlineViewability" when it is
 * constructed. It does not override the legacy-downstream flag, so the base class's config read
 * supplies the "ReportToLegacyDownstream" extra. Only inline-ad reports add to the MRC counter
 * metric, and each successful report records its ad in mInlineAdArray so later visibility changes
 * skip it.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityType;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;

import javax.inject.Inject;

public class InlineAdMRCViewableImpressionTracker extends InlineAdBaseImpressionTracker {
    private final IMetricsReporter mMetricsReporter;
    private final PlacementController mPlacementController;
    private final RemoteSettings mRemoteSettings;
    private final boolean mShouldReportToBlackbird;

    @Inject
    public InlineAdMRCViewableImpressionTracker(
            IMetricsReporter metricsReporter,
            RemoteSettings remoteSettings,
            PlacementController placementController) {
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mPlacementController = placementController;
        // This is fixed once in the constructor. If the entry is missing, nothing is reported and
        // nothing is stored, so every visibility update passes the base class's duplicate check
        // again.
        mShouldReportToBlackbird = mRemoteSettings.getBLACKBIRD_AD_METRICS_ALLOWLIST().getValue().contains("InlineViewability");
    }

    @Override
    public int getDebounceDuration() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.MRC_VIEWABILITY_DURATION);
    }

    @Override
    protected int getTileVisibilityPercentage() {
        // Tile rows and inline rows share the same MRC percentage, so both ad kinds need the same
        // visible fraction before a report.
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.MRC_VIEWABILITY_PERCENTAGE);
    }

    @Override
    protected void reportTileImpression(RowPositionVisibility rowPositionVisibility, TileAd ad, int position) {
        if (mShouldReportToBlackbird) {
            ViewabilityReportEvent viewabilityReportEvent = new ViewabilityReportEvent(
                    ad, ViewabilityType.MRC, rowPositionVisibility.getVisibility(), getDebounceDuration());
            FeaturedRotatorUtils.appendAdditionalInfo(viewabilityReportEvent,
                    "ReportToLegacyDownstream", getReportToLegacyDownstream() ? "true" : "false");
            mPlacementController.reportMRCImpression(ad, viewabilityReportEvent);
            // Storing only index 0 matches the base class, which compares the stored ad only with
            // the row's first item.
            if (position == 0) {
                mInlineAdArray.put(rowPositionVisibility.getPosition(), ad);
            }
        }
    }

    @Override
    protected int getVisibilityPercentage() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.MRC_VIEWABILITY_PERCENTAGE);
    }

    @Override
    protected void reportImpression(RowPositionVisibility rowPositionVisibility, InlineAd ad) {
        if (mShouldReportToBlackbird) {
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Ads.InlineAdMRCViewableImpressionReport);
            ViewabilityReportEvent viewabilityReportEvent = new ViewabilityReportEvent(
                    ad, ViewabilityType.MRC, rowPositionVisibility.getVisibility(), getDebounceDuration());
            FeaturedRotatorUtils.appendAdditionalInfo(viewabilityReportEvent,
                    "ReportToLegacyDownstream", getReportToLegacyDownstream() ? "true" : "false");
            mPlacementController.reportMRCImpression(ad, viewabilityReportEvent);
            // After this, a repeat call for the same ad object at this position is filtered out in
            // the base class before it reaches here.
            mInlineAdArray.put(rowPositionVisibility.getPosition(), ad);
        }
    }
}
