/*
 * Builds the settings text styles by combining a Charcoal type scale and font weight with the
 * shared font family. Each object builds its TextStyle once, when the object is first used.
 */
package com.amazon.tv.launcher.settings.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle

import com.amazon.charcoaldesign.compose.style.CharcoalFontWeight
import com.amazon.charcoaldesign.compose.style.CharcoalTypeScale

internal sealed class BurtonCharcoalTextStyle(
    typeScale: CharcoalTypeScale,
    fontWeight: CharcoalFontWeight,
    fontStyle: FontStyle? = null
) {
    /**
     * Font size and line height both come from the type scale, so changing the scale changes both.
     * The font family is always the regular family, whatever weight is passed.
     */
    val textStyle: TextStyle = TextStyle(
        fontSize = typeScale.fontSize,
        fontWeight = fontWeight.fontWeight,
        fontStyle = fontStyle,
        fontFamily = BurtonCharcoalFontFamily.AmazonEmberRg.fontFamily,
        lineHeight = typeScale.lineHeight,
    )

    /**
     * Uses the larger F500 scale for headers.
     */
    object Header3Regular : BurtonCharcoalTextStyle(
        typeScale = CharcoalTypeScale.F500,
        fontWeight = CharcoalFontWeight.Regular
    )

    /**
     * Uses the smaller F200 scale for subtitles.
     */
    object SubtitleRegular : BurtonCharcoalTextStyle(
        typeScale = CharcoalTypeScale.F200,
        fontWeight = CharcoalFontWeight.Regular
    )
}
