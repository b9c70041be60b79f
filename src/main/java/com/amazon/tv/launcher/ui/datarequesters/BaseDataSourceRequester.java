package com.amazon.tv.launcher.ui.datarequesters;

import android.util.Log;

import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.util.clientfiltering.ClientFilter;
import com.amazon.tv.launcher.util.clientfiltering.ClientFilterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base implementation of {@link IDataSourceRequester}.
 */
public abstract class BaseDataSourceRequester implements IDataSourceRequester {
    private static final String TAG = BaseDataSourceRequester.class.getSimpleName();
    private final IDataSource mDataSource;
    private final ArrayList<IDataSource.IDataRequestCallback> mPendingRequestListeners;

    /**
     * Creates an instance using the provided {@link IDataSource} and {@link SceneNodeLifecycleObservable}.
     *
     * @param dataSource        The IDataSource implementation that should be used.
     * @param lifecycleObservable The {@link SceneNodeLifecycleObservable} that should be used for the Data Requester.
     * @throws NullPointerException Exception is thrown if dataSource or lifecycleObservable are null.
     */
    protected BaseDataSourceRequester(final IDataSource dataSource,
                                      final SceneNodeLifecycleObservable lifecycleObservable) {
        Preconditions.checkNotNull(dataSource);
        Preconditions.checkNotNull(lifecycleObservable);

        mDataSource = dataSource;
        // Holds every callback with an outstanding request; entries leave only through onFinished.
        mPendingRequestListeners = new ArrayList<>(1);
        lifecycleObservable.registerObserver(new CleanupLifeCycleObserver());
    }

    /**
     * Checks whether a loaded result has to be suppressed because adult content is blocked
     * and the matching client filter rejects it.
     *
     * @param data The loaded result.
     * @return True if the result should be suppressed, else false.
     */
    private boolean shouldSuppressResult(Object data) {
        // Results are filtered only while adult content is blocked, and data with no matching
        // client filter is always kept.
        boolean filterCardSuppression = false;
        AdultContentManager adultContentManager = AdultContentManager.getInstance();
        if (adultContentManager.isAdultContentBlocked()) {
            ClientFilter clientFilter = ClientFilterSelector.getClientFilter(data);
            if (clientFilter != null && clientFilter.shouldSuppress(data)) {
                filterCardSuppression = true;
            }
        }

        return filterCardSuppression;
    }

    /**
     * Cancels each pending callback but leaves the list itself untouched; entries are removed only
     * when onFinished runs.
     */
    protected void cancelRequests() {
        final int numListeners = mPendingRequestListeners.size();
        for (int i = 0; i < numListeners; i++) {
            mDataSource.cancelRequestForCallback(mPendingRequestListeners.get(i));
        }
    }

    /**
     * Performs a request to the source for a set of data, to be returned to the provided
     * callback.
     *
     * @param keys     The set of typically identifying strings of the data to be loaded.
     * @param callback The callback that should be eventually notified when the data has loaded.
     */
    protected final void performDataSourceRequest(List keys, IDataSource.IDataRequestCallback callback) {
        // The callback is registered before the request starts, so an onFinished delivered during
        // the call still finds and removes it.
        mPendingRequestListeners.add(callback);
        performDataSourceRequestImpl(keys, callback);
    }

    /**
     * Retrieves data from the source in a manner consistent with the controller type.
     *
     * @param keys     The set of identifying strings of the data to be loaded.
     * @param callback The callback that should be eventually notified when the data has loaded.
     */
    protected abstract void performDataSourceRequestImpl(List keys, IDataSource.IDataRequestCallback callback);

    private class CleanupLifeCycleObserver extends SceneNodeLifecycleObserver {
        @Override
        public void onDestroy() {
            cancelRequests();
        }
    }

    /**
     * Implementation of {@link IDataSource.IDataRequestCallback} which is used for data requests to the
     * IDataSource for this Data Requester.
     * It removes itself from the pending requests when the call is finished.
     */
    abstract class DataRequestCallback implements IDataSource.IDataRequestCallback {

        protected abstract void itemAvailable(Object requestTypeObj, Object loadedItem);

        protected abstract void itemNotAvailable(Object requestTypeObj);

        @Override
        public final void onFailure(List requestedData) {
            // The full key list is logged only when debug logging is allowed for this tag.
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to fetch content for: " + requestedData);
            } else {
                Log.w(TAG, "Failed to fetch Items for a Row");
            }

            // A failure reports every requested key as not available, one call per key.
            final int size = requestedData.size();
            for (int i = 0; i < size; i++) {
                itemNotAvailable(requestedData.get(i));
            }
        }

        @Override
        public void onFinished() {
            // Removes one matching entry, so a callback registered several times stays pending
            // until each request finishes.
            mPendingRequestListeners.remove(this);
        }

        @Override
        public final void onSuccess(Map data) {
            for (Map.Entry entry : (Set<Map.Entry>) data.entrySet()) {
                List reps = (List) entry.getValue();
                Object requestKey = entry.getKey();
                // An empty result list reports the key as not available once; a key with several
                // results can get both outcomes, one per result.
                if (reps.isEmpty()) {
                    itemNotAvailable(requestKey);
                }

                for (Object dataSample : reps) {
                    // Suppressed results are reported as not available
                    if (shouldSuppressResult(dataSample)) {
                        itemNotAvailable(requestKey);
                        continue;
                    }

                    itemAvailable(requestKey, dataSample);
                }
            }
        }
    }
}
