/*
 * Returns the visible items from the column's latest layout, so each call reflects the most recent
 * measure pass.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

class LiveVisibleItemsProvider(
    private val lazyColumnListState: LazyListState,
) : () -> List<LazyListItemInfo> {

    override fun invoke(): List<LazyListItemInfo> {
        return lazyColumnListState.layoutInfo.visibleItemsInfo
    }
}
