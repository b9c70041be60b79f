/*
 * Reacts to nav bar view interactions: RefreshData asks the menu tabs repository to refresh with a
 * fixed ref tag, others are ignored.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class ViewInteractionCollector(
    private val viewModel: NavBarViewModel
) : FlowCollector<NavBarViewInteraction> {
    override suspend fun emit(value: NavBarViewInteraction) {
        if (value is NavBarViewInteraction.RefreshData) {
            viewModel.menuTabsRepository.refreshMenuTabs("[reftype=browse/menu,refid=jarvis_two_root]")
        }
    }
}
