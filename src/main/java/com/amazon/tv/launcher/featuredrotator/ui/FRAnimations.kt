/*
 * Turns discrete UI states into animated Compose values: transitions made with updateTransition
 * over ExpandState, SlotState, VideoPlayState or a Boolean are read by extension functions that
 * map each state to a target Float, Dp or Color. Most ExpandState animations share the timing that
 * frAnimationSpecProvider picks from the current and target states and FRAnimationConfig, so they
 * start and end together. Each function taking isBurton hands off to a burton-prefixed counterpart
 * when it is true. Otherwise it uses a local jarvis variant or a constant State. The
 * VideoPlayState animations also read the target of an ExpandState transition passed in, so
 * callers must create that transition first and pass the same instance.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState

/**
 * Hero animation spec provider.
 *
 * @param animationConfig The animation configuration
 * @param currentState The current ExpandState
 * @param targetState The target ExpandState
 * @param T The type of the animation value (e.g., Dp, Float, Color)
 * @return AnimationSpec for the specific state transition
 */
internal fun <T> frAnimationSpecProvider(
    animationConfig: FRAnimationConfig,
    currentState: ExpandState,
    targetState: ExpandState
): FiniteAnimationSpec<T> {
    // Only three ordered pairs get their own timing from the config. Every other pair falls to the
    // pop timing, including FULL_SCREEN to HIDDEN, HIDDEN to SHORT, HIDDEN to FULL_SCREEN and a
    // transition whose current and target states are equal. The result is generic in T, so one
    // call site serves Dp, Float and Color animations alike.
    return when {
        // SHORT to FULL_SCREEN uses the expand duration and easing, for example scaling the
        // background from 0.805 to 1.
        currentState == ExpandState.SHORT && targetState == ExpandState.FULL_SCREEN -> {
            tween(
                durationMillis = animationConfig.heroExpandDurationMillis,
                easing = animationConfig.heroExpandEasing
            )
        }

        // The reverse move, FULL_SCREEN to SHORT, has its own collapse timing rather than reusing
        // the expand values.
        currentState == ExpandState.FULL_SCREEN && targetState == ExpandState.SHORT -> {
            tween(
                durationMillis = animationConfig.heroCollapseDurationMillis,
                easing = animationConfig.heroCollapseEasing
            )
        }

        // Only SHORT to HIDDEN gets the hide timing. FULL_SCREEN to HIDDEN is not matched here and
        // uses the pop timing below.
        currentState == ExpandState.SHORT && targetState == ExpandState.HIDDEN -> {
            tween(
                durationMillis = animationConfig.heroHideDurationMillis,
                easing = animationConfig.heroHideEasing
            )
        }

        else -> {
            // The fallback covers every pair not matched above, for example HIDDEN back to SHORT.
            tween(
                durationMillis = animationConfig.heroPopDurationMillis,
                easing = animationConfig.heroPopEasing
            )
        }
    }
}

/**
 * Hero animation spec for alpha animations (Float).
 */
internal fun frAlphaAnimationSpecProvider(
    animationConfig: FRAnimationConfig,
    currentState: ExpandState,
    targetState: ExpandState
): FiniteAnimationSpec<Float> {
    // Alpha animates only between SHORT and HIDDEN. Both fades take a delay, so the opacity change
    // can start after the movement driven by frAnimationSpecProvider has begun.
    return when {
        // SHORT to HIDDEN fades out using the fade-out delay and duration, with easing shared with
        // the fade-in.
        currentState == ExpandState.SHORT && targetState == ExpandState.HIDDEN -> {
            tween(
                durationMillis = animationConfig.frFadeOutDuration,
                delayMillis = animationConfig.frFadeOutDelay,
                easing = animationConfig.frFadeEasing
            )
        }

        // HIDDEN to SHORT fades back in with its own delay and duration.
        currentState == ExpandState.HIDDEN && targetState == ExpandState.SHORT -> {
            tween(
                durationMillis = animationConfig.frFadeInDuration,
                delayMillis = animationConfig.frFadeInDelay,
                easing = animationConfig.frFadeEasing
            )
        }

        else -> {
            // Any other pair jumps straight to the target, for example FULL_SCREEN to HIDDEN drops
            // alpha from 1 to 0 at once.
            snap()
        }
    }
}

