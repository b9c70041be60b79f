package com.amazon.firecard.consumer.util;

/**
 * Access to differing system times.
 */
public final class TimeProvider {

    /**
     * Time override.
     */
    private static Long overrideTime = null;

    /**
     * Constructor.
     */
    private TimeProvider() {
        // Do Nothing.
    }

    /**
     * Helper method to get current system time in ms or override time if present.
     */
    public static Long getCurrentTimeMillis() {
        // Returns the wall clock unless an override is set; an override is returned unchanged, so
        // the time stops advancing.
        if (overrideTime == null) {
            return System.currentTimeMillis();
        }
        return overrideTime;
    }

}
