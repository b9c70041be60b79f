/*
 * Builds a focusable, D-pad-driven grid tile whose caller content sits above one or two centered
 * text lines, plus two public wrappers that fix its size, corner radius, gradient, focus border
 * and padding. Scale comes from two Animatables multiplied in a graphics layer: one grows the tile
 * while it holds focus, the other shrinks it while the center key is held. Every animation runs in
 * a coroutine whose Job is stored in an AtomicReference, so each new run first cancels and waits
 * for the one it replaces. Leaving composition cancels both stored jobs.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalEasing
import com.amazon.charcoaldesign.compose.style.CharcoalShapeDp
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleGradient
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Every key event reaches keyEventHandler, and its return value decides whether the event is
 * consumed; the tile adds no consumption of its own, not even for the center key.
 */
@Composable
private fun CharcoalGridTile(
    primaryText: String,
    modifier: Modifier = Modifier,
    keyEventHandler: (keyEvent: KeyEvent) -> Boolean,
    secondaryText: String? = null,
    cornerRadius: Dp = 0.dp,
    backgroundBrush: Brush = SolidColor(
        Color.Transparent,
    ),
    focusBorder: BorderStroke = BorderStroke(
        width = 0.dp,
        color = Color.Transparent,
    ),
    paddingValues: PaddingValues = PaddingValues(
        all = 0.dp,
    ),
    spaceContentText: CharcoalSpacing = CharcoalSpacing.SpacingNone,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ColumnScope.() -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Mirrors the last seen focus state, so the border is drawn from it and repeated focus
    // callbacks with an unchanged value can be ignored.
    var isFocus by remember { mutableStateOf(value = false) }
    // The two scales multiply: a focused tile at 1.1 that is also pressed to 0.9 renders at 0.99.
    val focusScaleAnim = remember { Animatable(initialValue = 1f) }
    val clickScaleAnim = remember { Animatable(initialValue = 1f) }
    // True between a center-key KeyDown and its KeyUp, so a tile that loses focus mid-press can
    // still undo its press shrink.
    var isKeyDown by remember { mutableStateOf(value = false) }

    // Holds the newest focus-animation job; getAndUpdate stores the new job and hands the previous
    // one to it for cancelAndJoin.
    val focusScaleJob = remember { AtomicReference<Job?>(null) }
    val clickScaleJob = remember { AtomicReference<Job?>(null) }

    // Modifier order matters: onFocusChanged and onKeyEvent sit before focusable so they see its
    // focus and key events, and graphicsLayer comes before background and the border so both scale
    // with the tile.
    Box(
        modifier
            .fillMaxSize()
            .onFocusChanged { focusState ->
                if (focusState.isFocused == isFocus) return@onFocusChanged
                // Only a real change of focus gets past the guard above, so duplicate callbacks
                // start no animation.
                isFocus = focusState.isFocused

                // Each launched coroutine first cancels and joins the job it replaces, so a quick
                // focus-in then focus-out never runs two focus animations at once.
                focusScaleJob.getAndUpdate { currentJob ->
                    coroutineScope.launch {
                        currentJob?.cancelAndJoin()
                        // Gaining focus grows the tile to 1.1 over 600 ms.
                        if (focusState.isFocused) {
                            focusScaleAnim
                                .animateTo(
                                    targetValue = 1.1f,
                                    animationSpec = tween(
                                        durationMillis = 600,
                                        easing = CharcoalEasing.ACCELERATE_DECELERATE,
                                    ),
                                )
                        } else {
                            // Losing focus returns the tile to 1 over 600 ms before the press
                            // check below runs, since both steps share one coroutine.
                            focusScaleAnim
                                .animateTo(
                                    targetValue = 1f,
                                    animationSpec = tween(
                                        durationMillis = 600,
                                        easing = CharcoalEasing.ACCELERATE_DECELERATE,
                                    ),
                                )

                            // Once focus has moved, the matching KeyUp goes to the newly focused
                            // node rather than here, so a press still held at blur is released
                            // here after the focus animation finishes.
                            if (isKeyDown) {
                                clickScaleAnim
                                    .animateTo(
                                        targetValue = 1f,
                                        animationSpec = tween(
                                            durationMillis = 266,
                                            easing = CharcoalEasing.LINEAR_SMOOTH_SCROLLER,
                                        ),
                                    )
                                isKeyDown = false
                            }
                        }
                    }
                }
            }
            .onKeyEvent { keyEvent ->
                if (keyEvent.nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) {
                    // Held-key auto-repeat sends further KeyDowns, and each one relaunches the
                    // same shrink to 0.9, which leaves the scale unchanged.
                    if (keyEvent.type == KeyEventType.KeyDown) {
                        isKeyDown = true
                        // The shrink to 0.9 takes 66 ms, short enough to read as an immediate
                        // press.
                        clickScaleJob.getAndUpdate { currentJob ->
                            coroutineScope.launch {
                                currentJob?.cancelAndJoin()
                                clickScaleAnim
                                    .animateTo(
                                        targetValue = 0.9f,
                                        animationSpec = tween(
                                            durationMillis = 66,
                                            easing = CharcoalEasing.LINEAR,
                                        ),
                                    )
                            }
                        }
                    } else if (keyEvent.type == KeyEventType.KeyUp) {
                        // KeyUp springs the tile back to 1 over 266 ms, cancelling any shrink
                        // still running.
                        clickScaleJob.getAndUpdate { currentJob ->
                            coroutineScope.launch {
                                currentJob?.cancelAndJoin()
                                clickScaleAnim
                                    .animateTo(
                                        targetValue = 1f,
                                        animationSpec = tween(
                                            durationMillis = 266,
                                            easing = CharcoalEasing.LINEAR_SMOOTH_SCROLLER,
                                        ),
                                    )
                            }
                        }

                        // Clearing the flag stops a later blur from running the release animation
                        // a second time.
                        if (isKeyDown) {
                            isKeyDown = false
                        }
                    }
                }

                // Only DPAD_CENTER drives the press animation, but every key, center or not, still
                // reaches the handler.
                keyEventHandler(keyEvent)
            }
            .focusable(
                interactionSource = interactionSource,
            )
            .graphicsLayer(
                scaleX = clickScaleAnim.value * focusScaleAnim.value,
                scaleY = clickScaleAnim.value * focusScaleAnim.value,
            )
            .background(
                brush = backgroundBrush,
                shape = RoundedCornerShape(
                    size = cornerRadius,
                ),
            )
            .drawWithCache {
                // Content is drawn first so the focus border paints over both the background and
                // the children.
                onDrawWithContent {
                    drawContent()

                    // The stroke is centred on the tile's bounds, so with a 2 dp border, 1 dp
                    // falls inside the tile and 1 dp outside.
                    if (isFocus) {
                        // The border corners use the same radius as the background shape, so the
                        // outline follows its curve.
                        val cornerRadiusValue = cornerRadius

                        drawRoundRect(
                            brush = focusBorder.brush,
                            cornerRadius = CornerRadius(
                                x = cornerRadiusValue
                                    .toPx(),
                            ),
                            style = Stroke(
                                width = focusBorder.width
                                    .toPx(),
                            ),
                        )
                    }
                }
            },
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true,
    ) {
        // The Column fills the tile inside paddingValues and centres its children both ways, so
        // short content floats in the middle.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    paddingValues = paddingValues,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Caller content comes first, then the gap given by spaceContentText, then the primary
            // text.
            content()

            Spacer(
                modifier = Modifier.height(
                    height = spaceContentText.dp,
                ),
            )

            CharcoalText(
                text = primaryText,
                color = CharcoalStyleColor.Gray200,
                textAlign = TextAlign.Center,
                style = CharcoalTextStyle.Header5Medium,
            )

            // The secondary line and its 4 dp gap appear only when the text has at least one
            // non-whitespace character; null, empty and blank strings all skip it.
            if (!secondaryText.isNullOrBlank()) {
                Spacer(
                    modifier = Modifier.height(
                        height = 4.dp,
                    ),
                )

                CharcoalText(
                    text = secondaryText,
                    color = CharcoalStyleColor.Gray200,
                    textAlign = TextAlign.Center,
                    style = CharcoalTextStyle.Header5Medium,
                )
            }
        }
    }

    // Keyed on Unit, so the effect is set up once; on disposal each stored job is taken out,
    // replaced with null, and cancelled.
    DisposableEffect(Unit) {
        onDispose {
            focusScaleJob.getAndSet(null)?.cancel()
            clickScaleJob.getAndSet(null)?.cancel()
        }
    }
}

