/*
 * Two positions, SHOWN or HIDDEN, for the home-unavailable view.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable;

public enum HomeUnavailablePositionState {
    SHOWN,
    HIDDEN
}
