/*
 * Fetches preview video data on demand: fetchRef passes the request parameters and a
 * preview-videos callback to the inherited fetchData, and requests are turned into tasks by the
 * factory passed in at construction. Networking, request context and caching come from the base
 * controller through the executor controller, request context manager and cache context handed to
 * it.
 */
package com.amazon.tv.launcher.ui.video;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;
import com.amazon.tv.mediabrowse.callbacks.PreviewVideosCallback;
import com.amazon.tv.mediabrowse.controller.SimpleMBFetchController;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseRequest;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTask;
import com.amazon.tv.mediabrowse.http.SimpleMediaBrowseTaskFactory;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;

/**
 * A fetch controller for preview videos data.
 */

public class PreviewVideosFetchController extends SimpleMBFetchController {
    /**
     * Set once in the constructor; every task this controller generates comes from it.
     */
    private final SimpleMediaBrowseTaskFactory mSimpleMBTaskFactory;

    public PreviewVideosFetchController(NetworkAwareExecutorController execController,
                                        MBRequestContextManager requestContextManager,
                                        MBContext cacheContext,
                                        SimpleMediaBrowseTaskFactory factory) {
        // The fourth base-class argument is passed as null here.
        super(execController, requestContextManager, cacheContext, null);
        mSimpleMBTaskFactory = factory;
    }

    /**
     * Accepts only a preview-videos callback, so results reach callers through that callback type.
     */
    public void fetchRef(SimpleMBRequestParams requestParams, PreviewVideosCallback callback) {
        fetchData(requestParams, callback);
    }

    @Override
    protected SimpleMediaBrowseTask generateTask(SimpleMediaBrowseRequest request,
                                                 SimpleMediaBrowseResponseHandler responseHandler) {
        // Each request is built as a preview-videos task wired to the given response handler.
        return mSimpleMBTaskFactory.newPreviewVideosTask(request, responseHandler);
    }
}
