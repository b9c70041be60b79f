package com.amazon.tv.launcher.navbar.viewmodel

import com.amazon.tv.analytics.NavBarAnalytics

import kotlinx.coroutines.withContext

/**
 * Class to listen to selected nav bar item updates.
 *
 * When a selected item is updated, report it to the nav bar analytics with the "FOCUS" action.
 *
 * @param viewModel the view model that is used by this class.
 */
class SelectedItemTracker(private val viewModel: NavBarViewModel) {
    suspend fun track() {
        viewModel._selectedItemIndex.collect { selected ->
            withContext(viewModel.coroutineContextProvider.io) {
                // The selection is skipped when there is no root node or when the index falls
                // outside 0 until children.size. For example, -1 or an index equal to the size is
                // never reported.
                viewModel.rootSceneNode?.let {
                    val length: Int = it.children.size
                    val index = selected.index
                    if (index >= 0 && index < length) {
                        viewModel.navBarAnalytics.trackNavBarItem(
                            selected.index,
                            it.children[selected.index],
                            NavBarAnalytics.AnalyticsAction.FOCUS
                        )
                    }
                }
            }
        }
    }
}
