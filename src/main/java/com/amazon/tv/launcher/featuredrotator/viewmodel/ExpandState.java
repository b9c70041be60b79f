/*
 * Three expand states; ordinal() and values() follow the declared order.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel;

public enum ExpandState {
    FULL_SCREEN,
    SHORT,
    HIDDEN
}
