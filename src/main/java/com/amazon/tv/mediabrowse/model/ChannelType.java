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
    MUSIC_SEARCH("music");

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
