/*
 * Draws the divider that heads a station group in the EPG: a full-width box raised above its
 * siblings, holding a padded, vertically centred row with one line of group text. With no id
 * given, the text falls back to the no-program-information string, which is resolved from
 * resources during composition.
 */
package com.amazon.tv.livetv.core.epg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.core.R

private val PADDING_NEGATION_OFFSET = Offset(10f, 10f)
private val PADDING_DP = 1.dp

/**
 * Show a station group ID divider at Epg
 */
@Composable
fun StationGroupDivider(
    stationGroupId: String = stringResource(R.string.no_program_information),
    modifier: Modifier = Modifier,
) {
    // A zIndex of 2 draws the divider over siblings in the same parent that have a lower z.
    Box(
        modifier
            .fillMaxWidth()
            .zIndex(2f),
        contentAlignment = Alignment.TopStart,
    ) {
        // Fills the box and insets the text by the XLarge spacing on every side.
        Row(
            Modifier
                .fillMaxSize()
                .padding(CharcoalSpacing.SpacingXLarge),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The text is limited to one line with an ellipsis, so a long group id is cut at the
            // end instead of wrapping and making the divider taller.
            CharcoalText(
                text = stationGroupId,
                modifier = Modifier.fillMaxWidth(),
                style = CharcoalTextStyle.Header4Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = CharcoalStyleColor.Gray100
            )
        }
    }
}
