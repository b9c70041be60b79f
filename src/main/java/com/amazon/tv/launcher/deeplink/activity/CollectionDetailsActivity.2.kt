package com.amazon.tv.launcher.deeplink.activity

import android.util.Log
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.CommonBrowseMiniDetails
import com.amazon.tv.launcher.grid.ui.GridRow
import com.amazon.tv.launcher.grid.ui.getGridViewState
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemInfo
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot
import com.amazon.tv.launcher.grid.viewmodel.VisibleRowInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.withContext

/**
 * Shows one row of a collection. Nothing is composed until the grid data is LoadSuccess with at
 * least one row, and later recompositions show the screen once it is.
 */
@Composable
fun CollectionDetailsScreen(
    viewModel: GridViewModel,
    clickActionHandler: ClickActionHandler,
    tag: String,
    collectionRef: String,
    isCraft: Boolean
) {
    // 1. Data Retrieval & Validation
    val gridDataState = viewModel.gridData.collectAsStateWithLifecycle()
    val row = validateAndGetSingleRow(gridDataState, tag) ?: return

    // 2. State & UI Initialization
    // key(collectionRef) resets the remembered state when the collection changes
    key(collectionRef) {
        // The strategy is remembered so the same instance is kept across recompositions and is
        // only rebuilt when collectionRef changes.
        val lazyListState =
            rememberLazyListState(prefetchStrategy = remember { LazyListPrefetchStrategy(6) })

        viewModel.positionState.collectAsStateWithLifecycle()
        val streamedFocusState = rememberUpdatedState(newValue = false)
        // Fixed at HIDDEN, so both transitions built from it stay in their initial state.
        val expansionState = ExpandState.HIDDEN
        val transition = updateTransition(
            targetState = expansionState
        )
        val gridViewState = getGridViewState(
            focused = streamedFocusState,
            shouldShowTransitionMask = false,
            showMask = false,
            transition = transition
        )


        // Dedicated FocusRequester for the grid
        val gridFocusRequester = remember { FocusRequester() }

        // 3. UI Layout
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BurtonColors.GRAY_800),
            contentAlignment = Alignment.TopStart
        ) {
            // Render the Mini-Details shell
            CommonBrowseMiniDetails(
                miniDetailsViewModel = viewModel.miniDetailsViewModel,
                transition = updateTransition(
                    targetState = expansionState,
                    label = "MiniDetailsExpandTransition"
                )
            )

            // The Grid (LazyColumn)
            LazyColumn(
                modifier = Modifier
                    .align(alignment = Alignment.TopCenter)
                    .height(height = 300.dp)
                    .offset(y = 245.5.dp)
                    .focusRequester(gridFocusRequester) // Bind our focus requester
                    .onFocusChanged { 
                        // hasFocus is true while the column or any child inside it holds focus, so
                        // moving between items in the row does not report a focus loss.
                        viewModel.onViewInteraction(ViewInteraction.GridFocusChanged(it.hasFocus)) 
                    }
            ) {
                // The whole row sits in one item; horizontal scrolling within it is driven by
                // lazyListState inside GridRow.
                item {
                    GridRow(
                        row = row,
                        isRowCentered = true,
                        onViewInteraction = viewModel::onViewInteraction,
                        gridViewState = gridViewState,
                        lazyListState = lazyListState,
                        modifier = Modifier,
                        isLightWeightCraftEnabled = isCraft,
                    )
                }
            }

            // 4. Focus Moving Logic
            LaunchedEffect(key1 = Unit) {
                // Runs once per collectionRef, after the first composition, so the grid takes
                // initial focus.
                gridFocusRequester.requestFocus()
            }
        }

        // Visibility Tracking
        LaunchedEffect(lazyListState, gridViewState) {
            // Pairing layout with data emits on either change. sample caps reports at one per 150
            // ms, and collectLatest drops an unfinished computation when a newer value arrives.
            snapshotFlow { lazyListState.layoutInfo to gridDataState.value }
                .sample(150L)
                .collectLatest { (_, currentGridData) ->
                    withContext(Dispatchers.Default) {
                        // Mapping every item of the row runs off the main thread.
                        val snapshot = computeCollectionDetailsVisibleItemsSnapshot(
                            row, currentGridData
                        )
                        viewModel.onViewInteraction(ViewInteraction.OnVisibleRowsChange(snapshot))
                    }
                }
        }

        // 5. Action Handling (Lifecycle Aware)
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val context = LocalContext.current
        // Commands are handled only while RESUMED. Collection is cancelled below that state and
        // restarts on resume.
        LaunchedEffect(viewModel) {
            viewModel.viewCommand
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { command ->
                    if (command is ViewCommand.HandleAction) {
                        // The check keeps the message string from being built when INFO logging is
                        // off.
                        if (Logger.isLogEnabled(tag, Log.INFO))
                            Log.i(tag, "Item clicked: ${command.clickAction}")
                        clickActionHandler(context, command.clickAction, "")
                    }
                }.launchIn(this)
        }
    }
}


/**
 * Reports every non-null item of the row as fully visible at row 0, whatever the scroll position.
 * Null items are skipped but indices keep their positions: items [a, null, b] give indices 0 and
 * 2.
 */
private fun computeCollectionDetailsVisibleItemsSnapshot(
    row: Row,
    gridData: GridData
): VisibleItemsSnapshot {
    // Collection Details page maintains a single row (Row 0)
    val visibleRows = listOf(
        VisibleRowInfo(
            index = 0,
            visibilityFactor = 1.0f, // Assuming high visibility in collection details
            rowId = row.key
        )
    )

    // Tracking visible columns for the single Row 0
    val map = mapOf(0 to row.items.mapIndexedNotNull { index, gridItem ->
        gridItem?.let { VisibleItemInfo(index, 1.0f, it.key) }
    }) // Row index in input snapshot is 0 for this screen

    return VisibleItemsSnapshot(
        reportingRows = visibleRows,
        reportingColumns = map,
        gridData = gridData,
    )
}

@Composable
private fun validateAndGetSingleRow(state: State<GridData>, tag: String): Row? {
    // Any state other than LoadSuccess yields null, so the caller renders nothing.
    val gridData = state.value as? GridData.LoadSuccess ?: return null
    // Rows past the first are only warned about and ignored. An empty list gives null through
    // firstOrNull.
    return gridData.rows.also {
        if (it.isEmpty()) {
            if (Logger.isLogEnabled(tag, Log.WARN))
                Log.w(tag, "No rows available in grid data")
        } else if (it.size > 1) {
            if (Logger.isLogEnabled(tag, Log.WARN))
                Log.w(tag, "Expected 1 row but found ${it.size}")
        }
    }.firstOrNull()
}
