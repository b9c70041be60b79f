package com.amazon.firebatapi.playback;

import com.amazon.firebatapi.internal.ArgUtils;

/**
 * Parameters for a {@link PrimeVideoPlayback} API request.
 */
public class PlaybackParameters {
    /**
     * Every optional field stays null until its Builder setter runs. Null means "not sent" when
     * the request bundle is built, not false or zero.
     */
    private final PlaybackVideoType mPlaybackVideoType;
    private final String mPlaybackEnvelope;
    private final Long mResumeTimecode;
    private final String mTitleId;
    private final String mClientId;
    private final Boolean mUseLimitedFeatures;
    private final String mRefMarker;
    private final String mProfileId;
    private final Boolean mDoNotUseStoredAssets;
    private final Boolean mHasCustomerRentalStartAgreement;
    private final String mCustomerRentalStartAgreementAgent;

    /**
     * Only reachable through Builder.build(). titleId and clientId are checked again here even
     * though the Builder already checked them.
     */
    private PlaybackParameters(
            final String titleId,
            final String clientId,
            final PlaybackVideoType videoType,
            final String playbackEnvelope,
            final Long resumeTimecode,
            final Boolean useLimitedFeatures,
            final String refMarker,
            final String profileId,
            final Boolean doNotUseStoredAssets,
            final Boolean hasCustomerRentalStartAgreement,
            final String customerRentalStartAgreementAgent) {
        mTitleId = (String) ArgUtils.checkNotNull(titleId, "titleId");
        mClientId = (String) ArgUtils.checkNotNull(clientId, "clientId");
        // The remaining fields are copied as given and may be null.
        mPlaybackVideoType = videoType;
        mPlaybackEnvelope = playbackEnvelope;
        mResumeTimecode = resumeTimecode;
        mUseLimitedFeatures = useLimitedFeatures;
        mRefMarker = refMarker;
        mProfileId = profileId;
        mDoNotUseStoredAssets = doNotUseStoredAssets;
        mHasCustomerRentalStartAgreement = hasCustomerRentalStartAgreement;
        mCustomerRentalStartAgreementAgent = customerRentalStartAgreementAgent;
    }

    /**
     * Returns the client ID as set by the {@link Builder}.
     * @return the client ID for these parameters.
     */
    public String getClientId() {
        return mClientId;
    }

    /**
     * Returns the rental start agreement agent as set by the {@link Builder}.
     * @return the rental start agreement agent in these parameters.
     */
    public String getCustomerRentalStartAgreementAgent() {
        // May be null even after withRentalStartAgreement, which does not check the agent.
        return mCustomerRentalStartAgreementAgent;
    }

    /**
     * Returns the playback envelope for these parameters.
     * @return the playback envelope for these parameters.
     */
    public String getPlaybackEnvelope() {
        return mPlaybackEnvelope;
    }

    /**
     * Returns the profile ID as set by the {@link Builder}.
     * @return the profile ID for these parameters.
     */
    public String getProfileId() {
        return mProfileId;
    }

    /**
     * Gets the ref marker as set by the {@link Builder}.
     * @return the ref marker for these parameters.
     */
    public String getRefMarker() {
        return mRefMarker;
    }

    /**
     * Returns the resume timecode as set by the {@link Builder}.
     * @return the resume timecode.
     */
    public Long getResumeTimecode() {
        // Null when withResumeTimecode was never called. 0 is a real value and is sent to the
        // service.
        return mResumeTimecode;
    }

    /**
     * Returns the title ID as set by the {@link Builder}.
     * @return the title ID for these parameters.
     */
    public String getTitleId() {
        return mTitleId;
    }

    /**
     * Returns the video type as set by the {@link Builder}.
     * @return the video type for these parameters.
     */
    public PlaybackVideoType getVideoType() {
        return mPlaybackVideoType;
    }

    /**
     * Returns whether the {@code rentalStartAgreement} flag was set by the {@link Builder}.
     * @return whether the client is allowing rental start agreements.
     */
    public Boolean hasCustomerRentalStartAgreement() {
        // Boxed so that null can mean "unset", which is distinct from false.
        return mHasCustomerRentalStartAgreement;
    }

    /**
     * Returns whether stored assets should not be used for the playback request.
     * @return whether stored assets should not be used.
     */
    public Boolean isDoNotUseStoredAssets() {
        return mDoNotUseStoredAssets;
    }

    /**
     * Returns whether to use limited features for playback.
     * @return whether to use limited features.
     */
    public Boolean isUseLimitedFeatures() {
        return mUseLimitedFeatures;
    }

