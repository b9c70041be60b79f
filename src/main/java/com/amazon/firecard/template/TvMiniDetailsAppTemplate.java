package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Template used to show Mini Details Application card.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TvMiniDetailsAppTemplate extends TvItemTemplate {
    private String mId;

    private String mMiniDetailsImageUrl;

    /**
     * Constructor for Jackson.
     */
    @SuppressWarnings("unused")
    public TvMiniDetailsAppTemplate() { }

    /**
     * Constructor creating an immutable TvMiniDetailsAppTemplate.
     *
     * NOTE: This constructor should be used by the {@link TvMiniDetailsAppTemplate.Builder Builder}.
     *
     * @param builder {@link TvMiniDetailsAppTemplate.Builder}
     */
    TvMiniDetailsAppTemplate(final Builder builder) {
        super(builder);

        mId = builder.mId;
        mMiniDetailsImageUrl = builder.mMiniDetailsImageUrl;
    }

    /**
     * Copy Constructor.
     */
    public TvMiniDetailsAppTemplate(final TvMiniDetailsAppTemplate other) {
        super(other);

        mId = other.mId;
        mMiniDetailsImageUrl = other.mMiniDetailsImageUrl;
    }

    /**
     * Constructor initializing the TvMiniDetailsAppTemplate with the id and mini details image URL.
     *
     * @param id                    String, the mini details id
     * @param miniDetailsImageUrl   String, the URL for the mini details image
     */
    public TvMiniDetailsAppTemplate(final String id,
                                    final String miniDetailsImageUrl) {
        mId = id;
        mMiniDetailsImageUrl = miniDetailsImageUrl;
    }

    @Override
    public Template copy() {
        return new TvMiniDetailsAppTemplate(this);
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TvMiniDetailsAppTemplate)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }

        final TvMiniDetailsAppTemplate template = (TvMiniDetailsAppTemplate) other;

        return (mId == null ? template.getId() == null : mId.equals(template.getId()))
                && (mMiniDetailsImageUrl == null ? template.getMiniDetailsImageUrl() == null
                        : mMiniDetailsImageUrl.equals(template.getMiniDetailsImageUrl()));
    }

    /**
     * @return The mini details application ID
     */
    @Override
    public String getId() {
        return mId;
    }

    /**
     * @return The mini details image URL
     *
     * WARNING: Method may return null.
     */
    public String getMiniDetailsImageUrl() {
        return mMiniDetailsImageUrl;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvMiniDetailsAppTemplate.ordinal();
    }

    @Override
    public int hashCode() {
        int code = super.hashCode() * 37;
        code += mId == null ? 0 : mId.hashCode();
        code *= 37;
        code += mMiniDetailsImageUrl == null ? 0 : mMiniDetailsImageUrl.hashCode();
        return code;
    }

    public static class Builder extends TvItemTemplate.Builder<TvMiniDetailsAppTemplate, Builder> {
        private String mId;

        private String mMiniDetailsImageUrl;

        @Override
        protected TvMiniDetailsAppTemplate create() {
            return new TvMiniDetailsAppTemplate(this);
        }

        @Override
        public Builder withId(final String id) {
            mId = id;
            return getBuilder();
        }

        @Override
        protected void validate(final TvMiniDetailsAppTemplate template) {
            ValidationUtils.checkNotEmpty(template.getId(), "mId");
            ValidationUtils.checkNotEmpty(template.getMiniDetailsImageUrl(), "mMiniDetailsImageUrl");
        }

        /**
         * <p>Sets the URL of the mini details image to represent the card.</p>
         *
         * @param miniDetailsImageUrl The URL of the mini details image to represent the card.
         * @return This {@link TvMiniDetailsAppTemplate.Builder} instance
         */
        public Builder withMiniDetailsImageUrl(final String miniDetailsImageUrl) {
            mMiniDetailsImageUrl = miniDetailsImageUrl;
            return getBuilder();
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