/**
 * Transition for expand state animations
 */
@Composable
internal fun frExpandTransition(
    targetState: ExpandState
): Transition<ExpandState> {
    // The returned Transition keeps currentState and targetState across recompositions. The
    // ExpandState extensions below must be called on this same instance, so that all of them read
    // one pair of states.
    return updateTransition(
        targetState = targetState,
        label = "FRExpandTransition"
    )
}

/**
 * Transition for hasFocus state
 */
@Composable
internal fun frHasFocusTransition(hasFocus: Boolean): Transition<Boolean> {
    // A Boolean transition. upHintAlpha is the extension here that reads a Transition<Boolean>.
    return updateTransition(hasFocus, label = "FRHasFocusTransition")
}

/**
 * Animated background scale
 */
@Composable
internal fun Transition<ExpandState>.backgroundScale(animationConfig: FRAnimationConfig, isBurton: Boolean): State<Float> {
    // Picks the scale animation by isBurton. Switching isBurton between compositions swaps which
    // animation is composed.
    return if (isBurton) {
        this.burtonBgImageScale()
    } else {
        jarvisBackgroundScale(animationConfig)
    }
}

/**
 * Background scale is full at FULL_SCREEN and reduced in both other states. A move between SHORT
 * and HIDDEN therefore runs a tween whose start and end values are equal, so nothing visibly
 * changes.
 */
@Composable
private fun Transition<ExpandState>.jarvisBackgroundScale(animationConfig: FRAnimationConfig): State<Float> {
    return animateFloat(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBgScale"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 1f
            // SHORT and HIDDEN share one scale, so only transitions into or out of FULL_SCREEN
            // scale the image.
            ExpandState.SHORT -> 0.805f
            ExpandState.HIDDEN -> 0.805f
        }
    }
}

/**
 * Animated background Y offset
 */
@Composable
internal fun Transition<ExpandState>.backgroundYOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    isBurton: Boolean
): State<Dp> {
    return if (isBurton) {
        this.burtonBgImageYOffset(uiConstants)
    } else {
        jarvisBackgroundYOffset(animationConfig, uiConstants)
    }
}

/**
 * FULL_SCREEN pins the background to zero offset, and the other two states read their offsets from
 * uiConstants, so changing those constants changes where the tween ends.
 */
@Composable
private fun Transition<ExpandState>.jarvisBackgroundYOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants
): State<Dp> {
    return animateDp(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBgYOffset"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 0.dp
            ExpandState.SHORT -> uiConstants.backgroundShortYOffsetDp.dp
            ExpandState.HIDDEN -> uiConstants.backgroundHiddenYOffsetDp.dp
        }
    }
}

/**
 * Animated background Y offset, FS variant: 65dp unless HIDDEN.
 */
@Composable
internal fun Transition<ExpandState>.backgroundYOffsetFS(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants
): State<Dp> {
    // The FS variant keeps a fixed 65dp offset in both FULL_SCREEN and SHORT. It only moves when
    // entering or leaving HIDDEN, for example SHORT to HIDDEN tweens from 65dp to the hidden
    // offset using the hide timing. It reuses the label of jarvisBackgroundYOffset.
    return animateDp(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBgYOffset"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 65.dp
            ExpandState.SHORT -> 65.dp
            ExpandState.HIDDEN -> uiConstants.backgroundHiddenYOffsetDp.dp
        }
    }
}

/**
 * Animated background image X offset during the expand transition to FULL_SCREEN.
 */
@Composable
internal fun Transition<ExpandState>.bgImageExpandXOffset(isBurton: Boolean): State<Dp> =
    if (isBurton) {
        this.burtonBgImageExpandXOffset()
    } else {
        // The non-burton path returns a fixed State of 0dp, built fresh on each composition, so
        // there is no X shift and no animation.
        object : State<Dp> {
            override val value: Dp = 0.dp
        }
    }

/**
 * Animated background image X offset during expand transition.
 * During expansion to FULL_SCREEN, animates from 0dp to -19dp, then animates back
 * to 0dp when collapsing (SHORT) or hiding (HIDDEN).
 */
