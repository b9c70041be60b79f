/*
 * Dimension keys a metric definition can carry, each paired with the string name that getDimension
 * returns.
 */
package com.amazon.kso.blackbird.minerva;

public enum MinervaMetricDimensions {
    PLACEMENT_NAME("placementName"),
    ERROR_TYPE("errorType"),
    VIEWABILITY_TYPE("viewabilityType"),
    EVENT_TYPE("eventType"),
    IS_DEDUPED_BY_GET_AD_REFRESH("isDedupedByGetAdRefresh"),
    AD_REFRESH_STRATEGY("adRefreshStrategy"),
    BASE_EVENT("baseEvent"),
    AD_ROLE("adRole"),
    TILE_POSITION("tilePosition");

    private String dimension;

    MinervaMetricDimensions(String pDimension) {
        dimension = pDimension;
    }

    public final String getDimension() {
        return dimension;
    }
}
