package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;

/**
 * Receives the outcome of a request together with the params it was sent with.
 */
public interface SimpleMBCallback {
    public void onSuccess(final SimpleMBRequestParams params, final Object response);
    public void onFailure(final SimpleMBRequestParams params, final MediaBrowseResultCode reason);
}
