package com.amazon.tv.launcher.featuredrotator.viewmodel

/** This a nested lambda for [FeaturedRotatorViewModel.setExpandState]. */
private class ExpandStateProvider(private val viewModel: FeaturedRotatorViewModel) {
    /**
     * Reads expandState on each call rather than once at creation.
     */
    operator fun invoke(): ExpandState {
        return viewModel.expandState.value
    }
}
