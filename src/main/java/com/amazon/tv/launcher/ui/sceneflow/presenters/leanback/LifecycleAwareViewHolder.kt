/*
 * Ties a view holder's visibility tracking to a scene node lifecycle. Starting turns visibility
 * tracking on and registers an observer whose onDestroy calls stopTrackingLifecycle. Stopping
 * turns tracking off, clears the visibility listener and unregisters the observer. The observer
 * field is non-null only after a successful registration and before the next stop, so a failed
 * registration leaves nothing to unregister and repeated stops skip the unregister call.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import android.util.Log
import android.view.View
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.leanback.widget.VisibilityAwarePresenter
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver
import com.amazon.tv.util.Utils

/**
 * A visibility-aware view holder that stops tracking visibility once its scene node is destroyed.
 */
open class LifecycleAwareViewHolder(
    view: View,
    private val lifecycleObservable: SceneNodeLifecycleObservable
) : VisibilityAwarePresenter.ViewHolder(view) {
    private var lifecycleObserver: SceneNodeLifecycleObserver? = null

    fun startTrackingLifecycle() {
        // Visibility tracking starts even if the registration below fails, in which case only an
        // explicit stop call ends it.
        onStartTrackingVisibility()
        val lifeCycleObserver: SceneNodeLifecycleObserver =
            object : SceneNodeLifecycleObserver() {
                override fun onDestroy() {
                    super.onDestroy()
                    this@LifecycleAwareViewHolder.stopTrackingLifecycle()
                }
            }
        this.lifecycleObserver = lifeCycleObserver
        try {
            lifecycleObservable.registerObserver(lifecycleObserver!!)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to register lifecycle observer $e")
            }
            lifecycleObserver = null
        }
    }

    fun stopTrackingLifecycle() {
        onStopTrackingVisibility()
        setOnItemVisibilityChangedListener(null)
        if (lifecycleObserver != null) {
            try {
                lifecycleObservable.unregisterObserver(lifecycleObserver!!)
            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Failed to unregister lifecycle observer $e")
                }
            }
            // Cleared even when unregistering throws, so a later stop does not try again.
            lifecycleObserver = null
        }
    }

    companion object {
        private val TAG = Utils.safeTag(LifecycleAwareViewHolder::class.java.simpleName)
    }
}
