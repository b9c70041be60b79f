/*
 * Adds two optional string references, refId and seriesRef, to the base TvItemTemplate state.
 * Callers set them through the fluent Builder, whose create step passes the builder itself to the
 * package-private constructor. copy() goes through the copy constructor. Jackson builds instances
 * with the no-argument constructor. Neither reference is checked in this class, so either one may
 * stay null.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * With Id.CLASS, Jackson writes the fully qualified class name into the JSON, so renaming or
 * moving this class changes the serialized form.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvMediaBrowseItemTemplate extends TvItemTemplate {
    private String refId;

    private String seriesRef;

    /**
     * WARNING: Method may return null.
     */
    public String getRefId() {
        return refId;
    }

    /**
     * WARNING: Method may return null.
     * Used to get the seriesRef value.
     */
    public String getSeriesRef() {
        return seriesRef;
    }

    @Override
    public int getTemplateId() {
        // The ordinal depends on the constant's position, so reordering TemplateIds changes this
        // id.
        return TemplateIds.TvMediaBrowseItemTemplate.ordinal();
    }

    /**
     * Constructor for Jackson deserialization.
     */
    @SuppressWarnings("unused")
    TvMediaBrowseItemTemplate() {
        // DO NOTHING for Jackson
    }

    TvMediaBrowseItemTemplate(final TvMediaBrowseItemTemplate other) {
        // The base state is copied first, and then both references are copied over.
        super(other);
        refId = other.refId;
        seriesRef = other.seriesRef;
    }

    TvMediaBrowseItemTemplate(final TvMediaBrowseItemTemplate.Builder builder) {
        super(builder);
        refId = builder.refId;
        seriesRef = builder.seriesRef;
    }

    @Override
    public Template copy() {
        return new TvMediaBrowseItemTemplate(this);
    }

    public static class Builder extends TvItemTemplate.Builder<TvMediaBrowseItemTemplate, TvMediaBrowseItemTemplate.Builder> {

        private String refId;
        private String seriesRef;

        @Override
        protected TvMediaBrowseItemTemplate create() {
            return new TvMediaBrowseItemTemplate(this);
        }

        @Override
        protected TvMediaBrowseItemTemplate.Builder getBuilder() {
            // Returning this lets the inherited chained setters keep the subclass builder type.
            return this;
        }

        /**
         * Used to set the refId
         */
        public TvMediaBrowseItemTemplate.Builder withRefId(String refId) {
            this.refId = refId;
            return this;
        }

        /**
         * Used to set the seriesRef
         */
        public TvMediaBrowseItemTemplate.Builder withSeriesRef(String seriesRef) {
            this.seriesRef = seriesRef;
            return this;
        }
    }
}
