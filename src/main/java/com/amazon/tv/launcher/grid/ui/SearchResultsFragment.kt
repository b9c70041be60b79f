/*
 * Shows search results for a scene node as a Compose screen: a grid of results, an optional header
 * and breadcrumb, mini details and an Alexa hint, all inside a ComposeView. The grid page view
 * model is created and initialized in onCreateView and kept in pageViewModel, which onResume and
 * onPause then read through safe calls. Each resume starts a job that sends every grid data value
 * to a metrics collector, and each pause cancels that job and reports the grid as gone. After the
 * view is created, a readiness wait is tied to the STARTED state and an animation launcher to the
 * RESUMED state.
 */
package com.amazon.tv.launcher.grid.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.action.ClickStreamContext
import com.amazon.tv.launcher.alexahint.ui.AlexaHintComponent
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewModel
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.LocalAndroidAccessibilityManager
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.getFocusPropagator
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.PageDecoration
import com.amazon.tv.launcher.grid.viewmodel.SimpleGridPageViewModel
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.ui.video.LiveTvPreview
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchResultsFragment : SceneNodePresenter() {

    @Inject
    lateinit var liveTvPreview: LiveTvPreview

    /**
     * A flow rather than a plain value, so the composition tracks each new manager the flow emits
     * and updates LocalAndroidAccessibilityManager.
     */
    @Inject
    lateinit var accessibilityManager: StateFlow<AccessibilityManager>

    @Inject
    lateinit var clickActionHandler: ClickActionHandler

    @Inject
    lateinit var contextMenuAnalytics: ContextMenuAnalytics

    @Inject
    lateinit var coroutineContextProvider: CoroutineContextProvider

    @Inject
    lateinit var contextMenuExecutorSelectorFactory: ContextMenuExecutorSelectorFactory

    @Inject
    lateinit var contextMenuRepository: ContextMenuRepository

    @Inject
    lateinit var contextMenuMetrics: ContextMenuMetrics

    /**
     * Both viewModels delegates read this factory. They are lazy, so it only has to be injected
     * before either view model is first read, and onCreateView does that injection first.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy. It is first read inside the composition, which starts after injection.
     */
    val alexaHintViewModel: AlexaHintViewModel by viewModels { viewModelFactory }

    /**
     * Null until onCreateView has run, so lifecycle callbacks reach it only through safe calls.
     */
    var pageViewModel: SimpleGridPageViewModel? = null

    /**
     * Set on each resume and cancelled on each pause, so at most one metrics collection runs per
     * resumed period.
     */
    private var gridDataJob: Job? = null

    @Inject
    lateinit var menuButtonRemapFeatureCheck: MenuButtonRemapFeatureCheck

    @Inject
    lateinit var imageLoader: ImageLoader

    var contextMenuHandler: ContextMenuHandler? = null

    /**
     * Returns null when the node has no parent, the parent lacks the property, or the property is
     * not a ClickStreamContext.
     */
    fun getRefMarker(sceneNode: SceneNode): String? {
        return (sceneNode.parent?.getAdditionalProperty("ClickStreamContextKey") as? ClickStreamContext)?.refMarker
    }

    /**
     * Adds the search experience mode and the search source, turned into text by a string
     * template, but only for a SearchResultsNode; any other node leaves props unchanged.
     */
    fun extractSceneNodeProps(sceneNode: SceneNode, props: Props) {
        (sceneNode as? SearchResultsNode)?.let {
            props.put("experienceMode", it.searchExperienceMode)
            props.put("method", "${it.searchResultsModel.searchSource}")
        }
    }

    /**
     * Draws nothing when the header is null, empty or only whitespace, even if an icon resource is
     * given. Otherwise the optional icon comes first, then the text, 10dp apart.
     */
    @Composable
    fun PageHeaderRow(headerText: String?, pageHeaderIconRes: Int?) {
        headerText
            ?.takeIf { header -> header.isNotBlank() }
            ?.let { header ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SEARCH_TEXT_ROW_SPACING),
                    verticalAlignment = Alignment.Top
                ) {
                    // Inside run the non-null resource id is `this`, so the icon is skipped when
                    // the id is null.
                    pageHeaderIconRes?.run { PageHeaderIcon(pageHeaderIconRes = this) }
                    SearchText(text = header)
                }
            }
    }

    /**
     * Places the header row and the optional breadcrumb at the screen margins and fades them in
     * from fully transparent.
     */
    @Composable
    fun PageDecoration(pageDecoration: PageDecoration, modifier: Modifier = Modifier) {
        // Remembered, so the alpha keeps its value across recompositions. It starts at 0, so the
        // first frame draws the decoration invisible.
        val overlayShadingAlpha = remember { Animatable(0f) }
        // The lambda form of offset converts the 40dp and 52dp margins to pixels during placement.
        // zIndex 2 draws this column above siblings in the same parent with a lower zIndex.
        Column(
            modifier = modifier
                .offset { IntOffset(SEARCH_SCREEN_MARGIN_LEFT.roundToPx(), SEARCH_SCREEN_MARGIN_TOP.roundToPx()) }
                .zIndex(2f)
                .graphicsLayer { alpha = overlayShadingAlpha.value },
            verticalArrangement = Arrangement.spacedBy(SEARCH_SCREEN_COLUMN_SPACING)
        ) {
            PageHeaderRow(pageDecoration.pageHeader, pageDecoration.pageHeaderIconRes)

            pageDecoration.breadcrumb?.run { BreadcrumbText(this) }
        }

        // Fade the decoration in once it enters the composition
        LaunchedEffect(Unit) {
            overlayShadingAlpha.animateTo(1f)
        }
    }

    /**
     * Builds the whole screen. Every view creation makes a new ComposeView and initializes the
     * view model again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must come first: every injected field below, including the factory used on the next
        // line, is uninitialized until this call.
        AndroidSupportInjection.inject(this)
        // Scoped to the fragment, not its view, so a recreated view gets the same view model
        // instance.
        val viewModel = viewModels<SimpleGridPageViewModel> { viewModelFactory }.value
        return viewModel
            .also {
                pageViewModel = it
                // The view model receives the node and the fragment lifecycle before any
                // content is composed.
                it.initialize(node, lifecycle)
            }
            .run {
                // Built once per view creation outside the composition, then handed down through
                // LocalJarvisStyle.
                val jarvisStyle = JarvisStyle(requireContext())
                val composeView = ComposeView(requireContext())
                applyViewStyles(composeView)
                // These owners are set on the ComposeView itself so that composables looking up a
                // lifecycle, a ViewModelStore or a saved state registry find the view lifecycle
                // and this fragment.
                composeView.setViewTreeLifecycleOwner(viewLifecycleOwner)
                composeView.setViewTreeViewModelStoreOwner(this@SearchResultsFragment)
                composeView.setViewTreeSavedStateRegistryOwner(this@SearchResultsFragment)
                // The composition is disposed with the view lifecycle set as its owner above.
                composeView.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle)
                )
                composeView.setContent {
                    // Collected only while the view lifecycle is at least STARTED. Each new value
                    // recomposes this content.
                    val gridData = viewModel.gridViewModel.gridData.collectAsStateWithLifecycle()
                    // The transition is created before the early return, so it stays in
                    // composition through loading and can animate once results arrive.
                    val gridTransition = updateTransition(targetState = gridData.value, label = "SearchResultGrid")
                    // Both values come from the same transition, so the grid's slide and fade
                    // follow each change of grid data together.
                    val gridYOffset = gridTransition.yOffset()
                    val gridAlpha = gridTransition.alpha()
                    // Nothing is drawn while the results load or after they failed to load.
                    if (gridData.value is GridData.Loading || gridData.value is GridData.LoadFailure) {
                        // When the data later becomes a success value, recomposition runs past
                        // this return and composes the rest.
                        return@setContent
                    }
                    // Remembered, so one focus propagator serves every recomposition of this view.
                    val focusChangePassthrough = remember { composeView.getFocusPropagator() }
                    // Everything composed below reads the image loader, the scene lifecycle
                    // observable, the style, the focus pass-through, the live TV preview and the
                    // accessibility manager from these locals.
                    CompositionLocalProvider(
                        LocalImageLoader provides imageLoader,
                        LocalSceneNodeLifecycleObservable provides mLifecycleObservable,
                        LocalJarvisStyle provides jarvisStyle,
                        LocalFocusChangePassThrough provides focusChangePassthrough,
                        LocalLiveTvPreview provides liveTvPreview,
                        LocalAndroidAccessibilityManager provides accessibilityManager.collectAsStateWithLifecycle().value
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize().background(color = BurtonColors.SUPER_DARK),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The search page never expands the grid.
                            val gridViewContext = getGridViewState(
                                rememberUpdatedState(false), false, false, true,
                                updateTransition(targetState = ExpandState.HIDDEN)
                            )
                            // Handed to LauncherGrid as its parent box requester and also attached
                            // to the grid's modifier, so both refer to one focus target.
                            val gridFocusRequester = remember { FocusRequester() }
                            // When a row is prefetched, its nested lazy list also prefetches 4
                            // items.
                            val prefetchStrategy = remember { LazyListPrefetchStrategy(nestedPrefetchItemCount = 4) }
                            // Keyed on a strategy that is itself remembered, so the list state,
                            // and with it the scroll position, is created once per composition.
                            val gridListState = remember(prefetchStrategy) { LazyListState(prefetchStrategy = prefetchStrategy) }
                            // Box stacks children in call order, so the mini details and the page
                            // decoration sit beneath the grid.
                            StaticMiniDetailsComponent(miniDetailsViewModel = gridViewModel.miniDetailsViewModel)
                            (gridData.value as? GridData.LoadSuccess)?.gridMetaData?.pageDecoration?.let {
                                PageDecoration(pageDecoration = it)
                            }
                            // Shares the view model's grid view model with the mini details above.
                            // The modifier clips the grid to 300dp and places it with the
                            // transition's y offset. Alpha is read in the graphics layer, so the
                            // fade changes only drawing and does not trigger recomposition.
                            LauncherGrid(
                                viewModel = gridViewModel,
                                gridViewContext = gridViewContext,
                                parentBoxFocusRequester = gridFocusRequester,
                                lazyColumnListState = gridListState,
                                modifier = Modifier
                                    .height(SEARCH_GRID_HEIGHT)
                                    .offset(GridYOffsetPlacement(gridYOffset))
                                    .focusRequester(gridFocusRequester)
                                    .graphicsLayer { alpha = gridAlpha.value }
                                    .onFocusChanged(FocusChangedListener(this@run))
                            )
                            // Composed last in the box, so with equal zIndex it draws over the
                            // grid.
                            AlexaHintComponent(viewModel = alexaHintViewModel)
                        }
                    }
                }
                // View commands are collected while the fragment is resumed.
                lifecycleScope.launch(block = ViewCommandLauncher(viewModel, this@SearchResultsFragment, composeView))
                // Returned as the fragment's root view.
                composeView
            }
    }

    /**
     * Uses the view lifecycle scope: the view exists while the fragment is resumed, and the job
     * ends at the latest when the view is destroyed.
     */
    override fun onResume() {
        super.onResume()
        // TODO: Check if viewLifecycleOwner.lifecycle.coroutineScope.coroutineContext can be used
        gridDataJob = viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // `collectLatest` cancels an unfinished metrics call when newer grid data
            // arrives. Collection runs on the provider's default context.
            pageViewModel?.gridViewModel?.gridData?.collectLatest { SearchResultsMetricsCollector(this@SearchResultsFragment)(it) }
        }
    }

    /**
     * The order matters: the metrics job is cancelled before the disappearance is tracked. Because
     * gridData is a StateFlow, the next resume replays its current value to a fresh collector.
     */
    override fun onPause() {
        super.onPause()
        gridDataJob?.cancel()
        pageViewModel?.gridViewModel?.trackGridDisappear()
    }

    /**
     * The two coroutines below run independently on the provider's default context, and neither
     * waits for the other.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TODO: explore using launchWhenStarted, launchWhenResumed
        // TODO: Check if viewLifecycleOwner.lifecycle.coroutineScope.coroutineContext can be used
        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // The wait for the fully drawn grid restarts each time the view lifecycle reaches STARTED and is
            // cancelled when it drops below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The waiter gets the repeatOnLifecycle scope, so any work it launches there is
                // cancelled along with that scope.
                SearchResultsReadyWaiter(this@SearchResultsFragment)(this)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // The Alexa hint animation likewise runs only while the view lifecycle is at least
            // RESUMED, so it stops on pause and restarts on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Run again from the start on each return to RESUMED.
                SearchResultsAnimationLauncher(this@SearchResultsFragment)()
            }
        }
    }

    companion object {
        val TAG = Utils.safeTag(SearchResultsFragment::class.java.simpleName)

        /**
         * Top offset of the page decoration; together with the 40dp left margin it places the
         * header near the top-left corner.
         */
        val SEARCH_SCREEN_MARGIN_TOP = 52.dp
        val SEARCH_SCREEN_MARGIN_LEFT = 40.dp

        private val SEARCH_SCREEN_COLUMN_SPACING = 5.dp
        private val SEARCH_TEXT_ROW_SPACING = 10.dp

        /**
         * Public and not referenced here, so other code can read it.
         */
        val SEARCH_GRID_Y_OFFSET = 262.dp
        /**
         * Fixed height of the search grid, applied before its animated y offset.
         */
        val SEARCH_GRID_HEIGHT = 300.dp

        /**
         * The alpha byte FF makes this colour fully opaque.
         */
        val BREADCRUMB_COLOR = Color(0xFFC2C2C2)
    }
}
