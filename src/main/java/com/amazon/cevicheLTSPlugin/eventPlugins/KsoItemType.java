/*
 * Ad item categories; each constant carries a lowercase string that Jackson writes through
 * @JsonValue and that toString returns.
 */
package com.amazon.cevicheLTSPlugin.eventPlugins;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonValue;

@SuppressWarnings({"AndroidJdkLibsChecker", "WeakerAccess"})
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
        return value;
    }

    // Item validators compare the item type against UNKNOWN.toString(), that is "unknown".
    @Override
    @JsonValue
    public final String toString() {
        return getStr();
    }
}
