/*
 * Scrolls the given list state to index 0, suspending until the scroll helper returns.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollToFirstItem(
    listState: LazyListState
){
    listState.safeScrollToItem(0)
}
