package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.zIndex

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.ftv.testemetry.toCheckpointData
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.ComposableStationListItemManager
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.StationListCheckpoints
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.StationTombstone
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

class StationItemManager(
    private val configuration: StationListConfiguration,
    override val originOffset: StationListCoordinateSize,
    private val stations: List<StationInfo>,
    private val viewInteractionHandler: ViewInteractionHandler,
    private val interposedOffsetRegistry: InterposedOffsetRegistry
) : ComposableStationListItemManager {

    // True while the scroll offset is below 2 px; set up by initScrollState.
    private lateinit var enableUiActions: State<Boolean>

    /**
     * Every index reports the same content type, so Compose can reuse any station's composition
     * slot for any other index.
     */
    override fun getContentType(index: Int): Any {
        return ComposableGuideItem.Type.STATION_TOMBSTONE
    }

    val itemCount: Int
        get() = stations.size

    override fun getVisibleItems(
        worldViewport: StationListBounds,
        configuration: StationListConfiguration,
        direction: Direction
    ): Map<Int, StationListBounds> {
        // One extra row is added on the side the list is moving toward (start minus 1 backward,
        // end plus 1 forward), so the next station is already composed when it scrolls in.
        val startIndex =
            getIndexForStationDimensionOffset(
                worldViewport.stationDimensionBegin,
                configuration,
                itemCount,
                interposedOffsetRegistry
            ) - if (direction == Direction.BACKWARD_SD) 1 else 0
        val endIndex =
            getIndexForStationDimensionOffset(
                worldViewport.stationDimensionEnd,
                configuration,
                itemCount,
                interposedOffsetRegistry
            ) + if (direction == Direction.FORWARD_SD) 1 else 0

        val visibleItems = mutableMapOf<Int, StationListBounds>()

        (startIndex.coerceAtLeast(0)..endIndex.coerceAtMost(itemCount - 1)).forEach {
            visibleItems[it] = getBoundsForStationIndex(it, configuration)
        }

        logInfo {
            "Returning ${visibleItems.size} visible stations out of $itemCount total stations"
        }

        return visibleItems
    }

    /**
     * Returns the bounds of the station at the given index.
     */
    private fun getBoundsForStationIndex(
        index: Int,
        configuration: StationListConfiguration
    ): StationListBounds {
        // Both edges shift by the interposed offset, so the span stays one header tall. With a 100
        // px header, index 3 and offset 40, begin is 340 and end is 440.
        val begin = getStationDimensionPosition(index, configuration)
        val interposedOffset = interposedOffsetRegistry.getOffsetAtStationIndex(index)
        val end =
            getStationDimensionPosition(index, configuration) +
                configuration.stationDimension.stationHeaderSize.stationDirectionSizePx +
                interposedOffset
        val programDimensionSize = configuration.stationDimension.stationHeaderSize.programDirectionSizePx
        return StationListBounds(
            0f,
            begin + interposedOffset,
            programDimensionSize,
            end,
            lockedProgramDimension = true,
            lockedStationDimension = false
        )
    }

    fun initScrollState(scrollState: MutableState<Offset>) {
        // With derivedStateOf, readers recompose only when the boolean flips, not on every
        // scrolled pixel.
        enableUiActions = derivedStateOf {
            // The axis read is the one across the station direction: x for a vertical list, y
            // otherwise.
            val scrollValue =
                if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
                    scrollState.value.x
                } else {
                    scrollState.value.y
                }

            scrollValue < 2f
        }
    }

    @Composable
    override fun ComposeItem(index: Int) {
        val checkpointData = StationListCheckpoints.SL_ST_COMPOSE.toCheckpointData().data("stationIndex", index)
        Testemetry.get().emitTracedCheckpoint(checkpointData).use {
            // Reads the scroll settle state within the composition
            if (::enableUiActions.isInitialized) {
                // Reading the value subscribes this item, so it recomposes when the flag flips.
                // The isInitialized check avoids UninitializedPropertyAccessException when
                // initScrollState has not run.
                enableUiActions.value
            }
            Box(Modifier.fillMaxSize().zIndex(1f), contentAlignment = Alignment.TopStart) {
                StationTombstone(info = stations[index], viewInteractionHandler = viewInteractionHandler)
            }
        }
    }

    companion object
}

/**
 * Returns the index of the station at the given station dimension offset, clamped to the valid index range.
 * The value stationDimensionOffset is expected to be in world coordinates, not local ones.
 */
fun getIndexForStationDimensionOffset(
    stationDimensionOffset: Float,
    configuration: StationListConfiguration,
    itemCount: Int,
    interposedOffsetRegistry: InterposedOffsetRegistry
): Int {
    // Binary search requires station positions plus interposed offsets to be non-decreasing with
    // index.
    var insertionIndex = (0 until itemCount).toList().binarySearch {
        val offsetWithInterposedOffset =
            getStationDimensionPosition(
                it,
                configuration
            ) + interposedOffsetRegistry.getOffsetAtStationIndex(it)
        offsetWithInterposedOffset.compareTo(stationDimensionOffset)
    }
    // A miss returns -(insertion point) - 1, and the insertion point is the first station starting
    // after the offset. With a 100 px header and no offsets, 250 gives -4, which becomes 2.
    if (insertionIndex < 0) {
        // As per runtime function description, invert to make up for not finding an exact index
        insertionIndex = -insertionIndex - 2
    }
    // Offsets before the first station produce -1, which is clamped to 0.
    return insertionIndex.coerceIn(0, maxOf(itemCount - 1, 0))
}

/*
 * Calculates the station dimension position of a station index from the station header size,
 * without interposed offsets
 */
fun getStationDimensionPosition(
    index: Int,
    configuration: StationListConfiguration
): Float {
    // With a 100 px header, index 3 gives 300.
    return index * configuration.stationDimension.stationHeaderSize.stationDirectionSizePx
}
