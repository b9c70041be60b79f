/*
 * Adds placeholder tiles so a row covers the whole guide window: a leading one when the row's
 * first program starts after the window start, and a trailing one when its last program ends
 * before the window end. The checks run per program, so only index 0 and the last index can
 * trigger them, and a row holding a single program can get both. Each placeholder is drawn by
 * NoProgramTile with the gap's start and end times.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Constraints

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.corev2.data.common.ProgramInfo
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.CountProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration

@Composable
internal fun AddNoProgramTileIfEmptySlot(
    programIndex: Int,
    programCount: Int,
    programInfo: ProgramInfo,
    guideProgramWindow: GuideProgramWindow,
    configuration: StationListConfiguration,
    viewInteractionHandler: ViewInteractionHandler,
    stationIndex: Int,
    constraints: Constraints,
    focusRect: Rect?,
) {
    // A CountProgramDimension skips gap filling entirely; only the other dimension kinds get
    // placeholder tiles.
    if (configuration.programDimension is CountProgramDimension) {
        return
    }
    // check if the program starts after the slot start time
    if (programIndex == 0 && programInfo.startTime > guideProgramWindow.start) {
        // Example: a window start of 100 and a first program starting at 130 give a placeholder
        // spanning 100 to 130.
        NoProgramTile(
            configuration = configuration,
            guideProgramWindow = guideProgramWindow,
            viewInteractionHandler = viewInteractionHandler,
            stationIndex = stationIndex,
            programIndex = programIndex,
            startTime = guideProgramWindow.start,
            endTime = programInfo.startTime,
            constraints = constraints,
            focusRect = focusRect
        )
    }

    // check if the slot ends after the end of the program
    if (programIndex == programCount - 1
        && programInfo.endTime < guideProgramWindow.start.plus(guideProgramWindow.duration)
    ) {
        // The window end is start plus duration; with start 100, duration 60 and a last program
        // ending at 140, the placeholder spans 140 to 160.
        NoProgramTile(
            configuration = configuration,
            guideProgramWindow = guideProgramWindow,
            viewInteractionHandler = viewInteractionHandler,
            stationIndex = stationIndex,
            programIndex = programIndex,
            startTime = programInfo.endTime,
            endTime = guideProgramWindow.start.plus(guideProgramWindow.duration),
            constraints = constraints,
            focusRect = focusRect
        )
    }
}
