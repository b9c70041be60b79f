package com.amazon.tv.mediabrowse.controller;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.callbacks.ItemReturnedCallback;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import java.util.ArrayList;
import java.util.List;

/**
 * Use this class to make reference item calls.  This class will intelligently wait for the
 * {@link MediaBrowseRequestContext} to change before making these requests.
 */
public class ReferenceItemFetchController implements MBSystem.RequestContextChangedListener {
    private static final String TAG = ReferenceItemFetchController.class.getSimpleName();

    /**
     * Default time in milliseconds to wait for a request context before the fail-safe runs.
     */
    private static final int FAIL_SAFE_DELAY_MS = 1000;

    private final MBContext mMBContext;
    private final MediaBrowseCache mMediaBrowseCache;

    private final NetworkAwareExecutorController mController;
    private final Handler mHandler;
    private final MBSystem mMBSystem;
    private final int mFailSafeDelayMs;

    /**
     * Requests made while no request context is set. They are cleared, then fetched or failed,
     * when the context arrives or the fail-safe fires; requests queued meanwhile stay for the next
     * round.
     */
    private final ArrayList<PendingRequest> mPendingRequests = new ArrayList<>();

    private class PendingRequest {
        private final String mProvider;
        private final String mProviderId;
        private final ItemReturnedCallback mItemReturnedCallback;

        public PendingRequest(String provider, String providerId, ItemReturnedCallback callback) {
            mProvider = provider;
            mProviderId = providerId;
            mItemReturnedCallback = callback;
        }

        public void fetch() {
            fetchItemFromMb(mProvider, mProviderId, mItemReturnedCallback);
        }

        public void error() {
            mItemReturnedCallback.onFailure(mProvider, mProviderId, MediaBrowseResultCode.CODE_FAILED);
        }
    }

    ReferenceItemFetchController(MBContext context, MediaBrowseCache cache, NetworkAwareExecutorController
            controller, MBSystem system, int failSafeDelayMs) {
        mMBContext = context;
        mMediaBrowseCache = cache;

        mController = controller;
        // The fail-safe runnable is posted to the application's main looper.
        mHandler = new Handler(context.getApplicationContext().getMainLooper());

        mMBSystem = system;
        mFailSafeDelayMs = failSafeDelayMs;
    }

    public ReferenceItemFetchController(MBContext context, MediaBrowseCache cache) {
        this(context, cache, new NetworkAwareExecutorController(context.getApplicationContext()),
                MBSystem.getInstance(), FAIL_SAFE_DELAY_MS);
    }

    /**
     * Runs if no context-change event arrives within mFailSafeDelayMs. It stops listening, then
     * fails every pending request if the context is still null, or fetches them all if it is set.
     */
    private final Runnable mFailSafeRunnable = new Runnable() {
        @Override
        public void run() {
            // This probably won't ever happen, but let's be safe
            mHandler.removeCallbacks(mFailSafeRunnable);
            mMBSystem.removeRequestContextChangedListener(ReferenceItemFetchController.this);
            if (mMBSystem.getRequestContext() == null) {
                Log.i(TAG, "Never got RequestContext change event.  Failing requests");
                failAllPendingRequests();
            } else {
                Log.i(TAG, "Never got RequestContext change event but request context is set.  Making requests");
                fetchAllPendingRequests();
            }
        }
    };

    @Override
    public void onRequestContextChanged(MediaBrowseRequestContext oldRequestContext, MediaBrowseRequestContext newRequestContext) {
        Log.i(TAG, "Got the request context that we were waiting for");
        // The fail-safe is cancelled and the listener removed, so the pending list is drained only
        // once.
        mHandler.removeCallbacks(mFailSafeRunnable);
        mMBSystem.removeRequestContextChangedListener(this);
        fetchAllPendingRequests();
    }

    /**
     * Fetch the data associated with the given provider and provider id from MB.
     * @param provider The provider for the media item
     * @param providerId The provider id for the media item
     * @param callback The callback that will determine the success of the request
     */
    public void fetchItemFromMb(final String provider, final String providerId, final ItemReturnedCallback callback) {
        if (mMBSystem.getRequestContext() == null) {
            Log.i(TAG, "Need to wait for request context to be set before making reference item fetch");
            mPendingRequests.add(new PendingRequest(provider, providerId, callback));
            // One listener serves all queued requests; adding it a second time throws.
            if (mPendingRequests.size() == 1) {
                mMBSystem.addRequestContextChangedListener(this);
            }
            // Removing before posting keeps a single fail-safe pending and restarts the delay from
            // the newest queued request.
            mHandler.removeCallbacks(mFailSafeRunnable);
            mHandler.postDelayed(mFailSafeRunnable, mFailSafeDelayMs);
        } else {
            fetchImpl(provider, providerId, callback);
        }
    }

    private void fetchImpl(final String provider, final String providerId, final ItemReturnedCallback callback) {
        @SuppressWarnings("unchecked")
        SimpleMediaBrowseResponseHandler<ArrayList<String>, List<Item>> responseHandler = new SimpleMediaBrowseResponseHandler<ArrayList<String>, List<Item>>() {

            @Override
            public void onSuccess(ArrayList<String> requested, List<Item> resultItems, String oMBRef) {
                // The response echoes the request data, with index 0 as the provider and index 1
                // as the providerId. A mismatch means the result belongs to another item.
                if (!requested.get(0).equals(provider)) {
                    Log.e(TAG, "Requested provider: " + provider + " is different from the returned item's provider: " + requested.get(0));
                    callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                } else if (!requested.get(1).equals(providerId)) {
                    Log.e(TAG, "Requested providerId: " + providerId + " is different from the returned item's providerId: " + requested.get(1));
                    callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                } else if (resultItems == null || resultItems.size() != 1) {
                    Log.e(TAG, "Did not receive exactly one result as expected");
                    callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED);
                } else {
                    callback.onSuccess(provider, providerId, resultItems.get(0));
                }
            }

            @Override
            public void onFailure(MediaBrowseResultCode resultCode, ArrayList<String> requested, String oMBRef) {
                // Every failure code from the task is reported to the caller as CODE_FAILED.
                callback.onFailure(provider, providerId, MediaBrowseResultCode.CODE_FAILED);
            }
        };

        // The order must be provider first, then providerId, because the response handler checks
        // indexes 0 and 1.
        ArrayList<String> requestData = new ArrayList<>();
        requestData.add(provider);
        requestData.add(providerId);

        SimpleMediaBrowseTask itemFetchTask = mMBSystem.getSimpleMediaBrowseTaskFactory().newReferenceItemFetchTask(provider, providerId, requestData, responseHandler);
        mController.executeTask(itemFetchTask);
    }

    private void fetchAllPendingRequests() {
        // Iterates over a copy, and clears the list first, because fetch() calls fetchItemFromMb,
        // which adds to mPendingRequests again when the context is null.
        ArrayList<PendingRequest> copy = new ArrayList<>(mPendingRequests);
        mPendingRequests.clear();
        int size = copy.size();
        for (int i = 0; i < size; i++) {
            copy.get(i).fetch();
        }
    }

    private void failAllPendingRequests() {
        // Iterates over a copy, and clears the list first, because onFailure runs caller code that
        // may queue new requests into mPendingRequests.
        ArrayList<PendingRequest> copy = new ArrayList<>(mPendingRequests);
        mPendingRequests.clear();
        int size = copy.size();
        for (int i = 0; i < size; i++) {
            copy.get(i).error();
        }
    }
}