    /**
     * Builds a {@link PlaybackParameters} object to deliver to the service.
     */
    public static class Builder {
        /**
         * titleId and clientId are fixed at construction. Other fields may be set in any order,
         * and a later call overwrites an earlier one.
         */
        private final String mTitleId;
        private final String mClientId;
        private PlaybackVideoType mPlaybackVideoType;
        private String mPlaybackEnvelope;
        private Long mResumeTimecode;
        private Boolean mUseLimitedFeatures;
        private String mRefMarker;
        private String mProfileId;
        private Boolean mDoNotUseStoredAssets;
        private Boolean mHasCustomerRentalStartAgreement;
        private String mCustomerRentalStartAgreementAgent;

        /**
         * Creates a new {@link Builder} using the given title ID and client ID.
         * @param titleId the title ID for this Builder. Must not be null.
         * @param clientId the client ID for this Builder. Must not be null.
         */
        public Builder(final String titleId, final String clientId) {
            mTitleId = (String) ArgUtils.checkNotNull(titleId, "titleId");
            mClientId = (String) ArgUtils.checkNotNull(clientId, "clientId");
        }

        /**
         * Builds a {@link PlaybackParameters} object.
         * @return a {@code PlaybackParameters} instance.
         */
        public PlaybackParameters build() {
            // Can be called more than once. Each call captures the builder's current values, so
            // later setter calls do not change parameters already built.
            return new PlaybackParameters(
                    mTitleId,
                    mClientId,
                    mPlaybackVideoType,
                    mPlaybackEnvelope,
                    mResumeTimecode,
                    mUseLimitedFeatures,
                    mRefMarker,
                    mProfileId,
                    mDoNotUseStoredAssets,
                    mHasCustomerRentalStartAgreement,
                    mCustomerRentalStartAgreementAgent);
        }

        /**
         * Sets whether stored assets should not be used for this request.
         * @param doNotUseStoredAssets whether stored assets should not be used.
         * @return this {@link Builder} instance.
         */
        public Builder withDoNotUseStoredAssets(final boolean doNotUseStoredAssets) {
            mDoNotUseStoredAssets = doNotUseStoredAssets;
            return this;
        }

        /**
         * Sets the playback envelope to use for this request.
         * @param playbackEnvelope the playback envelope to use. Must not be null.
         * @return this {@link Builder} instance.
         */
        public Builder withPlaybackEnvelope(final String playbackEnvelope) {
            mPlaybackEnvelope = (String) ArgUtils.checkNotNull(playbackEnvelope, "playbackEnvelope");
            return this;
        }

        /**
         * Sets the profile ID to use for this request.
         * @param profileId the profile ID to use. Must not be null.
         * @return this {@link Builder} instance.
         */
        public Builder withProfileId(final String profileId) {
            mProfileId = (String) ArgUtils.checkNotNull(profileId, "profileId");
            return this;
        }

        /**
         * Sets the ref marker to use with this request.
         * @param refMarker the reference to use. Must not be null.
         * @return this {@link Builder} instance.
         */
        public Builder withRefMarker(final String refMarker) {
            mRefMarker = (String) ArgUtils.checkNotNull(refMarker, "refMarker");
            return this;
        }

        /**
         * Sets the applicable rental start agreement parameters for this request.
         * @param hasCustomerRentalStartAgreement whether this call accepts explicit rental start agreement.
         * @param customerRentalStartAgreementAgent the user agent type.
         * @return this {@link Builder} instance.
         */
        public Builder withRentalStartAgreement(
                final boolean hasCustomerRentalStartAgreement,
                final String customerRentalStartAgreementAgent) {
            // The flag and the agent are always set together. A null agent clears any earlier
            // agent while still setting the flag.
            mHasCustomerRentalStartAgreement = hasCustomerRentalStartAgreement;
            mCustomerRentalStartAgreementAgent = customerRentalStartAgreementAgent;
            return this;
        }

        /**
         * Sets the applicable resume timecode for this request.
         * @param resumeTimecodeMillis the time to resume from.
         * @return this {@link Builder} instance.
         */
        public Builder withResumeTimecode(final long resumeTimecodeMillis) {
            // Stored as given with no range check, so negative values reach the service.
            mResumeTimecode = resumeTimecodeMillis;
            return this;
        }

        /**
         * Sets whether to use limited features for this request.
         * @param useLimitedFeatures whether to use limited features.
         * @return this {@link Builder} instance.
         */
        public Builder withUseLimitedFeatures(final boolean useLimitedFeatures) {
            mUseLimitedFeatures = useLimitedFeatures;
            return this;
        }

        /**
         * Sets the {@link PlaybackVideoType} for this request.
         * @param playbackVideoType the video type. Must not be null.
         * @return this {@link Builder} instance.
         */
        public Builder withVideoType(final PlaybackVideoType playbackVideoType) {
            // Unlike the rental agent, a video type cannot be set back to null once set.
            mPlaybackVideoType = (PlaybackVideoType) ArgUtils.checkNotNull(playbackVideoType, "videoType");
            return this;
        }
    }

}
