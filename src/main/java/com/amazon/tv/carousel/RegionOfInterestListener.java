package com.amazon.tv.carousel;

/**
 * Told when a carousel's region of interest moves to the positions [start, end).
 */
public interface RegionOfInterestListener {
    void onRegionOfInterestChanged(int start, int end);
}
