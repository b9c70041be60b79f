/*
 * Wraps the callback-based ServiceController in coroutine APIs. A single fetch picks a callback by
 * redirect policy, hands it the continuation, starts requestCacheableObject and suspends until the
 * callback resumes it. A batch fetch is a callbackFlow whose producer scope goes to
 * BatchedCallback, with an unlimited buffer so sends never wait on the collector. Cache removal
 * runs on the provider's IO context.
 */
package com.amazon.tv.mediabrowse.controller

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.util.ServiceRequestPriority
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow

class ServiceControllerV2 @Inject constructor(
    internal val serviceController: ServiceController,
    internal val metricsReporter: IMetricsReporter,
    private val coroutineContextProvider: CoroutineContextProvider,
) {

    /**
     * The result is whatever the chosen callback resumes the continuation with; with cancellable
     * false, cancelling the caller does not stop the wait.
     */
    suspend fun getCacheableObject(
        ref: String,
        cancellable: Boolean = true,
        priority: ServiceRequestPriority = ServiceRequestPriority.HIGH,
        fullyAsync: Boolean = false,
        policy: RedirectPolicy = RedirectPolicy.NoRedirects,
    ): MediaBrowseResponse {
        val block: (Continuation<MediaBrowseResponse>) -> Unit = {
            val callback = when (policy) {
                is RedirectPolicy.NoRedirects -> Callback(ref, it)
                is RedirectPolicy.RedirectsAllowed -> RedirectAwareCallback(
                    serviceController,
                    metricsReporter,
                    policy.redirectLimit,
                    ref,
                    it,
                )
            }
            serviceController.requestCacheableObject(
                ref,
                serviceController.getPriority(priority),
                callback,
                fullyAsync,
            )
        }
        // Suspend until the callback resumes the continuation, optionally cancellable
        return if (cancellable) suspendCancellableCoroutine(block) else suspendCoroutine(block)
    }

    /**
     * An empty refs list returns an empty flow and makes no service request.
     */
    fun getCacheableObjects(
        refs: List<String>,
        priority: ServiceRequestPriority = ServiceRequestPriority.HIGH,
        fullyAsync: Boolean = false,
        areRedirectsAllowed: Boolean = false,
    ): Flow<MediaBrowseResponse> = if (refs.isEmpty()) emptyFlow() else callbackFlow<MediaBrowseResponse> {
        // The callback receives the producer scope, so responses reach the collector by being sent
        // into this flow's channel.
        val callback = BatchedCallback(serviceController, metricsReporter, areRedirectsAllowed, this)
        serviceController.requestCacheableObjects(
            refs,
            serviceController.getPriority(priority),
            callback,
            fullyAsync,
        )
        // callbackFlow fails if its block returns without awaitClose, which suspends until the
        // channel closes or collection is cancelled.
        awaitClose()
    }.buffer(capacity = Channel.UNLIMITED)

    suspend fun removeFromCaches(ref: String?) {
        // The caller suspends until the removal finishes on the IO context.
        withContext(coroutineContextProvider.io) {
            serviceController.removeFromCaches(ref)
        }
    }
}
