/*
 * Four nav bar position states; ordinals run from 0 for TOP_HIDDEN to 3 for BOTTOM_HIDDEN.
 */
package com.amazon.tv.launcher.navbar.viewmodel;

public enum NavBarPositionState {
    TOP_HIDDEN,
    TOP,
    MID,
    BOTTOM_HIDDEN
}
