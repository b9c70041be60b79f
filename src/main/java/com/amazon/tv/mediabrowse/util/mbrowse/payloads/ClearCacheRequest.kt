/*
 * Gson payload for a clear-cache request. Each field reads the JSON key of the same name and is
 * null when that key is missing.
 */
package com.amazon.tv.mediabrowse.util.mbrowse.payloads

import com.google.gson.annotations.SerializedName

internal data class ClearCacheRequest(
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("refs")
    val refs: List<String>? = null,
    @SerializedName("refTypes")
    val refTypes: List<String>? = null
)
