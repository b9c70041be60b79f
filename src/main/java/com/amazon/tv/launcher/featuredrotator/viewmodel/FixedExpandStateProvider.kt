package com.amazon.tv.launcher.featuredrotator.viewmodel

/** This a nested lambda for [FeaturedRotatorViewModel.setExpandState]. */
private class FixedExpandStateProvider(private val expandState: ExpandState) {
    /**
     * Always returns the state given at construction and ignores later changes.
     */
    operator fun invoke(): ExpandState {
        return expandState
    }
}
