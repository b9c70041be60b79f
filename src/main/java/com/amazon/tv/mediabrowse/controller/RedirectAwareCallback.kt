/*
 * Follows redirects for one request before resuming its coroutine, failing on a loop or after too
 * many hops. Each redirect target is requested again from ServiceController with this same
 * callback, so results keep arriving here. encounteredRefs and redirectCount carry across those
 * calls. Results other than redirects fall through to Callback, which resumes with the first ref.
 */
package com.amazon.tv.mediabrowse.controller

import android.util.Log
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.metrics.MBMetrics
import com.amazon.tv.mediabrowse.model.Redirect
import com.amazon.tv.parentalcontrols.sdk.Utils
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * RedirectAwareCallback that handles validating and following redirects.
 */
internal class RedirectAwareCallback(
    private val serviceController: ServiceController,
    private val metricsReporter: IMetricsReporter,
    private val redirectLimit: Int,
    private val originalRef: String,
    private val continuation: Continuation<MediaBrowseResponse>,
) : Callback(originalRef, continuation) {

    private var redirectCount = 0
    private val encounteredRefs = mutableSetOf(originalRef)
    private var currentRef = originalRef

    override fun onReceiveRedirectResult(resultObject: Redirect) {
        currentRef = resultObject.ref
        val redirectTo = resultObject.redirect
        // A target already seen would revisit a ref. The loop failure reports that target as
        // finalRef.
        if (encounteredRefs.contains(redirectTo)) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Got redirect loop in callback.  Failing this $currentRef -> $redirectTo")
            }
            metricsReporter.recordCounterMetric(MBMetrics.InfiniteRedirectErrorCount)
            continuation.resume(
                MediaBrowseResponse.Failure(
                    MediaBrowseResultCode.CODE_FAILED_INVALID_REDIRECT,
                    originalRef,
                    redirectTo
                )
            )
            return
        }
        // The post-increment compares the count from before this redirect. With redirectLimit 3,
        // redirects one to three are followed, and the fourth fails with the limit code and the
        // ref that sent it. A limit of 0 fails the first redirect.
        if (redirectCount++ < redirectLimit) {
            encounteredRefs.add(currentRef)
            serviceController.requestCacheableObject(redirectTo, this)
        } else {
            continuation.resume(
                MediaBrowseResponse.Failure(
                    MediaBrowseResultCode.CODE_FAILED_REDIRECT_LIMIT_BREACHED,
                    originalRef,
                    currentRef
                )
            )
        }
    }

    companion object {
        private val TAG = Utils.getSafeTag(RedirectAwareCallback::class.java.simpleName)
    }
}
