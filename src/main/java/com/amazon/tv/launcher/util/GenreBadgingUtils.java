/*
 * Decides whether a mini details data provider receives a genre list. It passes the list through
 * only when the list is non-empty and the weblab check allows genres, and otherwise it sets null.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.caltrain.cloverleaf.minidetails.dataprovider.VideoItemMiniDetailsDataProvider;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.GenreMiniDpBadgingFeature;

import java.util.List;

/**
 * Utils file for genre badging logic
 */
public class GenreBadgingUtils {

    /**
     * Prepares Genre Badges to be displayed on the detail page UI
     */
    public static void setGenreList(VideoItemMiniDetailsDataProvider miniDpDataprovider, List<String> genres, GenreMiniDpBadgingFeature genreMiniDpBadgingFeatureWeblab, GenreBadgingGatingFeature genreBadgingGatingFeatureWeblab) {
        // A null list and an empty list are treated the same way: no badges are shown.
        boolean shouldGenreBadgeDetailPage = genres != null && !genres.isEmpty();
        // Because of short-circuit evaluation, the weblab is consulted only when there are genres
        // to show. With a null or empty list, shouldDisplayGenres is never called.
        boolean shouldGatingWeblabDisplayGenres = shouldGenreBadgeDetailPage && genreMiniDpBadgingFeatureWeblab.shouldDisplayGenres(genreBadgingGatingFeatureWeblab);
        // For example, genres ["Drama"] with the weblab allowing them passes the list through,
        // while the same list with the weblab refusing them sets null.
        miniDpDataprovider.setGenreList(shouldGenreBadgeDetailPage && shouldGatingWeblabDisplayGenres ? genres : null);
    }
}
