package com.amazon.kso.blackbird.placementManager.controller;

/**
 * Interface for a collapsing carousel to be notified about image loading state.
 */
public interface IRowCollapseCallback {
    /**
     * Use this to notify the carousel that loading its images was successful.
     */
    void onImageLoadSuccessNotified();

    /**
     * Use this to notify the carousel that loading its images failed for some reason.
     */
    void onImageLoadFailedNotified();
}
