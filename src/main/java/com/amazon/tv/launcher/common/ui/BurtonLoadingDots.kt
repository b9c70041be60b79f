package com.amazon.tv.launcher.common.ui

import androidx.compose.ui.unit.dp

/**
 * Sizes of the Burton loading dots: each dot is at most 10 dp, with 7 dp between dots.
 */
object BurtonLoadingDots {
    val dotSize = 10.dp
    val spaceSize = 7.dp
}
