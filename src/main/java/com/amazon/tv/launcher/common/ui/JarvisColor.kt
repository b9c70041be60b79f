package com.amazon.tv.launcher.common.ui

import androidx.compose.ui.graphics.Color

/**
 * Colors of the Jarvis home screen style.
 */
class JarvisColor {
    val gray200 = Color(0xFFC2C2C2)
    val gray300 = Color(0xFF8F8F8F)
    val gray500 = Color(0xFF5A5A5A)

    /** Background of a focused secondary button. */
    val secondaryButtonStartColor = Color(0xFFDADADA)

    val headerTextColor = Color(0xFFF0F0F0)
    val tileDisplayTextColor = Color(0xFFF0F0F0)

    /** Darkens the bottom of a tile, from transparent at the top to 60 % black at the bottom. */
    val commonTileBottomScrimColor = listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))

    /** Text of a live tile's badge, as the live_txt_color resource. */
    val liveTileTextColor = Color(0xFFDFF0E1)

    /** Watched part of a live item's progress bar, as the progress_bar_watched resource. */
    val liveItemProgressColor = Color(0xFF6C6EC0)

    /** Top-to-bottom gradient behind a button tile's image. */
    val tileBackgroundColor = listOf(gray300, gray500)

    /** ARGB colors of the focus border gradient, spread evenly along it. */
    val borderColorInt = intArrayOf(0xFFF0F0F0.toInt(), 0xFF8F8F8F.toInt())
}
