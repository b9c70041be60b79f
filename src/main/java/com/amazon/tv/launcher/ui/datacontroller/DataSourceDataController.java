/*
 * Ties an IDataSource to a scene node's lifecycle so that outstanding requests get cancelled.
 * requestData records each callback and then hands the request to the subclass's onDataRequest.
 * stopManagingData clears the managing flag and cancels every recorded callback with the data
 * source. A lifecycle observer registered at construction calls stopManagingData on destroy.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSourceDataController implements IDataController {
    private final IDataSource mDataSource;
    /**
     * Only startManagingData and stopManagingData change this flag, and requestData does not read
     * it.
     */
    private boolean mIsManagingData = false;
    private final ArrayList<IDataSource.IDataRequestCallback> mPendingRequestCallbacks;
    private SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;

    /**
     * Rejects a null data source. The lifecycle observable is dereferenced directly, so a null one
     * fails on the register call.
     */
    DataSourceDataController(IDataSource _dataSource, SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
        Preconditions.checkNotNull(_dataSource);
        this.mDataSource = _dataSource;
        mPendingRequestCallbacks = new ArrayList<>();
        mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
        mSceneNodeLifecycleObservable.registerObserver(new CleanupLifeCycleObserver());
    }

    private void cancelRequests() {
        // Cancels through the data source, one callback at a time, in the order the callbacks were
        // requested.
        for (IDataSource.IDataRequestCallback cb : mPendingRequestCallbacks) {
            mDataSource.cancelRequestForCallback(cb);
        }
        mPendingRequestCallbacks.clear();
    }

    protected IDataSource getDataSource() {
        return mDataSource;
    }

    ArrayList<IDataSource.IDataRequestCallback> getPendingRequestCallbacks() {
        return mPendingRequestCallbacks;
    }

    boolean isManagingData() {
        return mIsManagingData;
    }

    protected abstract void onDataRequest(List<Object> parameters, IDataSource.IDataRequestCallback callback);

    protected final void requestData(List<Object> params, IDataSource.IDataRequestCallback callback) {
        // The callback is recorded before the subclass runs, so a request that starts inside
        // onDataRequest can still be cancelled. Callbacks are removed only by cancelRequests,
        // never when a request completes.
        mPendingRequestCallbacks.add(callback);
        onDataRequest(params, callback);
    }

    @Override
    public void startManagingData() {
        mIsManagingData = true;
    }

    @Override
    public void stopManagingData() {
        mIsManagingData = false;
        cancelRequests();
    }

    private class CleanupLifeCycleObserver extends SceneNodeLifecycleObserver {
        @Override
        public void onDestroy() {
            // Stops and cancels first, then detaches this observer so the observable no longer
            // references the controller.
            stopManagingData();
            mSceneNodeLifecycleObservable.unregisterObserver(this);
        }
    }
}
