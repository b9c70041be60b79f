/*
 * Holds the hint animation timing and easing settings, with defaults of a 667 ms fade-in, a 416 ms
 * fade-out and eight seconds each for showing, the gap and the first delay.
 */
package com.amazon.tv.launcher.alexahint.ui

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing

import java.util.concurrent.TimeUnit

/**
 * The default hintFadeInEasing is built from fadeInEasingFactor, so passing only a new factor
 * changes the fade-in curve, while passing an easing ignores the factor.
 */
data class AlexaHintAnimationConfig(
    val hintFadeInDurationMillis: Int = 667,
    val fadeInEasingFactor: Float = 1.7f,
    val hintFadeInEasing: Easing = AlexaHintAnimationsKt.decelerateEasing(fadeInEasingFactor),
    val hintFadeOutDurationMillis: Int = 416,
    val hintFadeOutEasing: Easing = LinearEasing,
    val timePerHintMillis: Long = TimeUnit.SECONDS.toMillis(8),
    val delayBetweenHintsMillis: Long = TimeUnit.SECONDS.toMillis(8),
    val timeToShowFirstHintMillis: Long = TimeUnit.SECONDS.toMillis(8)
)