@Composable
internal fun Transition<ExpandState>.bgImageExpandXOffsetFS(animationConfig: FRAnimationConfig, uiConstants: FRUiConstants): State<Dp> {
    // Only FULL_SCREEN shifts the image, to -19dp. Both other states sit at 0dp, so SHORT to
    // FULL_SCREEN moves left with the expand timing, and FULL_SCREEN to SHORT moves back with the
    // collapse timing.
    return animateDp(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBgImageExpandXOffsetFS"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> -19.dp
            ExpandState.SHORT -> 0.dp
            ExpandState.HIDDEN -> 0.dp
        }
    }
}

/**
 * Animated logo translation Y
 */
@Composable
internal fun Transition<ExpandState>.logoYOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    isBurton: Boolean
): State<Dp> {
    return if (isBurton) {
        this.burtonLogoYOffset(uiConstants)
    } else {
        jarvisLogoYOffset(animationConfig, uiConstants)
    }
}

/**
 * Each ExpandState has its own logo offset from uiConstants, so every state change moves the logo
 * when those three values differ.
 */
@Composable
private fun Transition<ExpandState>.jarvisLogoYOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants
): State<Dp> {
    return animateDp(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRLogoYOffset"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> uiConstants.logoTranslationYFullScreenDp.dp
            ExpandState.SHORT -> uiConstants.logoTranslationYShortDp.dp
            ExpandState.HIDDEN -> uiConstants.logoTranslationYHiddenDp.dp
        }
    }
}

/**
 * Animated learn more X offset
 */
@Composable
internal fun Transition<ExpandState>.learnMoreXOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    isBurton: Boolean
): State<Dp>? {
    // The result can be null, so callers must handle a missing offset.
    return if (isBurton) {
        this.burtonLearnMoreXOffset(animationConfig, uiConstants)
    } else {
        jarvisLearnMoreXOffset(animationConfig, uiConstants)
    }
}

@Composable
private fun Transition<ExpandState>.jarvisLearnMoreXOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants
): State<Dp>? {
    // The animation exists only when either config flag is set. With both flags off, null is
    // returned and no animated value is composed for the learn-more X offset.
    if (animationConfig.isNavBarPeekEnabled || animationConfig.isJarvisTwoEnabled) {
        return animateDp(
            transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
            label = "FRLearnMoreXOffset"
        ) { state ->
            when (state) {
                // Only FULL_SCREEN moves learn-more sideways. SHORT and HIDDEN both sit at 0dp, so
                // moving between them does not shift it.
                ExpandState.FULL_SCREEN -> uiConstants.learnMoreFullScreenXOffsetDp.dp
                ExpandState.SHORT -> 0.dp
                ExpandState.HIDDEN -> 0.dp
            }
        }
    }
    return null
}

/**
 * Animated learn more Y offset.
 */
@Composable
internal fun Transition<ExpandState>.learnMoreYOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    isBurton: Boolean
): State<Dp> {
    return if (isBurton) {
        this.burtonLearnMoreYOffset(uiConstants)
    } else {
        jarvisLearnMoreYOffset(animationConfig, uiConstants)
    }
}

/**
 * isFullScreenImage defaults to false, and learnMoreYOffset calls this without it, so on that path
 * FULL_SCREEN uses learnMoreFullScreenYOffsetDp.
 */
@Composable
private fun Transition<ExpandState>.jarvisLearnMoreYOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    isFullScreenImage: Boolean = false,
): State<Dp> {
    return animateDp(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRLearnMoreYOffset"
    ) { state ->
        when (state) {
            // The flag only changes the FULL_SCREEN target. SHORT and HIDDEN ignore it.
            ExpandState.FULL_SCREEN -> if (isFullScreenImage) uiConstants.learnMoreFullScreenYOffsetForFullScreenImageDp.dp
            else uiConstants.learnMoreFullScreenYOffsetDp.dp
            ExpandState.SHORT -> uiConstants.learnMoreShortScreenYOffsetDp.dp
            ExpandState.HIDDEN -> uiConstants.learnMoreHiddenScreenYOffsetDp.dp
        }
    }
}

/**
 * Animated expanded view alpha (fade in/out)
 */
@Composable
internal fun Transition<ExpandState>.frExpandAlpha(animationConfig: FRAnimationConfig, isBurton: Boolean): State<Float> {
    return if (isBurton) {
        this.burtonFrExpandAlpha()
    } else {
        jarvisFrExpandAlpha(animationConfig)
    }
}

