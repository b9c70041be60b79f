/*
 * Fetches references from the media browse service in two ways. A single reference goes through
 * the base fetch controller, which is given an LRU cache of at most 32 entries and gets its
 * network task from the factory's reference task. A list of reference keys goes out as one POST
 * built here. That POST's reply is parsed into a ResolvedReferenceList, and the task runs on the
 * shared executor controller without touching the cache.
 */
package com.amazon.tv.mediabrowse.controller;

import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.LruBaseMbModelCache;
import com.amazon.tv.mediabrowse.callbacks.ReferenceCallback;
import com.amazon.tv.mediabrowse.http.BaseMediaBrowseModelResponseProcessor;
import com.amazon.tv.mediabrowse.http.MBUrlLibrary;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseRequest;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.ReferenceRequestV3;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;
import com.amazon.tv.mediabrowse.model.ResolvedReferenceList;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.util.List;

public class ReferenceFetchController extends SimpleMBFetchController {

    private static final String TAG = ReferenceFetchController.class.getSimpleName();
    // The max capacity of the cache.
    private static final int LRU_REF_CACHE_MAX_ITEMS = 32;

    private final SimpleMediaBrowseTaskFactory mSimpleMBTaskFactory;
    private final NetworkMonitor mNetworkMonitor;
    private final RemoteSettings mRemoteSettings;

    /**
     * The controller of the media browse graph; references are fetched on the given executor and
     * kept in an LRU cache until their TTL runs out.
     */
    public ReferenceFetchController(NetworkAwareExecutorController controller,
                                    MBRequestContextManager requestContextManager,
                                    MBContext context,
                                    SimpleMediaBrowseTaskFactory simpleMediaBrowseTaskFactory,
                                    NetworkMonitor networkMonitor,
                                    RemoteSettings remoteSettings) {
        // Entries expire by ReferenceResponse.isExpired, so every model stored in this cache must
        // be a ReferenceResponse or the cast throws ClassCastException.
        super(controller, requestContextManager, context, new LruBaseMbModelCache(LRU_REF_CACHE_MAX_ITEMS) {
            @Override
            public boolean isItemExpired(BaseMediaBrowseModel model) {
                return ((ReferenceResponse) model).isExpired();
            }
        });
        mSimpleMBTaskFactory = simpleMediaBrowseTaskFactory;
        mNetworkMonitor = networkMonitor;
        mRemoteSettings = remoteSettings;
    }

    /**
     * On a cache hit the callback runs before this method returns.
     */
    public void fetchRef(final SimpleMBRequestParams request, final ReferenceCallback callback) {
        fetchData(request, callback);
    }

    @Override
    protected SimpleMediaBrowseTask generateTask(SimpleMediaBrowseRequest request,
                                                 SimpleMediaBrowseResponseHandler handler) {
        // Supplies the network task for single-reference fetches through the injected factory.
        return mSimpleMBTaskFactory.newReferenceTask(request, handler);
    }

    /**
     * Receives the references resolved for a list of reference keys.
     */
    public interface MultiRefCallback extends SimpleMediaBrowseResponseHandler<ReferenceRequestV3, ResolvedReferenceList> {
    }

    /**
     * Resolves the given reference keys in one POST to the reference V3 URL of the current request
     * context. Without a request context the callback fails at once.
     */
    public void fetchRefs(final List keys, final MultiRefCallback callback) {
        // The request is built before the readiness check so that the failure callback still
        // receives it.
        final ReferenceRequestV3 request = new ReferenceRequestV3(keys);
        final MBSystem system = MBSystem.getInstance();
        // With no ready request context nothing is queued, and the callback runs on the calling
        // thread before this method returns.
        if (!isReadyForRequests()) {
            Log.e(TAG, "No request context to fetch reference keys with");
            callback.onFailure(MediaBrowseResultCode.CODE_FAILED, request, null);
            return;
        }
        // The request's body data is the key list, sent as a POST to the reference V3 path under
        // whatever server URL the task is given.
        final SimpleMediaBrowseRequest taskRequest = new SimpleMediaBrowseRequest() {
            @Override
            public ReferenceRequestV3 getRequestData() {
                return request;
            }

            @Override
            public Uri getUri(String mediaBrowseUrl) {
                return MBUrlLibrary.getReferenceV3Url(mediaBrowseUrl);
            }

            @Override
            public boolean isPostRequest() {
                return true;
            }
        };
        // The server URL is read from the current request context at this point, so a later
        // context change does not alter this task's target. The response processor parses the body
        // with the ResolvedReferenceList deserializer.
        final SimpleMediaBrowseTask task = new SimpleMediaBrowseTask(system, taskRequest, callback,
                new MBMetrics.ReferenceItemFetchTask(), mRequestContextManager.getRequestContext().getMediaBrowseServerUrl(),
                new BaseMediaBrowseModelResponseProcessor(system.getJsonFactory(), JsonContext.getDeserializationContext()) {
                    @Override
                    protected JsonDeserializer getDeserializer() {
                        return ResolvedReferenceList.Deserializer.getInstance();
                    }
                }, mNetworkMonitor, mRemoteSettings);
        // Runs asynchronously, so results reach the callback from the task and not from this
        // method.
        mController.executeTask(task);
    }
}
