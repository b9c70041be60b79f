package com.amazon.tv.launcher.navbar.viewmodel

import android.util.Log

import com.amazon.tv.launcher.common.Logger

/**
 * Class responsible for dealing with [YacRowState] updates.
 *
 * If a success YacRowModel contains no cards, it will call the analytics to mark an empty result for YAC items.
 *
 * @param viewModel The view model to react updates for [YacRowState].
 */
class YacRowStateHandler(private val viewModel: NavBarViewModel) {
    suspend fun handle(state: YacRowState) {
        if (state is YacRowState.Success) {
            if (state.yacRowModel.cards.isEmpty()) {
                if (Logger.isLogEnabled(NavBarViewModel.TAG, Log.WARN)) {
                    Log.w(NavBarViewModel.TAG, "The YacRowRepository returned no items")
                }
                viewModel.navBarAnalytics.trackNoYacItems()
            }
        }
        // Every state is forwarded, including an empty Success. The no-items analytics call
        // happens before the emit.
        viewModel._yacRowData.emit(state)
    }
}
