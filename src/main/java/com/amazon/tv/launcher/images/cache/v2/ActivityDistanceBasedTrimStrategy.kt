/*
 * Tracks a stack of resumed non-home launcher activities and frees cached images for activities
 * that sit deeper than the one just below the top. The lifecycle callbacks registered at
 * construction drive everything: resume pushes or pops entries, stop releases the entry below the
 * stopped activity, and destroy drops entries. Each entry remembers which cached drawables were
 * released so a later resume can reload them on the UI handler. After resume and destroy, the
 * memory cache is told how many activities are active.
 */
package com.amazon.tv.launcher.images.cache.v2

import com.amazon.tv.launcher.images.cache.ActivityLifecycleEvent
import com.amazon.tv.launcher.images.cache.MemoryCache
import android.app.Activity
import android.os.Handler
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.images.cache.CachedDrawable
import com.amazon.tv.launcher.ui.HomeActivity_vNext
import com.amazon.tv.util.Utils
import java.lang.ref.WeakReference

/**
 * Keeps a stack of resumed launcher activities and releases cached images of activities further down the stack.
 * Images are reloaded when the activity above them returns to the foreground. Resuming the home activity resets
 * the stack.
 */

class ActivityDistanceBasedTrimStrategy(
    activityListener: ActivityLifecycleEvent,
    private val uiHandler: Handler,
    private val memoryCache: MemoryCache
) {

    /**
     * Ordered oldest first; each entry holds a weak reference, so an activity that has been
     * collected no longer matches any lookup.
     */
    private val stack = mutableListOf<ActivityData>()

    init {
        // The callbacks are bound during construction, so tracking begins as soon as the object
        // exists.
        activityListener.registerOnResumed(this::onLauncherActivityResumed)
        activityListener.registerOnStopped(this::onLauncherActivityStopped)
        activityListener.registerOnDestroyed(this::onLauncherActivityDestroyed)
    }

    // data class to store state of activities
    private data class ActivityData(
        val activity: WeakReference<Activity>,
        var released: Boolean,
        var inUseItemsReleased: List<CachedDrawable>
    )

    private fun onLauncherActivityDestroyed(launcherActivity: Activity) {
        stack.removeAll {
            it.activity.get() == launcherActivity
        }
        /**
         * The home activity is never pushed, so one is added to count it alongside the stacked
         * entries.
         */
        memoryCache.setNumberOfActiveActivities(stack.size + 1)
    }

    private fun onLauncherActivityResumed(launcherActivity: Activity) {
        if (isActivityHome(launcherActivity)) {
            stack.clear()
        } else {
            // Resuming an activity already on the stack pops everything above it; for example,
            // with [A,B,C,D] and B resumed, i is 1, C and D are removed, and A's images are
            // reloaded.
            val i = stack.indexOfFirst { it.activity.get() == launcherActivity }
            if (i >= 0) {
                while (stack.size > i + 1) {
                    stack.removeLast()
                }
                // reload images of the activity below the resumed one
                if (stack.size >= 2) {
                    reload(stack[stack.size - 2])
                }
            } else {
                // A new activity starts unreleased with no remembered drawables.
                stack.add(ActivityData(WeakReference(launcherActivity), false, listOf()))
            }
        }
        memoryCache.setNumberOfActiveActivities(stack.size + 1)
    }

    private fun onLauncherActivityStopped(launcherActivity: Activity) {
        // If a stopped activity sits at index 0 or is absent, there is no entry below it, so
        // nothing is released.
        val i = stack.indexOfLast { it.activity.get() == launcherActivity }
        // [i - 1] - release images of the activity below the stopped one
        if (i - 1 < 0) return
        release(stack[i - 1])
    }

    private fun release(data: ActivityData) {
        // The released flag prevents a second release from overwriting the remembered drawables.
        if (data.released) return
        val last = stack.lastOrNull()?.activity?.get()
        if (last == data.activity) return

        data.released = true
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Releasing images from ${data.activity.get()}")
        }
        // The drawables returned here are kept so that reload can restore them later.
        data.inUseItemsReleased = memoryCache.releaseImageRefs(
            { ctx -> ctx == data.activity.get() },
            3,
            null
        )
    }

    private fun reload(data: ActivityData) {
        if (!data.released) return
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Reloading images from ${data.activity.get()}")
        }
        data.released = false
        val itemsToReload = data.inUseItemsReleased
        // don't retain the list of images in memory:
        data.inUseItemsReleased = emptyList()
        // The captured local list is still used after the field is cleared, and the reload runs on
        // the UI handler's thread.
        uiHandler.post {
            itemsToReload.forEach { it.reloadIfReleased(true) }
        }
    }

    companion object {

        private val TAG: String = Utils.safeTag(ActivityDistanceBasedTrimStrategy::class.java.simpleName)

        private val HOME_ACTIVITY = HomeActivity_vNext::class.java

        fun isActivityHome(launcherActivity: Activity): Boolean {
            // isInstance also treats subclasses of the home activity as home.
            return HOME_ACTIVITY.isInstance(launcherActivity)
        }
    }
}