/**
 * Uses the alpha provider rather than frAnimationSpecProvider. Alpha is 1 in both visible states
 * and 0 in HIDDEN, so only SHORT and HIDDEN changes fade with their delays, and FULL_SCREEN to
 * HIDDEN snaps to 0.
 */
@Composable
private fun Transition<ExpandState>.jarvisFrExpandAlpha(animationConfig: FRAnimationConfig): State<Float> {
    return animateFloat(
        transitionSpec = { frAlphaAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FrAlpha"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 1f
            ExpandState.SHORT -> 1f
            ExpandState.HIDDEN -> 0f
        }
    }
}

/**
 * Animated full-screen scrim alpha.
 */
@Composable
internal fun Transition<ExpandState>.fullScreenScrimAlpha(animationConfig: FRAnimationConfig): State<Float> {
    // The scrim only eases between SHORT and FULL_SCREEN, using the viewport durations with the
    // default tween easing. Any move involving HIDDEN snaps; for example FULL_SCREEN to HIDDEN
    // drops the scrim from 1 to 0 at once.
    return animateFloat(
        transitionSpec = {
            when {
                // This checks the collapse first, but the two pairs cannot both match, so the
                // order of these branches does not change the result.
                currentState == ExpandState.FULL_SCREEN && targetState == ExpandState.SHORT ->
                    tween(animationConfig.viewportCollapseDurationMillis)

                currentState == ExpandState.SHORT && targetState == ExpandState.FULL_SCREEN ->
                    tween(animationConfig.viewportExpandDurationMillis)

                else -> snap()
            }
        },
        label = "FRFullScreenScrimAlpha"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 1f
            ExpandState.SHORT -> 0f
            ExpandState.HIDDEN -> 0f
        }
    }
}

/**
 * Animated bottom scrim offset
 */
@Composable
internal fun Transition<ExpandState>.bottomScrimOffset(animationConfig: FRAnimationConfig): State<Dp> {
    // The three targets are fixed dp values that are not read from uiConstants. The move uses the
    // shared hero timing, so it stays in step with the background offset.
    return animateDp(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBottomScrimOffset"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 540.dp
            ExpandState.SHORT -> 193.dp
            // HIDDEN is the only negative target, so hiding moves the scrim below zero, from 193dp
            // to -37dp for SHORT to HIDDEN.
            ExpandState.HIDDEN -> (-37).dp
        }
    }
}

@Composable
internal fun Transition<ExpandState>.bottomScrimOffsetJarvisTwo(animationConfig: FRAnimationConfig): State<Dp> {
    // Same shape as bottomScrimOffset but with its own fixed values, for example SHORT to HIDDEN
    // runs from 162dp to -108dp. It shares the FRBottomScrimOffset label.
    return animateDp(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBottomScrimOffset"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 354.dp
            ExpandState.SHORT -> 162.dp
            ExpandState.HIDDEN -> (-108).dp
        }
    }
}

@Composable
internal fun Transition<ExpandState>.bottomScrimColor(animationConfig: FRAnimationConfig): State<Color> {
    // The colour is interpolated by animateColor with the shared hero timing. SHORT and HIDDEN
    // share one colour, so only changes into or out of FULL_SCREEN alter it.
    return animateColor(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBottomScrimColor"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> CarouselConstants.FULL_SCREEN_SCRIM_COLOR
            ExpandState.SHORT -> FRComponentConstants.BACKGROUND_COLOR
            ExpandState.HIDDEN -> FRComponentConstants.BACKGROUND_COLOR
        }
    }
}

@Composable
internal fun Transition<ExpandState>.bottomScrimEdgeColorAlpha(animationConfig: FRAnimationConfig): State<Float> {
    // Edge alpha goes from 0.9 to 1.0 on entering FULL_SCREEN and back on leaving it. It reuses
    // the label of bottomScrimColor.
    return animateFloat(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRBottomScrimColor"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 1.0f
            ExpandState.SHORT -> .9f
            ExpandState.HIDDEN -> .9f
        }
    }
}

/**
 * Animated scrim alpha if streaming.
 *
 * [transitionSpec]: frAnimationSpecProvider
 */
