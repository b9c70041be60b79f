package com.amazon.tv.launcher.grid.ui.homeunavailable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.common.Logger

/**
 * Holds the sizes and colors for the home-unavailable screen. INSTANCE is the only object.
 */
object HomeUnavailableConstants {
    val TAG: String = Logger.getTag("HomeUnavailableComponent")
    /**
     * These color values go through Compose's Color(long). The Dp values below are
     * density-independent sizes, not raw pixels.
     */
    val SUBTITLE_TEXT_COLOR = Color(4290953922L)
    val TITLE_TEXT_COLOR = Color(4293980400L)
    val TITLE_TEXT_WIDTH = 440.dp
    val TITLE_TEXT_HEIGHT = 30.dp
    val SUBTITLE_TEXT_HEIGHT = 44.dp
}
