package com.amazon.tv.launcher.ui.list;

/**
 * A carousel item view that is told when the carousel selects or deselects it.
 */
public interface ItemView {
    void onCarouselSelectionChanged(boolean selected);
}
