/*
 * Holds the featured rotator's background colour, its log tag, and the Burton tab treatment
 * choices.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.ui.graphics.Color

object FRComponentConstants {
    val BACKGROUND_COLOR = Color(4279900698L)
    const val TAG = "FRComponent"

    enum class BurtonUiTreatment {
        None,
        TextTab,
        IconTab
    }
}
