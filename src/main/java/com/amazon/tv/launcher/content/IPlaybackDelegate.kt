/*
 * Declares a playback delegate contract. Preparation and teardown report back through
 * ResponseHandler, while connection, caching and play calls return directly; most calls take an
 * optional profile id.
 */
package com.amazon.tv.launcher.content

import android.content.Context

interface IPlaybackDelegate {

    /**
     * Receives the outcome of prepareVideo or teardownPreparedVideo, and that response may be
     * null.
     */
    interface ResponseHandler {

        fun handleResponse(playbackResponse: PlaybackResponse?)
    }

    fun connect(): Boolean

    fun isConnected(): Boolean

    fun prepareVideo(
        titleId: String,
        responseHandler: ResponseHandler,
        profileId: String?
    ): Boolean

    fun teardownPreparedVideo(responseHandler: ResponseHandler): Boolean

    fun cacheContent(
        titleIds: List<String>,
        cacheLevel: String,
        profileId: String?
    ): Boolean

    fun cleanup()

    fun play(
        titleId: String,
        videoMaterialType: String,
        refMarker: String?,
        rentalStarted: Boolean,
        rentalConfirmation: String?,
        resumeTimeCode: Long?,
        launchTimeMillis: Long,
        profileId: String?,
        context: Context?
    )
}
