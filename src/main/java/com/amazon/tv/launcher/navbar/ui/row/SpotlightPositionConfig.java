/*
 * Immutable value carrying one float, the end center x for spotlight positioning, with equality,
 * hash and text form all derived from that single value.
 */
package com.amazon.tv.launcher.navbar.ui.row;

public final class SpotlightPositionConfig {
    private final float endCenterX;

    public SpotlightPositionConfig(float endCenterX) {
        this.endCenterX = endCenterX;
    }

    public final float getEndCenterX() {
        return this.endCenterX;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpotlightPositionConfig)) {
            return false;
        }
        SpotlightPositionConfig config = (SpotlightPositionConfig) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, matching
        // Float.hashCode.
        return Float.compare(config.endCenterX, this.endCenterX) == 0;
    }

    public int hashCode() {
        return Float.hashCode(this.endCenterX);
    }

    public String toString() {
        return "SpotlightPositionConfig(endCenterX=" + this.endCenterX + ")";
    }
}
