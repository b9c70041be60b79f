package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel
import com.amazon.tv.launcher.yac.YacPeekRowManager

@Composable
fun LauncherGrid(
    viewModel: IGridViewModel,
    gridViewContext: GridViewContext,
    parentBoxFocusRequester: FocusRequester,
    lazyColumnListState: LazyListState,
    modifier: Modifier = Modifier,
    shouldFadeEdgeTiles: Boolean = true,
    isJarvis: Boolean = true,
    isCraft: Boolean = false,
    yacPeekRowManager: YacPeekRowManager? = null,
) {
    // Collection pauses while the lifecycle is below STARTED, so the grid keeps its last state
    // until it resumes.
    val gridDataFlow by viewModel.gridData.collectAsStateWithLifecycle()
    // The delegated value is copied into a local so each branch can smart-cast it, since Kotlin
    // cannot smart-cast a value read through a delegate.
    when (val gridData = gridDataFlow) {
        is GridData.Loading -> LoadingGrid(modifier)
        is GridData.LoadSuccess -> LauncherGridInternal(
            gridDataState = rememberUpdatedState(newValue = gridData),
            model = viewModel,
            gridViewContext = gridViewContext,
            parentBoxFocusRequester = parentBoxFocusRequester,
            lazyColumnListState = lazyColumnListState,
            modifier = modifier,
            shouldFadeEdgeTiles = shouldFadeEdgeTiles,
            yacPeekRowManager = yacPeekRowManager,
            isJarvis = isJarvis,
            isCraft = isCraft
        )

        is GridData.LoadSuccessWithEmptyGrid -> {
            NoContentMessage(
                gridData.noContentMessage, modifier
            )
        }

        else -> {
            // Any other state shows nothing
            return
        }
    }
}
