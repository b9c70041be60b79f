/*
 * Pairs one launcher content rating with the rating strings mapped to it; neither field is
 * assigned in this class.
 */
package com.amazon.tv.parentalcontrols.sdk.model;

import java.util.List;

public class RatingToLauncherContentRating {
    private String launcherContentRating;
    private List<String> ratings;

    public String getLauncherContentRating() {
        return launcherContentRating;
    }

    public List<String> getRatings() {
        return ratings;
    }
}
