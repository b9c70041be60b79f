package com.amazon.tv.launcher.featuredrotator.viewmodel

/** This a nested lambda for [FeaturedRotatorViewModel.frItems]. */
private class HasItemsProvider(private val viewModel: FeaturedRotatorViewModel) {
    operator fun invoke(): Boolean {
        // True when frItems holds at least one item.
        return !viewModel.frItems.isEmpty()
    }
}
