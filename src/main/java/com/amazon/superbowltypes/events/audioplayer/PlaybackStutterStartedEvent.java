/*
 * Immutable AudioPlayer event named PlaybackStutterStarted, holding a token and an offset in
 * milliseconds. Values come in through the annotated constructor and go out through the getters
 * under the same two JSON keys, while the name and namespace stay fixed.
 */
package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PlaybackStutterStartedEvent implements IEvent {
    private static final String NAMESPACE = "AudioPlayer";
    private static final String NAME = "PlaybackStutterStarted";
    private static final String PROP_TOKEN = "token";
    private static final String PROP_OFFSET_IN_MILLISECONDS = "offsetInMilliseconds";

    /**
     * Both arguments are stored as passed; the token may be null, and the offset is not
     * range-checked.
     */
    public PlaybackStutterStartedEvent(@JsonProperty(PROP_TOKEN) String token,
                                       @JsonProperty(PROP_OFFSET_IN_MILLISECONDS) long offsetInMilliseconds) {
        mToken = token;
        mOffsetInMilliseconds = offsetInMilliseconds;
    }

    private final String mToken;
    /**
     * A primitive long, so it cannot be null; getOffsetInMilliseconds returns exactly the value
     * given at construction.
     */
    private final long mOffsetInMilliseconds;

    @JsonProperty(PROP_OFFSET_IN_MILLISECONDS)
    public long getOffsetInMilliseconds() {
        return mOffsetInMilliseconds;
    }

    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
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
