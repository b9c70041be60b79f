package com.amazon.tv.launcher.navigation

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.tv.launcher.common.ui.Precomposer
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.navigation.domain.tabLeftOf
import com.amazon.tv.launcher.navigation.domain.tabRightOf
import com.amazon.tv.launcher.navigation.ui.NavbarAnimatableState
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext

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

    // Lets the slot lambda read the latest navigation state, even when Precomposer reuses a lambda
    // captured in an earlier composition.
    val navStateState = rememberUpdatedState(newValue = navState)

    val activeInternalDestination = navStateState.value.activeInternalDestination
    val activeTabId = navStateState.value.activeTab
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
    // A neighbour is null at either end of the tab row and is dropped. A tab is precomposed only
    // if it is in the directory and its view model reports precomposeReady.
    val toPrecompose = listOfNotNull(tabRightKey, tabLeftKey, tabActiveKey)
        .mapNotNull { tabKey ->
            navState.viewModelDirectory[tabKey]?.takeIf {
                it.vm.precomposeReady.collectAsStateWithLifecycle().value
            }?.let { tabKey.serialize() }
        }

    Precomposer(
        activeKey = activeKeySerialized,
        precomposeList = toPrecompose.launcherList(),
        holdDurationMs = 817L
    ) { tabSerializedKey ->
        // Slot keys are serialized as "<destinationId>&<tabId>"
        val (internalDestId, tabId) = tabSerializedKey.toString().split('&')
        val tabKey = NavigationController.ViewModelDirectoryKey(internalDestId, tabId)
        val navState = navStateState.value
        val viewModelAndVmp =
            navState.viewModelDirectory[tabKey] ?: return@Precomposer
        val browseAreaTransitionState =
            remember {
                // The initial value comes from previousLocation so a new slot animates from where
                // it was. Later recompositions only move targetState.
                MutableTransitionState(navStateState.value.previousLocation)
            }
        val activeTabIndex = navState.activeInternalDestination.tabs
            .indexOfFirst { tab -> tab.tabId == navState.activeTab.tabId }
        val tabIndex = navState.activeInternalDestination.tabs
            .indexOfFirst { tab -> tab.tabId == tabKey.tabId }
        // Placement is by position in the tab list. For tabs [A, B, C] with B active, A goes LEFT
        // and C goes RIGHT.
        browseAreaTransitionState.targetState =
            when {
                tabIndex == activeTabIndex -> NavigationController.Location.ACTIVE
                tabIndex < activeTabIndex -> NavigationController.Location.LEFT
                tabIndex > activeTabIndex -> NavigationController.Location.RIGHT
                else -> NavigationController.Location.UNKNOWN
            }
        // Only the active tab's content may take focus, and only while focus targets the browse
        // area.
        val shouldHaveFocus =
            tabIndex == activeTabIndex && navState.focusTarget == NavigationController.FocusTarget.BROWSE_AREA
        val browseAreaTransition = rememberTransition(browseAreaTransitionState)
        val hasTextTabs = remember(navState.activeInternalDestination.tabs) {
            navState.activeInternalDestination.tabs.any { it is NavigationModel.Tab.Text }
        }
        val compositionContext = remember(

            browseAreaTransition, shouldHaveFocus, navState.generationId, hasTextTabs
        ) {

            BrowseAreaCompositionContext(

                browseAreaTransition, shouldHaveFocus, navState.generationId, hasTextTabs,
                navbarAnimatableState = NavbarAnimatableState(
                    updateState = { newValue ->
                        if (browseAreaTransition.targetState == NavigationController.Location.ACTIVE) {
                            // Only the slot whose transition is heading to ACTIVE may drive the
                            // navbar, so off-screen neighbours cannot change it.
                            navBarAnimatedState.targetState = newValue
                        }
                    }, { navBarAnimatedState.targetState }

                )
            )
        }
        val viewModel = viewModelAndVmp.vm
        val vmp = viewModelAndVmp.vmp
        // A new view model instance for the same slot discards the old content's remembered state.
        key(viewModel) {
            Box(
                // fill areas of tab content that are empty and add focus requester
                modifier = browseAreaFocusPropagator.attachBrowseAreaFocusRequester(
                    tabKey.tabId,
                    Modifier.fillMaxSize()
                ),
            ) {
                vmp.Render(
                    this@Box,

                    compositionContext,
                    viewModel
                )
            }
        }
    }
}
