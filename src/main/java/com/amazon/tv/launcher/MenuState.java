package com.amazon.tv.launcher;

/**
 * State of the navigation menu beside the launcher's menu screens: shown expanded or minimized, or
 * hidden while remembering which of the two it returns to.
 */
public enum MenuState {
    EXPANDED,
    MINIMIZED,
    HIDDEN_WAS_EXPANDED,
    HIDDEN_WAS_MINIMIZED;

    public boolean isHidden() {
        return this == HIDDEN_WAS_EXPANDED || this == HIDDEN_WAS_MINIMIZED;
    }
}
