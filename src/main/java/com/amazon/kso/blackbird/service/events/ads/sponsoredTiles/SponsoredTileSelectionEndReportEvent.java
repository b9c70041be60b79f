/*
 * Tile selection-end event that adds a selectionDuration to the base tile fields. Unlike its
 * siblings it uses @Data, so selectionDuration is non-final and gets a setter and can change after
 * Jackson builds the event. The explicit @ToString and @EqualsAndHashCode keep the base fields in
 * both methods.
 */
package com.amazon.kso.blackbird.service.events.ads.sponsoredTiles;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class SponsoredTileSelectionEndReportEvent extends SponsoredTileBaseEvent {
    protected static final String PROP_SELECTION_DURATION = "selectionDuration";

    /**
     * Jackson's default handling passes 0 when the selectionDuration key is absent. Because this
     * field is mutable, a changed value also changes equals and hashCode.
     */
    private long selectionDuration;

    @JsonCreator
    public SponsoredTileSelectionEndReportEvent(
        @JsonProperty(PROP_AD_METADATA) final String adMetadata,
        @JsonProperty(PROP_TILE_POSITION) final int tilePosition,
        @JsonProperty(PROP_SELECTION_DURATION) final long selectionDuration,
        @JsonProperty(PROP_ROW_NAME) final String rowName,
        @JsonProperty(PROP_ROW_POSITION) final int rowPosition) {
        super(rowName, rowPosition, tilePosition, adMetadata);

        this.selectionDuration = selectionDuration;
    }
}
