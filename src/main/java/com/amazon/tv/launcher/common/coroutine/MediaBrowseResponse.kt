/*
 * Represents the result of a media browse request as a closed set of cases, so a `when` over it
 * can cover every case without an else branch.
 */
package com.amazon.tv.launcher.common.coroutine

import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.model.CacheableObject

sealed class MediaBrowseResponse {
    data class Failure(val resultCode: MediaBrowseResultCode?, val ref: String?) : MediaBrowseResponse()
    data class Invalid(val resultObject: com.amazon.tv.mediabrowse.model.Invalid?) : MediaBrowseResponse()
    data class Redirect(val resultObject: com.amazon.tv.mediabrowse.model.Redirect) : MediaBrowseResponse()
    data class Success(val resultObject: CacheableObject) : MediaBrowseResponse()
    /**
     * A plain class rather than a data class, so two separate Loading instances are never equal.
     */
    class Loading : MediaBrowseResponse()
}
