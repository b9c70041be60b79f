/*
 * Builds Compose child animations on a Transition keyed by ExpandState or SlotState, each mapping
 * every state to a target alpha, scale or Dp offset and returning the animated State for a caller
 * to read while drawing. Each function adds its animation to the receiving Transition, so it must
 * be called from composition on the Transition that the caller advances. Most ExpandState
 * animations share burtonViewportExpandTransitionSpec, so the video clip, background image,
 * scrims, logo and Learn More move on one timing. The expand alpha uses its own spec keyed to
 * HIDDEN. Slot animations use a plain linear tween and place Outgoing and Hidden slots by which
 * side of the focused slot they sit on.
 */
package com.amazon.tv.launcher.featuredrotator.ui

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
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState

// Burton Feature Rotator ExpandState animation specs

// FR expand (visible / hidden) -----------------------------------------------------------

@Composable
internal fun Transition<ExpandState>.burtonFrExpandAlpha(): State<Float> {
    // The spec is picked per segment. Entering HIDDEN always fades out over 150 ms after an 83 ms
    // delay. Leaving HIDDEN fades in over 250 ms after 166 ms. Every other pair snaps, which
    // changes nothing because both ends are 1f. For example, SHORT to FULL_SCREEN snaps from 1f to
    // 1f.
    val transitionSpec: @Composable Transition.Segment<ExpandState>.() -> FiniteAnimationSpec<Float> = {
        when {
            // This branch is tested first, so a segment that targets HIDDEN fades out even if the
            // transition's current state is also HIDDEN.
            targetState == ExpandState.HIDDEN -> tween(
                durationMillis = 150,
                delayMillis = 83,
                easing = JarvisEasing.LINEAR,
            )
            // Only fade back in when the whole transition is leaving HIDDEN
            this@burtonFrExpandAlpha.currentState == ExpandState.HIDDEN -> tween(
                durationMillis = 250,
                delayMillis = 166,
                easing = JarvisEasing.LINEAR,
            )
            else -> snap()
        }
    }
    // The alpha is 1f in both visible states and 0f only in HIDDEN. FULL_SCREEN to HIDDEN
    // therefore reaches 0 at 83 + 150 = 233 ms.
    return animateFloat(
        transitionSpec = transitionSpec,
        label = "BurtonFRExpandAlpha",
        targetValueByState = { state ->
            when (state) {
                // A when expression over the enum with no else must list every ExpandState. Adding
                // a new value stops each of these mappings from compiling until it is handled.
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN,
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT -> 1f
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> 0f
            }
        },
    )
}

// Shared ExpandState transition spec ------------------------------------------------------

internal val burtonViewportExpandTransitionSpec: @Composable Transition.Segment<ExpandState>.() -> FiniteAnimationSpec<Dp> = {
    if (initialState == ExpandState.HIDDEN && targetState == ExpandState.FULL_SCREEN) {
        // Only HIDDEN to FULL_SCREEN takes this 900 ms sine curve with no delay. In that case the
        // alpha fade-in ends at 416 ms, well before the movement finishes.
        tween(durationMillis = 900, delayMillis = 0, easing = JarvisEasing.CSS_SINE_IN_OUT)
    } else {
        // Every other pair, including FULL_SCREEN to HIDDEN, waits 166 ms and then runs 250 ms
        // linearly. This matches the alpha fade-in timing, so HIDDEN to SHORT fades and moves
        // together.
        tween(durationMillis = 250, delayMillis = 166, easing = JarvisEasing.LINEAR)
    }
}

// LiveVideo ExpandState animations ---------------------------------------------------------

@Composable
internal fun Transition<ExpandState>.burtonLiveVideoYOffset(): State<Dp> {
    // The tween has no duration argument, so it uses the library default of 300 ms with no delay.
    // It does not follow the shared viewport spec.
    return animateDp(
        transitionSpec = { tween(easing = JarvisEasing.LINEAR) },
        label = "BurtonFRBgImageYOffset",
        targetValueByState = { state ->
            when (state) {
                // The video sits at -28.5 dp only in FULL_SCREEN. SHORT and HIDDEN share 0 dp, so
                // switching between those two produces no movement.
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> (-28.5f).dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT,
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> 0.dp
            }
        },
    )
}

/**
 * Animates the bottom clip edge of the video on the shared spec. The clip therefore grows and
 * shrinks in step with the background image scale and offsets.
 */
