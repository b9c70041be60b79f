package com.amazon.kso.blackbird.placementManager.trackers;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.eventPlugins.launcher.GenericReportEventType;

/**
 * Impression Standard Implementations.
 */
@Keep
public interface IImpressionStandards {

    /**
     * @return the debounce duration configured for this standard
     */
    int getDebounceDuration();

    /**
     * Event type reported for this standard, e.g. MRC, GroupM or regular impression.
     */
    GenericReportEventType getGenericReportEventType();

    /**
     * @return identifier of the viewability standard, e.g. "regular"
     */
    String getViewabilityType();

    /**
     * @return the visibility percentage threshold configured for this standard
     */
    int getVisibilityPercentage();

}
