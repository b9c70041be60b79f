/*
 * Builds a fixed-size, image-backed card that reacts to D-pad focus and the center key, along with
 * the modifier that supplies its sizing, scaling, focus border and rounded clipping. StandardCard
 * passes standard dimensions and focus scaling to CharcoalCard. CharcoalCard draws the image
 * beneath caller content and sends focus changes, clicks and key events to a
 * ViewInteractionHandler. Modifier.card keeps remembered focus and center-key state and two
 * Animatables, and the graphics layer is scaled by their product. Before a new focus or press
 * animation starts, it cancels and waits for the previous job of the same kind.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import android.view.KeyEvent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription

import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalEasing
import com.amazon.charcoaldesign.compose.style.CharcoalShapeDp
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.ui.draw.clip
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * The handler receives three kinds of interaction: focus changes (reporting view.hasFocus), clicks
 * raised by the card modifier's key-up logic, and every key event seen by the outer onKeyEvent.
 */
@Composable
private fun CharcoalCard(
    width: CharcoalDp,
    height: CharcoalDp,
    scaleOnFocus: Boolean,
    painter: Painter,
    contentDescription: String? = null,
    viewInteractionHandler: ViewInteractionHandler,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // With scaling off, the focus animation targets 1f, so the card only shrinks while the center
    // key is pressed and never grows.
    val focusedScale = if (scaleOnFocus) 1.09f else 1f

    Box(
        modifier = modifier
            .onFocusChanged { view ->
                viewInteractionHandler.onViewInteraction(CardInteraction.CardFocusChanged(view.hasFocus))
            }.card(width, height, focusedScale) {
                viewInteractionHandler.onViewInteraction(CardInteraction.CardClicked)
            }.background(CharcoalStyleColor.Gray600, CharcoalStyleShape.RoundedCorners)
            .onKeyEvent { view ->
                viewInteractionHandler.onViewInteraction(CardInteraction.CardKeyEventInput(view))
            }.semantics(mergeDescendants = true) {
                // The description is applied only when it is non-null, and mergeDescendants folds
                // the children's semantics into this one node.
                contentDescription?.let { this.contentDescription = it }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The image has a null description because the merged box semantics already carry it.
        // FillBounds stretches the painter to the card size, so the aspect ratio is not kept.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds,
        )
        // Content is placed after the image, so it draws on top of it, aligned to the top-start
        // corner.
        content()
    }
}

@Composable
fun StandardCard(
    painter: Painter,
    contentDescription: String? = null,
    viewInteractionHandler: ViewInteractionHandler,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    CharcoalCard(
        CardDimensions.StandardWidth,
        CardDimensions.StandardHeight,
        true,
        painter,
        contentDescription,
        viewInteractionHandler,
        modifier,
        content,
    )
}

/**
 * composed gives each use site its own remembered coroutine scope, flags and animations. The
 * default scaleFactor matches the value CharcoalCard passes when scaling is on.
 */
