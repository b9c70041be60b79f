/*
 * A Boolean function that rereads the view model's frItems on each call, returning true only when
 * non-empty.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class FrItemsNotEmptyProvider(
    private val viewModel: FeaturedRotatorViewModel,
) : () -> Boolean {

    override fun invoke(): Boolean {
        return !viewModel.frItems.isEmpty()
    }
}
