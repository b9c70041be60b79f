/*
 * Turns the media-browse callback API and animator ends into suspend calls. Each request function
 * passes a BaseCallback to ServiceController.requestCacheableObject and suspends until one of its
 * four callbacks wraps the result in the matching MediaBrowseResponse variant: failure, invalid,
 * redirect or success. The animator listener resumes a continuation that the caller's own suspend
 * block supplies.
 */
package com.amazon.tv.launcher.common.coroutine

import android.animation.Animator
import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.callbacks.BaseCallback
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.Invalid
import com.amazon.tv.mediabrowse.model.Redirect
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

object CallbackHelpers {

    /**
     * Resumes once with whichever callback fires first. Cancelling the caller does not end this
     * wait, and a second callback would throw because the continuation was already resumed.
     */
    suspend fun requestCacheableObject(
        controller: ServiceController,
        id: String
    ): MediaBrowseResponse = suspendCoroutine { continuation ->
        controller.requestCacheableObject(
            id,
            object : BaseCallback<CacheableObject>() {
                override fun onReceiveFailureResult(
                    code: MediaBrowseResultCode?,
                    message: String?
                ) {
                    continuation.resume(
                        MediaBrowseResponse.Failure(
                            code,
                            message
                        )
                    )
                }

                override fun onReceiveInvalidResult(invalid: Invalid?) {
                    continuation.resume(
                        MediaBrowseResponse.Invalid(
                            invalid
                        )
                    )
                }

                override fun onReceiveRedirectResult(resultObject: Redirect) {
                    continuation.resume(
                        MediaBrowseResponse.Redirect(
                            resultObject
                        )
                    )
                }

                override fun onReceiveSuccessResult(resultObject: CacheableObject) {
                    continuation.resume(
                        MediaBrowseResponse.Success(
                            resultObject
                        )
                    )
                }
            }
        )
    }


    /**
     * Only onAnimationEnd resumes the continuation. Start, repeat and cancel do nothing here.
     */
    fun getAnimatorCallback(continuation: Continuation<Unit>) = object: Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            continuation.resume(Unit)
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * If the caller is cancelled, it resumes at once with a CancellationException. The service
     * request is not withdrawn, so its callback may still arrive later.
     */
    suspend fun cancellableRequestCacheableObject(
        controller: ServiceController,
        id: String
    ): MediaBrowseResponse = suspendCancellableCoroutine { continuation ->
        controller.requestCacheableObject(
            id,
            object : BaseCallback<CacheableObject>() {
                override fun onReceiveFailureResult(
                    code: MediaBrowseResultCode?,
                    message: String?
                ) {
                    // The isActive guard drops results that arrive after cancellation, or after an
                    // earlier callback has already resumed. That second resume would otherwise
                    // throw.
                    if(continuation.isActive) {
                        continuation.resume(
                            MediaBrowseResponse.Failure(
                                code,
                                message
                            )
                        )
                    }
                }

                override fun onReceiveInvalidResult(invalid: Invalid?) {
                    if(continuation.isActive) {
                        continuation.resume(
                            MediaBrowseResponse.Invalid(
                                invalid
                            )
                        )
                    }
                }

                override fun onReceiveRedirectResult(resultObject: Redirect) {
                    if(continuation.isActive) {
                        continuation.resume(
                            MediaBrowseResponse.Redirect(
                                resultObject
                            )
                        )
                    }
                }

                override fun onReceiveSuccessResult(resultObject: CacheableObject) {
                    if(continuation.isActive) {
                        continuation.resume(
                            MediaBrowseResponse.Success(
                                resultObject
                            )
                        )
                    }
                }
            }
        )
    }
}
