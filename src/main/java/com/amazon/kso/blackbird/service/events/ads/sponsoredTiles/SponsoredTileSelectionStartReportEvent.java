/*
 * Tile selection-start event with no fields of its own. Jackson passes ad metadata, tile position,
 * row name and row position to the four-argument base constructor, and equality rests only on
 * those base values.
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
public class SponsoredTileSelectionStartReportEvent extends SponsoredTileBaseEvent{

    /**
     * A key missing from the JSON arrives as null for the strings and 0 for the positions under
     * Jackson's defaults.
     */
    @JsonCreator
    public SponsoredTileSelectionStartReportEvent(
            @JsonProperty(PROP_AD_METADATA) final String adMetadata,
            @JsonProperty(PROP_TILE_POSITION) final int tilePosition,
            @JsonProperty(PROP_ROW_NAME) final String rowName,
            @JsonProperty(PROP_ROW_POSITION) final int rowPosition) {
        super(rowName, rowPosition, tilePosition, adMetadata);
    }
}
