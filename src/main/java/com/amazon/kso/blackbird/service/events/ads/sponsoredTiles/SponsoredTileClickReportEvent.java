/*
 * Tile click event whose Jackson constructor takes the ad metadata, tile position, row name and
 * row position and hands them unchanged to the four-argument base constructor. It adds no fields,
 * so its toString and equality come only from the base and BaseEvent fields.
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
public class SponsoredTileClickReportEvent extends SponsoredTileBaseEvent {

    @JsonCreator
    public SponsoredTileClickReportEvent(
            @JsonProperty(PROP_AD_METADATA) final String adMetadata,
            @JsonProperty(PROP_TILE_POSITION) final int tilePosition,
            @JsonProperty(PROP_ROW_NAME) final String rowName,
            @JsonProperty(PROP_ROW_POSITION) final int rowPosition) {
        super(rowName, rowPosition, tilePosition, adMetadata);
    }
}
