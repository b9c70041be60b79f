package com.amazon.tv.launcher.navbar.ui

import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Starts the nav bar's view-model collectors in this scope, if a view model is set.
 */
internal suspend fun CoroutineScope.launchNavBarJobs(owner: NavBarFragment) {
    owner.vm?.let { vm ->
        launch { collectNavBarJobOne(vm, owner) }
        launch { collectNavBarJobTwo(vm, owner) }
        // A newer settled selection cancels an invalidation that is still running.
        launch {
            // Only index changes count, so a new direction at the same index is dropped, and an
            // index that settles at -1 never triggers invalidation.
            vm.selectedItemIndex
                .distinctUntilChanged { old, new -> old.index == new.index }
                // Only invalidate once the selection has settled for 100 ms.
                .debounce(100L)
                .filter { it.index != -1 }
                .collectLatest { update ->
                    owner.mNavigator?.invalidateNode(owner.mNode, update.direction)
                }
        }
    }
}
