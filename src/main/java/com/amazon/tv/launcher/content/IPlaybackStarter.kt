package com.amazon.tv.launcher.content

/**
 * Builder-style starter. Each with* call returns the starter for chaining, and start uses whatever
 * was set. Every setter is optional, and start reports only whether playback was requested. The
 * rental setter takes the agreement flag and its agent together.
 */
interface IPlaybackStarter {

    /**
     * Sets the start position for playback. Optional.
     *
     * @param timeCodeMs the playback position to start playback from
     * @return this starter to allow chaining
     */
    fun withResumeTimecode(timeCodeMs: Long): IPlaybackStarter

    /**
     * Sets the agreement for using a rental title for playback. Optional.
     *
     * @param hasCustomerRentalStartAgreement true if the user agrees to use a title from
     * their rental library to start playback
     * @param customerRentalStartAgreementAgent the agent through which the customer agreed
     * @return this starter to allow chaining
     */
    fun withCustomerRentalStartAgreement(
        hasCustomerRentalStartAgreement: Boolean,
        customerRentalStartAgreementAgent: String?
    ): IPlaybackStarter

    /**
     * Sets the reference marker, a custom string identifying the interaction source. Optional.
     *
     * @param refMarker the reference marker
     * @return this starter to allow chaining
     */
    fun withRefMarker(refMarker: String?): IPlaybackStarter

    /**
     * Sets the profile id to be used for playback.
     *
     * @param profileId the profile id
     * @return this starter to allow chaining
     */
    fun withProfileId(profileId: String?): IPlaybackStarter

    /**
     * Starts playback with the set parameters.
     * @param launchTimeUtcMs UTC milliseconds at which the playback start event occurs.
     * @return true if title was asked to start playback
     */
    fun start(launchTimeUtcMs: Long): Boolean
}
