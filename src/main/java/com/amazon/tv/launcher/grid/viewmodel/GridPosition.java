/*
 * Four named grid placements, including a separate far-field top variant.
 */
package com.amazon.tv.launcher.grid.viewmodel;

public enum GridPosition {
    TOP,
    CENTER,
    BOTTOM,
    FAR_FIELD_TOP
}
