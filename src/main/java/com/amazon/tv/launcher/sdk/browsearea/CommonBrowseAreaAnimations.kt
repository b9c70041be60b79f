package com.amazon.tv.launcher.sdk.browsearea

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.ui.GridAnimations

/**
 * Shared animation utilities for the browse area composables.
 */
object CommonBrowseAreaAnimations {

    /**
     * Animates the Grid's alpha: fully visible in SHORT and HIDDEN, transparent in FULL_SCREEN.
     *
     * @param label The animation label.
     * @receiver The [ExpandState] transition to animate.
     */
    @Composable
    fun Transition<ExpandState>.gridInTabAlpha(label: String = "GridInTabAlpha"): State<Float> = animateFloat(
        transitionSpec = {
            when (targetState) {
                // Fades out immediately and is fully transparent after 267ms.
                ExpandState.FULL_SCREEN -> tween(267, delayMillis = 0, easing = LinearEasing)
                // Waits 83ms, then fades in over 83ms, reaching full alpha at 166ms.
                ExpandState.SHORT       -> tween(83,  delayMillis = 83, easing = LinearEasing)
                // Starts 233ms in and ends at 383ms, so the fade-in completes after most of the
                // move.
                ExpandState.HIDDEN      -> tween(150, delayMillis = 233, easing = LinearEasing)
            }
        },
        label = label,
    ) { state ->
        when (state) {
            // Every other state, FULL_SCREEN included, resolves to 0f, so any state added to
            // ExpandState later would also hide the grid.
            ExpandState.HIDDEN, ExpandState.SHORT -> 1.0f
            else -> 0.0f
        }
    }

    /**
     * Computes grid Y offset using absolute [FRUiConstants.shortSafeZone1EndDp].
     *
     * SHORT:    [FRUiConstants.shortSafeZone1EndDp] (grid at top of Safe Zone 1).
     * HIDDEN:   [FRUiConstants.shortSafeZone1EndDp] - 70dp
     *           + [GridAnimations.ROW_HEADER_HEIGHT_EXPANDED] (accounts for the extra row's header
     *           label above it).
     * FULL_SCREEN: 540dp (fixed).
     *
     * @param uiConstants Active [FRUiConstants].
     * @receiver The [ExpandState] transition to animate.
     */
    @Composable
    fun Transition<ExpandState>.gridYOffset(uiConstants: FRUiConstants): State<Dp> = animateDp(
        transitionSpec = {
            when (targetState) {
                ExpandState.FULL_SCREEN -> tween(600, 0,  JarvisEasing.AUTO_EXPAND_ACCELERATE_DECELERATE)
                // The duration is 600ms toward every state; only the easing differs.
                ExpandState.SHORT,
                ExpandState.HIDDEN      -> tween(600, 0, JarvisEasing.ACCELERATE_DECELERATE)
            }
        },
        label = "GridYOffset"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN ->
                540.dp
            ExpandState.SHORT       ->
                uiConstants.shortSafeZone1EndDp.dp
            // Sits 70dp above the SHORT position, pushed back down by the expanded row header
            // height. For example, a zone end of 300 gives 230dp plus that header. The 70 is
            // subtracted before the .dp conversion.
            ExpandState.HIDDEN      ->
                (uiConstants.shortSafeZone1EndDp - 70).dp + GridAnimations.ROW_HEADER_HEIGHT_EXPANDED
        }
    }

}