/**
 * Builds a 161.5 × 91 dp tile with no padding. The enabled flag only changes opacity here: a
 * disabled tile stays focusable, still animates, and still passes keys to keyEventHandler.
 */
@Composable
fun InputsTile(
    primaryText: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    keyEventHandler: (keyEvent: KeyEvent) -> Boolean,
    secondaryText: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ColumnScope.() -> Unit,
) {
    CharcoalGridTile(
        modifier = modifier
            .size(
                width = 161.5.dp,
                height = 91.dp,
            )
            .then(
                other =
                    if (!enabled) {
                        // Disabled tiles are drawn at 60 % opacity, which covers the content,
                        // text, background and border alike.
                        Modifier.alpha(
                            alpha = 0.6f,
                        )
                    } else {
                        // When enabled, the plain Modifier leaves the chain unchanged.
                        Modifier
                    },
            ),
        keyEventHandler = keyEventHandler,
        primaryText = primaryText,
        secondaryText = secondaryText,
        cornerRadius = CharcoalShapeDp.RadiusMDp.dp,
        backgroundBrush = Brush.linearGradient(
            colorStops = *CharcoalStyleGradient.GradientDarkGrayStyle2Color
                .asColorStops(),
        ),
        focusBorder = BorderStroke(
            width = 2.dp,
            brush = SolidColor(
                CharcoalStyleColor.Gray50.color,
            ),
        ),
        paddingValues = PaddingValues(
            all = 0.dp,
        ),
        spaceContentText = CharcoalSpacing.Spacing4XSmall,
        interactionSource = interactionSource,
        content = content,
    )
}

