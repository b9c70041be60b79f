/*
 * Draws a placeholder StationProgramTile, labelled with the no-program-information string, for a
 * span of guide time that has no program. Its size along the station axis comes from the
 * configuration, its length along the program axis from the span's duration, and its position from
 * slOffset, measured from the guide window start.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.core.R
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.data.guide.GuideProgramWindow
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.programDimSize
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.slOffset
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.stationDimSize

@Composable
internal fun NoProgramTile(
    configuration: StationListConfiguration,
    guideProgramWindow: GuideProgramWindow,
    viewInteractionHandler: ViewInteractionHandler,
    stationIndex: Int,
    programIndex: Int,
    startTime: RawTimeValue,
    endTime: RawTimeValue,
    constraints: Constraints,
    focusRect: Rect?,
) {
    // The span length is endTime minus startTime, so a gap from 140 to 160 yields a tile 20 time
    // units long; slOffset receives programIndex + 1 together with the placeholder's own startTime
    // and the window start, plus the constraints and optional focus rectangle used to place it.
    StationProgramTile(
        modifier = Modifier
            .stationDimSize(configuration)
            .programDimSize(configuration, endTime.minus(startTime))
            .slOffset(
                configuration,
                stationIndex,
                programIndex + 1,
                guideProgramWindow.start,
                startTime,
                constraints,
                focusRect
            ),
        viewInteractionHandler = viewInteractionHandler,
        alternativeTitle = stringResource(id = R.string.no_program_information),
        configuration = configuration,
        componentId = "undefined"
    )
}
