package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.grid.viewmodel.GridExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridPosition
import com.amazon.tv.launcher.grid.viewmodel.GridPositionState
import com.amazon.tv.launcher.grid.viewmodel.GridVisibilityState
import com.amazon.tv.launcher.grid.viewmodel.PillsRowVisibilityState

object GridAnimations {
    // The bloomed row header is as tall as the grid's row header.
    val ROW_HEADER_HEIGHT_EXPANDED: Dp = GridConstants.ROW_HEADER_HEIGHT
}

@Composable
internal fun gridPositionTransition(targetState: GridPositionState): Transition<GridPositionState> = updateTransition(
    targetState = targetState,
    label = "GridPositionTransition"
)

/**
 * Returns an animated [Dp] for the Y offset in dp, using a custom easing and duration.
 *
 * When the position changes between `TOP` and `CENTER` (in either direction), a
 * jarvis-eased tween is used for a smooth slide. All other transitions snap instantly.
 *
 * @see getPositionYOffset
 */
@Composable
fun Transition<GridPositionState>.easedPositionYOffset(): State<Dp> = animateDp(
    transitionSpec = {
        if (
            (targetState.position == GridPosition.TOP && this@easedPositionYOffset.currentState.position == GridPosition.CENTER) ||
            (targetState.position == GridPosition.CENTER && this@easedPositionYOffset.currentState.position == GridPosition.TOP)
        ) {
            // Only TOP to CENTER and CENTER to TOP slide; BOTTOM or FAR_FIELD_TOP to CENTER, for
            // example, jump at once.
            tween(
                durationMillis = 300,
                easing = JarvisEasing.ACCELERATE_DECELERATE
            )
        } else {
            // All other position changes are instant
            snap()
        }
    },
    label = "GridPositionYOffset"
) { state ->
    getPositionYOffset(state)
}

@Composable
internal fun gridVisibilityTransition(targetState: GridVisibilityState): Transition<GridVisibilityState> = updateTransition(
    targetState = targetState,
    label = "GridVisibilityTransition"
)

/**
 * Animated alpha for the grid section based on [GridVisibilityState].
 *
 * - [GridVisibilityState.FULLY_VISIBLE] → 1.0 (fully visible)
 * - [GridVisibilityState.DIMMED] → 0.3 (dimmed)
 * - [GridVisibilityState.HIDDEN] → 0.0 (invisible)
 */
@Composable
fun Transition<GridVisibilityState>.gridAlpha(): State<Float> = animateFloat(
    transitionSpec = {
        tween(
            durationMillis = 300,
            easing = JarvisEasing.ACCELERATE_DECELERATE
        )
    },
    label = "GridAlpha"
) { state ->
    when (state) {
        // This when has no else, so a new state needs its own branch here or the code does not
        // compile.
        GridVisibilityState.FULLY_VISIBLE -> 1f
        // This 0.3 matches the PARTIALLY_DIMMED pills row alpha.
        GridVisibilityState.DIMMED -> 0.3f
        GridVisibilityState.HIDDEN -> 0f
    }
}

/**
 * Animates the header bloom alpha based on GridState:
 * fully opaque when bloomed, transparent when wilted.
 */
@Composable
fun Transition<GridState>.headerBloomAlpha(): State<Float> = animateFloat(
    transitionSpec = {
        tween(
            durationMillis = 150,
            easing = JarvisEasing.LINEAR
        )
    }
) { gridState ->
    when (gridState) {
        // Alpha takes 150ms while height and text offset take 600ms, so the header is fully shown
        // or hidden after a quarter of the resize.
        GridState.Wilted -> 0f
        GridState.Bloomed -> 1f
    }
}

/**
 * Animates the header bloom height: expanded when bloomed, zero when wilted.
 */
@Composable
fun Transition<GridState>.headerBloomHeight(): State<Dp> = animateDp(
    transitionSpec = {
        tween(
            durationMillis = 600,
            easing = JarvisEasing.ACCELERATE_DECELERATE
        )
    }
) { gridState ->
    when (gridState) {
        GridState.Wilted -> 0.dp
        GridState.Bloomed -> GridAnimations.ROW_HEADER_HEIGHT_EXPANDED
    }
}

/**
 * Animates the translateY of the HeaderContent based on GridState.
 * When bloomed:
 * - The text will be in default position
 * When wilted:
 * - The text will be offset by 25dp
 */
@Composable
fun Transition<GridState>.headerTextOffset(): State<Dp> = animateDp(
    transitionSpec = {
        tween(
            durationMillis = 600,
            easing = JarvisEasing.ACCELERATE_DECELERATE
        )
    }
) { gridState ->
    when (gridState) {
        // This uses the same 600ms tween as headerBloomHeight so the text slide stays in step with
        // the height change.
        GridState.Wilted -> 25.dp
        GridState.Bloomed -> 0.dp
    }
}

/**
 * Returns the alpha value for the pills row area; changes snap instantly.
 *
 * Target: 1f (fully opaque) → 0.3f (partially dimmed placeholder) → 0f (fully transparent).
 */
@Composable
internal fun Transition<PillsRowVisibilityState>.pillsRowAlpha(): State<Float> = animateFloat(
    transitionSpec = { snap() },
    label = "PillsRowAlpha"
) { state ->
    when (state) {
        // snap() means the row jumps straight between 1, 0.3 and 0 with no in-between frames.
        PillsRowVisibilityState.NORMAL_OPACITY -> 1f
        PillsRowVisibilityState.PARTIALLY_DIMMED -> 0.3f
        PillsRowVisibilityState.FULLY_DIMMED -> 0f
    }
}

@Composable
internal fun pillsRowVisibilityTransition(targetState: PillsRowVisibilityState): Transition<PillsRowVisibilityState> = updateTransition(
    targetState = targetState,
    label = "PillsRowVisibilityTransition"
)

/**
 * Animates the Y offset of the pills row based on the grid position.
 *
 * At the bottom position the row moves down by 205dp; at the center position with the grid
 * not collapsed it moves up by 233dp. Everywhere else it stays at its default position.
 * The animation uses ACCELERATE_DECELERATE easing.
 */
@Composable
internal fun Transition<GridPositionState>.pillsRowPositionYOffset(): State<Dp> = animateDp(
    transitionSpec = {
        tween(
            durationMillis = 490,
            easing = JarvisEasing.ACCELERATE_DECELERATE
        )
    },
    label = "PillsRowPositionYOffset"
) { state ->
    when (state.position) {
        // Positive values move the row down and negative ones move it up, so BOTTOM is 205dp below
        // the default and expanded CENTER is 233dp above it.
        GridPosition.BOTTOM -> 205.dp
        GridPosition.TOP -> 0.dp
        // The CENTER offset also depends on expandState, so a collapse or expand while staying at
        // CENTER moves the row over the same 490ms tween.
        GridPosition.CENTER -> if (state.expandState == GridExpandState.COLLAPSED) {
            // A collapsed grid at CENTER leaves the row at its default place; only an expanded or
            // other non-collapsed state lifts it by 233dp.
            0.dp
        } else {
            -233.dp
        }
        // FAR_FIELD_TOP keeps the same default place as TOP.
        GridPosition.FAR_FIELD_TOP -> 0.dp
    }
}
