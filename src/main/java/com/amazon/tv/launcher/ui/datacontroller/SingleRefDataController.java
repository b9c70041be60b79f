/*
 * Requests one ref from a data source when management starts and passes the result to a display
 * controller. The first successful result is added to the display, and later ones replace it.
 * Requests go out only while the display controller is ready for data, and subclasses can react
 * through onDataRequested.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;

import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A {@link IDataController} backed by a {@link IDataSource} that supports querying a single item.
 */
public abstract class SingleRefDataController extends DataSourceDataController implements IDataSource.IDataRequestCallback {

    private static final String TAG = Utils.safeTag(SingleRefDataController.class.getSimpleName());

    protected final IDisplayController mDisplayController;

    protected final Object mRef;

    /**
     * False until the first successful result; it decides between adding and replacing items.
     */
    private boolean mIsLoaded;

    public SingleRefDataController(final Object ref,
                                   final IDataSource dataSource,
                                   final IDisplayController displayController,
                                   final SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {

        super(dataSource, sceneNodeLifecycleObservable);

        mRef = ref;
        mDisplayController = displayController;
        mIsLoaded = false;
    }

    protected boolean isLoaded() {
        return mIsLoaded;
    }

    @Override
    protected void onDataRequest(final List<Object> queries, final IDataSource.IDataRequestCallback dataRequestCallback) {

        // When the display controller is not ready, the request is skipped and onDataRequested is
        // not called.
        if (mDisplayController.isReadyForData()) {
            getDataSource().requestItems(queries, dataRequestCallback);
            onDataRequested();
        }
    }

    protected void onDataRequested() {

    }

    @Override
    public void onFinished() {
        // Drops this controller from the base class's pending callbacks once the source reports it
        // is done.
        getPendingRequestCallbacks().remove(this);
    }

    /**
     * Delegate for results.
     */
    protected void onSuccess(final List<Object> results) {

        if (!isLoaded()) {
            mDisplayController.onItemsAdded(results);
            mIsLoaded = true;
        } else {
            mDisplayController.onItemsReplaced(results);
        }
    }

    @Override
    public final void onSuccess(Map resultsMap) {
        // A size other than one is only logged; processing continues with the entry for mRef.
        if (resultsMap.size() != 1) {
            Log.e(TAG, "We expect results for one ref request only");
        }

        // Results are looked up by mRef itself, so the source must key them with an object equal
        // to the requested ref.
        final List<Object> cards = (List<Object>) resultsMap.get(mRef);
        if (cards == null ) {
            Log.e(TAG, "resultsMap passed to onSuccess() does not have a result for the mRef requested: "+mRef);
            return;
        }
        onSuccess(cards);
    }

    @Override
    public void startManagingData() {
        // Prevents a second start from issuing a duplicate request.
        if (isManagingData()) return;
        super.startManagingData();
        requestData(Collections.singletonList(mRef), this);
    }

}
