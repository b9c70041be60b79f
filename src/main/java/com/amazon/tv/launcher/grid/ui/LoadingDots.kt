/*
 * Draws a three-dot pulsing loading indicator. LoadingGrid centres LoadingDots horizontally, 74 dp
 * below the top of its column. LoadingDots drives three float animations from one shared infinite
 * transition, offset by 500 ms, and each value sets one Dot's scale and alpha.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.BurtonLoadingDots

@Composable
fun Dot(scale: State<Float>, modifier: Modifier = Modifier) {
    Spacer(
        modifier
            .size(BurtonLoadingDots.dotSize)
            .graphicsLayer {
                // The state is read inside the graphicsLayer block, so each animation frame
                // updates only the layer, not the composition.
                scaleX = scale.value
                scaleY = scale.value
                // Alpha follows scale, so a dot at 0 is fully shrunk and invisible.
                alpha = scale.value
            }
            .background(BurtonColors.GRAY_50.copy(alpha = 0.7f), CircleShape),
    )
}

@Composable
fun LoadingDots(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "dotsTransition")

    @Composable
    fun animateScaleWithDelay(
        transition: InfiniteTransition,
        delay: Int,
    ): State<Float> = transition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            keyframes {
                // Each 2000 ms cycle ramps the value from 0 up to 1 over 500 ms, then back to 0
                // over the next 500 ms, and holds it at 0 until the cycle ends.
                durationMillis = 2000
                0f at delay using LinearEasing
                1f at delay + 500 using LinearEasing
                0f at delay + 1000
            },
        ),
        label = "",
    )

    // The peaks fall at 500, 1000 and 1500 ms; the third dot (delay 1000) returns to 0 exactly at
    // 2000 ms.
    val scale1 = animateScaleWithDelay(infiniteTransition, delay = 0)
    val scale2 = animateScaleWithDelay(infiniteTransition, delay = 500)
    val scale3 = animateScaleWithDelay(infiniteTransition, delay = 1000)

    // The dots and spacers are emitted without their own Row, so the caller's layout arranges them
    // side by side.
    Dot(scale = scale1)
    Spacer(modifier = Modifier.width(BurtonLoadingDots.spaceSize))
    Dot(scale = scale2)
    Spacer(modifier = Modifier.width(BurtonLoadingDots.spaceSize))
    Dot(scale = scale3)
}

@Composable
fun LoadingGrid(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 74.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            LoadingDots()
        }
    }
}
