/*
 * Defines a preview group template that mirrors the featured group: no added fields, the inherited
 * empty item answers, and a builder whose validation delegates to the no-op group check. Only
 * getTemplateId sets it apart.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupPreviewTemplate extends TvGroupTemplate {

    private TvGroupPreviewTemplate() {
        super();
    }

    private TvGroupPreviewTemplate(TvGroupPreviewTemplate.Builder builder) {
        super(builder);
    }

    /**
     * This is the only public constructor here, so callers outside the builder can duplicate an
     * instance; copy() also uses it.
     */
    public TvGroupPreviewTemplate(TvGroupPreviewTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new TvGroupPreviewTemplate(this);
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvGroupPreviewTemplate.ordinal();
    }

    /**
     * A builder for a {@link TvGroupPreviewTemplate}
     */
    public static class Builder extends TvGroupTemplate.Builder<TvGroupPreviewTemplate,
            TvGroupPreviewTemplate.Builder> {

        @Override
        protected TvGroupPreviewTemplate.Builder getBuilder() {
            return this;
        }

        @Override
        protected TvGroupPreviewTemplate create() {
            return new TvGroupPreviewTemplate(this);
        }

        @Override
        protected void validate(TvGroupPreviewTemplate template) {
            super.validate(template);
        }
    }
}
