package com.amazon.firebatapi.playback;

/**
 * Enumeration of possible errors returned by the {@link PrimeVideoPlayback} API.
 */
public enum PlaybackError {
    /** Indicates an unknown error with the service connecting. */
    PVDE_SERVICE_CONNECTION_ERROR(1),
    /** Indicates a null result for the call. */
    CALL_FAILED_NULL_RESULT(2),
    /** The provided {@link PlaybackParameters} were missing required data. */
    MISSING_REQUIRED_PARAMETERS(3),
    /** Indicates that this API has been disabled by the current platform. */
    API_DISABLED(4),

    /** Indicates a connection error with the playback service. */
    @Deprecated AVOD_SERVICE_CONNECTION_ERROR(100),
    /** Indicates an unknown playback error. */
    @Deprecated ERROR_PLAYBACK_FAILED(101),

    /**
     * Indicates an unknown error.
     */
    UNKNOWN_ERROR(0);

    /**
     * Codes are compared with numbers sent back by the playback service, so each must stay unique
     * and unchanged.
     */
    private final int mErrorCode;

    PlaybackError(final int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Returns the corresponding {@link PlaybackError} for the given errorCode. If no value could be found, returns
     * {@link PlaybackError#UNKNOWN_ERROR}.
     * @param errorCode the code to look up.
     * @return a {@link PlaybackError} enum value matching the code. {@link PlaybackError#UNKNOWN_ERROR} if no match
     * found.
     */
    public static PlaybackError fromErrorCode(final int errorCode) {
        // Linear scan in declaration order; if two constants ever shared a code, the first
        // declared would win.
        for (final PlaybackError value : PlaybackError.values()) {
            if (value.getErrorCode() == errorCode) {
                return value;
            }
        }

        // Unrecognised codes fall back here instead of failing. The deprecated codes 100 and 101
        // still resolve to their own constants.
        return UNKNOWN_ERROR;
    }

    /**
     * Returns the numeric code for this error.
     * @return the numeric code.
     */
    public int getErrorCode() {
        return mErrorCode;
    }
}
