/*
 * Holds one circle's alpha and size animatables, starting at 0 and 0.6.
 */
package com.amazon.tv.launcher.ui.loading

import androidx.compose.animation.core.Animatable

data class CircleAnimation(
    val alphaAnimatable: Animatable<Float, *> = Animatable(0f),
    val sizeAnimatable: Animatable<Float, *> = Animatable(0.6f)
)
