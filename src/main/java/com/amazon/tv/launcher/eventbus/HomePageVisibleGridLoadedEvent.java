package com.amazon.tv.launcher.eventbus;

import lombok.Generated;

/**
 * Event that carries the time taken to load the visible grids of the home page.
 */
public class HomePageVisibleGridLoadedEvent {
    final private long mDurationToLoadVisibleGrids;

    @Generated
    public HomePageVisibleGridLoadedEvent(long mDurationToLoadVisibleGrids) {
        this.mDurationToLoadVisibleGrids = mDurationToLoadVisibleGrids;
    }

    @Generated
    public long getDurationToLoadVisibleGrids() {
        return mDurationToLoadVisibleGrids;
    }
}
