/*
 * Holds the SpeechSynthesizer speech state: the token of the content being spoken, an offset in
 * milliseconds and the player activity as a free-form string. These are written under the same
 * token, offsetInMilliseconds and playerActivity keys as the AudioPlayer state.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Describes the current state of the SpeechSynthesizer interface.
 */
public class SpeakContext implements IContext {
    public static final String NAMESPACE = "SpeechSynthesizer";
    public static final String NAME = "SpeechState";
    static final String PROP_ACTIVITY = "playerActivity";
    static final String PROP_CONTENT_TOKEN = "token";
    static final String PROP_OFFSET_MS = "offsetInMilliseconds";

    private final long mOffsetMs;
    /**
     * Unlike the enum-typed activity in the player states, this field accepts any string,
     * including null.
     */
    private final String mCurrentActivity;
    private final String mContentToken;

    public SpeakContext(@JsonProperty(PROP_CONTENT_TOKEN) String contentToken,
                        @JsonProperty(PROP_OFFSET_MS) long offsetMs,
                        @JsonProperty(PROP_ACTIVITY) String currentActivity) {
        mContentToken = contentToken;
        mOffsetMs = offsetMs;
        mCurrentActivity = currentActivity;
    }

    @JsonProperty(PROP_ACTIVITY)
    public String getActivity() {
        return mCurrentActivity;
    }

    @JsonProperty(PROP_CONTENT_TOKEN)
    public String getContentToken() {
        return mContentToken;
    }

    @JsonProperty(PROP_OFFSET_MS)
    public long getOffsetInMilliseconds() {
        return mOffsetMs;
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
