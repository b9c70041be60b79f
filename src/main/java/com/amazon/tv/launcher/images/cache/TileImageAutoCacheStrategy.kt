/*
 * Supplies a cache strategy id and loading priority for a tile image, computed on the view's first
 * layout from its grid position. Until that layout, getId returns null and isReady is false.
 * listen queues callbacks, and writeValue runs them once the id is set. All state is read and
 * written under the instance's monitor, and the id and priority are written in one locked block.
 */
package com.amazon.tv.launcher.images.cache

import android.view.View
import com.amazon.tv.caltrain.images.cache.CacheStrategy
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator
import java.util.LinkedList

/**
 * [CacheStrategy] that discerns the strategy associated with the row and column
 * of a tile in the grid, used to prioritize image loading and caching.
 *
 * @param view The target view of the caching operation.
 */
class TileImageAutoCacheStrategy constructor(
    view: View,
    screenName: String?,
    visibilityScope: String?
) : CacheStrategy {

    constructor(view: View, screenName: String?): this(view, screenName, null)

    /**
     * Created lazily and reset to null after the callbacks run, so each queued callback runs at
     * most once.
     */
    private var listeners: LinkedList<Runnable>? = null
    private var value: String? = null
    private var priority: Long = 0

    override fun getId(): String? = synchronized(this) { value }

    override fun listen(consumer: Runnable): Boolean {
        synchronized(this) {
            // Once the id is known, this returns true and does not queue the consumer.
            value?.let { return true }
            (listeners ?: LinkedList<Runnable>().also { listeners = it })
                .add(consumer)
            return false
        }
    }

    override fun isReady(): Boolean = synchronized(this) { value != null }

    /**
     * Returns 0 until the first layout sets the priority.
     */
    override fun getLoadingPriority(): Long? = synchronized(this) { priority }

    init {
        val listener = object: View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed first, so the position is worked out only on the first layout change.
                view.removeOnLayoutChangeListener(this)
                val position = TileCacheStrategyHelper.getViewPositionInGrid(view)
                val value = TileCacheStrategyHelper.getStrategyForPosition(position, screenName)
                val context = view.context
                val priority = TileCacheStrategyHelper.getLoadingPriority(context, position)
                writeValue(value, priority)
                // Only column-0 tiles in rows 1 to 3 can post a visibility event, and only when a
                // scope was given.
                if (position != null && visibilityScope != null && position.column == 0 && position.row in 1..3) {
                    processVisibility(view, visibilityScope, bottom)
                }
            }
        }
        view.addOnLayoutChangeListener(listener)
    }

    private fun processVisibility(view: View, scope: String, bottom: Int) {
        val array = intArrayOf(0, 0)
        view.getLocationOnScreen(array)
        // Passes when the view's top on screen plus its height is 1080 or more.
        val isOnScreen : Boolean = array[1] + view.height >= 1080
        if(isOnScreen) {
            VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEvent.IdentifiedVisibilityScopeEvent(scope))
        }
    }

    private fun writeValue(value: String, priority: Long) {
        synchronized(this) {
            this.priority = priority
            this.value = value
            // Callbacks run while the lock is held and after both fields are set, so a callback
            // that calls getId on the same thread sees the new value.
            listeners?.forEach { it.run() }
            listeners = null
        }
    }

    companion object
}
