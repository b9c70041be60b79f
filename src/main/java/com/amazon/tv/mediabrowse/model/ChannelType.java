/*
 * Lists the accepted channel types, each written to JSON as the string it holds.
 */
package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Enum of accepted channel types; each serializes to its string value.
 */
public enum ChannelType {
    APPS("apps"),
    CS("cs"),
    GAMES("games"),
    WHATS_NEXT("whats-next"),
    WATCHLIST("watchlist"),
    APPS_LIBRARY("apps-library"),
    SEARCH_ROW("search-row"),
    MUSIC_SEARCH("music"),
    LIBRARY("library"),
    ON_NOW("on-now"),
    TV_INPUTS("tv-inputs"),
    ALEXA_PANEL_ANCHOR_ROW("alexa-panel-anchor-row");

    private final String mStringValue;

    private ChannelType(String stringValue) {
        mStringValue = stringValue;
    }

    @Override
    @JsonValue
    public String toString() {
        return mStringValue;
    }
}
