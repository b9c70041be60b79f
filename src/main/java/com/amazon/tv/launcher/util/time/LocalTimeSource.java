/*
 * Passes each ITimeSource call straight to the system clocks: wall-clock milliseconds and
 * monotonic nanoseconds.
 */
package com.amazon.tv.launcher.util.time;

import javax.inject.Inject;

/**
 * The device's own clocks.
 */
public class LocalTimeSource implements ITimeSource {

    @Inject
    public LocalTimeSource() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
