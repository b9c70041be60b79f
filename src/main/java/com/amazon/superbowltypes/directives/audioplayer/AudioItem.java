/*
 * Pairs an audio item id with the Stream to play, and is held by PlayDirective under the audioItem
 * key. Neither value is checked, and the constructor and the getters share the same @JsonProperty
 * keys.
 */
package com.amazon.superbowltypes.directives.audioplayer;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Represents an audio item. */
public class AudioItem {
    private static final String PROP_AUDIO_ITEM_ID = "audioItemId";
    private static final String PROP_STREAM = "stream";

    private final String mAudioItemId;
    private final Stream mStream;

    public AudioItem(@JsonProperty(PROP_AUDIO_ITEM_ID) String audioItemId,
                     @JsonProperty(PROP_STREAM) Stream stream) {
        mAudioItemId = audioItemId;
        mStream = stream;
    }

    @JsonProperty(PROP_AUDIO_ITEM_ID)
    public String getAudioItemId() {
        return mAudioItemId;
    }

    @JsonProperty(PROP_STREAM)
    public Stream getStream() {
        return mStream;
    }
}
