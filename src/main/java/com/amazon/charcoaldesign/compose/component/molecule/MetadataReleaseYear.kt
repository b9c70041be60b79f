/*
 * Shows a release year as plain text through MetadataGenericText and passes along the caller's
 * modifier, color and text style unchanged.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

@Composable
fun MetadataReleaseYear(
    modifier: Modifier = Modifier,
    releaseYear: Int,
    color: CharcoalColor = CharcoalStyleColor.Gray50,
    style: CharcoalTextStyle = CharcoalTextStyle.BodyMedium,
) {
    // A negative year shows nothing, but zero is still shown, as "0".
    if (releaseYear < 0) {
        return
    }

    val displayString = releaseYear.toString()

    MetadataGenericText(modifier = modifier, genericText = displayString, color = color, style = style)
}
