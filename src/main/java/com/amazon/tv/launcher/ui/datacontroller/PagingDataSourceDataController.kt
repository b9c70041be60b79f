/*
 * Adapts a paging data controller's bookkeeping maps to a VisibilityWindowCoordinator. The during
 * callback records each item and ref in both directions and notifies the display controller. The
 * after callback strips each pair from all three maps, refreshes the index map of itemRefs once,
 * and reports the deletions.
 */
package com.amazon.tv.launcher.ui.datacontroller

import android.content.Context
import android.util.Log

import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.launcher.util.IndexedHashMap
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.Utils

import kotlinx.coroutines.CoroutineScope

/**
 * File-level tag used only to gate and label the info log below.
 */
private val TAG: String = Utils.safeTag(PagingDataSourceDataController::class.java.simpleName)

/**
 * Builds a VisibilityWindowCoordinator that keeps [refsCommunicated], [boundItems] and [itemRefs]
 * in sync with the mappings it adds and removes, and reports them to the display controller.
 * Returns null when no window mapper is given.
 */
fun getWindowedVisibilityCoordinator(
    dataSourceScope: CoroutineScope,
    windowMapper: ((Pair<*, *>) -> VisibilityWindow?)?,
    imageUrlExtractor: ((Any) -> String?)?,
    refsCommunicated: MutableMap<Any?, Any?>,
    boundItems: MutableMap<Any?, Any?>,
    itemRefs: IndexedHashMap,
    displayController: IDisplayController,
    imageLoader: ImageLoader,
    context: Context,
    lifecycleObservable: SceneNodeLifecycleObservable
): VisibilityWindowCoordinator<Pair<*, *>>? {

    // With no window mapper no coordinator is built, and the caller receives null.
    return windowMapper?.let {
        VisibilityWindowCoordinator(
            coroutineScope = dataSourceScope,
            windowMapper = it,
            during = { mappings ->
                val refs = mutableListOf<Any?>()
                val items = mutableListOf<Any?>()
                for ((item, ref) in mappings) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Adding Tile to row. ref: $ref")
                    }
                    // Stored both ways so a pair can later be found from either the ref or the
                    // item.
                    refsCommunicated[ref] = item
                    boundItems[item] = ref
                    refs.add(ref)
                    items.add(item)
                }
                displayController.onItemsAdded(items)
                displayController.onItemsDeleted(refs)
            },
            after = { mappings ->
                val refs = mutableListOf<Any?>()
                for ((item, ref) in mappings) {
                    refsCommunicated.remove(ref)
                    boundItems.remove(item)
                    // The ref is removed from boundItems as well as the item, so an entry is
                    // cleared whichever value was used as the key.
                    boundItems.remove(ref)
                    itemRefs.remove(ref)
                    refs.add(item)
                    // Both values go into the deletion list; for example, two mappings produce
                    // four entries.
                    refs.add(ref)
                }
                itemRefs.refreshIndexMap()
                displayController.onItemsDeleted(refs)
            })
    }
}
