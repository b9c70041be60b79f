/*
 * Presents one grid screen inside the launcher's scene-flow navigation. It reads the scene node's
 * properties into a page state for the GridViewModel and hosts a Compose grid inside a FrameLayout
 * that filters key events. It then turns the view model's output flows into scene-flow broadcasts,
 * click handling, context menus, focus requests and screen replacement. Injection and view model
 * setup happen in onCreateView, which must run before onResume because the directive listener it
 * builds is registered there. Resume and pause pair directive registration with grid appear and
 * disappear metrics, and EventBus registration spans onCreateView to onDestroyView.
 */
package com.amazon.tv.launcher.grid.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective
import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.analytics.ItemAnalyticElementWrapper
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.csm.UIControllerManagerClient
import com.amazon.tv.csm.directives.ActionOnUIElementDirectiveListenerV2
import com.amazon.tv.csm.directives.DirectiveNotificationManager
import com.amazon.tv.csm.directives.FarFieldInteractionHandler
import com.amazon.tv.launcher.action.ClickStreamContext
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector
import com.amazon.tv.launcher.action.ReferenceItemExecutor
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldRowLaunchExecutor
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.LocalAndroidAccessibilityManager
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.getFocusPropagator
import com.amazon.tv.launcher.contextmenu.ContextMenuActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory
import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent
import com.amazon.tv.launcher.eventbus.PageVisibleGridLoadedEvent
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil
import com.amazon.tv.launcher.featuredrotator.util.TabScreenId
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.PageState
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.ui.sceneflow.data.GridRetryNode
import com.amazon.tv.launcher.ui.sceneflow.data.NavMenuScreenSceneNode
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.ui.video.LiveTvPreview
import com.amazon.tv.launcher.util.SceneflowTagSelector
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature
import com.amazon.tv.mediabrowse.model.Pills
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GridFragment : SceneNodePresenter() {

    @Inject
    lateinit var mbItemLaunchExecutorSelector: MBItemLaunchExecutorSelector

    @Inject
    lateinit var eventBus: EventBus

    @Inject lateinit var pvChannelDeeplinkFeature: PvChannelDeeplinkFeature

    @Inject
    lateinit var clickActionHandler : ClickActionHandler

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * The accessibility manager arrives as a StateFlow and is collected inside the composition, so
     * a new emission recomposes the grid with the new manager.
     */
    @Inject
    lateinit var accessibilityManager: StateFlow<AccessibilityManager>

    @Inject
    lateinit var directiveNotificationManager: DirectiveNotificationManager

    @Inject
    lateinit var liveTvPreview: LiveTvPreview

    @Inject
    lateinit var farFieldRowLaunchExecutor: FarFieldRowLaunchExecutor

    @Inject
    lateinit var coroutineContextProvider: CoroutineContextProvider

    @Inject
    lateinit var uiControllerManagerClient: UIControllerManagerClient

    @Inject
    lateinit var simClientDataExtractorSelector: ISimClientDataExtractorSelector

    @Inject
    lateinit var contextMenuMetrics: ContextMenuMetrics

    @Inject
    lateinit var voiceBrowseAnalyticsTracker: VoiceBrowseAnalyticsTracker

    @Inject
    lateinit var sceneFlowTagSelector: SceneflowTagSelector

    @Inject
    lateinit var referenceItemExecutorHelper: ReferenceItemExecutorHelper

    @Inject
    lateinit var contextMenuRepository: ContextMenuRepository

    @Inject
    lateinit var contextMenuExecutorSelectorFactory: ContextMenuExecutorSelectorFactory

    @Inject
    lateinit var contextMenuAnalytics: ContextMenuAnalytics

    @Inject
    lateinit var applicationContext: Context

    /**
     * Built in onCreateView and used by onResume and onPause; because it is lateinit, reading it
     * before onCreateView has run throws.
     */
    private lateinit var actionOnUiDirectiveListener: ActionOnUIElementDirectiveListenerV2

    /**
     * Holds the handler of the most recently shown context menu; the callback given to
     * ContextMenuActionHandler in handleContextMenuCommand sets it back to null.
     */
    private var contextMenuHandler: ContextMenuHandler? = null

    /**
     * Metrics collector started in onResume. It is cancelled and nulled in onPause and cancelled
     * again before every relaunch, so at most one runs at a time.
     */
    private var gridDataJob: Job? = null

    /**
     * Registers a [ReferenceItemExecutor] bound to the given node so that reference items
     * are launched through it.
     */
    private fun attachNodeRelatedExecutor(node: SceneNode) {
        mbItemLaunchExecutorSelector.addActionExecutor(
            ReferenceItem::class.java,
            ReferenceItemExecutor(
                node,
                referenceItemExecutorHelper,
                pvChannelDeeplinkFeature
            )
        )
    }

    /**
     * Set in onCreateView and not cleared afterwards; every use goes through ?., so calls that
     * arrive before onCreateView are skipped.
     */
    private var vm: GridViewModel? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstance: Bundle?): View {
        // Injection comes first because every later line in this method reads injected fields,
        // including the factory that the viewModels delegate uses.
        AndroidSupportInjection.inject(this)

        // The viewModels delegate is lazy; assigning it to vm on the next line forces creation of
        // the fragment-scoped instance, which later lookups with the same owner reuse.
        val viewModel by viewModels<GridViewModel> { this.viewModelFactory }
        vm = viewModel
        // The view model observes the fragment's lifecycle rather than the view's, and this
        // registration is undone in onDestroyView.
        lifecycle.addObserver(viewModel)
        // Paired with unregister in onDestroyView; greenrobot EventBus throws when the same
        // subscriber is registered twice, so the two calls must stay balanced.
        eventBus.register(this)

        // A pills value that is missing or of another type counts as no pills, which sets hasPills
        // to false and skips the filter-pill interaction below.
        val pills = node?.getAdditionalProperty("pills") as? Pills

        // Each missing or wrongly typed property falls back to a default. hasNavBar and canWilt
        // default to true, hasFeaturedRotator is false unless the node is a
        // NavMenuScreenSceneNode, label and tag become empty strings, and a null ref becomes the
        // fixed home screen reference shown. For example, a node whose "gridCanWilt" holds the
        // string "false" still yields canWilt = true, since only a Boolean passes the cast.
        viewModel.onViewInteraction(
            ViewInteraction.SendPageState(
                PageState(
                    hasNavBar = node?.getAdditionalProperty("hasNavBar") as? Boolean ?: true,
                    hasFeaturedRotator = (node as? NavMenuScreenSceneNode)?.hasFeaturedRotator() ?:false,
                    hasPills = pills != null,
                    canWilt = node?.getAdditionalProperty("gridCanWilt") as? Boolean ?: true,
                    ref = GridReference.MBReference(node?.ref ?: "[reftype=mb/screen,refid=HOME_DEFAULT]"),
                    label = node?.label ?: "",
                    tag = node?.tag ?: ""
                )
            )
        )

        // Built once per view and handed to the composition through LocalJarvisStyle.
        val jarvisStyle = JarvisStyle(requireContext())
        pills?.let {
            // shouldRequestFocus defaults to false when absent, and parentAnalyticId stays null.
            val shouldRequestFocus = node?.getAdditionalProperty("should_request_focus") as? Boolean
                ?: false

            val parentAnalyticId = node?.getAdditionalProperty("parent_analytic_id") as? String

            viewModel.onViewInteraction(
                ViewInteraction.SendFilterPillInfo(
                    it,
                    parentAnalyticId,
                    shouldRequestFocus
                )
            )
        }
        // Without a node, neither the click executor nor the node-bound reference item executor is
        // attached.
        node?.let {
            clickActionHandler.attachReferenceItemClickExecutor(it,
                referenceItemExecutorHelper,
                pvChannelDeeplinkFeature)

            attachNodeRelatedExecutor(it)
        }
        // The context is passed as a lambda, so the handler reads the fragment's context when it
        // is used; that value is null once the fragment is detached.
        val farFieldInteractionHandler = FarFieldInteractionHandler(
            { context },
            mbItemLaunchExecutorSelector,
            this.farFieldRowLaunchExecutor,
            this.voiceBrowseAnalyticsTracker
        )

        // The listener receives the view model itself and the far-field handler, and it only gets
        // directives between onResume and onPause.
        this.actionOnUiDirectiveListener = ActionOnUIElementDirectiveListenerV2(
            simClientDataExtractorSelector,
            uiControllerManagerClient,
            viewModel,
            farFieldInteractionHandler
        )

        return object : FrameLayout(requireContext()) {
            // A right-key press that no child handled is still consumed so focus stays in the grid.
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                // The event goes to the focused child first. With no focused child, the result is
                // false for every key except DPAD_RIGHT, and super.dispatchKeyEvent is never
                // called, so the layout itself never handles keys.
                val dispatch = focusedChild?.dispatchKeyEvent(event) == true
                val keyCode = event.keyCode
                return dispatch || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            }
        }.also {frameLayout ->
            applyViewStyles(frameLayout)
            ComposeView(requireContext()).also {
                // The three view tree owners let collectAsStateWithLifecycle and other owner
                // lookups inside the composition resolve; because the lifecycle owner is the
                // view's, collection pauses when the view drops below STARTED.
                it.setViewTreeLifecycleOwner(viewLifecycleOwner)
                // Using the fragment as ViewModelStoreOwner gives composables the same store that
                // holds the GridViewModel created above.
                it.setViewTreeViewModelStoreOwner(this)
                it.setViewTreeSavedStateRegistryOwner(this)
                // Disposal follows the view lifecycle passed to ViewTreeLifecycleOwner above.
                it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner.lifecycle))
                it.setContent {
                    // gridData is collected without an initial value, which works only on a
                    // StateFlow, so the first composition already sees the current value.
                    val gridData = viewModel.gridData.collectAsStateWithLifecycle()

                    // If we are still fetching the grid page or if the grid failed to load, don't bother displaying
                    // the grid - the grid is empty at this point.
                    if ((gridData.value is GridData.Loading) || (gridData.value is GridData.LoadFailure)) {
                        // Returning early leaves the ComposeView empty; the content runs again
                        // when gridData moves to another state.
                        return@setContent
                    }

                    // remember keeps one focus propagator for the life of this composition instead
                    // of asking the view again on every recomposition.
                    val focusChangePassthrough =
                        remember { it.getFocusPropagator() }

                    CompositionLocalProvider(
                        LocalImageLoader provides imageLoader,
                        LocalSceneNodeLifecycleObservable provides mLifecycleObservable,
                        LocalJarvisStyle provides jarvisStyle,
                        LocalFocusChangePassThrough provides focusChangePassthrough,
                        LocalLiveTvPreview provides this@GridFragment.liveTvPreview,
                        LocalAndroidAccessibilityManager provides accessibilityManager.collectAsStateWithLifecycle().value
                    ) {
                        // All grid rendering and grid input handling happen inside GridComponent,
                        // driven by the view model.
                        GridComponent(viewModel)
                    }
                }
                frameLayout.addView(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the lifecycle observer and the bus subscription are undone; the fragment's store
        // keeps the same GridViewModel, so a recreated view gets it back.
        vm?.let { lifecycle.removeObserver(it) }
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        // Registered here and unregistered in onPause, so voice UI directives reach this grid only
        // while it is resumed.
        this.directiveNotificationManager.registerDirectiveListener(
            this.actionOnUiDirectiveListener,
            ActionOnUIElementDirective::class.java
        )

        // Cancelling first keeps a single metrics collector even if onResume runs without a
        // matching onPause.
        gridDataJob?.cancel()
        // Runs on the default dispatcher inside the view lifecycle scope, so it also ends when the
        // view is destroyed.
        gridDataJob = viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // Because gridData is a StateFlow, its current value is delivered at once, so a grid
            // that has already loaded re-runs initMetrics and trackGridAppear on every resume,
            // matching trackGridDisappear in onPause. collectLatest cancels an unfinished block
            // when a newer state arrives.
            vm?.gridData?.collectLatest { gridData ->
                if (gridData is GridData.LoadSuccess) {
                    // Init metrics
                    node?.let {  node ->
                        val refMarker = node.getRefMarker()

                        // Metrics are keyed by the node's hash code. The analytic element id comes
                        // from the node or from its tab's featured rotator node, depending on the
                        // tab screen id.
                        vm?.initMetrics(
                            gridData.gridMetaData.analyticsProps.props,
                            gridData.gridMetaData.mbReference,
                            node.hashCode(),
                            node.getAnalyticElementId(gridData.gridMetaData.analyticsProps.tabScreenId),
                            refMarker
                        )
                        vm?.trackGridAppear(gridData.gridMetaData.analyticsProps.props)
                    }
                }
            }
        }
    }

    /**
     * Runs for every PageVisibleGridLoadedEvent posted on the bus while this fragment is
     * registered; it does not check which grid posted the event.
     */
    @Subscribe
    fun onGridLoaded(event: PageVisibleGridLoadedEvent) {
        // The flag is stored as the string "true", not a Boolean, on both the node and its parent
        // before the home page event is posted, so listeners of that event already see it set.
        node?.setAdditionalProperty("node_loaded", "true")
        node?.parent?.setAdditionalProperty("node_loaded", "true")
        eventBus.post(HomePageComponentLoadedEvent(node))
    }

    override fun onPause() {
        super.onPause()
        this.directiveNotificationManager.unregisterDirectiveListener(
            this.actionOnUiDirectiveListener,
            ActionOnUIElementDirective::class.java
        )
        gridDataJob?.cancel()
        gridDataJob = null
        vm?.trackGridDisappear()
    }

    /**
     * A null message is dropped after the base class has seen it; other messages are forwarded to
     * the view model with both arguments unchanged.
     */
    override fun onReceiveMessage(message: String?, arg1: Any?, arg2: Any?) {
        super.onReceiveMessage(message, arg1, arg2)
        message?.let {
            vm?.onViewInteraction(
                ViewInteraction.SceneFlowMessage(it, arg1, arg2)
            )
        }
    }

    companion object {
        private val TAG = Utils.safeTag(GridFragment::class.java.simpleName)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lifecycle CREATED covers the whole view lifetime, so these four collectors keep running
        // while the fragment is paused or stopped and end only when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Each emission is a pair: first is the message name, and second is the
                    // argument broadcast with this fragment as sender.
                    vm?.sceneflowMessage?.collect {
                        broadcastMessage(
                            it.first,
                            this@GridFragment,
                            it.second
                        )
                    }
                }

                launch {
                    // A legacy mini-details model sends two broadcasts, item selection then row
                    // focus; any other model sends only the coordinate's row index.
                    vm?.miniDetailsViewModel?.miniDetailsRefState?.collectLatest { (miniDetailsModel, coordinate)->
                        (miniDetailsModel as? MiniDetailsModel.MiniDetailsLegacy)?.let {
                            broadcastMessage(
                                "item_selection_new_grid",
                                this@GridFragment,
                                ItemAnalyticElementWrapper(it.obj, null)
                            )
                        }

                        broadcastMessage(
                            "focus_on_row_index",
                            this@GridFragment,
                            coordinate.rowIndex
                        )
                    }
                }

                launch {
                    // This collector handles HandleAction, ShowContextMenu and ReplaceHNAScreen;
                    // the collector below handles RequestFocus and ScrollUpToNavBar through
                    // handleViewCommand. Because handleContextMenuCommand suspends, this collector
                    // takes no further command until that call returns.
                    vm?.viewCommand?.collect {
                        when (it) {
                            is ViewCommand.HandleAction ->
                                clickActionHandler.invoke(
                                    requireContext(),
                                    it.clickAction,
                                    ""
                                )
                            is ViewCommand.ShowContextMenu -> handleContextMenuCommand(it)
                            is ViewCommand.ReplaceHNAScreen -> {
                                // The replacement needs a node; without one, the command is
                                // ignored.
                                node?.let { replaceScreenWithHomeNotAvailable(it) }
                            }
                            else -> {
                                // Irrelevant to this component
                            }
                        }
                    }
                }

                launch {
                    vm?.viewCommand?.collect {
                        handleViewCommand(it)
                    }
                }
            }
        }

        // Waits for the grid to be fully drawn each time the fragment is started.
        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            // The wait is cancelled when the view stops and starts again on each return to
            // STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm?.waitUntilFullyDrawn()
            }
        }
    }

    /**
     * For the GLOBAL tab, the id is read from this node; for any other tab, it is read from the
     * tab's local featured rotator node found under the super root. The result is null when either
     * node is missing or the property is not a String.
     */
    private fun SceneNode.getAnalyticElementId(tabScreenId: TabScreenId): String? {
        if (tabScreenId == TabScreenId.GLOBAL) {
            return getAdditionalProperty("analyticElementId") as? String
        }
        val rotatorUtil = ContextualFeaturedRotatorUtil
        val superRoot = rotatorUtil.findSuperRoot(this) ?: return null
        val rotatorNode = rotatorUtil.findLocalFeaturedRotatorNode(superRoot, tabScreenId) ?: return null
        return rotatorNode.getAdditionalProperty("analyticElementId") as? String
    }

    /**
     * Null when there is no parent, no ClickStreamContext under that key, or a null refMarker.
     */
    private fun SceneNode.getRefMarker(): String? =
        (parent?.getAdditionalProperty("ClickStreamContextKey") as? ClickStreamContext)?.refMarker

    private fun handleViewCommand(it: ViewCommand) {
        when (it) {
            is ViewCommand.RequestFocus ->
                requestFocus()

            is ViewCommand.ScrollUpToNavBar -> {
                // Only a NavMenuScreenSceneNode without a featured rotator leaves the grid upward;
                // for any other node, the command does nothing.
                val navMenuScreenSceneNode = node as? NavMenuScreenSceneNode
                if (navMenuScreenSceneNode != null &&
                    !navMenuScreenSceneNode.hasFeaturedRotator()
                ) {
                    if (Logger.isLogEnabled(TAG, Log.INFO))
                        Log.i(
                            TAG,
                            "At top of farfield grid, scrolling up to navigation bar..."
                        )
                    // The target is the parent of the navigator's current node rather than of this
                    // fragment's node; the fixed home menu id is used when that parent is missing.
                    val parentNode = navigator.currentNode.parent
                    val navigationDeepLink = parentNode?.id ?: "KT_NAV_MENU_HOME"
                    // The home intent carries the target as "navigate_node" and marks the source
                    // as far-field voice for the activity that receives it.
                    val intent = Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .putExtra("navigate_node", navigationDeepLink)
                        .putExtra("source", "FAR_FIELD_VOICE")
                    startActivity(intent)
                }
            }
            else -> {}
        }
    }

    private fun replaceScreenWithHomeNotAvailable(node: SceneNode) {
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Failed to load SceneNode object for " + node.label)
        }
        val parentNode = node.parent
        // When the failing grid sits under an app item, the node is only flagged as an empty nav
        // menu screen and stays in place; otherwise it is swapped for a retry node.
        if ("appItem" == parentNode?.getAdditionalProperty("sceneNodeType")) {
            node.setAdditionalProperty("emptyNavMenuScreen", true)
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to load app peek item " + node.label)
            }
        } else {
            val navigator = mNavigator
            // With no navigator, the failure is only logged and the node stays.
            if (navigator != null) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Showing Retry node instead")
                }
                val tag = sceneFlowTagSelector.selectHomeUnavailableTag()
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Using $tag scene node tag for Retry/HomeUnavailable")
                }
                // The retry node gets the failed node's label, the tag chosen by
                // sceneFlowTagSelector and, as its last argument, the failed node itself.
                val homeNotAvailableNode = GridRetryNode(
                    "grid_failure",
                    node.label, tag, null, node
                )
                navigator.replaceNode(node, homeNotAvailableNode, false)
            }
        }
    }

    private suspend fun handleContextMenuCommand(showContextMenu: ViewCommand.ShowContextMenu) {
        // Without an attached activity there is no context for the menu, so the command is
        // dropped; the same happens when vm is null.
        val context = activity ?: return

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Show context menu")
        }

        val viewState = vm

        if (viewState != null) {
            // The callback clears the contextMenuHandler field rather than the local value
            // declared below, since that local does not yet exist where the lambda is written.
            val adapter = ContextMenuActionHandler(
                context,
                contextMenuExecutorSelectorFactory.create(this.node),
                { contextMenuHandler = null },
                contextMenuMetrics,
            )

            val contextMenuHandler = ContextMenuHandler(
                context,
                contextMenuRepository,
                adapter,
                contextMenuAnalytics,
                contextMenuMetrics,
            )

            // The handler is stored in the field only after showMenu returns.
            contextMenuHandler.showMenu(showContextMenu.contextMenu)
            this.contextMenuHandler = contextMenuHandler
        }
    }

    /**
     * The force flag is passed unchanged to the view model, and the method returns false in every
     * case.
     */
    override fun reset(force: Boolean): Boolean {
        vm?.reset(force)
        return false
    }
}
