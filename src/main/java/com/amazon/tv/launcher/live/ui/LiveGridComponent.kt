/*
 * Renders the live launcher's vertical grid and reports which rows and tiles are on screen.
 * LiveLauncherGrid collects the view model's grid data and shows a loading grid, a no-content
 * message or the full grid. The internal composable ties one LazyListState to three long-running
 * effects: a sampled visible-rows stream sent to the view model, an unsampled visible-items
 * stream, and a view-command collector. A derived pivot index feeds the lazy column items.
 * computeVisibleItemsSnapshot turns row and tile layout info into visibility fractions, and
 * getScrollSpeed supplies the scroll debounce thresholds.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.emitTracedCheckpoint
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.grid.ui.GridConstants
import com.amazon.tv.launcher.grid.ui.GridState
import com.amazon.tv.launcher.grid.ui.GridViewContext
import com.amazon.tv.launcher.grid.ui.LoadingGrid
import com.amazon.tv.launcher.grid.ui.dPadDebounce
import com.amazon.tv.launcher.grid.ui.getPositionYOffset
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.grid.ui.layout.PivotOffset
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemInfo
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot
import com.amazon.tv.launcher.grid.viewmodel.VisibleRowInfo
import com.amazon.tv.launcher.live.LiveViewModel
import com.amazon.tv.launcher.yac.YacPeekRowManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample

/**
 * Fake row composable.
 */
@Composable
internal fun FakeRow() {
    // The box is the size of a default tile plus a row header, and it is focusable, so it holds a
    // row's height and can take focus.
    Box(
        modifier = Modifier
            .width(TileType.DEFAULT_WIDTH)
            .height(TileType.DEFAULT_HEIGHT + GridConstants.ROW_HEADER_HEIGHT)
            .focusable()
    )
}

@Composable
fun LiveLauncherGrid(
    viewModel: IGridViewModel,
    gridViewContext: GridViewContext,
    parentBoxFocusRequester: FocusRequester,
    lazyColumnListState: LazyListState,
    modifier: Modifier = Modifier,
    shouldFadeEdgeTiles: Boolean = true,
    isJarvis: Boolean = true,
    isCraft: Boolean = false,
    yacPeekRowManager: YacPeekRowManager? = null,
    liveViewModel: LiveViewModel? = null,
) {
    // Emitted on every composition of this function before the grid data is read, so it also fires
    // for the loading and empty states.
    emitTracedCheckpoint(
        null,
        CheckpointData(LiveUiCheckpoints.LIVE_LAUNCHER_GRID_INIT),
    )
    // Collection follows the composition's lifecycle, so updates pause while the owner is below
    // the default active state.
    val gridData by viewModel.gridData.collectAsStateWithLifecycle()

    // Any GridData subtype not matched here renders nothing.
    when (val state = gridData) {
        is GridData.Loading -> LoadingGrid(modifier = modifier)
        is GridData.LoadSuccessWithEmptyGrid -> NoContentMessage(state.noContentMessage, modifier)
        is GridData.LoadSuccess -> {
            // The handle returned by this checkpoint is closed when the use block returns, so it
            // spans the composition of the internal grid.
            emitTracedCheckpoint(
                null,
                CheckpointData(LiveUiCheckpoints.LIVE_LAUNCHER_GRID_COMPOSE),
            ).use {
                // rememberUpdatedState keeps one State instance whose value tracks the latest
                // LoadSuccess, so effects and items holding it read current data without being
                // restarted.
                LiveLauncherGridInternal(
                    state = rememberUpdatedState(state),
                    viewModel = viewModel,
                    lazyColumnListState = lazyColumnListState,
                    gridViewContext = gridViewContext,
                    parentBoxFocusRequester = parentBoxFocusRequester,
                    modifier = modifier,
                    shouldFadeEdgeTiles = shouldFadeEdgeTiles,
                    yacPeekRowManager = yacPeekRowManager,
                    isJarvis = isJarvis,
                    isCraft = isCraft,
                    liveViewModel = liveViewModel,
                )
            }
        }

        else -> {}
    }
}

