/*
 * Renders one block of guide stations with their programs as a composable guide item, and reports
 * where that block sits in the station list. Compose emits a traced checkpoint, loads station data
 * off the main thread through retrieveProgramData, and passes the current result to ProgramBlock
 * with window sizes and callbacks. getBounds places the block along the station axis from the
 * window's start index plus an offset from the shared interposed offset registry.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.ftv.testemetry.Testemetry
import com.amazon.ftv.testemetry.toCheckpointData
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.guide.GuideFilter
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.data.guide.GuideStationWindow
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.ProgramBlock
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose.StationListCheckpoints
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds
import com.amazon.tv.livetv.corev2.util.Result

import com.amazon.tv.livetv.corev2.data.common.StationInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * key tags this block's checkpoint, and componentId is passed through to ProgramBlock unchanged.
 */
internal class ProgramBlockComponent(private val key: String,
                                     private val configuration: StationListConfiguration,
                                     internal val guideStationWindow: GuideStationWindow,
                                     private val guideProgramWindow: GuideProgramWindow,
                                     internal val stationInfoRepository: StationInfoRepository,
                                     private val viewInteractionHandler: ViewInteractionHandler,
                                     private val onActiveDateChanged: (RawTimeValue) -> Unit,
                                     private val programAxisIndex: Int,
                                     internal val guideFilter: GuideFilter,
                                     private val absoluteFirstAndLastStationPair: Pair<StationInfo?, StationInfo?>,
                                     private val componentId: String,
                                     private val interposedOffsetRegistry: InterposedOffsetRegistry) : ComposableGuideItem {

    private val bounds: StationListBounds? = null

    init {
        val programDimension = configuration.programDimension
    }

    @Composable
    private fun retrieveProgramData(): State<Result<List<StationInfo>>> {
        val programDimension = configuration.programDimension
        // Count-based dimensions start the program window at the current minute
        val programWindow = if (programDimension is CountProgramDimension) {
            // The duration comes from guideProgramWindow and limit caps programs at the
            // dimension's count; flooring start to the minute gives the same start for every call
            // within one minute.
            GuideProgramWindow(
                start = RawTimeValue.fromNow().floorToMinute(),
                duration = guideProgramWindow.duration,
                limit = programDimension.count
            )
        } else {
            guideProgramWindow
        }
        // The state starts as Loading and its producer relaunches whenever guideStationWindow,
        // programWindow or guideFilter stop being equal to their previous values.
        return produceState<Result<List<StationInfo>>>(Result.Loading(), guideStationWindow, programWindow, guideFilter) {
            // The repository call runs on the IO dispatcher, and a thrown error is stored as
            // Result.Error, so the block shows an error result rather than failing composition.
            value = withContext(Dispatchers.IO) {
                try {
                    Result.Data(stationInfoRepository.getStations(guideStationWindow, programWindow, guideFilter))
                } catch (e: Throwable) {
                    Result.Error(e)
                }
            }
        }
    }

    @Composable
    override fun Compose() {
        val checkpointData = StationListCheckpoints.SL_PB_COMPOSE.toCheckpointData().data("programBlock", key)
        // use closes the traced checkpoint after ProgramBlock is composed, so the trace spans this
        // composition pass.
        Testemetry.get().emitTracedCheckpoint(checkpointData).use {
            ProgramBlock(
                retrieveProgramData().value,
                configuration,
                guideStationWindow.windowSize,
                guideProgramWindow,
                viewInteractionHandler,
                onActiveDateChanged,
                programAxisIndex,
                absoluteFirstAndLastStationPair,
                componentId
            )
        }
    }

    override fun getBounds(worldViewport: StationListBounds, configuration: StationListConfiguration): StationListBounds {
        // The same offset shifts both station edges, so interposed items move the block without
        // changing its height.
        val offset = interposedOffsetRegistry.getOffsetAtStationIndex(guideStationWindow.startIndex)
        // For startIndex 10 and windowSize 5, the block spans offset plus position(10) to offset
        // plus position(15); on the program axis it runs from 0 to the viewport size minus the
        // station header's width.
        return bounds ?: StationListBounds(
            programDimensionBegin = 0f,
            stationDimensionBegin = offset + getStationDimensionPosition(guideStationWindow.startIndex, configuration),
            programDimensionEnd = worldViewport.programDimensionSize() - configuration.stationDimension.stationHeaderSize.programDirectionSizePx,
            stationDimensionEnd = offset + getStationDimensionPosition(guideStationWindow.startIndex + guideStationWindow.windowSize, configuration)
        )
    }

    /**
     * All program blocks share this content type, so the lazy layout can reuse compositions among
     * them.
     */
    override val contentType: Any
        get() = ComposableGuideItem.Type.PROGRAM_BLOCK
}
