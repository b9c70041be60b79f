/*
 * Fixed button and focus-border sizes; every instance holds the same values.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dimensions of the Jarvis home screen style.
 */
class JarvisDimension {
    val secondaryButtonHorizontalPadding = 18.dp
    val secondaryButtonVerticalPadding = 0.dp
    val secondaryButtonLineHeight = 32.dp
    val secondaryButtonCornerRadius = 16.dp
    /**
     * Unlike the dp sizes, sp follows the user's font scale.
     */
    val secondaryButtonTextSize = 14.sp

    val borderCornerRadius = 5.dp
    val borderStroke = 2.dp
}
