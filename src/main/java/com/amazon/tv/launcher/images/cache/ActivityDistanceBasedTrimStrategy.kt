package com.amazon.tv.launcher.images.cache

import android.app.Activity
import android.os.Handler
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.ui.HomeActivity_vNext
import com.amazon.tv.util.Utils
import java.lang.ref.WeakReference

/**
 * Trim Strategy based on distance to the root activity.
 * This strategy releases Images which are not on top of the back stack.
 * It also reloads images to previous acitivies on BACK console presss.
 */
internal class ActivityDistanceBasedTrimStrategy (
        activityListener: ActivityLifecycleEvent,
        private val uiHandler: Handler,
        private val memoryCache: MemoryCache) {

    /**
     * Listeners are invoked through Handler posts, never inline from the framework callback.
     */
    init {
        activityListener.registerOnResumed(::onLauncherActivityResumed)
        activityListener.registerOnStopped(::onLauncherActivityStopped)
        activityListener.registerOnDestroyed(::onLauncherActivityDestroyed)
    }

    /** stores all registed activities in the stack; Gets cleared on HomeActivity resume. */
    private val stack: MutableList<ActivityData> = ArrayList()

    /**
     * Only entries whose activity is still reachable can match, so cleared references stay until
     * trimmed or until Home resumes.
     */
    private fun onLauncherActivityDestroyed(activity: Activity) {
        // If Activity gets destroyed we can remove it from the stack as
        // we know there will be no more BACK pressed event for it.
        stack.removeAll { activity == it.activity.get() }
        // recalculate active activities and set it in the cache
        memoryCache.numberOfActiveActivities = 1 + stack.size
    }

    private fun onLauncherActivityResumed(activity: Activity) {
        if (isActivityHome(activity)) {
            // Home activity needs to be handled as root; Reset stack and set it in the cache
            stack.clear()
            // Home counts as one active activity; the stack holds only the activities above it.
            memoryCache.numberOfActiveActivities = 1
            return
        }

        val indexOfActivity = stack.indexOfFirst { activity == it.activity.get() }

        if (indexOfActivity >= 0) {
            // if the activity is already in the stack; all other activities are in a lower active state, so, we can
            // remove them all.
            val indecesToRemove = stack.size - indexOfActivity - 1
            // Example: size 4, resumed activity at index 1, so 2 entries are popped and it becomes
            // the top.
            for (i in 0 until indecesToRemove) {
                stack.removeLast()
            }

            // reloads images on previous activity
            if (stack.size >= 2) {
                // Restores the entry just below the new top, which was released when the activity
                // above it stopped.
                reload(stack[stack.size - 2])
            }
        } else {
            // this is a new activity, add to the stack
            stack.add(ActivityData(WeakReference(activity), false, emptyList()))
        }

        // update the number of active activities
        memoryCache.numberOfActiveActivities = 1 + stack.size
    }

    private fun onLauncherActivityStopped(activity: Activity) {
        // Activity must be registered as it got resumed before
        val indexOfActivity = stack.indexOfLast { activity == it.activity.get() } - 1

        // If there is no previous activity nothing happens
        if (indexOfActivity < 0) return

        // The stopped activity keeps its images; the one below it is released. Example: stack
        // [A,B,C], B stops, so A is released.
        release(stack[indexOfActivity])
    }

    private fun release(data: ActivityData) {
        // checks if is already released.
        if (data.released) return

        // If the activity is still active, release does nothing.
        val activityOnTop = stack.lastOrNull()?.activity?.get()
        // An entry that is on top again keeps its images.
        if (activityOnTop == data.activity.get()) return

        // Set before releasing so a repeated stop is a no-op.
        data.released = true
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Releasing images from ${data.activity.get()}")

        // Keeps the released in-use items so they can be reloaded later.
        data.inUseItemsReleased = memoryCache.releaseImageRefs({ it == data.activity.get() }, 3, null)
    }

    private fun reload(data: ActivityData) {
        // checks if is released or not
        if (!data.released) return

        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Reloading images from ${data.activity.get()}")
        data.released = false

        val itemsReleased = data.inUseItemsReleased
        // Cleared here so a later release stores a fresh list; the posted block keeps the old one.
        data.inUseItemsReleased = emptyList()
        uiHandler.post {
            itemsReleased.forEach { it.reloadIfReleased(true) }
        }
    }

    /**
     * Weak so the stack never keeps a finished activity alive.
     */
    private data class ActivityData(val activity: WeakReference<Activity>,
                                var released: Boolean,
                                var inUseItemsReleased: List<CachedDrawable>)

    companion object {
        private val TAG = Utils.safeTag(ActivityDistanceBasedTrimStrategy::class.java.simpleName)
        private val HOME_ACTIVITY: Class<*> = HomeActivity_vNext::class.java

        /**
         * isInstance also treats subclasses of the home class as home.
         */
        fun isActivityHome(activity: Activity) = HOME_ACTIVITY.isInstance(activity)
    }
}
