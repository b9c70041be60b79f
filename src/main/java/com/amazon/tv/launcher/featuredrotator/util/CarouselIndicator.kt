/*
 * Draws an animated row of rounded dots as a carousel page indicator. An Animatable position moves
 * one step each time the focused item index changes, with the direction and animation spec taken
 * from the focused slot's state. Every frame of that animation rebuilds a DrawingState from the
 * current position. The DrawingState holds up to five dots whose width, height, colour and alpha
 * depend on how far each dot is from the position. The Canvas shifts the drawing 20 units left and
 * paints the dots.
 */
package com.amazon.tv.launcher.featuredrotator.util

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlin.math.abs

import com.amazon.tv.launcher.featuredrotator.ui.CarouselState
import com.amazon.tv.launcher.featuredrotator.ui.SlotState

@Composable
fun CarouselIndicator(
    carouselState: CarouselState,
    size: Int,
    hasFocusState: State<Boolean>,
    isBurton: State<Boolean>,
    modifier: Modifier = Modifier,
    selectedColor: Color = Color(0xF0, 0xF0, 0xF0),
    unselectedColor: Color = Color(0x5A, 0x5A, 0x5A)
) {
    // Returning before the effect means that, with fewer than two pages, nothing is drawn and no
    // animation is ever started.
    if (size < 2) {
        return
    }

    // This is a step counter that is never wrapped by size: it gains 1 for each move right and
    // loses 1 for each move left.
    var direction = remember { mutableIntStateOf(0) }
    val position = remember { Animatable(0f) }

    // Keyed on position.value, so the dots are rebuilt on every animation frame.
    val frState = remember(position.value, selectedColor, unselectedColor) {
        createDrawingState(
            position.value,
            selectedColor,
            unselectedColor
        )
    }

    // The effect also runs on first composition, so the counter steps once even then. A new index
    // cancels any running animateTo, and the next one starts from the current value.
    LaunchedEffect(carouselState.currentCarouselWindow.focusedItemIndex) {
        val currentSlotState = carouselState.getSlotState(carouselState.currentCarouselWindow.focusedSlot).value
        // For an Outgoing slot, isToLeftOfFocused serves as the direction flag.
        val isMovingRight = when(currentSlotState){
            is SlotState.Incoming -> { currentSlotState.isMovingRight}
            is SlotState.Outgoing -> {currentSlotState.isToLeftOfFocused}
            else -> false
        }
        val isAutoRotate = when(currentSlotState){
            is SlotState.Incoming -> { currentSlotState.isAutoRotate}
            is SlotState.Outgoing -> {currentSlotState.isAutoRotate}
            else -> false
        }

        direction.intValue += if (isMovingRight) 1 else -1
        position.animateTo(
            targetValue = direction.intValue.toFloat(),
            animationSpec = if (isAutoRotate) FRPageIndicatorConstants.autoRotateSpec else FRPageIndicatorConstants.manualSpec
        )
    }

    // The check sits after the effect, so the position keeps animating while the dots are hidden.
    if(!hasFocusState.value && isBurton.value) {return}

    Canvas(
        modifier = modifier
            .testTag("carousel_indicator")
            .width(96.dp)
            .height(12.dp),
        onDraw = {
            val size = drawContext.size
            drawContext.canvas.save()
            try {
                drawContext.transform.translate(
                    left = -20f,
                    top = 0f
                )
                frState.drawDots(this)
            } finally {
                // Undoes the translation, so later drawing in this scope is not shifted.
                drawContext.canvas.restore()
                drawContext.size = size
            }
        }
    )
}

private fun createDrawingState(
    pages: Float,
    selectedDotColor: Color,
    deselectedDotColor: Color
): DrawingState {
    // Pages are 31 units apart. For example, 1.5 gives position 46.5 and currentDot 1, so dots -1
    // through 3 are considered.
    val position = pages * 31f
    val currentDot = pages.toInt()
    // Dots that are nearly or fully faded (alpha below 0.01, including negative values) are
    // dropped.
    val dotsMap = (currentDot - 2..currentDot + 2)
        .map { dotIndex -> dotIndex to calculateDotParameters(dotIndex, position) }
        .filter { it.second.visibleRatio >= 0.01f }
        .toMap()
    return DrawingState(
        position = position,
        currentDot = currentDot,
        dots = dotsMap,
        selectedDotColor = selectedDotColor,
        deselectedDotColor = deselectedDotColor
    )
}

private data class DrawingState(
    val position: Float,
    val currentDot: Int,
    val dots: Map<Int, DotParameters>,
    val selectedDotColor: Color,
    val deselectedDotColor: Color
) {
    fun drawDots(drawScope: DrawScope) = with(drawScope) {
        // Sorting by index draws the dots from left to right.
        dots.toSortedMap().values.forEach { params ->
            drawDot(params, selectedDotColor, deselectedDotColor)
        }
    }
}

// Dot centres are 31 apart; the focused dot is centred at x = 58.
private fun calculateDotParameters(targetDotIndex: Int, position: Float): DotParameters {
    val targetDotOffset = targetDotIndex * 31f
    // The ratio is 0 when the dot sits on the position and 1 at a full spacing or more away. For
    // example, position 46.5 and dot 1 at offset 31 give 0.5.
    val focusRatio = ((abs(position - targetDotOffset)) / 31f).clamp(0f, 1f)
    val visibleRatio = calculateVisibleRatio(
        targetDotOffset - position + 58f
    ) * lerpFloat(1f, 1f, focusRatio)
    // The focused dot is 28 by 12 and the others are 10 by 10. A ratio of 0.5 gives 19 by 11.
    val width = lerpFloat(28f, 10f, focusRatio)
    val height = lerpFloat(12f, 10f, focusRatio)
    return DotParameters(
        focusRatio,
        visibleRatio,
        width,
        height,
        -position + 58f + targetDotOffset - 0.5f * width,
        (12f - height) / 2f
    )
}

private fun DrawScope.drawDot(params: DotParameters, selectedDotColor: Color, deselectedDotColor: Color) {
    // The colour is selectedColor at ratio 0 and unselectedColor at ratio 1.
    val color = lerp(selectedDotColor, deselectedDotColor, params.focusedRatio)
    val ratio = params.visibleRatio
    drawRoundRect(
        color = color,
        topLeft = Offset(params.xPosition, params.yOffset),
        size = Size(params.width, params.height),
        cornerRadius = FRPageIndicatorConstants.CORNER,
        alpha = ratio,
    )
}

private fun lerpFloat(
    start: Float,
    stop: Float,
    fraction: Float
) = start * (1f - fraction) + stop * fraction

private fun Float.clamp(min: Float, max: Float): Float =
    when {
        this < min -> min
        this > max -> max
        else -> this
    }

// Fades dots in near the left edge and out near the right edge.
private fun calculateVisibleRatio(cruise: Float): Float =
    when {
        // Below 15 the dot is invisible. Between 15 and 40 it ramps up, so 27.5 gives 0.5.
        cruise < 15f -> 0f
        cruise < 40f -> lerpFloat(0f, 1f, (cruise - 15f) / 25f)
        // The value reaches 0 at 110 and goes negative beyond that.
        cruise > 86f -> lerpFloat(1f, 0f, (cruise - 86f) / 24f)
        else -> 1f
    }
