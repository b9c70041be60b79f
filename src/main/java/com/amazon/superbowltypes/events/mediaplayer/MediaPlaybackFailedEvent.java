package com.amazon.superbowltypes.events.mediaplayer;

import com.amazon.superbowltypes.context.MediaPlaybackState;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Event indicating that media playback failed.
 *
 * @see PlaybackError
 */
public class MediaPlaybackFailedEvent implements IEvent {
    /**
     * provideName reports "PlaybackFailed", not the class name.
     */
    private static final String NAME = "PlaybackFailed";
    private static final String NAMESPACE = "MediaPlayer";

    private static final String PROP_SEQUENCE_TOKEN = "sequenceToken";
    private static final String PROP_CURRENT_PLAYBACK_STATE = "currentPlaybackState";
    private static final String PROP_ERROR = "error";

    private final String mSequenceToken;
    private final MediaPlaybackState mCurrentPlaybackState;
    private final PlaybackError mError;

    /**
     * None of the three values is checked. The token, the state and the error may each be null.
     */
    public MediaPlaybackFailedEvent(
            @JsonProperty(PROP_SEQUENCE_TOKEN) String sequenceToken,
            @JsonProperty(PROP_CURRENT_PLAYBACK_STATE) MediaPlaybackState currentPlaybackState,
            @JsonProperty(PROP_ERROR) PlaybackError error) {
        mSequenceToken = sequenceToken;
        mCurrentPlaybackState = currentPlaybackState;
        mError = error;
    }

    /**
     * The playback state at the time of the failure.
     *
     * @return current playback state
     */
    @JsonProperty(PROP_CURRENT_PLAYBACK_STATE)
    public MediaPlaybackState getCurrentPlaybackState() {
        return mCurrentPlaybackState;
    }

    /**
     * The error encountered by the media player.
     *
     * @return error
     */
    @JsonProperty(PROP_ERROR)
    public PlaybackError getError() {
        return mError;
    }

    /**
     * Token of the sequence whose playback failed.
     *
     * @return sequence token.
     */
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

    /**
     * Error details nested in {@link MediaPlaybackFailedEvent}
     */
    public static class PlaybackError {

        /**
         * The JSON key is "type" even though the getter is getErrorType. The annotation sets the
         * key, not the method name.
         */
        private static final String PROP_TYPE = "type";
        private static final String PROP_MESSAGE = "message";

        /**
         * ErrorType constants carry no JsonProperty, so Jackson writes them by constant name.
         * Renaming a constant changes the value in the JSON.
         */
        private final ErrorType mType;
        private final String mMessage;

        public PlaybackError(
                @JsonProperty(PROP_TYPE) ErrorType type,
                @JsonProperty(PROP_MESSAGE) String message) {
            mType = type;
            mMessage = message;
        }

        @JsonProperty(PROP_TYPE)
        public ErrorType getErrorType() {
            return mType;
        }

        @JsonProperty(PROP_MESSAGE)
        public String getMessage() {
            return mMessage;
        }
    }

    /**
     * Types of playback errors reported in {@link MediaPlaybackFailedEvent}
     */
    public enum ErrorType {
        /**
         * Playback is failing due to an unknown error in playing the media.
         */
        MEDIA_ERROR_UNKNOWN,
        /**
         * Playback is failing due to an invalid request.
         */
        MEDIA_ERROR_INVALID_REQUEST,
        /**
         * Playback is failing due to an service unavailability.
         */
        MEDIA_ERROR_SERVICE_UNAVAILABLE,
        /**
         * Playback is failing due to an internal server error.
         */
        MEDIA_ERROR_INTERNAL_SERVER_ERROR,
        /**
         * Playback is failing due to an internal device error.
         */
        MEDIA_ERROR_INTERNAL_DEVICE_ERROR
    }
}
