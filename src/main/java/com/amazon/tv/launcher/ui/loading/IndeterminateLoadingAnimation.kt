/*
 * Draws three white dots in a row that pulse one after another as an endless loading indicator.
 * Each dot's scale and alpha live in a CircleAnimation kept across recompositions by remember. A
 * single LaunchedEffect starts two looping animations per dot and staggers when each dot begins.
 * The graphicsLayer block reads the current animated values to scale and fade each dot.
 */
package com.amazon.tv.launcher.ui.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun IndeterminateLoadingAnimation(modifier: Modifier = Modifier) {
    val animationCircles = remember {
        List(3) { CircleAnimation() }
    }
    
    LaunchedEffect(Unit) {
        animationCircles.forEachIndexed { index, circleAnimation ->
            delay(when (index) {
                1 -> 166L
                2 -> 333L
                else -> 0L
            })
            
            // Animar alpha
            launch {
                animateCircleAlpha(circleAnimation)
            }
            
            // Animar tamanho
            launch {
                animateCircleSize(circleAnimation)
            }
        }
    }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        animationCircles.forEachIndexed { index, circleAnimation ->
            Box(
                modifier = Modifier
                    .size(LoadingDotsConstants.DOTS_MAX_SIZE)
                    .testTag("loading_circle"),
                contentAlignment = Alignment.Center
            ) {
                // The outer box always keeps the full DOTS_MAX_SIZE, so shrinking the inner dot
                // never moves its neighbours.
                Box(
                    modifier = Modifier
                        .size(LoadingDotsConstants.DOTS_MAX_SIZE)
                        .graphicsLayer {
                            scaleX = circleAnimation.sizeAnimatable.value
                            scaleY = circleAnimation.sizeAnimatable.value
                            alpha = circleAnimation.alphaAnimatable.value
                        }
                        .background(
                            color = Color.White,
                            shape = CircleShape
                        )
                )
            }
            
            // Spacers go only between dots, so three dots get two spacers.
            if (index != animationCircles.size - 1) {
                Spacer(modifier = Modifier
                    .width(LoadingDotsConstants.SPACE_BETWEEN_DOTS)
                    .testTag("circle_spacer"))
            }
        }
    }
}

private suspend fun animateCircleAlpha(circleAnimation: CircleAnimation) {
    circleAnimation.alphaAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // In each 1933 ms cycle the dot fades in over 0–400 ms, stays opaque until 800,
                // fades out by 1200, then stays hidden for the remaining 733 ms.
                durationMillis = 1933
                0f at 0
                (1f at 400) using LinearEasing
                1f at 800
                (0f at 1200) using LinearEasing
                0f at 1933
            }
        )
    )
}

private suspend fun animateCircleSize(circleAnimation: CircleAnimation) {
    circleAnimation.sizeAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1933
                // Scale follows the same timing as alpha, growing from 0.6 to 1 and shrinking
                // back, so the dot rests at 60% of DOTS_MAX_SIZE while hidden.
                0.6f at 0
                1f at 400 using LoadingDotsConstants.SIZE_ENTER_EASING
                1f at 800
                0.6f at 1200 using LoadingDotsConstants.SIZE_EXIT_EASING
                0.6f at 1933
            }
        )
    )
}
