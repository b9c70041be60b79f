/*
 * Generic callback that receives the request parameters together with either a typed response or a
 * failure result code.
 */
package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.http.SimpleMBRequestParams;

public interface SimpleMBCallback<P extends SimpleMBRequestParams, R> {
    public void onSuccess(final P params, final R response);
    public void onFailure(final P params, final MediaBrowseResultCode reason);
}
