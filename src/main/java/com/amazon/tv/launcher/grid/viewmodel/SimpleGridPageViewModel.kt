/*
 * Shows a search results node as a grid page through a GridViewModel. initialize adds the grid and
 * its mini-details view model as lifecycle observers. It then sends the node's page state as a
 * view interaction and calls setBurtonEnabled(true).
 */
package com.amazon.tv.launcher.grid.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel

import com.amazon.tv.launcher.data.model.GridReference
import com.amazon.tv.launcher.ui.sceneflow.data.SearchResultsNode

import javax.inject.Inject

class SimpleGridPageViewModel @Inject constructor(val gridViewModel: GridViewModel) : ViewModel() {
    /**
     * Any other input throws IllegalArgumentException after the observers are already added; null
     * label or tag become empty strings.
     */
    private fun Any.toPageState(): PageState {
        if (this !is SearchResultsNode) {
            throw IllegalArgumentException("Unsupported grid object ${javaClass.simpleName}")
        }

        // Search pages turn off the nav bar, rotator, pills and wilting.
        return PageState(
            hasNavBar = false,
            hasFeaturedRotator = false,
            hasPills = false,
            canWilt = false,
            ref = GridReference.SearchResultShim(searchResultsModel, cacheableObject),
            label = label ?: "",
            tag = tag ?: ""
        )
    }

    fun initialize(any: Any, lifecycle: Lifecycle) {
        lifecycle.addObserver(gridViewModel)
        lifecycle.addObserver(gridViewModel.miniDetailsViewModel)
        gridViewModel.onViewInteraction(ViewInteraction.SendPageState(any.toPageState()))
        gridViewModel.setBurtonEnabled(true)
    }
}
