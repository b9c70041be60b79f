/*
 * Supplies the live launcher grid's rows to a Compose LazyColumn by acting as a LazyListScope
 * builder function. Invoking it builds one shared LiveRowItem from all the constructor state, then
 * adds one lazy item per row of the loaded grid and renders each item through that LiveRowItem by
 * index.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.ui.GridViewContext
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.live.LiveViewModel
import com.amazon.tv.launcher.yac.YacPeekRowManager

/**
 * Adds one LazyColumn item per row of the loaded live launcher grid.
 */
internal class LiveGridComponentLazyColumnItems(
    private val gridData: State<GridData>,
    private val gridViewContext: GridViewContext,
    private val liveViewModel: LiveViewModel?,
    private val shouldFadeEdgeTiles: Boolean,
    private val interactionHandler: (ViewInteraction) -> Unit,
    private val yacPeekRowManager: YacPeekRowManager?,
    private val isCraft: Boolean,
    private val firstIndexAfterPivot: State<Int>,
) : (LazyListScope) -> Unit {
    /**
     * One LiveRowItem is built for each invocation and shared by all the rows. Each row's content
     * passes only its scope and index to it.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // Adds one lazy item per grid row, keyed per row by LiveRowKeyProvider, with no content
        // type.
        val rowItem = LiveRowItem(
            gridData,
            gridViewContext,
            liveViewModel,
            shouldFadeEdgeTiles,
            interactionHandler,
            yacPeekRowManager,
            isCraft,
            firstIndexAfterPivot,
        )
        // The cast requires gridData to already hold GridData.LoadSuccess, or it throws
        // ClassCastException. The row count is read once here, so a grid with 6 rows gives indices
        // 0 to 5 until the builder runs again.
        lazyColumn.items(
            count = (gridData.value as GridData.LoadSuccess).rows.size,
            key = LiveRowKeyProvider(gridData),
            contentType = LiveNullKeyProvider,
            itemContent = { index -> rowItem(this, index) }
        )
    }
}
