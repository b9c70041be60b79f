/*
 * Extends a refreshable paging data-source controller so that data management, when it starts with
 * an empty set of item references, first clears previously notified data and then hands off to the
 * parent's start logic.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.os.Handler;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Collection;

public class MbItemDataController extends RefreshablePagingDataSourceDataController {
    MbItemDataController(Collection collection, String str, IDataSource iDataSource, IDisplayController iDisplayController, SceneNodeLifecycleObservable sceneNodeLifecycleObservable, Handler handler, Paginator.BuilderFactory builderFactory, IMetricsReporter iMetricsReporter) {
        super(collection, str, iDataSource, iDisplayController, sceneNodeLifecycleObservable, handler, builderFactory, iMetricsReporter);
    }

    public void startManagingData() {
        // Calls made while already managing do nothing, so clearing only happens on a transition
        // into managing.
        if (!isManagingData()) {
            // With no item references, stale notified data is cleared before the parent begins
            // managing.
            if (getItemRefs().isEmpty()) {
                clearNotifiedData();
            }
            super.startManagingData();
        }
    }
}
