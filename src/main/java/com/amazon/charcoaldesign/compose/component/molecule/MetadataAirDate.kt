/*
 * Renders an air date as one ellipsized text line: a gray label from string resources, followed by
 * the formatted date in a lighter gray.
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

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Gives the full month name, an unpadded day and a four-digit year; the default locale is read
 * once, when this top-level value is initialized.
 */
val AIRDATE_FORMAT = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())

@Composable
fun MetadataAirDate(
    airDate: Date
) {
    // Both segments share one BodyMedium text, so the label and date truncate together.
    MultiStyleCharcoalText(
        textSegments = listOf(
            CharcoalTextSegment(
                text = stringResource(R.string.air_date_label),
                color = CharcoalStyleColor.Gray200
            ),
            CharcoalTextSegment(
                text = AIRDATE_FORMAT.format(airDate),
                color = CharcoalStyleColor.Gray50
            )
        ),
        defaultStyle = CharcoalTextStyle.BodyMedium,
        overflow = TextOverflow.Ellipsis
    )
}
