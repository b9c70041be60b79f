/*
 * Sends one blocking ad request over HTTP and returns the first ad URL in the reply, or an empty
 * response on failure. getAd builds the auth header and JSON body from GetAdRequest and posts them
 * with the injected OkHttp client. It parses the reply with Gson and records the latency and a
 * status class for most attempts through a metric helper. Because execute() blocks, the call has
 * to run off the Android main thread.
 */
package com.amazon.podium.player.legolas.ad

import android.util.Log
import com.amazon.podium.player.dagger.injector.PlayerInjector
import com.amazon.podium.player.util.MinervaHelper
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.util.UUID
import javax.inject.Inject
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class LegolasAdApiClient {

    @Inject
    lateinit var okHttpClient: OkHttpClient

    companion object {
        private val TAG = "[EdsAdsPodiumPlayer]:" + LegolasAdApiClient::class.simpleName
    }

    /**
     * okHttpClient is filled here from the player component, and it has to be set before getAd
     * runs because getAd reads it directly.
     */
    init {
        PlayerInjector.getComponent()?.inject(this)
    }

    private fun recordGetAdsOperationMetric(latency: Long, responseCode: Long, sessionId: String?) {
        MinervaHelper.record(MinervaHelper.createMetricEvent("GET_ADS_METRIC", latency, responseCode, sessionId))
        Log.d(TAG, "Recorded Minerva metrics for getAds API with response code = $responseCode and latency = $latency")
    }


    fun getAd(getAdsRequest: GetAdRequest, sessionId: String?): GetAdResponse {
        Log.d(TAG, "getAd started. Thread : " + Thread.currentThread().name)
        val authHeader = getAdsRequest.buildAuthHeader()
        val requestBody = getAdsRequest.buildPayload()

        // If either builder fails, no request is sent and no metric is recorded.
        if (authHeader == null || requestBody == null) {
            return GetAdResponse()
        }

        // A fresh random ID per call lets each request be told apart through the X-Request-ID
        // header.
        val requestId = UUID.randomUUID().toString()

        val headers = Headers.Builder()
            .add("Accept", "application/json")
            .add("Content-Type", "application/json")
            .add("Authorization", authHeader.toString())
            .add("X-Request-ID", requestId)
            .build()

        val mediaTypeSchedulerRequestBody = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = RequestBody.create(mediaTypeSchedulerRequestBody, requestBody.toString())

        val request  = Request.Builder()
            .url("https://ads-gateway.example/prod/v1/news/ads/hls")
            .headers(headers)
            .post(body)
            .build()

        val startTime = System.currentTimeMillis()
        // Set right after execute() returns, and read by the catch block.
        var responseReceived = false
        try {
            Log.d(TAG, "Executing ads call. url=https://ads-gateway.example/prod/v1/news/ads/hls, requestBody=$requestBody")

            val response = okHttpClient.newCall(request).execute()
            responseReceived = true

            // Any 2xx code is recorded as 200; for example, a 204 reply logs 200 with its elapsed
            // milliseconds.
            if (response.isSuccessful) {
                val elapsed = System.currentTimeMillis() - startTime
                recordGetAdsOperationMetric(elapsed, HttpURLConnection.HTTP_OK.toLong(), sessionId)
                val str = response.body!!.string()
                Log.d(TAG, "Response: $str")

                val legolasResponse = Gson().fromJson(str, LegolasAdResponse::class.java)

                // An empty body, a null parse result or an empty ads list all give a response
                // whose adUrl is null.
                return GetAdResponse(legolasResponse?.ads?.firstOrNull()?.url)
            }
            // Codes are collapsed into classes, so 404 is recorded as 400 and 503 as 500, while a
            // non-2xx code outside 400..599, such as 302, records nothing.
            when (response.code) {
                in 400..499 -> {
                    val elapsed = System.currentTimeMillis() - startTime
                    recordGetAdsOperationMetric(elapsed, HttpURLConnection.HTTP_BAD_REQUEST.toLong(), sessionId)
                }
                in 500..599 -> {
                    val elapsed = System.currentTimeMillis() - startTime
                    recordGetAdsOperationMetric(elapsed, HttpURLConnection.HTTP_INTERNAL_ERROR.toLong(), sessionId)
                }
            }

            Log.e(TAG, "Error from Legolas Ads API. Status code: ${response.code}. Response: ${response.body?.string()}")

        } catch (e: Exception) {
            // Connection failures and timeouts, including the 10 s connect limit, are recorded as
            // 500. An exception after a response arrived records no second metric.
            if (!responseReceived) {
                val elapsed = System.currentTimeMillis() - startTime
                recordGetAdsOperationMetric(elapsed, HttpURLConnection.HTTP_INTERNAL_ERROR.toLong(), sessionId)
            }
            Log.e(TAG, "Could not complete ad fetch: ", e)
        }

        // Reached after any non-2xx reply or caught exception, and adUrl stays null.
        return GetAdResponse()
    }
}
