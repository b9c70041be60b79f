package com.amazon.tv.mediabrowse.controller;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.LruReferenceResponseCache;
import com.amazon.tv.mediabrowse.cache.ReferenceResponseCache;
import com.amazon.tv.mediabrowse.callbacks.ReferenceCallback;
import com.amazon.tv.mediabrowse.http.MediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.ReferenceRequest;
import com.amazon.tv.mediabrowse.http.ReferenceTask;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

import java.util.ArrayList;

/**
 * Serves reference items from the cache first, then the network. Requests made before a request
 * context exists are queued until the context arrives or a fail-safe timer fires.
 */
public class ReferenceFetchController implements MBSystem.RequestContextChangedListener {

    private static final String TAG = ReferenceFetchController.class.getSimpleName();
    // The max capacity of the cache.
    private static final int LRU_REF_CACHE_MAX_ITEMS = 32;
    /**
     * How long to wait for a request context change event before the fail-safe handles the queue.
     */
    private static final int FAIL_SAFE_DELAY_MS = 1000;

    private final MBContext mMBContext;
    private final ReferenceResponseCache mCache;
    private final NetworkAwareExecutorController mController;
    private final MBSystem mMBSystem;
    private final int mFailSafeDelayMs;
    private final Handler mHandler;
    /**
     * Requests waiting for a request context. The list is emptied only after every entry has been
     * fetched or failed.
     */
    private final ArrayList<PendingRequest<? extends ReferenceRequest>> mPendingRequests = new ArrayList<>();
    private final Runnable mFailSafeRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing both the timer and the listener means that whichever of the two fires
            // first, the other cannot drain the queue a second time.
            mHandler.removeCallbacks(mFailSafeRunnable);
            mMBSystem.removeRequestContextChangedListener(ReferenceFetchController.this);

            // The context may have been set without this listener getting the event, so the queue
            // is fetched rather than failed.
            if(mMBSystem.getRequestContext() == null) {
                Log.i(TAG, "Never got RequestContext change event.  Failing requests");
                failAllPendingRequests();
            } else {
                Log.i(TAG, "Never got RequestContext change event but request context is set.  Making requests");
                fetchAllPendingRequests();
            }