fun Modifier.card(
    width: CharcoalDp,
    height: CharcoalDp,
    scaleFactor: Float = 1.09f,
    onClick: () -> Unit,
): Modifier =
    composed {
        val scope = rememberCoroutineScope()

        // The previous focus state is tracked so that repeated callbacks with the same focus state
        // do not restart the animation; it also selects the border color.
        var hasFocus by remember { mutableStateOf(false) }
        // centerKeyDown is set by a fresh center-key press, and a click fires on release only
        // while it is true and centerLongPress is false.
        var centerKeyDown by remember { mutableStateOf(false) }
        var centerLongPress by remember { mutableStateOf(false) }

        val focusScale = remember { Animatable(1f) }
        // Focus and press animate separately and are multiplied together. For example, a focused
        // card at 1.09 that is pressed to 0.94 renders at about 1.025.
        val clickScale = remember { Animatable(1f) }

        // Each reference holds the most recently launched job. getAndUpdate stores the new job and
        // passes the old one in as it.
        val focusScaleJob = remember { AtomicReference<Job?>(null) }
        val clickScaleJob = remember { AtomicReference<Job?>(null) }

        this
            .size(width.dp, height.dp)
            .onFocusChanged { focus ->
                if (focus.isFocused != hasFocus) {
                    hasFocus = focus.isFocused
                    // The new coroutine cancels and joins the old job before calling animateTo, so
                    // two animations on the same Animatable never run at once.
                    focusScaleJob.getAndUpdate {
                        scope.launch {
                            // Cancel the previous job
                            it?.cancelAndJoin()

                            if (focus.isFocused) {
                                focusScale.animateTo(
                                    scaleFactor,
                                    tween(600, 0, CharcoalEasing.ACCELERATE_DECELERATE),
                                )
                            } else {
                                // Reset scale to default
                                focusScale.animateTo(
                                    1f,
                                    tween(600, 0, CharcoalEasing.ACCELERATE_DECELERATE),
                                )
                                // If focus is lost while the center key is held, the press scale
                                // is restored and the flag is cleared, so a later key-up cannot
                                // trigger a click.
                                if (centerKeyDown) {
                                    clickScale.animateTo(
                                        1f,
                                        tween(266, 0, CharcoalEasing.LINEAR_SMOOTH_SCROLLER),
                                    )
                                    centerKeyDown = false
                                }
                            }
                        }
                    }
                }
            }.onKeyEvent {
                // Center key of the D-pad
                when (it.nativeKeyEvent.keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER -> {
                        // Click logic
                        when {
                            // repeatCount 0 skips the auto-repeated key-down events sent while the
                            // key is held, so holding the key does not restart the press
                            // animation.
                            it.type == KeyEventType.KeyDown && it.nativeKeyEvent.repeatCount == 0 -> {
                                centerKeyDown = true
                                centerLongPress = false

                                clickScaleJob.getAndUpdate {
                                    scope.launch {
                                        // Cancel the previous job
                                        it?.cancelAndJoin()
                                        // Focused & DPAD Center Pressed
                                        clickScale.animateTo(
                                            0.94f,
                                            tween(66, 0, CharcoalEasing.LINEAR),
                                        )
                                    }
                                }
                            }

                            // Every key-up restores the press scale, even when no matching
                            // key-down started a press.
                            it.type == KeyEventType.KeyUp -> {
                                clickScaleJob.getAndUpdate {
                                    scope.launch {
                                        // Cancel the previous job
                                        it?.cancelAndJoin()
                                        // Focused & DPAD Center Released
                                        clickScale.animateTo(
                                            1f,
                                            tween(266, 0, CharcoalEasing.LINEAR_SMOOTH_SCROLLER),
                                        )
                                    }
                                }
                                // A plain boolean and is used here. Clearing the flag means a
                                // second key-up without a new key-down does not click again.
                                if (centerKeyDown and !centerLongPress) {
                                    onClick()
                                    centerKeyDown = false
                                }
                            }

                            else -> {}
                        }
                        // Every center-key event is consumed, including ignored types; other keys
                        // return false and continue to other handlers.
                        true
                    }
                    else -> false
                }
            }.focusable()
            // Apply animated scale transformation
            .graphicsLayer {
                // The Animatable values are read inside the layer block, so animation frames
                // update the layer transform without recomposition.
                val scaleFromClick = clickScale.value
                val scaleFromFocus = focusScale.value
                scaleX = scaleFromFocus * scaleFromClick
                scaleY = scaleFromFocus * scaleFromClick
            }.border(
                CharcoalShapeDp.BorderRadiusDp.dp,
                if (hasFocus) CharcoalStyleColor.Gray50.color else CharcoalStyleColor.Transparent.color,
                CharcoalStyleShape.RoundedCorners.shape,
            ).clip(CharcoalStyleShape.RoundedCorners)
    }
