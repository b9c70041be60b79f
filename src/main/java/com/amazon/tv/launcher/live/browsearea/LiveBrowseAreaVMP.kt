/*
 * Supplies the browse area for the live page: instantiateViewModel builds the grid, featured
 * rotator and page-unavailable view models plus a LiveViewModel, and Render draws them. Render
 * shows either the featured rotator, the mini details and the live grid, or only a
 * page-unavailable component, depending on the view model's successToLoadScreen flag. The two
 * methods share the liveViewModel field, so instantiateViewModel must run before Render, because
 * Render reads that field on every composition. While the screen is resumed, grid view commands
 * flow from the grid view model into an effect in Render. That effect runs click actions and opens
 * context menus, and it keeps the open menu's handler in contextMenuHandler until the menu's
 * action handler clears it.
 */
package com.amazon.tv.launcher.live.browsearea

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.ui.LocalFRAnimationConfig
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.common.ui.LocalSceneNode
import com.amazon.tv.launcher.common.ui.FocusChangePassthrough
import com.amazon.tv.launcher.contextmenu.ContextMenuActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.featuredrotator.ui.FeaturedRotatorComponent
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction as FrViewInteraction
import com.amazon.tv.launcher.grid.ui.getGridViewState
import com.amazon.tv.launcher.grid.ui.CommonBrowseMiniDetails
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.PageState
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.live.LiveViewModel
import com.amazon.tv.launcher.live.data.GuidePillRepository
import com.amazon.tv.launcher.live.data.StationLoader
import com.amazon.tv.launcher.live.ui.LiveLauncherGrid
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMP
import com.amazon.tv.launcher.sdk.browsearea.commonBrowseTransition
import com.amazon.tv.launcher.sdk.browsearea.CommonBrowseAreaAnimations
import com.amazon.tv.launcher.sdk.browsearea.CommonBrowseAreaViewModel
import com.amazon.tv.launcher.sdk.core.gridAlpha
import com.amazon.tv.launcher.sdk.core.gridXOffset
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.usermode.ui.PageUnavailableModeComponent
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature
import com.amazon.tv.livetv.corev2.data.repository.StationInfoRepository
import com.amazon.tv.livetv.corev2.data.usecase.ProgramClickedUseCase
import com.amazon.tv.livetv.corev2.navigation.LiveTvLauncher
import com.amazon.tv.livetv.corev2.ui.common.compose.ExpandableSection
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.InterposedOffsetRegistry
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The dependencies come from injection; the private Provider fields yield the view models that
 * instantiateViewModel puts together, and the internal fields are used by Render's click and
 * context-menu handling.
 */
