/*
 * Builds a CuesRequest from the hint contexts and request context, asks the optional CuesClient
 * for hints on the IO dispatcher, keeps the captions that match the device locale, and hands any
 * non-empty result to a callback on the main dispatcher. Every launch runs in one shared scope
 * whose supervisor job and exception handler keep one failed fetch from cancelling later ones.
 * Counter metrics are recorded for each outcome. When cuesClient is null, a fetch resolves to an
 * Error response and marking shown hints does nothing.
 */
package com.amazon.tv.launcher.util

import android.content.Context
import android.util.Log

import com.amazon.cues.client.CuesClient
import com.amazon.cues.commons.CuesRequest
import com.amazon.cues.commons.CuesRequestContext
import com.amazon.cues.commons.HintInfo
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.util.Utils

import java.util.Arrays
import java.util.Locale

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils

/**
 * Encapsulates the logic for retrieving and converting hint data from the Cues API into a
 * list of hint captions.
 */
class CuesHintFetcher constructor(
    private val context: Context,
    val metricsReporter: IMetricsReporter,
    private val hintContextList: List<HintContext>,
    private val hintRequestContext: HintRequestContext,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val cuesClient: CuesClient?
) {
    /**
     * Receives any throwable left uncaught by a coroutine launched in coroutineScope, for example
     * one thrown by getHints. It logs the throwable and counts CUES_CLIENT_EXCEPTION. When it
     * fires, the failing fetch stops before the GET_HINTS metric is recorded and before the
     * callback is invoked.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(
        CoroutineExceptionHandler.Key
    ), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failure calling CuesClient GetHints API", throwable)
            }
            metricsReporter.recordCounterMetric(LauncherMetrics.CuesClient.CUES_CLIENT_EXCEPTION)
        }
    }

    /**
     * With SupervisorJob, a failing child does not cancel the scope, so later calls to
     * fetchHintsFromCues or markShownHints can still launch. Children start on the io dispatcher
     * unless they switch.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + coroutineContextProvider.io + coroutineExceptionHandler
    )

    /**
     * Returns the launched Job so the caller can cancel or join it. GET_HINTS is counted after
     * both Success and Error responses. The callback runs only when at least one caption was
     * found, so an empty or failed result sends no signal to the caller.
     */
    fun fetchHintsFromCues(
        hintDataReadyCallback: HintFetcher.IHintDataReadyCallback
    ): Job = coroutineScope.launch {
        // Create the cues request
        val request = createCuesRequest()

        // Retrieve the hints from cues
        val response = requestHints(request)

        // Process the response from Cues
        val hintList = when (response) {
            is HintsResponse.Success -> handleSuccess(response)
            is HintsResponse.Error -> handleError(response)
        }

        metricsReporter.recordCounterMetric(LauncherMetrics.CuesClient.CUES_CLIENT_GET_HINTS)
        if (hintList.isNotEmpty()) {
            // Return the response from Cues to the callback.
            postCallbackToMainThread(hintList, hintDataReadyCallback)
        }
    }

    /**
     * With no client, the launched coroutine completes at once without doing anything.
     */
    fun markShownHints(shownHintText: String, hintShownPosition: Int): Job = coroutineScope.launch {
        cuesClient?.markHintsShown(context, shownHintText, hintShownPosition)
    }

    /**
     * Null whenever no CuesClient was supplied.
     */
    val hintDelayConfigMap get() = cuesClient?.hintDelayConfigMap

    fun isCuesSupported() = cuesClient != null

    /**
     * Missing data only produces a warning. The request is still built and sent with whatever
     * empty values it has.
     */
    private fun createCuesRequest(): CuesRequest {
        if (isMissingData()) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(
                    TAG, "Encountered one or more empty values for CuesRequest. " +
                            "HintId=${hintRequestContext.hintId}, " +
                            "UiElements=${hintRequestContext.uiElements}, " +
                            "HintContextList size=${hintContextList.size}"
                )
            }
        }

        val cuesRequest = CuesRequest()

        hintContextList.forEach { hintContext: HintContext ->
            cuesRequest.addCuesRequestContext(
                CuesRequestContext(
                    hintContext.domain,
                    hintContext.application,
                    hintContext.events
                )
            )

            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(
                    TAG,
                    "Fetching hints using Cues client: ${hintContext.domain}|" +
                            "${hintContext.application}|" +
                            Arrays.toString(hintContext.events.toTypedArray())
                )
            }
        }

        cuesRequest.apply {
            hintId = hintRequestContext.hintId
            uiElements = hintRequestContext.uiElements
        }

        return cuesRequest
    }

    /**
     * Returns an empty list so that fetchHintsFromCues skips the callback.
     */
    private fun handleError(response: HintsResponse.Error): ArrayList<CharSequence?> {
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Error received for request: ${response.errorMessage}")
        }
        metricsReporter.recordCounterMetric(LauncherMetrics.CuesClient.CUES_CLIENT_ON_ERROR)

        return arrayListOf()
    }

    private fun handleSuccess(response: HintsResponse.Success): ArrayList<CharSequence?> {
        val hintInfoList = response.hintInfoList
        val id = response.id

        // This branch also covers a null hintInfoList from the client, because requestHints maps
        // that to emptyList().
        if (hintInfoList.isEmpty()) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "null hint response from Cues client")
            }
            metricsReporter.recordCounterMetric(LauncherMetrics.CuesClient.CUES_CLIENT_NULL_RESP)
            return arrayListOf()
        }

        val hints = arrayListOf<CharSequence?>()

        // The lookup key is the default locale's toString() in lowercase, so en_US becomes
        // "en_us". An entry with no content for that key, a null caption or an empty caption is
        // skipped, so hints can be shorter than hintInfoList.
        hintInfoList.forEach { hintInfo: HintInfo ->
            hintInfo.localizedHintContent?.let { localizedContent ->
                if (localizedContent.isNotEmpty()) {
                    // Use the device default locale as the key to fetch content
                    localizedContent[Locale.getDefault()
                        .toString().lowercase(Locale.getDefault())]?.caption?.let {
                        if (it.isNotEmpty()) hints.add(it)
                    }
                }
            }
        }

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "onHint response size from Cues client:${hintInfoList.size} for id:$id")
        }

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Number of hints from Cues client:${hints.size}")
        }

        // Recorded even when the count is zero, which happens when no caption matched the locale.
        // ON_SUCCESS is still counted in that case.
        metricsReporter.recordCounterMetric(
            LauncherMetrics.CuesClient.CUES_CLIENT_HINTS_COUNT,
            hints.size
        )

        metricsReporter.recordCounterMetric(LauncherMetrics.CuesClient.CUES_CLIENT_ON_SUCCESS)

        return hints
    }

    /**
     * StringUtils.isEmpty is true for both null and "", so either one counts as missing.
     */
    private fun isMissingData(): Boolean =
        StringUtils.isEmpty(hintRequestContext.hintId) ||
                StringUtils.isEmpty(hintRequestContext.uiElements) ||
                hintContextList.isEmpty()

    /**
     * Runs the callback on the main dispatcher. The fetch coroutine is suspended until
     * onHintsReady returns.
     */
    private suspend fun postCallbackToMainThread(
        hints: ArrayList<CharSequence?>,
        callback: HintFetcher.IHintDataReadyCallback
    ) = withContext(coroutineContextProvider.main) {
        callback.onHintsReady(hints)
    }

    /**
     * Maps every outcome to a HintsResponse. A null client or a null response becomes an Error
     * with id -1. A response that is not isSuccess becomes an Error carrying the requestId. A null
     * hintInfoList becomes an empty list.
     */
    private suspend fun requestHints(request: CuesRequest): HintsResponse =
        withContext(coroutineContextProvider.io) {
            cuesClient?.getHints(context, request, 1000)?.let { hintsResponse ->
                if (hintsResponse.isSuccess) {
                    HintsResponse.Success(
                        id = hintsResponse.requestId,
                        hintInfoList = hintsResponse.hintInfoList?.toList()
                            ?: emptyList()
                    )
                } else {
                    HintsResponse.Error(
                        id = hintsResponse.requestId,
                        errorMessage = "Failed to get hints"
                    )
                }
            } ?: HintsResponse.Error(-1, "Null response from CuesClient")
        }

    companion object {
        private val TAG = Utils.safeTag(CuesHintFetcher::class.java.simpleName)
    }

    /**
     * Because the class is sealed, the when in fetchHintsFromCues is exhaustive over Success and
     * Error without an else branch.
     */
    sealed class HintsResponse {
        data class Success(
            val id: Int,
            val hintInfoList: List<HintInfo>
        ) : HintsResponse()

        data class Error(
            val id: Int,
            val errorMessage: String
        ) : HintsResponse()
    }
}
