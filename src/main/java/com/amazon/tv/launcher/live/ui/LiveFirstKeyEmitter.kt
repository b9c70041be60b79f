package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.domain.core.IPager
import com.amazon.tv.launcher.grid.model.GridData

import kotlinx.coroutines.flow.FlowCollector

class LiveFirstKeyEmitter (
    private val gridData: State<GridData>,
) : FlowCollector<List<LazyListItemInfo>> {

    override suspend fun emit(value: List<LazyListItemInfo>) {
        // With no visible items there is no anchor key, so nothing is bound.
        if (value.isEmpty()) return
        // Throws unless the grid is LoadSuccess. The range is inclusive, so 4 visible rows give
        // 0..9, which is ten rows.
        val loadedData = gridData.value
                as GridData.LoadSuccess
        // Bind a window anchored at the first visible row, covering the visible rows plus a few more.
        loadedData.rows.bindWindow(
            IPager.Window(
                anchor = IPager.Window.Anchor.Key(value.first().key.toString()),
                range = 0..(value.size + 5),
            )
        )
    }
}
