/*
 * Renders a timeline header cell for the guide: a fixed-width column with small bottom padding
 * wraps a full-width column holding one gray bold subtitle label. The segment index passes down
 * through all three composables, and only the label reads it, to pick its text.
 */
package com.amazon.tv.livetv.corev2.ui.guide.timeline.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.core.R

@Composable
fun NamedTimelineSegment(
    index: Int,
    width: Dp,
    modifier: Modifier = Modifier
) {
    // The outer column owns the explicit width and bottom padding; the caller's modifier is not
    // applied here but handed to the inner column.
    Column(
        modifier = Modifier
            .width(width)
            .padding(
                bottom = CharcoalSpacing.SpacingSmall
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NamedTimelineSegmentColumn(
            index = index,
            modifier = modifier
        )
    }
}

@Composable
fun NamedTimelineSegmentColumn(
    index: Int,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth spans the width fixed by the outer column; with one child, spacedBy adds no
    // gap.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            space = CharcoalSpacing.Spacing4XSmall.dp,
            alignment = Alignment.Top,
        ),
        horizontalAlignment = Alignment.Start
    ) {
        NamedTimelineSegmentLabel(index = index)
    }
}

@Composable
fun NamedTimelineSegmentLabel(
    index: Int,
    modifier: Modifier = Modifier
) {
    CharcoalText(
        text = if (index == 0) {
            stringResource(R.string.currently_airing_epg_text)
        } else {
            stringResource(R.string.future_airing_epg_text)
        },
        modifier = modifier,
        color = CharcoalStyleColor.Gray50,
        style = CharcoalTextStyle.SubtitleBold,
    )
}