@Composable
internal fun Transition<ExpandState>.jarvisScrimAlphaIfStreaming(animationConfig: FRAnimationConfig): State<Float> {
    // The inverse of the full-screen scrim: 0 at FULL_SCREEN and 1 otherwise, timed by
    // frAnimationSpecProvider, so it fades out on expand and back in on collapse.
    return animateFloat(
        transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
        label = "FRScrimAlpha"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 0f
            ExpandState.SHORT -> 1f
            ExpandState.HIDDEN -> 1f
        }
    }
}

/**
 * Background image alpha for carousel slots.
 */
@Composable
internal fun Transition<SlotState>.slotBgImageAlpha(isBurton: Boolean): State<Float> {
    // Slot functions take a Transition<SlotState>, made with carouselSlotStateTransition, not the
    // expand transition.
    return if (isBurton) {
        this.burtonSlotBgImageAlpha()
    } else {
        jarvisSlotBgImageAlpha()
    }
}

@Composable
private fun Transition<SlotState>.jarvisSlotBgImageAlpha(): State<Float> {
    // Timing comes from JarvisSlotBgImageAlphaSpec, which receives the transition segment.
    // Incoming and InitialLoad slots are opaque, while Hidden and Outgoing ones are transparent.
    return animateFloat(
        transitionSpec = { JarvisSlotBgImageAlphaSpec(this) },
        label = "FRCarouselSlotBgAlpha"
    ) { state ->
        when (state) {
            is SlotState.Hidden -> 0f
            is SlotState.Incoming -> 1f
            is SlotState.Outgoing -> 0f
            SlotState.InitialLoad -> 1f
        }
    }
}


/**
 * Background image scale for carousel slots
 */
@Composable
internal fun Transition<SlotState>.slotBgImageScale(isBurton: Boolean): State<Float> {
    return if (isBurton) {
        this.burtonSlotBgImageScale()
    } else {
        // Non-burton slots get a constant scale of 1 through a FloatState that is not animated.
        object : FloatState {
            override val floatValue: Float
                get() = 1f
        }
    }
}

/**
 * Background image X offset for carousel slots
 */
@Composable
internal fun Transition<SlotState>.slotBgImageXOffset(isBurton: Boolean): State<Dp> {
    return if (isBurton) {
        this.burtonSlotBgImageXOffset()
    } else {
        jarvisSlotBgImageXOffset()
    }
}

@Composable
private fun Transition<SlotState>.jarvisSlotBgImageXOffset(): State<Dp> {
    // Hidden and Outgoing slots sit 30dp away from centre, to the right unless isToLeftOfFocused
    // is set. For example, an Outgoing slot to the left of the focused one moves from 0dp to
    // -30dp. Incoming and InitialLoad rest at 0dp.
    return animateDp(
        transitionSpec = { JarvisSlotBgImageXOffsetSpec(this) },
        label = "FRCarouselSlotBgImageXOffset"
    ) { state ->
        when (state) {
            is SlotState.Hidden -> if (!state.isToLeftOfFocused) 30.dp else (-30).dp
            is SlotState.Incoming -> 0.dp
            is SlotState.Outgoing -> if (!state.isToLeftOfFocused) 30.dp else (-30).dp
            SlotState.InitialLoad -> 0.dp
        }
    }
}

/**
 * Logo image alpha for carousel slots
 */
@Composable
internal fun Transition<SlotState>.slotLogoImageAlpha(isBurton: Boolean): State<Float> {
    return if (isBurton) {
        this.burtonSlotLogoImageAlpha()
    } else {
        jarvisSlotLogoImageAlpha()
    }
}

@Composable
fun Transition<SlotState>.jarvisSlotLogoImageAlpha(): State<Float> {
    // Unlike the other jarvis slot helpers this one is public. It mirrors the background alpha:
    // visible for Incoming and InitialLoad, transparent for Hidden and Outgoing, timed by
    // JarvisSlotLogoImageAlphaSpec.
    return animateFloat(
        transitionSpec = { JarvisSlotLogoImageAlphaSpec(this) },
        label = "FRCarouselSlotLogoAlpha"
    ) { state ->
        when (state) {
            is SlotState.Hidden -> 0f
            is SlotState.Incoming -> 1f
            is SlotState.Outgoing -> 0f
            SlotState.InitialLoad -> 1f
        }
    }
}

