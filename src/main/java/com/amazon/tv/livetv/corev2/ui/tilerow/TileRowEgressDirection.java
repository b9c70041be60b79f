/*
 * Declares an enum with exactly two values, UP and DOWN, for the tile row package.
 */
package com.amazon.tv.livetv.corev2.ui.tilerow;

public enum TileRowEgressDirection {
    UP, DOWN;
}
