/*
 * Reports whether the view model currently has focus, read on each call.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

internal class StartOutOfFocusWorkHasFocusProvider(
    private val viewModel: FeaturedRotatorViewModel,
) : () -> Boolean {
    override fun invoke(): Boolean = viewModel.hasFocus.value
}
