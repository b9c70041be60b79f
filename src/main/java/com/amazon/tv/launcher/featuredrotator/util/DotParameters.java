/*
 * Immutable value of six floats describing one dot: a focused ratio, a visible ratio, a size and a
 * position. It is package-private, so only code in this package can build it. equals, hashCode and
 * toString all compare or print the fields in constructor order.
 */
package com.amazon.tv.launcher.featuredrotator.util;

final class DotParameters {
    private final float focusedRatio;
    private final float height;
    private final float visibleRatio;
    private final float width;
    private final float xPosition;
    private final float yOffset;

    /**
     * The parameter order differs from the field declaration order. All six parameters are floats,
     * so swapped arguments compile without error and silently put a value in the wrong field.
     */
    public DotParameters(float focusedRatio, float visibleRatio, float width, float height, float xPosition, float yOffset) {
        this.focusedRatio = focusedRatio;
        this.visibleRatio = visibleRatio;
        this.width = width;
        this.height = height;
        this.xPosition = xPosition;
        this.yOffset = yOffset;
    }

    public final float getFocusedRatio() {
        return this.focusedRatio;
    }

    public final float getVisibleRatio() {
        return this.visibleRatio;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getXPosition() {
        return this.xPosition;
    }

    public final float getYOffset() {
        return this.yOffset;
    }

    public int hashCode() {
        // Combines the six Float.hashCode values in constructor order with multiplier 31. Int
        // overflow wraps silently, which is harmless for hashing. With every field at 0.0f the
        // result is 0, but -0.0f in any field gives a different hash because its bit pattern is
        // not zero.
        return (((((((((Float.hashCode(this.focusedRatio) * 31) + Float.hashCode(this.visibleRatio)) * 31) + Float.hashCode(this.width)) * 31) + Float.hashCode(this.height)) * 31) + Float.hashCode(this.xPosition)) * 31) + Float.hashCode(this.yOffset);
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, the same way
     * Float.hashCode does, so equal objects always share a hash code.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DotParameters)) {
            return false;
        }
        DotParameters dotParameters = (DotParameters) other;
        if (Float.compare(this.focusedRatio, dotParameters.focusedRatio) != 0) {
            return false;
        }
        if (Float.compare(this.visibleRatio, dotParameters.visibleRatio) != 0) {
            return false;
        }
        if (Float.compare(this.width, dotParameters.width) != 0) {
            return false;
        }
        if (Float.compare(this.height, dotParameters.height) != 0) {
            return false;
        }
        if (Float.compare(this.xPosition, dotParameters.xPosition) != 0) {
            return false;
        }
        return Float.compare(this.yOffset, dotParameters.yOffset) == 0;
    }

    public String toString() {
        float focusedRatioValue = this.focusedRatio;
        float visibleRatioValue = this.visibleRatio;
        float widthValue = this.width;
        float heightValue = this.height;
        float xPositionValue = this.xPosition;
        float yOffsetValue = this.yOffset;
        return "DotParameters(focusedRatio=" + focusedRatioValue + ", visibleRatio=" + visibleRatioValue + ", width=" + widthValue + ", height=" + heightValue + ", xPosition=" + xPositionValue + ", yOffset=" + yOffsetValue + ")";
    }
}
