package com.amazon.ftv.testemetry;

/**
 * Readings are only comparable within one boot; use differences, not absolute values.
 */
public interface Clock {
    /**
     * Returns the current time in nanoseconds since the boot in which this clock is used.
     */
    long elapsedNanos();
}
