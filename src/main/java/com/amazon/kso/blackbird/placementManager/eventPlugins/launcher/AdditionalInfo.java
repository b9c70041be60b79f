/*
 * Holds an item's row and column position, type labels and on-screen visibility figures, with a
 * Lombok builder and accessors. Jackson skips unknown properties when reading it.
 */
package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Builder;
import lombok.Data;

@Keep
@Builder
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalInfo {
    private int itemIndex;
    private String itemType;
    private int rowIndex;
    private String rowType;
    private String screenType;
    private int visibilityPercentage;
    private long visibilityDuration;
    private String ksoItemType;
    private String physicalItemType;

    @Override
    public String toString() {
        // Builds JSON-style text by concatenation: numbers are left bare and strings are quoted,
        // so a null itemType prints as "itemType":"null" rather than JSON null.
        return "{" +
                "\"itemIndex\":" + itemIndex +
                ", \"itemType\":\"" + itemType + "\"" +
                ", \"rowIndex\":" + rowIndex +
                ", \"rowType\":\"" + rowType + "\"" +
                ", \"screenType\":\"" + screenType + "\"" +
                ", \"visibilityPercentage\":" + visibilityPercentage +
                ", \"visibilityDuration\":" + visibilityDuration +
                ", \"ksoItemType\":\"" + ksoItemType + "\"" +
                ", \"physicalItemType\":\"" + physicalItemType + "\"" +
                "}";
    }
}
