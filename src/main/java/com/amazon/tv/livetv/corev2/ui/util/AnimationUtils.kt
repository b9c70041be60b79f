package com.amazon.tv.livetv.corev2.ui.util

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween

/**
 * Easing function for horizontal card motion animations.
 *
 * Rises linearly up to 0.9 over the first three quarters of the animation and then
 * eases out along a quadratic curve towards 1.0.
 */
private val horizontalCardMotionEasing = Easing { fraction ->
	if (fraction in 0f..0.75f) {
		// Fast start: 0.0 -> 0.9 for fraction in [0.0, 0.75]
		fraction * 1.2f
	} else {
		// Quadratic deceleration towards 1.0
		val t = 1f - (fraction - 0.21f) * 1.265f
		// At fraction 0.75, t is about 0.317, giving about 0.90 to match the linear part; at 1.0,
		// t is about 0.0007, giving about 1.0.
		1f - t * t
	}
}

/**
 * Animation tween spec for horizontal card motion.
 */
val horizontalCardMotionTweenSpec =
    tween<Float>(durationMillis = 200, easing = horizontalCardMotionEasing)
