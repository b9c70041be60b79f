/*
 * Moves the nav bar selection: plays a movement sound, logs, reports the tab switch, then
 * publishes the new index with its direction.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import android.util.Log

import com.amazon.tv.launcher.common.Logger

internal suspend fun NavBarViewModel.updateSelectedIndexAction(
    newIx: Int,
    refTag: String,
    direction: Int
) {
    // Reselecting the current index is a no-op, with no sound, event or emission.
    if (newIx == _selectedItemIndex.value.index) return
    _viewCommand.emit(NavBarViewCommand.PlayMovementSound)
    val tag = NavBarViewModel.TAG
    if (Logger.isLogEnabled(tag, 3)) {
        Log.d(tag, "Updating selected index: Updating selected index from " + _selectedItemIndex.value + " to " + newIx + " " + direction)
    }
    // Must run before the emit below, which would otherwise replace the old index read here.
    sendTabSwitchEventAndUpdateClickstreamContext(_selectedItemIndex.value.index, newIx, refTag)
    _selectedItemIndex.emit(SelectedItemIndexWithDirection(newIx, direction))
}
