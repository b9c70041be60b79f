package com.amazon.tv.mediabrowse.http;

import android.util.Log;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.service.ServiceResult;

import java.util.List;

/**
 * This is the response listener for Simple MediaBrowse result. It handles success and failure.
 * This is abstract class. In order to listen the result, user has to extend this class.
 * Currently, all Simple MediaBrowse result returns type model.CacheableObject. Due to that, created this class as abstract type.
 */
public abstract class SimpleMediaBrowseResponseHandler< T extends CacheableObject, RequestType > {

    private static final String TAG = SimpleMediaBrowseResponseHandler.class.getSimpleName();

    /**
     * This method calls when it receives result as success case.
     * @param req request data which type is specified while construction object. this type will be usually the object or just string.
     * @param response received response from mediabrowse server. It includes requestID
     */
    public final void onSuccess(final RequestType req, final ServiceResult response) {
        // The try also wraps the subclass hook, so a ClassCastException thrown inside
        // onReceiveSuccessResult is reported again as an invalid-data failure.
        try {
            // This unchecked cast only fails when the result is not a List. Element types are not
            // checked here, so a wrong element type surfaces later, in code reading the list.
            final List<T> result = (List<T>) (List) response.getResult();
            onReceiveSuccessResult(req, result, response.getRequestCoralId() );
        } catch (ClassCastException e) {
            Log.e(TAG, "Received back Invalid object from server");
            // The invalid-data failure reuses the coral id of the response, so it can still be
            // matched to the server request.
            onReceiveFailureResult(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, req, response.getRequestCoralId());
        }
    }

    /**
     * This method calls when it receives result as failure case.
     * @param resultCode error code details
     * @param req request data which type is specified while construction object. this type will be usually the object or just string.
     * @param coralReuqestId request id of failed request. (this can be null when the reqeust wasn't reach server)
     */
    public final void onFailure(final MediaBrowseResultCode resultCode, final RequestType req, final String coralReuqestId) {
        // The code and id are passed through unchanged. The id may be null when no request reached
        // the server.
        onReceiveFailureResult(resultCode, req, coralReuqestId);
    }

    /**
     * The implementing class will override this function to handle MediaBrowse request success case.
     * @param req request data which type is specified while construction object. this type will be usually the object or just string.
     * @param result List of object which extended CacheableObject
     * @param coralReuqestId request id of the request
     */
    protected abstract void onReceiveSuccessResult(final RequestType req, List<T> result, final String coralReuqestId);

    /**
     * The implementing class will override this function to handle MediaBrowse request failure case.
     * @param requestStatus details about failure reason
     * @param req request data which type is specified while construction object. this type will be usually the object or just string.
     * @param coralReuqestId request id of failed request. (this can be null when the reqeust wasn't reach server)
     */
    protected abstract void onReceiveFailureResult(MediaBrowseResultCode requestStatus, final RequestType req, final String coralReuqestId);
}
