package com.amazon.tv.launcher.ui.view;

/**
 * Enum for whether or not there are additional elements left and/or right of the first/last
 * occurrence of the current focus rotating panel.
 */
public enum ListState {
    /**
     * Ordinals follow declaration order, so reordering these changes their ordinals.
     */
    UNDEFINED,
    LEFTMOST,
    MIDDLE,
    RIGHTMOST,
    TOPMOST,
    BOTTOMMOST,
    SINGLE_PAGE
}
