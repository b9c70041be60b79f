/*
 * Collects fixed visual values for hint text: the scrim drawable, italic text styling, layout
 * limits and inline icon sizes for the main and the search/detail variants.
 */
package com.amazon.tv.launcher.alexahint.ui

import android.graphics.Typeface

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.amazon.tv.launcher.R

internal object AlexaHintConstants {
    @DrawableRes
    val BACKGROUND_SCRIM = R.drawable.bg_hint_scrim

    val TEXT_COLOR = Color(0xFFDADADA)
    val TEXT_SIZE = 25.sp
    /**
     * The font is looked up by family name with italic style, and TEXT_STYLE also asks for italic
     * through FontStyle.Italic.
     */
    val TEXT_FONT_FAMILY = FontFamily(Typeface.create("amazon-ember-regular", Typeface.ITALIC))
    val TEXT_STYLE = SpanStyle(
        color = TEXT_COLOR,
        fontSize = TEXT_SIZE,
        fontStyle = FontStyle.Italic,
        fontFamily = TEXT_FONT_FAMILY
    )
    val HINT_VIEW_MAX_WIDTH = 908.dp
    val HINT_VIEW_BOTTOM_PADDING = 24.dp

    // Always match the text size for icon
    val ICON_PLACEHOLDER_SIZE = 25.sp
    /**
     * The 25 dp icon fills the 25 sp placeholder exactly only at a font scale of 1.
     */
    val ICON_SIZE = 25.dp

    /**
     * The smaller variant puts 18 sp text next to a 20 dp icon in a 20 sp placeholder.
     */
    val SEARCH_AND_DETAIL_TEXT_SIZE = 18.sp
    val SEARCH_AND_DETAIL_ICON_PLACEHOLDER_SIZE = 20.sp
    val SEARCH_AND_DETAIL_ICON_SIZE = 20.dp
}
