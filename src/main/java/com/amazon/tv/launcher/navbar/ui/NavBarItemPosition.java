/*
 * Immutable value describing one nav bar item by its index, horizontal start and width, with
 * value-based equality and hashing so positions can be compared or kept in sets and maps.
 */
package com.amazon.tv.launcher.navbar.ui;

public final class NavBarItemPosition {
    private final int index;
    private final float startX;
    private final float width;

    /**
     * Takes startX and width first and index last, which differs from the field declaration order.
     */
    public NavBarItemPosition(float startX, float width, int index) {
        this.startX = startX;
        this.width = width;
        this.index = index;
    }

    public final float getStartX() {
        return this.startX;
    }

    public final float getWidth() {
        return this.width;
    }

    public final int getIndex() {
        return this.index;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavBarItemPosition)) {
            return false;
        }
        NavBarItemPosition position = (NavBarItemPosition) obj;
        // Float.compare rather than == makes NaN equal to itself and tells 0.0f apart from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(position.startX, this.startX) != 0) {
            return false;
        }
        if (Float.compare(position.width, this.width) != 0) {
            return false;
        }
        return position.index == this.index;
    }

    public int hashCode() {
        int result = Float.hashCode(this.startX);
        int hashCode = result * 31;
        // Example: startX 0f, width 0f, index 3 gives ((0*31)+0)*31+3 = 3, since
        // Float.hashCode(0f) is 0 and Integer.hashCode returns the int itself.
        return ((hashCode + Float.hashCode(this.width)) * 31) + Integer.hashCode(this.index);
    }

    public String toString() {
        return "NavBarItemPosition(startX=" + this.startX + ", width=" + this.width + ", index=" + this.index + ")";
    }
}
