/*
 * Holds the item id and session credentials for one playback-content call. It also turns the token
 * and session id into the JSON object that the API client sends in its auth header. If building
 * that JSON fails, the error is logged and null is returned, and the client then skips the call.
 */
package com.amazon.podium.player.legolas.content

import android.util.Log

import com.amazon.podium.player.legolas.ad.GetAdRequest

import org.json.JSONException
import org.json.JSONObject

data class GetPlaybackContentRequest @JvmOverloads constructor(

        val token: String?,
        val sessionId :String?,
        val itemId: String
) {
    fun buildAuthHeader(): JSONObject? {
        var authHeaderJson: JSONObject? = null
        try {
            // JSONObject.put with a null value removes the key, so a null token or session id is
            // left out of the header rather than written as null.
            authHeaderJson = JSONObject()
                    .put("token", token)
                    .put("tokenType", "SESSION_AUTH")
                    .put("sessionId",sessionId)
        } catch (e: JSONException) {
            Log.e(GetPlaybackContentRequest.TAG, "Could not generate JSONObject for Authorization header: ", e)
        }

        return authHeaderJson
    }

    companion object {
        private val TAG =
                "[EdsAdsPodiumPlayer]:" + GetAdRequest::class.java.simpleName
    }

}
