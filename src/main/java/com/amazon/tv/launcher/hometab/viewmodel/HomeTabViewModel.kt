/*
 * Turns changes in the home scene's visibility into commands for the view. A change from hidden to
 * visible starts a background fetch of the grid for the stored reference and emits RefreshRows if
 * it succeeds. A change from visible to hidden stops any fetch still running, waits for it to end,
 * then emits DehydrateGrid. setGridMbRef must be called before a refresh can do anything.
 */
package com.amazon.tv.launcher.hometab.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.hometab.domain.HomeTabRepository
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.util.Utils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * ViewModel for the home tab.
 */
class HomeTabViewModel @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val homeTabRepo: HomeTabRepository,
) : ViewModel() {
    companion object {
        private val TAG = Utils.safeTag(HomeTabViewModel::class.java.simpleName)
    }

    /**
     * With no replay, a collector that subscribes late misses earlier commands. Up to 5 commands
     * wait in a buffer, and once it is full, emit suspends rather than dropping any.
     */
    private val _viewCommand = MutableSharedFlow<ViewCommand>(
        replay = 0,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    val viewCommand: Flow<ViewCommand> = _viewCommand

    /**
     * Node reference passed to getGrid; while it is null, refreshes are skipped and logged.
     */
    private var gridMbRef: String? = null

    /**
     * The fetch launched last; cleanupGrid joins it so that no RefreshRows from it can come after
     * DehydrateGrid.
     */
    private var refreshGridJob: Job? = null

    sealed class ViewCommand {
        data class RefreshRows(val grid: HomeTabRepository.Grid) : ViewCommand()
        object DehydrateGrid: ViewCommand()
    }

    /**
     * Set only on refresh jobs, so an exception thrown in the fetch coroutine is logged rather
     * than crashing the app; a grid that fails to load emits nothing, because only onSuccess
     * emits.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Failed to fetch grid", e)
        }
    }

    fun setGridMbRef(gridMbRef: String?) {
        this.gridMbRef = gridMbRef
    }

    /**
     * Launched so the caller doesn't wait for the cancellation and join.
     */
    private fun cleanupGrid() {
        viewModelScope.launch {
            refreshGridJob?.cancelAndJoin()
            _viewCommand.emit(ViewCommand.DehydrateGrid)
        }
    }

    private fun refreshGridData() {
        val mbRef = gridMbRef
        if (mbRef != null) {
            // Runs on the provider's default context together with the logging handler.
            refreshGridJob = viewModelScope.launch(context = coroutineContextProvider.default + exceptionHandler) {
                homeTabRepo.getGrid(
                    nodeRef = mbRef
                ).onSuccess {
                    _viewCommand.emit(ViewCommand.RefreshRows(grid = it))
                }
            }
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Grid ref has not been intialized yet, skipping grid refresh")
            }
        }
    }

    /**
     * Any other pair of states, such as repeated states or nulls, does nothing.
     */
    fun onNodeStateChange(
        oldState: SceneNode.State?,
        newState: SceneNode.State?,
    ) {
        /** Clean up the grid when home goes from visible to hidden, and refresh it when it becomes visible again. */
        if (oldState == SceneNode.State.VISIBLE && newState == SceneNode.State.HIDDEN) {
            cleanupGrid()
        } else if (oldState == SceneNode.State.HIDDEN && newState == SceneNode.State.VISIBLE) {
            refreshGridData()
        }
    }
}
