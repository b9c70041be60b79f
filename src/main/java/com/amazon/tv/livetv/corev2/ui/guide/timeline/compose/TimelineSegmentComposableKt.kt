/*
 * Places the timeline header segments. The timeline width is the viewport width minus the station
 * header column, split evenly by the configured count. Segments follow one another after that
 * column, just below the group divider.
 */
@file:JvmName("TimelineSegmentComposableKt")

package com.amazon.tv.livetv.corev2.ui.guide.timeline.compose

import com.amazon.tv.livetv.corev2.ui.guide.stationlist.CountProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

internal fun getBoundsForSegmentIndex(
    bounds: StationListBounds,
    headerSizeStationDimension: Float,
    index: Int,
    configuration: StationListConfiguration
): StationListBounds {
    val headerSizeProgramDimension = configuration.stationDimension.stationHeaderSize.programDirectionSizePx

    val segmentSize = getSegmentSize(bounds, configuration)
    // Example: a 1920 px viewport, a 320 px station header and a count of 4 give 400 px segments,
    // so index 2 spans 1120 to 1520.
    val beginX = (index * segmentSize) + headerSizeProgramDimension
    return StationListBounds(
        programDimensionBegin = beginX,
        stationDimensionBegin = configuration.stationDimension.stationGroupDividerSize.stationDirectionSizePx,
        programDimensionEnd = beginX + segmentSize,
        stationDimensionEnd = configuration.stationDimension.stationGroupDividerSize.stationDirectionSizePx + headerSizeStationDimension,
        lockedProgramDimension = false,
        lockedStationDimension = true
    )
}

fun getSegmentSize(
    worldViewport: StationListBounds,
    configuration: StationListConfiguration,
): Float {
    val viewportSizeProgramDimension = (worldViewport.programDimensionEnd - worldViewport.programDimensionBegin)
    val headerSizeProgramDimension =
        configuration.stationDimension.stationHeaderSize.programDirectionSizePx
    val timelineSizeProgramDimension = viewportSizeProgramDimension - headerSizeProgramDimension

    // The division is in floating point, so a count of zero gives an infinite or NaN size rather
    // than an exception.
    return when (val timelineSize = configuration.programDimension) {
        is CountProgramDimension -> timelineSizeProgramDimension / timelineSize.count
    }
}
