/*
 * Represents a whole TV series on top of the TV wrapper, with the episode image turned off. The
 * season count is computed once from the series' season references. The first and last release
 * years start at -1 until callers set them.
 */
package com.amazon.tv.launcher.ui.list;

import com.amazon.tv.launcher.ui.carousel.adapter.ItemCarouselCallback;
import com.amazon.tv.mediabrowse.model.TvSeries;

public class TvSeriesItemWrapper extends TvItemWrapper {
    /**
     * -1 marks a year that has not been set.
     */
    private int mFirstReleaseYear;
    private int mLastReleaseYear;
    private final int mNumOfSeasons;

    public TvSeriesItemWrapper(TvSeries tvSeries, ItemCarouselCallback carouselCallback) {
        super(tvSeries, carouselCallback, false);
        this.mFirstReleaseYear = -1;
        this.mLastReleaseYear = -1;
        // A null season list counts as zero seasons, and the count is fixed at construction.
        this.mNumOfSeasons = tvSeries.getSeasonRefs() != null ? tvSeries.getSeasonRefs().size() : 0;
    }

    public int getNumOfSeasons() {
        return this.mNumOfSeasons;
    }

    public int getFirstReleaseYear() {
        return this.mFirstReleaseYear;
    }

    public void setFirstReleaseYear(int firstReleaseYear) {
        this.mFirstReleaseYear = firstReleaseYear;
    }

    public int getLastReleaseYear() {
        return this.mLastReleaseYear;
    }

    public void setLastReleaseYear(int lastReleaseYear) {
        this.mLastReleaseYear = lastReleaseYear;
    }
}
