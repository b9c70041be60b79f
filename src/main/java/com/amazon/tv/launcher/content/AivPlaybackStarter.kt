/*
 * Wraps an SDK VideoPlaybackStarter behind IPlaybackStarter. Each with-method replaces the held
 * starter with the one the SDK call returns, then returns this wrapper, so calls can be chained.
 * Because of that, settings only take effect if they are applied before start.
 */
package com.amazon.tv.launcher.content

import com.amazon.avod.sdk.playback.VideoPlaybackStarter

/**
 * AivPlaybackStarter Delegate.
 */
class AivPlaybackStarter(private var videoPlaybackStarter: VideoPlaybackStarter) : IPlaybackStarter {

    /**
     * Starts the SDK starter that the earlier with-calls built.
     */
    override fun start(launchTimeUtcMs: Long) = videoPlaybackStarter.start()

    override fun withCustomerRentalStartAgreement(
            hasCustomerRentalStartAgreement: Boolean,
            customerRentalStartAgreementAgent: String?
    ) =
            apply {
                videoPlaybackStarter = videoPlaybackStarter.withCustomerRentalStartAgreement(
                        hasCustomerRentalStartAgreement, customerRentalStartAgreementAgent
                )
            }

    /**
     * Null is passed through to the SDK, unlike withRefMarker.
     */
    override fun withProfileId(profileId: String?) = apply { videoPlaybackStarter = videoPlaybackStarter.withProfileId(profileId) }

    override fun withRefMarker(refMarker: String?) = apply {
        // A null ref marker leaves the held starter unchanged.
        refMarker?.let { videoPlaybackStarter = videoPlaybackStarter.withRefMarker(it) }
    }

    override fun withResumeTimecode(timeCodeMs: Long) = apply { videoPlaybackStarter = videoPlaybackStarter.withResumeTimecode(timeCodeMs) }
}
