/*
 * Shapes the video-preview volume fade-in so the volume rises quickly at first and then levels
 * off.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import android.animation.TimeInterpolator

import androidx.compose.animation.core.Easing

/** Quadratic ease-out: 1 - (1 - t)^2. */
internal object VideoPreviewVolumeFadeInEasing : Easing {
    /**
     * For example, a fraction of 0.5 gives a remaining of 0.5, so the result is 0.75.
     */
    override fun transform(fraction: Float): Float {
        return TimeInterpolator { input ->
            val remaining = 1f - input
            1f - remaining * remaining
        }.getInterpolation(fraction)
    }
}
