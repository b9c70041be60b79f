/*
 * Builds an MbItemDataController for each call, so a caller that gets this factory through
 * injection can pass per-row values such as the interested types and the card filter when it needs
 * a controller. The factory keeps no state, so one instance can serve any number of calls.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Collection;

import javax.inject.Inject;

public class MbItemDataControllerFactory {

    @Inject
    public MbItemDataControllerFactory() {
    }

    public MbItemDataController createOf(Collection interestedTypes,
                                         String cardFiltered,
                                         IDataSource dataSource,
                                         IDisplayController controller,
                                         SceneNodeLifecycleObservable sceneNodeLifecycleObservable,
                                         Handler handler,
                                         Paginator.BuilderFactory paginationBuilderFactory,
                                         IMetricsReporter caltrainMetricsReporter,
                                         ImageLoader imageLoader,
                                         Context context) {
        // Every argument is passed through unchanged and in the same order, so this order must be
        // kept in step with the MbItemDataController constructor.
        return new MbItemDataController(interestedTypes, cardFiltered, dataSource, controller, sceneNodeLifecycleObservable,
                handler, paginationBuilderFactory, caltrainMetricsReporter, imageLoader, context);
    }
}
