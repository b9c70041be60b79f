/*
 * Forwards focus to onGridItemFocused only after 500 ms without a newer focus change.
 */
package com.amazon.tv.launcher.grid.viewmodel

import kotlinx.coroutines.flow.debounce

internal suspend fun GridViewModel.onFocusedItemDebounced() {
    _focusedItem.debounce(500L).collect { (focusedItem, assetData) ->
        onGridItemFocused(focusedItem, assetData)
    }
}
