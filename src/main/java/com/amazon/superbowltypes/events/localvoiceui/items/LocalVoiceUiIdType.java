/*
 * Lists the kinds of id a local voice UI item can carry; toString gives the constructor string,
 * e.g. MEDIA_BROWSE_ID prints mediaBrowseId.
 */
package com.amazon.superbowltypes.events.localvoiceui.items;

public enum LocalVoiceUiIdType {
    ASIN("asin"),
    MEDIA_BROWSE_ID("mediaBrowseId"),
    INDEX("index"),
    CUSTOM("custom");

    private final String mIdType;

    private LocalVoiceUiIdType(final String idType) {
        mIdType = idType;
    }

    @Override
    public String toString() {
        return mIdType;
    }
}
