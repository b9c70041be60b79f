/*
 * Returns the view model's current expand state each time it is invoked as a function.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private class ExpandStateLambda(private val viewModel: FeaturedRotatorViewModel) : Function0<ExpandState> {
    override operator fun invoke(): ExpandState {
        return viewModel.expandState.value
    }
}
