package com.amazon.tv.launcher.mediabrowse.controller;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.launcher.mediabrowse.callbacks.ItemReturnedCallback;
import com.amazon.tv.launcher.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.launcher.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.launcher.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.launcher.mediabrowse.model.Item;
import com.amazon.tv.launcher.util.NetworkAwareExecutorController;
import com.amazon.tv.launcher.util.PausableThreadPoolExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Fetches one item per call by provider and provider id. Every call ends in exactly one onSuccess
 * or onFailure on the given callback, carrying the provider and id that were requested.
 */
public class ReferenceItemFetchController {
    private static final String TAG = ReferenceItemFetchController.class.getSimpleName();
    private final NetworkAwareExecutorController mController;
    private final MediaBrowseCache mMediaBrowseCache;

    /**
     * Constructs ReferenceItemFetchController
     * @param context Context used by the network aware executor controller
     * @param cache : Media browse cache instance
     */
    public ReferenceItemFetchController(Context context, MediaBrowseCache cache) {
        mMediaBrowseCache = cache;

        // With one core thread and an unbounded LinkedBlockingQueue, fetch tasks are processed
        // one at a time in the order they were submitted
        mController = new NetworkAwareExecutorController(context, new PausableThreadPoolExecutor(
                1, 2, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), TAG));
    }

    /**
     * Fetches reference item from MB
     * @param provider: The related provider from which the item was fetched
     * @param providerId: The provider specific id
     * @param callback: Receives the fetched item or the failure
     */
    public void fetchItemFromMb(final String provider, final String providerId
            , final ItemReturnedCallback callback) {
        // Create the response handler for the fetch task responses
        SimpleMediaBrowseResponseHandler<Item, ArrayList<String>> responseHandler
                = new SimpleMediaBrowseResponseHandler<Item, ArrayList<String>>() {
            @Override
            protected void onReceiveSuccessResult(ArrayList<String> requested, List<Item> result,
                                                  String coralRequestId) {
                // The requested list is read as provider at index 0 and providerId at index 1,
                // matching the seed list built below. A mismatch with this call's arguments is
                // reported as invalid data.
                if (!requested.get(0).equals(provider)) {
                    Log.e(TAG, "Requested provider: " + provider + " is different " +
                            "from the returned item's provider: " + requested.get(0));
                    callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                } else if (!requested.get(1).equals(providerId)) {
                    Log.e(TAG, "Requested providerId: " + providerId + " is different " +
                            "from the returned item's providerId: " + requested.get(1));
                    callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                } else if (result == null || result.size() != 1) {
                    Log.e(TAG, "Did not receive exactly one result as expected");
                    callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED);
                } else {
                    callback.onSuccess(provider, providerId, result.get(0));
                }
            }

            @Override
            public void onReceiveFailureResult(MediaBrowseResultCode resultCode
                    , ArrayList<String> requested, String coralrequestId) {
                // The task's own result code is not forwarded. Every failure from the task reaches
                // the callback as CODE_FAILED.
                callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED);
            }
        };

        // Create the itemFetchTask and request it with the item
        ArrayList<String> seedArray = new ArrayList<String>();
        // The order matters: the success handler compares index 0 with provider and index 1 with
        // providerId.
        seedArray.add(provider);
        seedArray.add(providerId);

        SimpleMediaBrowseTask<Item, ArrayList<String>> itemFetchTask = SimpleMediaBrowseTaskFactory
                        .newReferenceItemFetchTask(mMediaBrowseCache, provider, providerId
                                , seedArray, responseHandler);
        mController.executeTask(itemFetchTask);
    }
}
