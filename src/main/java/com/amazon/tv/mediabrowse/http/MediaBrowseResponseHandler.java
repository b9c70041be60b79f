package com.amazon.tv.mediabrowse.http;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;

/**
 * Class which handles the result of an HTTP request.  When the request is successful, the response can be
 * consumed.  Additionally the corresponding request is returned.
 */
public abstract class MediaBrowseResponseHandler<RequestType, ResponseType> {

    /**
     * Receives the request along with the response, so one handler can check which request was
     * answered.
     */
    public abstract void onSuccess(RequestType request, ResponseType response);

    public abstract void onFailure(MediaBrowseResultCode resultCode, RequestType request, String coralRequestId);
}
