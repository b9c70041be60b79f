/*
 * Shows an "up next" line: a localized label in Gray200 followed by the given title in Gray50.
 * Both are segments of one MultiStyleCharcoalText in BodyMedium.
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

@Composable
fun MetadataUpNext(
    upNext: String,
) {
    // The label segment comes first, so the title follows it in the same text. Text that does not
    // fit ends in an ellipsis.
    MultiStyleCharcoalText(
        textSegments = listOf(
            CharcoalTextSegment(stringResource(id = R.string.up_next_label), CharcoalStyleColor.Gray200),
            CharcoalTextSegment(upNext, CharcoalStyleColor.Gray50)
        ),
        defaultStyle = CharcoalTextStyle.BodyMedium,
        overflow = TextOverflow.Ellipsis,
    )
}
