package com.amazon.tv.livetv.corev2.ui.guide.stationlist.util

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import com.amazon.tv.livetv.corev2.data.common.ProgramInfo
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.PADDING_NEGATION_OFFSET
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.CountProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationDirection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration

/**
 * Sets the fillMax dimension based on the [StationDirection]. This is used to enforce that the
 * Layout should fill its container in the opposite direction of the dimension chosen. For example,
 * with [StationDirection.VERTICAL] you are setting the width dimension, so the program layout width
 * needs to match the constraints given upward.
 */
internal fun Modifier.fillMaxProgramDimSize(
    configuration: StationListConfiguration,
    fraction: Float = 1f
) = if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
    fillMaxWidth(fraction)
} else {
    fillMaxHeight(fraction)
}

/**
 * Retrieve the dimension size of the program calculated from a max constraint value result and
 * the current dimension size from the [StationListConfiguration].
 */
private fun programDimensionSize(
    configuration: StationListConfiguration,
    constraints: Constraints
): Float =
    if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        constraints.maxWidth.toFloat()
    } else {
        constraints.maxHeight.toFloat()
    }

/**
 * Sets the program dimension size in pixels as an equal share of the max constraint in the
 * program dimension.
 *
 * <code>
 *      val programDimSize = programDimensionSize / dimension.count
 * </code>
 *
 * Returns this modifier unchanged when [StationListConfiguration.programDimension] is not a
 * [CountProgramDimension] with a positive count.
 */
fun Modifier.applyProgramDimSize(
    configuration: StationListConfiguration,
    constraints: Constraints,
    programInfo: ProgramInfo,
) = composed {
    // A positive count is required here so the division below cannot divide by zero.
    if (configuration.programDimension is CountProgramDimension &&
        configuration.programDimension.count > 0
    ) {
        // Each program gets an equal share of the max constraint. For example, 1920px / 4 = 480px.
        programDimSize(
            configuration,
            programDimensionSize(configuration, constraints) /
                configuration.programDimension.count.toFloat()
        )
    } else {
        this
    }
}

/**
 * Leaves the modifier unchanged; the program duration is not used for sizing.
 */
fun Modifier.programDimSize(
    configuration: StationListConfiguration,
    programDuration: RawTimeValue,
) = also {
    when (configuration.programDimension) {
        is CountProgramDimension -> Unit
    }
}

/**
 * Sets the dimension size for a program in px. This modifies the height of the composable
 * if the [StationListConfiguration.stationDimension.stationDirection] is
 * [StationDirection.HORIZONTAL] and the width of the composable if it is
 * [StationDirection.VERTICAL]. This will set the width/height based on the current
 * [LocalDensity.current].
 */
fun Modifier.programDimSize(
    configuration: StationListConfiguration,
    pxSize: Float,
) = composed {
    // The size arrives in px but width and height take Dp, so it is converted with the current
    // density.
    with(LocalDensity.current) {
        val dpSize = pxSize.toDp()
        if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
            width(dpSize)
        } else {
            height(dpSize)
        }
    }
}

/**
 * Sets the station dimension size for a program in px. This modifies the height of the composable
 * if the [StationListConfiguration.stationDimension.stationDirection] is
 * [StationDirection.VERTICAL] and the width of the composable if it is [StationDirection.HORIZONTAL].
 * This will set the width/height based on the current [LocalDensity.current].
 */
fun Modifier.stationDimSize(
    configuration: StationListConfiguration,
    pxSize: Float = configuration.stationDimension.stationHeaderSize.stationDirectionSizePx,
) = composed {
    with(LocalDensity.current) {
        if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
            height(pxSize.toDp())
        } else {
            width(pxSize.toDp())
        }
    }
}

/**
 * Requests focus for the composable once it is first placed when the
 * [focusUponFirstComposition] flag is true.
 */
fun Modifier.initiallyFocused(focusUponFirstComposition: Boolean) = composed {
    if (focusUponFirstComposition) {
        // This is remembered only in the focusing branch, so the same requester survives
        // recomposition while the flag stays true.
        val focusRequester: FocusRequester = remember { FocusRequester() }
        focusRequester(focusRequester)
            .onFirstGainingVisibility {
                focusRequester.requestFocus()
            }
    } else {
        this
    }
}

/**
 * Positions the composables using the Offsets calculated here for the specified program or dummy
 * based on the station and program indices. The composable is initially focused when its offset
 * lies within [focusRect].
 */
fun Modifier.slOffset(
    configuration: StationListConfiguration,
    stationIndex: Int,
    programIndex: Int,
    blockStart: RawTimeValue,
    programStart: RawTimeValue,
    constraints: Constraints,
    focusRect: Rect?
) = composed {
    // Stations are laid out back to back along the station axis. For example, index 3 with a 100px
    // header starts at 300px.
    val stationSizePx: Float =
        stationIndex * configuration.stationDimension.stationHeaderSize.stationDirectionSizePx
    val startOffsetPx = stationSizePx
    val programDimensionSize = when (val dimension = configuration.programDimension) {
        is CountProgramDimension -> {
            val sourceSize = programDimensionSize(configuration, constraints)
            val dim = dimension.count.toFloat()
            // programIndex is divided as a Float, so there is no integer truncation. For example,
            // with count 4, sourceSize 1200 and programIndex 2, the offset is 0.5 * 1200 = 600px.
            val offset = ((programIndex / dim) * sourceSize)
            offset
        }
    }

    // With VERTICAL, programs advance along x and stations along y. HORIZONTAL swaps the axes.
    val offsetPx = if (configuration.stationDimension.stationDirection == StationDirection.VERTICAL) {
        Offset(programDimensionSize, startOffsetPx)
    } else {
        Offset(startOffsetPx, programDimensionSize)
    }

    // The padding offset shifts the point before testing it against the rect. Rect.contains counts
    // the left and top edges but not the right and bottom ones. A null focusRect means the
    // composable is never initially focused.
    val isFocused = focusRect?.contains(offsetPx + PADDING_NEGATION_OFFSET) ?: false
    // The focus check runs before the offset is applied, so it uses the computed position, not the
    // placed one.
    initiallyFocused(isFocused)
        .offset(
            with(LocalDensity.current) { offsetPx.x.toDp() },
            with(LocalDensity.current) { offsetPx.y.toDp() }
        )
}

/**
 * Invokes [onGainingVisibility] once the composable has been placed.
 */
fun Modifier.onFirstGainingVisibility(
    onGainingVisibility: () -> Unit
) = composed {
    var isVisible by remember { mutableStateOf(false) }
    // Keyed on isVisible, so the effect restarts when onPlaced flips it to true. It does nothing
    // on the initial false pass.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            onGainingVisibility()
        }
    }
    // onPlaced fires on every placement, but only the first one changes isVisible. Setting it to
    // true again does not restart the effect, so the callback runs once.
    onPlaced { isVisible = true }
}
