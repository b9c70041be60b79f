/*
 * Renders one guide tile for a station's first program and turns the tile's clicks, focus changes
 * and key presses into station-list interactions for the caller's handler. StationProgramTile
 * sizes an EpgTile to its own constraints and keeps two pieces of remembered state: a focus flag
 * set by the focus modifier, and a progress value that a coroutine refreshes once a second while
 * the tile is focused. A key-down modifier maps native key codes to a Direction and asks
 * isStationListEgressViewInteraction whether that key, given the boundary conditions, leaves the
 * station list. calculateCurrentProgress turns a program's start and end seconds into a fraction
 * from 0 to 1.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.ui.util.trace
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.amazon.charcoaldesign.compose.component.molecule.EpgTile
import com.amazon.charcoaldesign.compose.component.molecule.EpgTileInteraction
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.tv.livetv.core.R
import com.amazon.tv.livetv.corev2.data.common.StationInfo
import com.amazon.tv.livetv.corev2.logging.logDebug
import com.amazon.tv.livetv.corev2.ui.common.compose.retrieveCurrentTime
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListInteraction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListFocusBoundaryConditions
import kotlinx.coroutines.delay

/**
 * Prefix for trace section names, so the composition is traced as "StationProgramTile.Compose".
 */
private const val TRACE_PREFIX = "StationProgramTile"

/**
 * EPG Tile composable to display program information. For rendering a loading tile, provide a null info parameter.
 *
 * @param[modifier] Modifier to be applied to the layout.
 * @param[info] The station info containing program.
 * @param[viewInteractionHandler] A callback for events triggered by the user
 * @param[alternativeTitle] Fall-back text to be displayed when there is no EPG data available
 * @param[content] Optional composable content; it is not rendered by this tile
 * @param[conditions] Represents four conditions pertaining to the first/last stations/programs in the station list.
 */
