/*
 * Computes a tile's cache strategy name and loading priority once the tile is first laid out. The
 * constructor registers a layout listener that removes itself on its first call. That call asks
 * TileCacheStrategyHelper for the grid position, strategy name and priority, and stores both
 * through writeValue under the instance lock; before that, value is null and priority 0.
 * First-column tiles in rows 1 to 3 that have a visibility scope also get an on-screen check that
 * may post a visibility event.
 */
package com.amazon.tv.launcher.images.cache.v2

import android.view.View
import com.amazon.tv.caltrain.images.cache.CacheStrategy
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator
import java.util.LinkedList

/**
 * Cache strategy whose value is computed from the tile's position in the grid
 * once the view has been laid out.
 */
class TileImageAutoCacheStrategy @JvmOverloads constructor(
    view: View,
    screenName: String?,
    visibilityScope: String? = null,
) : CacheStrategy {
    private var listeners: LinkedList<Runnable>? = null
    private var priority: Long = 0

    private var value: String? = null

    init {
        view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                ignoredView: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first keeps later relayouts from recomputing the values or
                // posting the event again.
                view.removeOnLayoutChangeListener(this)

                val viewPosition = TileCacheStrategyHelper.getViewPositionInGrid(view)
                val strategy = TileCacheStrategyHelper.getStrategyForPosition(viewPosition, screenName)
                val priority = TileCacheStrategyHelper.getLoadingPriority(view.context, viewPosition)

                writeValue(strategy, priority)

                if (
                    viewPosition != null &&
                    visibilityScope != null &&
                    viewPosition.column == 0 &&
                    viewPosition.row in (1..3)
                ) {
                    processVisibility(view, visibilityScope, bottom)
                }
            }
        })
    }

    private fun processVisibility(
        view: View,
        visibilityScope: String,
        bottom: Int
    ) {
        // getLocationOnScreen fills the array with x then y; only y is used.
        val (ignoredX, y) = IntArray(2).also {
            view.getLocationOnScreen(it)
        }

        if (y + view.height >= 1080) {
            // The tile reaches past the bottom of the screen; signal the visibility scope.
            VisibilityOrchestrator.postEvent(
                VisibilityOrchestrationEvent.IdentifiedVisibilityScopeEvent(
                    visibilityScope
                )
            )
        }
    }

    private fun writeValue(value: String, priority: Long) {
        synchronized(this) {
            this.priority = priority
            this.value = value

            // Waiting listeners run while the lock is held, then the list is dropped so they do
            // not run again.
            listeners?.forEach(Runnable::run)
            listeners = null
        }
    }

    companion object
}
