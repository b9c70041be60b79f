/*
 * Emits one RequestFocus command on the view model's view command flow, asking the view for focus.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class RequestFocusCoroutine(private val viewModel: FeaturedRotatorViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel._viewCommand.emit(ViewCommand.RequestFocus)
    }
}
