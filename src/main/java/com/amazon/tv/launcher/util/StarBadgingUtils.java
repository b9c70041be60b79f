/*
 * Decides whether and how a rating count and a rating badge are shown for video items.
 * shouldSetImdbStarRatingCount is the gate shared by both count setters. A count is shown only
 * when it is non-null and either the feature check allows it or the badge is "gold"; otherwise the
 * setters store empty strings.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.mediabrowse.model.MiniDetails;
import com.amazon.tv.mediabrowse.model.VideoItem;

import java.util.Arrays;
import java.util.List;

public class StarBadgingUtils {
    /**
     * Only these two badge values are passed through; any other value becomes an empty string.
     */
    private static final List VALID_BADGES = Arrays.asList(new String[]{"white", "gold"});

    public static String getCompactImdbRatingCount(Integer imdbRatingCount, ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature, Context context, String imdbBadge) {
        String ratingSuffix = "";
        String ratingCount = String.valueOf(imdbRatingCount);
        if (!shouldSetImdbStarRatingCount(imdbRatingCount, imdbRatingFeature, imdbRatingGatingFeature, imdbBadge)) {
            return "";
        }
        // Counts above 1000 are rounded to the nearest thousand. 1499 gives "1" with suffix "K",
        // 1500 gives "2" with "K", and exactly 1000 stays "1000" with no suffix.
        if (imdbRatingCount.intValue() > 1000) {
            ratingSuffix = "K";
            ratingCount = String.valueOf(Math.round(((float) imdbRatingCount.intValue()) / 1000.0f));
        }
        // The count and the suffix are passed as the two format arguments of a string resource.
        return context.getString(2131820665, new Object[]{ratingCount, ratingSuffix});
    }

    public static String getImdbBadgeString(MiniDetails miniDetails) {
        // A badge is returned only when a rating exists and the badge is one of the valid values;
        // a "gold" badge with no rating yields "".
        return (miniDetails.getImdbRating() == null || miniDetails.getImdbBadge() == null || !VALID_BADGES.contains(miniDetails.getImdbBadge())) ? "" : miniDetails.getImdbBadge();
    }

    public static String getImdbBadgeString(VideoItem videoItem) {
        return (videoItem.getImdbRating() == null || videoItem.getImdbBadge() == null || !VALID_BADGES.contains(videoItem.getImdbBadge())) ? "" : videoItem.getImdbBadge();
    }

    public static void setCompactImdbRatingCount(VideoItemMiniDetailsDataProvider miniDetailsDataProvider, Context context, Integer imdbRatingCount, ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature, String imdbBadge) {
        setImdbRatingCount(miniDetailsDataProvider, imdbRatingCount, imdbRatingFeature, imdbRatingGatingFeature, imdbBadge);
        // Sets both the full count and the compact form, each through the same gate, so both are
        // empty or both are filled.
        miniDetailsDataProvider.setCompactImdbRatingCount(getCompactImdbRatingCount(imdbRatingCount, imdbRatingFeature,
                imdbRatingGatingFeature, context, imdbBadge));
    }

    public static void setImdbRatingCount(VideoItemMiniDetailsDataProvider miniDetailsDataProvider, Integer imdbRatingCount, ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature, String imdbBadge) {
        miniDetailsDataProvider.setImdbRatingCount(shouldSetImdbStarRatingCount(imdbRatingCount, imdbRatingFeature, imdbRatingGatingFeature, imdbBadge) ? String.valueOf(imdbRatingCount) : "");
    }

    public static boolean shouldSetImdbStarRatingCount(Integer imdbRatingCount, ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature, String imdbBadge) {
        // A null count fails first, so neither the feature check nor the badge is consulted.
        return imdbRatingCount != null && (imdbRatingFeature.shouldDisplayImdbRatingCount(imdbRatingGatingFeature) || imdbBadge.equals("gold"));
    }
}
