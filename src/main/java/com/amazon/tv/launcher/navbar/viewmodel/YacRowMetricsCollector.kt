/*
 * Tracks YAC row appearance only when the pair's flags differ, passing the second: (false, true)
 * tracks true, (true, true) does nothing.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class YacRowMetricsCollector(
    private val viewModel: NavBarViewModel
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        if (value.first != value.second) {
            viewModel.trackYACAppearance(value.second)
        }
    }
}
