package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState
import kotlin.math.min

/**
 * Bottom scrim of the carousel: a vertical gradient from the animated scrim
 * color into a solid end color, shifted down by the animated scrim offset.
 * The offset is capped at [maxBackgroundHeightDp] minus 70dp.
 *
 * @param isFullScreenImage when `true`, the scrim is drawn at 50% opacity
 *   outside of streaming, and a streaming target ends in
 *   [BurtonColors.SUPER_DARK] instead of the FR background color.
 */
@Composable
fun BottomScrim(
    animationConfig: FRAnimationConfig,
    expandTransition: Transition<*>,
    maxBackgroundHeightDp: Int,
    videoPlayStateTransition: Transition<VideoPlayState>,
    zIndex: Float,
    isFullScreenImage: Boolean,
) {
    // Full-screen images only get a half-strength scrim.
    val impactScaleAlphaForImage = animateFloatAsState(
        targetValue = if (isFullScreenImage) 0.5f else 1f,
        animationSpec = tween(durationMillis = 100, delayMillis = 300)
    )

    val scrimColor = bottomScrimColor(expandTransition, animationConfig)
    val baseScrimBackgroundAlpha =
        jarvisScrimAlphaIfStreaming(expandTransition, animationConfig)
    val bottomScrimYOffset =
        bottomScrimOffset(expandTransition, animationConfig)
    val fmtMaxHeight =
        maxBackgroundHeightDp - 70

    Box(
        modifier = Modifier
            .height(347.dp)
            .fillMaxWidth()
            .zIndex(zIndex)
            .graphicsLayer(
                remember(fmtMaxHeight, bottomScrimYOffset) {
                    {
                        // The shift is capped at maxBackgroundHeightDp minus 70dp, so it never
                        // goes past that. For example, 500 gives a 430dp cap, and a 600dp offset
                        // moves the scrim only 430dp.
                        translationY = min(fmtMaxHeight.dp.toPx(), bottomScrimYOffset.value.toPx())
                    }
                }
            )
            .drawBehind(
                remember(
                    scrimColor,
                    videoPlayStateTransition,
                    baseScrimBackgroundAlpha,
                    impactScaleAlphaForImage,
                    isFullScreenImage
                ) {
                    {
                        // These State values are read inside the draw lambda, so a change in them
                        // triggers a redraw, not a recomposition.
                        val brushColor = scrimColor.value
                        val sharedTargetVideoPlayState =
                            videoPlayStateTransition.targetState

                        // Streaming uses the Jarvis scrim alpha. Any other state uses the image
                        // alpha, which is 0.5 for full-screen images and 1 otherwise.
                        val scrimAlpha = if (isVideoStreaming(videoPlayStateTransition)) {
                            baseScrimBackgroundAlpha.value
                        } else {
                            impactScaleAlphaForImage.value
                        }

                        // The end color follows the target state, so it switches as soon as a
                        // streaming transition starts.
                        val endColor = if (sharedTargetVideoPlayState.isVideoStreaming()) {
                            if (isFullScreenImage) BurtonColors.SUPER_DARK
                            else FRComponentConstants.BACKGROUND_COLOR
                        } else brushColor.copy(alpha = 0.4f)
                        // Alpha rises from 0 to 0.8 over the top 18.9% of the 347dp box, about
                        // 66dp. It then jumps straight to the opaque end color at 0.19, which
                        // gives a soft fade into a hard edge.
                        val gradientScrim = arrayOf(
                            0f to brushColor.copy(alpha = 0f),
                            0.044f to brushColor.copy(alpha = 0.05f),
                            0.066f to brushColor.copy(alpha = 0.1f),
                            0.088f to brushColor.copy(alpha = 0.20f),
                            0.11f to brushColor.copy(alpha = 0.30f),
                            0.189f to brushColor.copy(alpha = 0.80f),
                            0.19f to endColor.copy(alpha = 1f),
                            1f to endColor.copy(alpha = 1f)
                        )

                        // The rect alpha multiplies the stop alphas, so a 0.5 image alpha draws
                        // the opaque band at 0.5.
                        drawRect(
                            brush = Brush.verticalGradient(*gradientScrim),
                            alpha = scrimAlpha
                        )
                    }
                }
            )
    )
}

/**
 * Burton variant of the bottom scrim: a 192dp band shifted down by the
 * Burton scrim offset. Its alpha is [scrimAlphaAnimatable] reduced by
 * `1 - externalScrimAlpha`, never below zero.
 *
 * @param isCraft selects the craft variant of the drawn scrim.
 * @param zIndex zIndex for the scrim container.
 */
@Composable
fun BottomScrimBurton(
    expandTransition: Transition<*>,
    externalScrimAlpha: State<Float>,
    scrimAlphaAnimatable: Animatable<Float, AnimationVector1D>,
    isCraft: Boolean = false,
    zIndex: Float,
) {
    val bottomScrimOffset by burtonBottomScrimYOffset(expandTransition)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // ModulateAlpha applies the alpha to each draw call without an offscreen buffer.
                compositingStrategy = CompositingStrategy.ModulateAlpha
                // External alpha is inverted and then subtracted. With animatable 0.9 and external
                // 0.7, the alpha is 0.9 − 0.3 = 0.6. With external 0 the alpha is always 0.
                val effective = (1f - externalScrimAlpha.value)
                alpha = (scrimAlphaAnimatable.value - effective).coerceAtLeast(0f)
                translationY = bottomScrimOffset.toPx()
            }
            .zIndex(zIndex),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(192.dp)
                .fillMaxWidth()
                .drawWithCache(
                    remember(isCraft) {
                        {
                            onDrawBehind(
                                burtonScrimDrawBehind(isCraft)
                            )
                        }
                    }
                )
        )
    }
}
