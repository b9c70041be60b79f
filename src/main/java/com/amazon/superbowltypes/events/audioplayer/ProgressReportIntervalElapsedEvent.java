/*
 * Reports playback progress on the stream identified by a token as a millisecond offset into that
 * stream. The constructor parameters and the getters use the same key constants, so an object read
 * from JSON and written back keeps the keys token and offsetInMilliseconds.
 */
package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An event to be sent to Alexa to indicate that progress has been made on playing the current
 * stream.
 */
public class ProgressReportIntervalElapsedEvent implements IEvent {

    private static final String NAME = "ProgressReportIntervalElapsed";
    private static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_OFFSET_IN_MILLISECONDS = "offsetInMilliseconds";
    private static final String PROP_TOKEN = "token";

    private final String mToken;
    /**
     * The offset is a primitive long, so it is always written as a number, including when it is
     * zero.
     */
    private final long mOffsetInMilliseconds;

    public ProgressReportIntervalElapsedEvent(@JsonProperty(PROP_TOKEN) String token,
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
