/*
 * Configures a refreshable paging controller for media-browse items. It defines how each item's
 * visibility window and cover image are found, and it clears stale data when there are no item
 * refs.
 */
package com.amazon.tv.launcher.ui.datacontroller

import android.content.Context
import android.os.Handler

import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.launcher.datasource.IDataSource
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

class MbItemDataController(mbRefs: Collection<*>, sceneTag: String?, dataSource: IDataSource<*>, displayController: IDisplayController, lifecycleObservable: SceneNodeLifecycleObservable, handler: Handler, paginatorBuilderFactory: Paginator.BuilderFactory, metricsReporter: IMetricsReporter, imageLoader: ImageLoader, context: Context) : RefreshablePagingDataSourceDataController(mbRefs, sceneTag, dataSource, displayController, lifecycleObservable, handler, paginatorBuilderFactory, metricsReporter, imageLoader, context) {
    /**
     * The first lambda inspects only the first element of a pair, and the second takes a model.
     * Non-Tile inputs yield null in both, so such items get no window and no image URL.
     */
    override fun getConfig(): PDSDCVisibilityWindowCoordinatorConfig {
        return PDSDCVisibilityWindowCoordinatorConfig({
            (item, _): Pair<*, *> ->
            val visibilityWindow = when (item) {
                is Tile -> item.visibilityWindow
                else -> null
            }

            // A Tile whose visibilityWindow is null also yields null; otherwise its start and end
            // epoch milliseconds form the window.
            if (visibilityWindow != null) VisibilityWindow.from(visibilityWindow.startTimeEpochMillis, visibilityWindow.endTimeEpochMillis) else null
        }) { model: Any ->
            when (model) {
                is Tile -> model.coverImage.qualifiedImageUrl
                else -> null
            }
        }
    }

    /**
     * Returns early when already managing, so repeat calls neither clear nor restart. With empty
     * itemRefs, previously notified data is cleared before the superclass starts managing.
     */
    override fun startManagingData() {
        if (this.isManagingData()) {
            return
        }
        if (this.itemRefs.isEmpty()) {
            clearNotifiedData()
        }

        super.startManagingData()
    }
}
