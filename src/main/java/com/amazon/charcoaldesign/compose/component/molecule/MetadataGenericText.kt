package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

/**
 * The MetadataGenericText composable is a custom reusable composable. The underlying view is a
 * composable text wrapping in the [CharcoalText]
 *
 * @param modifier [Modifier] for the MetadataGenericText composable.
 * @param genericText String to be displayed for Metadata genericText composable
 * @param color The text color of genericText.
 * @param style The text style of genericText.
 */
@Composable
fun MetadataGenericText(
  modifier: Modifier = Modifier,
  genericText: String,
  color: CharcoalColor = CharcoalStyleColor.Gray50,
  style: CharcoalTextStyle = CharcoalTextStyle.BodyMedium
) {
  // Unlike MetadataGenreList, an empty string is still passed on here. It is not skipped. The
  // default color and style match those of MetadataGenreList.
  CharcoalText(
    text = genericText,
    modifier = modifier,
    color = color,
    style = style
  )
}
