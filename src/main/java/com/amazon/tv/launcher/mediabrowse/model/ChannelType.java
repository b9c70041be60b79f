/*
 * Lists the kinds of client channel; each one is written to JSON as its own string, such as
 * "whats-next", because toString is marked @JsonValue.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Types of channel as defined in json.
 */
public enum ChannelType {
    APPS("apps"),
    CS("cs"),
    GAMES("games"),
    WHATS_NEXT("whats-next"),
    MUSIC_SEARCH("music");

    private final String mStringValue;

    ChannelType(String stringValue) {
        mStringValue = stringValue;
    }

    @Override
    @JsonValue
    public String toString() {
        return mStringValue;
    }
}
