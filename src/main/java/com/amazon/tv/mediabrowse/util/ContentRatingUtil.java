/*
 * Turns rating codes and rating enums into the rating values the video model uses.
 * getRatingFromMapping adds a DJCTQ_ prefix to a fixed set of short codes and passes any other
 * code through. getVideoItemContentRating matches an enum to a VideoItemContentRating constant by
 * name and yields null when there is no match.
 */
package com.amazon.tv.mediabrowse.util;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.caltrain.model.VideoItemContentRating;
import com.amazon.tv.mediabrowse.model.ContentRating;
import com.amazon.tv.util.Utils;

/**
 * Utility functions for creating a {@link VideoItemContentRating} from a {@link ContentRating}
 */
public class ContentRatingUtil {
    private static final String TAG = Utils.safeTag(ContentRatingUtil.class.getSimpleName());

    public static String getRatingFromMapping(String rating) {

        // A switch on a String throws NullPointerException for a null rating, so callers must pass
        // a non-null code.
        switch (rating) {
            case "L":
                return "DJCTQ_L";
            case "10":
                return "DJCTQ_10";
            case "12":
                return "DJCTQ_12";
            case "14":
                return "DJCTQ_14";
            case "16":
            // Both "16" and "16+" map to the same value, DJCTQ_16.
            case "16+":
                return "DJCTQ_16";
            case "18":
                return "DJCTQ_18";
            // Unlisted codes come back unchanged, so "A" returns "A" and an already mapped
            // "DJCTQ_12" stays "DJCTQ_12".
            default:
                return rating;
        }
    }

    /**
     * Converts a ContentRating (or another rating enum with the same constant names) --> VideoItemContentRating
     */
    public static VideoItemContentRating getVideoItemContentRating(
            Enum<?> contentRating) {
        VideoItemContentRating videoItemContentRating = null;

        if (contentRating != null) {
            try {
                // valueOf needs an exact constant name, so a rating with no VideoItemContentRating
                // counterpart throws; the exception is reported and the result stays null.
                videoItemContentRating = VideoItemContentRating.valueOf(contentRating.toString());
            } catch (IllegalArgumentException ex) {
                UnhandledException.onException(TAG, ex, "Error converting ContentRating to VideoItemContentRating");
            }
        }

        return videoItemContentRating;
    }
}
