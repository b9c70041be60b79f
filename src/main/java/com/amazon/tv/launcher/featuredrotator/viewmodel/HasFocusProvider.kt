package com.amazon.tv.launcher.featuredrotator.viewmodel

/** This a nested lambda for [FeaturedRotatorViewModel.hasFocus]. */
private class HasFocusProvider(private val viewModel: FeaturedRotatorViewModel) {
    operator fun invoke(): Boolean {
        // Reads the focus value at call time, so the result stays current.
        return viewModel.hasFocus.value
    }
}
