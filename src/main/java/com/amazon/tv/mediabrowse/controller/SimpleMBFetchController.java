/*
 * Fetches a media-browse model for a set of request params and reports the outcome through a
 * simple success or failure callback. Subclasses decide how the work is done by supplying the task
 * through generateTask. If the request context is not ready yet, the call is parked as a
 * PendingRequest and replayed later. Otherwise the context is attached to the params and the
 * optional cache is checked. On a miss, a response handler and a GET request wrapper are built,
 * and the task is created and run through the network-aware executor. Each response is checked
 * against the original params before it is cached or passed on.
 */
package com.amazon.tv.mediabrowse.controller;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.BaseMBModelResponseCache;
import com.amazon.tv.mediabrowse.callbacks.SimpleMBCallback;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseRequest;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

/**
 * Base controller class for fetching data from individual services with a simple callback.
 * <p>Responses are cached when a cache is given.</p>
 */

public abstract class SimpleMBFetchController extends MBRequestContextAwareController {
    private static final String TAG = SimpleMBFetchController.class.getSimpleName();

    /**
     * Runs the background job that creates the task, and then runs the task itself.
     */
    protected final NetworkAwareExecutorController mController;
    /**
     * May be null; every use checks for that, so caching is optional.
     */
    protected final BaseMBModelResponseCache mCache;

    /**
     *
     * @param controller NetworkAwareExecutor for fetching data
     * @param mbRequestContextManager Request context for fetching data
     * @param mbContext Controller context
     * @param cache Cache for storing response
     */

    public SimpleMBFetchController(NetworkAwareExecutorController controller,
                                   MBRequestContextManager mbRequestContextManager,
                                   MBContext mbContext,
                                   BaseMBModelResponseCache cache) {
        // The superclass receives a Handler bound to the application's main looper.
        super(mbRequestContextManager, new Handler(mbContext.getApplicationContext().getMainLooper()));
        mController = controller;
        mCache = cache;
    }

    /**
     * Creates the task that runs the given request and reports to the given handler.
     */
    protected abstract SimpleMediaBrowseTask generateTask(SimpleMediaBrowseRequest request, SimpleMediaBrowseResponseHandler handler);

    /**
     * Does nothing when no cache was given.
     */
    public void clearCaches() {
        if (mCache != null) {
            mCache.clear();
        }
    }

    public void fetchData(SimpleMBRequestParams request, SimpleMBCallback callback) {
        // A deferred request re-enters this method through PendingRequest.process, so the
        // readiness check runs again before the real fetch.
        if(!isReadyForRequests()) {
            waitForRequestContext(new PendingRequest(request, callback));
            return;
        }
        // The context is set before the cache lookup, so the lookup and the outgoing request see
        // the same params.
        request.setMediaBrowseRequestContext(mRequestContextManager.getRequestContext());
        if (mCache != null) {
            BaseMediaBrowseModel reference = mCache.getReference(request);
            // A cache hit calls back at once, on the caller's thread, with no network task
            // created.
            if (reference != null) {
                callback.onSuccess(request, reference);
                return;
            }
        }

        SimpleMediaBrowseResponseHandler<SimpleMBRequestParams, BaseMediaBrowseModel> handler =
                new SimpleMediaBrowseResponseHandler<SimpleMBRequestParams, BaseMediaBrowseModel>() {
            @Override
            public void onFailure(MediaBrowseResultCode code, SimpleMBRequestParams params, String message) {
                // Every failure code from the task becomes CODE_FAILED, and the message is
                // dropped.
                callback.onFailure(params, MediaBrowseResultCode.CODE_FAILED);
            }

            @Override
            public void onSuccess(SimpleMBRequestParams params, BaseMediaBrowseModel model, String cookie) {
                // A response whose params differ from this request fails with
                // CODE_FAILED_INVALID_DATA and is never cached.
                if (params.equals(request)) {
                    // A null model is reported as CODE_FAILED rather than cached or passed on as
                    // success.
                    if (model != null) {
                        if(mCache != null) {
                            mCache.putReference(params, model);
                        }
                        callback.onSuccess(params, model);
                    } else {
                        Log.e(TAG, "Received a null response");
                        callback.onFailure(params, MediaBrowseResultCode.CODE_FAILED);
                    }
                } else {
                    Log.e(TAG, "Request: " + request + " is different from the returned request: " + params);
                    callback.onFailure(params, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
                }
            }
        };

        // Wraps the params as a GET request; the URI comes from the params combined with the
        // device token supplied by the task.
        SimpleMediaBrowseRequest taskReq = new SimpleMediaBrowseRequest() {
            @Override
            public SimpleMBRequestParams getRequestData() {
                return request;
            }

            @Override
            public Uri getUri(String deviceToken) {
                return request.getUri(deviceToken);
            }

            @Override
            public boolean isPostRequest() {
                return false;
            }
        };

        // Task creation itself runs inside the background job, so a subclass's generateTask runs
        // off the caller's thread.
        mController.executeTaskOnBackground(() -> {
            SimpleMediaBrowseTask task = generateTask(taskReq, handler);
            mController.executeTask(task);
        });
    }

    /**
     * Holds a request and its callback until the request context is ready or has failed.
     */
    private class PendingRequest implements IPendingRequest {
        private final SimpleMBRequestParams mRequest;
        private final SimpleMBCallback mCallback;

        public PendingRequest(SimpleMBRequestParams request, SimpleMBCallback callback){
            mRequest = request;
            mCallback = callback;
        }

        @Override
        public void error() {
            // If the context cannot be obtained, the caller receives CODE_FAILED for its original
            // params.
            mCallback.onFailure(mRequest, MediaBrowseResultCode.CODE_FAILED);
        }

        @Override
        public void process() {
            // Replays the whole fetch, including the readiness check and the cache lookup.
            fetchData(mRequest, mCallback);
        }
    }
}
