/*
 * Lays out its children across the station list's direction. It uses a Row when stations run
 * vertically and a Column otherwise, so programs sit at right angles to the station axis.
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
 * The modifier goes on whichever container is chosen, and content is emitted once inside it.
 */
@Composable
fun ProgramDimensionLayout(
    configuration: StationListConfiguration,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Any direction other than VERTICAL takes the Column branch; Start and Top keep children
    // packed from the top leading corner with no added spacing.
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    }
}
