/*
 * Holds dimensions of Burton UI components: the voice hint text size, the border corner radius and
 * the settings grid are public, while the secondary button and settings tile values are private to
 * this object.
 */
package com.amazon.tv.launcher.settings.ui

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object BurtonDimension {

    /*
     * This file contains dimensions for components in Burton UI.
     */
    private val secondaryButtonHorizontalPadding = 18.dp
    private val secondaryButtonVerticalPadding = 0.dp
    private val secondaryButtonLineHeight = 32.dp
    /**
     * 16dp is half the 32dp line height, so a button exactly that tall gets fully rounded ends.
     */
    private val secondaryButtonCornerRadius = 16.dp
    private val secondaryButtonTextSize = 14.sp

    /**
     * 16.sp
     */
    val voiceHintTextSize = 16.sp

    /**
     * the border corner radius
     */
    val borderCornerRadius = 5.dp

    //Settings tiles grid dimensions
    val settingsGridContentHorizontalPadding = 52.dp
    val settingsGridContentVerticalPadding = 15.dp
    /**
     * Padding above the grid container, set apart from the content's own 15dp vertical padding.
     */
    val settingsGridContainerPaddingTop = 67.dp
    val settingsGridAlignmentSpacing = 12.dp

    // Settings Tile dimensions
    private val settingsTileHeight = 137.dp
    private val settingsTileWidth = 168.dp
    private val settingsTileImageWidth = 48.dp
    private val settingsTilePaddingTop = 24.dp
    private val settingsTilePaddingHorizontal = 16.dp
    private val settingsTileAlignmentSpacing = 4.dp
}
