/*
 * Builds and draws a standard browse area made of a featured rotator and a content grid.
 * instantiateViewModel assembles a CommonBrowseAreaViewModel from injected providers and sends the
 * grid its page state. Render draws only that view model type. If the screen failed to load, it
 * shows a page-unavailable component instead. Otherwise it stacks the rotator, mini details, the
 * grid and a peek overlay row, all driven by one shared expand transition. Render also collects
 * the grid's view commands and sends them either to the click handler or to a context menu, whose
 * handler is kept in the contextMenuHandler field.
 */
package com.amazon.tv.launcher.sdk.browsearea

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker
import com.amazon.tv.csm.CSMContentAdvertiser
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.common.ui.LocalFRAnimationConfig
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.common.ui.FocusChangePassthrough
import com.amazon.tv.launcher.common.ui.LocalSceneNode
import com.amazon.tv.launcher.contextmenu.ContextMenuActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorComponent
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction as FrViewInteraction
import com.amazon.tv.launcher.grid.domain.FilterPillRepository
import com.amazon.tv.launcher.grid.domain.GridRepository
import com.amazon.tv.launcher.grid.metric.GridMetricalytics
import com.amazon.tv.launcher.grid.ui.CommonBrowseMiniDetails
import com.amazon.tv.launcher.grid.ui.LauncherGrid
import com.amazon.tv.launcher.grid.ui.getGridViewState
import com.amazon.tv.launcher.grid.ui.headerBloomHeight
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel
import com.amazon.tv.launcher.grid.viewmodel.PageState
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.sdk.core.gridAlpha
import com.amazon.tv.launcher.sdk.core.gridXOffset
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.usermode.ui.PageUnavailableModeComponent
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel
import com.amazon.tv.launcher.util.BurtonSoundPool
import com.amazon.tv.launcher.util.DebouncerProvider
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil
import com.amazon.tv.launcher.weblab.ExpandUiStatePublishingForComposeGridFeature
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature
import com.amazon.tv.launcher.yac.YacPeekOverlayRow
import com.amazon.tv.launcher.yac.YacPeekRowManager
import com.amazon.tv.util.Utils
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Creates a Common browse area (FR, grid).
 */
