/*
 * Delivers one request's outcome by resuming a suspended coroutine with a MediaBrowseResponse. The
 * response is tagged with the ref given at construction, whatever ref the result actually came
 * from. A Continuation may be resumed only once, so each instance serves one request.
 * RedirectAwareCallback extends this class to follow redirects before resuming.
 */
package com.amazon.tv.mediabrowse.controller

import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.callbacks.BaseCallback
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.Invalid
import com.amazon.tv.mediabrowse.model.Redirect
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal open class Callback(
    private val originalRef: String,
    private val continuation: Continuation<MediaBrowseResponse>
) : BaseCallback<CacheableObject>() {

    /**
     * Only failures also carry the ref the result actually came from.
     */
    override fun onReceiveFailureResult(resultCode: MediaBrowseResultCode, finalRef: String) {
        continuation.resume(MediaBrowseResponse.Failure(resultCode, originalRef, finalRef))
    }

    override fun onReceiveInvalidResult(invalid: Invalid?) {
        continuation.resume(MediaBrowseResponse.Invalid(invalid, originalRef))
    }

    override fun onReceiveRedirectResult(resultObject: Redirect) {
        continuation.resume(MediaBrowseResponse.Redirect(resultObject, originalRef))
    }

    override fun onReceiveSuccessResult(resultObject: CacheableObject) {
        continuation.resume(MediaBrowseResponse.Success(resultObject, originalRef))
    }
}
