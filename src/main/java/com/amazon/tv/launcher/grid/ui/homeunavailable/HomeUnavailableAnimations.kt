/*
 * Slides the home-unavailable row vertically. homeUnavailablePositionTransition tracks a target
 * position state, and yOffset, called on that transition within the same composition, animates the
 * offset from 0 dp for SHOWN to 300 dp for HIDDEN.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.common.ui.JarvisEasing

@Composable
fun homeUnavailablePositionTransition(
    targetState: HomeUnavailablePositionState,
): Transition<HomeUnavailablePositionState> {
    return updateTransition(targetState, label = "HomeUnavailablePositionTransition")
}

@Composable
fun Transition<HomeUnavailablePositionState>.yOffset() : State<Dp> {
    return this.animateDp(
        transitionSpec = { tween(600, 0, JarvisEasing.ACCELERATE_DECELERATE) },
        label = "YacRowPositionYOffset",
    ) { state ->
        when (state) {
            HomeUnavailablePositionState.SHOWN -> 0.dp
            HomeUnavailablePositionState.HIDDEN -> 300.dp
        }
    }
}
