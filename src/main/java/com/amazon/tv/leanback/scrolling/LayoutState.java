/*
 * Holds one mutable value, the distance to the selected position, which a layout transform reads
 * and writes; it defaults to 1 when none is given.
 */
package com.amazon.tv.leanback.scrolling;

public class LayoutState {

    private float mDistanceToSelected;

    public LayoutState() {
        mDistanceToSelected = 1.0f;
    }

    public LayoutState(float distanceToSelected) {
        this.mDistanceToSelected = distanceToSelected;
    }

    public float getDistanceToSelected() {
        return mDistanceToSelected;
    }

    public void setDistanceToSelected(float distanceToSelected) {
        this.mDistanceToSelected = distanceToSelected;
    }
}
