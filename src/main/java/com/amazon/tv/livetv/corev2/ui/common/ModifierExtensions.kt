/*
 * Supplies a card modifier that scales an element up while focused and back to 1 when not,
 * animates the border colour, and clips to rounded corners. Each focus change launches a scale
 * animation in a remembered coroutine scope. An atomic reference keeps the latest animation job,
 * and each new job cancels and waits for the previous one before animating, so two animations
 * never drive the same Animatable at once.
 */
package com.amazon.tv.livetv.corev2.ui.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import com.amazon.charcoaldesign.compose.style.CharcoalEasing
import com.amazon.charcoaldesign.compose.style.CharcoalShapeDp
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.ui.draw.clip
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

@Composable
fun Modifier.card(isFocused: Boolean, scaleFactor: Float = 1.09f): Modifier {
    return composed {
        val coroutineScope = rememberCoroutineScope()
        val scaleFromFocus = remember { Animatable(1f) }
        // getAndUpdate stores the newly launched job and hands the previous one to it, so that job
        // can be cancelled.
        val focusScaleJob = remember { AtomicReference<Job?>(null) }

        val borderColor = animateColorAsState(
            targetValue = if (isFocused) {
                CharcoalStyleColor.Gray50.color
            } else {
                CharcoalStyleColor.Transparent.color
            },
            label = "borderColor"
        )

        // Reruns whenever isFocused changes. For example, true to false launches a 600 ms tween
        // from the current scale (up to 1.09 by default) back to 1.
        LaunchedEffect(isFocused) {
            focusScaleJob.getAndUpdate { old ->
                coroutineScope.launch {
                    // Wait for the previous scale animation to stop before starting the new one
                    old?.cancelAndJoin()

                    if (isFocused) {
                        scaleFromFocus.animateTo(
                            scaleFactor,
                            animationSpec = tween(600, easing = CharcoalEasing.ACCELERATE_DECELERATE)
                        )
                    } else {
                        scaleFromFocus.animateTo(
                            1f,
                            animationSpec = tween(600, easing = CharcoalEasing.ACCELERATE_DECELERATE)
                        )
                    }
                }
            }
        }

        // The scale is read inside the graphicsLayer block, so animation frames update the layer
        // without recomposition. The border is drawn before the clip, which applies to the content
        // inside it.
        this
            .graphicsLayer {
                val scale = scaleFromFocus.value
                scaleY = scale
                scaleX = scale
            }
            .border(
                CharcoalShapeDp.BorderRadiusDp.dp,
                borderColor.value,
                CharcoalStyleShape.RoundedCorners.shape
            )
            .clip(CharcoalStyleShape.RoundedCorners)
    }
}