@Composable
fun StationProgramTile(
    modifier: Modifier = Modifier,
    info: StationInfo? = null,
    viewInteractionHandler: ViewInteractionHandler,
    alternativeTitle: String = stringResource(id = R.string.station_loading),
    content: (@Composable () -> Unit)? = null,
    configuration: StationListConfiguration,
    conditions: StationListFocusBoundaryConditions = StationListFocusBoundaryConditions(),
    componentId: String,
) {
    // The unbounded wrapContentSize comes before the caller's modifier, so the caller's size
    // modifiers set the constraints that BoxWithConstraints reports as maxWidth and maxHeight, and
    // the result is aligned top-start.
    val localModifier = Modifier
        .wrapContentSize(Alignment.TopStart, unbounded = true)
        .then(modifier)

    trace("${TRACE_PREFIX}.Compose") {
        BoxWithConstraints(
            modifier = localModifier
                .padding(
                    end = CharcoalSpacing.Spacing2XSmall,
                    bottom = CharcoalSpacing.Spacing2XSmall,
                ),
        ) {
            // The tile is later sized to exactly these maxima, measured inside the end and bottom
            // padding, which leaves a small gap after each tile.
            val maxTileWidth = this.maxWidth
            val maxTileHeight = this.maxHeight

            // A null info or an empty program list gives null here, which shows the alternative
            // title, keeps progress at 0 and stops any interaction from being forwarded.
            val currentProgram = info?.programs?.getOrNull(0)

            // Written only by the onFocusChanged modifier below; remember keeps both values across
            // recompositions.
            val isInFocus = remember { mutableStateOf(false) }
            val currentProgress = remember { mutableFloatStateOf(0f) }

            // Keyed on focus, so each focus change cancels the running effect and starts a new
            // one. While focused, progress is recomputed every second, for example start 1000, end
            // 4600 and now 2800 give 1800 / 3600 = 0.5. After focus is lost, the loop body never
            // runs and progress drops back to 0.
            LaunchedEffect(isInFocus.value) {
                while (isInFocus.value) {
                    currentProgram?.let {
                        currentProgress.value = calculateCurrentProgress(
                            start = it.startTime.seconds, end = it.endTime.seconds
                        )
                    }
                    // delay is cancellable, so a focus change or the tile leaving composition ends
                    // the loop at this point.
                    delay(1000L) // time granularity: 1 sec
                }
                // Reset progress after exiting focus
                currentProgress.value = 0f
            }

            val context = LocalContext.current

            // Rebuilt on each recomposition, so it captures the current info, currentProgram and
            // context.
            val epgTileViewInteractionHandler = object : ViewInteractionHandler {
                override fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
                    return when (viewInteraction) {
                        is EpgTileInteraction.EpgTileClicked -> {
                            // A click on a loading tile is reported as handled but is not
                            // forwarded.
                            val localInfo = info ?: return true
                            val program = currentProgram ?: return true
                            viewInteractionHandler.onViewInteraction(
                                StationListInteraction.ProgramClicked(
                                    context,
                                    localInfo,
                                    program,
                                ),
                            )

                            true
                        }

                        is EpgTileInteraction.EpgTileFocusChanged -> {
                            val localInfo = info
                            // Forwards only when the tile gains focus while the local flag still
                            // reads unfocused, so a tile that is already focused does not report
                            // focus again.
                            if (localInfo != null && currentProgram != null && !isInFocus.value && viewInteraction.hasFocus) {
                                viewInteractionHandler.onViewInteraction(
                                    StationListInteraction.ProgramFocused(
                                        localInfo,
                                        currentProgram,
                                    ),
                                )
                            }
                            true
                        }

                        is EpgTileInteraction.EpgTileKeyClicked -> {
                            val keyEvent = viewInteraction.keyEvent
                            // Only a Menu key-up on a tile that has a program asks for the context
                            // menu. The branch reports false even when it forwards.
                            if (keyEvent.type == KeyEventType.KeyUp &&
                                keyEvent.key == Key.Menu &&
                                info != null &&
                                currentProgram != null
                            ) {
                                viewInteractionHandler.onViewInteraction(
                                    StationListInteraction.ContextMenuRequested(
                                        info,
                                        currentProgram,
                                    ),
                                )
                            }
                            false
                        }

                        else -> {
                            // Any other interaction is only logged and reported as not handled.
                            logDebug { "Unhandled view interaction: $viewInteraction" }
                            false
                        }
                    }
                }
            }

            EpgTile(
                text = currentProgram?.title ?: alternativeTitle,
                progress = currentProgress.value,
                viewInteractionHandler = epgTileViewInteractionHandler,
                modifier = Modifier
                    .width(maxTileWidth)
                    .height(maxTileHeight)
                    .onFocusChanged {
                        if (isInFocus.value != it.isFocused) {
                            isInFocus.value = it.isFocused
                        }
                    }
                    .onKeyEvent {
                        // The configuration decides which native key codes map to a Direction;
                        // keys with no mapping give null.
                        val key = Direction.fromKeyCode(
                            configuration,
                            it.key.nativeKeyCode,
                        )

                        // Only a key-down that crosses a list boundary is forwarded, and the
                        // handler's return value becomes the onKeyEvent result. Every other key
                        // returns false and is left to other handlers.
                        if (it.type == KeyEventType.KeyDown &&
                            key != null &&
                            isStationListEgressViewInteraction(
                                key,
                                conditions,
                            )
                        ) {
                            viewInteractionHandler.onViewInteraction(
                                StationListInteraction.StationListEgress(
                                    configuration.stationDimension.stationDirection,
                                    key,
                                    componentId,
                                ),
                            )
                        } else {
                            false
                        }
                    },
            )
        }
    }
}

/**
 * Times are in seconds, and current defaults to now. A value before start is clamped to 0 and one
 * past end is clamped to 1, so a finished program shows a full bar.
 */
private fun calculateCurrentProgress(
    current: Long = retrieveCurrentTime().seconds,
    start: Long,
    end: Long,
): Float {
    val current = (current - start).toFloat() / (end - start)
    return current.coerceIn(0f, 1f)
}

/**
 * Each of the four directions counts as egress only when its matching boundary flag is set. For
 * example, FORWARD_PD on the last program gives true, but on a middle program it gives false. A
 * null direction or any other pairing also gives false.
 */
internal fun isStationListEgressViewInteraction(
    direction: Direction?,
    boundaryConditions: StationListFocusBoundaryConditions,
): Boolean {
    if (direction == null) {
        return false
    }

    return when {
        direction == Direction.BACKWARD_SD && boundaryConditions.isFirstStation -> true
        direction == Direction.FORWARD_SD && boundaryConditions.isLastStation -> true
        direction == Direction.BACKWARD_PD && boundaryConditions.isFirstProgram -> true
        direction == Direction.FORWARD_PD && boundaryConditions.isLastProgram -> true
        else -> false
    }
}
