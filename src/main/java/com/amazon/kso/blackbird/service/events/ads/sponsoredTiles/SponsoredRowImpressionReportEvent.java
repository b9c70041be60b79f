/*
 * Row-level event holding only a row name and position: Jackson builds it through the annotated
 * constructor, and the base class sets the tile position to -1 and the ad metadata to null.
 */
package com.amazon.kso.blackbird.service.events.ads.sponsoredTiles;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsoredRowImpressionReportEvent extends SponsoredTileBaseEvent {

    @JsonCreator
    public SponsoredRowImpressionReportEvent(
        @JsonProperty(PROP_ROW_NAME) final String rowName,
        @JsonProperty(PROP_ROW_POSITION) final int rowPosition
    ) {
        // The two-argument base constructor is chosen because this event carries no tile or ad
        // metadata.
        super(rowName, rowPosition);
    }
}
