/*
 * Fetches media browse objects for a list of ids by posting a reference request to the reference
 * v4 endpoint and delivering a map of strings to cacheable objects through a caller-supplied
 * callback. fetchMbItems wraps the ids in a ReferenceRequestV3; if a request context exists it
 * builds and runs a task at once, otherwise it queues a pending request through the base class.
 * The task takes the server URL from the current request context when it is built, so it can only
 * be built while a context is set. Tasks run on the injected thread pool, and responses are parsed
 * by the injected processor.
 */
package com.amazon.tv.mediabrowse.controller;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.http.BaseResolvedReferenceResponseProcessor;
import com.amazon.tv.mediabrowse.http.MBUrlLibrary;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseRequest;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.ReferenceRequestV3;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.util.Utils;

import java.util.List;
import java.util.Map;

public class GTIToMBobjectFetchController extends MBRequestContextAwareController {
    private static final String TAG = Utils.safeTag(GTIToMBobjectFetchController.class.getSimpleName());

    private final NetworkAwareExecutorController mThreadPool;
    private final SimpleMediaBrowseTaskFactory mSimpleMBTaskFactory;
    private final NetworkMonitor mNetworkMonitor;
    private final BaseResolvedReferenceResponseProcessor mBaseResolvedReferenceResponseProcessor;
    private final RemoteSettings mRemoteSettings;

    public GTIToMBobjectFetchController(MBRequestContextManager requestContextManager,
                                        NetworkAwareExecutorController threadPool, MBContext mbContext,
                                        SimpleMediaBrowseTaskFactory simpleMBTaskFactory,
                                        NetworkMonitor networkMonitor,
                                        BaseResolvedReferenceResponseProcessor resolvedReferenceResponseProcessor,
                                        RemoteSettings remoteSettings) {
        super(requestContextManager, new Handler(mbContext.getApplicationContext().getMainLooper()));
        mThreadPool = threadPool;
        mSimpleMBTaskFactory = simpleMBTaskFactory;
        mNetworkMonitor = networkMonitor;
        mBaseResolvedReferenceResponseProcessor = resolvedReferenceResponseProcessor;
        mRemoteSettings = remoteSettings;
    }

    /**
     * Fixes the handler's request type to ReferenceRequestV3 and its response type to a map of
     * strings to CacheableObject.
     */
    public interface MultiRefCallback extends SimpleMediaBrowseResponseHandler<ReferenceRequestV3, Map<String, CacheableObject>> {
    }

    /**
     * Adapts a ReferenceRequestV3 to the request interface the task expects: it always posts, to a
     * URL derived from the given server base URL.
     */
    private static class MultiRequest implements SimpleMediaBrowseRequest {
        private final ReferenceRequestV3 mRequest;

        public MultiRequest(ReferenceRequestV3 request) {
            mRequest = request;
        }

        @Override
        public ReferenceRequestV3 getRequestData() {
            return mRequest;
        }

        @Override
        public Uri getUri(String mediaBrowseUrl) {
            return MBUrlLibrary.getReferenceV4Url(mediaBrowseUrl);
        }

        @Override
        public boolean isPostRequest() {
            return true;
        }
    }

    /**
     * getRequestContext() is dereferenced here to read the server URL, which is why both callers
     * check isReadyForRequests before calling.
     */
    private void fetchMbItemsHelper(MBSystem mbSystem, ReferenceRequestV3 request, MultiRefCallback callback) {
        SimpleMediaBrowseTask fetchMediaBrowseRefsFromGTImodule = new SimpleMediaBrowseTask(mbSystem,
                new MultiRequest(request), callback, new MBMetrics.GTIItemFetchTask(),
                mRequestContextManager.getRequestContext().getMediaBrowseServerUrl(),
                mBaseResolvedReferenceResponseProcessor, mNetworkMonitor, mRemoteSettings);
        mThreadPool.executeTask(fetchMediaBrowseRefsFromGTImodule);
    }

    public void fetchMbItems(List gtiIds, MultiRefCallback callback) {
        ReferenceRequestV3 request = new ReferenceRequestV3(gtiIds);
        // The singleton is read before any wait, so a queued request later runs with this same
        // instance.
        final MBSystem mbSystem = MBSystem.getInstance();

        if (isReadyForRequests()) {
            fetchMbItemsHelper(mbSystem, request, callback);
        } else {
            waitForRequestContext(new IPendingRequest() {
                @Override
                public void process() {
                    // The context can be cleared again before this runs. In that case the request
                    // fails.
                    if(isReadyForRequests()) {
                        fetchMbItemsHelper(mbSystem, request, callback);
                    } else {
                        Log.wtf(TAG, "Request context was set to null");
                        // Reports failure with a null url because no request was sent.
                        callback.onFailure(MediaBrowseResultCode.CODE_FAILED, request, null);
                    }
                }

                // Reached when the fail-safe timer fires with no context; this path only logs, and
                // the callback is not notified.
                @Override
                public void error() {
                    Log.e(TAG, "Awaiting request context failed");
                }
            });
        }
    }
}
