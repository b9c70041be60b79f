/*
 * Holds the provider authority and video ratings path that form the content URI; the throwing
 * private constructor blocks instantiation, reflection included.
 */
package com.amazon.tv.parentalcontrols.sdk.contract;

public final class ParentalControlsContract {

    public static final String AUTHORITY = "com.amazon.tv.parentalcontrols.provider";
    public static final String VIDEO_RATINGS_KEY = "videoRatingsKey";
    public static final String PATH_VIDEO_RATINGS = "video_ratings";

    private ParentalControlsContract() {
        throw new AssertionError("Should not instantiate this class");
    }
}
