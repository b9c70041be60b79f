package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<DataResult<GridItem>>.emitMediabrowseGridItem(
    response: MediaBrowseResponse?,
    repository: ItemRepository,
    refs: List<String>,
    idx: Int,
    rowConstructionContext: Row.RowConstructionContext?,
    contextMenuMetadata: Row.ContextMenuMetadata,
) {
    emitAll(
        repository.toGridItem(
            response = response,
            itemRef = refs[idx],
            rowConstructionContext = rowConstructionContext,
            contextMenuMetadata = contextMenuMetadata,
        )
    )
}
