package com.amazon.tv.leanback.widget;

/**
 * Hears the range of adapter positions a grid shows after a layout or scroll.
 */
public interface OnVisibleItemsChangedListener {
    void onVisibleItemsChanged(int firstVisiblePosition, int lastVisiblePosition);
}
