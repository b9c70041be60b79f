/*
 * Hosts the launcher home screen in a scene-flow presenter by building a ComposeView that draws
 * the navigation bar, a browse area of tab content and an Alexa hint over a dark background.
 * Injection runs in onCreate. The view is built in onCreateView and tied to the view lifecycle,
 * and each resume wraps the accessibility delegates of the ComposeView's direct children. Key
 * events from the root Box and the Navbar go to NavigationController, whose navigationState flow
 * drives recomposition. BrowseArea precomposes the active tab and those of its left and right
 * neighbours whose view models report ready, so tab changes can animate between LEFT, ACTIVE and
 * RIGHT positions.
 */
package com.amazon.tv.launcher.navigation

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.zIndex
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.alexahint.ui.AlexaHintComponent
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewModel
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.LocalAndroidAccessibilityManager
import com.amazon.tv.launcher.common.ui.LocalContextMenuOnMenuButtonEnabled
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.common.ui.LocalMenuButtonRemappingEnabled
import com.amazon.tv.launcher.common.ui.LocalSceneNode
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.Precomposer
import com.amazon.tv.launcher.common.ui.compose.menuSpeedBump
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import com.amazon.tv.launcher.navigation.accessibility.ComposeAccessibilityDelegateWrapper
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.navigation.domain.tabLeftOf
import com.amazon.tv.launcher.navigation.domain.tabRightOf
import com.amazon.tv.launcher.navigation.metrics.NavBarMetricalytics
import com.amazon.tv.launcher.navigation.ui.Navbar
import com.amazon.tv.launcher.navigation.ui.NavbarAnimatableState
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMPF
import com.amazon.tv.launcher.ui.video.LiveTvPreview
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@OptIn(ExperimentalAnimationApi::class)
class SceneflowShimFragment : SceneNodePresenter() {
    @Inject
    lateinit var coroutineContextProvider: CoroutineContextProvider

    @Inject
    lateinit var menuButtonRemapFeatureCheck: MenuButtonRemapFeatureCheck

    @Inject
    lateinit var liveTvPreview: LiveTvPreview

    @Inject
    lateinit var navBarMetricalytics: NavBarMetricalytics

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var navigationServiceConnector: NavigationServiceConnector

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var browseAreaVMPF: BrowseAreaVMPF

    @Inject
    lateinit var navigationController: NavigationController

    /**
     * Kept as a flow rather than a single manager; HomeContent collects it, so the provided
     * composition local updates whenever a new manager is emitted.
     */
    @Inject
    lateinit var accessibilityManager: StateFlow<AccessibilityManager>

    /**
     * Built lazily through the injected factory, so first access must come after injection in
     * onCreate; onViewCreated and HomeContent both run later.
     */
    private val alexaHintViewModel: AlexaHintViewModel
        by viewModels {
            viewModelFactory
        }

    /**
     * Set in onCreateView and cleared in onDestroyView, so onResume only walks children while a
     * view exists and the fragment holds no view after it is destroyed.
     */
    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so every lateinit field, including the connector used
        // next, is set before any later callback reads it; reading one earlier throws
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Bound once per fragment and unbound in onDestroy, so the binding outlives view
        // recreation.
        navigationServiceConnector.bindService()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The observer is added to the fragment lifecycle each time a view is made and removed in
        // onDestroyView, keeping add and remove paired per view.
        lifecycle.addObserver(navigationController)
        // Runs on the Default dispatcher in a scope made here, apart from the fragment and view
        // lifecycles.
        CoroutineScope(Dispatchers.Default).launch {
            navBarMetricalytics.processMetricEvents()
        }