@Composable
private fun LiveLauncherGridInternal(
    state: State<GridData.LoadSuccess>,
    viewModel: IGridViewModel,
    lazyColumnListState: LazyListState,
    gridViewContext: GridViewContext,
    parentBoxFocusRequester: FocusRequester,
    modifier: Modifier,
    shouldFadeEdgeTiles: Boolean,
    yacPeekRowManager: YacPeekRowManager? = null,
    isJarvis: Boolean = true,
    isCraft: Boolean = false,
    liveViewModel: LiveViewModel? = null,
) {
    // Keyed on the view model so the lambda identity stays stable across recompositions and does
    // not invalidate the items remembered below.
    val onViewInteractionCallback: (ViewInteraction) -> Unit =
        remember(viewModel) { { viewModel.onViewInteraction(it) } }

    // Built only once with no keys, so a later change of isCraft does not rebuild it. For example,
    // without overrides the craft layout gets 60 downward and 72 upward, and other layouts get 120
    // both ways.
    val debounce = remember {
        DebounceBasedOnScroll(
            getScrollSpeed(true, isCraft, false),
            getScrollSpeed(true, isCraft, true)
        )
    }

    // Only a GridViewModel yields an override: screen height minus the grid start and position
    // offset, in pixels. For example, a 540 dp screen with those two terms summing to 100 dp at
    // density 2 gives 880 px. Other view models fall back to the viewport end.
    val visibleGridPixelsOverride: Int? =
        if (viewModel is GridViewModel) {
            val configuration = LocalConfiguration.current
            val screenHeightDp = configuration.screenHeightDp.dp
            val positionState by viewModel.positionState.collectAsStateWithLifecycle()
            val density = LocalDensity.current
            with(density) {
                (screenHeightDp - (GridConstants.GRID_START + getPositionYOffset(positionState))).roundToPx()
            }
        } else {
            null
        }
    // The State object itself stays the same across recompositions, so the effect keyed on it
    // keeps running while its value changes.
    val visibleGridPixelsOverrideState = rememberUpdatedState(visibleGridPixelsOverride)

    // sample(150) passes on at most the latest snapshot per 150 ms window, and collectLatest
    // cancels an unfinished handler when a newer sample arrives.
    LaunchedEffect(lazyColumnListState, gridViewContext, visibleGridPixelsOverrideState) {
        snapshotFlow(
            LiveGridStateProvider(lazyColumnListState, state, visibleGridPixelsOverrideState, gridViewContext)
        )
            .sample(150)
            .collectLatest(LiveVisibleRowsEffect(viewModel))
    }

    // Every change of the visible rows is forwarded unsampled, so the paged rows bind a window
    // around each position in order.
    LaunchedEffect(lazyColumnListState) {
        // Plain collect runs each emission to completion before the next one, which keeps the
        // order.
        snapshotFlow(LiveVisibleItemsProvider(lazyColumnListState))
            .collect(LiveFirstKeyEmitter(state))
    }

    // Index of the first row at or below the pivot line; the pivot moves up while scrolling backward.
    val firstIndexAfterPivot = remember {
        derivedStateOf {
            // Offsets are in pixels relative to the viewport start. With items at -25 and 10,
            // scrolling forward picks the item at 10, while an active backward scroll picks the
            // item at -25.
            val pivotOffset = if (lazyColumnListState.isScrollInProgress && lazyColumnListState.lastScrolledBackward) {
                -30
            } else {
                -20
            }
            // An empty visible list yields index 0.
            lazyColumnListState.layoutInfo.visibleItemsInfo.firstOrNull { it.offset >= pivotOffset }?.index ?: 0
        }
    }

    // Read during composition because the effects below cannot read composition locals themselves.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val passthrough = LocalFocusChangePassThrough.current

    LaunchedEffect(gridViewContext, parentBoxFocusRequester, lazyColumnListState) {
        // The command stream is collected only while the lifecycle is at least CREATED, and
        // collection restarts if it returns there.
        viewModel.viewCommand
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .collect(
                LiveViewCommandCollector(lazyColumnListState, passthrough, gridViewContext, parentBoxFocusRequester)
            )
    }

    // The state and pivot keys are State objects that keep their identity, so new data or pivot
    // moves reach the items through them without rebuilding this lambda. Only changes to the
    // context, flags or handlers rebuild it.
    val items = remember(
        state,
        gridViewContext,
        liveViewModel,
        shouldFadeEdgeTiles,
        onViewInteractionCallback,
        yacPeekRowManager,
        isCraft,
        firstIndexAfterPivot
    ) {
        LiveGridComponentLazyColumnItems(
            gridData = state,
            gridViewContext = gridViewContext,
            liveViewModel = liveViewModel,
            shouldFadeEdgeTiles = shouldFadeEdgeTiles,
            interactionHandler = onViewInteractionCallback,
            yacPeekRowManager = yacPeekRowManager,
            isCraft = isCraft,
            firstIndexAfterPivot = firstIndexAfterPivot,
        )
    }

    PivotOffset(0f, debounce) {
        // The bottom padding adds scroll space after the last row, and the tile spacing depends on
        // the layout.
        LazyColumn(
            modifier = modifier.dPadDebounce(true, debounce),
            state = lazyColumnListState,
            contentPadding = PaddingValues(bottom = GridConstants.GRID_END_SCROLL),
            verticalArrangement = Arrangement.spacedBy(
                if (isCraft) GridConstants.CRAFT_TILE_SPACING
                else GridConstants.TILE_SPACING
            ),
            content = items
        )
    }
}

