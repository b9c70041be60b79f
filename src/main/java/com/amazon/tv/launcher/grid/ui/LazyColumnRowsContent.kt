/*
 * Builds the lazy column's items from a loaded GridData, with one GridRow per row and a blank
 * placeholder for null rows. For each item, invoke records the row's index in gridViewContext, and
 * GraphicsLayerLambda reads that index to hide rows before the pivot. RowFocusLambda is attached
 * to each row and, when the row gains focus, binds the pager window, updates gridFocusTracker and
 * notifies the view model. After the row is composed, focus is restored through the same tracker
 * when the row's index or the row count changed. gridData must hold LoadSuccess, since every read
 * casts to it.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer

import com.amazon.tv.launcher.common.ui.stateChanged
import com.amazon.tv.launcher.grid.domain.core.IPager
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.yac.YacPeekRowManager

internal class LazyColumnRowsContent(
    private val gridData: State<GridData>,
    private val gridViewContext: GridViewContext,
    private val viewModel: IGridViewModel,
    private val shouldFadeEdgeTiles: Boolean,
    private val interactionHandler: (ViewInteraction) -> Unit,
    private val yacPeekRowManager: YacPeekRowManager?,
    private val isCraft: Boolean,
    private val firstIndexAfterPivot: State<Int>,
    private val lazyColumnListState: LazyListState,
    private val gridFocusTracker: FocusTracker,
    private val debounceScroll: DebounceBasedOnScroll,
) : Function1<LazyListScope, Unit> {
  /**
   * Item count and keys both come from the current gridData, with keys supplied by RowKeyLambda.
   */
  override fun invoke(gridItems: LazyListScope) {
    with(gridItems) {
      items(
        count = (gridData.value as GridData.LoadSuccess).rows.size,
        key = RowKeyLambda(gridData),
      ) { index ->
        val row = (gridData.value as GridData.LoadSuccess).rows[index] ?: run {
          // If the row is null, display a blank row.
          FakeRow()
          // Returning here skips the focus requester, the index registration and the GridRow for a
          // null row.
          return@items
        }
        // Kept across recompositions so the restoration below targets the same requester for this
        // item.
        val rowFocusRequester = remember {
          FocusRequester()
        }
        // The same State instance is returned on every composition, so the remembered
        // RowFocusLambda is not rebuilt but still reads the latest index when rows shift.
        val currentIndex = rememberUpdatedState(newValue = index)
        val rowKey = row.key
        // Runs on every composition so the key-to-index mapping that GraphicsLayerLambda reads
        // stays current.
        gridViewContext.setRowIndex(rowKey, index)
        val rowState = gridViewContext.getRowState(rowKey)
        val groupTorchClickModifier = Modifier.bringIntoViewIfChildrenAreFocused(rowKey)
        // Craft rows skip the pivot alpha layer.
        val modifier2 = if (!isCraft) {
          Modifier.graphicsLayer(
            block = remember(gridViewContext, rowKey, firstIndexAfterPivot) {
              GraphicsLayerLambda(
                gridViewContext,
                rowKey,
                firstIndexAfterPivot
              )
            }
          )
        } else {
          Modifier
        }
        val modifier3 = groupTorchClickModifier.then(modifier2)
        val onRowFocusChanged = remember(row, lazyColumnListState, gridData, gridFocusTracker, rowKey, currentIndex, viewModel) {
          RowFocusLambda(
            row,
            lazyColumnListState,
            gridData,
            gridFocusTracker,
            rowKey,
            currentIndex,
            viewModel
          )
        }
        // Focus handling and the requester are chained after the bring-into-view and alpha
        // modifiers.
        GridRow(
          row = row,
          shouldFadeEdgeTiles = shouldFadeEdgeTiles,
          onViewInteraction = interactionHandler,
          yacPeekRowManager = yacPeekRowManager,
          gridViewContext = gridViewContext,
          rowListState = rowState,
          modifier = modifier3
            .onFocusChanged(onRowFocusChanged)
            .focusRequester(rowFocusRequester),
          isCraft = isCraft,
          isBurton = viewModel.isBurtonEnabled(),
          parentDebounceScroll = debounceScroll,
        )
        // Restore focus when the row's index changed, or when it is the last row and the row count changed.
        if (stateChanged(currentComposer, currentIndex.value) ||
          (currentIndex.value == (gridData.value as GridData.LoadSuccess).rows.size - 1 &&
            stateChanged(currentComposer, (gridData.value as GridData.LoadSuccess).rows.size))
        ) {
          // The count check applies only to the last row: with five rows, only index 4 reacts when
          // the count changes.
          handleFocusRestorationWhenFocusedItemRemoved(
            currentIndex.value,
            rowKey,
            (gridData.value as GridData.LoadSuccess).rows,
            gridFocusTracker,
            rowFocusRequester
          )
        }
      }
    }
  }
}

/**
 * With firstIndexAfterPivot at 3, a row registered at index 2 gets alpha 0 and a row at index 3
 * gets alpha 1.
 */
internal class GraphicsLayerLambda(
    private val gridViewContext: GridViewContext,
    private val rowKey: String,
    private val firstIndexAfterPivot: State<Int>,
) : Function1<GraphicsLayerScope, Unit> {
  override fun invoke(graphicsLayer: GraphicsLayerScope) {
    // ModulateAlpha applies alpha to each drawing command instead of using an offscreen buffer.
    graphicsLayer.compositingStrategy = CompositingStrategy.ModulateAlpha
    // Rows placed before the pivot are hidden.
    graphicsLayer.alpha =
      if (gridViewContext.getRowIndex(rowKey).intValue >= firstIndexAfterPivot.value) 1.0f else 0.0f
  }
}

internal class RowFocusLambda(
    private val row: Row,
    private val lazyColumnListState: LazyListState,
    private val gridData: State<GridData>,
    private val gridFocusTracker: FocusTracker,
    private val rowKey: String,
    private val currentIndex: State<Int>,
    private val viewModel: IGridViewModel,
) : Function1<FocusState, Unit> {
  /**
   * Sets the row's refresh lock to hasFocus on every focus change when its metadata supports it;
   * the rest runs only when the row gains focus.
   */
  override fun invoke(focusState: FocusState) {
    (row.rowMetadata.contextMenuMetadata as? Row.ContextMenuMetadata.ContextMenuMetadataData)
      ?.setRefreshLockState?.invoke(focusState.hasFocus)
    if (focusState.hasFocus) {
      // With 4 visible rows the range is 0 to 9; with no visible rows, the anchor key becomes the
      // string null.
      val visibleItemsInfo = lazyColumnListState.layoutInfo.visibleItemsInfo
      // Bind the visible rows plus a few more, anchored at the first visible row.
      (gridData.value as GridData.LoadSuccess).rows.bindWindow(
        IPager.Window(
          IPager.Window.Anchor.Key(visibleItemsInfo.firstOrNull()?.key.toString()),
          IntRange(0, visibleItemsInfo.size + 5)
        )
      )
      // Stores this row's key and latest index in the tracker that focus restoration also
      // receives.
      gridFocusTracker.setFocused(rowKey, currentIndex.value)
      // hasFocus is true here, so this only reports the row gaining focus.
      viewModel.onViewInteraction(
        ViewInteraction.RowFocusChanged(focusState.hasFocus, currentIndex.value)
      )
    }
  }
}
