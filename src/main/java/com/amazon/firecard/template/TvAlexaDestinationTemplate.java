package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A Template for TV's destination
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TvAlexaDestinationTemplate extends TvItemTemplate {

    private String mAlexaEventName;
    private String mAlexaEventNameSpace;
    private String mAlexaEventPayload;
    private String mMiniDetailsImageUrl;

    private TvAlexaDestinationTemplate() {
        // Default ctor for Jackson
    }

    private TvAlexaDestinationTemplate(Builder builder) {
        super(builder);
        this.mAlexaEventName = builder.mAlexaEventName;
        this.mAlexaEventNameSpace = builder.mAlexaEventNameSpace;
        this.mAlexaEventPayload = builder.mAlexaEventPayload;
        this.mMiniDetailsImageUrl = builder.mMiniDetailsImageUrl;
    }

    public TvAlexaDestinationTemplate(TvAlexaDestinationTemplate other) {
        super(other);
        this.mAlexaEventName = other.mAlexaEventName;
        this.mAlexaEventNameSpace = other.mAlexaEventNameSpace;
        this.mAlexaEventPayload = other.mAlexaEventPayload;
        this.mMiniDetailsImageUrl = other.mMiniDetailsImageUrl;
    }

    @Override
    public Template copy() {
        return new TvAlexaDestinationTemplate(this);
    }


    /**
     * Returns the alexa event name
     *
     * @return The alexa event name
     */
    public String getAlexaEventName() {
        return mAlexaEventName;
    }

    /**
     * Returns the alexa event namespace
     *
     * @return The alexa event namespace
     */
    public String getAlexaEventNameSpace() {
        return mAlexaEventNameSpace;
    }

    /**
     * Returns the alexa event payload
     *
     * @return The alexa event payload
     */
    public String getAlexaEventPayload() {
        return mAlexaEventPayload;
    }

    /**
     * Returns the mini details image URL
     *
     * @return The mini details image URL
     */
    public String getMiniDetailsImageUrl() {
        return mMiniDetailsImageUrl;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvAlexaDestinationTemplate.ordinal();
    }

    /**
     * A Builder for TvAlexaDestinationTemplate.
     */
    public static class Builder
            extends TvItemTemplate.Builder<TvAlexaDestinationTemplate, TvAlexaDestinationTemplate.Builder> {
        private String mAlexaEventName;
        private String mAlexaEventNameSpace;
        private String mAlexaEventPayload;
        private String mMiniDetailsImageUrl;

        @Override
        protected TvAlexaDestinationTemplate create() {
            return new TvAlexaDestinationTemplate(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * sets the alexa event name
         *
         * @param alexaEventName alexa event name
         * @return This Builder
         */
        public Builder withAlexaEventName(String alexaEventName) {
            this.mAlexaEventName = alexaEventName;
            return this;
        }

        /**
         * sets the alexa event namespace
         *
         * @param alexaEventNameSpace alexa event name space
         * @return This Builder
         */
        public Builder withAlexaEventNameSpace(String alexaEventNameSpace) {
            this.mAlexaEventNameSpace = alexaEventNameSpace;
            return this;
        }

        /**
         * sets the alexa event payload
         *
         * @param alexaEventPayload alexa event payload
         * @return This Builder
         */
        public Builder withAlexaEventPayload(String alexaEventPayload) {
            this.mAlexaEventPayload = alexaEventPayload;
            return this;
        }

        /**
         * sets the mini details image URL
         *
         * @param miniDetailsImageUrl mini details image URL
         * @return This Builder
         */
        public Builder withMiniDetailsImageUrl(String miniDetailsImageUrl) {
            this.mMiniDetailsImageUrl = miniDetailsImageUrl;
            return this;
        }
    }
}
