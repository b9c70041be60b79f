/*
 * Represents a featured TV item that adds a background image URL, a logo URL and an optional video
 * URL to the common item fields. Builder setters fill the builder fields. The private builder
 * constructor copies the inherited fields through super(builder) before its own three, and copy()
 * goes through the private copy constructor the same way. equals and hashCode extend the
 * TvItemTemplate versions with the three URLs, so the two stay consistent.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvFeaturedItemTemplate extends TvItemTemplate {

    private String backgroundImageUrl;
    private String logoUrl;
    private String videoUrl;

    private TvFeaturedItemTemplate() {
        super();
    }

    private TvFeaturedItemTemplate(TvFeaturedItemTemplate.Builder builder) {
        super(builder);

        backgroundImageUrl = builder.backgroundImageUrl;
        logoUrl = builder.logoUrl;
        videoUrl = builder.videoUrl;
    }

    /**
     * Sharing the three String references with the source is enough because Strings are immutable;
     * TvItemTemplate's copy constructor handles the inherited fields.
     */
    private TvFeaturedItemTemplate(TvFeaturedItemTemplate template) {
        super(template);

        backgroundImageUrl = template.backgroundImageUrl;
        logoUrl = template.logoUrl;
        videoUrl = template.videoUrl;
    }

    @Override
    public Template copy() {
        return new TvFeaturedItemTemplate(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TvFeaturedItemTemplate)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TvFeaturedItemTemplate template = (TvFeaturedItemTemplate) o;

        // Each URL is compared null-safely: two nulls match, and a null never matches a non-null
        // value.
        return (backgroundImageUrl != null
                ? backgroundImageUrl.equals(template.backgroundImageUrl)
                : template.backgroundImageUrl == null)
                && (logoUrl != null
                ? logoUrl.equals(template.logoUrl)
                : template.logoUrl == null)
                && (videoUrl != null
                ? videoUrl.equals(template.videoUrl)
                : template.videoUrl == null);
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvFeaturedItemTemplate.ordinal();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Hashes in the same order as equals, with null counting as 0. For example, if
        // super.hashCode() is 1 and all three URLs are null, the result is 1*31*31*31 = 29791.
        result = 31 * result + (backgroundImageUrl != null ? backgroundImageUrl.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + (videoUrl != null ? videoUrl.hashCode() : 0);
        return result;
    }

    /**
     * A builder for a {@link TvFeaturedItemTemplate}
     */
    public static class Builder extends TvItemTemplate.Builder<TvFeaturedItemTemplate,
            TvFeaturedItemTemplate.Builder> {

        private String backgroundImageUrl;
        private String logoUrl;
        private String videoUrl;

        @Override
        protected TvFeaturedItemTemplate.Builder getBuilder() {
            return this;
        }

        @Override
        protected TvFeaturedItemTemplate create() {
            return new TvFeaturedItemTemplate(this);
        }

        @Override
        protected void validate(TvFeaturedItemTemplate template) {
            // super.validate is not called, so displayName may be empty here. Instead both image
            // URLs must be non-empty and metricMetadata non-null, while videoUrl stays optional.
            ValidationUtils.checkNotEmpty(template.backgroundImageUrl, "backgroundImageUrl");
            ValidationUtils.checkNotEmpty(template.logoUrl, "logoUrl");
            ValidationUtils.checkNotNull(template.getMetricMetadata(), "metricMetadata");
        }

        /**
         * Returns this builder typed as TvFeaturedItemTemplate.Builder, so it chains with the
         * inherited setters, which return the same type through getBuilder().
         */
        public Builder withBackgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;

            return this;
        }

        public Builder withLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;

            return this;
        }

        public Builder withVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;

            return this;
        }
    }
}
