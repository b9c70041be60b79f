package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.common.ui.BurtonColors

@Composable
fun TopScrimBurton(
    expandTransition: Transition<Boolean>,
    externalScrimAlpha: State<Float>,
    scrimAlphaAnimatable: Animatable<Float, AnimationVector1D>,
    isCraft: Boolean,
    zIndex: Float,
) {
    val scrimYOffset by burtonTopScrimYOffset(expandTransition)
    val scrimModifier =
        Modifier
            .height(150.dp)
            .fillMaxWidth()
            .zIndex(zIndex)
            .offset { IntOffset(x = 0, y = scrimYOffset.roundToPx()) }
            .graphicsLayer {
                // ModulateAlpha applies alpha to each draw call without an offscreen buffer.
                compositingStrategy = CompositingStrategy.ModulateAlpha
                // The external alpha dims the scrim: its complement is subtracted from the animated alpha.
                val darkness = 1f - externalScrimAlpha.value
                // Worked example: animated alpha 0.8 with external alpha 0.5 gives darkness 0.5
                // and alpha 0.3; the floor keeps alpha from going below 0 when the external alpha
                // is low.
                alpha = (scrimAlphaAnimatable.value - darkness).coerceAtLeast(0f)
            }

    Box(
        scrimModifier.drawWithCache {
            val topBehind = topScrimBehind(isCraft = isCraft)
            onDrawBehind(topBehind)
        },
    )
}

@Composable
fun VideoBox(
    modifier: Modifier,
    isCraft: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    val bgColor =
        when {
            isCraft -> BurtonColors.SUPER_DARK
            else -> FRComponentConstants.BACKGROUND_COLOR
        }
    Box(
        modifier =
            modifier
                .background(bgColor)
                .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}
