/*
 * Draws the program grid for a window of stations, wrapped in a trace section. If the station
 * result is not loaded data, or no station has any program, it shows a single pending-load view
 * across the whole window; the message is "no program information" for empty data, a load-failure
 * text for an error, and no text otherwise. That pending view's own layout coordinates and its
 * focused bounds are kept in remembered state. Once data is shown, the box of the focused item
 * relative to the pending view is computed from them and passed to every tile offset. Each station
 * then gets a placeholder or a run of tiles, each tile carrying focus boundary flags and a copy of
 * its station.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.ui.util.trace
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.onFocusedBoundsChanged
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.core.R
import com.amazon.tv.livetv.corev2.data.common.ProgramInfo
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.CountProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListFocusBoundaryConditions
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.applyProgramDimSize
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.slOffset
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.stationDimSize
import com.amazon.tv.livetv.corev2.util.Result

@Composable
fun ProgramBlock(
    stationInfos: Result<List<StationInfo>>,
    configuration: StationListConfiguration,
    stationWindowSize: Int,
    guideProgramWindow: GuideProgramWindow,
    viewInteractionHandler: ViewInteractionHandler,
    onActiveDateChanged: (RawTimeValue) -> Unit,
    programAxisIndex: Int,
    absoluteFirstAndLastStationPair: Pair<StationInfo?, StationInfo?>,
    componentId: String
) {
    trace("ProgramBlock.Compose") {
        // Both holders are remembered, so they outlive the switch from the pending branch to the
        // data branch. They are written only while the pending view is composed, so the data
        // branch reads the last values captured there.
        val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
        val pendingItemCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }

        // Loading, error or any other non-Data result goes to the pending path. So does Data whose
        // stations all have empty program lists, or that has no stations at all; for example,
        // three stations with empty lists show one pending view with the no-program message.
        if (stationInfos !is Result.Data || completelyEmpty(stationInfos.data)) {
            // The else branch covers results that are neither Data nor Error, so the pending view
            // is shown without text.
            val pendingMessage = when (stationInfos) {
                is Result.Data -> stringResource(R.string.no_program_information)
                is Result.Error -> stringResource(R.string.station_load_failure)
                else -> null
            }
            PendingLoad(
                modifier = Modifier
                    .onGloballyPositioned { coordinates.value = it }
                    .onFocusedBoundsChanged { pendingItemCoordinates.value = it },

                configuration = configuration,
                itemText = pendingMessage,
                stationWindowSize = stationWindowSize,
                programWindowDurationMinutes = guideProgramWindow.duration.asMinutes,
                viewInteractionHandler = viewInteractionHandler,
                componentId = componentId
            )
        } else {
            // Stays null unless both the pending view and its focused item were positioned
            // earlier. With clipBounds set to false, the box is the unclipped bounds of the
            // focused item in the pending view's coordinate space.
            val localBounds = coordinates.value?.let { currentCoordinates ->
                pendingItemCoordinates.value?.let { pendingCoordinates ->
                    currentCoordinates.localBoundingBoxOf(pendingCoordinates, false)
                }
            }
            // The constraints of this box are what applyProgramDimSize and slOffset use to size
            // and place each tile.
            BoxWithConstraints {
                for (stationIdx in stationInfos.data.indices) {
                    val curPrograms: List<ProgramInfo> = stationInfos.data[stationIdx].programs
                    // A station without programs gets a one-row pending view placed at program
                    // index 0 at the window start. Its tile count then works out to zero, so no
                    // tiles follow for it.
                    if (curPrograms.isEmpty()) {
                        // There is no guide data for this station, add loading view
                        PendingLoad(
                            modifier = Modifier
                                .slOffset(
                                    configuration, stationIdx, 0, guideProgramWindow.start,
                                    guideProgramWindow.start, constraints, localBounds
                                ),
                            configuration = configuration,
                            itemText = stringResource(R.string.no_program_information),
                            stationWindowSize = 1,
                            programWindowDurationMinutes = guideProgramWindow.duration.asMinutes,
                            viewInteractionHandler = viewInteractionHandler,
                            componentId = componentId
                        )
                    }
                    // With a CountProgramDimension of 5 and a station holding 3 programs, 3 tiles
                    // are drawn. Any other dimension type throws here, even for stations whose
                    // program list is empty.
                    val programCount = getProgramTileCount(configuration, curPrograms)
                    for (programIdx in 0 until programCount) {
                        val curProgramInfo = curPrograms[programIdx]
                        // Off the program axis, a program that starts before the window start gets
                        // only the empty-slot handling and no focusable tile. On axis 0, programs
                        // that start early still get interactive tiles.
                        if (programAxisIndex != 0 && curProgramInfo.startTime < guideProgramWindow.start) {
                            // This is not the program axis and the program starts before the
                            // viewable window, so we don't want to display it as a potential
                            // focus point.
                            AddNoProgramTileIfEmptySlot(
                                programIdx, curPrograms.size, curProgramInfo,
                                guideProgramWindow, configuration, viewInteractionHandler,
                                stationIdx, constraints, localBounds
                            )
                        } else {
                            // Either we are on a program axis or the program does not start
                            // before the window, so we may interact with this program tile
                            AddNoProgramTileIfEmptySlot(
                                programIdx, curPrograms.size, curProgramInfo,
                                guideProgramWindow, configuration, viewInteractionHandler,
                                stationIdx, constraints, localBounds
                            )
                            // The flags are built per tile from the station's full program count,
                            // not from the number of tiles drawn.
                            val boundaryConditions = createStationListBoundaryConditions(
                                stationInfos.data[stationIdx].stationId,
                                absoluteFirstAndLastStationPair,
                                curProgramInfo.startTime,
                                curProgramInfo.endTime,
                                programIdx,
                                curPrograms.size,
                                configuration
                            )
                            // The modifiers apply in order: the station-dimension size, then the
                            // program size taken from the constraints and the program, then the
                            // grid offset from the program's start relative to the window start,
                            // then the focus listener.
                            StationProgramTile(
                                Modifier
                                    .stationDimSize(configuration)
                                    .applyProgramDimSize(configuration, constraints, curProgramInfo)
                                    .slOffset(
                                        configuration,
                                        stationIdx,
                                        programIdx,
                                        guideProgramWindow.start,
                                        curProgramInfo.startTime,
                                        constraints,
                                        localBounds
                                    )
                                    .onFocusChanged {
                                        // Only gaining focus is reported, passing this program's
                                        // start time; losing focus calls nothing.
                                        if (it.isFocused) {
                                            onActiveDateChanged(curProgramInfo.startTime)
                                        }
                                    },
                                info = createSingleProgramStationInfo(
                                    stationInfos.data[stationIdx],
                                    curProgramInfo
                                ),
                                viewInteractionHandler = viewInteractionHandler,
                                configuration = configuration,
                                conditions = boundaryConditions,
                                componentId = componentId
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Returns true when the list is empty as well as when every station has an empty program list.
 */
