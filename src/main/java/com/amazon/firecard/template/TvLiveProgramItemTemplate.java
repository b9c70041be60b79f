package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLiveProgramItemTemplate extends TvItemTemplate {
    private String mTitle;
    private String mDescription;
    private String mImageUrl;
    private String mBackgroundUrl;
    private String mPrimaryIntentUri;
    private Integer mChannelId;
    private String mTvViewProviderId;
    private String mTvViewChannelUri;
    private String mContentAuthority;
    private boolean mIsLive;
    private boolean mIsNew;
    private String mCommonBadgeText;
    private BadgeTextColor mCommonBadgeTextColor;
    private BadgeBackgroundColor mCommonBadgeBackgroundColor;
    private Long mCommonBadgeStartTimeMillSec;
    private Long mCommonBadgeEndTimeMillSec;
    private boolean mIsAudioDescribed;
    private Long mStartTimeMillSec;
    private Long mEndTimeMillSec;
    private Long mDurationMillSec;
    private String mProviderLogoUri;
    private String mPreviewPlaybackUri;
    private boolean mIsPreviewPlaybackUriPreferred;
    private String mTvRating;
    private boolean mHasCC;
    private boolean mHasSignedLanguage;
    private HdType mHdType;

    public static final String DEEP_LINK_EXTRA_KEY = "deepLinkExtraKey";

    /**
     * Badge text color enum.
     */
    public enum BadgeTextColor {
        WHITE,
        BLACK
    }

    /**
     * Badge background color enum.
     */
    public enum BadgeBackgroundColor {
        WHITE,
        RED
    }

    public enum HdType {
        HD,
        UHD,
        HDR
    }

    /* package */ TvLiveProgramItemTemplate() {
        // Used for deserialization
    }

    private TvLiveProgramItemTemplate(final Builder builder) {
        super(builder);
        mTitle = builder.mTitle;
        mDescription = builder.mDescription;
        mImageUrl = builder.mImageUrl;
        mBackgroundUrl = builder.mBackgroundUrl;
        mImageUrl = builder.mImageUrl;
        mBackgroundUrl = builder.mBackgroundUrl;
        mPrimaryIntentUri = builder.mPrimaryIntentUri;
        mChannelId = builder.mChannelId;
        mTvViewProviderId = builder.mTvViewProviderId;
        mTvViewChannelUri = builder.mTvViewChannelUri;
        mContentAuthority = builder.mContentAuthority;
        mIsLive = builder.mIsLive;
        mIsNew = builder.mIsNew;
        mCommonBadgeText = builder.mCommonBadgeText;
        mCommonBadgeTextColor = builder.mCommonBadgeTextColor;
        mCommonBadgeBackgroundColor = builder.mCommonBadgeBackgroundColor;
        mCommonBadgeStartTimeMillSec = builder.mCommonBadgeStartTimeMillSec;
        mCommonBadgeEndTimeMillSec = builder.mCommonBadgeEndTimeMillSec;
        mIsAudioDescribed = builder.mIsAudioDescribed;
        mStartTimeMillSec = builder.mStartTimeMillSec;
        mEndTimeMillSec = builder.mEndTimeMillSec;
        mDurationMillSec = builder.mDurationMillSec;
        mProviderLogoUri = builder.mProviderLogoUri;
        mPreviewPlaybackUri = builder.mPreviewPlaybackUri;
        mIsPreviewPlaybackUriPreferred = builder.mIsPreviewPlaybackUriPreferred;
        mTvRating = builder.mTvRating;
        mHasCC = builder.mHasCC;
        mHasSignedLanguage = builder.mHasSignedLanguage;
        mHdType = builder.mHdType;
    }

    public TvLiveProgramItemTemplate(final TvLiveProgramItemTemplate other) {
        super(other);
        mTitle = other.mTitle;
        mDescription = other.mDescription;
        mImageUrl = other.mImageUrl;
        mBackgroundUrl = other.mBackgroundUrl;
        mImageUrl = other.mImageUrl;
        mBackgroundUrl = other.mBackgroundUrl;
        mPrimaryIntentUri = other.mPrimaryIntentUri;
        mChannelId = other.mChannelId;
        mTvViewProviderId = other.mTvViewProviderId;
        mTvViewChannelUri = other.mTvViewChannelUri;
        mContentAuthority = other.mContentAuthority;
        mIsLive = other.mIsLive;
        mIsNew = other.mIsNew;
        mCommonBadgeText = other.mCommonBadgeText;
        mCommonBadgeTextColor = other.mCommonBadgeTextColor;
        mCommonBadgeBackgroundColor = other.mCommonBadgeBackgroundColor;
        mCommonBadgeStartTimeMillSec = other.mCommonBadgeStartTimeMillSec;
        mCommonBadgeEndTimeMillSec = other.mCommonBadgeEndTimeMillSec;
        mIsAudioDescribed = other.mIsAudioDescribed;
        mStartTimeMillSec = other.mStartTimeMillSec;
        mEndTimeMillSec = other.mEndTimeMillSec;
        mDurationMillSec = other.mDurationMillSec;
        mProviderLogoUri = other.mProviderLogoUri;
        mPreviewPlaybackUri = other.mPreviewPlaybackUri;
        mIsPreviewPlaybackUriPreferred = other.mIsPreviewPlaybackUriPreferred;
        mTvRating = other.mTvRating;
        mHasCC = other.mHasCC;
        mHasSignedLanguage = other.mHasSignedLanguage;
        mHdType = other.mHdType;
    }

    @Override
    public Template copy() {
        return new TvLiveProgramItemTemplate(this);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof TvLiveProgramItemTemplate)) {
            return false;
        }

        if (!super.equals(object)) {
            return false;
        }

        final TvLiveProgramItemTemplate rhs = (TvLiveProgramItemTemplate) object;
        return ((mTitle != null ? mTitle.equals(rhs.mTitle) : rhs.mTitle == null) &&
                (mDescription != null ? mDescription.equals(rhs.mDescription) : rhs.mDescription == null) &&
                (mImageUrl != null ? mImageUrl.equals(rhs.mImageUrl) : rhs.mImageUrl == null) &&
                (mBackgroundUrl != null ? mBackgroundUrl.equals(rhs.mBackgroundUrl) : rhs.mBackgroundUrl == null) &&
                (mPrimaryIntentUri != null ? mPrimaryIntentUri.equals(rhs.mPrimaryIntentUri) : rhs.mPrimaryIntentUri == null) &&
                (mChannelId != null ? mChannelId.equals(rhs.mChannelId) : rhs.mChannelId == null) &&
                (mTvViewProviderId != null ? mTvViewProviderId.equals(rhs.mTvViewProviderId) : rhs.mTvViewProviderId == null) &&
                (mTvViewChannelUri != null ? mTvViewChannelUri.equals(rhs.mTvViewChannelUri) : rhs.mTvViewChannelUri == null) &&
                (mContentAuthority != null ? mContentAuthority.equals(rhs.mContentAuthority) : rhs.mContentAuthority == null) &&
                mIsLive == rhs.mIsLive &&
                mIsNew == rhs.mIsNew &&
                (mCommonBadgeText != null ? mCommonBadgeText.equals(rhs.mCommonBadgeText) : rhs.mCommonBadgeText == null) &&
                (mCommonBadgeTextColor != null ? mCommonBadgeTextColor.equals(rhs.mCommonBadgeTextColor) : rhs.mCommonBadgeTextColor == null) &&
                (mCommonBadgeBackgroundColor != null ? mCommonBadgeBackgroundColor.equals(rhs.mCommonBadgeBackgroundColor) : rhs.mCommonBadgeBackgroundColor == null) &&
                (mCommonBadgeStartTimeMillSec != null ? mCommonBadgeStartTimeMillSec.equals(rhs.mCommonBadgeStartTimeMillSec) : rhs.mCommonBadgeStartTimeMillSec == null) &&
                (mCommonBadgeEndTimeMillSec != null ? mCommonBadgeEndTimeMillSec.equals(rhs.mCommonBadgeEndTimeMillSec) : rhs.mCommonBadgeEndTimeMillSec == null) &&
                mIsAudioDescribed == rhs.mIsAudioDescribed &&
                (mStartTimeMillSec != null ? mStartTimeMillSec.equals(rhs.mStartTimeMillSec) : rhs.mStartTimeMillSec == null) &&
                (mEndTimeMillSec != null ? mEndTimeMillSec.equals(rhs.mEndTimeMillSec) : rhs.mEndTimeMillSec == null) &&
                (mDurationMillSec != null ? mDurationMillSec.equals(rhs.mDurationMillSec) : rhs.mDurationMillSec == null) &&
                (mProviderLogoUri != null ? mProviderLogoUri.equals(rhs.mProviderLogoUri) : rhs.mProviderLogoUri == null) &&
                (mPreviewPlaybackUri != null ? mPreviewPlaybackUri.equals(rhs.mPreviewPlaybackUri) : rhs.mPreviewPlaybackUri == null) &&
                mIsPreviewPlaybackUriPreferred == rhs.mIsPreviewPlaybackUriPreferred &&
                (mTvRating != null ? mTvRating.equals(rhs.mTvRating) : rhs.mTvRating == null) &&
                (mHdType != null ? mHdType.equals(rhs.mHdType) : rhs.mHdType == null) &&
                mHasCC == rhs.mHasCC &&
                mHasSignedLanguage == rhs.mHasSignedLanguage);
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public Integer getChannelId() {
        return mChannelId;
    }

    public BadgeBackgroundColor getCommonBadgeBackgroundColor() {
        return mCommonBadgeBackgroundColor;
    }

    public Long getCommonBadgeEndTimeMillSec() {
        return mCommonBadgeEndTimeMillSec;
    }

    public Long getCommonBadgeStartTimeMillSec() {
        return mCommonBadgeStartTimeMillSec;
    }

    public String getCommonBadgeText() {
        return mCommonBadgeText;
    }

    public BadgeTextColor getCommonBadgeTextColor() {
        return mCommonBadgeTextColor;
    }

    public String getContentAuthority() {
        return mContentAuthority;
    }

    public String getDescription() {
        return mDescription;
    }

    public Long getDurationMillSec() {
        return mDurationMillSec;
    }

    public Long getEndTimeMillSec() {
        return mEndTimeMillSec;
    }

    public HdType getHdType() {
        return mHdType;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    public String getPreviewPlaybackUri() {
        return mPreviewPlaybackUri;
    }

    public String getPrimaryIntentUri() {
        return mPrimaryIntentUri;
    }

    public String getProviderLogoUri() {
        return mProviderLogoUri;
    }

    public Long getStartTimeMillSec() {
        return mStartTimeMillSec;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvLiveProgramItemTemplate.ordinal();
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTvRating() {
        return mTvRating;
    }

    public String getTvViewChannelUri() {
        return mTvViewChannelUri;
    }

    public String getTvViewProviderId() {
        return mTvViewProviderId;
    }

    public boolean hasClosedCaptions() {
        return mHasCC;
    }

    public boolean hasSignedLanguage() {
        return mHasSignedLanguage;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mDescription != null ? mDescription.hashCode() : 0);
        result = 31 * result + (mImageUrl != null ? mImageUrl.hashCode() : 0);
        result = 31 * result + (mBackgroundUrl != null ? mBackgroundUrl.hashCode() : 0);
        result = 31 * result + (mPrimaryIntentUri != null ? mPrimaryIntentUri.hashCode() : 0);
        result = 31 * result + (mChannelId != null ? mChannelId.hashCode() : 0);
        result = 31 * result + (mTvViewChannelUri != null ? mTvViewChannelUri.hashCode() : 0);
        result = 31 * result + (mTvViewProviderId != null ? mTvViewProviderId.hashCode() : 0);
        result = 31 * result + (mContentAuthority != null ? mContentAuthority.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mIsLive).hashCode();
        result = 31 * result + Boolean.valueOf(mIsNew).hashCode();
        result = 31 * result + (mCommonBadgeText != null ? mCommonBadgeText.hashCode() : 0);
        result = 31 * result + (mCommonBadgeTextColor != null ? mCommonBadgeTextColor.hashCode() : 0);
        result = 31 * result + (mCommonBadgeBackgroundColor != null ? mCommonBadgeBackgroundColor.hashCode() : 0);
        result = 31 * result + (mCommonBadgeStartTimeMillSec != null ? mCommonBadgeStartTimeMillSec.hashCode() : 0);
        result = 31 * result + (mCommonBadgeEndTimeMillSec != null ? mCommonBadgeEndTimeMillSec.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mIsAudioDescribed).hashCode();
        result = 31 * result + (mStartTimeMillSec != null ? mStartTimeMillSec.hashCode() : 0);
        result = 31 * result + (mEndTimeMillSec != null ? mEndTimeMillSec.hashCode() : 0);
        result = 31 * result + (mDurationMillSec != null ? mDurationMillSec.hashCode() : 0);
        result = 31 * result + (mProviderLogoUri != null ? mProviderLogoUri.hashCode() : 0);
        result = 31 * result + (mPreviewPlaybackUri != null ? mPreviewPlaybackUri.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mIsPreviewPlaybackUriPreferred).hashCode();
        result = 31 * result + (mTvRating != null ? mTvRating.hashCode() : 0);
        result = 31 * result + (mHdType != null ? mHdType.hashCode() : 0);
        result = 31 * result + Boolean.valueOf(mHasCC).hashCode();
        result = 31 * result + Boolean.valueOf(mHasSignedLanguage).hashCode();
        return result;
    }

    public boolean isAudioDescribed() {
        return mIsAudioDescribed;
    }

    public boolean isLive() {
        return mIsLive;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public boolean isPreviewPlaybackUriPreferred() {
        return mIsPreviewPlaybackUriPreferred;
    }

    /**
     * Tv live program item template builder. Use this to set fields in the TvLiveProgramItemTemplate.
     */
    public static class Builder extends TvItemTemplate.Builder<TvLiveProgramItemTemplate, Builder> {
        private String mTitle;
        private String mDescription;
        private String mImageUrl;
        private String mBackgroundUrl;
        private String mPrimaryIntentUri;
        private Integer mChannelId;
        private String mTvViewProviderId;
        private String mTvViewChannelUri;
        private String mContentAuthority;
        private boolean mIsLive;
        private boolean mIsNew;
        private String mCommonBadgeText;
        private BadgeTextColor mCommonBadgeTextColor;
        private BadgeBackgroundColor mCommonBadgeBackgroundColor;
        private Long mCommonBadgeStartTimeMillSec;
        private Long mCommonBadgeEndTimeMillSec;
        private boolean mIsAudioDescribed;
        private Long mStartTimeMillSec;
        private Long mEndTimeMillSec;
        private Long mDurationMillSec;
        private String mProviderLogoUri;
        private String mPreviewPlaybackUri;
        private boolean mIsPreviewPlaybackUriPreferred;
        private String mTvRating;
        private boolean mHasCC;
        private boolean mHasSignedLanguage;
        private HdType mHdType;

        @Override
        protected TvLiveProgramItemTemplate create() {
            return new TvLiveProgramItemTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Set if program is audio described.
         *
         * @param isAudioDescribed If the program is audio described.
         * @return The builder.
         */
        public Builder isAudioDescribed(final boolean isAudioDescribed) {
            mIsAudioDescribed = isAudioDescribed;
            return this;
        }

        /**
         * Set if program is live or not.
         *
         * @param isLive If the program is live or not.
         * @return The builder.
         */
        public Builder isLive(final boolean isLive) {
            mIsLive = isLive;
            return this;
        }

        /**
         * Set if program is new.
         *
         * @param isNew If the program is new.
         * @return The builder.
         */
        public Builder isNew(final boolean isNew) {
            mIsNew = isNew;
            return this;
        }

        /**
         * Set if preview playback URL is preferred.
         *
         * @param isPreferred If the preview playback URL is preferred.
         * @return The builder.
         */
        public Builder isPreviewPlaybackUrlPreferred(final boolean isPreferred) {
            mIsPreviewPlaybackUriPreferred = isPreferred;
            return this;
        }

        /**
         * Set the background image URL.
         *
         * @param backgroundImageUrl The background image URL.
         * @return The builder.
         */
        public Builder withBackgroundImageUrl(final String backgroundImageUrl) {
            mBackgroundUrl = backgroundImageUrl;
            return this;
        }

        /**
         * Set the channel ID.
         *
         * @param channelId The channel ID.
         * @return The builder.
         */
        public Builder withChannelId(final Integer channelId) {
            mChannelId = channelId;
            return this;
        }

        /**
         * Set the common badge background color.
         *
         * @param commonBadgeBackgroundColor The common badge background color.
         * @return The builder.
         */
        public Builder withCommonBadgeBackgroundColor(
                final BadgeBackgroundColor commonBadgeBackgroundColor) {
            mCommonBadgeBackgroundColor = commonBadgeBackgroundColor;
            return this;
        }

        /**
         * Set the Common Badge end time in millisecond.
         *
         * @param commonBadgeEndTimeMillSec The Common Badge end time.
         * @return The builder.
         */
        public Builder withCommonBadgeEndTimeMillSec(final Long commonBadgeEndTimeMillSec) {
            mCommonBadgeEndTimeMillSec = commonBadgeEndTimeMillSec;
            return this;
        }

        /**
         * Set the Common Badge start time in millisecond.
         *
         * @param commonBadgeStartTimeMillSec The Common Badge start time.
         * @return The builder.
         */
        public Builder withCommonBadgeStartTimeMillSec(final Long commonBadgeStartTimeMillSec) {
            mCommonBadgeStartTimeMillSec = commonBadgeStartTimeMillSec;
            return this;
        }

        /**
         * Set the common badge text.
         *
         * @param commonBadgeText The common badge text.
         * @return The builder.
         */
        public Builder withCommonBadgeText(final String commonBadgeText) {
            mCommonBadgeText = commonBadgeText;
            return this;
        }

        /**
         * Set the common badge text color.
         *
         * @param commonBadgeTextColor The common badge text color.
         * @return The builder.
         */
        public Builder withCommonBadgeTextColor(final BadgeTextColor commonBadgeTextColor) {
            mCommonBadgeTextColor = commonBadgeTextColor;
            return this;
        }

        /**
         * Set the content authority.
         *
         * @param contentAuthority The content authority.
         * @return The builder.
         */
        public Builder withContentAuthority(final String contentAuthority) {
            mContentAuthority = contentAuthority;
            return this;
        }

        /**
         * Set the program duration in millisecond.
         *
         * @param durationMillSec The program duration.
         * @return The builder.
         */
        public Builder withDurationMillSec(final Long durationMillSec) {
            mDurationMillSec = durationMillSec;
            return this;
        }

        /**
         * Set the program end time in millisecond.
         *
         * @param endTimeMillSec The program end time.
         * @return The builder.
         */
        public Builder withEndTimeMillSec(final Long endTimeMillSec) {
            mEndTimeMillSec = endTimeMillSec;
            return this;
        }

        /**
         * Set if program has closed captions.
         *
         * @param hasCC Has closed captions or not.
         * @return The builder.
         */
        public Builder withHasCC(final boolean hasCC) {
            mHasCC = hasCC;
            return this;
        }

        /**
         * Set if program has signed language.
         *
         * @param hasSignedLanguage Has signed language or not.
         * @return The builder.
         */
        public Builder withHasSignedLanguage(final boolean hasSignedLanguage) {
            mHasSignedLanguage = hasSignedLanguage;
            return this;
        }

        /**
         * Set the {@link HdType} of the program.
         *
         * @param hdType The program's {@link HdType}.
         * @return The builder.
         */
        public Builder withHdType(final HdType hdType) {
            mHdType = hdType;
            return this;
        }

        @Override
        public Builder withImageUrl(final String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        /**
         * Set the preview playback URL.
         *
         * @param previewPlaybackUrl The preview playback URL.
         * @return The builder.
         */
        public Builder withPreviewPlaybackUrl(final String previewPlaybackUrl) {
            mPreviewPlaybackUri = previewPlaybackUrl;
            return this;
        }

        /**
         * Set the primary intent uri.
         *
         * @param primaryIntentUri the primary intent uri.
         * @return The builder.
         */
        public Builder withPrimaryIntentUri(final String primaryIntentUri) {
            mPrimaryIntentUri = primaryIntentUri;
            return this;
        }

        /**
         * Set the program description.
         *
         * @param description The program description.
         * @return The builder.
         */
        public Builder withProgramDescription(final String description) {
            mDescription = description;
            return this;
        }

        /**
         * Set the program title.
         *
         * @param title The program title.
         * @return The builder.
         */
        public Builder withProgramTitle(final String title) {
            mTitle = title;
            return this;
        }

        /**
         * Set the provider logo image URL.
         *
         * @param providerLogoImageUrl The provider logo image URL.
         * @return The builder.
         */
        public Builder withProviderLogoImageUrl(final String providerLogoImageUrl) {
            mProviderLogoUri = providerLogoImageUrl;
            return this;
        }

        /**
         * Set the program start time in millisecond.
         *
         * @param startTimeMillSec The program start time.
         * @return The builder.
         */
        public Builder withStartTimeMillSec(final Long startTimeMillSec) {
            mStartTimeMillSec = startTimeMillSec;
            return this;
        }

        /**
         * Set the TV ratings.
         *
         * @param tvRating The TV ratings.
         * @return The builder.
         */
        public Builder withTvRating(final String tvRating) {
            mTvRating = tvRating;
            return this;
        }

        /**
         * Set the TV view channel URI.
         *
         * @param tvViewChannelUri The TV view channel URI.
         * @return The builder.
         */
        public Builder withTvViewChannelUri(final String tvViewChannelUri) {
            mTvViewChannelUri = tvViewChannelUri;
            return this;
        }

        /**
         * Set the TV view provider ID.
         *
         * @param tvViewTvProviderId the TV view provider ID.
         * @return The builder.
         */
        public Builder withTvViewProviderId(final String tvViewTvProviderId) {
            mTvViewProviderId = tvViewTvProviderId;
            return this;
        }
    }
}
