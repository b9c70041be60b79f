/*
 * A MediaPlayer directive that points, by token, at one media item within a sequence and gives a
 * start offset in milliseconds. The constructor sets the values once, and getters bound to the
 * same JSON keys return them unchanged.
 */
package com.amazon.superbowltypes.directives.mediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlayItemDirective implements IDirective {

    public static final String NAME = "PlayItem";
    public static final String NAMESPACE = "MediaPlayer";

    /**
     * Same key string SeekDirective uses for its offset.
     */
    private static final String JSON_KEY_OFFSET = "offsetInMilliseconds";
    private static final String JSON_KEY_SEQUENCE_TOKEN = "sequenceToken";
    private static final String JSON_KEY_MEDIA_ITEM_TOKEN = "mediaItemToken";

    private final String mSequenceToken;
    private final String mItemToken;
    /**
     * A primitive long, so unlike the two token strings it can never be null. Its getter is named
     * getOffset but still serializes under "offsetInMilliseconds".
     */
    private final long mMediaOffsetMilliseconds;

    public PlayItemDirective(@JsonProperty(JSON_KEY_SEQUENCE_TOKEN) String sequenceToken,
                             @JsonProperty(JSON_KEY_MEDIA_ITEM_TOKEN) String itemToken,
                             @JsonProperty(JSON_KEY_OFFSET) long mediaOffsetMilliseconds) {
        mSequenceToken = sequenceToken;
        mItemToken = itemToken;
        mMediaOffsetMilliseconds = mediaOffsetMilliseconds;
    }

    @JsonProperty(JSON_KEY_MEDIA_ITEM_TOKEN)
    public String getItemToken() {
        return mItemToken;
    }

    @JsonProperty(JSON_KEY_OFFSET)
    public long getOffset() {
        return mMediaOffsetMilliseconds;
    }

    @JsonProperty(JSON_KEY_SEQUENCE_TOKEN)
    public String getSequenceToken() {
        return mSequenceToken;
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
