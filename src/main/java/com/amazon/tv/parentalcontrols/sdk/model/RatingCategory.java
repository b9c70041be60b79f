/*
 * Read-only holder for one rating category: a name, display labels, and rating lists split into
 * general, DVB, movie and TV sets. No field is assigned in this class, so a fresh instance returns
 * null from every getter.
 */
package com.amazon.tv.parentalcontrols.sdk.model;

import java.util.List;

public class RatingCategory {
    private String categoryName;
    private List<String> display;
    private List<String> dvbRatings;
    private List<String> movieRatings;
    private List<String> ratings;
    private List<String> tvRatings;

    public String getCategoryName() {
        return categoryName;
    }

    public List<String> getDisplay() {
        return display;
    }

    public List<String> getDvbRatings() {
        return dvbRatings;
    }

    public List<String> getMovieRatings() {
        return movieRatings;
    }

    public List<String> getRatings() {
        return ratings;
    }

    public List<String> getTvRatings() {
        return tvRatings;
    }
}
