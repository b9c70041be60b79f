/*
 * Places station group dividers in the station list. Each interposed space from the registry gets
 * a divider labeled with the group name of the station at its stationIndex. getVisibleItems turns
 * the viewport's station-dimension edges into station indices, binary-searches the interposed
 * spaces that fall between them, and returns their bounds keyed by interposed space index.
 * ComposeItem then draws the divider for one such index. Both rely on interposedSpaces being
 * sorted by stationIndex.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.logging.logWarning
import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.ComposableStationListItemManager
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.StationGroupDivider
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

class StationGroupDividerManager(
    private val configuration: StationListConfiguration,
    override val originOffset: StationListCoordinateSize,
    private val stations: List<StationInfo>,
    private val interposedOffsetRegistry: InterposedOffsetRegistry
) : ComposableStationListItemManager {

    /**
     * Captured once at construction. Nothing in this class reassigns it.
     */
    private var interposedSpaces = interposedOffsetRegistry.getInterposedSpaces()

    /**
     * Find the inclusive range of interposed space indices whose station index
     * lies between [startIndex] and [endIndex].
     */
    private fun findVisibleComponentRange(
        startIndex: Int,
        endIndex: Int
    ): IntRange? {
        if (interposedSpaces.isEmpty()) {
            return null
        }
        if (startIndex > endIndex) {
            return null
        }

        // Binary search needs the spaces sorted by stationIndex. A miss returns minus the
        // insertion point minus one, so with stationIndex values 2, 5 and 9 and startIndex 3 the
        // result -2 becomes 1, the first space at or after startIndex.
        var startInsertion =
            interposedSpaces.binarySearch { it.stationIndex.compareTo(startIndex) }
        if (startInsertion < 0) {
            startInsertion = -startInsertion - 1

        }
        // A startIndex above every stationIndex, such as 10 with the values above, gives insertion
        // point 3, so no divider is visible.
        if (startInsertion >= interposedSpaces.size) {
            return null
        }

        var endInsertion = interposedSpaces.binarySearch { it.stationIndex.compareTo(endIndex) }
        if (endInsertion < 0) {
            // The insertion point is the first space past endIndex. One less gives the last space
            // at or before it, which may lie below startInsertion. For example, with stationIndex values
            // 2, 5 and 9, startIndex 3 and endIndex 7 give the range 1..1.
            endInsertion = (-endInsertion) - 1
            // Insertion point 0 means every space lies past endIndex, and -1 then leaves the range
            // empty.
            if (endInsertion == 0) {
                endInsertion = -1
            } else if (endInsertion >= interposedSpaces.size) {
                endInsertion = interposedSpaces.lastIndex
            } else {
                endInsertion = endInsertion - 1
            }
        }

        return if (startInsertion <= endInsertion) {
            IntRange(
                start = startInsertion,
                endInclusive = endInsertion
            )
        } else {
            null
        }
    }

    @Composable
    override fun ComposeItem(index: Int) {
        // index is an interposed space index, the same key getVisibleItems uses in its result.
        val interposedSpace = interposedSpaces[index]

        // A space that points past the last station draws nothing.
        if (interposedSpace.stationIndex >= stations.size) {
            logWarning { "stationIndex is out of bounds" }

            return
        }

        // A station with no group display name is labeled All.
        val group = stations[interposedSpace.stationIndex].stationGroupDisplayName ?: "All"

        // zIndex 2 draws the divider above siblings with a lower zIndex.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(2f),
            contentAlignment = Alignment.TopStart
        ) {
            StationGroupDivider(group)
        }
    }

    override fun getContentType(index: Int): Any = ComposableGuideItem.Type.STATION_GROUP_DIVIDER
    /**
     * Counts interposed spaces, not stations.
     */
    val itemCount: Int
        get() = interposedSpaces.size

    override fun getVisibleItems(
        worldViewport: StationListBounds,
        configuration: StationListConfiguration,
        direction: Direction
    ): Map<Int, StationListBounds> {
        // Both viewport edges are mapped to station indices across all stations, using the same
        // registry, so the divider search works in station index space.
        val startIndex = getIndexForStationDimensionOffset(
            stationDimensionOffset =  worldViewport.stationDimensionBegin,
            configuration = configuration,
            itemCount = stations.size,
            interposedOffsetRegistry = interposedOffsetRegistry
        )
        val endIndex = getIndexForStationDimensionOffset(
            stationDimensionOffset =  worldViewport.stationDimensionEnd,
            configuration = configuration,
            itemCount = stations.size,
            interposedOffsetRegistry =  interposedOffsetRegistry
        )
        val dividerRange = findVisibleComponentRange(
            startIndex,
            endIndex
        )
        val result = mutableMapOf<Int, StationListBounds>()

        dividerRange?.let {
            for (index in it) {
                val stationIndex = interposedSpaces[index].stationIndex
                // A divider starts where its station would sit, plus the offset added by
                // interposed spaces up to the station before it, stationIndex - 1.
                val position = getStationDimensionPosition(
                    index =  stationIndex,
                    configuration = configuration
                ) + interposedOffsetRegistry.getOffsetAtStationIndex(stationIndex - 1)
                // Dividers that begin above the viewport are left out, even if part of one would
                // still show.
                if(position >= worldViewport.stationDimensionBegin){
                    // Spans the program dimension from 0 to the viewport's end, and takes the
                    // configured divider size in the station dimension.
                    result[index] = StationListBounds(
                        programDimensionBegin = 0f,
                        stationDimensionBegin = position,
                        programDimensionEnd = worldViewport.programDimensionEnd,
                        stationDimensionEnd = position + configuration.stationDimension.stationGroupDividerSize.stationDirectionSizePx,
                        lockedProgramDimension = true,
                        lockedStationDimension = false
                    )
                }
            }
        }

        return result
    }

    companion object
}
