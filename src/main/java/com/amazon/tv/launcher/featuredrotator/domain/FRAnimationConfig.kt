/*
 * Holds one immutable set of timing, easing and flag values for the featured rotator's
 * autorotation, expansion, hero and background animations, fades and preview or live playback.
 * Each field has a default, so a caller can build the standard set with no arguments and override
 * only the values it needs. Time fields mix Long and Int types, and some also control sound level
 * and video scale.
 */
package com.amazon.tv.launcher.featuredrotator.domain

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.ui.FRAnimationsConstants
import com.amazon.tv.launcher.weblab.FrVideoStreamingStrategy

/**
 * As a data class it gets copy, equals and hashCode from its constructor values. A variant such as
 * copy(isExpansionManual = true) keeps every other default, and two configs built from the same
 * values compare equal. Its easing defaults come from FRAnimationsConstants and JarvisEasing, and
 * its streaming strategy defaults to FrVideoStreamingStrategy.USE_CACHE.
 */
data class FRAnimationConfig(
    val autoRotateUnfocusedDelayMillis: Long = 9000L,
    val autoRotateFocusedDelayMillis: Long = 3000L,
    val autorotateWithAutoPlayDelayMs: Long = 21000L,
    val isAutorotationDuringLiveStreamEnabled: Boolean = true,
    val autoExpandDelayMillis: Long = 6000L,
    val manualExpandDelayMillis: Long = 1000L,
    val autoPlayDelayMillis: Long = 1500L,
    val postAutoPlayDelayMillis: Long = 1000L,
    val viewportExpandDurationMillis: Int = 667,
    val viewportCollapseDurationMillis: Int = 333,
    val heroExpandDurationMillis: Int = 667,
    val heroCollapseDurationMillis: Int = 667,
    val heroHideDurationMillis: Int = 600,
    val heroPopDurationMillis: Int = 533,
    val backgroundScaleDurationMillis: Int = 333,
    private val backgroundScaleHideDurationMillis: Int = 667,
    val hiddenToShortViewportExpandDurationMillis: Int = 500,
    val downArrowVisibilityDelayMillis: Int = 500,
    private val downArrowInvisibilityDelayMillis: Int = 200,
    private val backgroundTransitionDurationMillis: Int = 400,
    val autoIngressDelayMillis: Long = 90000L,
    val livePlaybackTimeoutMillis: Long = 90000L,
    val liveStreamPlaybackDelayMillis: Long = 1000L,
    val liveLogoFadeDelay: Int = 500,
    val videoScale: Float = 1f,
    val isNavBarPeekEnabled: Boolean = false,
    val isJarvisTwoEnabled: Boolean = false,
    val frFocusSoundLevelFactor: Float = 1f,
    val previewVideoCacheCoolDownMillis: Long = 500L,
    val impressionMetricDelay: Long = 0L,
    val contextualFrEmitDelayTimeoutMillis: Long = 3000L,
    val controlFrAutoPlayWithDcsScreenState: Boolean = true,
    val isExpansionManual: Boolean = false,
    val heroExpandEasing: CubicBezierEasing = FRAnimationsConstants.HERO_MANUAL_EXPAND_EASING,
    val heroCollapseEasing: CubicBezierEasing = FRAnimationsConstants.HERO_COLLAPSE_EASING,
    val heroHideEasing: CubicBezierEasing = FRAnimationsConstants.HERO_HIDE_EASING,
    val heroPopEasing: CubicBezierEasing = FRAnimationsConstants.HERO_POP_EASING,
    val frFadeInDuration: Int = 133,
    val frFadeInDelay: Int = 133,
    val frFadeOutDuration: Int = 150,
    val frFadeOutDelay: Int = 83,
    val frFadeEasing: Easing = JarvisEasing.LINEAR,
    val videoStreamingStrategy: FrVideoStreamingStrategy = FrVideoStreamingStrategy.USE_CACHE,
    val isContextualFrEmitDelayed: Boolean = true,
)
