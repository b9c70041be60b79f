/*
 * Reports regular, non-viewability impressions for inline ads and tile ads straight to the
 * placement controller, without building a viewability event. Reporting depends on the remote
 * allowlist containing "InlineImpression", read once at construction. Tiles and inline ads use
 * different percentage thresholds: the tile impression percentage for tiles and the regular
 * impression percentage for inline ads.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.kso.blackbird.service.ads.InlineAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.sceneflow.observable.RowPositionVisibility;

import javax.inject.Inject;

public class InlineAdRegularImpressionTracker extends InlineAdBaseImpressionTracker {
    private final IMetricsReporter mMetricsReporter;
    private final PlacementController mPlacementController;
    private final RemoteSettings mRemoteSettings;
    private final boolean mShouldReportToBlackbird;

    @Inject
    public InlineAdRegularImpressionTracker(
            IMetricsReporter metricsReporter,
            RemoteSettings remoteSettings,
            PlacementController placementController) {
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mPlacementController = placementController;
        // This uses a different allowlist entry from the viewability trackers, so regular
        // impressions can be turned on or off on their own.
        mShouldReportToBlackbird = mRemoteSettings.getBLACKBIRD_AD_METRICS_ALLOWLIST().getValue().contains("InlineImpression");
    }

    @Override
    public int getDebounceDuration() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.REGULAR_IMPRESSION_DURATION);
    }

    @Override
    protected int getTileVisibilityPercentage() {
        // Unlike the viewability trackers, tiles have their own percentage here, separate from the
        // inline-ad percentage.
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.TILE_IMPRESSION_PERCENTAGE);
    }

    @Override
    protected void reportTileImpression(RowPositionVisibility rowPositionVisibility, TileAd ad, int position) {
        if (mShouldReportToBlackbird) {
            // Every tile in the row is reported when the first tile changes, but only the tile at
            // index 0 is stored, because that is the one the base class checks.
            mPlacementController.reportImpression(ad);
            if (position == 0) {
                mInlineAdArray.put(rowPositionVisibility.getPosition(), ad);
            }
        }
    }

    @Override
    protected int getVisibilityPercentage() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.REGULAR_IMPRESSION_PERCENTAGE);
    }

    @Override
    protected void reportImpression(RowPositionVisibility rowPositionVisibility, InlineAd ad) {
        if (mShouldReportToBlackbird) {
            // Only inline-ad reports add to this counter; tile impressions are not counted.
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Ads.InlineAdRegularImpressionReport);
            mPlacementController.reportImpression(ad);
            mInlineAdArray.put(rowPositionVisibility.getPosition(), ad);
        }
    }
}
