/*
 * Builds the guide's header row as indexed composable items for a station list: a sticky station
 * group divider at index 0, a date header at index 1, and one named timeline segment per value in
 * segments after those. The list asks getVisibleItems which indices intersect the viewport and
 * then calls ComposeItem and getContentType with the same indices. Those indices are mapped from
 * program-direction offsets. The current date lives in one state object that this class shares
 * with the date header, and onActiveDateChanged updates it.
 */
package com.amazon.tv.livetv.corev2.ui.guide.timeline

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.ui.common.compose.retrieveCurrentTime
import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.CountProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListCoordinateSize
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.ComposableStationListItemManager
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds
import com.amazon.tv.livetv.corev2.ui.guide.timeline.compose.NamedTimelineSegmentComponent
import com.amazon.tv.livetv.corev2.ui.guide.timeline.compose.StickyStationGroupDividerComposable
import com.amazon.tv.livetv.corev2.ui.guide.timeline.compose.VisibleDateHeaderComposable
import com.amazon.tv.livetv.corev2.ui.guide.timeline.compose.getSegmentSize

class StationListHeaderManager(
    private val headerSizeStationDimension: Float,
    configuration: StationListConfiguration,
    private val stations: List<StationInfo>,
    interposedOffsetRegistry: InterposedOffsetRegistry
) : ComposableStationListItemManager {
    /**
     * For a count of 4 this yields 0, 1, 2, 3, 4, so there are five segment components.
     */
    private val segments: List<Int> = when (val programDimension = configuration.programDimension) {
        is CountProgramDimension -> {
            // inclusive range, so the last element is returned too
            (0..programDimension.count).toList()
        }
    }
    /**
     * The date header composable receives this same state object, so writing its value is how a
     * new date reaches the header.
     */
    private val activeDate = mutableStateOf(retrieveCurrentTime())

    /**
     * Item indices depend on this order. Segment i sits at index i + 2, so a count of 4 gives
     * seven items in total.
     */
    private val headerComposables = mutableListOf<ComposableGuideItem>(
        StickyStationGroupDividerComposable(configuration,stations, interposedOffsetRegistry),
        VisibleDateHeaderComposable(
            headerSizeStationDimension,
            configuration,
            activeDate
        ),
    ) + when (configuration.programDimension) {
        is CountProgramDimension -> {
            segments.map { i -> NamedTimelineSegmentComponent(headerSizeStationDimension, i) }
        }
    }

    override val originOffset: StationListCoordinateSize
        get() = StationListCoordinateSize(0f, 0f)

    @Composable
    override fun ComposeItem(index: Int) {
        // Index must come from getVisibleItems or fall in 0 until itemCount, or the list lookup
        // throws.
        headerComposables[index].Compose()
    }

    override fun getVisibleItems(
        worldViewport: StationListBounds,
        configuration: StationListConfiguration,
        direction: Direction
    ): Map<Int, StationListBounds> {
        val segPdSize = getSegmentSize(worldViewport, configuration)

        // Widens the range by one item on the side the viewport is moving toward, so the next item
        // is already included before it scrolls in.
        val firstIdxCorrection = when (direction) {
            Direction.BACKWARD_PD -> -1
            else -> 0
        }

        val lastIdxCorrection = when (direction) {
            Direction.FORWARD_PD -> 1
            else -> 0
        }

        // Both ends are clamped by getIndexForSegmentOffset, so neither can fall outside the item
        // list even when the viewport extends past the content.
        val firstVisibleSegment = getIndexForSegmentOffset(worldViewport.programDimensionBegin, configuration, segPdSize, itemCount, firstIdxCorrection)
        val lastVisibleSegment = getIndexForSegmentOffset(worldViewport.programDimensionEnd, configuration, segPdSize, itemCount, lastIdxCorrection)

        val result = mutableMapOf<Int, StationListBounds>()
        // the station group divider is always shown
        result[0] = headerComposables[0].getBounds(worldViewport, configuration)
        // When the clamped range is empty, only the divider is returned. If index 0 falls inside
        // the range, it is written again with the same bounds.
        if (firstVisibleSegment <= lastVisibleSegment) {
            (firstVisibleSegment..lastVisibleSegment).forEach {
                result[it] = headerComposables[it].getBounds(worldViewport, configuration)
            }
        }

        logInfo { "Returning ${result.size} visible segments out of $itemCount total segments" }
        return result
    }

    override fun getContentType(index: Int): Any? {
        return headerComposables[index].contentType
    }

    val itemCount: Int
        get() = headerComposables.size

    /**
     * For example, with offset 500, header size 100, segment size 200 and correction 0, the result
     * is 400 / 200 + 1 = 3. Truncation and the clamp then turn any negative result into 0.
     */
    private fun getIndexForSegmentOffset(
        segmentOffset: Float,
        layoutConfig: StationListConfiguration,
        segmentSize: Float,
        totalSegmentCount: Int,
        correctionValue: Int
    ): Int {
        // index of the segment at the given offset, shifted by the correction and clamped to the item range
        return ((segmentOffset - layoutConfig.stationDimension.stationHeaderSize.programDirectionSizePx) / segmentSize + 1 + correctionValue).toInt()
            .coerceIn(0, totalSegmentCount - 1)
    }

    /**
     * Only updates the state value. The date header is expected to pick the change up when it next
     * reads the shared state.
     */
    fun onActiveDateChanged(activeDate: RawTimeValue) {
        this.activeDate.value = activeDate
    }

    companion object
}
