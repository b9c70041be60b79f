package com.amazon.tv.mediabrowse.http;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;

/**
 * This is the response listener for a Simple MediaBrowse request. It handles success and failure,
 * each with the request it answers.
 *
 * @param <RequestType> request data which type is specified while construction object. this type
 *                      will be usually the object or just string.
 * @param <ResultType>  what the task's response processor made of the response.
 */
public interface SimpleMediaBrowseResponseHandler<RequestType, ResultType> {

    /**
     * This method calls when it receives result as success case.
     * @param req request data the task was created with
     * @param result received response from mediabrowse server
     * @param coralRequestId request id of the request
     */
    void onSuccess(RequestType req, ResultType result, String coralRequestId);

    /**
     * This method calls when it receives result as failure case.
     * @param resultCode error code details
     * @param req request data the task was created with
     * @param coralRequestId request id of failed request. (this can be null when the reqeust wasn't reach server)
     */
    void onFailure(MediaBrowseResultCode resultCode, RequestType req, String coralRequestId);
}
