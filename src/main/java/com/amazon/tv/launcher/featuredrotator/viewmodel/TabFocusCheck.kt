/*
 * Used as a predicate: true only when rotator items exist and the current tab matches the given
 * ref.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel


internal class TabFocusCheck(
    private val viewModel: FeaturedRotatorViewModel,
    private val ref: String,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return viewModel.frItems.isNotEmpty() &&
            ref == viewModel.currentTabRef.value
    }
}
