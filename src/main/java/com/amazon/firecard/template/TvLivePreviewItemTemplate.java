package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvLivePreviewItemTemplate extends TvItemTemplate {
    /*
     These represent the dynamic, non-image values associated with a template.
     All types are Strings.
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
     * String, whether a CC badge should be shown, "true" or "false"
     */
    public static final String DYNAMIC_KEY_HAS_CC = "hasCC";

    /**
     * String, background image URL to be shown in the content area of the card
     */
    public static final String DYNAMIC_KEY_BACKGROUND_IMAGE = "backgroundImage";

    /**
     * String, the "channel" logo badge
     */
    public static final String DYNAMIC_KEY_BADGE_LOGO = "badgeLogo";


    private final String liveItemId;
    private final String contentAuthority;
    private final String tifProviderId;
    private final String tifChannelUri;

    public static class Builder extends TvItemTemplate.Builder<TvLivePreviewItemTemplate, TvLivePreviewItemTemplate.Builder> {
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
         * @return This {@link TvLivePreviewItemTemplate.Builder} instance, for chaining multiple calls into a single statement
         */
        public TvLivePreviewItemTemplate.Builder withContentAuthority(String authority) {
            this.contentAuthority = authority;
            return this;
        }

        /**
         * Sets the URL of the image associated with this template.
         * @param imageURL The URL of the image associated with this template.
         * @return This {@link TvLivePreviewItemTemplate.Builder} instance, for chaining multiple calls
         *         into a single statement
         */
        @Deprecated
        public TvLivePreviewItemTemplate.Builder withImageURL(String imageURL) {
            this.imageUrl = imageURL;
            return this;
        }

        /**
         * Sets the Live Item ID.
         * @param liveItemId The Live Item ID.
         * @return This builder
         */
        public TvLivePreviewItemTemplate.Builder withLiveItemId(String liveItemId) {
            this.liveItemId = liveItemId;
            return this;
        }

        /**
         * Sets the TIF provider ID.
         * @param tifProviderId The TIF provider ID.
         * @return This builder
         */
        public TvLivePreviewItemTemplate.Builder withTifProviderId(String tifProviderId) {
            this.tifProviderId = tifProviderId;
            return this;
        }

        /**
         * Sets the TIF channel URI.
         * @param tifChannelUri The TIF channel URI.
         * @return This builder
         */
        public TvLivePreviewItemTemplate.Builder withTifChannelUri(String tifChannelUri) {
            this.tifChannelUri = tifChannelUri;
            return this;
        }

        @Override
        protected void validate(TvLivePreviewItemTemplate template) {
            ValidationUtils.checkNotEmpty(template.getLiveItemId(), "liveItemId");
            ValidationUtils.checkNotEmpty(template.getContentAuthority(),
                    "contentAuthority");
        }

        @Override
        protected TvLivePreviewItemTemplate create() {
            return new TvLivePreviewItemTemplate(this);
        }

        @Override
        protected TvLivePreviewItemTemplate.Builder getBuilder() {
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
    TvLivePreviewItemTemplate() {
        liveItemId = null;
        contentAuthority = null;
        tifProviderId = null;
        tifChannelUri = null;
    }

    TvLivePreviewItemTemplate(final TvLivePreviewItemTemplate.Builder builder) {
        super(builder);
        liveItemId = builder.liveItemId;
        contentAuthority = builder.contentAuthority;
        tifProviderId = builder.tifProviderId;
        tifChannelUri = builder.tifChannelUri;
    }

    TvLivePreviewItemTemplate(final TvLivePreviewItemTemplate other) {
        super(other);
        liveItemId = other.liveItemId;
        contentAuthority = other.contentAuthority;
        tifProviderId = other.tifProviderId;
        tifChannelUri = other.tifChannelUri;
    }

    public String getLiveItemId() {
        return liveItemId;
    }

    public String getContentAuthority() {
        return contentAuthority;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvLivePreviewItemTemplate.ordinal();
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof TvLivePreviewItemTemplate)) {
            return false;
        }

        final TvLivePreviewItemTemplate other = (TvLivePreviewItemTemplate) obj;
        return this.liveItemId.equals(other.liveItemId)
                && this.contentAuthority.equals(other.contentAuthority)
                && Objects.equals(this.tifProviderId, other.tifProviderId)
                && Objects.equals(this.tifChannelUri, other.tifChannelUri)
                && super.equals(obj);
    }

    @Override
    public Template copy() {
        return new TvLivePreviewItemTemplate(this);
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
