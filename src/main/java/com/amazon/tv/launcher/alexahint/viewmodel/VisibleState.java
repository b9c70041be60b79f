/*
 * Hint visibility states; hiding can be marked to skip its animation.
 */
package com.amazon.tv.launcher.alexahint.viewmodel;

public enum VisibleState {
    VISIBLE,
    HIDDEN,
    HIDDEN_SKIP_ANIMATION
}
