package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState

/**
 * Returns transition spec for hero rotator viewport based on expand state.
 *
 * <ul>
 * <li>auto expand: 1 sec, accel/decel</li>
 * <li>hide to short - 0.667 sec, decel</li>
 * <li>short to hide - 0.600 sec, accel/decel</li>
 * </ul>
 */
internal object BurtonFRAnimationsKtGetBurtonViewportExpandTransitionSpec1 {
    @Composable
    operator fun invoke(segment: Transition.Segment<ExpandState>): TweenSpec<Float> {
        // Both vals must be set in every branch before use, so adding an ExpandState without a
        // branch here fails to compile.
        val easing: CubicBezierEasing
        val durationMillis: Int
        // The spec depends only on the destination state, so FULL_SCREEN to HIDDEN and SHORT to
        // HIDDEN both take 600 ms.
        when (segment.targetState) {
            ExpandState.FULL_SCREEN -> {
                // Fullscreen
                easing = JarvisEasing.AUTO_EXPAND_ACCELERATE_DECELERATE
                durationMillis = 1000
            }
            ExpandState.SHORT -> {
                // Short
                easing = JarvisEasing.DECELERATE
                durationMillis = 667
            }
            ExpandState.HIDDEN -> {
                // Hidden
                easing = JarvisEasing.ACCELERATE_DECELERATE
                durationMillis = 600
            }
        }
        // There is no delay, so the viewport starts moving as soon as the state changes.
        return tween(
            delayMillis = 0,
            easing = easing,
            durationMillis = durationMillis,
        )
    }
}
