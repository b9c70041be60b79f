package com.amazon.firecard.template;

import android.net.Uri;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLiveItemTemplate extends TvItemTemplate {
    /*
     These represent the dynamic, non-image values associated with a template.
     */

    /**
     * String, the title for the live item
     */
    public static final String DYNAMIC_KEY_TITLE = "title";

    /**
     * String, the subtitle for the live item
     */
    public static final String DYNAMIC_KEY_SUBTITLE = "subtitle";

    /**
     * String, the description for the live item
     */
    public static final String DYNAMIC_KEY_DESCRIPTION = "description";

    /**
     * String, the rating
     */
    public static final String DYNAMIC_KEY_RATING = "rating";

    /**
     * String, the episode number
     */
    public static final String DYNAMIC_KEY_EPISODE_NUMBER = "episodeNumber";

    /**
     * String, the season number
     */
    public static final String DYNAMIC_KEY_SEASON_NUMBER = "seasonNumber";

    /**
     * String, whether a CC badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_HAS_CC = "hasCC";

    /**
     * String, whether a HD badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_IS_HD = "isHD";

    /**
     * String, whether a new badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_IS_NEW = "isNew";

    /**
     * String, whether a live badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_IS_LIVE = "isLive";

    /**
     * String, whether a stereo badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_HAS_STEREO = "hasStereo";

    /**
     * String, whether an audio description available badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_IS_AUDIO_DESCRIBED = "isAudioDescribed";

    /**
     * String, whether a sign language available badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_IS_SIGNED = "isSigned";

    /**
     * String, whether the media is marked as a favorite
     */
    public static final String DYNAMIC_KEY_FAVORITE = "favorite";

    /**
     * String, whether the "Add to favorites" option should be hidden
     */
    public static final String DYNAMIC_KEY_HIDE_ADD_TO_FAVORITES = "hideAddToFavorites";

    /**
     * String, the release date of the media
     */
    public static final String DYNAMIC_KEY_RELEASE_DATE = "releaseDate";

    /**
     * String, start time of the program
     */
    public static final String DYNAMIC_KEY_START_TIME = "startTime";

    /**
     * String, end time of the media
     */
    public static final String DYNAMIC_KEY_END_TIME = "endTime";

    /**
     * String, image to be shown
     */
    public static final String DYNAMIC_KEY_IMAGE = "image";

    /**
     * String, background image URL to be shown in the content area of the card
     */
    public static final String DYNAMIC_KEY_BACKGROUND_IMAGE = "backgroundImage";

    /**
     * String, provider logo url
     */
    public static final String DYNAMIC_KEY_PROVIDER_LOGO_URL = "providerLogoUrl";

    /**
     * String, channel logo text badge
     */
    public static final String DYNAMIC_KEY_BADGE_LOGO = "badgeLogo";

    /**
     * String, whether the Recording badge should be shown
     */
    public static final String DYNAMIC_KEY_SHOW_RECORDING_BADGE = "showRecordingBadge";

    /**
     * String, whether the Scheduled Recording badge should be shown
     */
    public static final String DYNAMIC_KEY_SHOW_SCHEDULED_RECORDING_BADGE = "showScheduledRecordingBadge";

    /**
     * String, whether the record option should be shown in the context menu
     */
    public static final String DYNAMIC_KEY_SHOW_RECORD = "showRecord";

    /**
     * String, whether the record series option should be shown in the context menu
     */
    public static final String DYNAMIC_KEY_SHOW_RECORD_SERIES = "showRecordSeries";

    /**
     * String, whether the recording options should be shown in the context menu
     */
    public static final String DYNAMIC_KEY_SHOW_RECORDING_OPTIONS = "showRecordingOptions";

    /**
     * String, whether the cancel recording option should be shown in the context menu
     */
    public static final String DYNAMIC_KEY_SHOW_CANCEL_RECORDING = "showCancelRecording";

    /**
     * String, the stale time of the card
     */
    public static final String DYNAMIC_KEY_STALE_TIME = "staleTime";

    private final String liveItemId;
    private final String contentAuthority;
    private final String tifProviderId;
    private final String tifChannelUri;

    public enum ContextMenuMessage {
        RECORD("RECORD"),
        RECORD_SERIES("RECORD_SERIES"),
        RECORDING_OPTIONS("RECORDING_OPTIONS"),
        CANCEL_RECORDING("CANCEL_RECORDING");

        private final String mContextMenuMessage;

        ContextMenuMessage(final String contextMenuMessage) {
            mContextMenuMessage = contextMenuMessage;
        }

        @Override
        public String toString() {
            return mContextMenuMessage;
        }
    }

    public enum RecordingStatus {
        SINGLE_EPISODE_IS_RECORDING("SINGLE_EPISODE_IS_RECORDING"),
        SERIES_IS_RECORDING("SERIES_IS_RECORDING"),
        INDIVIDUAL_PROGRAM_IS_RECORDING("INDIVIDUAL_PROGRAM_IS_RECORDING"),
        PROGRAM_IS_RECORDING_NO_RECORDING_RULE("PROGRAM_IS_RECORDING_NO_RECORDING_RULE"),
        NO_PROGRAM_IS_RECORDING("NO_PROGRAM_IS_RECORDING"),
        DISABLE_RECORDING("DISABLE_RECORDING");

        private final String mRecordingStatus;

        RecordingStatus(final String recordingStatus) {
            mRecordingStatus = recordingStatus;
        }

        @Override
        public String toString() {
            return mRecordingStatus;
        }
    }

    public static class Builder extends TvItemTemplate.Builder<TvLiveItemTemplate, Builder> {
        private String liveItemId;
        private String contentAuthority;
        private String tifProviderId;
        private String tifChannelUri;

        public Builder() {
            super();
        }

        /**
         * Sets the {@link ContentProvider} authority for this template.
         * This is used to locate your ContentProvider.
         * @param authority The content provider authority.
         * @return This {@link Builder} instance, for chaining multiple calls into a single statement
         */
        public Builder withContentAuthority(String authority) {
            this.contentAuthority = authority;
            return this;
        }

        /**
         * Sets the URL of the image associated with this template.
         * @param imageURL The URL of the image associated with this template.
         * @return This {@link TvLiveItemTemplate.Builder} instance, for chaining multiple calls
         *         into a single statement
         */
        @Deprecated
        public Builder withImageURL(String imageURL) {
            this.imageUrl = imageURL;
            return this;
        }

        /**
         * Sets the Live Item ID.
         * @param liveItemId The Live Item ID.
         * @return This builder
         */
        public Builder withLiveItemId(String liveItemId) {
            this.liveItemId = liveItemId;
            return this;
        }

        /**
         * Sets the TIF provider ID.
         * @param tifProviderId The TIF provider ID.
         * @return This builder
         */
        public Builder withTifProviderId(String tifProviderId) {
            this.tifProviderId = tifProviderId;
            return this;
        }

        /**
         * Sets the TIF channel URI.
         * @param tifChannelUri The TIF channel URI.
         * @return This builder
         */
        public Builder withTifChannelUri(String tifChannelUri) {
            this.tifChannelUri = tifChannelUri;
            return this;
        }

        @Override
        protected void validate(TvLiveItemTemplate template) {
            ValidationUtils.checkNotEmpty(template.getLiveItemId(), "liveItemId");
            ValidationUtils.checkNotEmpty(template.getQueryContentAuthority(),
                    "contentAuthority");
        }

        @Override
        protected TvLiveItemTemplate create() {
            return new TvLiveItemTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder("Builder{");
            builder.append("liveItemId='");
            builder.append(liveItemId);
            builder.append('\'');
            builder.append(", contentAuthority='");
            builder.append(contentAuthority);
            builder.append('\'');
            builder.append(", tifProviderId='");
            builder.append(tifProviderId);
            builder.append('\'');
            builder.append(", tifChannelUri='");
            builder.append(tifChannelUri);
            builder.append('\'');
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * Constructor for Jackson deserialization.
     */
    @SuppressWarnings("unused")
    TvLiveItemTemplate() {
        liveItemId = null;
        contentAuthority = null;
        tifProviderId = null;
        tifChannelUri = null;
    }

    TvLiveItemTemplate(final TvLiveItemTemplate.Builder builder) {
        super(builder);
        liveItemId = builder.liveItemId;
        contentAuthority = builder.contentAuthority;
        tifProviderId = builder.tifProviderId;
        tifChannelUri = builder.tifChannelUri;
    }

    TvLiveItemTemplate(final TvLiveItemTemplate other) {
        super(other);
        liveItemId = other.liveItemId;
        contentAuthority = other.contentAuthority;
        tifProviderId = other.tifProviderId;
        tifChannelUri = other.tifChannelUri;
    }

    public Uri getContentProviderObserverUri() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("content")
                .authority(getQueryContentAuthority());
        boolean isCMS = "com.amazon.tv.livetv.cardmanagement".equals(getQueryContentAuthority());
        builder.path(isCMS ? getTifChannelUri() : getLiveItemId());
        return builder.build();
    }

    public String getLiveItemId() {
        return liveItemId;
    }

    public String getQueryContentAuthority() {
        return contentAuthority;
    }

    public String getUpdateContentAuthority() {
        return "com.amazon.tv.livetv.cardmanagement";
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvLiveItemTemplate.ordinal();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TvLiveItemTemplate)) {
            return false;
        }

        final TvLiveItemTemplate other = (TvLiveItemTemplate) obj;
        return this.liveItemId.equals(other.liveItemId)
                && this.contentAuthority.equals(other.contentAuthority)
                && Objects.equals(this.tifProviderId, other.tifProviderId)
                && Objects.equals(this.tifChannelUri, other.tifChannelUri)
                && super.equals(obj);
    }

    @Override
    public Template copy() {
        return new TvLiveItemTemplate(this);
    }

    @Override
    public int hashCode() {
        int hash =  super.hashCode() * 31 + liveItemId.hashCode() + contentAuthority.hashCode();
        hash += tifProviderId == null ? 0 : tifProviderId.hashCode();
        hash += tifChannelUri == null ? 0 : tifChannelUri.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder("TvLiveItemTemplate{");
        res.append("liveItemId='");
        res.append(liveItemId);
        res.append('\'');
        res.append(", contentAuthority='");
        res.append(contentAuthority);
        res.append('\'');
        res.append(", tifProviderId='");
        res.append(tifProviderId);
        res.append('\'');
        res.append(", tifChannelUri='");
        res.append(tifChannelUri);
        res.append('\'');
        res.append('}');
        return res.toString();
    }

    public String getTifProviderId() {
        return tifProviderId;
    }

    public String getTifChannelUri() {
        return tifChannelUri;
    }
}
