/*
 * Describes the regular impression standard. The duration and percentage thresholds are looked up
 * in PlacementArcusConfig at call time, and the event type and identifier are fixed.
 */
package com.amazon.kso.blackbird.placementManager.trackers;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.eventPlugins.launcher.GenericReportEventType;

@Keep
public class RegularImpressionStandards implements IImpressionStandards {

    /**
     * Unlike the GroupM and MRC standards, this identifier is a local constant rather than a
     * ViewabilityType value.
     */
    private static final String IMPRESSION_IDENTIFIER = "regular";

    @Override
    public int getDebounceDuration() {
        // Not cached, so each call reflects the current config value.
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.REGULAR_IMPRESSION_DURATION_NEW_METRICS);
    }

    @Override
    public GenericReportEventType getGenericReportEventType() {
        return GenericReportEventType.IMPRESSION_REGULAR;
    }

    @Override
    public String getViewabilityType() {
        return IMPRESSION_IDENTIFIER;
    }

    @Override
    public int getVisibilityPercentage() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.REGULAR_IMPRESSION_PERCENTAGE_NEW_METRICS);
    }
}
