/*
 * Starts collecting the grid view model's command flow in the given scope and hands each command
 * to a ViewCommandCollector.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import com.amazon.tv.launcher.grid.viewmodel.SimpleGridPageViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ViewCommandLauncher(private val viewModel: SimpleGridPageViewModel, private val fragment: SearchResultsFragment, private val composeView: ComposeView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // flowWithLifecycle collects only while the fragment is at least RESUMED and restarts when
        // it resumes again. launchIn returns immediately, so invoke does not stay suspended while
        // collection runs.
        viewModel.gridViewModel.viewCommand
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.RESUMED)
            .onEach(ViewCommandCollector(fragment, composeView, viewModel))
            .launchIn(scope)
    }
}
