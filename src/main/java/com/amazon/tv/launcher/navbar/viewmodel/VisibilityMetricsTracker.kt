package com.amazon.tv.launcher.navbar.viewmodel

/**
 * Tracks metrics for visibility of nav bar.
 *
 * @param viewModel the view model used to react to visibility updates
 */
class VisibilityMetricsTracker(private val viewModel: NavBarViewModel) {

    suspend fun track() {
        // Only real transitions are tracked, such as false to true. Repeated equal values are
        // skipped.
        viewModel.lastTwoVisibilityState.collect { (previous: Boolean, current: Boolean) ->
            if (previous != current) {
                viewModel.trackNavBarAppearance(current)
            }
        }
    }
}
