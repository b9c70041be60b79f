/*
 * Extension functions on Compose Transitions that turn an ExpandState or navigation Location into
 * animated alpha and vertical offset values for the peek row and its overlay. Each function reads
 * the caller's Transition to pick both the target value and the timing, so all of them stay in
 * step with one state change. The grid row and the overlay use opposite alpha targets, so one
 * switches on as the other switches off.
 */
package com.amazon.tv.launcher.yac

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.ui.GridAnimations
import com.amazon.tv.launcher.navigation.NavigationController

/**
 * snap gives a hard switch with no fade. The delay comes from the outer Transition's currentState,
 * which is still the state being left. Leaving FULL_SCREEN therefore keeps the row hidden for 600
 * ms, while entering it hides the row at once.
 */
@Composable
internal fun Transition<ExpandState>.yacGridRowAlpha(): State<Float> {
    return animateFloat(
        transitionSpec = {
            val delayMillis =
                if (this@yacGridRowAlpha.currentState == ExpandState.FULL_SCREEN) {
                    600
                } else {
                    0
                }
            snap(delayMillis = delayMillis)
        },
        label = "YacGridRowAlpha"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 0f
            ExpandState.SHORT, ExpandState.HIDDEN -> 1f
        }
    }
}

/**
 * Same as yacGridRowAlpha with the targets inverted. On leaving FULL_SCREEN the overlay stays
 * visible for 667 ms, 67 ms longer than the grid row stays hidden.
 */
@Composable
internal fun Transition<ExpandState>.yacPeekOverlayAlpha(): State<Float> {
    return animateFloat(
        transitionSpec = {
            val delayMillis =
                if (this@yacPeekOverlayAlpha.currentState == ExpandState.FULL_SCREEN) {
                    667
                } else {
                    0
                }
            snap(delayMillis = delayMillis)
        },
        label = "BurtonYacPeekOverlayAlpha"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 1f
            ExpandState.SHORT, ExpandState.HIDDEN -> 0f
        }
    }
}

/**
 * Timing depends only on the target state: 1000 ms into FULL_SCREEN, 667 ms into SHORT, and a 101
 * ms wait plus 564 ms into HIDDEN, which also ends at 665 ms.
 */
@Composable
internal fun Transition<ExpandState>.yacPeekYOffset(
    isTextRow: Boolean,
    isFollowing: Boolean
): State<Dp> {
    return animateDp(
        transitionSpec = {
            when (targetState) {
                ExpandState.FULL_SCREEN ->
                    tween(
                        durationMillis = 1000,
                        easing = JarvisEasing.AUTO_EXPAND_ACCELERATE_DECELERATE
                    )
                ExpandState.SHORT ->
                    tween(
                        durationMillis = 667,
                        easing = JarvisEasing.DECELERATE
                    )
                ExpandState.HIDDEN ->
                    tween(
                        durationMillis = 564,
                        delayMillis = 101,
                        easing = JarvisEasing.DECELERATE
                    )
            }
        },
        label = "YacRowPeekYOffset"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> YacPeekConstants.YAC_PEEK_FULLSCREEN_Y_OFFSET_DP
            ExpandState.SHORT -> {
                val baseOffset =
                    if (isTextRow) {
                        YacPeekConstants.YAC_ROW_Y_OFFSET_SHORT_TAB_TEXT
                    } else {
                        YacPeekConstants.YAC_ROW_Y_OFFSET_SHORT_TAB_ICON
                    }
                // A row that is not following gets two expanded header heights added to its base
                // offset; a 40 dp header would add 80 dp.
                if (isFollowing) {
                    baseOffset
                } else {
                    baseOffset + (GridAnimations.ROW_HEADER_HEIGHT_EXPANDED * 2)
                }
            }
            ExpandState.HIDDEN -> {
                if (isTextRow) {
                    YacPeekConstants.YAC_ROW_Y_OFFSET_HIDDEN_TAB_TEXT
                } else {
                    YacPeekConstants.YAC_ROW_Y_OFFSET_HIDDEN_TAB_ICON
                }
            }
        }
    }
}

/**
 * Entering ACTIVE holds the alpha at 0 for 767 ms, then fades it in over 63 ms, finishing at 830
 * ms. Any other target drops the alpha to 0 immediately.
 */
@Composable
internal fun Transition<NavigationController.Location>.yacRowTabSwitchAlpha(): State<Float> {
    return animateFloat(
        transitionSpec = {
            if (targetState == NavigationController.Location.ACTIVE) {
                tween(
                    durationMillis = 63,
                    delayMillis = 767
                )
            } else {
                snap(delayMillis = 0)
            }
        },
        label = "YacRowTabAlpha"
    ) { state ->
        if (state == NavigationController.Location.ACTIVE) 1f else 0f
    }
}
