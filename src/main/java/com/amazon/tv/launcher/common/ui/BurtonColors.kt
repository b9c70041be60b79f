/*
 * Opaque grays of the Burton style: higher numbers are darker, GRAY_50 is the lightest and
 * SUPER_DARK is pure black.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.ui.graphics.Color

object BurtonColors {
    val GRAY_200 = Color(0xFFC2C2C2)
    val GRAY_300 = Color(0xFF8F8F8F)
    val GRAY_500 = Color(0xFF5A5A5A)
    val GRAY_600 = Color(0xFF3A3A3A)
    val GRAY_700 = Color(0xFF2A2A2A)
    /**
     * Pins the JVM name of this getter, which Java code calls it by.
     */
    @get:JvmName("getGRAY_800_0d7_KjU")
    val GRAY_800 = Color(0xFF1A1A1A)
    val GRAY_900 = Color(0xFF0F0F0F)
    val GRAY_50 = Color(0xFFF0F0F0)
    val SUPER_DARK = Color(0xFF000000)
}
