package com.amazon.tv.launcher.navigation.ui

import androidx.compose.runtime.DisposableEffectResult
import com.amazon.tv.launcher.navigation.metrics.DestinationMetricalytics

/**
 * This is called when the DestinationSlideout is removed from composition
 */
class DestinationSlideoutDisposeResult(
    private val destinationAnalytics: DestinationMetricalytics
) : DisposableEffectResult {

    /**
     * Runs when the effect leaves composition or its keys change, so the slideout is reported as
     * disappeared.
     */
    override fun dispose() {
        destinationAnalytics.trackDestinationSlideout(DestinationMetricalytics.AnalyticsAction.DISAPPEAR)
    }
}
