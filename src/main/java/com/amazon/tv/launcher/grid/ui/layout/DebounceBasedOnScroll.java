/*
 * Limits scroll speed and decides whether to debounce, based on a mode flag. A caller first sets
 * continuous or tap mode and the latest distance. enforceSpeed and shouldDebounce then read that
 * state, so the results depend on what was last set.
 */
package com.amazon.tv.launcher.grid.ui.layout;

import kotlin.ranges.RangesKt;

public final class DebounceBasedOnScroll {
    private boolean isContinuousScrolling;
    private float latestDistance;
    private final float tapSpeed;
    private final float continuousSpeed;

    public DebounceBasedOnScroll(float tapSpeed, float continuousSpeed) {
        this.tapSpeed = tapSpeed;
        this.continuousSpeed = continuousSpeed;
    }

    /**
     * This clamps the speed to within plus or minus the current mode's limit. For example, in tap
     * mode with tapSpeed 5, a speed of -8 becomes -5. A negative limit makes the range's minimum
     * larger than its maximum, which coerceIn rejects by throwing.
     */
    public final float enforceSpeed(float speed) {
        float lowerThreshold;
        if (isContinuousScrolling) {
            lowerThreshold = continuousSpeed;
        } else {
            lowerThreshold = tapSpeed;
        }
        return RangesKt.coerceIn(speed, -lowerThreshold, lowerThreshold);
    }

    public final boolean isContinuousScrolling() {
        return isContinuousScrolling;
    }

    public final void setContinuousScrolling(boolean continuousScrolling) {
        isContinuousScrolling = continuousScrolling;
    }

    public final void setLatestDistance(float distance) {
        latestDistance = distance;
    }

    /**
     * The magnitude is used, so direction is ignored. For example, a latestDistance of -250 gives
     * true in continuous mode (250 > 200) and false in tap mode (250 ≤ 300).
     */
    public final boolean shouldDebounce() {
        float threshold;
        if (isContinuousScrolling) {
            threshold = 200.0f;
        } else {
            threshold = 300.0f;
        }
        return Math.abs(latestDistance) > threshold;
    }
}
