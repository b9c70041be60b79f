/*
 * Carries the AudioPlayer playback state: a token, an offset in milliseconds and one
 * PlayerActivity value. Each value is bound to its JSON key, so the one constructor serves
 * deserialization and the getters serve serialization. provideNamespace and provideName return the
 * fixed pair AudioPlayer / PlaybackState, which identifies this context.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Describes the current playback state of the AudioPlayer interface.
 */
public class AudioPlaybackState implements IContext {
    /**
     * Enumeration of player activities.
     */
    public enum PlayerActivity {
        IDLE,
        PLAYING,
        PAUSED,
        BUFFER_UNDERRUN,
        FINISHED,
        STOPPED
    }

    private static final String PROP_TOKEN = "token";
    private static final String PROP_OFFSET_IN_MS = "offsetInMilliseconds";
    private static final String PROP_PLAYER_ACTIVITY = "playerActivity";
    public static final String NAMESPACE = "AudioPlayer";
    public static final String NAME = "PlaybackState";

    private final String mToken;
    /**
     * Position within the current audio item in milliseconds, stored as a long and passed through
     * without any range check.
     */
    private final long mOffsetInMs;
    private PlayerActivity mPlayerActivity;

    public AudioPlaybackState(@JsonProperty(PROP_TOKEN) String token,
            @JsonProperty(PROP_OFFSET_IN_MS) long offsetInMs,
            @JsonProperty(PROP_PLAYER_ACTIVITY) PlayerActivity playerActivity) {
        mToken = token;
        mOffsetInMs = offsetInMs;
        mPlayerActivity = playerActivity;
    }

    @JsonProperty(PROP_OFFSET_IN_MS)
    public long getOffsetMs() {
        return mOffsetInMs;
    }

    @JsonProperty(PROP_PLAYER_ACTIVITY)
    public PlayerActivity getPlayerActivity() {
        return mPlayerActivity;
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
