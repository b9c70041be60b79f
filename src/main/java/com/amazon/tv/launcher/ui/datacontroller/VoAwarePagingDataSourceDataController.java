/*
 * Reloads a refreshable paged row each time a viewing-options update event arrives. While data is
 * managed, the controller is registered on the supplied EventBus. onViewingOptionsUpdated passes a
 * single shared Runnable to a debouncer. When that Runnable runs, it stops managing data, clears
 * the notified data and starts again. Because the stop unregisters and the start registers again,
 * the controller ends the reload registered.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.eventbus.MbUpdateViewingOptionsEvent;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Observes VoAware model changes post scene creation/post data population and reloads the view on these events
 */
public class VoAwarePagingDataSourceDataController extends RefreshablePagingDataSourceDataController {

    private static final String TAG = Utils.safeTag(VoAwarePagingDataSourceDataController.class
            .getSimpleName());
    private final Debouncer mViewUpdatedDebouncer;
    private final EventBus mEventBus;
    private final Runnable mRunnable;

    VoAwarePagingDataSourceDataController(List pageRefs,
                                          String baseChannelRef,
                                          IDataSource dataSource,
                                          IDisplayController uiController,
                                          SceneNodeLifecycleObservable lifecycleObserver,
                                          Handler mainThreadHander,
                                          Paginator.BuilderFactory pageBuilderFactory,
                                          DebouncerFactory debouncerFactory,
                                          EventBus eventBus,
                                          IMetricsReporter metricsReporter,
                                          ImageLoader imageLoader,
                                          Context context) {
        super(pageRefs, baseChannelRef, dataSource, uiController, lifecycleObserver, mainThreadHander,
                pageBuilderFactory, metricsReporter, imageLoader, context);

        // A single debouncer and a single Runnable serve every event, so repeated events pass the
        // same work to the debouncer.
        mViewUpdatedDebouncer = debouncerFactory.createDebouncer(500);
        mEventBus = eventBus;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // If stopManagingData ran after the event arrived and before the debounced run,
                // the controller is no longer registered and the reload is skipped.
                if (!mEventBus.isRegistered(VoAwarePagingDataSourceDataController.this)) {
                    return;
                }
                Log.i(TAG, "Updating View on Viewing Options updated after debounce");
                stopManagingData();
                clearNotifiedData();
                startManagingData();
            }
        };
    }

    @Subscribe
    public void onViewingOptionsUpdated(MbUpdateViewingOptionsEvent mbUpdateViewingOptionsEvent) {
        // Debounce so that repeated Viewing Options updates cause a single reload
        mViewUpdatedDebouncer.call(mRunnable);
    }

    @Override
    public void startManagingData() {
        super.startManagingData();
        // The check matters because EventBus throws when the same subscriber registers twice, and
        // a reload calls startManagingData while the controller may still be registered.
        if (!mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void stopManagingData() {
        // Unregistering before the parent stops means a reload that is already pending finds the
        // controller unregistered and does nothing.
        if (mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        super.stopManagingData();
    }
}
