package com.amazon.tv.launcher.grid.model

/**
 * Where on a tile a [Badge] is drawn.
 */
enum class BadgeLocation {
    TOP_START,
    TOP_CENTER,
    TOP_END,
    CENTER_START,
    CENTER_END,
    BOTTOM_START,
    BOTTOM_CENTER,
    BOTTOM_END,
}
