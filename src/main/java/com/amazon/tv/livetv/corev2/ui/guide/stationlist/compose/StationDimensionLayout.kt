/*
 * Lays out its children along the station list's direction: a Column when stations run vertically,
 * otherwise a Row. It is the counterpart of ProgramDimensionLayout, which picks the opposite
 * container for the same setting.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration

/**
 * The modifier goes on the chosen container, and content is emitted once inside it.
 */
@Composable
fun StationDimensionLayout(
    configuration: StationListConfiguration,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Any direction other than VERTICAL takes the Row branch; Top and Start keep children packed
    // from the top leading corner without added spacing.
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    }
}
