/*
 * Yields true only when the view model has items and the given ref equals the current tab ref.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private class CurrentRefWithItemsLambda(
    private val viewModel: FeaturedRotatorViewModel,
    private val ref: String
) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        return viewModel.frItems.isNotEmpty() && ref == viewModel.currentTabRef.value
    }
}
