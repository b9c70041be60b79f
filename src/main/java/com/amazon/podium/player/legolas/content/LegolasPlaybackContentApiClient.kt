/*
 * Fetches a playback URL for one item with a blocking HTTP GET and records a latency metric for
 * the outcome. The request's auth JSON and a fresh random request id travel as headers. A
 * successful JSON body is parsed with Gson and reduced to the nested video playback URL. A missing
 * auth header, a non-2xx status or a thrown exception each return an empty response instead of
 * throwing. The OkHttp client is field-injected in init, so the injector must bind it before
 * getPlaybackContent runs.
 */
package com.amazon.podium.player.legolas.content

import android.util.Log

import com.amazon.podium.player.dagger.injector.PlayerInjector
import com.amazon.podium.player.util.MinervaHelper
import com.google.gson.Gson

import java.util.UUID

import javax.inject.Inject

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

class LegolasPlaybackContentApiClient {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    /**
     * If no component is available, okHttpClient stays unset, and the first call throws inside the
     * try below, which then records a 500.
     */
    init {
        //Rely on dependency injection to inject all properties
        PlayerInjector.getComponent()?.inject(this)
    }

    /**
     * The status arrives already bucketed (200, 400 or 500), not as the raw HTTP code, and
     * MinervaHelper drops the event unless it was initialized.
     */
    private fun recordGetPlaybackContentOperationMetric(latency: Long, responseCode: Long, experienceId: String?) {

        MinervaHelper.record(
            MinervaHelper.createMetricEvent(
                "GET_PLAYBACK_CONTENT_METRIC",
                latency,
                responseCode,
                experienceId
            )
        )
        Log.d(
            TAG,
            "Recording Minerva metrics for getPlaybackContent API with response code = $responseCode and latency = $latency"
        )
    }

    /**
     * Blocks the calling thread on network I/O, so call it off the main thread.
     */
    fun getPlaybackContent(getPlaybackContentRequest: GetPlaybackContentRequest, experienceId: String?): GetPlaybackContentResponse {

        Log.d(TAG, "getPlaybackContent started. Thread : ${Thread.currentThread().name}")

        val url = "https://playback-api.example/prod/v1/items/${getPlaybackContentRequest.itemId}/playbackurls"

        // A null auth header ends the call here, with no request sent and no metric recorded.
        val authHeader = getPlaybackContentRequest.buildAuthHeader() ?: return GetPlaybackContentResponse()

        // Generated per call, so each attempt carries a distinct X-Request-ID.
        val requestId = UUID.randomUUID().toString()

        val headers = Headers.Builder()
                .add("Accept", "application/json")
                .add("Content-Type", "application/json")
                .add("X-Auth-Token", authHeader.toString())
                .add("X-Request-ID", requestId)
                .build()

        //Build the request
        val request = Request.Builder()
                .url(url)
                .headers(headers)
                .build()

        // Holds the start time until a branch below turns it into elapsed milliseconds.
        // latencyMeasured stops the catch block from subtracting a second time, for example when
        // reading the body throws after the metric was already recorded.
        var latency = System.currentTimeMillis()
        var latencyMeasured = false

        //Send the request
        try {

            Log.d(TAG, "Executing get playbackContent call. url=$url")
            val response = okHttpClient.newCall(request).execute()
            //Handle response
            if (response.isSuccessful) {

                latency = System.currentTimeMillis() - latency
                latencyMeasured = true
                // Any 2xx status is recorded as 200.
                recordGetPlaybackContentOperationMetric(latency, 200, experienceId)

                val responseJson = response.body!!.string()
                Log.d(TAG, "Response: $responseJson")

                // A body that parses to null, or any missing level in
                // playbackUrls.videoPlayback.url, gives a null URL rather than an exception.
                val legolasResponse = Gson().fromJson(responseJson, LegolasPlaybackContentResponse::class.java)
                return GetPlaybackContentResponse(legolasResponse?.playbackUrls?.videoPlayback?.url)
            } else {

                latency = System.currentTimeMillis() - latency
                latencyMeasured = true
                // Statuses outside 400–599, such as 304, record no metric.
                if (response.code in 400..499) {
                    recordGetPlaybackContentOperationMetric(latency, 400, experienceId)
                } else if (response.code in 500..599) {
                    recordGetPlaybackContentOperationMetric(latency, 500, experienceId)
                }

                Log.e(TAG, "Error from Legolas GetPlaybackUrls API. Status code: ${response.code}. Response: ${response.body?.string()}")
            }


        } catch (ioe: Exception) {

            // An exception thrown before a response arrived is recorded as a 500.
            if (!latencyMeasured) {
                // For example, a call that times out after 10000 ms records a latency of about
                // 10000 with status 500.
                latency = System.currentTimeMillis() - latency
                recordGetPlaybackContentOperationMetric(latency, 500, experienceId)
            }

            Log.e(TAG, "Could not complete playbackUrl fetch: ", ioe)
        }

        // Reached after a non-2xx response or an exception.
        return GetPlaybackContentResponse()
    }

    companion object {
        private val TAG =
                "[EdsAdsPodiumPlayer]:" + LegolasPlaybackContentApiClient::class.java.simpleName
    }
}
