package com.amazon.charcoaldesign.compose.component.organism

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.component.molecule.MetadataKnownFor
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

/**
 * Renders the person header commonly used in a header for a person page.
 *
 * Shows the title, the known for credit and the description in a column.
 * Any of them that is not provided is left out of the resulting output.
 *
 * @param modifier Set this to customize layout parameters.
 * @param title The title of the content to display.
 * @param description The description of the content below the title.
 * @param knownFor The string which describes the known for credit of the person
 * @param maxWidthDp The width of the column.
 */
@Composable
public fun PersonMiniDetails(
    modifier: Modifier = Modifier.wrapContentHeight(),
    title: String? = null,
    description: String? = null,
    knownFor: String? = null,
    maxWidthDp: Dp = 500.dp,
) {
    // Width is set to maxWidthDp rather than capped at it, so the column keeps this width whatever
    // its content, and the ellipsized lines below truncate against it.
    Column(
        modifier = modifier.width(maxWidthDp),
        verticalArrangement = Arrangement.spacedBy(CharcoalSpacing.SpacingXSmall.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // spacedBy adds gaps only between children that are emitted, so a null title, knownFor or
        // description leaves no empty gap.
        title?.let {
            // The title is kept to one line and ends in an ellipsis when too long.
            CharcoalText(
                text = title,
                style = CharcoalTextStyle.Header2Light,
                color = CharcoalStyleColor.Gray50,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        knownFor?.let { MetadataKnownFor(knownFor = it) }
        // The description may wrap to two lines before it is ellipsized.
        description?.let {
            CharcoalText(
                text = it,
                style = CharcoalTextStyle.BodyRegular,
                color = CharcoalStyleColor.Gray200,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
