/*
 * Debounces tab switches: each post cancels any pending job and schedules a new one that waits
 * delayMillis, then fires the callback only if the tab differs from the last one delivered.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import com.amazon.tv.sceneflow.scene.SceneNode

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TabSwitchDebouncer(
    private val delayMillis: Long,
    private val coroutineScope: CoroutineScope
) {
    private var job: Job? = null
    private var lastTab: SceneNode? = null

    fun post(tab: SceneNode, dispatcher: CoroutineContext, callback: (SceneNode) -> Unit) {
        // Cancelling first means only the last post within the delay window survives.
        job?.cancel()
        job = coroutineScope.launch(dispatcher) {
            delay(delayMillis)
            if (tab != lastTab) {
                lastTab = tab
                callback(tab)
            }
        }
    }
}
