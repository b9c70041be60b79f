package com.amazon.superbowltypes.directives.alexauicontroller;

/**
 * No Jackson names here, so values map by their exact constant names.
 */
public enum UIAction {
    SELECT,
    EXPAND,
    SCROLL_LEFT,
    SCROLL_RIGHT,
    SCROLL_UP,
    SCROLL_DOWN,
    SCROLL_FORWARD,
    SCROLL_BACKWARD
}
