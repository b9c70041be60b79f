/*
 * Supplies the view model's current expand state when invoked as a function.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class StartOutOfFocusWorkExpandStateProvider(
    private val viewModel: FeaturedRotatorViewModel,
) : () -> ExpandState {
    override fun invoke(): ExpandState = viewModel.expandState.value
}
