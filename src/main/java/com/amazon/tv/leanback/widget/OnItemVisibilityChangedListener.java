package com.amazon.tv.leanback.widget;

/**
 * Hears how much of an item's view is on screen (0 to 1); position is -1 when unknown.
 */
public interface OnItemVisibilityChangedListener {
    void onItemVisibilityChanged(float visibilityPercentage, Object item, int position);
}
