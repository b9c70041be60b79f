/*
 * Draws a soft radial glow behind the selected nav bar item and slides it to that item whenever
 * the selection changes. SpotlightBox reads the selected index and focus direction, looks up that
 * item's end center in animationConfigs and runs a short snap-then-tween animation on an
 * Animatable. LargeSpotlight reads the Animatable's value as a horizontal translation. A separate
 * alpha state shows or hides the whole glow layer according to focus.
 */
package com.amazon.tv.launcher.navbar.ui.common

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.navbar.ui.NavBarBox
import com.amazon.tv.launcher.navbar.ui.row.SpotlightPositionConfig
import com.amazon.tv.launcher.navbar.viewmodel.SelectedItemIndexWithDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LargeSpotlight(xOffset: State<Float>, modifier: Modifier = Modifier) {
    val spotCenterColor = colorResource(id = R.color.colorWhite8)
    val spotEdgeColor = colorResource(id = R.color.colorWhite0)
    Canvas(
        modifier = modifier
            .size(168.dp, 60.dp)
            .graphicsLayer {
                // The offset is read inside the graphicsLayer block, so each animation frame moves
                // the layer without recomposing the Canvas.
                translationX = xOffset.value
            }
    ) {
        drawIntoCanvas { canvas ->
            val radiusPaint = Paint().asFrameworkPaint().apply { isAntiAlias = true }
            // The gradient is centered at the top edge (y = 0) of the 168 by 60 dp rect with a 50
            // dp radius, so only the lower half of the glow shows. CLAMP fills everything beyond
            // the radius with the edge color.
            val spotRadius = 50.dp.toPx()
            radiusPaint.shader = android.graphics.RadialGradient(
                168.dp.toPx() / 2,
                0f,
                spotRadius,
                intArrayOf(spotCenterColor.toArgb(), spotEdgeColor.toArgb()),
                null,
                android.graphics.Shader.TileMode.CLAMP
            )
            canvas.nativeCanvas.drawRect(0f, 0f, 168.dp.toPx(), 60.dp.toPx(), radiusPaint)
        }
    }
}

@Composable
fun SpotlightBox(
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    animationConfigs: SnapshotStateList<SpotlightPositionConfig>,
    hasFocus: State<Boolean>,
    totalItemSize: Int,
    modifier: Modifier = Modifier
) {

    // Nothing is drawn while no item is selected (index -1) or while the config list does not yet
    // have one entry per item.
    if (selectedItemIndexWithDirection.value.index == -1) {
        return
    }
    if (animationConfigs.size != totalItemSize) {
        return
    }

    val density = LocalDensity.current

    val animatedLargeX = remember { Animatable(0f) }
    val wholeSpotlightAlpha = remember { mutableStateOf(0f) }

    // The effect is keyed on the whole selection value, so a new index or direction cancels the
    // running effect and starts a fresh slide.
    LaunchedEffect(selectedItemIndexWithDirection.value) {
        // Subtracting half the glow width turns the item's center into a left-edge translation.
        // For example, at density 1 an endCenterX of 400 px gives 400 - 84 = 316, and a FOCUS_LEFT
        // move starts the slide at 346.
        val spotHalfWidth = with(density) { 168.dp.toPx() } / 2
        val offsetInRoot = with(density) { 30.dp.toPx() }

        val endCenterX = animationConfigs[selectedItemIndexWithDirection.value.index].endCenterX.minus(spotHalfWidth)
        // Start slightly behind the target, opposite to the focus movement direction
        val startCenterX = when (selectedItemIndexWithDirection.value.direction) {
            View.FOCUS_LEFT -> endCenterX.plus(offsetInRoot)
            View.FOCUS_RIGHT -> endCenterX.minus(offsetInRoot)
            else -> endCenterX
        }
        animateSpotlight(animatedLargeX, startCenterX, endCenterX)
    }

    // Focus changes are handled apart from selection, so losing focus hides the glow without
    // moving it.
    LaunchedEffect(hasFocus.value) {
        changeWholeSpotlightAlpha(hasFocus.value, wholeSpotlightAlpha)
    }

    NavBarBox(
        modifier = Modifier
            .fillMaxSize()
            .height(60.dp)
            .graphicsLayer {
                alpha = wholeSpotlightAlpha.value
            }
    ) {
        LargeSpotlight(animatedLargeX.asState())
    }
}

/**
 * Snapping first makes every slide begin 30 dp from its target, whatever position the previous
 * animation stopped at. The coroutine runs in the caller's scope, so cancelling the effect stops
 * it.
 */
private fun CoroutineScope.animateSpotlight(
    animatedLargeX: Animatable<Float, AnimationVector1D>,
    startCenterX: Float,
    endCenterX: Float,
) {
    val spotlightXAnimationSpec = tween<Float>(
        durationMillis = 100,
        delayMillis = 0,
        easing = JarvisEasing.DECELERATE
    )

    launch {
        animatedLargeX.snapTo(startCenterX)
        animatedLargeX.animateTo(endCenterX, spotlightXAnimationSpec)
    }
}

/**
 * The alpha switches instantly between fully visible and hidden, with no fade.
 */
private fun changeWholeSpotlightAlpha(hasFocus: Boolean, wholeSpotlightAlpha: MutableState<Float>) {
    wholeSpotlightAlpha.value = if (hasFocus)
        1f
    else
        0f
}
