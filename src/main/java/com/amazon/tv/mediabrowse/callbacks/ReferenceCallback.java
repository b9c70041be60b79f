package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.http.ReferenceRequest;
import com.amazon.tv.mediabrowse.model.ReferenceResponse;

/**
 * Receives the outcome of one reference fetch; the request passed back tells which fetch it is.
 */
public interface ReferenceCallback<T extends ReferenceRequest> {

    void onSuccess(T request, ReferenceResponse response);
    void onFailure(T request, MediaBrowseResultCode resultCode);
}
