package com.amazon.charcoaldesign.compose.style

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle

/**
 * Text Style Hierarchy
 *
 *
 * Header
 * <ul>
 * <li><b>Header 1</b></li> F700
 * <ul>
 * <li>Light</li>
 * <li>Regular</li>
 * </ul>
 * <li><b>Header 2</b></li> F600
 * <ul>
 * <li>Light</li>
 * <li>Regular</li>
 * <li>Bold</li>
 * </ul>
 * <li><b>Header 3</b></li> F500
 * <ul>
 * <li>Light</li>
 * <li>Regular</li>
 * <li>Medium</li>
 * <li>Bold</li>
 * </ul>
 * <li><b>Header 4</b></li> F400
 * <ul>
 * <li>Light</li>
 * <li>Regular</li>
 * <li>Medium</li>
 * <li>Bold</li>
 * </ul>
 * <li><b>Header 5</b></li> F300
 * <ul>
 * <li>Light</li>
 * <li>Regular</li>
 * <li>Medium</li>
 * <li>Bold</li>
 * </ul>
 * </ul>
 * Buttons
 * <ul>
 * <li><b>F300</b></li>
 * <ul>
 * <li>Regular</li>
 * <li>Medium</li>
 * </ul>
 * </ul>
 * Body
 * <ul>
 * <li><b>F300</b></li>
 * <ul>
 * <li>Regular</li>
 * <li>Medium</li>
 * <li>Bold</li>
 * </ul>
 * </ul>
 * Subtitle
 * <ul>
 * <li><b>F200</b></li>
 * <ul>
 * <li>Regular</li>
 * <li>Medium</li>
 * <li>Bold</li>
 * </ul>
 * </ul>
 * Caption
 * <ul>
 * <li><b>F100</b></li>
 * <ul>
 * <li>Regular</li>
 * <li>Medium</li>
 * <li>Bold</li>
 * </ul>
 * </ul>
 * Hint
 * <ul>
 * <li><b>F400</b></li> Italic
 * <ul>
 * <li>Regular</li>
 * <li>Bold</li>
 * </ul>
 * </ul>
 */


internal fun createSystemFont(
    group: String,
    weight: CharcoalFontWeight
): Font {
    // The family is looked up by name among fonts installed on the device. The weight picks the
    // matching face within that family.
    return Font(DeviceFontFamilyName(group), weight.fontWeight)
}

/**
 * This is the single builder behind every CharcoalTextStyle entry. Size and line height both come
 * from one type scale, so they cannot drift apart.
 */
internal fun createTextStyle(
    typeScale: CharcoalTypeScale,
    weight: CharcoalFontWeight,
    family: CharcoalFontFamily,
    style: FontStyle? = null
): TextStyle {
    // The color is always Gray900. A null fontStyle leaves the style unspecified, so it is
    // inherited when styles merge.
    return TextStyle(
        fontSize = typeScale.fontSize,
        fontWeight = weight.fontWeight,
        fontFamily = family.fontFamily,
        lineHeight = typeScale.lineHeight,
        color = CharcoalStyleColor.Gray900.color,
        fontStyle = style
    )
}
