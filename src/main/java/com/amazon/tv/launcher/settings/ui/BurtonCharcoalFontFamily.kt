/*
 * Holds the font families for the settings UI, each built once from a system typeface name.
 */
package com.amazon.tv.launcher.settings.ui

import android.graphics.Typeface

import androidx.compose.ui.text.font.FontFamily

internal sealed class BurtonCharcoalFontFamily(val fontFamily: FontFamily) {
    /**
     * Asks the platform for a normal-weight typeface by name.
     */
    object AmazonEmberRg : BurtonCharcoalFontFamily(
        fontFamily = FontFamily(Typeface.create("amazon-ember-regular", Typeface.NORMAL))
    )
}
