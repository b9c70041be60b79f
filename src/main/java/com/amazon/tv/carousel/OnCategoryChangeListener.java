package com.amazon.tv.carousel;

/**
 * Hears that moving the focus took the carousel into another category.
 */
public interface OnCategoryChangeListener {
    void onCategoryChanged(int category);
}
