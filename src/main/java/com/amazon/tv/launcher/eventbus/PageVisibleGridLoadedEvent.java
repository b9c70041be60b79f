/*
 * Carries one long duration, passed in at construction and returned unchanged by its getter; the
 * field is final.
 */
package com.amazon.tv.launcher.eventbus;

public class PageVisibleGridLoadedEvent {

    private final long mDurationToLoadVisibleGrids;

    public PageVisibleGridLoadedEvent(long durationToLoadVisibleGrids) {
        this.mDurationToLoadVisibleGrids = durationToLoadVisibleGrids;
    }

    public long getDurationToLoadVisibleGrids() {
        return mDurationToLoadVisibleGrids;
    }
}
