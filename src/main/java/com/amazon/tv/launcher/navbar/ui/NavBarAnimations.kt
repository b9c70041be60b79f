/*
 * Builds the Compose transitions and per-property animations for the launcher nav bar. A Boolean
 * for whether the menu is expanded drives breadcrumb opacity. A NavBarPositionState drives the
 * bar's and the YAC row's vertical offset and opacity. A NavBarItemStatusState, which wraps
 * selected and focused State objects, drives each item's icon, badge, background and label.
 * Callers create a Transition with one of the update functions, then call the matching Transition
 * extensions on it in the same composition; each extension maps states to target values and pairs
 * them with one of the spec factories here. Position timings come from NavBarAnimationConfig,
 * while item timings are fixed millisecond values.
 */
package com.amazon.tv.launcher.navbar.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.ExperimentalTransitionApi
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.navbar.domain.NavBarAnimationConfig
import com.amazon.tv.launcher.navbar.viewmodel.NavBarPositionState

/**
 * Defines animation utilities for the Nav Bar.
 */

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun breadCrumbAlphaTransition(
    isMenuExpanded: Boolean,
): Transition<Boolean> {
    // Passing the Boolean as the target means every flip of isMenuExpanded starts a new segment
    // for all animations attached to this transition.
    return updateTransition(
        targetState = isMenuExpanded,
        label = "BreadCrumbAlphaTransition",
    )
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<Boolean>.breadCrumbAlpha(
    navBarAnimationConfig: NavBarAnimationConfig,
): State<Float> {
    // Expanding fades in over the menu expand duration, reusing the Y position easing so the
    // breadcrumb and the bar move in step; collapsing snaps with no delay, so the breadcrumb
    // disappears on the first frame.
    val animSpec: @Composable Transition.Segment<Boolean>.() -> FiniteAnimationSpec<Float> = {
        if (targetState) {
            tween(
                durationMillis = navBarAnimationConfig.navMenuExpandDurationMillis,
                easing = navBarAnimationConfig.navMenuExpandYPositionEasing,
            )
        } else {
            snap()
        }
    }

    // Expanded maps to fully opaque and collapsed to invisible; for example, false to true goes
    // from 0 to 1 over navMenuExpandDurationMillis.
    return animateFloat(
        transitionSpec = animSpec,
        label = "BreadCrumbAlpha",
        targetValueByState = { selected -> if (selected) 1f else 0f },
    )
}

/**
 * The position transition is shared by positionYOffset and positionStateAlphaTransition, so offset
 * and opacity for one bar change stay in one segment.
 */
@Composable
fun navBarPositionTransition(targetState: NavBarPositionState): Transition<NavBarPositionState> = updateTransition(
    targetState = targetState,
    label = "NavBarPositionTransition",
)

/**
 * Drives the YAC row from the same NavBarPositionState values as the bar, through
 * yacPositionYOffset and alphaYac.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun yacRowTransition(
    currentNavBarPositionState: NavBarPositionState,
): Transition<NavBarPositionState> = updateTransition(
    targetState = currentNavBarPositionState,
    label = "YacRowVisibilityTransition",
)

/**
 * Picks duration and easing from the segment's initial and target states, so the same state pair
 * always animates the same way whichever offset it is applied to.
 */
fun getPositionYOffsetTransitionSpec(
    navBarAnimationConfig: NavBarAnimationConfig,
): @Composable Transition.Segment<NavBarPositionState>.() -> FiniteAnimationSpec<Dp> = {
    val easing: Easing
    val duration: Int
    when {
        // Hiding the bar upward from TOP and rising from MID to TOP both use the menu expand
        // timing.
        NavBarPositionTransition(initialState, targetState) ==
            NavBarPositionTransition(NavBarPositionState.TOP, NavBarPositionState.TOP_HIDDEN) ||
            NavBarPositionTransition(initialState, targetState) ==
            NavBarPositionTransition(NavBarPositionState.MID, NavBarPositionState.TOP)
        -> {
            duration = navBarAnimationConfig.navMenuExpandDurationMillis
            easing = navBarAnimationConfig.navMenuExpandYPositionEasing
        }

        // Coming back down from TOP_HIDDEN to TOP uses the menu collapse timing.
        NavBarPositionTransition(initialState, targetState) ==
            NavBarPositionTransition(NavBarPositionState.TOP_HIDDEN, NavBarPositionState.TOP)
        -> {
            duration = navBarAnimationConfig.navMenuCollapseDurationMillis
            easing = navBarAnimationConfig.navMenuCollapseYPositionEasing
        }

        // MID to BOTTOM_HIDDEN uses the hero expand timing, and the reverse pair below uses the
        // hero collapse timing.
        NavBarPositionTransition(initialState, targetState) ==
            NavBarPositionTransition(NavBarPositionState.MID, NavBarPositionState.BOTTOM_HIDDEN)
        -> {
            duration = navBarAnimationConfig.heroExpandDurationMillis
            easing = navBarAnimationConfig.heroExpandYPositionEasing
        }

        NavBarPositionTransition(initialState, targetState) ==
            NavBarPositionTransition(NavBarPositionState.BOTTOM_HIDDEN, NavBarPositionState.MID)
        -> {
            duration = navBarAnimationConfig.heroCollapseDurationMillis
            easing = navBarAnimationConfig.heroCollapseYPositionEasing
        }

        else -> {
            // All other pairs use the hero pop timing; for example TOP to MID matches none of the
            // cases above and lands here, as does TOP_HIDDEN to MID.
            duration = navBarAnimationConfig.heroPopDurationMillis
            easing = navBarAnimationConfig.heroPopYPositionEasing
        }
    }
    tween(
        durationMillis = duration,
        easing = easing,
    )
}

/**
 * Moves the bar vertically between four fixed offsets, timed by getPositionYOffsetTransitionSpec.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarPositionState>.positionYOffset(
    navBarAnimationConfig: NavBarAnimationConfig,
): State<Dp> {
    val animationSpec: @Composable Transition.Segment<NavBarPositionState>.() -> FiniteAnimationSpec<Dp> =
        getPositionYOffsetTransitionSpec(navBarAnimationConfig)

    return animateDp(
        transitionSpec = animationSpec,
        label = "NavBarPositionYOffset",
    ) { state ->
        when (state) {
            // The `when` covers every NavBarPositionState value without an else, so adding a state
            // requires adding an offset here. For example, MID to BOTTOM_HIDDEN moves from 258.dp
            // to 481.dp over heroExpandDurationMillis.
            NavBarPositionState.TOP ->
                12.dp

            NavBarPositionState.TOP_HIDDEN ->
                (-60).dp

            NavBarPositionState.MID ->
                258.dp

            NavBarPositionState.BOTTOM_HIDDEN ->
                481.dp
        }
    }
}

/**
 * Uses the same state pairs and timings as positionYOffset, but the YAC row has only two resting
 * offsets.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarPositionState>.yacPositionYOffset(
    navBarAnimationConfig: NavBarAnimationConfig,
): State<Dp> {
    val animationSpec: @Composable Transition.Segment<NavBarPositionState>.() -> FiniteAnimationSpec<Dp> =
        getPositionYOffsetTransitionSpec(navBarAnimationConfig)

    return animateDp(
        transitionSpec = animationSpec,
        label = "NavBarPositionYOffset",
    ) { state ->
        when (state) {
            else -> {
                // Only BOTTOM_HIDDEN gives 481.dp; TOP, TOP_HIDDEN and MID all give 258.dp, so
                // moves among those three leave the row in place.
                if (state == NavBarPositionState.BOTTOM_HIDDEN) {
                    481.dp
                } else {
                    258.dp
                }
            }
        }
    }
}

/**
 * The duration depends only on the target: going to BOTTOM_HIDDEN uses the hide duration, and any
 * other target uses the show duration. The easing defaults to linear.
 */
fun getAlphaTransitionSpec(
    navBarAnimationConfig: NavBarAnimationConfig,
    easing: Easing = JarvisEasing.LINEAR,
): @Composable Transition.Segment<NavBarPositionState>.() -> FiniteAnimationSpec<Float> = {
    val duration = when (targetState) {
        // Pairs that do not involve BOTTOM_HIDDEN still get the show duration, but
        // positionStateAlphaTransition gives both ends the value 1, so nothing visibly changes.
        NavBarPositionState.BOTTOM_HIDDEN ->
            navBarAnimationConfig.heroExpandOpacityHideDurationMillis

        else ->
            navBarAnimationConfig.heroCollapseOpacityShowDurationMillis
    }

    tween(durationMillis = duration, easing = easing)
}

/**
 * Times the YAC row's opacity, which is the inverse of the bar's: the row shows only in
 * BOTTOM_HIDDEN.
 */
fun getYACAlphaTransitionSpec(
    navBarAnimationConfig: NavBarAnimationConfig,
    easing: Easing = JarvisEasing.LINEAR,
): @Composable Transition.Segment<NavBarPositionState>.() -> FiniteAnimationSpec<Float> = {

    if(targetState == NavBarPositionState.BOTTOM_HIDDEN) {
        // Going to BOTTOM_HIDDEN fades the row in after the configured delay, so it appears
        // partway through the hero expand.
        tween(
            durationMillis = navBarAnimationConfig.heroExpandYACOpacityHideDurationMillis,
            easing = easing,
            delayMillis = navBarAnimationConfig.heroExpandYACOpacityHideDelayMillis
        )
    } else {
        // Every other target snaps; the snap is held for heroPopDurationMillis only when moving
        // from TOP to MID, and is immediate otherwise.
        snap(if(initialState == NavBarPositionState.TOP && targetState == NavBarPositionState.MID) navBarAnimationConfig.heroPopDurationMillis else 0)
    }
}

/**
 * The bar is opaque in every state except BOTTOM_HIDDEN, timed by getAlphaTransitionSpec with
 * linear easing.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarPositionState>.positionStateAlphaTransition(
    navBarAnimationConfig: NavBarAnimationConfig,
): State<Float> {
    val animationSpec: @Composable Transition.Segment<NavBarPositionState>.() -> FiniteAnimationSpec<Float> =
        getAlphaTransitionSpec(navBarAnimationConfig)

    return animateFloat(
        transitionSpec = animationSpec,
        label = "NavBarAlpha",
    ) { state ->
        if (state != NavBarPositionState.BOTTOM_HIDDEN) {
            1f
        } else {
            0f
        }
    }
}

/**
 * Gives 1 only in BOTTOM_HIDDEN and 0 elsewhere. For example, MID to BOTTOM_HIDDEN fades in after
 * the configured delay, and the reverse drops to 0 at once.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarPositionState>.alphaYac(
    navBarAnimationConfig: NavBarAnimationConfig,
): State<Float> {
    val animationSpec: @Composable Transition.Segment<NavBarPositionState>.() -> FiniteAnimationSpec<Float> =
        getYACAlphaTransitionSpec(navBarAnimationConfig)

    return animateFloat(
        transitionSpec = animationSpec,
        label = "YacBarAlpha",
    ) { state ->
        if (state == NavBarPositionState.BOTTOM_HIDDEN) {
            1f
        } else {
            0f
        }
    }
}

/**
 * The target wraps the State objects themselves, so the mapping lambdas below read their current
 * values each time they are evaluated.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun navBarItemStateTransition(
    isSelected: State<Boolean>,
    isFocused: State<Boolean>,
) = updateTransition(
    targetState = NavBarItemStatusState(
        isSelected,
        isFocused,
    ),
    label = "navBarItemStateTransition",
)

/**
 * Picks the icon color from focus alone; selection does not affect it. A medium-stiffness spring
 * has no fixed duration, so it settles according to distance.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.navBarIconColorAnimation(): State<Color> = animateColor(
    transitionSpec = {
        spring(stiffness = Spring.StiffnessMedium)
    },
    label = "navBarIconSelectedColorAnimation",
) { status ->
    if (status.targetFocusState.value) {
        NavBarComponentConstants.FOCUSED_ICON_COLOR
    } else {
        NavBarComponentConstants.UNFOCUSED_ICON_COLOR
    }
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun  Transition<NavBarItemStatusState>.badgeIconTintAnimation(): State<Color> {
    // Both directions use the same 166 ms linear tween, so gaining and losing emphasis take the
    // same time.
    val animationSpec: @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Color> = {
        tween(
            durationMillis = 166 ,
            easing = LinearEasing,
            delayMillis = 0

        )
    }

    // The badge uses the unfocused-or-unselected color only when the item is neither focused nor
    // selected; either flag alone switches to the other color.
    return animateColor(
        transitionSpec = animationSpec,
        label = "",
    ) { status ->
        if (!status.targetFocusState.value && !status.targetSelectedState.value) {
            NavBarComponentConstants.UNFOCUSED_OR_UNSELECTED_BADGE_ICON_COLOR
        } else {
            NavBarComponentConstants.FOCUSED_OR_SELECTED_BADGE_ICON_COLOR
        }
    }
}

/**
 * Shared by the scale, Z and alpha animations; it is true only when the item is both selected and
 * focused.
 */
internal fun checkSelectedAndFocused(state: NavBarItemStatusState): Boolean {
    return state.targetSelectedState.value && state.targetFocusState.value
}

/**
 * The branch is chosen from the state passed in, which callers take from the transition's target,
 * not from the segment. Selected and focused waits 66 ms, then eases over 166 ms; any other target
 * gets a 66 ms linear tween.
 */
fun getSelectedIconScaleTransitionSpec(
    state: NavBarItemStatusState,
): @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Float> = {
    if (checkSelectedAndFocused(state)) {
        tween(
            durationMillis = 166,
            easing = JarvisEasing.DECELERATE_1,
            delayMillis = 66,
        )
    } else {
        tween(
            durationMillis = 66,
            easing = LinearEasing,
        )
    }
}

/**
 * Focus gaining waits 66 ms, then decelerates over 233 ms, while focus loss shrinks over 66 ms
 * with no delay, so the background collapses faster than it grows.
 */
fun getFocusedIconBgScaleTransitionSpec(
    state: NavBarItemStatusState,
): @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Float> = {
    if (state.targetFocusState.value) {
        tween(
            durationMillis = 233,
            easing = JarvisEasing.DECELERATE_1,
            delayMillis = 66,
        )
    } else {
        tween(
            durationMillis = 66,
            easing = LinearEasing,
        )
    }
}

/**
 * The label appears 66 ms after focus arrives and disappears on the first frame when focus leaves.
 */
fun getFocusedIconTextAlphaTransitionSpec(
    state: NavBarItemStatusState,
): @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Float> = {
    if (state.targetFocusState.value) {
        snap(delayMillis = 66)
    } else {
        snap(delayMillis = 0)
    }
}

/**
 * Lifting snaps after 66 ms only when the target is both selected and focused; every other target
 * snaps at once.
 */
fun getTransitionZSpec(
    state: NavBarItemStatusState,
): @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Dp> = {
        if (checkSelectedAndFocused(state)) {
            snap(delayMillis = 66)
        } else {
            snap(delayMillis = 0)
        }
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.navBarIconScaleAnimation(): State<Float> {
    // The spec is built from the transition's target state before the local lambda below shadows
    // that name.
    val transitionSpec = getSelectedIconScaleTransitionSpec(targetState)

    // The selected check reads the transition's target state, not the evaluated state.
    val targetState: @Composable (NavBarItemStatusState) -> Float = { state: NavBarItemStatusState ->
        if (state.targetFocusState.value) {
            // A focused icon is always full size, whatever its selection.
            1f
        } else if (!this.targetState.targetSelectedState.value) {
            // Unfocused and unselected gives 0.75; for example, gaining focus moves 0.75 to 1 with
            // the 66 ms linear tween unless the item is also selected.
            0.75f
        } else {
            // An unfocused but selected icon stays slightly larger than an unselected one.
            0.89285713f
        }
    }

    return animateFloat(
        transitionSpec = transitionSpec,
        label = "iconScaleAnimationV3",
        targetValueByState = targetState,
    )
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.navBarIconTranslationZAnimation(): State<Dp> {
    // The Z spec, like the scale spec, is fixed from the transition's target at composition.
    val transitionSpec = getTransitionZSpec(targetState)
    // Elevation follows focus alone, so a focused but unselected item lifts to 2.5.dp at once,
    // while a selected and focused one lifts after the 66 ms delay.
    val targetState: @Composable (NavBarItemStatusState) -> Dp = { state: NavBarItemStatusState ->
        if (state.targetFocusState.value) 2.5f.dp else 0f.dp
    }

    return animateDp(
        transitionSpec = transitionSpec,
        label = "iconScaleAnimationV3",
        targetValueByState = targetState,
    )
}

/**
 * The icon layer is shown only when selected and focused, and snaps with no delay in both
 * directions.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.navbarIconAlphaAnimation(): State<Float> = animateFloat(
    label = "selectedFocusedBgColorAnimation",
    transitionSpec = {
        snap()
    },
) { status ->
    if (checkSelectedAndFocused(status)) {
        1f
    } else {
        0f
    }
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.navBarIconBGFocusScaleAnimation(): State<Float> {
    // Background scale uses the focus-only spec, so selection changes do not affect its timing.
    val transitionSpec = getFocusedIconBgScaleTransitionSpec(targetState)

    // Focus grows the background from 1.08 to 1.2 after a 66 ms delay over 233 ms.
    val targetState: @Composable (NavBarItemStatusState) -> Float = { state: NavBarItemStatusState ->
        if (state.targetFocusState.value) {
            1.2f
        } else {
            1.08f
        }
    }

    return animateFloat(
        transitionSpec = transitionSpec,
        label = "bgFocusScaleAnimation",
        targetValueByState = targetState,
    )
}

/**
 * Label opacity switches between 0 and 1 on focus only, with no intermediate values since the spec
 * is a snap.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.navBarTextFocusAlphaAnimationV2(): State<Float> {
    val transitionSpec =
        getFocusedIconTextAlphaTransitionSpec(targetState)

    val targetState: @Composable (NavBarItemStatusState) -> Float = { state: NavBarItemStatusState ->
        if (state.targetFocusState.value) {
            1f
        } else {
            0f
        }
    }

    return animateFloat(
        transitionSpec = transitionSpec,
        label = "navBarTextFocusAlphaAnimation",
        targetValueByState = targetState,
    )
}

/**
 * Badged icons enlarge to 1.2 when focused or selected; the delayed decelerating timing applies
 * only when both hold, and otherwise a 66 ms linear tween is used.
 */
@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.badgedIconScaleAnimation(): State<Float> {
    val animationSpec: @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Float> =
        getSelectedIconScaleTransitionSpec(targetState)

    return animateFloat(
        transitionSpec = animationSpec,
        label = "",
    ) { status ->
        if (status.targetFocusState.value || status.targetSelectedState.value) 1.2f else 1f
    }
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun Transition<NavBarItemStatusState>.badgedIconTranslationZAnimation(): State<Dp> {
    val animationSpec: @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Dp> = {
        tween(
            durationMillis = 166 ,
            easing = LinearEasing,
            delayMillis = 0

        )
    }

    // Badge elevation needs both selected and focused, unlike navBarIconTranslationZAnimation,
    // which needs focus only; it moves over the same 166 ms linear tween as the badge tint.
    return animateDp(
        transitionSpec = animationSpec,
        label = "iconScaleAnimationV3",
    ) { status ->
        ( if (checkSelectedAndFocused(status)) 2.5f else 0f).dp

    }
}
