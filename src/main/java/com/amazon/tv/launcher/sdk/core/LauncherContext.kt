package com.amazon.tv.launcher.sdk.core

import androidx.lifecycle.LifecycleOwner
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope

/** Provides access to top level Launcher resources. */
interface LauncherContext : LifecycleOwner {

    /**
     * Implementations must also supply lifecycle from LifecycleOwner alongside these
     * launcher-wide accessors.
     */
    val actionExecutor: ActionExecutor

    val coroutineContextProvider: CoroutineContextProvider

    val gridRepository: IGridRepository

    val lifecycleScope: CoroutineScope

    val metricalytics: IMetricalytics
}
