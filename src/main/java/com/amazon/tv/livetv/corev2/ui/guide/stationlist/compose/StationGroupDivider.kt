/*
 * Draws a one-line header for a station group in the guide's station list, showing the given text
 * at the start edge in gray. The outer Box spans the full width and raises the divider's draw
 * order. The inner Row fills that box, indents from the start edge and centers the text
 * vertically.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.tv.livetv.core.R

/**
 * Text defaults to the no-program-information string resource. Default expressions of a composable
 * may call stringResource, so the lookup runs during composition whenever no text is passed.
 */
@Composable
fun StationGroupDivider(
    stationGroupId: String = stringResource(R.string.no_program_information),
    modifier: Modifier = Modifier
) {
    // zIndex(2f) only orders this box against siblings in the same parent, so it draws above any
    // sibling with a lower zIndex.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth()
            .zIndex(2f)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = CharcoalSpacing.SpacingXLarge)
        ) {
            // One line with soft wrap off means a long group name is cut with an ellipsis and
            // never grows the divider's height.
            CharcoalText(
                text = stationGroupId,
                style = CharcoalTextStyle.Header4Regular,
                color = CharcoalStyleColor.Gray100,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

}