@Composable
private fun NoContentMessage(
    noContentMessage: String,
    modifier: Modifier = Modifier,
) {
    // The column anchors at the top start, but the text is a fixed 430 dp wide, centred
    // horizontally and pushed 96 dp down.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            color = BurtonColors.GRAY_200,
            text = noContentMessage,
            modifier = Modifier
                .width(430.dp)
                .align(Alignment.CenterHorizontally)
                .padding(top = 96.dp),
            fontSize = 16.sp,
            fontFamily = LocalJarvisStyle.current.fontFamily.amazonEmberDisplayRegular,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Returns the fraction of the span [topEdge, topEdge + pixels) inside the window. For example, top
 * -20, size 100, start 0 gives 0.8, and top 900, size 200, end 1000 gives 0.5. A span clipped at
 * the start ignores the end. Spans fully outside give negative values, so callers clamp the
 * result.
 */
private fun calculateVisibility(
    topEdge: Int,
    pixels: Int,
    visibleGridStartPixels: Int,
    visibleGridEndPixels: Int
): Float {
    // A zero or negative size counts as invisible and avoids division by zero.
    if (pixels <= 0) return 0f

    return if (topEdge < visibleGridStartPixels) {
        (topEdge + pixels - visibleGridStartPixels).toFloat() / pixels
    } else if (topEdge + pixels <= visibleGridEndPixels) {
        1f
    } else {
        (visibleGridEndPixels - topEdge).toFloat() / pixels
    }
}

internal fun computeVisibleItemsSnapshot(
    layoutInfo: LazyListLayoutInfo,
    rowLayoutInfos: List<LazyListLayoutInfo?>,
    visibleGridPixelsOverride: Int?,
    gridState: GridState,
    gridData: GridData,
): VisibleItemsSnapshot {
    val itemVisibilities = mutableMapOf<Int, Float>()
    // Without an override, the visible area ends at the lazy column's viewport end.
    val visibleGridEndPixels =
        visibleGridPixelsOverride ?: layoutInfo.viewportEndOffset
    val isBloomed = gridState == GridState.Bloomed

    // The dp values are doubled and taken as pixels. When bloomed, the header height is removed
    // from each row's top and size, so only the tile area counts.
    val rowHeaderHeightPixels = (GridConstants.ROW_HEADER_HEIGHT * 2).value.toInt()
    val rowHeight = if (isBloomed) {
        rowHeaderHeightPixels
    } else {
        0
    }

    // Negative when bloomed, so tiles starting slightly left of zero still count as in the window.
    val rowPadding = if (isBloomed) {
        -(GridConstants.ROW_PADDING_START * 2).value.toInt()
    } else {
        0
    }
    val rowWidth = if (isBloomed) {
        ((GridConstants.GRID_WIDTH - GridConstants.ROW_PADDING_START) * 2).value.toInt()
    } else {
        ((GridConstants.GRID_WIDTH - GridConstants.ROW_PADDING_START * 2) * 2).value.toInt()
    }

    // Only rows whose top offset lies in 0..end are reported, so a row partly scrolled above the
    // top is left out entirely.
    val rowsVisibility = layoutInfo.visibleItemsInfo
        .filter { it.offset in 0..visibleGridEndPixels }
        .map { row ->
            val visibility = calculateVisibility(
                topEdge = row.offset + rowHeight,
                pixels = row.size - rowHeight,
                visibleGridStartPixels = layoutInfo.viewportStartOffset,
                visibleGridEndPixels = visibleGridEndPixels
            ).coerceIn(0f, 1f)

            itemVisibilities[row.index] = visibility
            VisibleRowInfo(
                row.index,
                itemVisibilities[row.index] ?: 0f,
                (row.key as? String).orEmpty()
            )
        }

    // rowLayoutInfos is indexed by row index and must be longer than the highest visible row
    // index. A null entry gives that row an empty tile list.
    val tilesVisibility = rowsVisibility.associate { rowInfo ->
        val rowIndex = rowInfo.rowIndex
        rowIndex to (rowLayoutInfos[rowIndex]?.let { rowState ->
            rowState.visibleItemsInfo
                .filter { tile ->
                    tile.offset + tile.size > rowPadding && tile.offset < rowWidth
                }.map { item ->
                    val itemOpacity = itemVisibilities[rowIndex] ?: 0f
                    // A tile's horizontal fraction is multiplied by its row's vertical fraction.
                    // For example, a row at 0.5 and a tile at 0.8 give 0.4.
                    val tileVisibility = calculateVisibility(
                        topEdge = item.offset,
                        pixels = item.size,
                        visibleGridStartPixels = rowPadding,
                        visibleGridEndPixels = rowWidth
                    ).coerceIn(0f, 1f)
                    VisibleItemInfo(
                        item.index,
                        itemOpacity * tileVisibility,
                        (item.key as? String).orEmpty()
                    )
                }
        } ?: emptyList())
    }

    // The grid data is passed along so the snapshot carries the data it was measured against.
    return VisibleItemsSnapshot(rowsVisibility, tilesVisibility, gridData)
}

/**
 * A positive override constant wins for its direction. Otherwise the speed is fixed by layout.
 * Upward scrolling in the craft layout is 1.2 times faster, and that includes an override. For
 * example, craft vertical upward gives 60 × 1.2 = 72.
 */
private fun getScrollSpeed(
    verticalScrolling: Boolean,
    craftLayout: Boolean,
    scrollDown: Boolean
): Float {
    var scrollSpeed =
        if (verticalScrolling) {
            if (GridConstants.SCROLL_SPEED_VERTICAL_OVERRIDE > 0f) {
                GridConstants.SCROLL_SPEED_VERTICAL_OVERRIDE
            } else if (craftLayout) {
                60f
            } else {
                120f
            }
        } else {
            if (GridConstants.SCROLL_SPEED_HORIZONTAL_OVERRIDE > 0f) {
                GridConstants.SCROLL_SPEED_HORIZONTAL_OVERRIDE
            } else if (craftLayout) {
                110f
            } else {
                140f
            }
        }
    if (!scrollDown && craftLayout) {
        scrollSpeed *= 1.2f
    }
    return scrollSpeed
}
