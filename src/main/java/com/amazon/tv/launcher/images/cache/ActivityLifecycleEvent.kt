/*
 * Forwards the Android activity lifecycle callbacks for resume, pause, stop and destroy to
 * registered listener lists, running them on the given Handler instead of inside the platform
 * callback. The init block registers a single ActivityLifecycleCallbacks with the Application.
 * Each forwarded callback posts one task that calls every listener for that event in registration
 * order. Create, start and save-state callbacks are ignored.
 */
package com.amazon.tv.launcher.images.cache

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

class ActivityLifecycleEvent(app: Application, private val innerHandler: Handler){

    /**
     * Listeners are never removed, and a listener registered twice is called twice.
     */
    private val onResumed = mutableListOf<(Activity)->Unit>()
    private val onPaused = mutableListOf<(Activity)->Unit>()
    private val onStopped = mutableListOf<(Activity)->Unit>()
    private val onDestroyed = mutableListOf<(Activity)->Unit>()

    init {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

            override fun onActivityDestroyed(activity: Activity) {
                // The list is read only when the posted task runs, so a listener added before then
                // still receives this event.
                innerHandler.post { onDestroyed.forEach { it(activity) } }
            }

            override fun onActivityPaused(activity: Activity) {
                innerHandler.post { onPaused.forEach { it(activity) }  }
            }

            override fun onActivityResumed(activity: Activity) {
                innerHandler.post { onResumed.forEach { it(activity) }  }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                innerHandler.post { onStopped.forEach { it(activity) }  }
            }
        })
    }

    fun registerOnDestroyed(listener: (Activity) -> Unit) { onDestroyed.add(listener) }
    fun registerOnPaused(listener: (Activity) -> Unit) { onPaused.add(listener) }
    fun registerOnResumed(listener: (Activity) -> Unit) { onResumed.add(listener) }
    fun registerOnStopped(listener: (Activity) -> Unit) { onStopped.add(listener) }
}
