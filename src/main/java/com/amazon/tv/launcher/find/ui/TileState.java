/*
 * Two visual states for a find page tile: default or focused.
 */
package com.amazon.tv.launcher.find.ui;

public enum TileState {
    Default,
    Focused
}