class CommonBrowseAreaVMP @Inject constructor(
    private val frVMProvider: Provider<FeaturedRotatorViewModel>,
    private val pageUnavailableModeVMProvider: Provider<PageUnavailableModeViewModel>,
    internal val clickActionHandler: ClickActionHandler,
    internal val referenceItemExecutorHelper: ReferenceItemExecutorHelper,
    internal val pvChannelDeeplinkFeature: PvChannelDeeplinkFeature,
    internal val contextMenuAnalytics: ContextMenuAnalytics,
    internal val contextMenuMetrics: ContextMenuMetrics,
    internal val contextMenuRepository: ContextMenuRepository,
    internal val contextMenuExecutorSelectorFactory: ContextMenuExecutorSelectorFactory,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    @Named("IsCraftExperienceEnabled") private val isCraftExperienceEnabled: StateFlow<Boolean>,
    @Named("GridCanWiltEnabled") private val gridCanWilt: StateFlow<Boolean>,
    private val miniDetailsViewModel: Provider<MiniDetailsViewModel>,
    // Grid view model deps
    private val gridRepository: Provider<GridRepository>,
    private val filterPillRepository: Provider<FilterPillRepository>,
    private val csmContentAdvertiser: Provider<CSMContentAdvertiser>,
    private val sisiFarFieldFeatureUtil: Provider<SISIFarFieldFeatureUtil>,
    private val voiceBrowseAnalyticsTracker: Provider<VoiceBrowseAnalyticsTracker>,
    private val gridMetricalytics: Provider<GridMetricalytics>,
    private val expandUiStatePublishingForComposeGridFeature: Provider<ExpandUiStatePublishingForComposeGridFeature>,
    private val burtonSoundPool: Provider<BurtonSoundPool>,
    private val debouncerProvider: Provider<DebouncerProvider>,
    private val remoteSettings: Provider<RemoteSettings>,
    private val mbProxy: Provider<MBProxy>
) : BrowseAreaVMP {

    // Holds the handler for the context menu shown most recently. It is assigned only after
    // showMenu returns. The dismiss callback passed to ContextMenuActionHandler sets it back to
    // null.
    internal var contextMenuHandler: ContextMenuHandler? = null

    // Follows the baseContext chain through ContextWrapper layers until it finds a
    // FragmentActivity. It returns null when the chain ends at a context that is not a wrapper.
    // For example, a wrapper around a wrapper around an activity resolves to that activity after
    // two steps.
    internal fun Context.getActivity(): FragmentActivity? {
        var currentContext = this
        while (currentContext is ContextWrapper) {
            if (currentContext is FragmentActivity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }

    // Only logs, and only when INFO logging is enabled for TAG. Render passes it to the rotator as
    // its metrics callback.
    private fun updateFrMetricsAnalytics() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "updateFrMetricsAnalytics")
        }
    }

    // The layout depends on the load state. A failed load shows the unavailable component and
    // returns early. Otherwise, x offset and alpha come from the navigation transition, while y
    // offset and the in-tab alpha come from the common transition. The grid's focus exits are
    // wired so that moving up reaches the rotator.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun BoxScope.Render(
        compositionContext: BrowseAreaCompositionContext,
        viewModel: VM
    ) {
        // For any other view model type this draws nothing and attaches no handlers.
        if (viewModel !is CommonBrowseAreaViewModel) return

        val commonBrowseAreaVM = viewModel

        // Runs on every recomposition, so the rotator always holds the current composition's
        // context.
        commonBrowseAreaVM.frVM.setContext(LocalContext.current)

        // This single transition is shared by the rotator, mini details, grid offset and alpha,
        // grid view state, and the peek row manager, so they all animate in step.
        val commonTransition = commonBrowseTransition(
            navbarAnimatableState = compositionContext.navbarAnimatableState,
            frVM = commonBrowseAreaVM.frVM
        )

        val navTransition = compositionContext.navLocationTransition
        // Prefetches 4 items ahead. The strategy is remembered so that the LazyListState keyed on
        // it survives recomposition and keeps the scroll position, which starts at index 0, offset
        // 0.
        val lazyListPrefetchStrategy = remember { LazyListPrefetchStrategy(4) }
        val lazyListState = remember(lazyListPrefetchStrategy) { LazyListState(0, 0, lazyListPrefetchStrategy) }

        val frAnimationConfig by
            commonBrowseAreaVM.frVM.animationConfig.collectAsStateWithLifecycle()
        val frUiConstants by
            commonBrowseAreaVM.frVM.uiConstants.collectAsStateWithLifecycle()
        commonBrowseAreaVM.gridVM.positionState.collectAsStateWithLifecycle()

        // These are State objects whose values are read inside the graphicsLayer and offset
        // lambdas below. That defers the reads to the layout and draw phases instead of
        // recomposition.
        val alpha = navTransition.gridAlpha()
        val alphaInTab = with(CommonBrowseAreaAnimations) { commonTransition.gridInTabAlpha() }
        val xOffset = navTransition.gridXOffset()
        val yOffset = with(CommonBrowseAreaAnimations) { commonTransition.gridYOffset(frUiConstants) }

        // Remembered so the rotator receives the same lambda instance on every recomposition.
        val updateFrMetricsAnalyticsCallback: () -> Unit = remember {{ updateFrMetricsAnalytics() }}

        val frFocusRequester = remember { FocusRequester() }

        // The grid is given this fixed height regardless of the surrounding Box, which fills the
        // whole size.
        val rootContainerHeight = 350.dp

        val isSuccessToLoadScreen by
            commonBrowseAreaVM.successToLoadScreen.collectAsStateWithLifecycle()

        // Graphics layer for peek row element animations
        val peekRowGraphicsLayer = rememberGraphicsLayer()

        // This is for peek row elements state
        val yacPeekRowManager = remember { YacPeekRowManager(
            cbaExpandTransition = commonTransition,
            sharedGraphicsLayer = peekRowGraphicsLayer
        ) }

        val isCraft by isCraftExperienceEnabled.collectAsStateWithLifecycle()

        val canWilt by gridCanWilt.collectAsStateWithLifecycle()

        // Everything after this branch is skipped on failure, including the rotator, the grid, the
        // click executor attachment and view command collection. The unavailable component reuses
        // the navigation alpha and x offset so it moves like the grid would.
        if (!isSuccessToLoadScreen){
            val pageUnavailableModeComposeVM = commonBrowseAreaVM.pageUnavailableModeVM
            PageUnavailableModeComponent(
                viewModel = pageUnavailableModeComposeVM,
                modifier = Modifier
                    .graphicsLayer {
                        // ModulateAlpha applies the alpha to each draw call without an offscreen
                        // buffer.
                        compositingStrategy = CompositingStrategy.ModulateAlpha
                        this.alpha = alpha.value
                    }
                    .offset { IntOffset(xOffset.value.roundToPx(), 0) }
            )
            return
        }

        // Scopes the collected animation config to the rotator subtree only.
        CompositionLocalProvider(LocalFRAnimationConfig provides frAnimationConfig) {
            FeaturedRotatorComponent(
                viewModel = commonBrowseAreaVM.frVM,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = 28.5.dp),
                parentTransition = commonTransition,
                autoFocus = compositionContext.autoFocus,
                updateMetricsAnalytics = updateFrMetricsAnalyticsCallback,
                generationId = compositionContext.generationId,
                focusRequester = frFocusRequester,
                navLocationTransition = navTransition,
                isTextTab = compositionContext.isTextTab,
                isCraft = isCraft
            )
        }

        // Remembered so the same focusRequester stays attached to the grid across recompositions.
        val focusChangePassThrough = remember { FocusChangePassthrough() }

        CompositionLocalProvider(LocalFocusChangePassThrough provides focusChangePassThrough) {
            val focusRequester = remember {
                FocusRequester()
            }

            // The first argument is always a constant false state. Only canWilt and the common
            // transition vary the grid view state.
            val gridViewState = getGridViewState(
                rememberUpdatedState(false),
                canWilt,
                transition = commonTransition
            )

            // The focusRequester on this Box is handed to the grid as parentBoxFocusRequester. The
            // grid itself uses the passthrough requester instead.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .focusRequester(focusRequester),
                contentAlignment = Alignment.TopStart
            ) {
                CommonBrowseMiniDetails(
                    miniDetailsViewModel = commonBrowseAreaVM.gridVM.miniDetailsViewModel,
                    expandTransition = commonTransition,
                    isCraft = isCraft
                )

                // Read here and subtracted in the offset lambda below, but only while canWilt is
                // true.
                val headerBloomHeight = gridViewState.gridTransition.headerBloomHeight()
                LauncherGrid(
                    viewModel = commonBrowseAreaVM.gridVM,
                    gridViewContext = gridViewState,
                    parentBoxFocusRequester = focusRequester,
                    lazyColumnListState = lazyListState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .height(rootContainerHeight)
                        .offset {
                            // Example: a y offset of 100px and a bloom height of 20px give a grid
                            // y of 80px when canWilt is true, and 100px when it is false. The x
                            // value is the navigation transition offset rounded to pixels.
                            IntOffset(
                                xOffset.value.roundToPx(),
                                yOffset.value.roundToPx() -
                                    if (canWilt) headerBloomHeight.value.roundToPx() else 0
                            )
                        }
                        .graphicsLayer {
                            // The two alphas multiply. For example, a navigation alpha of 0.5 and
                            // an in-tab alpha of 0.8 draw the grid at 0.4.
                            this.alpha = alpha.value * alphaInTab.value
                        }
                        .focusRequester(focusChangePassThrough.focusRequester)
                        .focusProperties {
                            // Moving focus up out of the grid goes to the rotator. Left and right
                            // are cancelled, so focus stays in the grid at its side edges. Down
                            // and all other directions use default focus search.
                            exit = {
                                when (it) {
                                    FocusDirection.Up -> frFocusRequester
                                    FocusDirection.Right -> FocusRequester.Cancel
                                    FocusDirection.Left -> FocusRequester.Cancel
                                    else -> FocusRequester.Default
                                }
                            }
                        }
                        .onFocusChanged { state ->
                            if (state.hasFocus) {
                                // Whenever the grid or one of its children holds focus, the
                                // rotator is told to hide its expanded state.
                                commonBrowseAreaVM.frVM.onViewInteraction(
                                    FrViewInteraction.SetExpandState(ExpandState.HIDDEN)
                                )
                            }
                            // Sent on every focus change, whether focus is gained or lost.
                            commonBrowseAreaVM.gridVM.onViewInteraction(
                                ViewInteraction.GridFocusChanged(state.hasFocus)
                            )
                        },
                    isCraft = isCraft,
                    yacPeekRowManager = yacPeekRowManager
                )

                // Shares yacPeekRowManager with the grid, so the overlay and the grid work from
                // the same peek row state and graphics layer.
                YacPeekOverlayRow(
                    modifier = Modifier,
                    navLocationTransition = navTransition,
                    expandTransition = commonTransition,
                    yacPeekSnapshotManager = yacPeekRowManager,
                    gridCanWilt = canWilt,
                    isTabTextMode = compositionContext.isTextTab
                )
            }

            val lifeCycle = LocalLifecycleOwner.current.lifecycle

            val context = LocalContext.current

            val sceneNode = LocalSceneNode.current

            // Keyed on the scene node, so the executor is attached again if the node changes.
            // Nothing is attached while the node is null.
            LaunchedEffect(sceneNode) {
                sceneNode?.let {
                    clickActionHandler.attachReferenceItemClickExecutor(
                        it,
                        referenceItemExecutorHelper,
                        pvChannelDeeplinkFeature
                    )
                }
            }

            // Keyed on gridVM, so a new grid view model restarts collection. flowWithLifecycle
            // collects only while the lifecycle is at least RESUMED. launchIn(this) ties the job
            // to the effect, which is cancelled when it leaves composition.
            LaunchedEffect(commonBrowseAreaVM.gridVM) {
                commonBrowseAreaVM.gridVM.viewCommand
                    .flowWithLifecycle(lifeCycle, Lifecycle.State.RESUMED)
                    .onEach { command ->
                        when (command) {
                            is ViewCommand.HandleAction -> {
                                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                    Log.i(TAG, "GridVM(${commonBrowseAreaVM.gridVM.hashCode()} handle click action")
                                }
                                clickActionHandler(context,command.clickAction, "")
                            }
                            is ViewCommand.ShowContextMenu -> {
                                // If no FragmentActivity is found in the context chain, the
                                // context menu command is dropped without any output.
                                context.getActivity()?.let {
                                    val actionHandler = ContextMenuActionHandler(
                                        it,
                                        contextMenuExecutorSelectorFactory.create(sceneNode),
                                        { contextMenuHandler = null },
                                        contextMenuMetrics
                                    )

                                    val handler = ContextMenuHandler(
                                        it,
                                        contextMenuRepository,
                                        actionHandler,
                                        contextMenuAnalytics,
                                        contextMenuMetrics
                                    )

                                    // The menu is shown before the handler is stored. If the
                                    // dismiss callback fires during this call, its reset to null
                                    // is overwritten by the assignment that follows.
                                    handler.showMenu(command.contextMenu)

                                    contextMenuHandler = handler
                                }
                            }
                            else -> Unit
                        }
                    }
                    .launchIn(this)
            }
        }
    }

    // Creates the view model that Render later expects. The grid view model is built here and sent
    // its page state before it is bundled with the rotator and page-unavailable view models.
    override fun instantiateViewModel(
        launcherContext: LauncherContext,
        data: NavigationModel.VmpReference
    ): CommonBrowseAreaViewModel {
        // Any reference other than StandardBrowseReference fails this cast with a
        // ClassCastException.
        val vmpReference = data as NavigationModel.VmpReference.StandardBrowseReference
        // Each dependency is fetched from its provider at this call. Its coroutine context and
        // scope come from the given launcherContext.
        val gridViewModel = GridViewModel(
            miniDetailsViewModel = miniDetailsViewModel.get(),
            coroutineContextProvider = launcherContext.coroutineContextProvider,
            gridRepository = gridRepository.get(),
            filterPillRepository = filterPillRepository.get(),
            csmContentAdvertiser = csmContentAdvertiser.get(),
            sisiFarFieldFeatureUtil = sisiFarFieldFeatureUtil.get(),
            voiceBrowseAnalyticsTracker = voiceBrowseAnalyticsTracker.get(),
            gridMetricalytics = gridMetricalytics.get(),
            expandUiStatePublishingForComposeGridFeature = expandUiStatePublishingForComposeGridFeature.get(),
            burtonSoundPool = burtonSoundPool.get(),
            debouncerProvider = debouncerProvider.get(),
            alexaHintViewInteractionChannel = alexaHintViewInteractionChannel,
            cos = launcherContext.lifecycleScope,
            remoteSettings = remoteSettings.get(),
            mbProxy = mbProxy.get()
        ).apply {
            // Sent right after construction, so the grid has its reference, label and tag before
            // anything is rendered. The grid reference is wrapped as an MBReference.
            onViewInteraction(
                ViewInteraction.SendPageState(
                    PageState(
                        ref = GridReference.MBReference(vmpReference.gridReference),
                        label = vmpReference.label,
                        tag = "navmenu_screen_compose"
                    )
                )
            )
            setBurtonEnabled(true)
        }

        // Rotator and page-unavailable view models are taken from their providers here. The same
        // AlexaHint channel instance is shared with the grid view model.
        return CommonBrowseAreaViewModel(
            launcherContext = launcherContext,
            ref = vmpReference,
            frVM = frVMProvider.get(),
            gridVM = gridViewModel,
            pageUnavailableModeVM = pageUnavailableModeVMProvider.get(),
            alexaHintViewInteractionChannel = alexaHintViewInteractionChannel
        )
    }

    // Every browse area produced here reports auto-focus support.
    override fun isBrowseAreaAutoFocusSupported(): Boolean = true

    companion object {
        /**
         * Used by the INFO logging in updateFrMetricsAnalytics and in view command handling.
         */
        internal val TAG: String = Utils.safeTag(CommonBrowseAreaVMP::class.java.simpleName)
    }
}
