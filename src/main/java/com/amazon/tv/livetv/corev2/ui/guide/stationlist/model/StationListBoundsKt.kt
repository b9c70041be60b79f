package com.amazon.tv.livetv.corev2.ui.guide.stationlist.model

import androidx.compose.ui.geometry.Offset
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListCoordinateSize

/**
 * Converts a [StationListCoordinateSize] in the PD and SD direction to a cartesian [Offset]
 * for the orientation of the program guide.
 */
internal fun StationListCoordinateSize.toCartesianOffset(
    configuration: StationListConfiguration,
): Offset {
    // A vertical guide maps PD to x and SD to y, and any other direction swaps them. This matches
    // the axis mapping used for bounds.
    val isVertical = configuration.stationDimension.stationDirection ==
        StationDirection.VERTICAL
    return Offset(
        x = (if (isVertical) programDirectionSizePx else stationDirectionSizePx),
        y = (if (isVertical) stationDirectionSizePx else programDirectionSizePx),
    )
}