            mPendingRequests.clear();
        }
    };

    /**
     * Package-private, so the cache, executor, system and delay can be supplied directly.
     */
    ReferenceFetchController(MBContext context,
                             ReferenceResponseCache cache,
                             NetworkAwareExecutorController controller,
                             MBSystem mbSystem,
                             int failSafeDelayMs) {
        mMBContext = context;
        mCache = cache;
        mController = controller;
        // Main-looper handler, so the fail-safe runs on the main thread.
        mHandler = new Handler(context.getApplicationContext().getMainLooper());
        mMBSystem = mbSystem;
        mFailSafeDelayMs = failSafeDelayMs;
    }

    public ReferenceFetchController(MBContext context) {
        this(context,
                new LruReferenceResponseCache(LRU_REF_CACHE_MAX_ITEMS),
                new NetworkAwareExecutorController(context.getApplicationContext()),
                MBSystem.getInstance(),
                FAIL_SAFE_DELAY_MS);
    }

    @Override
    public void onRequestContextChanged(MediaBrowseRequestContext oldRequestContext,
                                        MediaBrowseRequestContext newRequestContext) {
        Log.i(TAG, "Got the request context that we were waiting for");
        // Cancel the pending fail-safe so the queue is not handled twice.
        mHandler.removeCallbacks(mFailSafeRunnable);
        mMBSystem.removeRequestContextChangedListener(ReferenceFetchController.this);
        fetchAllPendingRequests();
        mPendingRequests.clear();
    }

    public void clearCaches() {
        mCache.clear();
    }

    /**
     * Without a request context the request is queued and answered later. Otherwise it is answered
     * from cache or network, and on a cache hit the callback runs before this method returns.
     */
    public <T extends ReferenceRequest> void fetchRef(final T request, final ReferenceCallback<T> callback) {

        if(mMBSystem.getRequestContext() == null) {
            Log.i(TAG, "Need to wait for request context to be set before making reference item fetch");
            mPendingRequests.add(new PendingRequest<>(request, callback));
            mMBSystem.addRequestContextChangedListener(this);

            // Each new queued request restarts the timer. The fail-safe then fires the full delay
            // (1000 ms by default) after the last queued request, not the first.
            mHandler.removeCallbacks(mFailSafeRunnable);
            mHandler.postDelayed(mFailSafeRunnable, mFailSafeDelayMs);
        } else {
            fetchRefImpl(request, callback);
        }
    }

    private <T extends ReferenceRequest> void fetchRefImpl(
            final T request,
            final ReferenceCallback<T> callback
    ) {
        // First try retrieving the ref item from cache
        ReferenceResponse ref = mCache.getReference(request);

        if (ref != null) {
            callback.onSuccess(request, ref);
        } else {
            MediaBrowseResponseHandler<T, ReferenceResponse> responseHandler =
                    new MediaBrowseResponseHandler<T, ReferenceResponse>() {
                @Override
                public void onSuccess(T returnedRequest, ReferenceResponse response) {
                    // A response for another request is refused, so it is never cached under the
                    // wrong key or delivered to the wrong caller.
                    if(!returnedRequest.equals(request)) {
                        Log.e(TAG, "Request: " + request + " is different from the returned request: " + returnedRequest);
                        callback.onFailure(returnedRequest, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                        return;
                    }

                    if (response == null) {
                        Log.e(TAG, "Received a null ref V2 response");
                        callback.onFailure(returnedRequest, MediaBrowseResultCode.CODE_FAILED);
                    } else {
                        // Cached before delivery, so a fetch made from the callback can hit the
                        // cache.
                        mCache.putReference(returnedRequest, response);
                        callback.onSuccess(returnedRequest, response);
                    }
                }

                @Override
                public void onFailure(MediaBrowseResultCode code, T request, String coralRequestId) {
                    // The caller always sees CODE_FAILED here, whatever code the task reported.
                    callback.onFailure(request, MediaBrowseResultCode.CODE_FAILED);
                }
            };
            ReferenceTask<T> refTask =
                    new ReferenceTask<>(mMBContext, request, responseHandler);
            // The handler is called from the task's onPostExecute, which AsyncTask runs on the
            // main thread.
            mController.executeTask(refTask, new Void[0]);
        }
    }

    private void fetchAllPendingRequests() {
        // Loops over a copy, so callbacks that add requests cannot change the list during the
        // loop.
        ArrayList<PendingRequest> pendingRequestsCopy = new ArrayList<PendingRequest>(mPendingRequests);
        for(int i = 0, pendingRequestsCopySize = pendingRequestsCopy.size(); i < pendingRequestsCopySize; i++) {
            PendingRequest pendingRequest = pendingRequestsCopy.get(i);
            pendingRequest.fetch();
        }
    }

    private void failAllPendingRequests() {
        ArrayList<PendingRequest> pendingRequestsCopy = new ArrayList<PendingRequest>(mPendingRequests);
        for(int i = 0, pendingRequestsCopySize = pendingRequestsCopy.size(); i < pendingRequestsCopySize; i++) {
            PendingRequest pendingRequest = pendingRequestsCopy.get(i);
            pendingRequest.error();
        }
    }

    /**
     * Keeps a queued request and its callback under one type T, so they can be replayed together.
     */
    private class PendingRequest<T extends ReferenceRequest> {

        private final T mRequest;
        private final ReferenceCallback<T> mCallback;

        public PendingRequest(T request, ReferenceCallback<T> callback) {
            mRequest = request;
            mCallback = callback;
        }

        public void fetch() {
            // Goes through fetchRef rather than fetchRefImpl, so a request is queued again if the
            // context is still missing.
            fetchRef(mRequest, mCallback);
        }

        public void error() {
            mCallback.onFailure(mRequest, MediaBrowseResultCode.CODE_FAILED);
        }
    }
}
