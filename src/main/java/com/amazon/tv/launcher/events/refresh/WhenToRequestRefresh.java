package com.amazon.tv.launcher.events.refresh;

/**
 * Setting when a refresh request for an item should be made
 */
public enum WhenToRequestRefresh {
    ON_VISIBLE,
    ON_INVISIBLE,
    /**
     * Requests a refresh on becoming visible and on becoming invisible.
     */
    BOTH
}
