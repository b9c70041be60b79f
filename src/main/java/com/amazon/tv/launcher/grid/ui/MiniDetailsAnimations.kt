/*
 * Derives the animated values that drive a mini-details panel from Compose transitions: a
 * background Y offset, a foreground alpha and a top scrim alpha from grid position and expand
 * state, and a background alpha and scrim alpha from an ExpandState. Each function calls animateDp
 * or animateFloat on the transition it extends. The private helpers at the end map each state to a
 * target value. The transitionSpec picks a tween or a snap for each segment.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridPosition
import com.amazon.tv.launcher.grid.viewmodel.GridPositionState

@Suppress("MagicNumber")
@Composable
fun Transition<GridPositionState>.miniDetailsBackgroundYOffset(): State<Dp> {
    // The long 1000 ms decelerating slide runs when leaving COLLAPSED or heading to EXPANDED, so
    // COLLAPSED to EXPANDED takes 1000 ms. EXPANDED to COLLAPSED matches neither condition and
    // takes 300 ms with accelerate-decelerate easing.
    val transitionAnimation = animateDp(
        transitionSpec = {
            // Slow deceleration when expanding or leaving the collapsed state, quicker otherwise
            tween(
                durationMillis = if (currentState.expandState == GridExpandState.COLLAPSED || targetState.expandState == GridExpandState.EXPANDED) 1000 else 300, easing = if (currentState.expandState == GridExpandState.COLLAPSED || targetState.expandState == GridExpandState.EXPANDED) JarvisEasing.DECELERATE else JarvisEasing.ACCELERATE_DECELERATE
            )
        },
        label = "MiniDetailsBackgroundYOffset"
    ) { state -> state.offset() }
    return transitionAnimation
}

@Suppress("MagicNumber")
@Composable
fun Transition<ExpandState>.miniDetailsBackgroundAlpha(): State<Float> {
    // The fade-in waits 333 ms and then runs for 266 ms, and only when the target is HIDDEN. Any
    // other target snaps the panel to 0 at once.
    val transitionAnimation = animateFloat(
        transitionSpec = {
            if (targetState.shouldMiniDetailsBeVisible()) {
                tween(266, 333, JarvisEasing.LINEAR)
            } else {
                snap()
            }
        },
        label = "MiniDetailsAlpha"
    ) { state -> if (state.shouldMiniDetailsBeVisible()) 1f else 0f }
    return transitionAnimation
}

/**
 * Only HIDDEN counts as visible. SHORT and FULL_SCREEN both hide the panel.
 */
fun ExpandState.shouldMiniDetailsBeVisible(): Boolean = this == ExpandState.HIDDEN

/**
 * Visibility needs both EXPANDED and either CENTER or TOP. BOTTOM and FAR_FIELD_TOP stay invisible
 * even when expanded.
 */
fun GridPositionState.shouldMiniDetailsBeVisible(): Boolean = expandState == GridExpandState.EXPANDED && (position == GridPosition.CENTER || position == GridPosition.TOP)

@Composable
fun Transition<GridPositionState>.miniDetailsForegroundAlpha(): State<Float> {
    // The snap has no delay, so the foreground switches between 0 and 1 on the same frame the
    // target changes.
    val transitionAnimation = animateFloat(
        transitionSpec = {
            snap()
        },
        label = "MiniDetailsAlpha"
    ) { state -> if (state.shouldMiniDetailsBeVisible()) 1f else 0f }
    return transitionAnimation
}

@Suppress("MagicNumber")
@Composable
fun Transition<ExpandState>.miniDetailsScrimAlpha(): State<Float> {
    // The argument to snap is a delay. The value holds, then jumps after 366 ms when heading to
    // HIDDEN, or after 133 ms otherwise.
    val transitionAnimation = animateFloat(
        transitionSpec = {
            snap(if (targetState == ExpandState.HIDDEN) 366 else 133)
        },
        label = "MiniDetailsAlpha"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN,
            ExpandState.SHORT -> 0f
            ExpandState.HIDDEN -> 1f
        }
    }
    return transitionAnimation
}

@Suppress("MagicNumber")
@Composable
fun Transition<GridPositionState>.miniDetailsTopScrimAlpha(): State<Float> {
    // Only moves into CENTER or TOP animate. For example, CENTER to TOP fades the scrim from 1 to
    // 0 over 300 ms, while any move to BOTTOM jumps immediately.
    val animationSpec: @Composable Transition.Segment<GridPositionState>.() -> FiniteAnimationSpec<Float> = {
        if (targetState.position == GridPosition.CENTER || targetState.position == GridPosition.TOP) {
            tween(300, easing = JarvisEasing.DECELERATE)
        } else {
            snap()
        }
    }
    val transitionAnimation = animateFloat(
        transitionSpec = animationSpec,
        label = "MiniDetailsBackgroundYOffset"
    ) { state -> state.topScrimAlpha() }
    return transitionAnimation
}

/**
 * The scrim is transparent only at TOP.
 */
private fun GridPositionState.topScrimAlpha() = if (this.position == GridPosition.TOP) 0f else 1f

@Suppress("MagicNumber")
private fun GridPositionState.offset(): Dp = when (position) {
    GridPosition.CENTER -> if (expandState == GridExpandState.EXPANDED) 69.dp else 119.dp
    GridPosition.BOTTOM -> 69.dp
    GridPosition.TOP,
        GridPosition.FAR_FIELD_TOP -> 0.dp
    }
