/*
 * Lists the supported resolution labels, each carrying the exact text used for it in JSON and in
 * toString.
 */
package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Enum that specifies a resolution.
 */
public enum Quality {

    SD("SD"), HD("HD"), RES_720P("720P"), RES_1080P("1080P"), RES_4K("4K"), UHD("UHD");

    private final String mStringValue;

    Quality(String stringValue) {
        mStringValue = stringValue;
    }

    @Override
    @JsonValue
    public String toString() {
        return mStringValue;
    }

}
