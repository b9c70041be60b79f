/*
 * Adapts the AivPlayback SDK to the launcher's IPlaybackDelegate interface by forwarding each call
 * to the wrapped playback object. String arguments are turned into SDK enums, and UrlType.CONTENT
 * is passed wherever the SDK takes a URL type. Every SDK AppNotConnectedException is rethrown as
 * PlaybackAppNotConnectedException with the same message and cause, so callers only ever handle
 * the launcher's own exception type. SDK responses are turned into PlaybackResponse objects before
 * they reach the launcher's handler. play configures playback through an AivPlaybackStarter chain.
 */
package com.amazon.tv.launcher.content

import android.content.Context
import com.amazon.avod.sdk.AivPlayback
import com.amazon.avod.sdk.AppNotConnectedException
import com.amazon.avod.sdk.CacheLevel
import com.amazon.avod.sdk.Constants.UrlType
import com.amazon.avod.sdk.Constants.VideoMaterialType
import com.amazon.avod.sdk.ResponseHandler as SdkResponseHandler

/**
 * AivPlayback SDK Delegate.
 */
class AivPlaybackDelegate(private val playback: AivPlayback) : IPlaybackDelegate {

    /**
     * Builds a fresh SDK handler for each call, which turns the SDK response into a
     * PlaybackResponse. The response type is matched by enum constant name, so valueOf throws
     * IllegalArgumentException if PlaybackResponse.ResponseType has no constant with the same
     * name.
     */
    private fun createAivResponseHandler(responseHandler: IPlaybackDelegate.ResponseHandler) = SdkResponseHandler {
        responseHandler.handleResponse(
                PlaybackResponse(
                        PlaybackResponse.ResponseType.valueOf(it.type.name),
                        it.responseMessage,
                        it.errorCode
                )
        )
    }

    override fun cacheContent(titleIds: List<String>, cacheLevel: String, profileId: String?): Boolean =
            try {
                // Returns the SDK's own boolean result unchanged.
                playback.cacheContent(
                        titleIds,
                        CacheLevel.fromString(cacheLevel),
                        UrlType.CONTENT,
                        profileId
                )
            } catch (err: AppNotConnectedException) {
                // Keeps the original cause so the SDK stack trace survives the translation.
                throw PlaybackAppNotConnectedException(err.message, err.cause)
            }

    override fun cleanup() = playback.cleanup()

    override fun connect() = playback.connect()

    override fun isConnected() = playback.isConnected()

    override fun play(
            titleId: String,
            videoMaterialType: String,
            refMarker: String?,
            rentalStarted: Boolean,
            rentalConfirmation: String?,
            resumeTimeCode: Long?,
            launchTimeMillis: Long,
            profileId: String?,
            context: Context?
    ) =
            try {
                // fromValue converts the string material type into the SDK enum before the starter
                // is created.
                val starter = playback.play(titleId, VideoMaterialType.fromValue(videoMaterialType))
                // Each with-call stores a new SDK starter inside the wrapper, so the settings add
                // up before start. The trailing let {} drops the result of start, so play returns
                // Unit.
                AivPlaybackStarter(starter)
                        .withRefMarker(refMarker)
                        .withCustomerRentalStartAgreement(rentalStarted, rentalConfirmation)
                        .withProfileId(profileId).apply {
                            // A null resume timecode skips the call, and the starter keeps its
                            // default start position.
                            resumeTimeCode?.let { withResumeTimecode(it) }
                        }
                        .start(launchTimeMillis)
                        .let {}
            } catch (err: AppNotConnectedException) {
                throw PlaybackAppNotConnectedException(err.message, err.cause)
            }

    override fun prepareVideo(
            titleId: String,
            responseHandler: IPlaybackDelegate.ResponseHandler,
            profileId: String?
    ) =
            try {
                // The launcher handler is wrapped so that the asynchronous SDK callbacks arrive as
                // PlaybackResponse objects.
                playback.prepareVideo(
                        titleId,
                        createAivResponseHandler(responseHandler),
                        UrlType.CONTENT,
                        profileId
                )
            } catch (err: AppNotConnectedException) {
                throw PlaybackAppNotConnectedException(err.message, err.cause)
            }

    override fun teardownPreparedVideo(responseHandler: IPlaybackDelegate.ResponseHandler) =
            try {
                // Uses a new wrapper, not the one built in prepareVideo, so any launcher handler
                // can receive the teardown result.
                playback.teardownPreparedVideo(createAivResponseHandler(responseHandler))
            } catch (err: AppNotConnectedException) {
                throw PlaybackAppNotConnectedException(err.message, err.cause)
            }
}