/**
 * Uses the same look as InputsTile but at 133 dp tall, always at full opacity, with asymmetric
 * padding that puts 24 dp above the content and 12 dp below.
 */
@Composable
fun SettingsTile(
    primaryText: String,
    modifier: Modifier = Modifier,
    keyEventHandler: (keyEvent: KeyEvent) -> Boolean,
    secondaryText: String? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ColumnScope.() -> Unit,
) {
    // The 24 dp top padding and the larger 3XSmall gap before the text leave room for taller
    // content than the inputs tile allows.
    CharcoalGridTile(
        modifier = modifier
            .size(
                width = 161.5.dp,
                height = 133.dp,
            ),
        keyEventHandler = keyEventHandler,
        primaryText = primaryText,
        secondaryText = secondaryText,
        cornerRadius = CharcoalShapeDp.RadiusMDp.dp,
        backgroundBrush = Brush.linearGradient(
            colorStops = *CharcoalStyleGradient.GradientDarkGrayStyle2Color
                .asColorStops(),
        ),
        focusBorder = BorderStroke(
            width = 2.dp,
            brush = SolidColor(
                CharcoalStyleColor.Gray50.color,
            ),
        ),
        paddingValues = PaddingValues(
            start = 10.dp,
            top = 24.dp,
            end = 10.dp,
            bottom = 12.dp,
        ),
        spaceContentText = CharcoalSpacing.Spacing3XSmall,
        interactionSource = interactionSource,
        content = content,
    )
}
