/*
 * Reports GroupM viewability impressions for inline ads and tile ads to the placement controller.
 * Both ad kinds use the GroupM duration and GroupM percentage config values. Reporting is enabled
 * or disabled once, in the constructor, by whether the remote metrics allowlist contains
 * "InlineViewability". When it is disabled, both report methods do nothing, and mInlineAdArray is
 * not updated either, so the base class finds the ads unreported on every visibility change. Each
 * report builds a viewability event that carries the row's visibility fraction and the debounce
 * duration, plus the legacy-downstream flag as a string extra.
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

public class InlineAdGroupMViewableImpressionTracker extends InlineAdBaseImpressionTracker {
    private final IMetricsReporter mMetricsReporter;
    private final PlacementController mPlacementController;
    private final RemoteSettings mRemoteSettings;
    private final boolean mShouldReportToBlackbird;

    @Inject
    public InlineAdGroupMViewableImpressionTracker(
            IMetricsReporter metricsReporter,
            RemoteSettings remoteSettings,
            PlacementController placementController) {
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mPlacementController = placementController;
        // This is read only once, so this instance does not see later changes to the remote
        // allowlist.
        mShouldReportToBlackbird = mRemoteSettings.getBLACKBIRD_AD_METRICS_ALLOWLIST().getValue().contains("InlineViewability");
    }

    @Override
    public int getDebounceDuration() {
        // Besides being returned from this override, the value is placed in every event built here
        // as its duration.
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.GROUPM_VIEWABILITY_DURATION);
    }

    @Override
    protected boolean getReportToLegacyDownstream() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.BooleanConfiguration.REPORT_TO_LEGACY_DOWNSTREAM);
    }

    @Override
    protected int getTileVisibilityPercentage() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.GROUPM_VIEWABILITY_PERCENTAGE);
    }

    @Override
    protected int getVisibilityPercentage() {
        return BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.IntegerConfiguration.GROUPM_VIEWABILITY_PERCENTAGE);
    }

    @Override
    protected void reportTileImpression(RowPositionVisibility rowPositionVisibility, TileAd ad, int position) {
        if (mShouldReportToBlackbird) {
            ViewabilityReportEvent viewabilityReportEvent = new ViewabilityReportEvent(ad,
                    ViewabilityType.GROUPM, rowPositionVisibility.getVisibility(), getDebounceDuration());
            FeaturedRotatorUtils.appendAdditionalInfo(viewabilityReportEvent,
                    "ReportToLegacyDownstream", getReportToLegacyDownstream() ? "true" : "false");
            mPlacementController.reportGroupMImpression(ad, viewabilityReportEvent);
            // Only the first tile is stored, because the base class compares only adapter item 0
            // with the stored ad. Storing a later tile would replace it with a different object
            // and cause the whole row to be reported again.
            if (position == 0) {
                mInlineAdArray.put(rowPositionVisibility.getPosition(), ad);
            }
        }
    }

    @Override
    protected void reportImpression(final RowPositionVisibility rowPositionVisibility, InlineAd ad) {
        if (mShouldReportToBlackbird) {
            // The counter is recorded for inline ads only; tile reports send the event without it.
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Ads.InlineAdGroupMViewableImpressionReport);
            ViewabilityReportEvent viewabilityReportEvent = new ViewabilityReportEvent(ad,
                    ViewabilityType.GROUPM, rowPositionVisibility.getVisibility(), getDebounceDuration());
            FeaturedRotatorUtils.appendAdditionalInfo(viewabilityReportEvent,
                    "ReportToLegacyDownstream", getReportToLegacyDownstream() ? "true" : "false");
            mPlacementController.reportGroupMImpression(ad, viewabilityReportEvent);
            // Recording the ad after the report stops the same ad object at this row position from
            // being reported again.
            mInlineAdArray.put(rowPositionVisibility.getPosition(), ad);
        }
    }
}
