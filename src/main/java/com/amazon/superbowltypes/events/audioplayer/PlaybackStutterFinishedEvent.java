/*
 * Reports the end of a stutter in the stream identified by a token. It gives the playback position
 * when the stutter ended and how long it lasted, both in milliseconds. Jackson writes the three
 * annotated getters as the event body, and the name and namespace are returned separately by the
 * provide methods.
 */
package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event used to notify Alexa that playback has finished stuttering.
 */
public class PlaybackStutterFinishedEvent implements IEvent {

    private static final String NAME = "PlaybackStutterFinished";
    private static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_TOKEN = "token";
    private static final String PROP_OFFSET_IN_MILLISECONDS = "offsetInMilliseconds";
    private static final String PROP_STUTTER_DURATION_IN_MILLISECONDS = "stutterDurationInMilliseconds";

    private final String mToken;
    /**
     * Both timing fields are private and assigned only in the constructor, so each instance keeps
     * the values it was built with. A position of 12000 and a duration of 800 are written as
     * offsetInMilliseconds 12000 and stutterDurationInMilliseconds 800.
     */
    private long mOffsetInMilliseconds;
    private long mStutterDurationInMilliseconds;

    public PlaybackStutterFinishedEvent(@JsonProperty(PROP_TOKEN) String token,
                                        @JsonProperty(PROP_OFFSET_IN_MILLISECONDS) long offsetInMilliseconds,
                                        @JsonProperty(PROP_STUTTER_DURATION_IN_MILLISECONDS) long stutterDurationInMilliseconds) {
        mToken = token;
        mOffsetInMilliseconds = offsetInMilliseconds;
        mStutterDurationInMilliseconds = stutterDurationInMilliseconds;
    }

    @JsonProperty(PROP_OFFSET_IN_MILLISECONDS)
    public long getOffsetInMilliseconds() {
        return mOffsetInMilliseconds;
    }

    @JsonProperty(PROP_STUTTER_DURATION_IN_MILLISECONDS)
    public long getStutterDurationInMilliseconds() {
        return mStutterDurationInMilliseconds;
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
