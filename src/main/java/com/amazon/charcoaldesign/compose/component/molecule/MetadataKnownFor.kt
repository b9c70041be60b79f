/*
 * Shows a localized label followed by the given value as one text, each part in its own gray,
 * sharing the body-medium style and ending with an ellipsis when it overflows.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.amazon.charcoaldesign.compose.R
import com.amazon.charcoaldesign.compose.material.CharcoalTextSegment
import com.amazon.charcoaldesign.compose.material.MultiStyleCharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

/**
 * The label comes from string resources, so it follows the current locale.
 */
@Composable
fun MetadataKnownFor(knownFor: String) {
  // List order is display order, so the label always comes before the value.
  MultiStyleCharcoalText(
    textSegments = listOf(
      CharcoalTextSegment(
        text = stringResource(id = R.string.known_for_label),
        color = CharcoalStyleColor.Gray200
      ),
      CharcoalTextSegment(
        text = knownFor,
        color = CharcoalStyleColor.Gray50
      )
    ),
    defaultStyle = CharcoalTextStyle.BodyMedium,
    overflow = TextOverflow.Ellipsis
  )
}
