/*
 * Reports a stream that failed to play with three values: the stream's token, a snapshot of the
 * playback state at the time of failure, and a nested error. The error pairs a fixed category with
 * a free-text message. Jackson writes the three annotated getters as the event body and nests the
 * error as an object with type and message keys. The name and namespace constants identify the
 * event and are not part of that body.
 */
package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.context.AudioPlaybackState;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An event to be sent to Alexa to indicate that an error has occurred while playing a stream
 */
public class PlaybackFailedEvent implements IEvent {

    private static final String NAME = "PlaybackFailed";
    private static final String NAMESPACE = "AudioPlayer";

    private static final String PROP_TOKEN = "token";
    private static final String PROP_CURRENT_PLAYBACK_STATE = "currentPlaybackState";
    private static final String PROP_ERROR = "error";

    private final String mToken;
    private final AudioPlaybackState mCurrentPlaybackState;
    private final PlaybackError mError;

    public PlaybackFailedEvent(@JsonProperty(PROP_TOKEN) String token,
                               @JsonProperty(PROP_CURRENT_PLAYBACK_STATE) AudioPlaybackState currentPlaybackState,
                               @JsonProperty(PROP_ERROR) PlaybackError error) {
        mToken = token;
        mCurrentPlaybackState = currentPlaybackState;
        mError = error;
    }

    @JsonProperty(PROP_CURRENT_PLAYBACK_STATE)
    public AudioPlaybackState getCurrentPlaybackState() {
        return mCurrentPlaybackState;
    }

    @JsonProperty(PROP_ERROR)
    public PlaybackError getError() {
        return mError;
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

    /**
     * No constant carries its own JSON name, so each category is written by its constant name, for
     * example MEDIA_ERROR_SERVICE_UNAVAILABLE.
     */
    public enum ErrorType {
        MEDIA_ERROR_UNKNOWN,
        MEDIA_ERROR_INVALID_REQUEST,
        MEDIA_ERROR_SERVICE_UNAVAILABLE,
        MEDIA_ERROR_INTERNAL_SERVER_ERROR,
        MEDIA_ERROR_INTERNAL_DEVICE_ERROR
    }

    /**
     * Static nested, so it can be built and deserialized without an enclosing event. Its type
     * getter is named getErrorType, but the annotation keeps the JSON key as type.
     */
    public static class PlaybackError {

        private static final String PROP_TYPE = "type";
        private static final String PROP_MESSAGE = "message";

        private final ErrorType mType;
        private final String mMessage;

        public PlaybackError(@JsonProperty(PROP_TYPE) ErrorType type,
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
}
