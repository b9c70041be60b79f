/*
 * Formats a Runtime into text using the current Android context's unit labels and shows it through
 * MetadataGenericText with the caller's styling.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

@Composable
fun MetadataRuntime(
    modifier: Modifier = Modifier,
    runtime: Runtime,
    color: CharcoalColor = CharcoalStyleColor.Gray50,
    style: CharcoalTextStyle = CharcoalTextStyle.BodyMedium,
) {
    val displayString = runtime.getDisplayString(LocalContext.current)
    // A null display string, such as one from a zero or negative runtime, shows nothing.
    displayString?.let { MetadataGenericText(modifier = modifier, genericText = it, color = color, style = style) }
}
