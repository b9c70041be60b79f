/*
 * Turns the results of many ref requests into MediaBrowseResponse values pushed onto one
 * SendChannel, each tagged with the ref first asked for. When redirects are allowed, a redirect is
 * recorded in redirectMap as destination to source, and the destination is requested from
 * ServiceController with this same callback. Its later result then arrives under the destination
 * ref, and getOriginalRef walks the map back to the first ref. When redirects are not allowed, the
 * redirect itself is sent. onFinish closes the channel, so results sent after it are not
 * delivered.
 */
package com.amazon.tv.mediabrowse.controller

import android.util.Log
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.callbacks.BaseCallback
import com.amazon.tv.mediabrowse.metrics.MBMetrics
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.Invalid
import com.amazon.tv.mediabrowse.model.Redirect
import com.amazon.tv.parentalcontrols.sdk.Utils
import kotlinx.coroutines.channels.SendChannel

internal class BatchedCallback(
    private val serviceController: ServiceController,
    private val metricsReporter: IMetricsReporter,
    private val redirectsAllowed: Boolean,
    private val sendChannel: SendChannel<MediaBrowseResponse>
) : BaseCallback<CacheableObject>() {

    // Maps each redirect target back to the ref that redirected to it.
    private val redirectMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Follows source links until it reaches a ref with no recorded source. For example, with the
     * map {B: A, C: B}, C gives B and then A. A ref that was never redirected to comes back
     * unchanged.
     */
    private fun getOriginalRef(ref: String): String {
        var source = ref
        while (redirectMap.containsKey(source)) {
            source = redirectMap[source] ?: break
        }
        return source
    }

    /**
     * Walks back from source through its chain of sources. If destination is already among them,
     * following it would revisit a ref, so nothing is stored and false is returned. For example,
     * after A -> B (map {B: A}), a redirect B -> A finds A as B's source and returns false.
     */
    private fun storeRedirect(source: String, destination: String): Boolean {
        var s = source
        while (redirectMap.containsKey(s)) {
            val potentialSource = redirectMap[s]!!
            if (destination == potentialSource) {
                return false
            }
            s = potentialSource
        }
        redirectMap[destination] = source
        return true
    }

    override fun onFinish() {
        sendChannel.close()
    }

    override fun onReceiveFailureResult(code: MediaBrowseResultCode?, ref: String) {
        val originalRef = getOriginalRef(ref)
        val failure = MediaBrowseResponse.Failure(code, originalRef, ref)
        // trySend does not suspend, so these callback methods can send without a coroutine.
        sendChannel.trySend(failure)
    }

    override fun onReceiveInvalidResult(resultObject: Invalid) {
        val originalRef = getOriginalRef(resultObject.ref)
        val invalid = MediaBrowseResponse.Invalid(resultObject, originalRef)
        sendChannel.trySend(invalid)
    }


    override fun onReceiveRedirectResult(resultObject: Redirect) {
        val source = resultObject.ref
        val destination = resultObject.redirect
        if (!redirectsAllowed) {
            val originalRef = getOriginalRef(source)
            val redirect = MediaBrowseResponse.Redirect(resultObject, originalRef)
            sendChannel.trySend(redirect)
        } else {
            // The request's result comes back to this same callback, so the whole chain stays in
            // one redirectMap.
            if (storeRedirect(source, destination)) {
                serviceController.requestCacheableObject(destination, this)
            } else {
                val originalRef = getOriginalRef(source)
                // The failure names the first ref as originalRef and the ref that sent the looping
                // redirect as finalRef.
                val fail = MediaBrowseResponse.Failure(
                    MediaBrowseResultCode.CODE_FAILED_INVALID_REDIRECT,
                    originalRef,
                    source
                )
                sendChannel.trySend(fail)
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG,
                        "Got redirect loop in callback.  Failing this $source -> $destination"
                    )
                }
                metricsReporter.recordCounterMetric(MBMetrics.InfiniteRedirectErrorCount)
            }
        }
    }

    override
    fun onReceiveSuccessResult(resultObject: CacheableObject) {
        val originalRef = getOriginalRef(resultObject.ref)
        val success = MediaBrowseResponse.Success(resultObject, originalRef)
        sendChannel.trySend(success)
    }

    companion object {
        private val TAG = Utils.getSafeTag(BatchedCallback::class.java.simpleName)
    }
}
