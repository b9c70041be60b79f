/*
 * Immutable pair of a selected item index and an int direction, compared and hashed on both
 * values.
 */
package com.amazon.tv.launcher.navbar.viewmodel;

public final class SelectedItemIndexWithDirection {
    private final int direction;
    private final int index;

    /**
     * Index comes first in the constructor, though direction is declared first among the fields.
     */
    public SelectedItemIndexWithDirection(int index, int direction) {
        this.index = index;
        this.direction = direction;
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getDirection() {
        return this.direction;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedItemIndexWithDirection)) {
            return false;
        }
        SelectedItemIndexWithDirection other = (SelectedItemIndexWithDirection) obj;
        if (this.index != other.index) {
            return false;
        }
        return this.direction == other.direction;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.index);
        int hashCode = result * 31;
        // Example: index 2 and direction 1 give 2*31+1 = 63, while index 1 and direction 2 give
        // 1*31+2 = 33, so swapped values hash differently.
        return hashCode + Integer.hashCode(this.direction);
    }

    public String toString() {
        return "SelectedItemIndexWithDirection(index=" + this.index + ", direction=" + this.direction + ")";
    }
}
