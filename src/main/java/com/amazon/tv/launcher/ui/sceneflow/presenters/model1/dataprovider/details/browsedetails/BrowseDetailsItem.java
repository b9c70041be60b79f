/*
 * Source of the values shown on a browse details page, each returned as display text, an
 * accessibility description, a badge list or a number. Most getters take a default value that
 * implementations return when the underlying data is absent.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.browsedetails;

import android.content.Context;

import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.BadgeController;

import java.util.List;

public interface BrowseDetailsItem {
    String getAmazonRating(Context context, String defaultValue);
    String getAmazonRatingContentDescription(Context context, String defaultValue);
    String getAmazonRatingCount(Context context, String defaultValue);
    List<BadgeController.IBadge> getBadges(Context context);
    String getImdbBadge(String defaultValue);
    String getImdbRating(Context context, String defaultValue);
    String getImdbRatingContentDescription(Context context, String defaultValue);
    /**
     * The count comes back as an int, so callers choose a default that cannot be a real count;
     * BrowseDetailsItemDataProvider passes -1.
     */
    int getImdbRatingCount(int defaultValue);
    String getImdbRatingCountContentDescription(Context context, String defaultValue);
    String getReleaseYear(Context context, String defaultValue);
    String getTitle(Context context, String defaultValue);
}
