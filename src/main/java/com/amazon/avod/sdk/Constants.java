package com.amazon.avod.sdk;

/**
 * Constants shared by the AIV SDK calls.
 */
public final class Constants {

    private Constants() {}

    /**
     * The kind of URL an asset is fetched with.
     */
    public enum UrlType {
        CONTENT,
        TRAILER
    }

    /**
     * Outcome of a prepare or teardown call.
     */
    public enum CallResponseType {
        SUCCESS,
        FAILURE
    }

    /**
     * The kind of video a playback request plays, by its value in the request.
     */
    public enum VideoMaterialType {
        Feature("Feature"),
        Trailer("Trailer"),
        LiveStreaming("LiveStreaming");

        private final String mValue;

        VideoMaterialType(final String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * @return the type whose value matches, ignoring case, or null when none does
         */
        public static VideoMaterialType fromValue(final String value) {
            for (final VideoMaterialType type : values()) {
                if (type.mValue.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }
}
