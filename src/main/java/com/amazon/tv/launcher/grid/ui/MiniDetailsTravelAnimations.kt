package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import com.amazon.tv.launcher.common.ui.JarvisEasing

/**
 * Contains animations for the MiniDetails preview to travel in all directions.
 *
 * This object holds four directional transitions: up, down, left and right.
 *
 * Similarly four additional animations: entrance, delayed entrance, exit and an unknown-direction fallback.
 */
object MiniDetailsTravelAnimations {
    /**
     * Starts only after commonFadeOut's 166 ms have passed, so old and new content never show at
     * once; fully visible at 166 + 266 = 432 ms.
     */
    internal val commonFadeIn: EnterTransition by lazy {
        return@lazy fadeIn(
            animationSpec = tween(
                durationMillis = 266,
                delayMillis = 166,
                easing = JarvisEasing.LINEAR
            ),
            initialAlpha = 0F
        )
    }

    /**
     * Its duration matches the delay in commonFadeIn; change both together or the fades will
     * overlap or leave a gap.
     */
    internal val commonFadeOut: ExitTransition by lazy {
        return@lazy fadeOut(
            animationSpec = tween(
                durationMillis = 166,
                easing = JarvisEasing.LINEAR
            ),
            targetAlpha = 0F
        )
    }

    /**
     * Exposes an animation suited for when the mini details preview travels up
     */
    val UP_ANIMATION: ContentTransform by lazy {
        // Infix togetherWith binds looser than +, so both enter parts pair with commonFadeOut. The
        // slide begins 100 px above the final spot and ends at 166 + 500 = 666 ms.
        return@lazy (commonFadeIn +
                slideInVertically(
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 166,
                        easing = JarvisEasing.DECELERATE
                    ),
                    initialOffsetY = { -100 }
                )) togetherWith commonFadeOut
    }

    /**
     * Exposes an animation suited for when the mini details preview travels down
     */
    val DOWN_ANIMATION: ContentTransform by lazy {
        // Same timing as UP_ANIMATION, starting 100 px below instead.
        return@lazy (commonFadeIn +
                slideInVertically(
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 166,
                        easing = JarvisEasing.DECELERATE
                    ),
                    initialOffsetY = { 100 }
                )) togetherWith commonFadeOut
    }

    /**
     * Exposes an animation suited for when the mini details preview travels left
     */
    val LEFT_ANIMATION: ContentTransform by lazy {
        // Horizontal match of UP_ANIMATION, starting 100 px to the left.
        return@lazy (commonFadeIn +
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 166,
                        easing = JarvisEasing.DECELERATE
                    ),
                    initialOffsetX = { -100 }
                )) togetherWith commonFadeOut
    }

    /**
     * Exposes an animation suited for when the mini details preview travels right
     */
    val RIGHT_ANIMATION: ContentTransform by lazy {
        return@lazy (commonFadeIn +
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 166,
                        easing = JarvisEasing.DECELERATE
                    ),
                    initialOffsetX = { 100 }
                )) togetherWith commonFadeOut
    }

    /**
     * Exposes an animation suited to display when the preview enters.
     */
    val ENTRANCE_ANIMATION: ContentTransform by lazy {
        // The outgoing content snaps away at once, and both incoming parts wait 250 ms; the fade
        // ends at 516 ms and the slide at 750 ms.
        fadeIn(
            animationSpec = tween(
                durationMillis = 266,
                delayMillis = 250,
                easing = JarvisEasing.LINEAR
            )
        ) +
                slideInVertically(
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 250,
                        easing = JarvisEasing.DECELERATE
                    ),
                    initialOffsetY = { 100 }
                ) togetherWith
                fadeOut(
                    snap()
                )
    }

    /**
     * Exposes an entrance animation with a longer delay before the preview enters.
     */
    val DELAYED_ENTRANCE_ANIMATION: ContentTransform by lazy {
        // Matches ENTRANCE_ANIMATION but waits 333 ms, so the slide ends at 833 ms.
        fadeIn(
            animationSpec = tween(
                durationMillis = 266,
                delayMillis = 333,
                easing = JarvisEasing.LINEAR
            )
        ) +
                slideInVertically(
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 333,
                        easing = JarvisEasing.DECELERATE
                    ),
                    initialOffsetY = { 100 }
                ) togetherWith
                fadeOut(
                    snap()
                )
    }

    /**
     * Exposes an animation suited to display when the preview exits.
     */
    val EXIT_ANIMATION: ContentTransform by lazy {
        // Infix togetherWith binds looser than +, so the fade-out and slide-out below both apply
        // to the outgoing content.
        fadeIn(
            animationSpec = snap()
        ) togetherWith
                // The content is fully faded at 166 ms while the slide runs on to 500 ms, so the
                // rest of the move is not seen.
                fadeOut(
                    animationSpec = tween(
                        durationMillis = 166,
                        delayMillis = 0,
                        easing = JarvisEasing.LINEAR
                    )
                ) +
                slideOutVertically(
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 0,
                        easing = JarvisEasing.ACCELERATE_DECELERATE
                    ),
                    targetOffsetY = { 100 }
                )
    }

    /**
     * Exposes a fallback animation that snaps the preview in and out without a visible transition.
     */
    val UNKNOWN_ANIMATION: ContentTransform by lazy {
        return@lazy fadeIn(
            animationSpec = snap()
        ) togetherWith
                fadeOut(
                    animationSpec = snap()
                )
    }
}
