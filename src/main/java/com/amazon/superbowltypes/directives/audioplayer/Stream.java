/*
 * Describes one playable audio stream: where to fetch it, where to start, when it expires, how
 * progress is reported, and the tokens that place it in a play sequence. All values come in
 * through the constructor without checks. They are read back through getters that use the same
 * @JsonProperty keys as the constructor, so one set of keys serves both reading and writing JSON.
 * A ProgressReport nests inside each stream, and each stream nests inside an AudioItem.
 */
package com.amazon.superbowltypes.directives.audioplayer;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Stream {

    private static final String PROP_EXPECTED_PREVIOUS_TOKEN = "expectedPreviousToken";
    private static final String PROP_TOKEN = "token";
    private static final String PROP_PROGRESS_REPORT = "progressReport";
    private static final String PROP_EXPIRY_TIME = "expiryTime";
    private static final String PROP_OFFSET_IN_MILLISECONDS = "offsetInMilliseconds";
    private static final String PROP_URL = "url";

    private String mStreamFormat;

    private final String mUrl;

    /**
     * As a primitive long this can never be null, unlike the String and ProgressReport fields
     * beside it.
     */
    private final long mOffsetInMilliseconds;

    /**
     * Kept as a String, so no date or time format is parsed or checked here.
     */
    private String mExpiryTime;

    private final ProgressReport mProgressReport;

    private final String mToken;

    /**
     * Both tokens are plain strings that this class never compares; they are only stored and
     * returned.
     */
    private final String mExpectedPreviousToken;

    /**
     * @param url                    Stream URL
     * @param offsetInMilliseconds   Playback offset in milliseconds
     * @param expiryTime             Expiry time of the stream
     * @param progressReport         Progress report settings
     * @param token                  Stream token
     * @param expectedPreviousToken  Token of the stream expected to play before this one
     */
    public Stream(@JsonProperty(PROP_URL) String url,
                  @JsonProperty(PROP_OFFSET_IN_MILLISECONDS) long offsetInMilliseconds,
                  @JsonProperty(PROP_EXPIRY_TIME) String expiryTime,
                  @JsonProperty(PROP_PROGRESS_REPORT) ProgressReport progressReport, @JsonProperty(PROP_TOKEN) String token, @JsonProperty(PROP_EXPECTED_PREVIOUS_TOKEN)
                          String expectedPreviousToken) {
        mUrl = url;
        mOffsetInMilliseconds = offsetInMilliseconds;
        mExpiryTime = expiryTime;
        mProgressReport = progressReport;
        mToken = token;
        mExpectedPreviousToken = expectedPreviousToken;
    }

    @JsonProperty(PROP_EXPECTED_PREVIOUS_TOKEN)
    public String getExpectedPreviousToken() {
        return mExpectedPreviousToken;
    }

    @JsonProperty(PROP_EXPIRY_TIME)
    public String getExpiryTime() {
        return mExpiryTime;
    }

    @JsonProperty(PROP_OFFSET_IN_MILLISECONDS)
    public long getOffsetInMilliseconds() {
        return mOffsetInMilliseconds;
    }

    @JsonProperty(PROP_PROGRESS_REPORT)
    public ProgressReport getProgressReport() {
        return mProgressReport;
    }

    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
    }

    @JsonProperty(PROP_URL)
    public String getUrl() {
        return mUrl;
    }
}
