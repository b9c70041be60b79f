/*
 * Station-axis settings: the station direction plus header and group divider sizes.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

data class StationDimension(
    val stationDirection: StationDirection,
    val stationHeaderSize: StationListCoordinateSize,
    val stationGroupDividerSize: StationListCoordinateSize
)
