package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CallbackHelpers
import com.amazon.tv.launcher.common.coroutine.CoroutineScopeUtil
import com.amazon.tv.launcher.common.coroutine.MediaBrowseResponse
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Transformer that takes in base-items and fetches their minidetails.
 * Tiles are resolved through their minidetails ref; any other item is handed back unchanged.
 * This handler is requesting resources that are cacheable, so we use `cancellableRequestCacheableObject`
 */
class AsyncMinidetailsInterceptingTransformer(
    private val serviceController: ServiceController,
    sceneNodeLifecycleObservable: SceneNodeLifecycleObservable
) {
    /**
     * Coroutines run on the main dispatcher, so itemHandler is always invoked on the main thread.
     * The scope is tied to the scene node's lifecycle.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    private var fetchJob: Job? = null
    /**
     * The last Tile requested, compared by equality. It is not cleared when a fetch completes, so
     * repeating the same tile is ignored even after its result was delivered.
     */
    private var queuedItem: Any? = null

    init {
        CoroutineScopeUtil.cleanupScopeOnDestroy(scope, sceneNodeLifecycleObservable)
    }

    /**
     * Process the given item, fetch the minidetails (async) and call given callback
     * @param item Base item containing minidetails ref
     * @param itemHandler callback which waits for transformed item (or null) as a parameter
     */
    fun intercept(item: Any?, itemHandler: (item: Any?, callbackTimeMillis: Long) -> Unit) {
        // Make sure base item is a Tile
        if (item is Tile) {
            // Captured before launch, so the reported time includes dispatch delay as well as the
            // request.
            val now = System.currentTimeMillis()

            // Do not fetch if we're already fetching
            if (queuedItem == item) {
                // Still in the loop fetching the item
                return
            }

            // The earlier job is cancelled first so a superseded tile's fetch stops and only the
            // newest request is served.
            fetchJob?.cancel() // cancel previous request, there may not be and if there is it may not have launched yet

            queuedItem = item

            fetchJob = scope.launch {
                val minidetailsRef = item.miniDetailsRef
                if (minidetailsRef == null) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Expected minidetals ref, but was null. Base item ref: ${item.ref}")
                    }
                    // No minidetails, go ahead and come back immediately
                    itemHandler(null, 0)
                    return@launch
                }

                val result = CallbackHelpers.cancellableRequestCacheableObject(serviceController, minidetailsRef)

                if (result is MediaBrowseResponse.Success) {
                    val timeToGet = System.currentTimeMillis() - now
                    itemHandler(result.resultObject, timeToGet)
                } else {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Failure loading minidetails for ref: $minidetailsRef")
                    }
                    // Still send the failure up if there is one, set to null
                    itemHandler(null, System.currentTimeMillis() - now)
                }
            }
        } else {
            // Clearing the queued item means a later Tile, even the same one as before, is fetched
            // again. Non-tiles are returned synchronously with a time of zero.
            queuedItem = null
            fetchJob?.cancel() // no reason to keep running
            itemHandler(item, 0)
        }
    }

    companion object {
        val TAG: String = Utils.safeTag(AsyncMinidetailsInterceptingTransformer::class.java.simpleName)
    }
}
