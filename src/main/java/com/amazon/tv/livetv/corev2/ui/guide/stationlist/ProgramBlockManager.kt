/*
 * Splits the guide's station list into a grid of lazily built ProgramBlockComponent items, with
 * one row along the program axis and one column per station, and serves them to a station list
 * renderer by flat item index. The init block fills programBlocks before any lookup.
 * getProgramBlock and getVisibleItems share the row-major index scheme row * columns + column.
 * getVisibleItems maps the viewport to padded station and program block ranges and returns each
 * chosen block's bounds under that flat index.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import androidx.compose.runtime.Composable
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.logging.logInfo
import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.ComposableStationListItemManager
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds
import kotlin.math.max
import kotlin.math.min

internal class ProgramBlockManager(
    override val originOffset: StationListCoordinateSize,
    private val configuration: StationListConfiguration,
    private val stationCount: Int,
    private val stationInfoRepository: StationInfoRepository,
    private val viewInteractionHandler: ViewInteractionHandler,
    private val onActiveDateChanged: (RawTimeValue) -> Unit,
    private val guideFilter: GuideFilter,
    private val absoluteFirstAndLastStationPair: Pair<StationInfo?, StationInfo?>,
    private val componentId: String,
    private val interposedOffsetRegistry: InterposedOffsetRegistry
) : ComposableStationListItemManager {

    /*
    Blocks indexed as [program block row][station block column]; each block covers one station
    and the whole program window.
     */
    private val programBlocks: Array<Array<Lazy<ProgramBlockComponent>>>

    /**
     * Always yields row 0, since init builds exactly one row whose window spans the whole program
     * range; the offset does not affect the result.
     */
    private fun getBlockIndexAlongProgramAxis(
        programDimensionOffset: Float,
        configuration: StationListConfiguration
    ): Int {
        // There is only a single block row along the program axis.
        configuration.programDimension
        return 0
    }

    /**
     * Converts a station-axis offset to a station index through the interposed offset registry; as
     * each block holds one station, that index is also the block column.
     */
    private fun getBlockIndexAlongStationAxis(
        stationDimensionOffset: Float,
        configuration: StationListConfiguration
    ): Int {
        val stationIndex = getIndexForStationDimensionOffset(stationDimensionOffset, configuration, stationCount, interposedOffsetRegistry)
        return (stationIndex / 1)
    }

    /**
     * Decodes a flat index in row-major order: with 10 station columns, index 7 is row 0, column
     * 7. Reading value builds the block on first use.
     */
    private fun getProgramBlock(itemIndex: Int): ProgramBlockComponent {
        val row = itemIndex / programBlocks[0].size
        val column = itemIndex % programBlocks[0].size
        return programBlocks[row][column].value
    }

    @Composable
    override fun ComposeItem(itemIndex: Int) {
        val clippedContentArea = getProgramBlock(itemIndex)
        clippedContentArea.Compose()
    }

    override fun getContentType(itemIndex: Int): Any = ComposableGuideItem.Type.PROGRAM_BLOCK

    /**
     * Rows times columns, which equals the station count while there is one row.
     */
    fun getItemCount(): Int {
        return programBlocks.size * programBlocks[0].size
    }

    override fun getVisibleItems(
        worldViewport: StationListBounds,
        configuration: StationListConfiguration,
        direction: Direction
    ): Map<Int, StationListBounds> {

        // Pads three blocks in the direction of travel and one behind along the program axis; with
        // a single row, both clamp to index 0.
        val backwardBuffer = if (direction == Direction.BACKWARD_PD) 3 else 1
        val forwardBuffer = if (direction == Direction.FORWARD_PD) 3 else 1

        // The widened viewport only selects indices; the bounds below are still computed against
        // the original worldViewport.
        val inflatedViewport = worldViewport.inflate(100f)

        val startStationIndex = getBlockIndexAlongStationAxis(inflatedViewport.stationDimensionBegin, configuration)
        // Adds three extra stations on each side, clamped to the grid: visible stations 2 to 8 of
        // 10 give the range 0..9.
        val startStationBuffer = max(startStationIndex - 3, 0)
        val lastStationIndex = getBlockIndexAlongStationAxis(inflatedViewport.stationDimensionEnd, configuration)
        val lastStationBuffer = min(lastStationIndex + 3, programBlocks[0].size - 1)
        val stationRange = (startStationBuffer..lastStationBuffer).toSet()

        val startProgramIndex = getBlockIndexAlongProgramAxis(inflatedViewport.programDimensionBegin, configuration)
        val startProgramBuffer = max(startProgramIndex - backwardBuffer, 0)
        val lastProgramIndex = getBlockIndexAlongProgramAxis(inflatedViewport.programDimensionEnd, configuration)
        val lastProgramBuffer = min(lastProgramIndex + forwardBuffer, programBlocks.size - 1)
        val programRange = (startProgramBuffer..lastProgramBuffer).toSet()

        val result = mutableMapOf<Int, StationListBounds>()
        for (programIndex in programRange) {
            for (stationIndex in stationRange) {
                // Keys use the same row-major scheme that getProgramBlock decodes, and reading
                // value here creates any block not yet built.
                result[programIndex * programBlocks[programIndex].size + stationIndex] =
                    programBlocks[programIndex][stationIndex].value.getBounds(worldViewport, configuration)
            }
        }
        logInfo {
            "Returning ${result.size} visible blocks out of ${getItemCount()} total blocks"
        }
        return result
    }

    init {
        // Only a counted program dimension sets an item limit per window; any other dimension
        // leaves it null.
        val numberOfProgramItems = if (configuration.programDimension is CountProgramDimension) {
            configuration.programDimension.count
        } else null
        // 2 hours, or 2 hours per program item when the dimension is counted
        val programWindowSize = if (numberOfProgramItems == null) PROGRAM_WINDOW_HOURS else RawTimeValue(7200L * numberOfProgramItems, 0)
        val blockSizeStations = 1
        val rowCount = 1
        // With one station per block, ceilDiv gives one column per station, so 10 stations make 10
        // columns.
        val columnCount = stationCount.ceilDiv(blockSizeStations)
        // Row r's window starts r window lengths after the dimension's start time; only row 0
        // exists here.
        programBlocks = Array(rowCount) { row ->
            val programRange = GuideProgramWindow(
                start = configuration.programDimension.startTime.plus(programWindowSize.times(row)),
                duration = programWindowSize,
                limit = numberOfProgramItems
            )
            Array(columnCount) { column ->
                lazy {
                    // Covers the single station at index column; the coerceAtMost cap stays 1 for
                    // every valid column.
                    val stationRange = GuideStationWindow(
                        column * blockSizeStations,
                        blockSizeStations.coerceAtMost(stationCount - column * blockSizeStations)
                    )
                    // The key pairs the station start index with the window start in minutes, so
                    // each column's block gets a distinct key.
                    ProgramBlockComponent(
                        key = "(${stationRange.startIndex},${programRange.start.asMinutes})",
                        configuration = configuration,
                        guideStationWindow = stationRange,
                        guideProgramWindow = programRange,
                        stationInfoRepository = stationInfoRepository,
                        viewInteractionHandler = viewInteractionHandler,
                        onActiveDateChanged = onActiveDateChanged,
                        programAxisIndex = row,
                        guideFilter = guideFilter,
                        absoluteFirstAndLastStationPair = absoluteFirstAndLastStationPair,
                        componentId = componentId,
                        interposedOffsetRegistry = interposedOffsetRegistry
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Window length used when the program dimension is not counted, and the per-item unit that
         * is scaled when it is.
         */
        private val PROGRAM_WINDOW_HOURS = RawTimeValue(7200L, 0)
    }
}
