/*
 * Two-value flag telling whether the grid is collapsed or expanded.
 */
package com.amazon.tv.launcher.grid.viewmodel;

public enum GridExpandState {
    COLLAPSED,
    EXPANDED
}
