/*
 * Shared base for the sponsored row and tile events: holds a row name, row position, tile position
 * and ad metadata string as final fields, each set once by one of two constructors, both of which
 * pass null to the BaseEvent constructor. Lombok generates getters and adds these fields to
 * BaseEvent's toString and equals/hashCode, so events that differ only in tile position are
 * unequal.
 */
package com.amazon.kso.blackbird.service.events.ads.sponsoredTiles;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class SponsoredTileBaseEvent extends BaseEvent {
    protected static final String PROP_ROW_NAME = "rowName";
    protected static final String PROP_ROW_POSITION = "rowPosition";
    protected static final String PROP_TILE_POSITION = "tilePosition";
    protected static final String PROP_AD_METADATA = "adMetadata";

    private final String rowName;
    private final int rowPosition;
    private final int tilePosition;
    private final String adMetadata;

    /**
     * Constructor specific to SponsoredRowImpressionReportEvent and SponsoredRowViewabilityReportEvent which
     * have no tiles and no ad metadata.
     */
    public SponsoredTileBaseEvent(
        final String rowName,
        final int rowPosition
    ) {
        super(null);
        this.rowName = rowName;
        this.rowPosition = rowPosition;
        this.tilePosition = -1;  // Row events don't have tiles
        this.adMetadata = null;
    }

    /**
     * Constructor used by SponsoredTileViewabilityReportEvent, among others
     */
    public SponsoredTileBaseEvent(
        final String rowName,
        final int rowPosition,
        final int tilePosition,
        final String adMetadata
    ) {
        super(null);
        this.rowName = rowName;
        this.rowPosition = rowPosition;
        // Tile positions are stored as given without range checks, so a tile event built with -1
        // reads the same in this field as a row event.
        this.tilePosition = tilePosition;
        this.adMetadata = adMetadata;
    }
}
