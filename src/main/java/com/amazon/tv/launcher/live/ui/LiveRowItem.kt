/*
 * Draws one row of the live grid inside a lazy column item. It picks, by the row's csId, one of
 * two live view model components or the generic grid row. Each call first records the row's index
 * against its key in the grid view context, and the generic path reads that index back to hide
 * rows above the pivot. The grid data must be LoadSuccess, or the cast throws.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.ui.GridRow
import com.amazon.tv.launcher.grid.ui.GridViewContext
import com.amazon.tv.launcher.grid.ui.bringIntoViewIfChildrenAreFocused
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.live.LiveViewModel
import com.amazon.tv.launcher.yac.YacPeekRowManager

/**
 * One instance serves every lazy item. firstIndexAfterPivot is held as State so the layer block
 * below can read its current value.
 */
class LiveRowItem(
    private val gridData: State<GridData>,
    private val gridViewContext: GridViewContext,
    private val liveViewModel: LiveViewModel?,
    private val shouldFadeEdgeTiles: Boolean,
    private val interactionHandler: (ViewInteraction) -> Unit,
    private val yacPeekRowManager: YacPeekRowManager?,
    private val isCraft: Boolean,
    private val firstIndexAfterPivot: State<Number>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // A missing row or a missing view model for the EPG rows falls back to a placeholder row.
        when (val row =
            gridData.value.let { (it as GridData.LoadSuccess).rows[index] }) {
            // The value of this when feeds the trailing elvis, so yielding null here is what
            // selects FakeRow.
            null -> null
            else -> {
                val rowKey = row.key
                // This is recorded before the branch is chosen, so the EPG components also leave
                // the context with the row's current position.
                gridViewContext.setRowIndex(rowKey, index)
                // This is an exact, case-sensitive match on the row's csId.
                if (row.rowMetadata.csId.equals("bgn_epg_rfyr_device_override")) {
                    liveViewModel?.let { RecommendedForYouRowComponent(it) }
                }
                else if (row.rowMetadata.csId.equals("bgn_epg_station_list_device_override")) {
                    liveViewModel?.let { EpgBlockComponent(it) }
                } else {
                    // The row's scroll state is looked up by key, not by index.
                    val rowState = gridViewContext.getRowState(rowKey)
                    val focusableModifier = Modifier
                        .bringIntoViewIfChildrenAreFocused(rowKey)
                        .then(
                            if (!isCraft) {
                                Modifier.graphicsLayer {
                                    // ModulateAlpha applies the alpha to each draw call instead of
                                    // drawing through an offscreen buffer.
                                    compositingStrategy = CompositingStrategy.ModulateAlpha
                                    alpha =
                                        if (gridViewContext.getRowIndex(rowKey).intValue < firstIndexAfterPivot.value.toInt()) {
                                            0f
                                        } else {
                                            1f
                                        }
                                }
                            } else {
                                // In craft mode no layer is added, so every row draws fully
                                // opaque.
                                Modifier
                            }
                        )
                    scope.GridRow(
                        row = row,
                        shouldFadeEdgeTiles = shouldFadeEdgeTiles,
                        onViewInteraction = interactionHandler,
                        yacPeekRowManager = yacPeekRowManager,
                        gridViewContext = gridViewContext,
                        rowListState = rowState,
                        modifier = focusableModifier,
                        isCraft = isCraft,
                    )
                }
            }
        } ?: FakeRow()
    }
}
