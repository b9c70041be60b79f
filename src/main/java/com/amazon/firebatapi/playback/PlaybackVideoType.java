package com.amazon.firebatapi.playback;

import com.amazon.firebatapi.internal.ArgUtils;

/**
 * The type of video for this request.
 */
public enum PlaybackVideoType {
    /**
     * Video on demand content.
     */
    VOD("VOD"),

    /**
     * A title's trailer content.
     */
    Trailer("Trailer"),

    /**
     * Live playback.
     */
    Live("Live");

    /**
     * This string is what the service receives under "videoType", so changing it changes the
     * request.
     */
    final String mValue;

    PlaybackVideoType(final String value) {
        this.mValue = value;
    }

    /**
     * Returns the case-insensitive match for a string value of the {@link PlaybackVideoType}.
     * @param value the value to search for. Must not be null.
     * @return the matching {@link PlaybackVideoType} for the value, or null if no match is found.
     */
    public static PlaybackVideoType fromValue(final String value) {
        ArgUtils.checkNotNull(value, "value");
        for (final PlaybackVideoType videoType : PlaybackVideoType.values()) {
            // Matching ignores case, so "vod" and "LIVE" both resolve.
            if (videoType.getValue().equalsIgnoreCase(value)) {
                return videoType;
            }
        }

        // Unknown values give null rather than a fallback constant, so callers must check the
        // result.
        return null;
    }

    /**
     * Returns the string value for this instance.
     * @return the string value used for this instance.
     */
    public String getValue() {
        return mValue;
    }

}
