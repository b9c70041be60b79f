/*
 * Progress whose values are measured in the TimeUnit given by getUnit.
 */
package com.amazon.firecard.template;

import java.util.concurrent.TimeUnit;

/**
 * Progress measured in time.
 */
public interface TimeProgress extends Progress {
    TimeUnit getUnit();

    @Override
    TimeProgress copy();
}
