/*
 * Enumerates four tile kinds, with ordinals following declaration order from COMMON at zero to
 * WIDE at three.
 */
package com.amazon.tv.launcher.grid.model;

public enum TileType {
    COMMON,
    SMALL,
    NARROW,
    WIDE,
    ;
}
