/*
 * Read-only ratings settings for one country: movie and TV rating system names, rating categories,
 * a string-to-string migration map, rating-to-launcher-rating pairs, a sync schedule and a
 * version. Every field is only read, through getters, and none is assigned in this class.
 */
package com.amazon.tv.parentalcontrols.sdk.model;

import java.util.List;
import java.util.Map;

public class VideoRatingsRemoteConfig {
    private String country;
    private String movieRatingSystem;
    private List<RatingCategory> ratingCategory;
    private Map<String, String> ratingCategoryMigrationMapping;
    private List<RatingToLauncherContentRating> ratingToLauncherContentRating;
    /**
     * Unlike the field in PconRemoteConfig, this has no default SyncConfig, so it stays null
     * unless filled.
     */
    private SyncConfig syncConfig;
    private String tvRatingSystem;
    private String version;

    public String getCountry() {
        return country;
    }

    public String getMovieRatingSystem() {
        return movieRatingSystem;
    }

    public List<RatingCategory> getRatingCategory() {
        return ratingCategory;
    }

    public Map<String, String> getRatingCategoryMigrationMapping() {
        return ratingCategoryMigrationMapping;
    }

    public List<RatingToLauncherContentRating> getRatingToLauncherContentRating() {
        return ratingToLauncherContentRating;
    }

    public SyncConfig getSyncConfig() {
        return syncConfig;
    }

    public String getTvRatingSystem() {
        return tvRatingSystem;
    }

    public String getVersion() {
        return version;
    }
}