@Composable
internal fun Transition<ExpandState>.burtonVideoBottomClip(): State<Dp> {
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "FRVideoBottomClip",
        targetValueByState = { state ->
            when (state) {
                // 540 dp applies only in FULL_SCREEN. SHORT and HIDDEN share 326 dp, so HIDDEN to
                // SHORT leaves the clip unchanged.
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> 540.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT,
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> 326.dp
            }
        },
    )
}

// Hero ExpandState animations --------------------------------------------------------------

@Composable
internal fun Transition<ExpandState>.burtonBgImageScale(): State<Float> {
    // The shared spec does not depend on the animated value type
    @Suppress("UNCHECKED_CAST")
    return animateFloat(
        transitionSpec = burtonViewportExpandTransitionSpec as @Composable Transition.Segment<ExpandState>.() -> FiniteAnimationSpec<Float>,
        label = "BurtonFRBgImageScale",
        targetValueByState = { state ->
            when (state) {
                // Scale is 1f only in FULL_SCREEN and 0.805f in both other states. Only segments
                // that enter or leave FULL_SCREEN change it, for example 0.805 to 1 over 900 ms
                // when going from HIDDEN to FULL_SCREEN.
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> 1f
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT,
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> 0.805f
            }
        },
    )
}

/**
 * Unlike the fixed-value animations, the SHORT and HIDDEN offsets come from the passed
 * FRUiConstants, while FULL_SCREEN is fixed at 0 dp.
 */
@Composable
internal fun Transition<ExpandState>.burtonBgImageYOffset(uiConstants: FRUiConstants): State<Dp> {
    // The constants are read inside targetValueByState, so each state's target is taken from
    // whatever uiConstants this call receives.
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "BurtonFRBgImageYOffset",
        targetValueByState = { state ->
            when (state) {
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> 0.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT -> uiConstants.backgroundShortYOffsetDp.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> uiConstants.backgroundHiddenYOffsetDp.dp
            }
        },
    )
}

/**
 * Shifts the background right by 93.6 dp outside FULL_SCREEN and back to 0 dp in FULL_SCREEN, on
 * the shared spec.
 */
@Composable
internal fun Transition<ExpandState>.burtonBgImageExpandXOffset(): State<Dp> {
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "BurtonFRBgImageExpandXOffset",
        targetValueByState = { state ->
            when (state) {
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> 0.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT,
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> 93.6f.dp
            }
        },
    )
}

/**
 * Each state has its own bottom scrim offset, so every segment moves the scrim. For example, SHORT
 * to HIDDEN goes from 230 to 180 dp after the 166 ms delay.
 */
@Composable
internal fun Transition<ExpandState>.burtonBottomScrimYOffset(): State<Dp> {
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "BurtonFRBottomScrimYOffset",
        targetValueByState = { state ->
            when (state) {
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> 354.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT -> 230.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> 180.dp
            }
        },
    )
}

/**
 * The top scrim moves only on segments that enter or leave HIDDEN, between -28 dp and -100 dp.
 * FULL_SCREEN and SHORT share -28 dp.
 */
@Composable
internal fun Transition<ExpandState>.burtonTopScrimYOffset(): State<Dp> {
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "FRBgYOffset",
        targetValueByState = { state ->
            when (state) {
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> (-100).dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN,
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT -> (-28).dp
            }
        },
    )
}

/**
 * All three logo offsets come from FRUiConstants. Any pair of states whose constants are equal
 * produces no motion.
 */
@Composable
internal fun Transition<ExpandState>.burtonLogoYOffset(uiConstants: FRUiConstants): State<Dp> {
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "BurtonFRLogoYOffset",
        targetValueByState = { state ->
            when (state) {
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> uiConstants.logoTranslationYFullScreenDp.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT -> uiConstants.logoTranslationYShortDp.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> uiConstants.logoTranslationYHiddenDp.dp
            }
        },
    )
}

/**
 * The Learn More vertical offsets come from FRUiConstants in all three states and move on the
 * shared spec.
 */
@Composable
internal fun Transition<ExpandState>.burtonLearnMoreYOffset(uiConstants: FRUiConstants): State<Dp> {
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "BurtonFRLearnMoreYOffset",
        targetValueByState = { state ->
            when (state) {
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> uiConstants.learnMoreFullScreenYOffsetDp.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT -> uiConstants.learnMoreShortScreenYOffsetDp.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> uiConstants.learnMoreHiddenScreenYOffsetDp.dp
            }
        },
    )
}

