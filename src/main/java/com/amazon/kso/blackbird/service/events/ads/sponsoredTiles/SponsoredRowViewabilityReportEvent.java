/*
 * Row-level viewability event built by Jackson from the keys rowName, rowPosition,
 * viewabilityType, percentage and duration. The row fields go to the base class, which sets tile
 * position -1 and null ad metadata. Lombok generates getters, and a toString and equals/hashCode
 * that also include the base fields, so two events with the same viewability values but different
 * rows are unequal.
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
public class SponsoredRowViewabilityReportEvent extends SponsoredTileBaseEvent {
    /**
     * These key strings are private, so changing one here alters only this class's JSON, not the
     * tile viewability event that declares the same strings separately.
     */
    private static final String PROP_VIEWABILITY_TYPE = "viewabilityType";
    private static final String PROP_PERCENTAGE = "percentage";
    private static final String PROP_DURATION = "duration";

    private final ViewabilityType viewabilityType;
    private final float percentage;
    private final long duration;

    /**
     * Jackson's default handling passes 0 and 0L when percentage or duration is absent, and null
     * for a missing viewabilityType. The values are stored unchecked.
     */
    @JsonCreator
    public SponsoredRowViewabilityReportEvent(
            @JsonProperty(PROP_ROW_NAME) final String rowName,
            @JsonProperty(PROP_ROW_POSITION) final int rowPosition,
            @JsonProperty(PROP_VIEWABILITY_TYPE) final ViewabilityType viewabilityType,
            @JsonProperty(PROP_PERCENTAGE) final float percentage,
            @JsonProperty(PROP_DURATION) final long duration
    ) {
        super(rowName, rowPosition);

        this.viewabilityType = viewabilityType;
        this.percentage = percentage;
        this.duration = duration;
    }
}
