/*
 * Holds the fields of one ad request and turns them into the two JSON objects that the ad client
 * sends: an authorization object used as a header value, and the body payload. Each builder
 * returns null when JSONObject throws, and the client then sends nothing. Null fields are left out
 * of the JSON, because JSONObject.put with a null value removes the key.
 */
package com.amazon.podium.player.legolas.ad

import android.util.Log
import org.json.JSONException
import org.json.JSONObject

data class GetAdRequest(
    private val token: String?,
    private val sessionId: String?,
    private val nextItemId: String?,
    private val nextItemDurationInSeconds: Long?,
    private val channelId: String?,
    private val timeSinceLastAdInSeconds: Long?,
    private val numOfVideosSinceLastAd: Long?) {

    companion object {
        private val TAG = "[EdsAdsPodiumPlayer]:" + GetAdRequest::class.simpleName
    }

    fun buildAuthHeader(): JSONObject? {
        var authHeader: JSONObject? = null
        try {
            // The token type is fixed, so only token and sessionId vary, and the whole object is
            // later serialized as the Authorization header string.
            authHeader = JSONObject().put("token", token).put("tokenType", "SESSION_AUTH").put("sessionId", sessionId)
        } catch (e: JSONException) {
            Log.e(TAG, "Could not generate JSONObject for Authorization header: ", e)
        }

        return authHeader
    }

    fun buildPayload(): JSONObject? {
        var jsonObject: JSONObject? = null
        try {
            val contentSource = JSONObject().put("sourceType", "CHANNEL").put("sourceId", channelId)

            val sessionInfo = JSONObject().put("timeSinceLastAdInSeconds", timeSinceLastAdInSeconds)
                .put("numOfVideosSinceLastAd", numOfVideosSinceLastAd)

            // channelId and the two since-last-ad counters are nested one level down under
            // contentSource and sessionInfo, while itemAuthority and sourceType are constants.
            jsonObject = JSONObject()
                .put("nextItemId", nextItemId)
                .put("nextItemDurationInSeconds", nextItemDurationInSeconds)
                .put("itemAuthority", "ANCS")
                .put("contentSource", contentSource)
                .put("sessionInfo", sessionInfo)
        } catch (e: JSONException) {
            Log.e(TAG, "Could not generate JSONObject from GetAdsRequest fields: ", e)
        }

        return jsonObject
    }
}