/**
 * Returns null when neither configuration flag is set. In that case no child animation is added to
 * the transition, so callers must handle a null State.
 */
@Composable
internal fun Transition<ExpandState>.burtonLearnMoreXOffset(
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
): State<Dp>? {
    // Either flag alone is enough to create the animation.
    if (!animationConfig.isNavBarPeekEnabled && !animationConfig.isJarvisTwoEnabled) return null
    return animateDp(
        transitionSpec = burtonViewportExpandTransitionSpec,
        label = "BurtonFRLearnMoreXOffset",
        targetValueByState = { state ->
            when (state) {
                // Only FULL_SCREEN takes the configured horizontal offset. SHORT and HIDDEN both
                // sit at 0 dp.
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.FULL_SCREEN -> uiConstants.learnMoreFullScreenXOffsetDp.dp
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.SHORT,
                com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState.HIDDEN -> 0.dp
            }
        },
    )
}

// Slot composable ------------------------------------------------------

@Composable
internal fun Transition<SlotState>.burtonSlotLogoImageXOffset(): State<Dp> {
    // InitialLoad and Incoming centre the logo at 0 dp. Outgoing and Hidden push it to -50 dp when
    // left of focus and to 150 dp otherwise. For example, Incoming to Outgoing on the right slides
    // 0 to 150 dp over the default 300 ms.
    return animateDp(
        transitionSpec = { tween(easing = JarvisEasing.LINEAR) },
        label = "BurtonFRSlotLogoImageXOffset",
        targetValueByState = { state ->
            when (state) {
                SlotState.InitialLoad, is SlotState.Incoming -> 0.dp
                is SlotState.Outgoing -> if (state.isToLeftOfFocused) -50.dp else 150.dp
                is SlotState.Hidden -> if (state.isToLeftOfFocused) -50.dp else 150.dp
            }
        },
    )
}

/**
 * Logo alpha pairs with the logo offset, so a logo that slides away also fades from 1 to 0.
 */
@Composable
internal fun Transition<SlotState>.burtonSlotLogoImageAlpha(): State<Float> {
    return animateFloat(
        transitionSpec = { tween(easing = JarvisEasing.LINEAR) },
        label = "BurtonFRSlotLogoImageAlpha",
        targetValueByState = { state ->
            when (state) {
                // With no else branch, this when must cover every SlotState subtype.
                SlotState.InitialLoad, is SlotState.Incoming -> 1f
                is SlotState.Outgoing, is SlotState.Hidden -> 0f
            }
        },
    )
}

/**
 * Background images left of focus do not move horizontally. Only those on the right drift to 40 dp
 * when Outgoing or Hidden.
 */
@Composable
internal fun Transition<SlotState>.burtonSlotBgImageXOffset(): State<Dp> {
    return animateDp(
        transitionSpec = { tween(easing = JarvisEasing.LINEAR) },
        label = "BurtonFRSlotBgImageXOffset",
        targetValueByState = { state ->
            when (state) {
                SlotState.InitialLoad, is SlotState.Incoming -> 0.dp
                is SlotState.Outgoing -> if (state.isToLeftOfFocused) 0.dp else 40.dp
                is SlotState.Hidden -> if (state.isToLeftOfFocused) 0.dp else 40.dp
            }
        },
    )
}

/**
 * The background alpha uses the same state split as the logo alpha, so background and logo fade
 * together.
 */
@Composable
internal fun Transition<SlotState>.burtonSlotBgImageAlpha(): State<Float> {
    return animateFloat(
        transitionSpec = { tween(easing = JarvisEasing.LINEAR) },
        label = "BurtonFRSlotBgImageAlpha",
        targetValueByState = { state ->
            when (state) {
                SlotState.InitialLoad, is SlotState.Incoming -> 1f
                is SlotState.Outgoing, is SlotState.Hidden -> 0f
            }
        },
    )
}

/**
 * Scale depends only on isRightOfFocused, not on the SlotState subtype: 1.05 on the right and 1
 * otherwise. A segment between two states with the same flag does not change the scale.
 */
@Composable
internal fun Transition<SlotState>.burtonSlotBgImageScale(): State<Float> {
    return animateFloat(
        transitionSpec = { tween(easing = JarvisEasing.LINEAR) },
        label = "BurtonFRSlotBgImageScale",
        targetValueByState = { if (it.isRightOfFocused) 1.05f else 1f },
    )
}
