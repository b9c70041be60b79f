/*
 * A MediaPlayer Seek directive holding a seek type string and an offset in milliseconds. Both are
 * fixed at construction and written back under the same keys they were read from.
 */
package com.amazon.superbowltypes.directives.mediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SeekDirective implements IDirective {

    public static final String NAME = "Seek";
    public static final String NAMESPACE = "MediaPlayer";

    private static final long FALLBACK_LONG = 0L;
    private static final String PROP_KEY_OFFSET_MILLISECONDS = "offsetInMilliseconds";
    /**
     * The constant's name says offset type, but the JSON key is "seekType"; getOffsetType reads
     * and writes that key.
     */
    private static final String PROP_KEY_OFFSET_TYPE = "seekType";

    private final String mOffsetType;
    /**
     * A primitive long, so it is never null.
     */
    private final long mOffsetMilliseconds;

    public SeekDirective(@JsonProperty(PROP_KEY_OFFSET_TYPE) String offsetType,
                         @JsonProperty(PROP_KEY_OFFSET_MILLISECONDS) long offsetMilliseconds) {
        mOffsetType = offsetType;
        mOffsetMilliseconds = offsetMilliseconds;
    }

    @JsonProperty(PROP_KEY_OFFSET_MILLISECONDS)
    public long getOffsetInMilliseconds() {
        return mOffsetMilliseconds;
    }

    @JsonProperty(PROP_KEY_OFFSET_TYPE)
    public String getOffsetType() {
        return mOffsetType;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
