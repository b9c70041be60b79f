package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.grid.ui.layout.PivotOffset
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.yac.YacPeekRowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.sample

@Composable
private fun LauncherGridInternal(
    gridData: State<GridData?>,
    viewModel: IGridViewModel,
    lazyColumnListState: LazyListState,
    gridViewContext: GridViewContext,
    parentBoxFocusRequester: FocusRequester,
    modifier: Modifier,
    shouldFadeEdgeTiles: Boolean,
    yacPeekRowManager: YacPeekRowManager? = null,
    isJarvis: Boolean = true,
    isCraft: Boolean = false,
) {
    // Remembered without keys so the lambda keeps one identity and does not rebuild columnContent
    // on each recomposition.
    val onViewInteraction = remember { { interaction: ViewInteraction -> viewModel.onViewInteraction(interaction) } }

    val debounceScroll = remember {
        DebounceBasedOnScroll(
            getScrollSpeed(true, isCraft, false),
            getScrollSpeed(true, isCraft, true)
        )
    }

    // Only GridViewModel exposes positionState; any other IGridViewModel gives null here. The
    // result is the pixel height left below the grid's top edge. For example, a 540 dp screen with
    // 100 dp of start and offset at density 2 gives 880 px.
    val visibleItemDisplaySpace = if (viewModel is GridViewModel) {
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp
        val gridPositionState by viewModel.positionState.collectAsStateWithLifecycle()
        with(LocalDensity.current) {
            (screenHeight - (GridConstants.GRID_START + getPositionYOffset(gridPositionState).dp)).roundToPx()
        }
    } else null
    // The same State object is kept across recompositions, so the sampled flow reads the newest
    // value without restarting its collection.
    val visibleItemDisplaySpacePxState = rememberUpdatedState(visibleItemDisplaySpace)
    val topVisibleItemPosition = remember<suspend CoroutineScope.() -> Unit>(
        lazyColumnListState,
        gridData,
        gridViewContext,
        visibleItemDisplaySpacePxState,
        viewModel,
    ) {
        {
            // Emits whenever a state read inside changes. sample limits this to one emission per
            // 150 ms while scrolling, and collectLatest cancels a slower collection when a newer
            // snapshot arrives.
            snapshotFlow {
                LauncherGridSnapshot(lazyColumnListState, gridData, visibleItemDisplaySpacePxState, gridViewContext)
            }
                .sample(150L)
                .collectLatest(LauncherGridViewModelCollector(viewModel))
        }
    }
    // Restart the above collection when the list state, the UI context or the visible space state changes.
    LaunchedEffect(lazyColumnListState, gridViewContext, visibleItemDisplaySpacePxState, topVisibleItemPosition)

    // Index of the first visible row at or below the pivot line; a backward scroll uses a deeper threshold.
    val firstVisibileIndexAfterPivoting = remember {
        // In craft mode nothing here writes the state, so the index stays 0.
        if (isCraft) {
            mutableIntStateOf(0)
        } else {
            derivedStateOf {
                // A row whose top is 25 px above the viewport (offset -25) counts while scrolling
                // backward, but not otherwise.
                val offset = if (lazyColumnListState.isScrollInProgress and lazyColumnListState.lastScrolledBackward) -30 else -20
                // An empty visible list yields index 0.
                lazyColumnListState.layoutInfo.visibleItemsInfo.firstOrNull {
                    it.offset >= offset
                }?.index ?: 0
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val focusChangePassThrough = LocalFocusChangePassThrough.current
    LaunchedEffect(gridViewContext, parentBoxFocusRequester, lazyColumnListState) {
        // Collection pauses when the lifecycle falls below CREATED and resumes when it returns.
        viewModel.viewCommand.flowWithLifecycle(
            lifecycle,
            Lifecycle.State.CREATED,
        ).collect(
            LauncherGridCommandCollector(
                lazyColumnListState,
                focusChangePassThrough,
                gridViewContext,
                parentBoxFocusRequester,
            )
        )
    }

    val focusTracker = remember { FocusTracker() }

    PivotOffset(0f, debounceScroll) {
        val focusChangeHandler = remember(focusTracker) { GridFocusChangeHandler(focusTracker) }
        val focusableModifier = modifier
            .dPadDebounce(true, debounceScroll)
            .onFocusChanged(focusChangeHandler)
        // The content lambda is rebuilt only when one of these inputs changes.
        val columnContent = remember<LazyListScope.() -> Unit>(
            gridData,
            gridViewContext,
            viewModel,
            shouldFadeEdgeTiles,
            onViewInteraction,
            yacPeekRowManager,
            isCraft,
            firstVisibileIndexAfterPivoting,
            lazyColumnListState,
            focusTracker,
            debounceScroll,
        ) {
            {
                gridColumnItems(
                    gridData,
                    gridViewContext,
                    viewModel,
                    shouldFadeEdgeTiles,
                    onViewInteraction,
                    yacPeekRowManager,
                    isCraft,
                    firstVisibileIndexAfterPivoting,
                    lazyColumnListState,
                    focusTracker,
                    debounceScroll,
                )
            }
        }
        LazyColumn(
            state = lazyColumnListState,
            modifier = focusableModifier,
            contentPadding = PaddingValues(bottom = GridConstants.GRID_END_SCROLL),
            verticalArrangement = Arrangement.spacedBy(
                if (isCraft) GridConstants.CRAFT_TILE_SPACING else GridConstants.TILE_SPACING
            ),
            content = columnContent,
        )
    }
}
