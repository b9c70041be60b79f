/*
 * Drives the browse grid's fade and sideways shift from one navigation location transition, so
 * both animate together on each location change.
 */
package com.amazon.tv.launcher.sdk.core

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.navigation.NavigationController

@Composable
internal fun Transition<NavigationController.Location>.gridAlpha(
    label: String = "GridAlpha"
) = animateFloat(
    transitionSpec = {
        if (targetState == NavigationController.Location.ACTIVE) {
            // Entering ACTIVE waits 100 ms, then fades in over 233 ms, reaching full opacity at
            // 333 ms.
            tween(
                233,
                delayMillis = 100,
                easing = LinearEasing
            )
        } else {
            // Leaving ACTIVE fades out immediately over 100 ms, so the grid is hidden by the 100
            // ms mark.
            tween(
                durationMillis = 100,
                easing = LinearEasing
            )
        }
    },
    label = label
) { location ->
    if (location == NavigationController.Location.ACTIVE) {
        1f
    } else {
        0f
    }
}

// Shifts the grid sideways while the browse area is not active
@Composable
internal fun Transition<NavigationController.Location>.gridXOffset(
    label: String = "GridXOffset"
) = animateDp(
    transitionSpec = {
        if (targetState == NavigationController.Location.ACTIVE) {
            // The slide back starts at the same 100 ms mark as the fade-in and settles at 767 ms.
            tween(
                667,
                delayMillis = 100,
                easing = JarvisEasing.DECELERATE_1
            )
        } else {
            // The jump at 100 ms coincides with the end of the fade-out, so the position changes
            // while the grid is invisible.
            snap(delayMillis = 100)
        }
    },
    label = label
) { location ->
    when (location) {
        NavigationController.Location.ACTIVE -> 0.dp
        NavigationController.Location.LEFT -> (-95).dp

        NavigationController.Location.RIGHT -> 95.dp

        else -> (0).dp
    }
}
