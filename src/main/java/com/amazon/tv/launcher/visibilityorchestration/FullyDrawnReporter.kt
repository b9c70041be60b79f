/*
 * Fires a one-time fully drawn signal. Listeners added earlier are queued, then called once and
 * removed by reportFullyDrawn. Later listeners are called immediately inside addListener.
 */
package com.amazon.tv.launcher.visibilityorchestration

open class FullyDrawnReporter {

    private var isFullyDrawn = false
    private val listeners = ArrayList<FullyDrawnListener>()

    fun addListener(listener: FullyDrawnListener) {
        if (!isFullyDrawn) {
            listeners.add(listener)
        } else {
            listener.onFullyDrawn()
        }
    }

    fun reportFullyDrawn() {
        isFullyDrawn = true

        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            iterator.next().onFullyDrawn()
            iterator.remove()
        }
    }
}
