/*
 * Draws a placeholder station grid while data loads, with one strip per station in the window and
 * each strip filled with equal-size program tiles that show loading text. The tile count comes
 * from a count-based program dimension when the configuration has one, and otherwise from the
 * window length in minutes passed through ceilDiv with 60. Each strip is measured inside
 * BoxWithConstraints, so the space on the program axis can be split evenly among its tiles.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.trace
import androidx.compose.ui.zIndex

import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.tv.livetv.core.R
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.CountProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.ceilDiv
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.fillMaxProgramDimSize
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.programDimSize
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.util.stationDimSize

@Composable
internal fun PendingLoad(
    modifier: Modifier = Modifier,
    configuration: StationListConfiguration,
    itemText: String?,
    stationWindowSize: Int,
    programWindowDurationMinutes: Int,
    viewInteractionHandler: ViewInteractionHandler,
    componentId: String
) = trace("PendingLoad.Compose") {
    // The count dimension takes priority, so programWindowDurationMinutes is ignored whenever the
    // configuration fixes a tile count.
    val numPrograms = when (val opf = configuration.programDimension) {
        is CountProgramDimension -> opf.count
        else -> programWindowDurationMinutes.ceilDiv(60)
    }

    StationDimensionLayout(
        configuration = configuration,
        modifier = modifier.fillMaxSize()
    ) {
        repeat(stationWindowSize) {
            BoxWithConstraints {
                ProgramDimensionLayout(
                    configuration = configuration,
                    modifier = Modifier
                        .stationDimSize(configuration)
                        .fillMaxProgramDimSize(configuration)
                ) {
                    // This reads the constraints that BoxWithConstraints gives this station's
                    // strip, so each strip splits only its own measured space.
                    val programDimensionAvailable = configuration.programDimensionSize(constraints)
                    repeat(numPrograms) {
                        // Each tile gets an equal share of the strip, so 960 px over 4 programs
                        // gives 240 px per tile; zIndex(-1f) draws the tiles beneath siblings at
                        // the default zIndex.
                        StationProgramTile(
                            modifier = Modifier
                                .stationDimSize(configuration)
                                .programDimSize(
                                    configuration,
                                    programDimensionAvailable / numPrograms
                                )
                                .zIndex(-1f),
                            viewInteractionHandler = viewInteractionHandler,
                            alternativeTitle = itemText ?: stringResource(R.string.station_loading),
                            configuration = configuration,
                            componentId = componentId
                        )
                    }
                }
            }
        }
    }
}

/**
 * Picks width when stations stack vertically and height otherwise, and returns a Float so the
 * split above keeps fractions, e.g. 1000 px over 3 tiles gives about 333.33 px each.
 */
private fun StationListConfiguration.programDimensionSize(constraints: Constraints): Float =
    if (stationDimension.stationDirection == StationDirection.VERTICAL) {
        constraints.maxWidth.toFloat()
    } else {
        constraints.maxHeight.toFloat()
    }
