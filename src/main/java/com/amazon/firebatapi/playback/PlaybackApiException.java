package com.amazon.firebatapi.playback;

import com.amazon.firebatapi.internal.ArgUtils;

/**
 * An exception indicating that a playback API request could not be completed successfully.
 */
public class PlaybackApiException extends Exception {
    private final PlaybackError mError;

    /**
     * Constructs a new instance of {@code PlaybackApiException} for the given {@link PlaybackError}.
     * @param error the error enum for the exception. Must not be null.
     */
    public PlaybackApiException(final PlaybackError error) {
        // Passes a null message, so getMessage() returns null and callers should read getError()
        // instead.
        this(error, null);
    }

    /**
     * Constructs a new instance of {@code PlaybackApiException} for the given {@link PlaybackError} with a
     * customized error message.
     * @param error the error enum for the exception. Must not be null.
     * @param message a customized error message.
     */
    public PlaybackApiException(final PlaybackError error, final String message) {
        super(message);
        // Java requires super() first, so the message is stored before the error is checked.
        mError = (PlaybackError) ArgUtils.checkNotNull(error, "playbackError");
    }

    /**
     * Returns the {@link PlaybackError} for the exception.
     * @return the {@link PlaybackError} enumeration for the exception.
     */
    public PlaybackError getError() {
        return mError;
    }
}
