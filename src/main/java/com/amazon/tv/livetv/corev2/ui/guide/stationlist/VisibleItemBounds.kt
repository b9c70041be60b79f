/*
 * Converts a StationListBounds, expressed along station and program axes, into screen-space
 * bounds, and maps its two lock flags onto the x and y axes according to the configured station
 * direction.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import androidx.compose.ui.geometry.Rect

import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

data class VisibleItemBounds(
    val bounds: Rect,
    val lockedXCoordinates: Boolean,
    val lockedYCoordinates: Boolean,
) {
    companion object {
        fun fromSLBounds(
            slBounds: StationListBounds,
            configuration: StationListConfiguration
        ): VisibleItemBounds {
            // With VERTICAL stations the program axis runs horizontally, so the program lock
            // becomes the x lock and the station lock the y lock; any other direction swaps them.
            return VisibleItemBounds(
                bounds = slBounds.toCartesianBounds(configuration),
                lockedXCoordinates = if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL)
                    slBounds.lockedProgramDimension else slBounds.lockedStationDimension,
                lockedYCoordinates = if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL)
                    slBounds.lockedStationDimension else slBounds.lockedProgramDimension
            )
        }
    }
}
