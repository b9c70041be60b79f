/*
 * Tile-level viewability event joining the four base tile fields with a viewability type, a
 * percentage and a duration. Jackson maps all seven keys by name through the annotated
 * constructor. The first four go to the base class and the other three are stored in final fields.
 * Lombok getters, toString and equals/hashCode cover both the local and the inherited values.
 */
package com.amazon.kso.blackbird.service.events.ads.sponsoredTiles;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.events.ads.ViewabilityType;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsoredTileViewabilityReportEvent extends SponsoredTileBaseEvent {
    /**
     * Private copies of the same key strings used by the row viewability event, so renaming one
     * here affects only this class's JSON.
     */
    private static final String PROP_VIEWABILITY_TYPE = "viewabilityType";
    private static final String PROP_PERCENTAGE = "percentage";
    private static final String PROP_DURATION = "duration";

    private final ViewabilityType viewabilityType;
    private final float percentage;
    private final long duration;

    /**
     * Absent percentage or duration keys become 0 under Jackson's defaults, and an absent
     * viewabilityType becomes null. No value is range-checked.
     */
    @JsonCreator
    public SponsoredTileViewabilityReportEvent(
            @JsonProperty(PROP_AD_METADATA) final String adMetadata,
            @JsonProperty(PROP_TILE_POSITION) final int tilePosition,
            @JsonProperty(PROP_ROW_NAME) final String rowName,
            @JsonProperty(PROP_ROW_POSITION) final int rowPosition,
            @JsonProperty(PROP_VIEWABILITY_TYPE) final ViewabilityType viewabilityType,
            @JsonProperty(PROP_PERCENTAGE) final float percentage,
            @JsonProperty(PROP_DURATION) final long duration
    ) {
        super(rowName, rowPosition, tilePosition, adMetadata);

        this.viewabilityType = viewabilityType;
        this.percentage = percentage;
        this.duration = duration;
    }
}
