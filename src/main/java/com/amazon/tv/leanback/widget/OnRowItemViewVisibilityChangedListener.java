package com.amazon.tv.leanback.widget;

/**
 * Hears how much of an item of a row is on screen (0 to 1).
 */
public interface OnRowItemViewVisibilityChangedListener {
    void onRowItemVisibilityChanged(float visibilityPercentage, Object item, int rowPosition, Row row);
}
