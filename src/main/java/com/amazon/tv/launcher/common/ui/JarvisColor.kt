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

    /** ARGB colors of the focus border gradient, spread evenly along it. */
    val borderColorInt = intArrayOf(0xFFF0F0F0.toInt(), 0xFF8F8F8F.toInt())
}