/**
 * Transition for slot state animations
 */
@Composable
internal fun carouselSlotStateTransition(targetState: SlotState): Transition<SlotState> {
    // Each slot gets its own transition. Its target changes when the caller passes a new
    // SlotState, and the slot extensions above read it.
    return updateTransition(
        targetState = targetState,
        label = "FRCarouselSlotStateTransition"
    )
}

/**
 * Logo image X offset for carousel slots
 */
@Composable
internal fun Transition<SlotState>.slotLogoImageXOffset(isBurton: Boolean): State<Dp> {
    return if (isBurton) {
        this.burtonSlotLogoImageXOffset()
    } else {
        jarvisSlotLogoImageXOffset()
    }
}

@Composable
private fun Transition<SlotState>.jarvisSlotLogoImageXOffset(): State<Dp> {
    // Same side rule as the background X offset but ten times wider, so logos slide 300dp while
    // the background image moves 30dp over the same state change.
    return animateDp(
        transitionSpec = { JarvisSlotLogoImageXOffsetSpec(this) },
        label = "FRCarouselSlotLogoImageXOffset"
    ) { state ->
        when (state) {
            is SlotState.Hidden -> if (!state.isToLeftOfFocused) 300.dp else (-300).dp
            is SlotState.Incoming -> 0.dp
            is SlotState.Outgoing -> if (!state.isToLeftOfFocused) 300.dp else (-300).dp
            SlotState.InitialLoad -> 0.dp
        }
    }
}

/**
 * Transition for video play state animations
 */
@Composable
internal fun frVideoPlayStateTransition(targetState: VideoPlayState): Transition<VideoPlayState> {
    // Holds the VideoPlayState pair that the video extensions below read. Their timing also
    // depends on the ExpandState transition passed in.
    return updateTransition(
        targetState = targetState,
        label = "FRVideoPlayStateTransition"
    )
}

/**
 * Alpha animation for video preview overlays during video streaming.
 *
 * [transitionSpec]:
 * - target streaming: 333ms after a 250ms delay
 * - stopped while streaming: 233ms when expanding to FULL_SCREEN, 150ms when HIDDEN
 * - everything else: 17ms
 */
@Composable
internal fun Transition<VideoPlayState>.videoPreviewOverlayAlpha(expandStateTransition: Transition<ExpandState>): State<Float> {
    // The overlay is opaque unless streaming. Timing depends on the target play state and, when
    // stopping, on the expand transition's target as read at the moment this spec is built.
    return animateFloat(
        transitionSpec = {
            when {
                // Starting to stream fades the overlay from 1 to 0 linearly over 333ms after a
                // 250ms delay, so it is fully gone at 583ms. That delay lines up with the 250ms
                // snap of videoBoxAlpha.
                targetState.isVideoStreaming -> {
                    // If target is streaming, fade out over 333ms with 250ms delay
                    tween(durationMillis = 333, delayMillis = 250, easing = JarvisEasing.LINEAR)
                }

                else -> {
                    // If target is not streaming, fade in over a duration depending on the expand state
                    val videoTransitionDurationMillis = when {
                        // Stopping from a streaming state while expanding to FULL_SCREEN fades the
                        // overlay back in over 233ms, matching the 233ms snap of the video box.
                        currentState.isVideoStreaming && targetState == VideoPlayState.Stopped && expandStateTransition.targetState == ExpandState.FULL_SCREEN -> 233
                        currentState.isVideoStreaming && targetState == VideoPlayState.Stopped && expandStateTransition.targetState == ExpandState.HIDDEN -> 150
                        else -> 17
                    }
                    // All other non-streaming targets, including a stop from a non-streaming
                    // state, take only 17ms.
                    tween(durationMillis = videoTransitionDurationMillis, easing = JarvisEasing.LINEAR)
                }
            }
        },
        label = "FRVideoAlpha"
    ) { state ->
        if (state.isVideoStreaming) 0f else 1f
    }
}

/**
 * Alpha animation for the video box.
 * Snaps after 250ms when streaming, otherwise after 233ms, 150ms or 17ms
 * depending on the stopped state and the expand state.
 */
