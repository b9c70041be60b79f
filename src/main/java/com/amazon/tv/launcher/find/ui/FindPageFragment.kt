package com.amazon.tv.launcher.find.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.LocalFindPageTextStyles
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNode
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.deeplink.activity.SearchResultsDeepLinkActivityDI
import com.amazon.tv.launcher.find.metrics.FindPageMetricalytics
import com.amazon.tv.launcher.find.model.FindPageGridData
import com.amazon.tv.launcher.find.model.FindPageSearchSuggestionData
import com.amazon.tv.launcher.find.viewmodel.AutocompleteSuggestion
import com.amazon.tv.launcher.find.viewmodel.FindPageKeyEvent
import com.amazon.tv.launcher.find.viewmodel.FindPageViewInteraction
import com.amazon.tv.launcher.find.viewmodel.FindPageViewModel
import com.amazon.tv.launcher.find.viewmodel.HintData
import com.amazon.tv.launcher.find.viewmodel.PageState
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import com.amazon.tv.util.Utils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * SceneFlow presenter hosting the Find page Compose UI: keyboard, autocomplete suggestions and the
 * Find page grid.
 */
class FindPageFragment : SceneNodePresenter() {

    @Inject lateinit var findPageMetricalytics: FindPageMetricalytics

    private val groupAccessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val usageHint = resources.getString(R.string.launcher_grid_usageHint_find)
            info.extras.putString("com.amazon.accessibility.usageHint.remote", usageHint)
        }
    }

    @Composable
    fun FindPageComposable(modifier: Modifier = Modifier) {
        val pageState by vm.pageState.collectAsStateWithLifecycle()
        val hintData by vm.hintData.collectAsStateWithLifecycle()
        // The offset animates with pageState. It is read inside the offset lambda below, so
        // changes are applied at layout time instead of recomposing the page.
        val yOffsetValue by yOffSet(updateTransition(pageState, label = "PageTransition"))
        val findPageGridData by vm.findPageGridData.collectAsStateWithLifecycle()
        val searchText by vm.searchText.collectAsStateWithLifecycle()
        val autocompleteSuggestionsData by vm.autocompleteSuggestions.collectAsStateWithLifecycle()
        val aKeyFocusRequester = remember { FocusRequester() }
        var welcomePageFocused by remember { mutableStateOf(false) }

        BoxWithConstraints(
            modifier =
                modifier
                    .fillMaxSize()
                    // This moves everything off of the screen when it is hidden
                    .offset { IntOffset(0, yOffsetValue.roundToPx()) }
                    // Expose testTags as resource ids to UI Automator
                    .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
                    // Lets the page hand focus on to aKeyFocusRequester when it becomes focused
                    .focusRequester(aKeyFocusRequester)
                    .onFocusChanged { focusState ->
                        // Claim focus from SceneFlow
                        if (focusState.isFocused && !welcomePageFocused) {
                            // The flag is set before requesting focus so that focus events raised
                            // by this request do not trigger another request.
                            welcomePageFocused = true
                            aKeyFocusRequester.requestFocus()
                        }
                    }
                    .testTag("FindPageCompose")
        ) {
            FindPageLayout(
                aKeyFocusRequester = aKeyFocusRequester,
                vm = vm,
                searchText = searchText,
                findPageGridData = findPageGridData,
                autocompleteState = autocompleteSuggestionsData,
                hintData = hintData
            )
        }
        // When the page becomes full screen, request focus; otherwise only clear the focused flag.
        LaunchedEffect(pageState) {
            // Runs on every page-state change. Outside Full the flag is cleared, so the next time
            // the page box gains focus onFocusChanged forwards it to the keyboard again.
            welcomePageFocused = pageState == PageState.Full
            if (welcomePageFocused) {
                aKeyFocusRequester.requestFocus()
            }
        }
    }

    @Composable
    fun FindPageLayout(
        modifier: Modifier = Modifier,
        aKeyFocusRequester: FocusRequester,
        vm: FindPageViewModel,
        searchText: String,
        findPageGridData: FindPageGridData,
        autocompleteState: FindPageSearchSuggestionData,
        hintData: HintData
    ) {
        // Remembered without keys, so these lambdas keep the vm from the first composition and
        // pass the same reference to children on every recomposition.
        val onFindPageKeyInteraction = remember { { event: FindPageKeyEvent-> vm.onFindPageKeyEvent(event) } }
        val onFindPageViewInteraction =
            remember { { event: FindPageViewInteraction -> vm.onFindPageViewInteraction(event) } }

        Box(
            modifier = modifier.fillMaxSize().testTag("FindPageCompose"),
            contentAlignment = Alignment.TopStart // This is the default
        ) {

            AlexaPresenceHintBox(hintData)

            FindPageKeyboard(
                onFindPageKeyInteraction,
                onFindPageViewInteraction,
                aKeyFocusRequester
            )

            when (autocompleteState) {
                is FindPageSearchSuggestionData.Success -> {
                    FindPageSearchSuggestionList(
                        searchText = searchText,
                        displayText = autocompleteState.displayString,
                        results = autocompleteState.autocompleteTitles,
                        interactionHandler = onFindPageKeyInteraction,
                        viewInteractionHandler = onFindPageViewInteraction
                    )
                    // Keyed on the loaded suggestions, so the report runs once per load rather
                    // than on each recomposition while suggestions are shown.
                    LaunchedEffect(autocompleteState) {
                        findPageMetricalytics.reportSuggestionLoaded()
                    }
                }
                else -> {
                    // The grid is drawn only when suggestions are not in Success and the grid data
                    // is Success. In any other state nothing is drawn under the keyboard.
                    when (findPageGridData) {
                        is FindPageGridData.Success -> {
                            // Draw the findpage grid
                            FindPageGrid(
                                grids = findPageGridData.grids,
                                findPageGridKeyEventHandler = onFindPageKeyInteraction,
                                viewInteractionHandler = onFindPageViewInteraction
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Starts the search results deep link activity for the autocomplete suggestion selected by the
     * user
     *
     * @param suggestion The autocomplete suggestion object
     */
    fun launchSearchSuggestion(suggestion: AutocompleteSuggestion) {
        val intent = Intent(activity, SearchResultsDeepLinkActivityDI::class.java)
        intent.putExtra("internalQuery", suggestion.suggestionSearchQuery)
        intent.putExtra("refMarker", suggestion.refMarker)
        // If the fragment is not attached, activity is null and nothing is started.
        activity?.startActivity(intent)
    }

    // Factory used to create the view model
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    // Initialized in onCreate using viewModelFactory.
    lateinit var vm: FindPageViewModel

    @Inject lateinit var imageLoader: ImageLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must happen before super.onCreate to inject the viewModelFactory.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The view model comes from this fragment's own viewModelStore and is created immediately
        // through viewModelFactory.
        vm = createViewModelLazy(FindPageViewModel::class, { viewModelStore }, factoryProducer = { viewModelFactory })
            .value
        // The view model observes the fragment lifecycle, not the view lifecycle.
        lifecycle.addObserver(vm)
        // vm receives the same metrics instance that this fragment reports to.
        vm.initializeMetricalytics(findPageMetricalytics)
    }

    /**
     * Builds the view hierarchy of this SceneNode: a key-handling FrameLayout wrapping the
     * ComposeView that shows the Find page
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reported each time a view is created, before the view model is told the hint context
        // changed.
        findPageMetricalytics.reportStart()

        // Signal the view model that the hint context changed
        vm.onFindPageViewInteraction(FindPageViewInteraction.SceneFlowMessage("hint_context_changed"))

        // Built once per view from the current context and shared with every composable through
        // LocalFindPageTextStyles.
        val textStyles = FindPageTextStyles(requireContext())

        val frameLayout =
            object : FrameLayout(requireContext()) {
                // super is never called. Any other key is reported unhandled, and passed back up,
                // when there is no focused child or the child does not consume it. Left and right
                // never leave this layout, even with nothing focused.
                override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                    // Left and right presses are consumed even when no child handles them
                    return focusedChild?.dispatchKeyEvent(event) == true ||
                        event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                        event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                }
            }
        applyViewStyles(frameLayout)
        // The usage hint is added to the frame's own node info. It is read from resources each
        // time that info is built.
        frameLayout.accessibilityDelegate = groupAccessibilityDelegate
        // Marks the frame as important for accessibility so services see it and read the usage
        // hint.
        frameLayout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES

        val findPageComposeView = ComposeView(requireContext())
        applyViewStyles(findPageComposeView)

        findPageComposeView.setContent {
            CompositionLocalProvider(
                LocalImageLoader provides imageLoader,
                // Make composables inside this composition aware of the sceneflow lifecycle
                LocalSceneNodeLifecycleObservable provides mLifecycleObservable,
                LocalSceneNode provides node,
                LocalFindPageTextStyles provides textStyles
            ) { FindPageComposable() }
        }

        // The ComposeView is the only child, so focusedChild in dispatchKeyEvent is either this
        // view or null.
        frameLayout.addView(findPageComposeView)
        return frameLayout
    }

    /**
     * Called after `onCreate()` and `onCreateView()`. For us, this means we can start observing our
     * flows exposed by the view model
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findPageMetricalytics.reportScreenAppear(this, node)
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view lifecycle at CREATED, so both collections keep running while the
            // page is stopped. They are cancelled only when the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Two way communication between sceneflow and compose. The vm listens to messages
                    // sent from SceneFlow through onReceiveMessage and responds if necessary.
                    // Responses are broadcast to SceneFlow from the sceneflowMessage SharedFlow.
                    vm.sceneflowMessage.collect { message: String ->
                        broadcastMessage(message, this@FindPageFragment, null)
                    }
                }

                launch {
                    // A null emission launches nothing.
                    vm.autocompleteSuggestionToLaunch.collect { suggestion: AutocompleteSuggestion? ->
                        if (suggestion != null) launchSearchSuggestion(suggestion)
                    }
                }
            }
        }
    }

    /** Stops the view model from observing this fragment's lifecycle */
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(vm)
    }

    override fun onReceiveMessage(message: String?, sender: Any?, data: Any?) {
        super.onReceiveMessage(message, sender, data)
        // Null messages are not forwarded to the view model.
        message?.let { vm.onFindPageViewInteraction(FindPageViewInteraction.SceneFlowMessage(it)) }
    }

    companion object {
        private val TAG = Utils.safeTag(FindPageFragment::class.java.simpleName)
    }
}
