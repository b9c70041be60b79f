/*
 * Three grid visibility levels: fully visible, dimmed, or hidden entirely.
 */
package com.amazon.tv.launcher.grid.viewmodel;

public enum GridVisibilityState {
    FULLY_VISIBLE,
    DIMMED,
    HIDDEN
}