@Composable
internal fun Transition<VideoPlayState>.videoBoxAlpha(expandStateTransition: Transition<ExpandState>): State<Float> {
    // The box is the opposite of the overlay, 1 only while streaming, and never fades: snap with a
    // delay holds the old value, then jumps. Unlike the overlay, the stopped cases here do not
    // check whether the current state was streaming.
    return animateFloat(
        transitionSpec = {
            val videoTransitionDurationMillis =
                if (targetState.isVideoStreaming) {
                    // When streaming starts, the box appears at 250ms, the same moment the overlay
                    // begins its fade-out.
                    250
                } else if (targetState == VideoPlayState.Stopped && expandStateTransition.targetState == ExpandState.FULL_SCREEN) {
                    // Stopped with expand target FULL_SCREEN hides the box at 233ms, when the
                    // overlay's 233ms fade-in ends. With HIDDEN it hides at 150ms, and in all
                    // other cases at 17ms.
                    233
                } else if (targetState == VideoPlayState.Stopped && expandStateTransition.targetState == ExpandState.HIDDEN) {
                    150
                } else {
                    17
                }
            snap(videoTransitionDurationMillis)
        },
        label = "FRVideoAlpha"
    ) { state ->
        if (state.isVideoStreaming) 1f else 0f
    }
}

/**
 * Alpha animation for carouselGroup and scrims.
 *
 * [transitionSpec]:
 * - streaming: fade out over 250ms
 * - expand target HIDDEN: snap after 400ms
 * - everything else: fade in after 17ms delay, over 167ms
 */
@Composable
internal fun Transition<VideoPlayState>.carouselGroupAlpha(expandStateTransition: Transition<ExpandState>): State<Float> {
    // The first matching branch wins, so streaming is checked before the expand state. A HIDDEN
    // expand target only matters when the play state is not streaming.
    return animateFloat(
        transitionSpec = {
            when {
                targetState.isVideoStreaming -> {
                    // Entered video streaming fade out if in video state
                    tween(durationMillis = 250, easing = JarvisEasing.LINEAR)
                }

                // If the target is not streaming and the expand target is HIDDEN, the group holds
                // its value for 400ms, then jumps to 1.
                expandStateTransition.targetState == ExpandState.HIDDEN -> {
                    snap(400)
                }

                else -> {
                    // Otherwise it fades linearly over 167ms after a 17ms delay, so it is fully
                    // shown at 184ms.
                    tween(
                        167,
                        delayMillis = 17,
                        easing = JarvisEasing.LINEAR
                    )
                }
            }
        },
        label = "FRVideoAlpha"
    ) { state ->
        if (state.isVideoStreaming) 0f else 1f
    }
}

/**
 * Preview volume for preview video fade in animation.
 *
 * [transitionSpec]:
 * - streaming: fade in over fadeInDurationMs
 * - everything else: snap instantly
 */
@Composable
internal fun Transition<VideoPlayState>.videoPreviewVolumeFadeIn(volume: Float, fadeInDurationMs: Int): State<Float> {
    // The streaming target is the volume argument, not a fixed 1. Starting to stream ramps from 0
    // to that volume over fadeInDurationMs using VideoPreviewVolumeFadeInEasing.
    return animateFloat(
        transitionSpec = {
            if (targetState.isVideoStreaming) {
                tween(
                    durationMillis = fadeInDurationMs,
                    easing = VideoPreviewVolumeFadeInEasing
                )
            } else {
                // Leaving the streaming state cuts the volume to 0 at once rather than fading it
                // out.
                snap()
            }
        },
        label = "FRVideoVolumeFadeIn"
    ) { videoPlayState ->
        if (videoPlayState.isVideoStreaming) volume else 0f
    }
}

/**
 * Video box Y offset for slide down animation.
 *
 * [transitionSpec]:
 * - isBurton=true: delegated to burtonLiveVideoYOffset
 * - isBurton=false: returns constant 0.dp State (no animation Jarvis hero video doesn't slide)
 */
@Composable
internal fun Transition<ExpandState>.liveVideoYOffset(
    isBurton: Boolean,
): State<Dp> =
    if (isBurton) {
        // Only the burton path animates a Y offset. The other path below is a constant 0dp State.
        this.burtonLiveVideoYOffset()
    } else {
        // Jarvis hero video does not slide with a Y offset.
        object : State<Dp> {
            override val value: Dp = 0.dp
        }
    }

