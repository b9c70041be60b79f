package com.amazon.tv.launcher.grid.viewmodel;

/**
 * Represents the visibility state of the pills row.
 */
public enum PillsRowVisibilityState {
    /**
     * The constants run from no dimming to full dimming, and ordinal order follows the same
     * sequence.
     */
    NORMAL_OPACITY,
    PARTIALLY_DIMMED,
    FULLY_DIMMED
}
