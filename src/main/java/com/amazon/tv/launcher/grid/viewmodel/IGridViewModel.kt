/*
 * Exposes grid state as a StateFlow and one-off view commands as a Flow, and takes view
 * interactions, each returning a Boolean.
 */
package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.grid.model.GridData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IGridViewModel {

    val gridData: StateFlow<GridData>

    val viewCommand: Flow<ViewCommand>

    fun onViewInteraction(viewInteraction: ViewInteraction): Boolean

    fun isBurtonEnabled(): Boolean
}
