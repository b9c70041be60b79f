/*
 * Pages recent items from a CdaRecentItemDataSource through the paging base controller. Its one
 * addition is clearing previously notified data when a start happens with no item refs. The base
 * class then does the actual loading.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.CdaRecentItemDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.List;

/**
 * Paging data controller for recent items from a {@link CdaRecentItemDataSource}; clears previously notified
 * data when started without item refs.
 */
class CdaBasedRecentDataSourceDataController extends PagingDataSourceDataController {

    /**
     * Android requires all loggable tags are at most 23 characters
     */
    private static final String TAG = Utils.safeTag(CdaBasedRecentDataSourceDataController.class.getSimpleName());

    CdaBasedRecentDataSourceDataController(IMetricsReporter metricsReporter,
                                           CdaRecentItemDataSource dataSource,
                                           List itemRefs,
                                           SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                           IDisplayController displayController,
                                           Handler handler,
                                           Paginator.BuilderFactory paginatorBuilderFactory,
                                           ImageLoader imageLoader,
                                           Context context) {
        // Reorders the arguments for the base constructor, which takes the data source first and
        // places metricsReporter after a fixed true flag.
        super(dataSource,
                itemRefs,
                sceneNodeLifecycleObservable,
                displayController,
                handler,
                paginatorBuilderFactory,
                true,
                metricsReporter,
                imageLoader,
                context);
    }

    @Override
    public void startManagingData() {
        // Returning early means a repeated start cannot clear data that a running controller has
        // already notified.
        if (isManagingData()) {
            return;
        }

        // Clearing comes before super.startManagingData, so with no refs the base begins from no
        // notified data. When refs are present, the earlier data is kept.
        if (getItemRefs().isEmpty()) {
            CdaLog.i(TAG, "clearing data");
            clearNotifiedData();
        }

        super.startManagingData();
    }
}
