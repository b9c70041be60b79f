/*
 * Names the three kinds of tracked items, plus an unknown fallback, each with the string that
 * toString returns and that Jackson writes through @JsonValue. Handlers store that string in
 * AdditionalInfo as the ksoItemType.
 */
package com.amazon.kso.blackbird.placementManager.eventPlugins.launcher;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonValue;

@Keep
public enum KsoItemType {
    BLACKBIRD_AD("blackbirdAd"),
    RANKER_AD("rankerAd"),
    RANKER_MERCH("rankerMerch"),
    UNKNOWN("unknown");

    private final String value;

    KsoItemType(String value) {
        this.value = value;
    }

    public final String getStr() {
        return this.value;
    }

    @JsonValue
    public final String toString() {
        return this.getStr();
    }
}
