/*
 * Reports that the stream identified by a token has finished, together with the playback position
 * in milliseconds at that point. The two annotated getters form the JSON body, and the provide
 * methods return the fixed name and namespace.
 */
package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An event to be sent to Alexa to indicate that the current stream has finished playing
 */
public class PlaybackFinishedEvent implements IEvent {

    private static final String NAME = "PlaybackFinished";
    private static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_TOKEN = "token";
    private static final String PROP_OFFSET_IN_MILLISECONDS = "offsetInMilliseconds";

    private final String mToken;
    /**
     * Held as a primitive long, so it can never be null and is always written, even when zero.
     */
    private final long mOffsetInMilliseconds;

    public PlaybackFinishedEvent(@JsonProperty(PROP_TOKEN) String token,
                                 @JsonProperty(PROP_OFFSET_IN_MILLISECONDS) long offsetInMilliseconds) {
        mToken = token;
        mOffsetInMilliseconds = offsetInMilliseconds;
    }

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