/**
 * Animated video bottom clip.
 *
 * [transitionSpec]:
 * - isBurton=true: delegated to burtonVideoBottomClip
 * - isBurton=false: animates frAnimationSpecProvider
 */
@Composable
internal fun Transition<ExpandState>.videoBottomClip(
    isBurton: Boolean,
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants
): State<Dp> {
    // The non-burton clip opens to a fixed 540dp at FULL_SCREEN and uses the short viewport height
    // for both SHORT and HIDDEN. So only changes into or out of FULL_SCREEN move it, using the
    // shared hero timing.
    return if (isBurton) {
        this.burtonVideoBottomClip()
    } else {
        animateDp(
            transitionSpec = { frAnimationSpecProvider(animationConfig, currentState, this.targetState) },
            label = "FRVideoBottomClip"
        ) { state ->
            when (state) {
                ExpandState.FULL_SCREEN -> 540.dp
                ExpandState.SHORT -> uiConstants.shortViewportHeightDp.dp
                ExpandState.HIDDEN -> uiConstants.shortViewportHeightDp.dp
            }
        }
    }
}

/**
 * Video logo alpha with Jarvis-specific delay.
 *
 * [transitionSpec]:
 * - targetState=FULL_SCREEN or SHORT: tween over liveLogoFadeDelay, LinearEasing
 * - targetState=HIDDEN: snap
 */
@Composable
internal fun Transition<ExpandState>.liveLogoAnimatedAlpha(animationConfig: FRAnimationConfig): State<Float> =
    animateFloat(
        transitionSpec = {
            when (targetState) {
                // liveLogoFadeDelay is used as the tween duration, not as a delay. Going to
                // FULL_SCREEN fades the logo out to 0 over that time, and returning to SHORT fades
                // it back to 1.
                ExpandState.FULL_SCREEN, ExpandState.SHORT -> {
                    tween(
                        durationMillis = animationConfig.liveLogoFadeDelay,
                        easing = LinearEasing
                    )
                }

                // Hiding drops the logo to 0 at once.
                ExpandState.HIDDEN -> snap()
            }
        },
        label = "LiveLogoFadeOut"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 0f
            ExpandState.SHORT -> 1f
            ExpandState.HIDDEN -> 0f
        }
    }

/**
 * Animated Up hint alpha.
 *
 * [transitionSpec]:
 * - isExpansionManual=false: returns null
 * - isExpansionManual=true: 1 when the state is true, otherwise 0
 */
@Composable
internal fun Transition<Boolean>.upHintAlpha(frAnimationConfig: FRAnimationConfig): State<Float>? {
    // When expansion is not manual, null is returned and no animation is composed, so callers must
    // handle the missing value.
    if (!frAnimationConfig.isExpansionManual) return null
    // Alpha follows the Boolean state directly: 1 when true, 0 when false. Timing is delegated to
    // UpHintAlphaSpec with the transition segment.
    return animateFloat(
        transitionSpec = {
            UpHintAlphaSpec(this)
        },
        label = "FRUpHintAlpha"
    ) { usePreviewLayoutState ->
        if (usePreviewLayoutState) 1f else 0f
    }
}

/**
 * Animated Down arrow alpha.
 *
 * [transitionSpec]:
 * - targetState=FULL_SCREEN: fade in after downArrowVisibilityDelayMillis
 * - targetState=SHORT or HIDDEN: instant snap
 */
@Composable
internal fun Transition<ExpandState>.downArrowAlpha(animationConfig: FRAnimationConfig): State<Float> {
    return animateFloat(
        transitionSpec = {
            when (targetState) {
                // Showing the arrow waits downArrowVisibilityDelayMillis, then fades from 0 to 1
                // over the default tween duration and easing. Leaving FULL_SCREEN for SHORT or
                // HIDDEN hides it at once.
                ExpandState.FULL_SCREEN -> tween(
                    delayMillis = animationConfig.downArrowVisibilityDelayMillis,
                )

                ExpandState.SHORT -> snap()
                ExpandState.HIDDEN -> snap()
            }
        },
        label = "FRDownArrowAlpha"
    ) { state ->
        when (state) {
            ExpandState.FULL_SCREEN -> 1f
            ExpandState.SHORT -> 0f
            ExpandState.HIDDEN -> 0f
        }
    }
}
