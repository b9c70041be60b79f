/*
 * Carries the MediaPlayer playback state for the MediaPlayer / PlaybackState context: sequence,
 * media item and page tokens, an offset in milliseconds and a PlayerActivity. Each constructor
 * parameter and its getter share a JSON key from the PROP_ constants. Jackson therefore builds the
 * object through the constructor and writes it through the getters under the same field names.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Describes the current playback state of the MediaPlayer interface.
 */
public class MediaPlaybackState implements IContext {
    /**
     * Enumeration of player activities.
     */
    public enum PlayerActivity {
        IDLE,
        PLAYING,
        PAUSED,
        BUFFER_UNDERRUN,
        FINISHED
    }

    private static final String PROP_SEQUENCE_TOKEN = "sequenceToken";
    private static final String PROP_MEDIA_ITEM_TOKEN = "mediaItemToken";
    private static final String PROP_PAGE_TOKEN = "pageToken";
    /**
     * Uses the same offsetInMilliseconds key as the audio and speech states.
     */
    private static final String PROP_OFFSET = "offsetInMilliseconds";
    private static final String PROP_PLAYER_ACTIVITY = "playerActivity";
    public static final String NAMESPACE = "MediaPlayer";
    public static final String NAME = "PlaybackState";

    private final String mSequenceToken;
    private final String mMediaItemToken;
    private final String mPageToken;
    private final long mOffsetInMs;
    private PlayerActivity mPlayerActivity;

    /**
     * Values are stored exactly as given, with no null or range checks, and the tokens stay opaque
     * strings to this class.
     */
    public MediaPlaybackState(@JsonProperty(PROP_SEQUENCE_TOKEN) String sequenceToken,
            @JsonProperty(PROP_MEDIA_ITEM_TOKEN) String mediaItemToken,
            @JsonProperty(PROP_PAGE_TOKEN) String pageToken,
            @JsonProperty(PROP_OFFSET) long offsetInMs,
            @JsonProperty(PROP_PLAYER_ACTIVITY) PlayerActivity playerActivity) {
        mSequenceToken = sequenceToken;
        mMediaItemToken = mediaItemToken;
        mPageToken = pageToken;
        mOffsetInMs = offsetInMs;
        mPlayerActivity = playerActivity;
    }

    @JsonProperty(PROP_MEDIA_ITEM_TOKEN)
    public String getMediaItemToken() {
        return mMediaItemToken;
    }

    @JsonProperty(PROP_OFFSET)
    public long getOffsetMs() {
        return mOffsetInMs;
    }

    @JsonProperty(PROP_PAGE_TOKEN)
    public String getPageToken() {
        return mPageToken;
    }

    @JsonProperty(PROP_PLAYER_ACTIVITY)
    public PlayerActivity getPlayerActivity() {
        return mPlayerActivity;
    }

    @JsonProperty(PROP_SEQUENCE_TOKEN)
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
