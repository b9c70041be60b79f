/*
 * These extension composables turn one Transition over NavBarAnimatedState into two animated
 * values for the navbar: an alpha and a vertical offset. Each maps every state to a fixed target
 * value and picks a tween or snap spec from the states involved. Callers drive both values by
 * changing the transition's target state, then read the returned State objects while drawing.
 */
@file:JvmName("NavbarAnimatableStateKt")

package com.amazon.tv.launcher.navigation.ui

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
import com.amazon.tv.launcher.navigation.ui.NavbarAnimatableState.NavBarAnimatedState

/**
 * Create a Compose Float with Animation State definition for translating the state of the Navbar to Float values
 */
@Composable
fun Transition<NavBarAnimatedState>.navBarAlpha(): State<Float> {
    // Alpha is 1 for VISIBLE and FADE_IN and 0 for FADE_OUT and HIDDEN. The spec is chosen mainly
    // by the target state. For example, moving to FADE_IN waits 233 ms, then fades over 333 ms, so
    // it reaches full alpha at 566 ms.
    return animateFloat(
        transitionSpec = {
            when (targetState) {
                NavBarAnimatedState.HIDDEN ->
                    tween(
                        durationMillis = 150,
                        delayMillis = 83,
                        easing = JarvisEasing.LINEAR
                    )
                NavBarAnimatedState.FADE_IN ->
                    tween(
                        durationMillis = 333,
                        delayMillis = 233,
                        easing = JarvisEasing.LINEAR
                    )
                NavBarAnimatedState.FADE_OUT ->
                    tween(
                        durationMillis = 250,
                        easing = JarvisEasing.LINEAR
                    )
                // Entering VISIBLE depends on the starting state. From HIDDEN it fades over 250 ms
                // after a 166 ms delay. From either fade state it takes 167 ms after 17 ms. From
                // VISIBLE itself it snaps.
                NavBarAnimatedState.VISIBLE ->
                    when (initialState) {
                        NavBarAnimatedState.HIDDEN -> tween(
                            durationMillis = 250,
                            delayMillis = 166,
                            easing = JarvisEasing.LINEAR
                        )
                        NavBarAnimatedState.FADE_IN, NavBarAnimatedState.FADE_OUT ->
                            tween(
                                durationMillis = 167,
                                delayMillis = 17,
                                easing = JarvisEasing.LINEAR
                            )
                        else -> snap()
                    }
            }
        },
        targetValueByState = { state ->
            when (state) {
                NavBarAnimatedState.FADE_IN -> 1f
                NavBarAnimatedState.FADE_OUT -> 0f
                NavBarAnimatedState.VISIBLE -> 1f
                NavBarAnimatedState.HIDDEN -> 0f
            }
        },
        label = "NavBarAlpha"
    )
}

/**
 * Create a Compose Dp with Animation State definition for translating the state of the Navbar to Dp values
 */
@Composable
fun Transition<NavBarAnimatedState>.navBarYOffsetDp(): State<Dp> {
    // Only HIDDEN moves the bar, to -130 dp; every other state rests at 0 dp. Moving to HIDDEN
    // takes 600 ms with an accelerate-decelerate curve.
    return animateDp(
        transitionSpec = {
            when (targetState) {
                // This branch tests currentState, where the alpha spec tests initialState. The 533
                // ms slide back to 0 dp runs only when the transition currently sits at HIDDEN;
                // otherwise the offset snaps.
                NavBarAnimatedState.VISIBLE ->
                    if (currentState == NavBarAnimatedState.HIDDEN) {
                        tween(
                            durationMillis = 533,
                            easing = JarvisEasing.ACCELERATE_DECELERATE
                        )
                    } else {
                        snap()
                    }
                // The fade states change only alpha, so the offset jumps straight to 0 dp.
                NavBarAnimatedState.FADE_IN, NavBarAnimatedState.FADE_OUT -> snap()
                NavBarAnimatedState.HIDDEN -> tween(
                    durationMillis = 600,
                    easing = JarvisEasing.ACCELERATE_DECELERATE
                )
            }
        },
        targetValueByState = { state ->
            when (state) {
                NavBarAnimatedState.FADE_IN -> 0.dp
                NavBarAnimatedState.FADE_OUT -> 0.dp
                NavBarAnimatedState.VISIBLE -> 0.dp
                NavBarAnimatedState.HIDDEN -> (-130).dp
            }
        },
        label = "NavBarYOffset"
    )
}