class LiveBrowseAreaVMP
@Inject
constructor(
    private val frVMProvider: Provider<FeaturedRotatorViewModel>,
    private val gridVMProvider: Provider<GridViewModel>,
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
    private val stationInfoRepository: StationInfoRepository,
    private val interposedOffsetRegistry: InterposedOffsetRegistry,
    private val guidePillRepository: GuidePillRepository,
    private val programClickedUseCase: ProgramClickedUseCase,
    private val liveTvLauncher: LiveTvLauncher,
) : BrowseAreaVMP {

    // The tag for every log line here; each log call first checks Logger.isLogEnabled for this tag
    // at INFO level.
    private val TAG = "LiveBrowseAreaVMP"
    // Holds the handler of the context menu opened last, so it stays referenced after the command
    // lambda returns; the dismiss callback given to ContextMenuActionHandler sets it back to null.
    private var contextMenuHandler: ContextMenuHandler? = null

    // Assigned only in instantiateViewModel and replaced on each call; Render reads it directly,
    // so composing before that call throws UninitializedPropertyAccessException.
    lateinit var liveViewModel: LiveViewModel

    // Unwraps the ContextWrapper chain through baseContext until it finds a FragmentActivity; for
    // example, a theme wrapper around the activity is unwrapped in one step. If the chain ends at
    // a context that is not a wrapper, it returns null.
    private fun Context.getActivity(): FragmentActivity? {
        var context = this
        while (context is ContextWrapper) {
            if (context is FragmentActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    // Only writes a log line at INFO level when logging is enabled; it is the metrics callback
    // that Render hands to the featured rotator.
    private fun updateFrMetricsAnalytics() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "updateFrMetricsAnalytics")
        }
    }

    @Composable
    override fun BoxScope.Render(
        compositionContext: BrowseAreaCompositionContext,
        viewModel: VM,
    ) {
        // For any other view model type nothing is drawn, since every later step needs the frVM,
        // gridVM and successToLoadScreen of the common view model.
        if (viewModel !is CommonBrowseAreaViewModel) return

        // Gives the rotator view model the current composition context again on each
        // recomposition.
        viewModel.frVM.setContext(LocalContext.current)

        val cbaStateTransition = commonBrowseTransition(
            navbarAnimatableState = compositionContext.navbarAnimatableState,
            viewModel.frVM,
        )

        val transition = compositionContext.navLocationTransition

        // Prefetches four list items ahead; keying the list state on the remembered strategy keeps
        // one LazyListState, and so the scroll position, across recompositions.
        val prefetchStrategy = remember { LazyListPrefetchStrategy(4) }
        val lazyColumnListState = remember(prefetchStrategy) { LazyListState(prefetchStrategy = prefetchStrategy) }

        val frAnimationConfig = viewModel.frVM.animationConfig.collectAsStateWithLifecycle()
        val frUiConstants = viewModel.frVM.uiConstants.collectAsStateWithLifecycle()

        viewModel.gridVM.positionState.collectAsStateWithLifecycle()
        val gridAlpha = transition.gridAlpha()
        val gridXOffset = transition.gridXOffset()
        // The vertical grid offset is derived from the rotator's UI constants and the
        // common-browse transition, so it follows the rotator's expand state.
        val gridYOffset = with(CommonBrowseAreaAnimations) { cbaStateTransition.gridYOffset(frUiConstants.value) }
        // Remembered so the rotator receives the same lambda instance each time and does not see a
        // changed parameter.
        val updateFrMetricsAnalytics: () -> Unit = remember { { this@LiveBrowseAreaVMP.updateFrMetricsAnalytics() } }

        val frFocusRequester = remember { FocusRequester() }
        val successToLoadScreen = viewModel.successToLoadScreen.collectAsStateWithLifecycle()

        val activeComponentId = liveViewModel.activeComponentId.collectAsStateWithLifecycle()
        // Mini details are hidden only while the active component id is exactly "pill row"; any
        // other value, including an empty one, shows them.
        val shouldShowMiniDetails = activeComponentId.value != "pill row"

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "activeComponentId=${activeComponentId.value}, shouldShowMiniDetails=$shouldShowMiniDetails")
        }
        // When true, the full live UI is composed; otherwise only the page-unavailable component,
        // which still uses the grid's alpha and horizontal offset.
        if (successToLoadScreen.value) {
            CompositionLocalProvider(LocalFRAnimationConfig provides frAnimationConfig.value) {
                FeaturedRotatorComponent(
                    viewModel = viewModel.frVM,
                    modifier = Modifier.align(Alignment.TopCenter)
                        .offset(y = if (compositionContext.isTextTab) 20.dp else 42.dp),
                    parentTransition = cbaStateTransition,
                    autoFocus = compositionContext.autoFocus,
                    updateMetricsAnalytics = updateFrMetricsAnalytics,
                    generationId = compositionContext.generationId,
                    focusRequester = frFocusRequester,
                    navLocationTransition = transition,
                    isTextTab = compositionContext.isTextTab,
                )
            }

            // The passthrough's focus requester is attached to the grid below, which lets focus be
            // moved into the grid through the composition local.
            val focusChangePassThrough = remember { FocusChangePassthrough() }
            CompositionLocalProvider(LocalFocusChangePassThrough provides focusChangePassThrough) {
                val focusRequester = remember { FocusRequester() }
                val gridViewState = getGridViewState(
                    rememberUpdatedState(false),
                    false,
                )

                // Focus anywhere inside this box blooms the grid view state, and losing it wilts
                // the state.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .focusRequester(focusRequester)
                        .onFocusChanged {
                            if (it.hasFocus) {
                                gridViewState.bloom()
                            } else {
                                gridViewState.wilt()
                            }
                        },
                ) {
                    // With mini details shown, the grid moves down by the animated offset and is
                    // 350dp tall; in pill-row mode it sits at offset 0 and is 800dp tall, taking
                    // the space the mini details leave free.
                    val offsetValue = if (shouldShowMiniDetails) gridYOffset.value else 0.dp
                    val height = if (shouldShowMiniDetails) 350.dp else 800.dp
                    ExpandableSection(
                        isExpanded = shouldShowMiniDetails,
                    ) {
                        CommonBrowseMiniDetails(
                            miniDetailsViewModel = viewModel.gridVM.miniDetailsViewModel,
                            expandTransition = cbaStateTransition,
                        )
                    }
                    LiveLauncherGrid(
                        viewModel.gridVM,
                        gridViewState,
                        focusRequester,
                        lazyColumnListState,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .height(height)
                            .offset { IntOffset(gridXOffset.value.roundToPx(), offsetValue.roundToPx()) }
                            .graphicsLayer {
                                // ModulateAlpha applies the alpha to each draw call without an
                                // offscreen layer, fading the grid together with the navigation
                                // transition.
                                compositingStrategy = CompositingStrategy.ModulateAlpha
                                alpha = gridAlpha.value
                            }
                            .focusRequester(focusChangePassThrough.focusRequester)
                            .focusProperties {
                                // Leaving the grid upward sends focus to the rotator; left and
                                // right exits are cancelled, so focus stays in the grid at its
                                // side edges; other directions use the default search.
                                exit = { focusDirection ->
                                    if (focusDirection == FocusDirection.Up) {
                                        frFocusRequester
                                    } else if (focusDirection == FocusDirection.Right || focusDirection == FocusDirection.Left) {
                                        FocusRequester.Cancel
                                    } else {
                                        FocusRequester.Default
                                    }
                                }
                            }
                            .onFocusChanged {
                                // Focus entering the grid hides the rotator; focus leaving it
                                // resets the live view model's active component, which brings the
                                // mini details back. In both cases the grid view model is told the
                                // new focus state.
                                if (it.hasFocus) {
                                    viewModel.frVM.onViewInteraction(FrViewInteraction.SetExpandState(ExpandState.HIDDEN))
                                } else {
                                    liveViewModel.resetActiveComponent()
                                }
                                viewModel.gridVM.onViewInteraction(ViewInteraction.GridFocusChanged(isFocused = it.hasFocus))
                            },
                        liveViewModel = liveViewModel
                    )
                }

                val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
                val context = LocalContext.current
                val sceneNode = LocalSceneNode.current

                // Keyed on Unit, so it starts once each time this branch enters composition. The
                // click executor is attached only when a scene node exists. Commands are collected
                // only while the lifecycle is at least RESUMED, and launchIn(this) cancels the
                // collection when the effect leaves composition.
                LaunchedEffect(Unit) {
                    if (sceneNode != null) {
                        clickActionHandler.attachReferenceItemClickExecutor(
                            node = sceneNode,
                            referenceItemExecutorHelper = referenceItemExecutorHelper,
                            pvChannelDeeplinkFeature = pvChannelDeeplinkFeature,
                        )
                    }
                    viewModel.gridVM.viewCommand
                        .flowWithLifecycle(lifecycleOwner, minActiveState = Lifecycle.State.RESUMED)
                        .onEach { viewCommand ->
                            when (viewCommand) {
                                is ViewCommand.HandleAction -> {
                                    clickActionHandler(context, viewCommand.clickAction, "")
                                }
                                is ViewCommand.ShowContextMenu -> {
                                    // A context menu needs a FragmentActivity; if the context
                                    // chain has none, the command is dropped.
                                    val activity = context.getActivity()
                                    if (activity != null) {
                                        // The executor selector is built from the scene node that
                                        // was current when the effect started, and the callback
                                        // clears the stored handler when the action handler calls
                                        // it.
                                        val actionHandler = ContextMenuActionHandler(
                                            activity,
                                            contextMenuExecutorSelectorFactory.create(sceneNode),
                                            { contextMenuHandler = null },
                                            contextMenuMetrics,
                                        )
                                        val handler = ContextMenuHandler(
                                            activity,
                                            contextMenuRepository,
                                            actionHandler,
                                            contextMenuAnalytics,
                                            contextMenuMetrics,
                                        )
                                        // The handler is stored only after showMenu is called, so
                                        // the field never points to a handler whose menu was not
                                        // opened.
                                        handler.showMenu(viewCommand.contextMenu)
                                        contextMenuHandler = handler
                                    }
                                }
                                else -> {}
                            }
                        }
                        .launchIn(this)
                }
            }
        } else {
            // Uses the same alpha and horizontal slide as the grid but no vertical offset.
            PageUnavailableModeComponent(
                viewModel.pageUnavailableModeVM,
                modifier = Modifier
                    .graphicsLayer {
                        compositingStrategy = CompositingStrategy.ModulateAlpha
                        alpha = gridAlpha.value
                    }
                    .offset { IntOffset(gridXOffset.value.roundToPx(), 0) },
            )
        }
    }

    override fun instantiateViewModel(
        launcherContext: LauncherContext,
        data: NavigationModel.VmpReference,
    ): CommonBrowseAreaViewModel {
        // The cast fails with ClassCastException for any reference other than a
        // StandardBrowseReference.
        val mbRef = data as NavigationModel.VmpReference.StandardBrowseReference
        val gridVM = gridVMProvider.get()
        val sendPageState = PageState(
            ref = GridReference.MBReference(mbRef.gridReference),
            label = mbRef.label,
            tag = "navmenu_screen_compose",
        )
        // The grid view model receives its page state, wrapped as an MBReference with the
        // navigation label, before Burton mode is turned on and before it is handed to the common
        // view model.
        gridVM.onViewInteraction(ViewInteraction.SendPageState(sendPageState))
        gridVM.setBurtonEnabled(true)
        val coroutineContextProvider: CoroutineContextProvider = launcherContext.coroutineContextProvider
        // The station loader runs on the launcher's coroutine context provider and shares the
        // interposed offset registry with the LiveViewModel created next.
        val stationLoader = StationLoader(
            stationInfoRepository,
            coroutineContextProvider,
            interposedOffsetRegistry,
        )
        // Overwrites the field on every instantiation, so Render always reads the live view model
        // built last, even for an older CommonBrowseAreaViewModel.
        liveViewModel = LiveViewModel(
            stationInfoRepository,
            stationLoader,
            launcherContext,
            alexaHintViewInteractionChannel,
            interposedOffsetRegistry,
            guidePillRepository,
            programClickedUseCase,
            liveTvLauncher
        )
        // The rotator and page-unavailable view models are obtained from their providers only now,
        // after the grid and live view models are set up.
        val frVM = frVMProvider.get()
        val pageUnavailableModeVM = pageUnavailableModeVMProvider.get()
        // The common view model bundles the three view models with the reference and hint channel;
        // the LiveViewModel is not part of it and stays reachable only through the field.
        return CommonBrowseAreaViewModel(
            launcherContext,
            mbRef,
            frVM,
            gridVM,
            pageUnavailableModeVM,
            alexaHintViewInteractionChannel,
        )
    }

    // Always reports support, so the host may pass autoFocus through to the featured rotator.
    override fun isBrowseAreaAutoFocusSupported(): Boolean {
        return true
    }

    // The companion object is empty.
    companion object
}
