/*
 * Derives the navigation scrim's alpha from a Boolean visibility Transition, so the fade runs in
 * step with that transition.
 */
package com.amazon.tv.launcher.navigation.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.amazon.tv.launcher.common.ui.JarvisEasing

@Composable
fun Transition<Boolean>.animateNavigationScrimAlpha(): State<Float> {
    return animateFloat(
        transitionSpec = {
            var transitionSpec: FiniteAnimationSpec<Float> = tween(
                durationMillis = 166,
                easing = JarvisEasing.LINEAR
            )
            transitionSpec
        },
        label = "FloatAnimation",
        targetValueByState = { isVisible: Boolean ->
            if (isVisible) 1f
            else 0f
        }
    )
}
