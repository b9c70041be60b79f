/*
 * Describes the GroupM impression standard. Its debounce duration and visibility percentage are
 * read from PlacementArcusConfig on every call, while its report event type and viewability
 * identifier are fixed.
 */
package com.amazon.kso.blackbird.placementManager.trackers;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.eventPlugins.launcher.GenericReportEventType;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityType;

@Keep
public class GroupMImpressionStandards implements IImpressionStandards {

    @Override
    public int getDebounceDuration() {
        // Read on each call rather than cached, so a changed config value takes effect without
        // building a new instance.
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.GROUPM_VIEWABILITY_DURATION_NEW_METRICS);
    }

    @Override
    public GenericReportEventType getGenericReportEventType() {
        return GenericReportEventType.IMPRESSION_GROUPM;
    }

    @Override
    public String getViewabilityType() {
        // The identifier comes from the ViewabilityType enum's string form.
        return ViewabilityType.GROUPM.toString();
    }

    @Override
    public int getVisibilityPercentage() {
        return PlacementArcusConfig.getConfigValue(PlacementArcusConfig.IntegerConfiguration.GROUPM_VIEWABILITY_PERCENTAGE_NEW_METRICS);
    }
}
