/*
 * Defines a group template with no fields beyond TvGroupTemplate, so it reports no images and no
 * items and is told apart only by its template id. The Builder's validate just delegates to
 * TvGroupTemplate's, which checks nothing, so any builder state is accepted.
 */
package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvGroupFeaturedTemplate extends TvGroupTemplate {


    private TvGroupFeaturedTemplate() {
        super();
    }

    private TvGroupFeaturedTemplate(TvGroupFeaturedTemplate.Builder builder) {
        super(builder);
    }

    public TvGroupFeaturedTemplate(TvGroupFeaturedTemplate template) {
        super(template);
    }

    @Override
    public Template copy() {
        return new TvGroupFeaturedTemplate(this);
    }

    @Override
    public int getTemplateId() {
        // Ordinal-based: moving this constant within TemplateIds changes the id.
        return TemplateIds.TvGroupFeaturedTemplate.ordinal();
    }

    /**
     * A builder for a {@link TvGroupFeaturedTemplate}
     */
    public static class Builder extends TvGroupTemplate.Builder<TvGroupFeaturedTemplate,
            TvGroupFeaturedTemplate.Builder> {

        @Override
        protected TvGroupFeaturedTemplate.Builder getBuilder() {
            return this;
        }

        @Override
        protected TvGroupFeaturedTemplate create() {
            return new TvGroupFeaturedTemplate(this);
        }

        @Override
        protected void validate(TvGroupFeaturedTemplate template) {
            super.validate(template);
        }
    }
}
