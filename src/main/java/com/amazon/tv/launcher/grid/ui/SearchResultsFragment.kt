package com.amazon.tv.launcher.grid.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.action.ClickStreamContext
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewModel
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchResultsFragment : SceneNodePresenter() {

    @Inject
    lateinit var liveTvPreview: LiveTvPreview

    @Inject
    lateinit var accessibilityManager: StateFlow<Boolean>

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

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * This is created lazily on first access and scoped to the fragment, which makes access before
     * injection fail.
     */
    val alexaHintViewModel: AlexaHintViewModel by viewModels { viewModelFactory }

    /**
     * This stays null until `onCreateView` runs, so lifecycle callbacks reach it only through safe
     * calls.
     */
    var pageViewModel: SimpleGridPageViewModel? = null

    @Inject
    lateinit var menuButtonRemapFeatureCheck: MenuButtonRemapFeatureCheck

    @Inject
    lateinit var imageLoader: ImageLoader

    lateinit var contextMenuHandler: ContextMenuHandler

    fun getRefMarker(sceneNode: SceneNode): String? {
        // This returns null when the node has no parent, the property is missing, or the property
        // is not a `ClickStreamContext`.
        return (sceneNode.parent?.getAdditionalProperty("ClickStreamContextKey") as? ClickStreamContext)?.refMarker
    }

    /**
     * Only a `SearchResultsNode` adds props; for other nodes `props` is left unchanged.
     */
    fun extractSceneNodeProps(sceneNode: SceneNode, props: Props) {
        (sceneNode as? SearchResultsNode)?.let {
            props.put("experienceMode", it.searchExperienceMode)
            // The string template turns a null `searchSource` into the text "null" instead of
            // omitting the key.
            props.put("method", "${it.searchResultsModel.searchSource}")
        }
    }

    @Composable
    fun PageHeaderRow(headerText: String?, pageHeaderIconRes: Int?) {
        // A null or blank header renders nothing at all, so the icon appears only together with a
        // non-blank header.
        headerText
            ?.takeIf { header -> header.isNotBlank() }
            ?.let { header ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SEARCH_TEXT_ROW_SPACING),
                    verticalAlignment = Alignment.Top
                ) {
                    // The icon precedes the text, with 10dp between them.
                    pageHeaderIconRes?.run { PageHeaderIcon(pageHeaderIconRes = this) }
                    SearchText(text = header)
                }
            }
    }

    @Composable
    fun PageDecoration(pageDecoration: PageDecoration, modifier: Modifier = Modifier) {
        // The alpha starts at 0 and is remembered, so a recomposition does not restart the fade.
        // `LaunchedEffect(Unit)` below animates it to 1 once per entry into the composition.
        val overlayShadingAlpha = remember { Animatable(0f) }
        Column(
            modifier = modifier
                .offset { IntOffset(SEARCH_SCREEN_MARGIN_LEFT.roundToPx(), SEARCH_SCREEN_MARGIN_TOP.roundToPx()) }
                .zIndex(2f)
                .graphicsLayer { alpha = overlayShadingAlpha.value },
            verticalArrangement = Arrangement.spacedBy(SEARCH_SCREEN_COLUMN_SPACING)
        ) {
            PageHeaderRow(pageDecoration.pageHeader, pageDecoration.pageHeaderIconRes)

            // The breadcrumb is added only when present, 5dp below the header row.
            pageDecoration.breadcrumb?.run { BreadcrumbText(this) }
        }

        // Fade the decoration in once it enters the composition
        LaunchedEffect(Unit) {
            overlayShadingAlpha.animateTo(1f)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run first: `viewModelFactory` and the other `lateinit` fields throw if
        // read before this call.
        AndroidSupportInjection.inject(this)
        // Reading `.value` creates the fragment-scoped view model now instead of on first use, so
        // it is ready before the content is built.
        val viewModel = viewModels<SimpleGridPageViewModel> { viewModelFactory }.value
        return viewModel
            .also {
                pageViewModel = it
                // The view model receives the node and the fragment lifecycle before any
                // composition reads `pagePayload`.
                it.initialize(node, lifecycle)
            }
            .run {
                val jarvisStyle = JarvisStyle(requireContext())
                val composeView = ComposeView(requireContext())
                applyViewStyles(composeView)
                // Lifecycle comes from the view's owner, while the view model store and
                // saved-state registry are the fragment's, so view models requested inside the
                // composition share the fragment scope used by `alexaHintViewModel`.
                composeView.setViewTreeLifecycleOwner(viewLifecycleOwner)
                composeView.setViewTreeViewModelStoreOwner(this@SearchResultsFragment)
                composeView.setViewTreeSavedStateRegistryOwner(this@SearchResultsFragment)
                // The composition is disposed only when the fragment's own lifecycle is destroyed,
                // not when its view lifecycle is, so it is tied to the same lifecycle that
                // `initialize` received above.
                composeView.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this@SearchResultsFragment.lifecycle)
                )
                composeView.setContent {
                    val imageLoader = this@SearchResultsFragment.imageLoader
                    // Content recomposes whenever the injected accessibility flow emits a new
                    // value.
                    val isA11yEnabled by accessibilityManager.collectAsState()

                    val scrollState = rememberScrollState()
                    val coroutineScope = rememberCoroutineScope()

                    // If `pagePayload` is null or not a `Pair`, both halves become null, and the
                    // `SearchGridPayload` block below renders nothing.
                    val (payload, pageState) = viewModel
                        .pagePayload
                        ?.value as? Pair<GridPayload?, PageState?> ?: Pair(null, null)

                    // Focus moves into the `ComposeView` in the requested direction.
                    val requestMoveFocusToPageBody: (Direction) -> Unit = { focusDirection ->
                        composeView.requestFocus(focusDirection)
                    }

                    // Keyed on the flow instance, this restarts only if the flow reference
                    // changes. Every emission moves focus to the start of the page body.
                    LaunchedEffect(alexaHintViewModel.alexaHintFlow) {
                        alexaHintViewModel.alexaHintFlow.collect {
                            requestMoveFocusToPageBody(Direction.Start)
                        }
                    }

                    val itemsFocusRequester = remember { FocusRequester() }
                    val imageOverlayProvider =
                        rememberSimpleGridImageOverlayProvider(viewModel = viewModel.gridViewModel)

                    // `isScrolling` starts as false, so the grid begins unlocked.
                    var isScrolling by remember { mutableStateOf(false) }

                    val contextMenuState = collectDialog()
                    CompositionLocalProvider(compositionLocalSearchFragment provides this@SearchResultsFragment) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = jarvisStyle.colors.backgroundSecondaryC2)
                        ) {
                            // Shader colors take precedence over accent colors; if both are null
                            // or empty, no gradient layer is drawn.
                            if (!pageState?.pageDecoration?.pageDecorationShaderColors.isNullOrEmpty()) {
                                GradientLayer(
                                    duration = 1500,
                                    colors = pageState?.pageDecoration?.pageDecorationShaderColors!!,
                                    isText = false
                                )
                            } else if (!pageState?.pageDecoration?.accentColors.isNullOrEmpty()) {
                                GradientLayer(
                                    duration = 1500,
                                    colors = pageState?.pageDecoration?.accentColors!!,
                                    isText = false
                                )
                            }
                            CompositionLocalProvider(LocalGridShelfRendererFactory provides ::GridShelfRenderer) {
                                CompositionLocalProvider(LocalGridStyleFactory provides SearchGridStyle) {
                                    (payload as? SearchGridPayload)?.run {
                                        GridPage(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .testTag(GRID_PAGE_TEST_TAG),
                                            resultsGrid = {
                                                SearchGrid(
                                                    imageLoader = this@SearchResultsFragment.imageLoader,
                                                    modifier = it,
                                                    gridModel = gridModel,
                                                    viewModel = viewModel,
                                                    requestMoveFocusToPageBody = requestMoveFocusToPageBody,
                                                    requestMoveFocusToAlexaHint = {
                                                        alexaHintViewModel.requestFocusToAlexaHint(
                                                            scrollState.value > 0
                                                        )
                                                    },
                                                    itemState = pageState!!.rememberSimpleGridItemState(
                                                        surfaceGlow = gridGlowColor.value
                                                    ),
                                                    columns = gridColumns,
                                                    focusRequester = itemsFocusRequester,
                                                    gridFocusHintData = gridFocusHintData,
                                                    imageOverlayProvider = imageOverlayProvider,
                                                    lock = FocusLock.Unlocked.takeIf { isScrolling.not() }
                                                        ?: FocusLock.LockedAll
                                                )
                                            },
                                            pageDecoration = {
                                                pageState?.renderPageDecoration(
                                                    modifier = it,
                                                    pageDecoration = { modifier ->
                                                        pageState?.pageDecoration?.let { pageDecoration ->
                                                            PageDecoration(
                                                                modifier = modifier,
                                                                pageDecoration = pageDecoration
                                                            )
                                                        }
                                                    },
                                                    closedCaptions = {
                                                        it.AlexaHintComposable(
                                                            modifier = it,
                                                            viewModel = alexaHintViewModel,
                                                            focusRequester = remember { FocusRequester() },
                                                            requestMoveFocusToGrid = {
                                                                itemsFocusRequester.requestFocus()
                                                            }
                                                        )
                                                    },
                                                    logFailure = viewModel::logFailure
                                                )
                                            }
                                        )

                                        // This runs once, when the block enters the composition,
                                        // and reads `isA11yEnabled` only at that moment. Turning
                                        // accessibility on later does not move focus.
                                        LaunchedEffect(Unit) {
                                            if (isA11yEnabled) itemsFocusRequester.requestFocus(UP)
                                        }

                                        // `remember(imageSize)` below creates a new state holder
                                        // whenever the size differs by equality. An equal size
                                        // keeps the existing one.
                                        val imageSize = IntSize(payload!!.width.toInt(), payload!!.height.toInt())
                                        val carouselImagePainter = rememberCarouselImagePainter(
                                            imageLoader = imageLoader,
                                            imageUrl = payload?.imageUrl,
                                            imageSize = remember(imageSize) { mutableStateOf(imageSize) }
                                        )

                                        SearchCarousel(
                                            painter = carouselImagePainter,
                                            carouselModel = carouselModel,
                                        )

                                        // This is keyed on the scroll position, so it reruns only
                                        // when the position changes and never on a timer.
                                        LaunchedEffect(scrollState.value) {
                                            if (carouselModel?.feedbackAction?.uri != null) {
                                                Log.i(
                                                    TAG,
                                                    "RCA: ScrollState: ${scrollState.value} for ${carouselModel!!.feedbackAction?.uri}"
                                                )
                                            }
                                            // While this is true, the grid receives
                                            // `FocusLock.LockedAll`; otherwise it receives
                                            // `FocusLock.Unlocked`.
                                            isScrolling =
                                                scrollState.isScrollInProgress // Lock focus navigation while scrolling
                                            if (scrollState.isScrollInProgress) {
                                                // Any open context menu closes as soon as scrolling
                                                // starts.
                                                contextMenuHandler.dismiss()
                                            }
                                        }
                                        // This falls back to the first item when `gridModel` or
                                        // its selected index is null.
                                        val selectedIndex = gridModel?.selectedIndex ?: 0
                                        val textOverlayEntity = rememberTextOverlayEntities(
                                            liveTvPreview = liveTvPreview,
                                            nextQueue = carouselModel?.data ?: listOf(),
                                            currentIndex = selectedIndex,
                                            optionSelectionComplete = contextMenuState.showProgressAction,
                                            focusedItem = carouselState.focusedItem
                                        )
                                        // The last overlay entity's title color wins; the carousel
                                        // theme color applies only when there is no entity or its
                                        // title has no foreground.
                                        val foreground = textOverlayEntity.lastOrNull()?.title?.foreground
                                            ?: carouselState.themeTextColor
                                        // A new flow instance is created for each distinct
                                        // foreground color. Collectors see a new flow rather than
                                        // a new emission on the old one.
                                        val textColorStateFlow: StateFlow<Color> = remember(foreground) {
                                            MutableStateFlow(foreground)
                                        }
                                        SearchCarouselResults(
                                            modifier = Modifier.background(
                                                color = jarvisStyle.colors.backgroundSecondaryC2
                                            ),
                                            painter = carouselImagePainter,
                                            onScaleChanged = {},
                                            scrollState = scrollState,
                                            isFocused = carouselState.isFocused,
                                            isPreviewMode = carouselState.isPreviewMode,
                                            textColorStateFlow = textColorStateFlow,
                                            isSelected = carouselState.isSelected,
                                            coroutineScope = coroutineScope,
                                            carouselModel = carouselModel,
                                            textOverlayEntity = textOverlayEntity,
                                            canRequestFocus = if (!carouselState.canRequestFocus) remember {
                                                FocusRequester.createRefs()
                                            } else null,
                                            carouselState = carouselState,
                                            moveFocusDown = moveFocusDown
                                        )

                                        compositionLocalContextMenuViewModelFactory provides {
                                            ContextMenuViewModel(
                                                coroutineContextProvider = coroutineContextProvider,
                                                clickActionHandler = clickActionHandler,
                                                contextMenuRepository = contextMenuRepository,
                                                contextMenuMetrics = contextMenuMetrics,
                                                refMarker = getRefMarker(node),
                                                accessibilityManager = accessibilityManager,
                                                contextMenuExecutorSelectorFactory = contextMenuExecutorSelectorFactory,
                                                caltrainMetricsRecorder = CaltrainMetricsRecorder(
                                                    scope = viewLifecycleOwner.lifecycleScope,
                                                    uidFactory = uidFactory,
                                                    typeProvider = this@SearchResultsFragment,
                                                    propProvider = this@SearchResultsFragment,
                                                    metricsPublisher = contextMenuMetrics
                                                ),
                                                sceneNodeModel = node,
                                                requestMoveFocusToAlexaHint = {
                                                    alexaHintViewModel.requestFocusToAlexaHint(scrollState.value > 0)
                                                },
                                                requestMoveFocusToPageBody = composeView::requestFocus,
                                                onSaveState = ::saveState,
                                                onRestoreState = ::restoreState
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                composeView
            }
    }

    override fun onResume() {
        super.onResume()
        // TODO: Check if viewLifecycleOwner.lifecycle.coroutineScope.coroutineContext can be used
        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // `collectLatest` cancels an unfinished `onGridDataChanged` call when newer grid data
            // arrives. Collection runs on the provider's default context.
            pageViewModel?.gridViewModel?.gridData?.collectLatest { onGridDataChanged(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Grid disappearance is tracked on every pause, whether or not the grid data collection
        // above has produced anything.
        pageViewModel?.gridViewModel?.trackGridDisappear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // TODO: explore using launchWhenStarted, launchWhenResumed
        // TODO: Check if viewLifecycleOwner.lifecycle.coroutineScope.coroutineContext can be used
        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // `collectWhileStarted` restarts each time the view lifecycle reaches STARTED and is
            // cancelled when it drops below that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectWhileStarted()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // `collectWhileResumed` likewise runs only while the view lifecycle is at least
            // RESUMED, so it stops on pause and restarts on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectWhileResumed()
            }
        }
    }

    companion object {
        val TAG = Utils.safeTag(SearchResultsFragment::class.java.simpleName)

        val SEARCH_SCREEN_MARGIN_TOP = 52.dp
        val SEARCH_SCREEN_MARGIN_LEFT = 40.dp

        private val SEARCH_SCREEN_COLUMN_SPACING = 5.dp
        private val SEARCH_TEXT_ROW_SPACING = 10.dp

        val SEARCH_GRID_Y_OFFSET = 262.dp
        val SEARCH_GRID_HEIGHT = 300.dp

        /**
         * The leading FF byte makes this color fully opaque.
         */
        val BREADCRUMB_COLOR = Color(0xFFC2C2C2)
    }
}