private fun completelyEmpty(stationInfos: List<StationInfo>): Boolean {
    for (curStationInfo in stationInfos) {
        if (curStationInfo.programs.isNotEmpty()) {
            return false
        }
    }
    return true
}

/**
 * Tells a tile whether it lies on an edge of the station list. The station flags compare the id
 * against the two ends of the pair, and a null end never matches. The program flags come from the
 * index alone: with programCount 3, index 0 is first and index 2 is last; with a count of 1, one
 * tile is both. The caller passes the full program list size, so with 5 programs but only 2 tiles
 * drawn, no tile is flagged last.
 */
fun createStationListBoundaryConditions(
    stationId: String,
    absoluteFirstAndLastStationPair: Pair<StationInfo?, StationInfo?>,
    programStart: RawTimeValue,
    programEnd: RawTimeValue,
    programIdx: Int,
    programCount: Int,
    configuration: StationListConfiguration
): StationListFocusBoundaryConditions {
    val isFirstStationInWindow = absoluteFirstAndLastStationPair.first?.stationId == stationId
    val isLastStationInWindow = absoluteFirstAndLastStationPair.second?.stationId == stationId
    val currentStartTimeInMinutes = configuration.programDimension.startTime.asMinutes
    val currentFirstVisibleProgram = programIdx == 0

    val currentLastVisibleProgram =
        programIdx == programCount - 1

    return StationListFocusBoundaryConditions(
        isFirstStationInWindow,
        isLastStationInWindow,
        currentFirstVisibleProgram,
        currentLastVisibleProgram
    )
}

/**
 * Returns the number of tiles to draw for one station: the configured count, capped at the number
 * of programs the station has. Any program dimension other than CountProgramDimension throws
 * IllegalArgumentException, naming the unsupported class.
 */
private fun getProgramTileCount(
    configuration: StationListConfiguration,
    curPrograms: List<ProgramInfo>
): Int {
    val numItems: Int = when (configuration.programDimension) {
        is CountProgramDimension -> {
            val requestedItems = (configuration.programDimension as CountProgramDimension).count
            minOf(requestedItems, curPrograms.size)
        }

        else -> throw IllegalArgumentException("Unsupported program dimension type: ${configuration.programDimension::class}")
    }
    return numItems
}

/**
 * The programs list holds just the one program, so the tile sees only it.
 */
private fun createSingleProgramStationInfo(
    stationInfo: StationInfo,
    programInfo: ProgramInfo
) = StationInfo(
    stationId = stationInfo.stationId,
    displayNumber = stationInfo.displayNumber,
    displayName = stationInfo.displayName,
    logoUrl = stationInfo.logoUrl,
    attributes = stationInfo.attributes,
    programs = listOf(programInfo),
    contentId = stationInfo.contentId,
    playbackInputId = stationInfo.playbackInputId,
    stationGroupDisplayName = stationInfo.stationGroupDisplayName
)
