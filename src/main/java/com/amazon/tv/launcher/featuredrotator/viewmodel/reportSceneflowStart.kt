/*
 * Starts metrics reporting in the view model scope, passing the impression delay and
 * hidden-to-short expand duration from the current animation config.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import androidx.lifecycle.viewModelScope

private fun reportSceneflowStart(model: FeaturedRotatorViewModel) {
        model.frMetricalytics.reportStart(
            model.viewModelScope,
            model.animationConfig.value.impressionMetricDelay,
            model.animationConfig.value.hiddenToShortViewportExpandDurationMillis
        )
    }
