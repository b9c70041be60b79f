/*
 * Renders the search results page into a ComposeView. It collects grid data from the page view
 * model and draws nothing while that data is loading or has failed. Otherwise it passes fragment
 * services down as composition locals and stacks mini details, an optional page decoration, the
 * launcher grid and an Alexa hint in a dark box. The grid's offset and alpha follow a transition
 * keyed on the grid data, and its focus changes are reported to the view model. Once per grid view
 * model, a selection stored on the fragment is turned back into scene focus if it still belongs to
 * the shared scene node.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.tv.launcher.alexahint.ui.AlexaHintComponent
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.getFocusPropagator
import com.amazon.tv.launcher.common.ui.LocalAndroidAccessibilityManager
import com.amazon.tv.launcher.common.ui.LocalContextMenuOnMenuButtonEnabled
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.common.ui.LocalMenuButtonRemappingEnabled
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.viewmodel.SimpleGridPageViewModel

/**
 * Content reads everything through these four constructor values, and the class keeps no state of
 * its own.
 */
internal class SearchResultsContent(
    private val viewModel: SimpleGridPageViewModel,
    private val fragment: SearchResultsFragment,
    private val jarvisStyle: JarvisStyle,
    private val view: ComposeView
) {

    /**
     * The early return below means this emits no UI at all, Alexa hint included, for the loading
     * and failure states.
     */
    @Composable
    fun Content() {

        val gridData = viewModel.gridViewModel.gridData.collectAsStateWithLifecycle()
        // Both feature checks are remembered without keys, so they are read once and a later
        // change is only seen after Content leaves and re-enters composition.
        val menuButtonRemapEnabled =
            remember { fragment.menuButtonRemapFeatureCheck.isMenuButtonRemapEnabled }
        val contextMenuOnMenuButtonEnabled =
            remember { fragment.menuButtonRemapFeatureCheck.isContextMenuEnabled() }

        // The transition is created before the early return, so it already exists when data turns
        // into LoadSuccess and animates from the earlier state instead of first appearing at its
        // target.
        val overlayTransition = updateTransition(targetState = gridData.value)
        val overlayPeek = overlayTransition.yOffset()
        val overlayAlpha = overlayTransition.alpha()

        // Any GridData state other than these two falls through and renders.
        if (gridData.value is GridData.Loading || gridData.value is GridData.LoadFailure) {
            // Skip rendering grid content for loading and error states
            return
        }
        
        val focusPassthrough = remember { view.getFocusPropagator() }

        // These locals are visible to everything composed in the lambda, and the accessibility
        // manager is read as collected state, so a new value recomposes this provider.
        CompositionLocalProvider(
            LocalImageLoader provides fragment.imageLoader,
            LocalSceneNodeLifecycleObservable provides fragment.mLifecycleObservable,
            LocalJarvisStyle provides jarvisStyle,
            LocalFocusChangePassThrough provides focusPassthrough,
            LocalLiveTvPreview provides fragment.liveTvPreview,
            LocalAndroidAccessibilityManager provides fragment.accessibilityManager.collectAsStateWithLifecycle().value,
            LocalMenuButtonRemappingEnabled provides menuButtonRemapEnabled,
            LocalContextMenuOnMenuButtonEnabled provides contextMenuOnMenuButtonEnabled
        ) {
            Box(
                modifier = Modifier.background(color = BurtonColors.SUPER_DARK),
                contentAlignment = Alignment.TopStart
            ) {
                // Never expanded on search page
                val gridViewState = getGridViewState(rememberUpdatedState(false), false, false, true, updateTransition(targetState = ExpandState.HIDDEN))
                val gridFocusRequester = remember { FocusRequester() }
                // A nestedPrefetchItemCount of 4 lets the list prefetch up to four items of each
                // nested lazy list ahead of scrolling.
                val prefetchStrategy = remember { LazyListPrefetchStrategy(nestedPrefetchItemCount = 4) }
                // The strategy is itself remembered, so this key never changes in practice and the
                // scroll position survives recomposition.
                val gridLazyListState = remember(prefetchStrategy) {
                    LazyListState(prefetchStrategy = prefetchStrategy)
                }
                // These two holders are shared with handleGridKeyEvents, and adjustVerticalScroll
                // starts as null.
                val showNumericShortcuts = remember { mutableStateOf(false) }
                val adjustVerticalScroll = remember { mutableStateOf<(() -> Unit)?>(null) }
                val hideMiniDetailsComponent = true
                StaticMiniDetailsComponent(
                    miniDetailsViewModel = viewModel.gridViewModel.miniDetailsViewModel,
                    isFullScreenContent = hideMiniDetailsComponent
                )
                (gridData.value as? GridData.LoadSuccess)?.gridMetaData?.pageDecoration?.let {
                    // Only a LoadSuccess with a non-null pageDecoration reaches this call, so
                    // other states draw no decoration.
                    fragment.PageDecoration(
                        pageDecoration = it
                    )
                }
                LauncherGrid(
                    viewModel = viewModel.gridViewModel,
                    gridViewContext = gridViewState,
                    parentBoxFocusRequester = gridFocusRequester,
                    lazyColumnListState = gridLazyListState,
                    modifier = Modifier
                        .height(SearchResultsFragment.SEARCH_GRID_HEIGHT)
                        .offset {
                            // Reading the animated value inside the offset lambda defers it to
                            // placement, so each animation frame moves the grid without
                            // recomposing it; the Dp value is rounded to whole pixels.
                            IntOffset(0, overlayPeek.value.roundToPx())
                        }
                        .focusRequester(gridFocusRequester)
                        .graphicsLayer {
                            // Alpha is applied in the graphics layer block, so fading changes only
                            // the drawn layer.
                            alpha = overlayAlpha.value
                        }
                        .onFocusChanged { focusState ->
                            if (viewModel.setGridFocus(focusState.isFocused || focusState.hasFocus)) {
                                // Logging happens only when setGridFocus returns true, and the
                                // value passed to it counts both direct focus and focus held by a
                                // child.
                                viewModel.sceneNodeBindings?.logEvent(
                                    "SearchResultsMainGrid FocusState",
                                    mapOf(
                                        "previousNodeId" to viewModel.gridPrevFocus,
                                        "nodeId" to viewModel.currentFocus,
                                        "isFocused" to focusState.isFocused,
                                        "hasFocus" to focusState.hasFocus
                                    )
                                )
                            }
                        }
                        .handleGridKeyEvents(
                            lazyListState = gridLazyListState,
                            showNumericShortcuts = showNumericShortcuts,
                            focusRequester = gridFocusRequester,
                            adjustVerticalScroll = adjustVerticalScroll,
                            enableLeftLongPress = true
                        ),
                    showContentDescriptions = false,
                    isSearchPage = true
                )

                // Keyed on the grid view model, this runs once for each instance and restarts if a
                // different one is supplied.
                LaunchedEffect(viewModel.gridViewModel) {
                    fragment.selectedItems?.let { selectedItem ->
                        if (fragment.sharedViewModel.viewCtx.sceneNode.descendants().any { it == selectedItem }) {
                            viewModel.sceneNodeBindings?.logEvent(
                                "SearchResults restore selectedItem from shared",
                                mapOf(
                                    "nodeId" to selectedItem.nodeId
                                )
                            )

                            viewModel.sceneNodeBindings?.sceneCtx?.let {
                                // Focus is requested only when sceneCtx is non-null.
                                view.requestSceneFocus(
                                    selectedItem,
                                    it,
                                    "SearchResultsFragment"
                                )
                            }
                            // The stored selection is cleared even when sceneCtx was null and no
                            // focus was requested.
                            fragment.selectedItems = null
                        } else {
                            // In this branch selectedItems is left set, so the next run of the
                            // effect checks it again.
                            viewModel.sceneNodeBindings?.logEvent(
                                "SearchResults DROP selectedItem that does not belong to current sceneNode",
                                mapOf(
                                    "nodeId" to selectedItem.nodeId
                                )
                            )
                        }
                    }
                }

                // This is composed last in the Box, so it draws above the grid.
                AlexaHintComponent(
                    viewModel = fragment.alexaHintViewModel
                )
            }
        }

    }

}
