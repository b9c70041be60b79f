/*
 * Ties a coroutine scope to a scene node's lifecycle. It registers an observer that does nothing
 * on each event except destroy.
 */
package com.amazon.tv.launcher.common.coroutine

import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

object CoroutineScopeUtil {
    @JvmStatic
    fun cleanupScopeOnDestroy(scope: CoroutineScope, sceneNodeLifecycleObservable: SceneNodeLifecycleObservable) {
        val observer = object : ISceneNodeLifeCycleObserver {
            override fun onDestroy() {
                // On destroy it cancels the scope's coroutines, then unregisters itself so the
                // observable no longer holds the scope.
                scope.cancel(null)
                sceneNodeLifecycleObservable.unregisterObserver(this)
            }
            override fun onCreate() {}
            override fun onResume() {}
            override fun onStart() {}
            override fun onPause() {}
            override fun onStop() {}
        }
        sceneNodeLifecycleObservable.registerObserver(observer)
    }
}