        val composeView = ComposeView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Compose looks these owners up from the view tree: lifecycle-aware collection follows
            // the view lifecycle, while view models and saved state belong to the fragment itself.
            this.setViewTreeLifecycleOwner(viewLifecycleOwner)
            this.setViewTreeViewModelStoreOwner(this@SceneflowShimFragment)
            this.setViewTreeSavedStateRegistryOwner(this@SceneflowShimFragment)
            // Tied to the view lifecycle, so the composition is disposed when the view is
            // destroyed rather than when it merely detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            // Content is set once; later changes reach the screen through the state flows
            // collected inside HomeContent.
            setContent {
                HomeContent()
            }
        }

        // The stored reference is what onResume iterates to wrap accessibility delegates.
        return composeView.also { this.composeView = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the bind in onCreate.
        navigationServiceConnector.unbindService()
    }

    override fun onDestroyView() {
        // Removed before super so the controller stops receiving events from this view generation
        // before the view lifecycle ends.
        lifecycle.removeObserver(navigationController)
        composeView = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Direct children that have no accessibility delegate, or are already wrapped, are
        // skipped; the others get a wrapper around their existing delegate, installed before
        // super.onResume.
        composeView?.children?.forEach { child ->
            val existingDelegate = ViewCompat.getAccessibilityDelegate(child) ?: return@forEach
            // Prevents wrapping a wrapper when onResume runs again after a pause.
            if (existingDelegate is ComposeAccessibilityDelegateWrapper) return@forEach

            // The wrapper keeps the original delegate and is given the navigation state flow along
            // with the context.
            ViewCompat.setAccessibilityDelegate(
                child,
                ComposeAccessibilityDelegateWrapper(
                    wrapped = existingDelegate,
                    context = requireContext(),
                    navigationState = navigationController.navigationState
                )
            )
        }
        // Called after the delegates are in place.
        super.onResume()
    }

    /**
     * Runs the Alexa hint animation each time the fragment is resumed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle starts launchAnimation each time the view lifecycle reaches RESUMED,
        // cancels it when it drops below, and ends the loop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(coroutineContextProvider.default) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                alexaHintViewModel.launchAnimation()
            }
        }
    }

    companion object {
        /**
         * Used to gate and tag the null-state log in HomeContent.
         */
        val TAG: String = Utils.safeTag(SceneflowShimFragment::class.java.simpleName)
    }

    @Composable
    internal fun HomeContent(
        modifier: Modifier = Modifier
    ) {
        // Read once while HomeContent stays in composition; later changes to the feature checks
        // are not seen until it is composed anew.
        val menuButtonRemappingEnabled = remember { menuButtonRemapFeatureCheck.isMenuButtonRemapEnabled }
        val contextMenuOnMenuButtonEnabled = remember { menuButtonRemapFeatureCheck.isContextMenuEnabled() }

        // These locals reach every descendant, including Navbar, BrowseArea and each tab's Render;
        // the accessibility manager value is re-read on each emission of the flow.
        CompositionLocalProvider(
            LocalImageLoader provides imageLoader,
            LocalSceneNodeLifecycleObservable provides mLifecycleObservable,
            LocalLiveTvPreview provides liveTvPreview,
            LocalJarvisStyle provides JarvisStyle(context = requireContext()),
            LocalSceneNode provides node,
            LocalMenuButtonRemappingEnabled provides menuButtonRemappingEnabled,
            LocalContextMenuOnMenuButtonEnabled provides contextMenuOnMenuButtonEnabled,
            LocalAndroidAccessibilityManager provides accessibilityManager.collectAsStateWithLifecycle().value
        ) {
            // Same value as menuButtonRemappingEnabled, read back through the local just provided.
            val menuButtonRemap = LocalMenuButtonRemappingEnabled.current
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(BurtonColors.SUPER_DARK)
                    .menuSpeedBump()
                    // Notify the navigation controller of every key event
                    .onPreviewKeyEvent {
                        // Preview handlers run before focused children, so the controller is
                        // signalled for each down and up without suspending; returning false lets
                        // the event continue.
                        navigationController.keyFlow.tryEmit(Unit)
                        false
                    }
                    .onKeyEvent {
                        // Runs only for events no focused descendant consumed. Back released while
                        // focus is inside the Navbar is taken there as GoBack, so the ResetTab
                        // branch here sees Back from the browse area. MENU down is consumed only
                        // when remapping is on; otherwise it falls through as unhandled.
                        return@onKeyEvent when {
                            // Show the slideout on menu key down when menu button remapping is enabled
                            menuButtonRemap &&
                                it.nativeKeyEvent.action == KeyEvent.ACTION_DOWN &&
                                it.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_MENU
                            -> {
                                navigationController.onNavigationInteraction(
                                    NavigationController.NavigationInteraction.SlideoutInteraction.Show
                                )
                                true
                            }
                            // For handling back key
                            it.key == Key.Back && it.nativeKeyEvent.action == KeyEvent.ACTION_UP -> {
                                navigationController.onNavigationInteraction(
                                    NavigationController.NavigationInteraction.ResetTab
                                )
                                true
                            }
                            else -> false
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Copied into a local next because a delegated property cannot be smart cast to
                // non-null.
                val navigationState by navigationController.navigationState.collectAsStateWithLifecycle()
                val navState = navigationState
                if (navState == null) {
                    // With no state only the dark background is drawn; the log is written only
                    // when Logger enables INFO for this tag.
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Encountered null navState when rendering HomeContent.")
                    }
                    return@Box
                }

                // Starts VISIBLE and survives recompositions; Navbar animates from it, focus on
                // the Navbar forces it VISIBLE, and BrowseArea can change it through
                // setNavbarState.
                val navBarAnimatedState = remember {
                    MutableTransitionState(NavbarAnimatableState.NavBarAnimatedState.VISIBLE)
                }
                val transition = rememberTransition(navBarAnimatedState)
                // Rebuilt whenever the active internal destination changes, so its focus
                // requesters match that destination's tabs.
                val browseAreaFocusPropagator =
                    remember(navState.activeInternalDestination) {
                        BrowseAreaFocusPropagator(navState.activeInternalDestination)
                    }
                Navbar(
                    navBarTransition = transition,
                    navState = navState,
                    navigationHandler = { navigationController.onNavigationInteraction(it) },
                    navigationController = navigationController,
                    navBarAnalytics = navBarMetricalytics,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .zIndex(1f)
                        .onKeyEvent { keyEvent ->
                            return@onKeyEvent when {
                                keyEvent.key == Key.Back && keyEvent.type == KeyEventType.KeyUp -> {
                                    navigationController.onNavigationInteraction(
                                        NavigationController.NavigationInteraction.GoBack
                                    )
                                    true
                                }
                                // The return value of moveFocusToBrowseArea decides whether Down
                                // is consumed; false lets it bubble to the root handler, which
                                // also returns false.
                                keyEvent.key == Key.DirectionDown && keyEvent.type == KeyEventType.KeyDown -> {
                                    browseAreaFocusPropagator.moveFocusToBrowseArea(
                                        navState.activeTab.tabId
                                    )
                                }
                                else -> false
                            }
                        }
                        .onFocusChanged {
                            // Only gaining focus forces the navbar visible; losing focus leaves
                            // the target as it was.
                            if (it.hasFocus) {
                                navBarAnimatedState.targetState = NavbarAnimatableState.NavBarAnimatedState.VISIBLE
                            }
                        }
                )

                // Composed after the Navbar but drawn beneath it, since the Navbar has zIndex 1.
                BrowseArea(
                    navState = navState,
                    navBarAnimatedState = navBarAnimatedState,
                    browseAreaFocusPropagator = browseAreaFocusPropagator
                )

                // Composed last in the Box, on top of the browse area among unindexed children.
                AlexaHintComponent(
                    viewModel = alexaHintViewModel
                )
            }
        }
    }
}

