/*
 * Loads the items of one recommendation sale row and passes them to a display controller.
 * startManagingData registers the row with the data source, makes a first request and subscribes
 * to content changes. Each change cancels this controller's pending request and issues a new one.
 * A success flattens all returned rows into one list that replaces the displayed items, while a
 * failure replaces them with an empty list. With a parent ref, both outcomes are also posted to
 * the visibility orchestrator, and when the scene node is destroyed, management stops.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;

import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.sale.RecommendationItem;
import com.amazon.tv.launcher.sale.SaleRow;
import com.amazon.tv.launcher.sale.SaleRowObservable;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * {@link IDataController} for recommendation row.
 */
public class RecommendationDataController implements IDataController, IDataSource.IDataRequestCallback {

    private static final String TAG = Utils.safeTag(RecommendationDataController.class.getSimpleName());

    private final IDisplayController mDisplayController;
    private final SaleRowObservable mSaleRowObservable;
    private final SaleRow mData;
    private final RecommendationDataSource mDataSource;

    /**
     * Guards start and stop so repeated calls neither register twice nor unregister something that
     * was never registered.
     */
    private boolean mStarted; // flag used to determine if listening for changes aka content observable
    private final String mParentRef;

    /**
     * Called when the underlying data has changed and needs to be refreshed.
     */
    private final SaleRowObservable.ISaleRowObserver mRefreshCallback = new SaleRowObservable.ISaleRowObserver() {

        @Override
        public void onContentChanged() {
            refreshAllData();
        }
    };

    /**
     * parentRef may be null, which only disables the visibility events. The other four values are
     * checked eagerly so a bad setup fails at construction.
     */
    RecommendationDataController(String parentRef, SaleRow data, RecommendationDataSource dataSource, SaleRowObservable saleRowObservable, IDisplayController displayController, final SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {

        Objects.requireNonNull(data, "Cannot create a controller for a null object.");
        Objects.requireNonNull(displayController, "Cannot create a controller without a display controller to pass data to.");
        Objects.requireNonNull(dataSource, "Cannot create a controller without a data source to get data from.");
        Objects.requireNonNull(saleRowObservable, "Cannot create a controller without an observable to listen to data changes from.");

        mParentRef = parentRef;
        mData = data;
        mDisplayController = displayController;
        mDataSource = dataSource;
        mSaleRowObservable = saleRowObservable;

        Log.i(TAG, "creating DC for " + mData.getCsId());

        // The observer removes itself on the first onDestroy, so teardown runs once per scene
        // node.
        sceneNodeLifecycleObservable.registerObserver(new SceneNodeLifecycleObserver() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                stopManagingData();
                sceneNodeLifecycleObservable.unregisterObserver(this);
            }
        });
    }

    private void refreshAllData() {
        // Clears the row's empty-before-query flag before the request. It also cancels any request
        // still pending with this callback, so only the fresh single-row query is outstanding.
        mData.setEmptyBeforeQuery(false);
        mDataSource.cancelRequestForCallback(this);
        mDataSource.requestItems(Collections.singletonList(mData), this);
    }

    private void registerForUpdates() {

        mSaleRowObservable.registerObserver(mRefreshCallback);
    }

    @Override
    public void onFailure(List queries) {
        Log.w(TAG, "Failed to fetch Items for the recommendation");

        if (mParentRef != null) {
            VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.failed(mParentRef));
        }
        // An empty list clears the row, so stale items are not left showing after a failed fetch.
        mDisplayController.onItemsReplaced(Collections.emptyList());

    }

    @Override
    public void onSuccess(Map map) {

        // Get the results for the query submitted
        final Set<SaleRow> data = map.keySet();

        // Values are cast to Collection and merged in keySet order. With the one row requested
        // this is normally a single list, but every key present is included.
        final List<RecommendationItem> results = new ArrayList<>();
        for (SaleRow row : data) {
            results.addAll((Collection) map.get(row));
        }
        if (mParentRef != null) {
            VisibilityOrchestrator.INSTANCE.postEvent(VisibilityOrchestrationEventFactory.resolvedRecommendation(mParentRef, results));
        }
        // Give the UI the results it needs
        mDisplayController.onItemsReplaced(results);
    }

    @Override
    public void onFinished() {
        // No implementation necessary
    }

    @Override
    public void startManagingData() {

        // Order on start: the data source listens to the row, the first fetch goes out, then
        // content-change callbacks are enabled.
        if (!mStarted) {
            Log.i(TAG, "registering listener on " + mData.getCsId());
            mDataSource.registerListenerOnRow(mData);
            refreshAllData();
            registerForUpdates();
            mStarted = true;
        }
    }

    @Override
    public void stopManagingData() {

        // Undoes both registrations made in startManagingData, and clears the flag so a later
        // start registers again.
        if (mStarted) {
            Log.i(TAG, "un-registering listener on " + mData.getCsId());

            mDataSource.unregisterListenerOnRow(mData);
            mSaleRowObservable.unregisterObserver(mRefreshCallback);

            mStarted = false;
        }
    }
}
