/*
 * Fixed dp sizes, spacings and colors for the launcher grid and its spotlight, plus two
 * scroll-speed values read from system properties.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.amazon.tv.sysappsinternal.SystemPropertyUtil

object GridConstants {

    /**
     * Private, and used only inside the two grid height values below, so changing it shifts both.
     */
    private val GRID_PADDING_TOP = 30.dp

    val GRID_WIDTH = 960.dp
    val GRID_HEIGHT = 540.dp

    val GRID_START = 238.dp

    /**
     * Works out to 380.dp; the center variant is 290.dp.
     */
    val GRID_HEIGHT_TOP = 350.dp + GRID_PADDING_TOP
    val GRID_HEIGHT_CENTER = 260.dp + GRID_PADDING_TOP

    val TILE_SPACING = 4.dp
    val CRAFT_TILE_SPACING = 12.dp

    val ROW_PADDING_START = 52.dp

    val ROW_HEADER_ICON_Y_OFFSET = 2.dp
    val ROW_HEADER_ICON_SPACER_WIDTH = 8.dp
    val ROW_HEADER_HEIGHT = 26.5.dp

    val FARFIELD_OFFSET = 3.dp
    val GRID_END_SCROLL = 2000.dp

    val SPOTLIGHT_WIDTH = 320.dp
    val SPOTLIGHT_HEIGHT = 165.dp
    val SPOTLIGHT_START_MARGIN = 95.dp

    val SPOTLIGHT_CENTER_COLOR = Color(0x40FFFFFF)
    /**
     * Alpha 0x00 makes this edge color fully transparent.
     */
    val SPOTLIGHT_EDGE_COLOR = Color(0x003C3614)

    // Read once from system properties; 0 means no override
    val SCROLL_SPEED_HORIZONTAL_OVERRIDE: Float by lazy { SystemPropertyUtil.getIntProperty("launcher.scroll.x", 0).toFloat() }
    /**
     * The lazy delegate defers the lookup until first access.
     */
    val SCROLL_SPEED_VERTICAL_OVERRIDE: Float by lazy { SystemPropertyUtil.getIntProperty("launcher.scroll.y", 0).toFloat() }

}