/**
 * Inject the active tab and two inactive tabs (one to the left, one to the right)
 * to allow easy transitions between tabs
 */
@Composable
fun BoxScope.BrowseArea(
    navState: NavigationController.NavigationState,
    navBarAnimatedState: MutableTransitionState<NavbarAnimatableState.NavBarAnimatedState>,
    browseAreaFocusPropagator: BrowseAreaFocusPropagator
) {

    // The Precomposer lambda reads navStateState.value, so it sees the latest state even if that
    // lambda instance is kept across recompositions.
    val navStateState = rememberUpdatedState(newValue = navState)

    val activeInternalDestination = navStateState.value.activeInternalDestination
    val activeTabId = navStateState.value.activeTab
    // Either neighbour can be null at the ends of the tab list; a null neighbour yields a null key
    // that listOfNotNull drops.
    val tabToRight = activeInternalDestination.tabRightOf(activeTabId)
    val tabToLeft = activeInternalDestination.tabLeftOf(activeTabId)
    val tabRightKey = tabToRight?.let {
        NavigationController.ViewModelDirectoryKey(
            activeInternalDestination.id,
            tabToRight.tabId
        )
    }
    val tabLeftKey = tabToLeft?.let {
        NavigationController.ViewModelDirectoryKey(
            activeInternalDestination.id,
            tabToLeft.tabId
        )
    }
    val tabActiveKey =
        NavigationController.ViewModelDirectoryKey(
            activeInternalDestination.id,
            activeTabId.tabId
        )
    val activeKeySerialized = tabActiveKey.serialize()
    // Keys are tried right, left, active, and each survives only if the directory has it and its
    // view model's precomposeReady is true. Example: tabs A, B, C with B active and A not ready
    // gives slots for C and B.
    val toPrecompose = listOfNotNull(tabRightKey, tabLeftKey, tabActiveKey)
        .mapNotNull { tabKey ->
            navState.viewModelDirectory[tabKey]?.takeIf {
                it.vm.precomposeReady.collectAsStateWithLifecycle().value
            }?.let { tabKey.serialize() }
        }

    Precomposer(
        activeSlot = activeKeySerialized,
        precompSlots = toPrecompose.launcherList(),
        oldSlotStickDurationMS = 817L
    ) { tabSerializedKey ->
        // Slot keys are serialized as "<destinationId>&<tabId>"
        val (internalDestId, tabId) = tabSerializedKey.toString().split('&')
        val tabKey = NavigationController.ViewModelDirectoryKey(internalDestId, tabId)
        // Uses the latest state rather than the value this lambda captured when created.
        val navState = navStateState.value
        val viewModelAndVmp =
            navState.viewModelDirectory[tabKey] ?: return@Precomposer
        // Remembered per slot and seeded once with previousLocation, so a newly composed slot
        // animates from where the user came, for example from LEFT to ACTIVE.
        val browseAreaTransitionState =
            remember {
                MutableTransitionState(navStateState.value.previousLocation)
            }
        // Example: tabs A, B, C with B active gives activeTabIndex 1; slot C has index 2 and
        // becomes RIGHT, slot A becomes LEFT. A tab missing from the list gets index -1 and
        // becomes LEFT whenever the active tab is found.
        val activeTabIndex = navState.activeInternalDestination.tabs
            .indexOfFirst { tab -> tab.tabId == navState.activeTab.tabId }
        val tabIndex = navState.activeInternalDestination.tabs
            .indexOfFirst { tab -> tab.tabId == tabKey.tabId }
        browseAreaTransitionState.targetState =
            when {
                tabIndex == activeTabIndex -> NavigationController.Location.ACTIVE
                tabIndex < activeTabIndex -> NavigationController.Location.LEFT
                tabIndex > activeTabIndex -> NavigationController.Location.RIGHT
                else -> NavigationController.Location.UNKNOWN
            }
        // Only the active slot can ask for focus, and only while the controller targets the browse
        // area.
        val shouldHaveFocus =
            tabIndex == activeTabIndex && navState.focusTarget == NavigationController.FocusTarget.BROWSE_AREA
        val browseAreaTransition = rememberTransition(browseAreaTransitionState)
        // Recomputed only when the tabs list changes.
        val hasTextTabs = remember(navState.activeInternalDestination.tabs) {
            navState.activeInternalDestination.tabs.any { it is NavigationModel.Tab.Text }
        }
        // Rebuilt when any of these four values changes; navBarAnimatedState is not a key, but it
        // is the same remembered object on every pass.
        val compositionContext = remember(

            browseAreaTransition, shouldHaveFocus, navState.generationId, hasTextTabs
        ) {

            BrowseAreaCompositionContext(

                browseAreaTransition, shouldHaveFocus, navState.generationId, hasTextTabs,
                navbarAnimatableState = NavbarAnimatableState(
                    setNavbarState = { newValue ->
                        if (browseAreaTransition.targetState == NavigationController.Location.ACTIVE) {
                            navBarAnimatedState.targetState = newValue
                        }
                    }, { navBarAnimatedState.targetState }

                )
            )
        }
        val viewModel = viewModelAndVmp.vm
        val vmp = viewModelAndVmp.vmp
        // When a slot's view model instance changes, the subtree is dropped and rebuilt, so state
        // remembered in Render does not carry over to another view model.
        key(viewModel) {
            Box(
                // fill areas of tab content that are empty and add focus requester
                modifier = browseAreaFocusPropagator.attachBrowseAreaFocusRequester(
                    tabKey.tabId,
                    Modifier.fillMaxSize()
                ),
            ) {
                // Render is a member extension of the vmp type on BoxScope, so with makes vmp the
                // dispatch receiver and this@Box the extension receiver.
                with(vmp) {
                    this@Box.Render(
                        compositionContext,
                        viewModel
                    )
                }
            }
        }
    }
}
