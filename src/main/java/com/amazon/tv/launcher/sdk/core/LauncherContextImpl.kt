/*
 * Bundles the launcher's shared services with its own lifecycle and a coroutine scope bound to
 * that lifecycle.
 */
package com.amazon.tv.launcher.sdk.core

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import com.amazon.tv.launcher.common.coroutine.PausableWorkerCoroutineContextProvider
import com.amazon.tv.launcher.common.coroutine.WorkTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus

class LauncherContextImpl(
    override val gridRepository: IGridRepository,
    override val coroutineContextProvider: PausableWorkerCoroutineContextProvider,
    override val actionExecutor: ActionExecutor,
    override val metricalytics: Metricalytics,
) : LauncherContext {
    val workTracker = WorkTracker()

    /**
     * Starts in INITIALIZED and only advances when its state is moved.
     */
    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)
    /**
     * Coroutines launched here carry workTracker in their context and are cancelled once the
     * lifecycle is destroyed.
     */
    override val lifecycleScope: CoroutineScope =
        lifecycle.coroutineScope + workTracker

}
